/*
 * Loads the gwe.sql.gweMysqlDriver class by name and connects with the URL, user and password from
 * the command line. It recreates a fruit table and prints the count returned by each of two
 * inserts. Then it prints each column's name and type, followed by every row in id order.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

/**
 * Run as: java -cp target/classes example/Example.java URL USER PASSWORD
 */
public class Example
{
   public static void main(String[] args)
   throws Exception
   {
      Class.forName("gwe.sql.gweMysqlDriver");
      Connection c = DriverManager.getConnection(args[0], args[1], args[2]);
      Statement s = c.createStatement();
      s.executeUpdate("DROP TABLE IF EXISTS fruit");
      s.executeUpdate("CREATE TABLE fruit (id INT NOT NULL, name VARCHAR(20), price DECIMAL(5,2))");
      System.out.println("inserted " + s.executeUpdate("INSERT INTO fruit VALUES (1, 'apple', 0.50)"));
      System.out.println("inserted " + s.executeUpdate("INSERT INTO fruit VALUES (2, 'pear', 0.75), (3, 'plum', NULL)"));

      ResultSet r = s.executeQuery("SELECT id, name, price FROM fruit ORDER BY id");
      ResultSetMetaData m = r.getMetaData();
      for (int i = 1; i <= m.getColumnCount(); i++)
         System.out.print(m.getColumnName(i) + " " + m.getColumnTypeName(i) + "\t");
      System.out.println();
      while (r.next())
         System.out.println(r.getInt("id") + "\t" + r.getString("name") + "\t" + r.getBigDecimal("price"));
      // Closing the result set reads any rows left on the connection, and it does so before the
      // connection itself closes.
      r.close();
      c.close();
   }
}
