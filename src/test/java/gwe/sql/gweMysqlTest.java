/*
 * Checks gweMysqlDriver and gweMysql end to end against a MySQL-protocol server started in this
 * JVM by Mysqld.start on a free loopback port. The @BeforeClass method sets the shared port and
 * url and creates table t with three rows, and every test reads them. No test changes their
 * values: updateCount rewrites id with itself. Each test opens its own connection through
 * DriverManager, except gweMysqlCalls, which drives gweMysql directly, and otherUrls, which calls
 * the driver without connecting.
 */
package gwe.sql;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;
import mysqld.Mysqld;
import org.junit.BeforeClass;
import org.junit.Test;

public class gweMysqlTest
{
   static int    port;
   static String url;

   @BeforeClass
   public static void startServer()
   throws Exception
   {
      // Port 0 lets the system pick a free port, which getLocalPort then reports. "test:secret" is
      // the only account the server will let in.
      port = Mysqld.start(0, "test:secret").getLocalPort();
      url  = "jdbc:mysql://localhost:" + port + "/test";
      // Loads gweMysqlDriver before the first getConnection call below.
      Class.forName("gwe.sql.gweMysqlDriver");
      try (Connection c = DriverManager.getConnection(url, "test", "secret"))
      {
         Statement s = c.createStatement();
         s.executeUpdate("CREATE TABLE t (id INT NOT NULL, name VARCHAR(400), note VARCHAR(10))");
         // Row 1's 300-character name is too long for a one-byte length, so it is sent with the
         // 252 marker and two length bytes. Row 2 pairs an empty name with a NULL note, so an
         // empty string can be told apart from NULL.
         s.executeUpdate("INSERT INTO t VALUES (1, REPEAT('x', 300), 'after'), (2, '', NULL), (3, 'c', 'c')");
      }
   }

   @Test
   public void login()
   throws Exception
   {
      try (Connection c = DriverManager.getConnection(url, "test", "secret"))
      {
         assertFalse(c.isClosed());
      }
      try
      {
         DriverManager.getConnection(url, "test", "wrong");
         fail();
      }
      catch (SQLException e)
      {
         // The message is the server's error text, which names the user who was refused.
         assertTrue(e.getMessage(), e.getMessage().contains("Access denied for user 'test'"));
      }
   }

   @Test
   public void queryRows()
   throws Exception
   {
      try (Connection c = DriverManager.getConnection(url, "test", "secret"))
      {
         ResultSet r = c.createStatement().executeQuery("SELECT id, name, note FROM t ORDER BY id");
         assertTrue(r.next());
         assertEquals(1, r.getInt("id"));
         assertEquals(300, r.getString(2).length());
         assertEquals("after", r.getString("note"));
         assertTrue(r.next());
         assertEquals("", r.getString("name"));
         // An empty string is a value, so wasNull stays false; the NULL in the next column sets
         // it.
         assertFalse(r.wasNull());
         assertNull(r.getString(3));
         assertTrue(r.wasNull());
         // For an INT column, getObject is expected to give an Integer, not a String.
         assertEquals(Integer.valueOf(2), r.getObject(1));
         assertTrue(r.next());
         assertFalse(r.next());
         // Calling next again after the end must keep returning false and must not read past the
         // rows.
         assertFalse(r.next());

         // close() reads the rows left, so the next statement gets its own answer
         r = c.createStatement().executeQuery("SELECT id FROM t");
         r.next();
         r.close();
         r = c.createStatement().executeQuery("SELECT COUNT(*) FROM t");
         assertTrue(r.next());
         assertEquals(3, r.getInt(1));
      }
   }

   @Test
   public void updateCount()
   throws Exception
   {
      try (Connection c = DriverManager.getConnection(url, "test", "secret"))
      {
         // The count is the rows matched, 3, even though no value changes, and the shared rows
         // stay as they were.
         assertEquals(3, c.createStatement().executeUpdate("UPDATE t SET id = id"));
      }
   }

