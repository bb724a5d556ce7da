/*
 * Reads all product type names from the type table of the product database into a 1-based array
 * whose index 0 is "". select sizes the array by calling getLength with the table name, which
 * counts rows on its own connection before select reconnects and reads them.
 */
package izone.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class typeDAO {

    private DataConnection dbConn;
    private ResultSet rset;
    
    public typeDAO() {
        try {
            this.dbConn = new DataConnection();
        }
        catch(Exception e) {
            JOptionPane.showMessageDialog(null,e.getMessage());
        }
    }
    
    /**
     * The table name is concatenated into the SQL text because identifiers cannot be bound; "type"
     * gives SELECT COUNT(*) AS total FROM type;. Returns count plus one, or 1 on failure.
     */
    public Integer getLength(String table) {

       String query=null;
       Integer total=0;
       query="SELECT COUNT(*) AS total FROM "+table+";";
    
       try {
            dbConn.connectPRD();
            ResultSet r= dbConn.getResultSet(query);
            r.next();
            total=r.getInt("total");
            System.out.println(total);
        }
        catch(SQLException sqle) {
            JOptionPane.showMessageDialog(null,sqle.getMessage());
        }
        finally {
            dbConn.disconnect();
        }
       return total+1;
    }


   public String [] select() {
          String query=null;
          // Count and select both cover the whole type table, so rows fill indexes 1 to count
          // exactly; e.g. 3 types give an array of length 4.
          String ar[]=new String [getLength("type")];
          try {
              query="SELECT * FROM type;";
              
              dbConn.connectPRD();
              this.rset=dbConn.getResultSet(query);
              Integer i=1;
              while(this.rset.next()) {
                  ar[i]=this.rset.getString("typeName").toString();
                  i++;
              }
          }
          catch(SQLException sqle) {
              System.out.println(sqle.getMessage());
              JOptionPane.showMessageDialog(null,sqle.getMessage());
          }
          finally {
              dbConn.disconnect();
          }
          if(ar[0]==null) ar[0]="";
          return ar;
       }

    }
