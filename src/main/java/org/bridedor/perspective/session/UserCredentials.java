/*
 * Serializable profile of the signed-in user: user name, token, first and last names, issued and
 * expiry dates kept as strings, offline and active flags, and a password. UserSettings persists
 * the string fields but not the two flags.
 */
package org.bridedor.perspective.session;

import android.text.TextUtils;

import java.io.Serializable;

public class UserCredentials implements Serializable {
	private String userName;
	private String authToken;
	private String firstName;
	private String lastName;
	private String issuedDate;
	private String expiresDate;
	private boolean offline;
	private boolean active;
	private String password;

	public UserCredentials() {}
	
	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getIssuedDate() {
		return issuedDate;
	}

	public void setIssuedDate(String issuedDate) {
		this.issuedDate = issuedDate;
	}

	public String getExpiresDate() {
		return expiresDate;
	}

	public void setExpiresDate(String expiresDate) {
		this.expiresDate = expiresDate;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public boolean isActive() {
		return active;
	}
	
	public boolean isOffline() {
		return offline;
	}
	
	/**
	 * Unlike UserSettings.isLoggedIn, an empty-string token counts as absent here.
	 */
	public boolean hasAuthToken() {
		return !TextUtils.isEmpty(authToken);
	}

	/**
	 * Joins first and last name with a space and trims, so a missing side leaves no stray space:
	 * first name Ann with no last name gives Ann, and both null give an empty string.
	 */
	public String getDisplayName() {
		String displayName = "";
		displayName += firstName != null ? firstName : "";
		displayName += " ";
		displayName += lastName != null ? lastName : "";
		displayName = displayName.trim();
		return displayName;
	}

	public String getPassword() {
		return password;
	}
}