   @Test
   public void metaData()
   throws Exception
   {
      try (Connection c = DriverManager.getConnection(url, "test", "secret"))
      {
         // The DATE and TIMESTAMP literals are there only to check the type names the driver
         // reports.
         ResultSetMetaData m = c.createStatement().executeQuery("SELECT id, name, DATE '2026-12-13', TIMESTAMP '2026-12-13 06:00:00' FROM t").getMetaData();
         assertEquals(4, m.getColumnCount());
         assertEquals("id", m.getColumnName(1));
         // The label is expected to carry the table name in front of the column, unlike
         // getColumnName.
         assertEquals("t.name", m.getColumnLabel(2));
         assertEquals(Types.INTEGER, m.getColumnType(1));
         assertEquals(Types.VARCHAR, m.getColumnType(2));
         assertEquals("DATE", m.getColumnTypeName(3));
         assertEquals("TIMESTAMP", m.getColumnTypeName(4));
         // id is declared NOT NULL, so the server flags it and the driver must report
         // columnNoNulls.
         assertEquals(ResultSetMetaData.columnNoNulls, m.isNullable(1));
         assertEquals(ResultSetMetaData.columnNullable, m.isNullable(2));
      }
   }

   @Test
   public void badSqlLeavesConnectionUsable()
   throws Exception
   {
      try (Connection c = DriverManager.getConnection(url, "test", "secret"))
      {
         try
         {
            c.createStatement().executeQuery("SELECT nothing FROM t");
            fail();
         }
         catch (SQLException e)
         {
            // The driver puts "mysql exception: " in front of the server's message, which names
            // the unknown column.
            assertTrue(e.getMessage(), e.getMessage().startsWith("mysql exception: ") && e.getMessage().contains("nothing"));
         }
         // A failed query must leave the connection able to answer the next one.
         ResultSet r = c.createStatement().executeQuery("SELECT note FROM t WHERE id = 3");
         assertTrue(r.next());
         assertEquals("c", r.getString(1));
      }
   }

   @Test
   public void connectionRules()
   throws Exception
   {
      Connection c = DriverManager.getConnection(url, "test", "secret");
      assertTrue(c.getAutoCommit());
      try
      {
         c.setAutoCommit(false);
         fail();
      }
      catch (SQLException e)
      {
         assertEquals("mysql must always be auto-commit = true.", e.getMessage());
      }
      try
      {
         c.rollback();
         fail();
      }
      catch (SQLException e)
      {
         assertEquals("mysql does not support rollbacks.", e.getMessage());
      }
      try
      {
         c.prepareStatement("SELECT 1");
         fail();
      }
      catch (SQLException e)
      {
         assertEquals("mysql does not support prepared statements.", e.getMessage());
      }
      c.close();
      assertTrue(c.isClosed());
      // A second close on a closed connection must not throw.
      c.close();
   }

   @Test
   public void gweMysqlCalls()
   throws Exception
   {
      gweMysql mysql = new gweMysql();
      mysql.Connect("localhost", port, "test", "test", "secret");
      mysql.sqlQuery("SELECT name FROM t WHERE id = 3");
      assertTrue(mysql.nextResult());
      assertEquals("c", mysql.getString("name"));
      assertFalse(mysql.nextResult());
      // reConnect is called both while connected and after Close, and both calls must leave a
      // working, closable connection.
      mysql.reConnect();
      mysql.sqlQuery("SELECT note FROM t WHERE id = 1");
      assertTrue(mysql.nextResult());
      assertEquals("after", mysql.getString(1));
      assertFalse(mysql.nextResult());
      mysql.Close();
      mysql.reConnect();
      mysql.Close();
   }

   @Test
   public void otherUrls()
   throws Exception
   {
      gweMysqlDriver driver = new gweMysqlDriver();
      assertFalse(driver.acceptsURL("jdbc:h2:mem:test"));
      // For a URL it does not accept, connect returns null rather than throwing, which lets
      // DriverManager try other drivers.
      assertNull(driver.connect("jdbc:h2:mem:test", new Properties()));
      assertTrue(driver.acceptsURL(url));
   }
}
