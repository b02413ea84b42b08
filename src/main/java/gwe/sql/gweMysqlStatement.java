/*
 * Implements the JDBC Statement interface over a gweMysqlConnection. executeQuery and
 * executeUpdate pass the SQL text straight to that connection, and executeQuery wraps the gweMysql
 * handle it gets back in a new gweMysqlResultSet. The statement keeps no result, count or option
 * between calls. The result set reads its rows through the connection, so read them to the end or
 * close that set before the next statement runs.
 */
package gwe.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * Sends its SQL through the gweMysqlConnection that made it; it holds nothing of its own.
 */
public class gweMysqlStatement
implements Statement
{
   /**
    * The only state: set once by the constructor and returned by getConnection.
    */
   private gweMysqlConnection connection;

   public gweMysqlStatement(gweMysqlConnection connection)
   {
      this.connection = connection;
   }

   /**
    * Each call makes a new result set around the handle that the connection returns. The statement
    * keeps no reference to it and does nothing to a set made earlier.
    */
   public ResultSet executeQuery(String sql)
   throws SQLException
   {
      return new gweMysqlResultSet(connection.executeQuery(sql));
   }

   /**
    * Returns the connection's count unchanged, and any SQLException from the connection passes
    * through as it is.
    */
   public int executeUpdate(String sql)
   throws SQLException
   {
      return connection.executeUpdate(sql);
   }

   /**
    * Returns the very connection given to the constructor, so it is the same object that made this
    * statement.
    */
   public Connection getConnection()
   throws SQLException
   {
      return connection;
   }

   /**
    * Closing leaves the connection, and any result set made by this statement, as they are; an
    * open result set finishes its rows only by being read or by its own close.
    */
   public void close()
   throws SQLException
   {
      // nothing to free
      return;
   }

   /**
    * No warnings are collected; null here means none, and clearWarnings has nothing to clear.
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
    * Every method from here through unwrap throws SQLFeatureNotSupportedException. That includes
    * execute in all its forms, batches, generated keys, row limits and timeouts, so SQL runs only
    * through executeQuery and the one-argument executeUpdate.
    */
   public int getMaxFieldSize() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setMaxFieldSize(int max) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getMaxRows() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setMaxRows(int max) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setEscapeProcessing(boolean enable) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getQueryTimeout() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setQueryTimeout(int seconds) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void cancel() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setCursorName(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean execute(String sql) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public ResultSet getResultSet() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getUpdateCount() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean getMoreResults() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setFetchDirection(int direction) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getFetchDirection() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setFetchSize(int rows) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getFetchSize() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getResultSetConcurrency() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getResultSetType() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void addBatch(String sql) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void clearBatch() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int[] executeBatch() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean getMoreResults(int current) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public ResultSet getGeneratedKeys() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int executeUpdate(String sql, int keys) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int executeUpdate(String sql, int[] columns) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int executeUpdate(String sql, String[] columns) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean execute(String sql, int keys) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean execute(String sql, int[] columns) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean execute(String sql, String[] columns) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getResultSetHoldability() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean isClosed() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setPoolable(boolean poolable) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean isPoolable() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void closeOnCompletion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean isCloseOnCompletion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public <T> T unwrap(Class<T> iface) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   /**
    * Answers false for every interface, in line with unwrap always throwing.
    */
   public boolean isWrapperFor(Class<?> iface) throws SQLException { return false; }
}
