/*
 * Registers itself with DriverManager and opens a gweMysqlConnection for URLs whose characters 5
 * to 9 read mysql, parsing host, optional port and database from the rest.
 */
package gwe.sql;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class gweMysqlDriver
implements Driver
{  
   /**
    * Loading the class creates one instance, and the constructor registers every instance it
    * builds.
    */
   static
   {
      try
      {
         new gweMysqlDriver();
      }
      catch(SQLException e)  
      {
         e.printStackTrace(); 
      }
   }

   public gweMysqlDriver()
   throws SQLException
   {
      DriverManager.registerDriver(this);
   }

   public Connection connect(String url, Properties props)
   throws SQLException
   {
      int len = url.length();

      // Returning null lets DriverManager try other drivers for URLs this one does not take.
      if (len < 10)                                 
         return null;

      if (!url.substring(5, 10).equals("mysql"))   
         return null;

      int port = 0;
      // We need to check for the format variation.
      int m = url.indexOf(':', 12);
      String host;
      int n;
      
      if (m == -1)
      {
         n    = url.indexOf('/', 13);
         if (n == -1)
            throw new SQLException("Invalid URL: URL must specify a database.");
         host = url.substring(13, n);
         port = 3333;
      }
      else
      {
         if (len < (m + 2))
            throw new SQLException("Invalid URL: URL must specify a connect port.");
         host = url.substring(13, m++);
         n    = url.indexOf('/', m);
         if (n == -1)
            throw new SQLException("Invalid URL: URL must specify a database.");
         try
         {
            port = Integer.valueOf(url.substring(m, n)).intValue();
         }
         catch (NumberFormatException e)
         {
            throw new SQLException("Invalid port in URL: " + e.getMessage());
         }
      }
      String db = url.substring(n+1);

      // user and password come from the properties and may be null; the connection replaces a null
      // user with nobody.
      return new gweMysqlConnection(host, port, 
         props.getProperty("user"), props.getProperty("password"),
         db, url, this);
   }
   
   public boolean acceptsURL(String url)
   throws SQLException
   {
      int len = url.length();

      // Requires at least 11 characters, one more than connect, and checks the same mysql slice.
      if (len < 11)                                
         return false;

      if (!url.substring(5, 10).equals("mysql"))   
         return false;
         
      return true;
   }
   
   public DriverPropertyInfo[] getPropertyInfo(String url, Properties props)
   throws SQLException
   {
      return new DriverPropertyInfo[0];
   }
   
   public int getMajorVersion()
   {
      return 0;
   }

   public int getMinorVersion()
   {
      return 9;
   }
   
   public boolean jdbcCompliant()
   {
      return false;
   }

   public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
