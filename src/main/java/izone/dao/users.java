/*
 * Carries one user's ID, password, admin flag and last login as text, with plain getters and
 * setters.
 */
package izone.dao;

public class users {

	private String userID;
	private String userPassword;
	/**
	 * A text flag, not a boolean, so its value must be compared as a String.
	 */
	private String isAdmin;
	private String lastLogin;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}

	public String getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}
}
