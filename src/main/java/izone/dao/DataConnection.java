/*
 * Builds JDBC URLs for two SQLite databases and opens connections to them, reporting errors in
 * Swing dialogs. The constructor forms the main URL from a directory given by setPath and the
 * product URL from a file in the system temp directory. connect or connectPRD then stores the
 * opened connection in the shared conn field, which preparedStatement, statement and getResultSet
 * all use, so one of them must be called first.
 */
package izone.dao;

import izone.client.util.setPath;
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

public class DataConnection {


    private String url = "";
    private String urlPRD="";
    private String DRIVER = "";
    /**
     * Each connect call overwrites this, so the helpers use whichever database was opened last.
     */
    private Connection conn = null;
    private Statement stmt = null;
    private ResultSet rset = null;

    public DataConnection() throws HeadlessException, IOException {
        String tempFolder = new File(System.getProperty("java.io.tmpdir")).getAbsolutePath();
        setPath gp = new setPath();
        String dbPath=gp.getPath("db");

        // Plain concatenation, so a dbPath of "/data/" gives jdbc:sqlite:/data/izonedb.db; the
        // path needs its trailing separator.
        url = "jdbc:sqlite:" + dbPath + "izonedb.db";
        DRIVER = "org.sqlite.JDBC";
        File productFile=new File(tempFolder,"izoneProduct.db");
        unjar uj=new unjar();
        // Runs only when the temp file is absent, so later runs reuse the existing file.
        if (!productFile.exists()) uj.main();
        urlPRD = "jdbc:sqlite:" + productFile;
        System.out.println(productFile); 
        getClass().getResource("izonedb.db").toString(); 
    }

    public Connection connect() {
        try {

            Class.forName(DRIVER);
            conn = DriverManager.getConnection(url);
        } catch (SQLException sqle) {
            // Any connection failure ends the JVM with status 0, so callers get a connection or
            // the process stops.
            JOptionPane.showMessageDialog(null, "1DB iz path not found");
            System.exit(0);
        } catch (ClassNotFoundException cnfe) {
            JOptionPane.showMessageDialog(null, "2"+cnfe.getMessage());
            System.exit(0);
        }
        return conn;
    }
    public Connection connectPRD() {
        try {

            Class.forName(DRIVER);
            conn = DriverManager.getConnection(urlPRD);
        } catch (SQLException sqle) {
            JOptionPane.showMessageDialog(null, "1DB prd path not found");
            System.exit(0);
        } catch (ClassNotFoundException cnfe) {
            JOptionPane.showMessageDialog(null, "2"+cnfe.getMessage());
            System.exit(0);
        }
        return conn;
    }

   
    /**
     * A SQLException while closing shows its message and exits with status 1.
     */
    public void disconnect() {
        try {
            if (conn != null) {
                conn.close();
                conn = null;
            }
            if (rset != null) {
                rset.close();
                conn = null;
            }
            if (stmt != null) {
                stmt.close();
                stmt = null;
            }
        } catch (SQLException sqle) {
            JOptionPane.showMessageDialog(null, sqle.getMessage());
            System.exit(1);
        }
    }

    public PreparedStatement preparedStatement(String query) {
        PreparedStatement stmt = null;
        try {
            // On failure this returns null after the dialog, so callers must check the result.
            stmt = conn.prepareStatement(query);
        } catch (SQLException sqle) {
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        return stmt;
    }

    public Statement statement(String query) {
        Statement stat = null;
        try {
            stat = conn.createStatement();
        } catch (SQLException sqle) {
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        return stat;
    }

    public ResultSet getResultSet(String query) {
        ResultSet rstat = null;
        Statement stat = null;
        try {
            stat = conn.createStatement();
            // Turns off auto-commit on the shared connection, so later updates through it are not
            // saved until commit is called.
            conn.setAutoCommit(false);
            // Returns null after a dialog if the query fails.
            rstat = stat.executeQuery(query);
        } catch (SQLException sqle) {
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        return rstat;
    }

}
