/*
 * Stores and reads terminal settings in tblParameter and login records in tblUser on the general
 * database opened by connect. Every method follows the same cycle on the shared dbConn: connect,
 * prepare or run one statement, then disconnect in finally. SQL errors are shown in a dialog
 * rather than thrown. Inserts bind all columns by position, so the value order must match the
 * table's column order. Readers copy each column into a parameter or users object and keep only
 * the last matching row; update and both delete methods act on every row of their table.
 */
package izone.dao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class parameterDAO {

	private DataConnection dbConn;
	/**
	 * Holds the cursor of the most recent select; each select replaces it.
	 */
	private ResultSet rset;
	
    /**
     * If creating the DataConnection fails, a dialog is shown and dbConn remains null.
     */
    public parameterDAO() {
        
    	try {
                this.dbConn=new DataConnection();
            }
            catch(Exception e){
                JOptionPane.showMessageDialog(null, e.getMessage());
               }      
    
    }
    
    /**
     * Binds eleven values by position into tblParameter, from parameterID first to lastMAC last,
     * so the getters must follow the table's column order. The single row is added with addBatch
     * and sent with executeBatch.
     */
    public void insertParams(parameter acs){
        
        PreparedStatement stmt = null;
        try{
            this.dbConn.connect();
            stmt = this.dbConn.preparedStatement("INSERT INTO tblParameter VALUES (?,?,?,?,?,?,?,?,?,?,?);");
            
          
            	stmt.setString(1, acs.getParameterID());
                stmt.setString(2, acs.getVersion());
                stmt.setString(3, acs.getDisclaimer());
                stmt.setString(4, acs.getUsers());
                stmt.setString(5, acs.getTerminalID());
                stmt.setString(6, acs.getMerchantID());
                stmt.setString(7, acs.getRegionID());
                stmt.setString(8, acs.getCipherKey());
                stmt.setString(9, acs.getTerminalBalance());
                stmt.setString(10, acs.getCipherLastUpdate());
                stmt.setString(11, acs.getLastMAC());
                stmt.addBatch();
                
                
            	
            stmt.executeBatch();
        }
        catch(SQLException sqle){
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        finally{
            
            this.dbConn.disconnect();
        }
    }
    
    /**
     * Inserts one user row with four values in column order: user ID, password, admin flag, last
     * login.
     */
    public void insertUsers(users usr){
        
         PreparedStatement stmt = null;
        try{
            this.dbConn.connect();
            stmt = this.dbConn.preparedStatement("INSERT INTO tblUser VALUES (?,?,?,?);");
            	
                stmt.setString(1, usr.getUserID());
                stmt.setString(2, usr.getUserPassword());
                stmt.setString(3, usr.getIsAdmin());
                stmt.setString(4, usr.getLastLogin());
                stmt.addBatch();
            	
            stmt.executeBatch();
        }
        catch(SQLException sqle){
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        finally{
            
            this.dbConn.disconnect();
        }
    }
    
    /**
     * Reads every row of tblParameter through getResultSet and returns a parameter built from the
     * last row, or null when the table is empty or the query fails.
     */
    public parameter selectByTerminalID() {


        parameter data=null;
        String query=null;
        query = "SELECT * FROM tblParameter;";
        try {
            this.dbConn.connect();
            this.rset=this.dbConn.getResultSet(query);
            while(this.rset.next()) {
            	// A fresh object is built for each row, so only the values of the final row
            	// survive the loop.
            	data = new parameter();
            	data.setParameterID(this.rset.getString("parameterID"));
            	// A NULL in any of these columns makes toString throw NullPointerException, which
            	// the SQLException handler does not catch; parameterID is read without toString
            	// and may come back null.
            	data.setVersion(this.rset.getString("version").toString());
            	data.setDisclaimer(this.rset.getString("disclaimer").toString());
                data.setUsers(this.rset.getString("users").toString());
                data.setTerminalID(this.rset.getString("terminalID").toString());
                data.setMerchantID(this.rset.getString("merchantID").toString());
                data.setRegionID(this.rset.getString("regionID").toString());
                data.setCipherKey(this.rset.getString("cipherKey").toString());
                data.setTerminalBalance(this.rset.getString("terminalBalance").toString());
                data.setCipherLastUpdate(this.rset.getString("cipherLastUpdate").toString());
                data.setLastMAC(this.rset.getString("lastMAC").toString());
                
                
            }
        }
        catch(SQLException sqle) {         
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        finally {
            
            this.dbConn.disconnect();
        }
        return data;
    }
    
    /**
     * Filters by terminalID and orders by parameterID, so with several matches the result holds
     * the row that sorts last by parameterID; null when none match.
     */
    public parameter selectByTerminalID(String terminalID) {


        parameter data=null;
        String query=null;
        query = "SELECT * FROM tblParameter WHERE terminalID=? ORDER BY parameterID";
        try {
            this.dbConn.connect();
            PreparedStatement stmt=this.dbConn.preparedStatement(query);
            stmt.setString(1, terminalID);
            this.rset=stmt.executeQuery();
            while(this.rset.next()) {
            	data = new parameter();
            	data.setParameterID(this.rset.getString("parameterID"));
            	data.setVersion(this.rset.getString("version").toString());
            	data.setDisclaimer(this.rset.getString("disclaimer").toString());
                data.setUsers(this.rset.getString("users").toString());
                data.setTerminalID(this.rset.getString("terminalID").toString());
                data.setMerchantID(this.rset.getString("merchantID").toString());
                data.setRegionID(this.rset.getString("regionID").toString());
                data.setCipherKey(this.rset.getString("cipherKey").toString());
                data.setTerminalBalance(this.rset.getString("terminalBalance").toString());
                data.setCipherLastUpdate(this.rset.getString("cipherLastUpdate").toString());
                data.setLastMAC(this.rset.getString("lastMAC").toString());
            }
        }
        catch(SQLException sqle) {         
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        finally {
            
            this.dbConn.disconnect();
        }
        return data;
    }
    
    /**
     * Looks up a single parameterID; here parameterID also goes through toString, so a NULL in any
     * column throws NullPointerException. Returns null when nothing matches.
     */
    public parameter selectByparameterID(String parameterID) {


        parameter data=null;
        String query=null;
        query = "SELECT * FROM tblParameter WHERE parameterID=?";
        try {
            this.dbConn.connect();
            PreparedStatement stmt=this.dbConn.preparedStatement(query);
            stmt.setString(1, parameterID);
            this.rset=stmt.executeQuery();
            while(this.rset.next()) {
            	data = new parameter();
            	data.setParameterID(this.rset.getString("parameterID").toString());
            	data.setVersion(this.rset.getString("version").toString());
            	data.setDisclaimer(this.rset.getString("disclaimer").toString());
                data.setUsers(this.rset.getString("users").toString());
                data.setTerminalID(this.rset.getString("terminalID").toString());
                data.setMerchantID(this.rset.getString("merchantID").toString());
                data.setRegionID(this.rset.getString("regionID").toString());
                data.setCipherKey(this.rset.getString("cipherKey").toString());
                data.setTerminalBalance(this.rset.getString("terminalBalance").toString());
                data.setCipherLastUpdate(this.rset.getString("cipherLastUpdate").toString());
                data.setLastMAC(this.rset.getString("lastMAC").toString());
                
            }
        }
        catch(SQLException sqle) {         
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        finally {
            
            this.dbConn.disconnect();
        }
        return data;
    }
    
    /**
     * Matches userID and password exactly in SQL and returns a users object carrying only userID;
     * null means no row matched or the query failed.
     */
    public users selectUser(String userID, String userPassword) {
        users data=null;
        String query = "SELECT * FROM tblUser WHERE userID=? AND userPassword=?";
        try {
            this.dbConn.connect();
            PreparedStatement stmt=this.dbConn.preparedStatement(query);
            stmt.setString(1, userID);
            stmt.setString(2, userPassword);
            this.rset=stmt.executeQuery();
            while(this.rset.next()) {
                data = new users();
                data.setUserID(this.rset.getString("userID"));
            }
        }
        catch(SQLException sqle) {
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        finally {
            this.dbConn.disconnect();
        }
        return data;
    }
    
    /**
     * The UPDATE has no WHERE clause, so it rewrites every row of tblParameter; merchantID and
     * parameterID are left as they were.
     */
    public void update(String TID, parameter data) {
        String query=null;
        
        // Defaults apply when the matching getter returns null, e.g. a parameter with only
        // terminalID set stores version "0", users "1" and regionID "01".
        String ver="0";
        String usr="1";
        String regID="01";
        if (!(data.getVersion() == null)) ver = data.getVersion();
	    if (!(data.getUsers() == null)) usr = data.getUsers();
	    if (!(data.getRegionID() == null)) regID = data.getRegionID();
        
        
         // disclaimer and terminalBalance are fixed literals '1' and '0'. That leaves seven
         // placeholders, bound in order: version, users, regionID, terminalID, cipherKey,
         // cipherLastUpdate, lastMAC.
         query= "UPDATE tblParameter set version=?"+", disclaimer='1'" +
         ", users=?"+ ", regionID=?" + ", terminalID=?"+", cipherKey=?" +
         ", terminalBalance='0'"+", cipherLastUpdate=?" +", lastMAC=?;";
         
        try {
            this.dbConn.connect();
            PreparedStatement stmt = this.dbConn.preparedStatement( query);
            stmt.setString(1, ver);
            stmt.setString(2, usr);
            stmt.setString(3, regID);
            // null values are stored as the text "null"
            stmt.setString(4, String.valueOf(data.getTerminalID()));
            stmt.setString(5, String.valueOf(data.getCipherKey()));
            stmt.setString(6, String.valueOf(data.getCipherLastUpdate()));
            stmt.setString(7, String.valueOf(data.getLastMAC()));
            stmt.executeUpdate();
        }
        catch(SQLException sqle) {
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        finally {
           
            this.dbConn.disconnect();
        }
    }
    
    
    /**
     * Deletes all rows of tblParameter; the statement is closed here before disconnect, and any
     * close error is printed to the stack trace rather than shown.
     */
    public void deleteParameter() {
        PreparedStatement stmt = null;
        try {
        	String query=null;
            query = "delete from tblParameter";
            this.dbConn.connect();
            stmt = this.dbConn.preparedStatement(query);
            stmt.executeUpdate();
        }
        catch(SQLException sqle) {
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        finally {
            // stmt is still null if connecting or preparing failed before assignment, in which
            // case close is skipped.
            if(stmt!=null) 
                try {
                    stmt.close();
            }
            catch(SQLException e) {
            
                e.printStackTrace();
            }
            this.dbConn.disconnect();
        }
    }
    
    /**
     * Same pattern as deleteParameter, clearing every row of tblUser.
     */
    public void deleteUser() {
        PreparedStatement stmt = null;
        try {
        	String query=null;
            
            query = "delete from tblUser;";
            
            this.dbConn.connect();
            stmt = this.dbConn.preparedStatement(query);
            stmt.executeUpdate();
        }
        catch(SQLException sqle) {
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        finally {
            if(stmt!=null) 
                try {
                    stmt.close();
            }
            catch(SQLException e) {
            
                e.printStackTrace();
            }
            this.dbConn.disconnect();
        }
    }
}
