package org.bridedor.perspective;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.bridedor.perspective";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 179;
  public static final String VERSION_NAME = "1.1.2";
  public static final String SERVER_HOST = "server.example";
}
