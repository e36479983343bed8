/*
 * Keeps the current UserCredentials in memory and mirrors its string fields to preferences through
 * PreferenceUtils, one key per field. Callers obtain the shared object from getInstance, then call
 * loadUser to read the stored user, saveUser to write one, or clearUser to wipe the keys;
 * currentUser stays null until one of the first two runs, so isLoggedIn is false before that.
 */
package org.bridedor.perspective.session;

import android.content.Context;

import org.bridedor.perspective.util.PreferenceUtils;

public class UserSettings {
	private static UserSettings instance;
	/**
	 * Static, so every construction, including a direct call to the public constructor, replaces
	 * the context that all instances read and write through.
	 */
	private static Context appContext;
	private UserCredentials currentUser;

	public static final String USER_NAME_KEY = "SETTINGS_USER_NAME_KEY";
	public static final String USER_AUTH_TOKEN_KEY = "SETTINGS_USER_AUTH_TOKEN_KEY";
	public static final String USER_FIRST_NAME_KEY = "SETTINGS_USER_FIRST_NAME_KEY";
	public static final String USER_LAST_NAME_KEY = "SETTINGS_USER_LAST_NAME_KEY";
	public static final String USER_ISSUED_DATE_KEY = "SETTINGS_USER_ISSUED_DATE_KEY";
	public static final String USER_EXPIRES_DATE_KEY = "SETTINGS_USER_EXPIRES_DATE_KEY";
	public static final String USER_PASSWORD_KEY = "SETTINGS_USER_PASSWORD_KEY";
	public static final String USER_CURRENT_ORGANIZATION_NAME_KEY = "SETTINGS_USER_CURRENT_ORGANIZATION_NAME_KEY";
	public static final String USER_ORGANIZATIONS_NAME_KEY = "SETTINGS_USER_ORGANIZATIONS_NAME_KEY";
	public static final String NOTE_TYPES_CACHE_KEY = "SETTINGS_NOTE_TYPES_CACHE_KEY";
	public static final String REMINDER_TYPES_CACHE_KEY = "SETTINGS_REMINDER_TYPES_CACHE_KEY";
	public static final String RESOLUTION_TYPES_CACHE_KEY = "SETTINGS_RESOLUTION_TYPES_CACHE_KEY";
	public static final String REMINDER_SOURCE_TYPES_CACHE_KEY = "SETTINGS_REMINDER_SOURCE_TYPES_CACHE_KEY";
	public static final String MILESTONE_TYPES_CACHE_KEY = "SETTINGS_MILESTONE_TYPES_CACHE_KEY";
	public static final String REMINDER_FREQUENCY_TYPES_CACHE_KEY = "SETTINGS_REMINDER_FREQUENCY_TYPES_CACHE_KEY";
	
	public UserSettings(Context context) {
		UserSettings.appContext = context;
	}

	/**
	 * Creates the instance on the first call only; contexts passed on later calls are ignored
	 * while that instance exists.
	 */
	public static UserSettings getInstance(Context context) {
		if (instance == null) {
			instance = new UserSettings(context);
		}
		
		return instance;
	}
	
	private void setCurrentUser(UserCredentials user) {
		currentUser = user;
	}
	
	/**
	 * Always installs a new object, even when nothing is stored, so after this call currentUser is
	 * non-null and login depends only on the stored token. The offline and active flags keep their
	 * false defaults.
	 */
	public void loadUser() {
		UserCredentials user = new UserCredentials();
		user.setUserName(PreferenceUtils.getString(appContext, USER_NAME_KEY, null));
		user.setAuthToken(PreferenceUtils.getString(appContext, USER_AUTH_TOKEN_KEY, null));
		user.setFirstName(PreferenceUtils.getString(appContext, USER_FIRST_NAME_KEY, null));
		user.setLastName(PreferenceUtils.getString(appContext, USER_LAST_NAME_KEY, null));
		user.setIssuedDate(PreferenceUtils.getString(appContext, USER_ISSUED_DATE_KEY, null));
		user.setExpiresDate(PreferenceUtils.getString(appContext, USER_EXPIRES_DATE_KEY, null));
		user.setPassword(PreferenceUtils.getString(appContext, USER_PASSWORD_KEY, null));
		setCurrentUser(user);
	}
	
	/**
	 * A null user is ignored and leaves both storage and currentUser unchanged.
	 */
	public void saveUser(UserCredentials user) {
		if (user != null) {
			PreferenceUtils.putString(appContext, USER_NAME_KEY, user.getUserName());
			PreferenceUtils.putString(appContext, USER_AUTH_TOKEN_KEY, user.getAuthToken());
			PreferenceUtils.putString(appContext, USER_FIRST_NAME_KEY, user.getFirstName());
			PreferenceUtils.putString(appContext, USER_LAST_NAME_KEY, user.getLastName());
			PreferenceUtils.putString(appContext, USER_ISSUED_DATE_KEY, user.getIssuedDate());
			PreferenceUtils.putString(appContext, USER_EXPIRES_DATE_KEY, user.getExpiresDate());
			PreferenceUtils.putString(appContext, USER_PASSWORD_KEY, user.getPassword());
			setCurrentUser(user);
		}
	}
	
	/**
	 * Also resets the two organization keys, which load and save never touch; the type cache keys
	 * are left as they are.
	 */
	public void clearUser() {
		PreferenceUtils.putString(appContext, USER_NAME_KEY, null);
		PreferenceUtils.putString(appContext, USER_AUTH_TOKEN_KEY, null);
		PreferenceUtils.putString(appContext, USER_FIRST_NAME_KEY, null);
		PreferenceUtils.putString(appContext, USER_LAST_NAME_KEY, null);
		PreferenceUtils.putString(appContext, USER_ISSUED_DATE_KEY, null);
		PreferenceUtils.putString(appContext, USER_EXPIRES_DATE_KEY, null);
		PreferenceUtils.putString(appContext, USER_PASSWORD_KEY, null);
		PreferenceUtils.putString(appContext, USER_CURRENT_ORGANIZATION_NAME_KEY, null);
		PreferenceUtils.putString(appContext, USER_ORGANIZATIONS_NAME_KEY, null);
		setCurrentUser(null);
	}
	
	/**
	 * Checks for null only, so an empty stored token still counts as logged in.
	 */
	public boolean isLoggedIn() {
		return (getCurrentUser() != null && getCurrentUser().getAuthToken() != null);
	}
	
	public String getAuthToken() {
		return (getCurrentUser() != null && getCurrentUser().getAuthToken() != null) ? getCurrentUser().getAuthToken() : null;
	}

	public UserCredentials getCurrentUser() {
		return currentUser ;
	}
}
