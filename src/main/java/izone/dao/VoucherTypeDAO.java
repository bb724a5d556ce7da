/*
 * Reads voucher names and denominations from the product database into 1-based string arrays, and
 * looks up a voucher's dataCode. Each lookup opens the product connection with connectPRD, runs a
 * parameterised query and disconnects in finally. Each select method first calls a count method to
 * size its array as count plus one. That count method opens and closes its own connection. Slot 0
 * becomes "" and rows fill slots 1 onward. The rset field is overwritten by every select.
 */
package izone.dao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class VoucherTypeDAO {

    private DataConnection dbConn;
    private ResultSet rset;
    
    /**
     * If creating the DataConnection throws, only a dialog is shown and dbConn stays null.
     */
    public VoucherTypeDAO() {
        try {
            this.dbConn = new DataConnection();
        }
        catch(Exception e) {
            JOptionPane.showMessageDialog(null,e.getMessage());
        }
    }
    
    /**
     * Counts the distinct voucher names for a product and type through the grouped subquery and
     * adds one for the blank slot, e.g. 3 names give 4; on SQL failure total stays 0 and 1 is
     * returned.
     */
    public Integer getLength(String prod,String type) {
       String query=null;
       Integer total=0;
       query="select COUNT(*) as total from ( select Name from voType as v  Inner Join product as p ON p.prodID = v.prodID Inner join type as t on p.typeID = t.typeID  where prodName=? and typeName=? " +
       	    "group by Name) ";    
       try {
            dbConn.connectPRD();
            PreparedStatement stmt= dbConn.preparedStatement(query);
            stmt.setString(1, prod);
            stmt.setString(2, type);
            // COUNT(*) always yields exactly one row, so a single next() positions the cursor on
            // it.
            ResultSet r= stmt.executeQuery();
            r.next();
            total=r.getInt("total");
            System.out.println(query);
        }
        catch(SQLException sqle) {
           JOptionPane.showMessageDialog(null,sqle.getMessage());
        }
        finally {
            dbConn.disconnect();
        }
       return total+1;
    }

    /**
     * Counts voType rows for a product and voucher name without grouping, so each denomination row
     * counts once; the result is count plus one, or 1 on failure.
     */
    public Integer getLengthDenom(String product,String vType) {
        String query=null;
        Integer total=0;
        query="select count(*) as total from voType as v Inner join product as p on v.prodID= p.prodID where prodName=? and Name=?; ";
        try {
             dbConn.connectPRD();
             PreparedStatement stmt= dbConn.preparedStatement(query);
             stmt.setString(1, product);
             stmt.setString(2, vType);
             ResultSet r= stmt.executeQuery();
             r.next();
             total=r.getInt("total");
             System.out.println(query);
         }
         catch(SQLException sqle) {
            JOptionPane.showMessageDialog(null,sqle.getMessage());
         }
         finally {
             dbConn.disconnect();
         }
        return total+1;
     }

    
   /**
    * Takes type then product, while getLength takes product then type; names A and B give ["",
    * "A", "B"].
    */
   public String [] selectVtypeByProductAndType(String type,String product) {
          String query=null;
          String ar[]=new String [getLength(product,type)];
          try {
              query="select typeName,prodName,Name from voType as v  Inner Join product as p ON p.prodID = v.prodID Inner join type as t on p.typeID = t.typeID  where prodName=? and typeName=? " +
              	    "group by Name ";
              dbConn.connectPRD();
              PreparedStatement stmt=dbConn.preparedStatement(query);
              stmt.setString(1, product);
              stmt.setString(2, type);
              this.rset=stmt.executeQuery();
              // Starts at 1 to keep index 0 for the blank entry; the array fits because getLength
              // applied the same filter and grouping.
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
          // The loop never writes index 0, so this always sets it to "".
          if(ar[0]==null) ar[0]="";
          return ar;
       }
   
   /**
    * Same layout for denominations: denom strings sit at indexes 1 onward and "" at 0, sized by
    * getLengthDenom with the identical WHERE clause.
    */
   public String [] selectDenomByProductAndVtype(String product,String vType) {
       String query=null;
       String ar[]=new String [getLengthDenom(product, vType)];
       try {
           query="select Name,prodName,denom from voType as v Inner join product as p on v.prodID= p.prodID where prodName=? and Name=?; " ;
           System.out.println("SQL :: "+query);
           dbConn.connectPRD();
           PreparedStatement stmt=dbConn.preparedStatement(query);
           stmt.setString(1, product);
           stmt.setString(2, vType);
           this.rset=stmt.executeQuery();
           Integer i=1;
           while(this.rset.next()) {
               ar[i]=this.rset.getString("denom").toString();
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
    * Returns the dataCode of the last row that matches both name and denom, or "" when nothing
    * matches or the query fails; disconnect in finally runs after the return value is fixed.
    */
   public String getVoucherType(String name, String denom)
   {
          String res= "";
          String query=null;
          
          query = "select * from voType where name=? and denom=?;";
          
          try{
        	  this.dbConn.connectPRD();
        	  PreparedStatement stmt=this.dbConn.preparedStatement(query);
        	  stmt.setString(1, name);
        	  stmt.setString(2, denom);
        	  this.rset=stmt.executeQuery();
        	  
        	  // When several rows match, each later row overwrites res.
        	  while (this.rset.next())
        	  {        		  
        		   res= this.rset.getString("dataCode");
        	  }
        	  
        	  return res;
        	  
        	  
          }
          catch(SQLException sqle)
          {
        	  JOptionPane.showMessageDialog(null, sqle.getMessage());
        	  return res;
          }          
          finally{
        	  this.dbConn.disconnect();
          }
   }
   
   
    
}
