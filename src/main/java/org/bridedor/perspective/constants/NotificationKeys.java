package org.bridedor.perspective.constants;

/**
 * This class contains constants that can be used as keys for listening to and throwing
 * notifications within the app.
 */
public class NotificationKeys {

  /**
   * One key shared by the code that sends this notification and the code that listens for it.
   */
  public static final String SWITCHED_ORGANIZATION_KEY = "SWITCHED_ORGANIZATION_NOTIFICATION_KEY";
}
