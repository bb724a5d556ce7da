/*
 * Lists product names for a product type and loads one product's name and code, all from the
 * product database opened by connectPRD. selectByType first calls getLength, which runs a matching
 * COUNT on its own connection, to size a 1-based array. Slot 0 of that array becomes "". Both
 * queries use the same join and filter, so the count and the rows agree. Each method disconnects
 * in finally and reports SQL errors in a dialog.
 */
package izone.dao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class productDAO {

    private DataConnection dbConn;
    private ResultSet rset;
    
    public productDAO() {
        try {
            this.dbConn = new DataConnection();
        }
        catch(Exception e) {
            JOptionPane.showMessageDialog(null,e.getMessage());
        }
    }
    
    /**
     * Counts the products joined to the named type and adds one for the blank slot, e.g. 2
     * products give 3; 1 is returned on failure.
     */
    public Integer getLength(String type) {

       String query=null;
       Integer total=0;
        query = "select COUNT(*) as total from type as t inner join product as p ON t.typeID = p.typeID where t.typeName=?;";
       
       try {
            dbConn.connectPRD();
            PreparedStatement stmt= dbConn.preparedStatement(query);
            stmt.setString(1, type);
            ResultSet r= stmt.executeQuery();
            r.next();
            total=r.getInt("total");
            System.out.println(total);
        }
        catch(SQLException sqle) {
            System.out.println(sqle.getMessage());
            JOptionPane.showMessageDialog(null,sqle.getMessage());
        }
        finally {
            dbConn.disconnect();
        }
       return total+1;
    }

   /**
    * A type with products P and Q gives ["", "P", "Q"]; an unknown type gives [""].
    */
   public String [] selectByType(String type) {
          String query=null;
          String ar[]=new String [getLength(type)];
          try {
              query="select t.typeName , p.prodName as Name from type as t inner join product as p ON t.typeID = p.typeID where t.typeName=?;";
              
        		  dbConn.connectPRD();
              PreparedStatement stmt=dbConn.preparedStatement(query);
              stmt.setString(1, type);
              this.rset=stmt.executeQuery();
              // Starts at 1 so index 0 stays free for the blank entry set after the loop.
              Integer i=1;
              while(this.rset.next()) {
                  ar[i]=this.rset.getString("Name").toString();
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

    /**
     * Returns a product holding prodName and prodCode from the last matching row, or null when
     * nothing matches or the query fails.
     */
    public product selectByProductAndType(String product, String type)
    {


        product data=null;
        String query=null;
        query = "select prodName,prodCode, typeName from product as p inner join type as t on t.typeID=p.typeID" +
                " where prodName = ? and typeName = ?;";
        try {
            dbConn.connectPRD();
            PreparedStatement stmt=this.dbConn.preparedStatement(query);
            stmt.setString(1, product);
            stmt.setString(2, type);
            this.rset=stmt.executeQuery();
            while(this.rset.next()) {
                data = new product();
                data.setProdName(this.rset.getString("prodName").toString());
                // JDBC getInt returns 0 for a NULL prodCode.
                data.setProdCode(this.rset.getInt("prodCode"));
            }
        }
        catch(SQLException sqle) {
            JOptionPane.showMessageDialog(null, sqle.getMessage());
        }
        finally {
            dbConn.disconnect();
        }
        return data;
    }

}
