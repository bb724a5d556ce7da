/*
 * Carries eleven text values with plain getters and setters and no checks or logic. Every value is
 * a String, including the balance and the update time, so any number or date handling is left to
 * the code that reads it. A new object has every value null until it is set.
 */
package izone.dao;

public class parameter {

	/**
	 * Held as a String even where the stored id is a number, such as the 1 in ActivationTest's
	 * query.
	 */
	private String parameterID;
	private String version;
	private String disclaimer;
	private String users;
	private String terminalID;
	private String merchantID;
	private String regionID;
	private String cipherKey;
	/**
	 * A balance kept as text: it can be compared or added only after parsing.
	 */
	private String terminalBalance;
	/**
	 * Held as text, not as a Date, unlike transaction.trxDate.
	 */
	private String cipherLastUpdate;
	private String lastMAC;

	public String getParameterID() {
		return parameterID;
	}

	public void setParameterID(String parameterID) {
		this.parameterID = parameterID;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDisclaimer() {
		return disclaimer;
	}

	public void setDisclaimer(String disclaimer) {
		this.disclaimer = disclaimer;
	}

	public String getUsers() {
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	public String getTerminalID() {
		return terminalID;
	}

	public void setTerminalID(String terminalID) {
		this.terminalID = terminalID;
	}

	public String getMerchantID() {
		return merchantID;
	}

	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}

	public String getRegionID() {
		return regionID;
	}

	public void setRegionID(String regionID) {
		this.regionID = regionID;
	}

	public String getCipherKey() {
		return cipherKey;
	}

	public void setCipherKey(String cipherKey) {
		this.cipherKey = cipherKey;
	}

	public String getTerminalBalance() {
		return terminalBalance;
	}

	public void setTerminalBalance(String terminalBalance) {
		this.terminalBalance = terminalBalance;
	}

	public String getCipherLastUpdate() {
		return cipherLastUpdate;
	}

	public void setCipherLastUpdate(String cipherLastUpdate) {
		this.cipherLastUpdate = cipherLastUpdate;
	}

	public String getLastMAC() {
		return lastMAC;
	}

	public void setLastMAC(String lastMAC) {
		this.lastMAC = lastMAC;
	}
}
