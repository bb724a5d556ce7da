/*
 * Carries one transaction's eleven values between transactionDAO and its callers, with plain
 * getters and setters. Only trxDate is a Date; the amounts, balances and id are text, so
 * arithmetic on them needs parsing first. transactionDAO writes trxDate as yyyy-MM-dd HH:mm:ss
 * text and parses it back when reading.
 */
package izone.dao;

import java.util.Date;

public class transaction {

	/**
	 * Set by insertTrxData from the new row id; updateTrxData then finds the row by it.
	 */
	private String logID;
	/**
	 * Must be set before insertTrxData, which formats it.
	 */
	private Date trxDate;
	private String trxType;
	private String productID;
	private String amount;
	private String payee;
	private String serialNo;
	private String referenceNo;
	private String trxStatus;
	/**
	 * Together with currentBalance, this can be changed later by updateTrxData, along with the
	 * serial, reference and status.
	 */
	private String previousBalance;
	private String currentBalance;

	public String getLogID() {
		return logID;
	}

	public void setLogID(String logID) {
		this.logID = logID;
	}

	public Date getTrxDate() {
		return trxDate;
	}

	public void setTrxDate(Date trxDate) {
		this.trxDate = trxDate;
	}

	public String getTrxType() {
		return trxType;
	}

	public void setTrxType(String trxType) {
		this.trxType = trxType;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPayee() {
		return payee;
	}

	public void setPayee(String payee) {
		this.payee = payee;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getReferenceNo() {
		return referenceNo;
	}

	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}

	public String getTrxStatus() {
		return trxStatus;
	}

	public void setTrxStatus(String trxStatus) {
		this.trxStatus = trxStatus;
	}

	public String getPreviousBalance() {
		return previousBalance;
	}

	public void setPreviousBalance(String previousBalance) {
		this.previousBalance = previousBalance;
	}

	public String getCurrentBalance() {
		return currentBalance;
	}

	public void setCurrentBalance(String currentBalance) {
		this.currentBalance = currentBalance;
	}
}
