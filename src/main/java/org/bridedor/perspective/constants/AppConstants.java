/*
 * Holds two app-wide constants: an integer limit and the app's name string.
 */
package org.bridedor.perspective.constants;

public class AppConstants {

	public static final int DEFAULT_LIMIT = 400;
	
	public static final String APP_NAME = "PerspectiveCards";

}
