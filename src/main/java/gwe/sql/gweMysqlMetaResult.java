/*
 * Answers ResultSetMetaData questions from the column descriptions held by a gweMysql, so it
 * reflects whichever query that object ran last. Column numbers are one-based and go straight to
 * gweMysql.getColumn; its exceptions, and any others, become SQLException with the same message.
 * Nullability, signedness and searchability come from the column flag bits and types from the type
 * code. Properties the protocol does not report get fixed answers.
 */
package gwe.sql;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

public class gweMysqlMetaResult
implements ResultSetMetaData
{
   /**
    * Shared with the connection, not copied, so the metadata changes when the next query runs.
    */
   private gweMysql mysql;
   
   public gweMysqlMetaResult(gweMysql mysql)
   {
      this.mysql = mysql;
   }
   
   public int getColumnCount()
   throws SQLException
   {
      // Comes from the last sqlQuery; zero if none has run on this gweMysql.
      return mysql.getColumnCount();
   }
   
   public boolean isAutoIncrement(int column)
   throws SQLException
   { 
      return false; 
   }
   
   public boolean isCaseSensitive(int column)
   throws SQLException
   { 
      return true; 
   }

   public boolean isSearchable(int column)
   throws SQLException
   { 
      try
      {
         // Depends on the blob flag bit, not the type code, so a column with a blob type code but
         // without that bit counts as searchable.
         if (mysql.getColumn(column).isBlob()) return false; 
         return true; 
      }
      catch (Exception e)
      {
         throw new SQLException(e.getMessage());
      }
   }

   public boolean isCurrency(int column)
   throws SQLException
   { 
      return false; 
   }

   public int isNullable(int column)
   throws SQLException
   { 
      try
      {
         // Only the NOT NULL flag is consulted, so nullability is never reported as unknown.
         if (mysql.getColumn(column).isNotNull()) return columnNoNulls; 
         return columnNullable; 
      }
      catch (Exception e)
      {
         throw new SQLException(e.getMessage());
      }
   }

   public boolean isSigned(int column)
   throws SQLException
   { 
      try
      {
         // Non-numeric columns lack the unsigned bit too, so they report signed.
         if (mysql.getColumn(column).isUnsigned()) return false; 
         return true; 
      }
      catch (Exception e)
      {
         throw new SQLException(e.getMessage());
      }
   }

   public int getColumnDisplaySize(int column)
   throws SQLException
   { 
      try
      {
         // The display length sent in the column packet.
         return mysql.getColumn(column).getLength(); 
      }
      catch (Exception e)
      {
         throw new SQLException(e.getMessage());
      }
   }

   public String getColumnLabel(int column)
   throws SQLException
   { 
      try
      {
         // The label is table.name while getColumnName gives the bare name, so labels stay
         // distinct when two tables share a column name.
         return mysql.getColumn(column).getFullName();
      }
      catch (Exception e)
      {
         throw new SQLException(e.getMessage());
      }
   }

   public String getColumnName(int column)
   throws SQLException
   { 
      try
      {
         return mysql.getColumn(column).getName();
      }
      catch (Exception e)
      {
         throw new SQLException(e.getMessage());
      }
   }

   // schema names not supported and thus all are empty
   public String getSchemaName(int column)
   throws SQLException
   { 
      return ""; 
   }
   
   /**
    * Precision and scale both return the decimals count; for a column with 2 decimals, each gives
    * 2.
    */
   public int getPrecision(int column)
   throws SQLException
   { 
      try
      {
         return mysql.getColumn(column).getDecimals(); 
      }
      catch (Exception e)
      {
         throw new SQLException(e.getMessage());
      }
   }

   public int getScale(int column)
   throws SQLException
   { 
      try
      {
         return mysql.getColumn(column).getDecimals(); 
      }
      catch (Exception e)
      {
         throw new SQLException(e.getMessage());
      }
   }
   
   public String getTableName(int column)
   throws SQLException
   { 
      try
      {
         return mysql.getColumn(column).getTable(); 
      }
      catch (Exception e)
      {
         throw new SQLException(e.getMessage());
      }
   }
   
   /**
    * Catalog names are not reported either and are always empty.
    */
   public String getCatalogName(int column)
   throws SQLException
   { 
      return "";
   }

   public int getColumnType(int column)
   throws SQLException
   {
      try
      {
         // TIMESTAMP and DATETIME both map to TIMESTAMP, YEAR to SMALLINT and INT24 to INTEGER;
         // TINY_BLOB gives VARBINARY and the larger blobs give LONGVARBINARY.
         switch (mysql.getColumn(column).getType())
         {
            case gweMysql.FIELD_TYPE_DECIMAL:    return java.sql.Types.DECIMAL;
            case gweMysql.FIELD_TYPE_CHAR:       return java.sql.Types.CHAR;
            case gweMysql.FIELD_TYPE_SHORT:      return java.sql.Types.SMALLINT;
            case gweMysql.FIELD_TYPE_LONG:       return java.sql.Types.INTEGER;
            case gweMysql.FIELD_TYPE_FLOAT:      return java.sql.Types.FLOAT;
            case gweMysql.FIELD_TYPE_DOUBLE:     return java.sql.Types.DOUBLE;
            case gweMysql.FIELD_TYPE_NULL:       return java.sql.Types.NULL;
            case gweMysql.FIELD_TYPE_TIME:       return java.sql.Types.TIME;
            case gweMysql.FIELD_TYPE_DATE:       return java.sql.Types.DATE;
            case gweMysql.FIELD_TYPE_TIMESTAMP:
            case gweMysql.FIELD_TYPE_DATETIME:   return java.sql.Types.TIMESTAMP;
            case gweMysql.FIELD_TYPE_YEAR:       return java.sql.Types.SMALLINT;
            case gweMysql.FIELD_TYPE_LONGLONG:   return java.sql.Types.BIGINT;
            case gweMysql.FIELD_TYPE_INT24:      return java.sql.Types.INTEGER;
            case gweMysql.FIELD_TYPE_TINY_BLOB:  return java.sql.Types.VARBINARY;
            case gweMysql.FIELD_TYPE_MEDIUM_BLOB:
            case gweMysql.FIELD_TYPE_LONG_BLOB:
            case gweMysql.FIELD_TYPE_BLOB:       return java.sql.Types.LONGVARBINARY;
            case gweMysql.FIELD_TYPE_VAR_STRING:
            case gweMysql.FIELD_TYPE_STRING:     return java.sql.Types.VARCHAR;
            
            default:
               // An unknown code throws here, and the catch below rewraps it with the same
               // message.
               throw new SQLException("Unknown data type.");
         }
      }
      catch (Exception e)
      {
         throw new SQLException(e.getMessage());
      }
   }

   /**
    * Names the JDBC type from getColumnType, so a YEAR column reads SMALLINT and a DATETIME column
    * reads TIMESTAMP. An unknown code throws from getColumnType before reaching the switch.
    */
   public String getColumnTypeName(int column)
   throws SQLException
   { 
      switch (getColumnType(column))
      {
         case java.sql.Types.BIGINT:         return "BIGINT";
         case java.sql.Types.LONGVARBINARY:  return "LONGVARBINARY";
         case java.sql.Types.VARBINARY:      return "VARBINARY";
         case java.sql.Types.NULL:           return "NULL";
         case java.sql.Types.CHAR:           return "CHAR";
         case java.sql.Types.VARCHAR:        return "VARCHAR";
         case java.sql.Types.DECIMAL:        return "DECIMAL";
         case java.sql.Types.SMALLINT:       return "SMALLINT";
         case java.sql.Types.INTEGER:        return "INTEGER";
         case java.sql.Types.FLOAT:          return "FLOAT";
         case java.sql.Types.DOUBLE:         return "DOUBLE";
         case java.sql.Types.TIME:           return "TIME";
         case java.sql.Types.DATE:           return "DATE";
         case java.sql.Types.TIMESTAMP:      return "TIMESTAMP";
         
         // Types that getColumnType does not produce fall back to NULL.
         default:
            return "NULL";
      }
   }
   
   /**
    * Columns report writable and not read-only regardless of table or server permissions.
    */
   public boolean isReadOnly(int column)
   throws SQLException
   { 
      return false; 
   }
   
   public boolean isWritable(int column)
   throws SQLException
   { 
      return true; 
   }
   
   public boolean isDefinitelyWritable(int column)
   throws SQLException
   { 
      return true; 
   }

   /**
    * Not supported: getColumnClassName and unwrap throw, and isWrapperFor answers false.
    */
   public String getColumnClassName(int column) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public <T> T unwrap(Class<T> iface) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public boolean isWrapperFor(Class<?> iface) throws SQLException { return false; }
}
