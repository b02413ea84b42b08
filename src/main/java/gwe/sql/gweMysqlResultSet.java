/*
 * Adapts a gweMysql handle to the JDBC ResultSet interface: next asks the handle for the following
 * row, and each getter reads the current row through it. Every typed getter goes through getString
 * or getBytes. Those two record in the shared wasNull flag whether the column was NULL and return
 * null for it; the typed getter then converts the text with the matching Java parser, turning null
 * into 0, false or null. Name-based getters resolve the name with findColumn first. Read the rows
 * to the end, or close the set, before another statement runs on the same connection.
 */
package gwe.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;

/**
 * Forward-only rows of the latest query on a gweMysql, read as they come from the server. Typed
 * values are parsed from the column's text.
 */
public class gweMysqlResultSet
implements ResultSet
{
   /**
    * The query handle whose current row every getter reads. It is assigned only in the
    * constructor, so a result set stays tied to the query it was built for.
    */
   private gweMysql mysql;
   private boolean  afterLast;    // nextResult has returned false and must not be called again
   /**
    * Whether the column read last was NULL. Only getString and getBytes set it, and every typed
    * and stream getter calls one of them. It keeps its value until the next such read, so ask
    * wasNull right after the getter it refers to.
    */
   private boolean  wasNull;

   /**
    * Starts with afterLast false, so the first next call asks the handle for the first row.
    */
   public gweMysqlResultSet(gweMysql mysql)
   {
      this.mysql = mysql;
   }

   /**
    * Moves to the next row by asking the handle and returns true while there is one. The end is
    * remembered in afterLast, so any later calls keep returning false. Example: a query of three
    * rows gives true, true, true, false, false.
    */
   public boolean next()
   throws SQLException
   {
      // Returns here so that close and repeated next calls after the end never reach the
      // connection.
      if (afterLast) return false;
      try
      {
         // A true from nextResult means a row is now current; the flag is its negation, so the two
         // stay in step.
         afterLast = !mysql.nextResult();
         return !afterLast;
      }
      catch (gweMysqlException e)
      {
         // Only the message of the gweMysqlException is carried into the SQLException; the
         // exception itself is not attached as the cause.
         throw new SQLException("mysql exception: " + e.getMessage());
      }
   }

   /**
    * Calls next until it returns false. If next throws partway, close throws the same SQLException
    * and the rows after that point stay unread. Calling close again, or after every row has been
    * read, returns at once because afterLast is already true.
    */
   public void close()
   throws SQLException
   {
      // Reads the rows left, so the connection is ready for its next statement.
      while (next())
         continue;
   }

   /**
    * Reports the flag set by the most recent getString or getBytes, whether called directly or
    * through a typed getter; before any getter has run it is false.
    */
   public boolean wasNull()
   throws SQLException
   {
      return wasNull;
   }

   /**
    * The base of every text getter. It checks for NULL first and asks the handle for the text only
    * when the column has a value, so typed getters see null only for SQL NULL. The column index is
    * passed to the handle unchanged.
    */
   public String getString(int column)
   throws SQLException
   {
      try
      {
         // wasNull is written before the value is read, so if the handle then throws, the flag
         // still describes this column.
         wasNull = mysql.isNull(column);
         if (wasNull) return null;
         return mysql.getString(column);
      }
      catch (gweMysqlException e)
      {
         throw new SQLException("mysql exception: " + e.getMessage());
      }
   }

   /**
    * Same order as getString, but returns the raw bytes from the handle with no charset decoding;
    * the stream getters and getObject for binary types build on it.
    */
   public byte[] getBytes(int column)
   throws SQLException
   {
      try
      {
         wasNull = mysql.isNull(column);
         if (wasNull) return null;
         return mysql.getBytes(column);
      }
      catch (gweMysqlException e)
      {
         throw new SQLException("mysql exception: " + e.getMessage());
      }
   }

   /**
    * Any text other than exactly "0" reads as true, and NULL reads as false: "1" and "2" give
    * true, "0" gives false.
    */
   public boolean getBoolean(int column)
   throws SQLException
   {
      String s = getString(column);
      return (s != null) && !s.equals("0");
   }

   /**
    * NULL becomes 0 with wasNull true, and wasNull is the only way to tell it from a stored 0.
    * Text outside -128 to 127, or text that is not an integer such as "1.5", makes Byte.parseByte
    * throw NumberFormatException, which passes out as it is rather than as SQLException.
    */
   public byte getByte(int column)
   throws SQLException
   {
      String s = getString(column);
      return (s == null) ? 0 : Byte.parseByte(s);
   }

   /**
    * Same rules as getByte, with the range -32768 to 32767 for Short.parseShort.
    */
   public short getShort(int column)
   throws SQLException
   {
      String s = getString(column);
      return (s == null) ? 0 : Short.parseShort(s);
   }

   /**
    * Integer.parseInt accepts only a whole number within int range; "3000000000" throws
    * NumberFormatException.
    */
   public int getInt(int column)
   throws SQLException
   {
      String s = getString(column);
      return (s == null) ? 0 : Integer.parseInt(s);
   }

   /**
    * Same NULL and failure rules as getInt, but with Long.parseLong's 64-bit range.
    */
   public long getLong(int column)
   throws SQLException
   {
      String s = getString(column);
      return (s == null) ? 0 : Long.parseLong(s);
   }

   /**
    * Float.parseFloat rounds decimal text to the nearest float, so a stored 0.10 comes back as the
    * float closest to it, not exactly one tenth.
    */
   public float getFloat(int column)
   throws SQLException
   {
      String s = getString(column);
      return (s == null) ? 0 : Float.parseFloat(s);
   }

   /**
    * Same as getFloat with double precision; both parsers also accept exponent forms such as
    * "1e3".
    */
   public double getDouble(int column)
   throws SQLException
   {
      String s = getString(column);
      return (s == null) ? 0 : Double.parseDouble(s);
   }

   /**
    * Keeps the text's scale exactly: "0.50" gives a BigDecimal of scale 2, which prints as 0.50
    * rather than 0.5. NULL returns null rather than 0.
    */
   public BigDecimal getBigDecimal(int column)
   throws SQLException
   {
      String s = getString(column);
      return (s == null) ? null : new BigDecimal(s);
   }

   /**
    * Rounds half up to the requested scale after parsing: "0.745" with scale 2 gives 0.75, and
    * "0.5" with scale 2 gives 0.50. A negative scale rounds to tens, hundreds and so on.
    */
   public BigDecimal getBigDecimal(int column, int scale)
   throws SQLException
   {
      BigDecimal d = getBigDecimal(column);
      return (d == null) ? null : d.setScale(scale, RoundingMode.HALF_UP);
   }

   /**
    * Date.valueOf needs the yyyy-[m]m-[d]d form and throws IllegalArgumentException for other
    * text; that exception is not turned into SQLException.
    */
   public Date getDate(int column)
   throws SQLException
   {
      String s = getString(column);
      return (s == null) ? null : Date.valueOf(s);
   }

   /**
    * Time.valueOf needs the hh:mm:ss form; other text makes it throw IllegalArgumentException.
    */
   public Time getTime(int column)
   throws SQLException
   {
      String s = getString(column);
      return (s == null) ? null : Time.valueOf(s);
   }

   /**
    * Timestamp.valueOf needs yyyy-[m]m-[d]d hh:mm:ss with an optional fraction of up to nine
    * digits, so a date-only text throws IllegalArgumentException.
    */
   public Timestamp getTimestamp(int column)
   throws SQLException
   {
      String s = getString(column);
      return (s == null) ? null : Timestamp.valueOf(s);
   }

   /**
    * Wraps the column's bytes in memory, so the whole value has been read by the time the stream
    * is returned; NULL gives null, not an empty stream.
    */
   public InputStream getBinaryStream(int column)
   throws SQLException
   {
      byte[] b = getBytes(column);
      return (b == null) ? null : new ByteArrayInputStream(b);
   }

   /**
    * Both return the raw column bytes unchanged, with no conversion to ASCII or to any Unicode
    * encoding.
    */
   public InputStream getAsciiStream(int column)   throws SQLException { return getBinaryStream(column); }
   public InputStream getUnicodeStream(int column) throws SQLException { return getBinaryStream(column); }

   /**
    * Typed by gweMysqlMetaResult.getColumnType; other types come back as their String.
    */
   public Object getObject(int column)
   throws SQLException
   {
      // Reading the text first settles NULL and wasNull before the metadata is consulted, so a
      // NULL column of any type returns null.
      String s = getString(column);
      if (s == null) return null;
      // getMetaData builds a new gweMysqlMetaResult on each call, so each getObject call makes
      // one.
      switch (getMetaData().getColumnType(column))
      {
         // Example: an INTEGER or SMALLINT column holding "3" returns Integer 3, a DECIMAL holding
         // "0.75" returns BigDecimal 0.75 with scale 2, and FLOAT and DOUBLE both come back as
         // Double.
         case Types.INTEGER:
         case Types.SMALLINT:      return Integer.valueOf(s);
         case Types.BIGINT:        return Long.valueOf(s);
         case Types.FLOAT:
         case Types.DOUBLE:        return Double.valueOf(s);
         case Types.DECIMAL:       return new BigDecimal(s);
         // Binary types are read a second time as bytes: the String decoded above is dropped, and
         // the returned array holds the value undecoded.
         case Types.VARBINARY:
         case Types.LONGVARBINARY: return getBytes(column);
         default:                  return s;
      }
   }

   /**
    * Passes the name to the handle's column lookup and returns the index that the index-based
    * getters take; any lookup failure is reported as SQLException.
    */
   public int findColumn(String name)
   throws SQLException
   {
      try
      {
         return mysql.getColumnNum(name);
      }
      catch (gweMysqlException e)
      {
         throw new SQLException("mysql exception: " + e.getMessage());
      }
   }

   /**
    * Each name-based getter resolves the name with findColumn on every call, then defers to the
    * index form, so NULL handling, wasNull and parse failures match it exactly. When many rows are
    * read, looking the index up once avoids repeating the lookup for each value.
    */
   public String getString(String name)                 throws SQLException { return getString(findColumn(name));            }
   public boolean getBoolean(String name)               throws SQLException { return getBoolean(findColumn(name));           }
   public byte getByte(String name)                     throws SQLException { return getByte(findColumn(name));              }
   public short getShort(String name)                   throws SQLException { return getShort(findColumn(name));             }
   public int getInt(String name)                       throws SQLException { return getInt(findColumn(name));               }
   public long getLong(String name)                     throws SQLException { return getLong(findColumn(name));              }
   public float getFloat(String name)                   throws SQLException { return getFloat(findColumn(name));             }
   public double getDouble(String name)                 throws SQLException { return getDouble(findColumn(name));            }
   public BigDecimal getBigDecimal(String name)         throws SQLException { return getBigDecimal(findColumn(name));        }
   public BigDecimal getBigDecimal(String name, int scale) throws SQLException { return getBigDecimal(findColumn(name), scale); }
   public byte[] getBytes(String name)                  throws SQLException { return getBytes(findColumn(name));             }
   public Date getDate(String name)                     throws SQLException { return getDate(findColumn(name));              }
   public Time getTime(String name)                     throws SQLException { return getTime(findColumn(name));              }
   public Timestamp getTimestamp(String name)           throws SQLException { return getTimestamp(findColumn(name));         }
   public InputStream getAsciiStream(String name)       throws SQLException { return getAsciiStream(findColumn(name));       }
   public InputStream getUnicodeStream(String name)     throws SQLException { return getUnicodeStream(findColumn(name));     }
   public InputStream getBinaryStream(String name)      throws SQLException { return getBinaryStream(findColumn(name));      }
   public Object getObject(String name)                 throws SQLException { return getObject(findColumn(name));            }

   /**
    * Builds a new view over the same handle on each call; getObject relies on it for column types.
    */
   public ResultSetMetaData getMetaData()
   throws SQLException
   {
      return new gweMysqlMetaResult(mysql);
   }

   /**
    * No warnings are ever collected, so null is returned and clearWarnings has nothing to clear.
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
    * Every method from here through unwrap throws SQLFeatureNotSupportedException. The cursor
    * moves only forward through next, no row can be changed, and getStatement and isClosed are not
    * available. Calendar, LOB, URL, RowId, XML and national-character reads are not offered
    * either, so code moved to this class must avoid all of them.
    */
   public String getCursorName() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Reader getCharacterStream(int column) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Reader getCharacterStream(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean isBeforeFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean isAfterLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean isFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean isLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void beforeFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void afterLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean first() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean last() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean absolute(int row) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean relative(int rows) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean previous() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setFetchDirection(int direction) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getFetchDirection() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setFetchSize(int rows) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getFetchSize() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getType() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getConcurrency() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean rowUpdated() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean rowInserted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean rowDeleted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateNull(int column) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBoolean(int column, boolean x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateByte(int column, byte x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateShort(int column, short x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateInt(int column, int x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateLong(int column, long x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateFloat(int column, float x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateDouble(int column, double x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBigDecimal(int column, BigDecimal x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateString(int column, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBytes(int column, byte[] x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateDate(int column, Date x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateTime(int column, Time x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateTimestamp(int column, Timestamp x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateAsciiStream(int column, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBinaryStream(int column, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateCharacterStream(int column, Reader x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateObject(int column, Object x, int scale) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateObject(int column, Object x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateNull(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBoolean(String name, boolean x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateByte(String name, byte x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateShort(String name, short x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateInt(String name, int x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateLong(String name, long x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateFloat(String name, float x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateDouble(String name, double x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBigDecimal(String name, BigDecimal x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateString(String name, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBytes(String name, byte[] x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateDate(String name, Date x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateTime(String name, Time x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateTimestamp(String name, Timestamp x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateAsciiStream(String name, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBinaryStream(String name, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateCharacterStream(String name, Reader x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateObject(String name, Object x, int scale) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateObject(String name, Object x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void insertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void deleteRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void refreshRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void cancelRowUpdates() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void moveToInsertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void moveToCurrentRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Statement getStatement() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Object getObject(int column, Map<String, Class<?>> map) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Ref getRef(int column) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Blob getBlob(int column) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Clob getClob(int column) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Array getArray(int column) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Object getObject(String name, Map<String, Class<?>> map) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Ref getRef(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Blob getBlob(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Clob getClob(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Array getArray(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Date getDate(int column, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Date getDate(String name, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Time getTime(int column, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Time getTime(String name, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Timestamp getTimestamp(int column, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Timestamp getTimestamp(String name, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public URL getURL(int column) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public URL getURL(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateRef(int column, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateRef(String name, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBlob(int column, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBlob(String name, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateClob(int column, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateClob(String name, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateArray(int column, Array x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateArray(String name, Array x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public RowId getRowId(int column) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public RowId getRowId(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateRowId(int column, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateRowId(String name, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public int getHoldability() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean isClosed() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateNString(int column, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateNString(String name, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateNClob(int column, NClob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateNClob(String name, NClob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public NClob getNClob(int column) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public NClob getNClob(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public SQLXML getSQLXML(int column) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public SQLXML getSQLXML(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateSQLXML(int column, SQLXML x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateSQLXML(String name, SQLXML x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public String getNString(int column) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public String getNString(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Reader getNCharacterStream(int column) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public Reader getNCharacterStream(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateNCharacterStream(int column, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateNCharacterStream(String name, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateAsciiStream(int column, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBinaryStream(int column, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateCharacterStream(int column, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateAsciiStream(String name, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBinaryStream(String name, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateCharacterStream(String name, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBlob(int column, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBlob(String name, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateClob(int column, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateClob(String name, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateNClob(int column, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateNClob(String name, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateNCharacterStream(int column, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateNCharacterStream(String name, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateAsciiStream(int column, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBinaryStream(int column, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateCharacterStream(int column, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateAsciiStream(String name, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBinaryStream(String name, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateCharacterStream(String name, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBlob(int column, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateBlob(String name, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateClob(int column, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateClob(String name, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateNClob(int column, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void updateNClob(String name, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public <T> T getObject(int column, Class<T> type) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public <T> T getObject(String name, Class<T> type) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public <T> T unwrap(Class<T> iface) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   /**
    * Answers false for every interface, in line with unwrap always throwing.
    */
   public boolean isWrapperFor(Class<?> iface) throws SQLException { return false; }
}
