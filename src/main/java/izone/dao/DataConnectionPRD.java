/*
 * Builds JDBC URLs for two SQLite files in the system temp directory and hands out connections,
 * statements and result sets over one shared Connection field. One file is a general database
 * (izonedb.db) and the other a product database (izoneProduct.db). The constructor runs the unjar
 * step when the product file is absent, so it must run before connect or connectPRD. Callers open
 * a connection with connect or connectPRD, use preparedStatement, statement or getResultSet, and
 * finish with disconnect; the helpers act on whichever connection was opened last. Any SQL or
 * driver failure in the connect methods shows a dialog and ends the JVM.
 */
package izone.dao;

import izone.client.util.unjar;

import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class DataConnectionPRD {

	/**
	 * url points at izonedb.db and urlPRD at izoneProduct.db; both stay empty until the
	 * constructor fills them.
	 */
	private String url="";
	private String urlPRD="";
	private String DRIVER="";
	
	/**
	 * Shared by connect, connectPRD and every statement helper, so only one connection is tracked
	 * at a time and opening another replaces this reference.
	 */
	private Connection conn = null;
	private Statement stmt = null;
	private ResultSet rset = null;
	
	

	public DataConnectionPRD()throws HeadlessException, IOException {
  
        String tempFolder = new File(System.getProperty("java.io.tmpdir")).getAbsolutePath();
        File dbFile = new File(tempFolder, "izonedb.db");
        File productFile = new File(tempFolder, "izoneProduct.db");
        
        unjar un = new unjar();
       // Extraction runs only when the product file is not yet in the temp folder; otherwise a
       // message dialog is shown instead.
       if (!productFile.exists()){
    	   un.main();
       }else{
    	   JOptionPane.showMessageDialog(null, "ADA");
       }
     
         // Concatenating a File appends its path, e.g. a temp folder of /tmp gives
         // jdbc:sqlite:/tmp/izonedb.db.
         this.url ="jdbc:sqlite:" + dbFile ;
   		 this.urlPRD ="jdbc:sqlite:" + productFile ;
         this.DRIVER="org.sqlite.JDBC";
      
        // fails if the bundled database resource is missing
        this.getClass().getResource("izonedb.db").toString();
	}
	
    public Connection connect(){
        try{
            // Loading the driver class by name registers the SQLite driver with DriverManager
            // before the URL is resolved; if the class is absent, the second catch branch handles
            // it.
            Class.forName(DRIVER);
            this.conn = DriverManager.getConnection(this.url);
        }
        catch(SQLException sqle){
            // Any SQLException ends the process with status 0, so callers never receive a null
            // connection from this method.
            JOptionPane.showMessageDialog(null, "1" + "DB path not found");
            System.exit(0);
        }catch(ClassNotFoundException cnfe){
            JOptionPane.showMessageDialog(null, "2" +cnfe.getMessage());
            System.exit(0);
        }
        return conn;
    }
    
    /**
     * Same as connect but uses the product database URL; the new Connection also replaces conn.
     */
    public Connection connectPRD(){
        try{
            Class.forName(DRIVER);
            this.conn = DriverManager.getConnection(this.urlPRD);
        }
        catch(SQLException sqle){
            JOptionPane.showMessageDialog(null, "1" + "DB path not found");
            System.exit(0);
        }catch(ClassNotFoundException cnfe){
            JOptionPane.showMessageDialog(null, "2" +cnfe.getMessage());
            System.exit(0);
        }
        return conn;
    }
    

    /**
     * Closes the connection first, then the result set and statement fields; a SQLException at any
     * step shows its message and exits with status 1.
     */
    public void disconnect(){
        try{
            if(this.conn!=null) {
                this.conn.close();
                this.conn=null;
            }
            if(this.rset!=null) {
                this.rset.close();
                this.conn=null;
            }
            if(this.stmt!=null) {
                this.stmt.close();
                this.stmt=null;
            }
        }
        catch(SQLException sqle){
            JOptionPane.showMessageDialog(null, sqle.getMessage());
            System.exit(1);
        }
    }
    
    /**
     * Needs conn to be set by connect or connectPRD first; on SQLException it shows the message
     * and returns null.
     */
    public PreparedStatement preparedStatement(String query) {
        PreparedStatement stmt=null;
        try {
            stmt = this.conn.prepareStatement(query);
        }
        catch(SQLException sqle){
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        return stmt;
    }
    
    /**
     * Returns a new Statement on the current connection, or null after showing the error.
     */
    public Statement statement(String query) {
        Statement stat=null;
        try {
            stat = this.conn.createStatement(); 
        }
        catch(SQLException sqle){
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        return stat;
    }
    
    /**
     * Auto-commit is switched off on the shared connection before the query runs, and it stays off
     * until that connection is closed; returns null if creation or execution fails.
     */
    public ResultSet getResultSet(String query) {
        ResultSet rstat=null;
        Statement stat=null;
        try {
            stat = this.conn.createStatement(); 
            this.conn.setAutoCommit(false);
            rstat = stat.executeQuery(query); 
        }
        catch(SQLException sqle){
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        return rstat;
    }
}
