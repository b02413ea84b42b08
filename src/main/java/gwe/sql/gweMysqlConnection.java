/*
 * Adapts one gweMysql session to the JDBC Connection interface. The constructor logs in,
 * createStatement hands this connection to gweMysqlStatement, and executeQuery and executeUpdate
 * pass SQL text through and turn gweMysqlException into SQLException. Transactions are fixed to
 * auto-commit and prepared and callable statements are refused. Catalog and isolation settings are
 * only stored, and read-only settings are ignored. A null mysql field means closed.
 */
package gwe.sql;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class gweMysqlConnection
implements Connection
{      
   /**
    * Non-null while open; close sets it to null, which is what isClosed reports.
    */
   private gweMysql  mysql;
   private Driver    driver;
   /**
    * Stored and returned by the getters only; nothing is sent to the server.
    */
   private String    catalog;
   private int       isolation;
   
   public gweMysqlConnection(String host, int port, String user, String password,
      String database, String url, Driver driver)
   throws SQLException
   {
      // A null user becomes nobody here; an empty one is also replaced with nobody inside
      // gweMysql.Connect.
      if ((user == null) || (user == "")) user = "nobody";
      
      try
      {
         // gweMysql.Connect opens the socket, logs in and selects the database in one call; its
         // errors become SQLException with the server text.
         mysql = new gweMysql();
         mysql.Connect(host, port, database, user, password);
      }
      catch (gweMysqlException e)
      {
         mysql = null;
         throw new SQLException("mysql exception: " + e.getMessage());
      }
      
      this.driver = driver;
   }
   
   /**
    * Statements share this connection's single gweMysql, so they also share its current result.
    */
   public Statement createStatement()
   throws SQLException
   {
      return new gweMysqlStatement(this);
   }
   
   /**
    * Always throws; only plain statements from createStatement are available.
    */
   public PreparedStatement prepareStatement(String sql)
   throws SQLException
   {
      throw new SQLException("mysql does not support prepared statements.");
   }
   
   public CallableStatement prepareCall(String sql)
   throws SQLException
   {
      throw new SQLException("mysql does not support stored procedures.");
   }
   
   public String nativeSQL(String sql)
   throws SQLException
   {
      // SQL is sent unchanged, with no escape translation.
      return sql;
   }
   
   /**
    * Not part of the Connection interface; reports a fixed true.
    */
   public boolean getAutoClose()
   throws SQLException
   {
      return true;
   }
   
   /**
    * Ignored, so getAutoClose stays true.
    */
   public void setAutoClose(boolean autoClose)
   throws SQLException
   {
      // cannot be turned off
      return;
   }
   
   public boolean getAutoCommit()
   throws SQLException
   {
      return true;
   }
   
   /**
    * Only true is accepted, so a caller that switches auto-commit off for a transaction gets an
    * SQLException.
    */
   public void setAutoCommit(boolean autoCommit)
   throws SQLException
   {
      if (autoCommit == true) return;
      else
         throw new SQLException("mysql must always be auto-commit = true.");
   }
   
   public void commit()
   throws SQLException
   {
      // no need to commit, always auto commit on, so nothing to commit.
      return;
   }
   
   public void rollback()
   throws SQLException
   {
      // mysql does not support rollbacks
      throw new SQLException("mysql does not support rollbacks.");
   }
   
   /**
    * mysql is cleared only after Close succeeds; if Close throws, the connection still reports
    * open.
    */
   public void close()
   throws SQLException
   {
      // Closing a closed connection does nothing.
      if (mysql == null) return;
      try
      {
         // gweMysql.Close closes the socket without sending quit.
         mysql.Close();
         mysql = null;
      }
      catch (gweMysqlException e)
      {
         throw new SQLException("mysql exception: " + e.getMessage());
      }
   }
   
   /**
    * Reflects only whether close succeeded; a dropped socket is not detected here.
    */
   public boolean isClosed()
   throws SQLException
   {
      if (mysql != null) return false;    // still open
      else
         return true;
   }
   
   /**
    * Returns null rather than metadata, so callers must check before use.
    */
   public DatabaseMetaData getMetaData()
   throws SQLException
   {
      return null;
   }
   
   /**
    * Ignored; isReadOnly always reports false.
    */
   public void setReadOnly(boolean readOnly)
   throws SQLException
   {
      // always read-write, nothing to change
      return;
   }
   
   public boolean isReadOnly()
   throws SQLException
   {
      return false;
   }
   
   public void setCatalog(String catalog)
   throws SQLException
   {
      // just act nice to your caller, don't actually do this or check
      this.catalog = catalog;
   }
   
   public String getCatalog()
   throws SQLException
   {
      return catalog;
   }
   
   /**
    * The level is only stored; getTransactionIsolation returns it and nothing reaches the server.
    */
   public void setTransactionIsolation(int isolation)
   throws SQLException
   {
      this.isolation = isolation;
   }
   
   public int getTransactionIsolation()
   throws SQLException
   {
      return isolation;
   }
   
   /**
    * Also not part of the Connection interface; does nothing because auto-close is fixed on.
    */
   public void disableAutoClose()
   throws SQLException
   {
      // cannot be turned off
      return;
   }
   
   /**
    * No warnings are ever collected, so this is always null.
    */
   public SQLWarning getWarnings()
   throws SQLException
   {
      return null;
   }
   
   public void clearWarnings()
   throws SQLException
   {
      return;
   }

   /**
    * Returns the gweMysql itself as the result holder, so a later query on this connection
    * replaces the columns and row this result refers to.
    */
   public gweMysql executeQuery(String q)
   throws SQLException
   {
      try
      {
         return mysql.sqlQuery(q);
      }
      catch (gweMysqlException e)
      {
         throw new SQLException("mysql exception: " + e.getMessage());
      }
   }
   
   /**
    * Returns the affected row count from gweMysql.sqlUpdate.
    */
   public int executeUpdate(String u)
   throws SQLException
   {
      try
      {
         return mysql.sqlUpdate(u);
      }
      catch (gweMysqlException e)
      {
         throw new SQLException("mysql exception: " + e.getMessage());
      }
   }

   /**
    * The remaining Connection methods are not supported and throw SQLFeatureNotSupportedException.
    * The exceptions are setClientInfo, whose signature requires SQLClientInfoException, and
    * isWrapperFor, which returns false.
    */
   public Statement createStatement(int type, int concurrency) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Statement createStatement(int type, int concurrency, int holdability) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public PreparedStatement prepareStatement(String sql, int type, int concurrency) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public PreparedStatement prepareStatement(String sql, int type, int concurrency, int holdability) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public PreparedStatement prepareStatement(String sql, int keys) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public PreparedStatement prepareStatement(String sql, int[] columns) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public PreparedStatement prepareStatement(String sql, String[] columns) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public CallableStatement prepareCall(String sql, int type, int concurrency) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public CallableStatement prepareCall(String sql, int type, int concurrency, int holdability) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Map<String, Class<?>> getTypeMap() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setTypeMap(Map<String, Class<?>> map) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setHoldability(int holdability) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getHoldability() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Savepoint setSavepoint() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Savepoint setSavepoint(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void rollback(Savepoint savepoint) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void releaseSavepoint(Savepoint savepoint) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Clob createClob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Blob createBlob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public NClob createNClob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public SQLXML createSQLXML() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean isValid(int timeout) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setClientInfo(String name, String value) throws SQLClientInfoException { throw new SQLClientInfoException(); }
   public void setClientInfo(Properties properties) throws SQLClientInfoException { throw new SQLClientInfoException(); }
   public String getClientInfo(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Properties getClientInfo() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Array createArrayOf(String typeName, Object[] elements) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Struct createStruct(String typeName, Object[] attributes) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setSchema(String schema) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public String getSchema() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void abort(Executor executor) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getNetworkTimeout() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public <T> T unwrap(Class<T> iface) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   /**
    * Reports false for every interface, matching unwrap, which always throws.
    */
   public boolean isWrapperFor(Class<?> iface) throws SQLException { return false; }
}
