package org.bridedor.perspective.constants;

/**
 * This class contains constants that can be used as default timeouts and delays.
 */
public class Timeouts {

  /**
   * Delay in milliseconds, here one second.
   */
  public static final int DEFAULT_DELAY_MS = 1000;
}
