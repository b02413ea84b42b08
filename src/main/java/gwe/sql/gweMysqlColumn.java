/*
 * Holds the metadata that gweMysql.sqlQuery reads for one result column; each is-method tests one
 * bit of columnFlag.
 */
package gwe.sql;

public class gweMysqlColumn
{
   String tableName;
   String columnName;
   
   int    columnLength;
   int    columnType;
   
   short  columnFlag;      /** NOT_NULL_FLAG, UNIQUE_KEY, ...   **/
	int    columnDecimals;  /** number of decimals on float/double */
	
	/**
	 * Built once per column in gweMysql.sqlQuery, with the flag byte already widened to short.
	 */
	public gweMysqlColumn(String tableName, String columnName, int columnLength,
	   int columnType, short columnFlag, int columnDecimals)
	{
	   this.tableName      = tableName;
	   this.columnName     = columnName;
	   this.columnLength   = columnLength;
	   this.columnType     = columnType;
	   this.columnFlag     = columnFlag;
	   this.columnDecimals = columnDecimals;
	}
	
	public String getTable()    { return tableName;      }
	public String getName()     { return columnName;     }
	/**
	 * Builds the same table.name key that gweMysql stores in columnFullName.
	 */
	public String getFullName() { return tableName.concat(".").concat(columnName); }
	public int    getLength()   { return columnLength;   }
	/**
	 * One of the FIELD_TYPE codes in gweMysql, or another value the server sent.
	 */
	public int    getType()     { return columnType;     }
	public int    getDecimals() { return columnDecimals; }
	
	// Defines for columnFlag
   public boolean isNotNull()      
   { 
      // columnFlag is built from one byte through packet.ub in gweMysql.sqlQuery. With flags 0x03,
      // isNotNull and isPrimaryKey are both true and the other tests are false.
      if ((columnFlag & 0x01) > 0) return true;
      return false; 
   }
   
   public boolean isPrimaryKey()   
   { 
      if ((columnFlag & 0x02) > 0) return true;
      return false; 
   }
   
   public boolean isUniqueKey()    
   { 
      if ((columnFlag & 0x04) > 0) return true;
      return false; 
   }
   
   public boolean isMultipleKey()  
   { 
      if ((columnFlag & 0x08) > 0) return true;
      return false; 
   }
   
   public boolean isBlob()         
   { 
      if ((columnFlag & 0x10) > 0) return true;
      return false; 
   }
   
   public boolean isUnsigned()     
   { 
      if ((columnFlag & 0x20) > 0) return true;
      return false; 
   }
   
   public boolean isZeroFill()     
   { 
      if ((columnFlag & 0x40) > 0) return true;
      return false; 
   }
   
   public boolean isPartKey()      
   { 
      if ((columnFlag & 0x80) > 0) return true;
      return false; 
   }
}
