/*
 * Writes, updates and reads tblTransaction rows through one DataConnection. Each method connects
 * at its start and disconnects in its finally block. SQL errors are shown in a dialog and never
 * thrown to the caller. insertTrxData gives the transaction the row id that updateTrxData later
 * uses to find the row.
 */
package izone.dao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class transactionDAO {

	private DataConnection dbConn;
	/**
	 * The result set and the date format are shared by every method of this object, and
	 * SimpleDateFormat keeps state, so one DAO must serve one thread at a time.
	 */
	private ResultSet rset;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public transactionDAO() {
		try {
			this.dbConn = new DataConnection();
		}
		catch(Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}

	/** Saves the transaction; the new logID is handed back to it. */
	public void insertTrxData(transaction trx) {
		try {
			this.dbConn.connect();
			// With no column list, the eleven values bind in the table's own column order, so the
			// order below must follow it.
			PreparedStatement stmt = this.dbConn.preparedStatement("INSERT INTO tblTransaction VALUES (?,?,?,?,?,?,?,?,?,?,?);");
			stmt.setString(1, trx.getLogID());
			// trxDate must be set: a null date throws NullPointerException, which this catch does
			// not take.
			stmt.setString(2, sdf.format(trx.getTrxDate()));
			stmt.setString(3, trx.getTrxType());
			stmt.setString(4, trx.getProductID());
			stmt.setString(5, trx.getAmount());
			stmt.setString(6, trx.getPayee());
			stmt.setString(7, trx.getSerialNo());
			stmt.setString(8, trx.getReferenceNo());
			stmt.setString(9, trx.getTrxStatus());
			stmt.setString(10, trx.getPreviousBalance());
			stmt.setString(11, trx.getCurrentBalance());
			stmt.executeUpdate();
			// last_insert_rowid reports the last insert on this same connection, so it must run
			// before disconnect.
			this.rset = this.dbConn.getResultSet("SELECT last_insert_rowid() AS logID;");
			this.rset.next();
			trx.setLogID(this.rset.getString("logID"));
		}
		catch(SQLException sqle) {
			JOptionPane.showMessageDialog(null, sqle.getMessage());
		}
		finally {
			this.dbConn.disconnect();
		}
	}

	public void updateTrxData(transaction trx) {
		try {
			this.dbConn.connect();
			PreparedStatement stmt = this.dbConn.preparedStatement("UPDATE tblTransaction SET serialNo=?, referenceNo=?, trxStatus=?, " +
					"previousBalance=?, currentBalance=? WHERE logID=?;");
			stmt.setString(1, trx.getSerialNo());
			stmt.setString(2, trx.getReferenceNo());
			stmt.setString(3, trx.getTrxStatus());
			stmt.setString(4, trx.getPreviousBalance());
			stmt.setString(5, trx.getCurrentBalance());
			stmt.setString(6, trx.getLogID());
			stmt.executeUpdate();
		}
		catch(SQLException sqle) {
			JOptionPane.showMessageDialog(null, sqle.getMessage());
		}
		finally {
			this.dbConn.disconnect();
		}
	}

	/** The transactions of the day of the given date. */
	public ClientCollection getTrxData(Date date) {
		ClientCollection coll = new ClientCollection();
		try {
			this.dbConn.connect();
			// The stored text starts with yyyy-MM-dd, so its first 10 characters equal the chosen
			// day whatever the time of day.
			PreparedStatement stmt = this.dbConn.preparedStatement("SELECT * FROM tblTransaction WHERE substr(trxDate,1,10)=? ORDER BY logID;");
			stmt.setString(1, new SimpleDateFormat("yyyy-MM-dd").format(date));
			this.rset = stmt.executeQuery();
			while(this.rset.next()) {
				transaction trx = new transaction();
				trx.setLogID(this.rset.getString("logID"));
				// A row whose text fails to parse stops the loop; the rows read before it stay in
				// the result.
				trx.setTrxDate(sdf.parse(this.rset.getString("trxDate")));
				trx.setTrxType(this.rset.getString("trxType"));
				trx.setProductID(this.rset.getString("productID"));
				trx.setAmount(this.rset.getString("amount"));
				trx.setPayee(this.rset.getString("payee"));
				trx.setSerialNo(this.rset.getString("serialNo"));
				trx.setReferenceNo(this.rset.getString("referenceNo"));
				trx.setTrxStatus(this.rset.getString("trxStatus"));
				trx.setPreviousBalance(this.rset.getString("previousBalance"));
				trx.setCurrentBalance(this.rset.getString("currentBalance"));
				coll.getCollections().add(trx);
			}
		}
		catch(SQLException | ParseException e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
		finally {
			this.dbConn.disconnect();
		}
		// Never null: the result is empty when no rows match or the query fails first.
		return coll;
	}
}
