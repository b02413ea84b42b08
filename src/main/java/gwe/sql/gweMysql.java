/*
 * Talks to a database server over one socket: Connect reads the greeting, logs in with a password
 * scrambled against the greeting's seed, and selects the database. All traffic goes through the
 * shared gweMysqlPacket. sqlQuery stores the column descriptions in fields and returns this object
 * as the result. nextResult then reads one row and records where each value starts, and the
 * getters seek back to those offsets. A new query replaces the previous result's state.
 */
package gwe.sql;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;
import java.io.ByteArrayOutputStream;

public class gweMysql
{
   /**
    * Command codes written as the first byte of a command; INIT_DB, QUERY and QUIT are the ones
    * used here.
    */
   public static final int SLEEP          = 0;
   public static final int QUIT           = 1;
   public static final int INIT_DB        = 2;
   public static final int QUERY          = 3;
   public static final int FIELD_LIST     = 4;
   public static final int CREATE_DB      = 5;
   public static final int DROP_DB        = 6;
   public static final int RELOAD         = 7;
   public static final int SHUTDOWN       = 8;
   public static final int STATISTICS     = 9;
   public static final int PROCESS_INFO   = 10;
   public static final int CONNECT        = 11;
   
   /**
    * Type codes from the column packets; gweMysqlMetaResult.getColumnType maps them to
    * java.sql.Types.
    */
   public static final int FIELD_TYPE_DECIMAL     = 0;
   public static final int FIELD_TYPE_CHAR        = 1;
   public static final int FIELD_TYPE_SHORT       = 2;
   public static final int FIELD_TYPE_LONG        = 3;
   public static final int FIELD_TYPE_FLOAT       = 4;
   public static final int FIELD_TYPE_DOUBLE      = 5;
   public static final int FIELD_TYPE_NULL        = 6;
   public static final int FIELD_TYPE_TIMESTAMP   = 7;
   public static final int FIELD_TYPE_LONGLONG    = 8;
   public static final int FIELD_TYPE_INT24       = 9;
   public static final int FIELD_TYPE_DATE        = 10;
   public static final int FIELD_TYPE_TIME        = 11;
   public static final int FIELD_TYPE_DATETIME    = 12;
   public static final int FIELD_TYPE_YEAR        = 13;
   public static final int FIELD_TYPE_TINY_BLOB   = 249;
   public static final int FIELD_TYPE_MEDIUM_BLOB = 250;
   public static final int FIELD_TYPE_LONG_BLOB   = 251;
   public static final int FIELD_TYPE_BLOB        = 252;
   public static final int FIELD_TYPE_VAR_STRING  = 253;
   public static final int FIELD_TYPE_STRING      = 254;
   
   Socket sock;
   gweMysqlPacket packet;
   /**
    * Kept so reConnect can log in again with the same settings.
    */
   String        host;
   int           port;
   String        database;
   String        user;
   String        password;
   byte          protocolVersion;
   String        serverVersion;
   long          threadId;
   String        cryptSeed;
   /**
    * Per-result state that each sqlQuery rebuilds. dataStart holds each value's packet offset in
    * the current row and is filled by nextResult.
    */
   long          columnCount;
   gweMysqlColumn[] columnResult;
   Hashtable     columnName;
   Hashtable     columnFullName;
   int[]         dataStart;

   public synchronized void Connect(String host, int port, String database, String user, String password) 
         throws gweMysqlException
   {
      this.host     = host;
      this.port     = port;
      this.database = database;
      this.user     = user;
      this.password = password;
      
      if (this.user.equals("")) this.user = "nobody";
      
      try
      {
         sock = new Socket(this.host, this.port);
         
         DataInputStream  in  = new DataInputStream (sock.getInputStream ());
         DataOutputStream out = new DataOutputStream(sock.getOutputStream());
         
         packet = new gweMysqlPacket(in, out);
         
         // Read welcome message
         packet.next();
         // Greeting fields in order: protocol version, server version, a four-byte value that is
         // read and discarded, then the seed.
         protocolVersion = packet.readByte();
         serverVersion   = packet.readString();
         packet.read4Bytes();
         cryptSeed       = packet.readString();
         
         // Now login
         packet.clear();
         // Login: client flags, maximum packet size, user, and the password scrambled with the
         // seed, so the scrambled form differs per connection.
         packet.write2Bytes(0); // client flags
         packet.write3Bytes(65535); // maximum packet size
         packet.writeString(this.user);
         packet.writeString(cryptPassword(this.password, cryptSeed));
         packet.send();
         
         packet.next();
         // Status is read unsigned: 255 carries an error message, 0 is success, and anything else
         // is rejected.
         int status = packet.ub(packet.readByte());
         if (status == 255)
         {
            String errMsg = packet.readString();
            throw new gweMysqlException(errMsg);
         }
         else if (status == 0)
         {
            packet.readLength();
            packet.readLength();
            
            // Send database name to database
            packet.clear();
            packet.resetPacketSequence();
            packet.writeByte((byte) INIT_DB);
            packet.writeStringNoNull(this.database);
            packet.send();
            
            packet.next();
            status = packet.ub(packet.readByte());
            if (status == 255)
            {
               String errMsg = packet.readString();
               throw new gweMysqlException(errMsg);
            }
            else if (status == 0)
            {
               packet.readLength();
               packet.readLength();
            }
            else
               throw new gweMysqlException("Unknown status code '" + status + "'");
         }
         else
            throw new gweMysqlException("Unknown status code '" + status + "'");
      }
      catch (Exception e)
      {
         // Close fails when no socket was opened, since sock is then null; that failure is
         // swallowed so the original cause is reported. Server errors thrown above also end up
         // here and get the Connect prefix.
         try
         {
            // A socket opened for a failed login is closed again.
            Close();
         }
         catch (gweMysqlException x)
         {
         }
         throw new gweMysqlException("gweMysql.Connect: " + e);
      }
   }
   
   /**
    * Hashes to a value below 2^31. Spaces and tabs are skipped, so "a b" and "ab" hash alike.
    */
   long hashPassword(String in)
   {
      long nr = 1345345333;
      long add = 7;
      
      for (int i = 0; i < in.length(); i++)
      {
         if ((in.charAt(i) == ' ') || (in.charAt(i) == '\t'))
         continue;
         long tmp = in.charAt(i);
         nr ^= (((nr & 63) + add) * tmp) + (nr << 8);
         add += tmp;
      }
      // Keeps the low 31 bits, so the result is in 0 to 2147483647.
      return nr & ((1L << 31) - 1L);
   }
   
   /**
    * XORs the password and seed hashes into a start value, then steps two seeds modulo max to pick
    * one character per seed character.
    */
   String cryptPassword(String in, String seed)
   {
      long pwHash = hashPassword(in);
      long msgHash = hashPassword(seed);
      pwHash = pwHash ^ msgHash;
      
      long max = 0x1FFFFFF;
      long seed1 = pwHash % max;
      long seed2 = seed1 / 2;
      
      StringBuffer crypted = new StringBuffer(seed.length());
      for (int i = 0; i < seed.length(); i++)
      {
         seed1 = (seed1 * 3 + seed2) % max;
         seed2 = (seed1 + seed2 + 33) % max;
         // max is 33554431 and seed1 stays below it, so d is under 31 and each character is
         // between 64 ('@') and 94 ('^'); a seed1 of 0 gives '@'.
         double d = ((double)seed1) / max * 31;
         crypted.append((char) Math.floor(64.0 + d));
      }
      
      return crypted.toString();
   }
   
   /**
    * Expects a statement that returns columns; one that returns none throws, so such statements go
    * through sqlUpdate. Call nextResult before reading values.
    */
   public gweMysql sqlQuery(String in)
   throws gweMysqlException
   {
      // Send query
      packet.clear();
      packet.resetPacketSequence();
      packet.writeByte((byte) QUERY);
      packet.writeStringNoNull(in);
      packet.send();
      
      // Read in first packet
      packet.next();
      columnCount = packet.readLength();
      // 255 marks an error packet whose message follows.
      if (columnCount == 255)
      {
         String errMsg = packet.readString();
         throw new gweMysqlException(errMsg);
      }
      else
      if (columnCount == 0) 
         throw new gweMysqlException("No columns returned.");
      
      // Read in data
      Vector columns = new Vector();
      columnName     = new Hashtable();
      columnFullName = new Hashtable();
         
      // Each column packet holds table, name, display length and type code, then one skipped byte,
      // then flags and decimals as unsigned bytes.
      for (int i = 0; i < columnCount; i++)
      {
         packet.next();
         String table   = packet.readLenString();
         String name    = packet.readLenString();
         int    length  = packet.readnBytes();
         int    srcType = packet.readnBytes();
         packet.readByte();
         short  flags   = (short) packet.ub(packet.readByte());
         int    decimal = packet.ub(packet.readByte());
         columns.addElement(new gweMysqlColumn(table, name, length, srcType, flags, decimal));
         // Put it into hashtables also
         columnName.put(name, new Integer(i));
         name = table.concat(".").concat(name);
         columnFullName.put(name, new Integer(i));
      }
      columnResult = new gweMysqlColumn[columns.size()];
      columns.copyInto(columnResult);
      dataStart    = new int[columnResult.length];
      
      // Read in an EOF indicator.
      packet.next();
      
      return this;
   }
   
   /**
    * Returns the affected row count cast to int; a first byte of 255 is thrown as the server's
    * error message.
    */
   public int sqlUpdate(String in)
   throws gweMysqlException
   {
      // Send query
      packet.clear();
      packet.resetPacketSequence();
      packet.writeByte((byte) QUERY);
      packet.writeStringNoNull(in);
      packet.send();
      
      // Read in packet
      packet.next();
      int first = packet.ub(packet.readByte());      
      if (first == 255)
      {
         String errMsg = packet.readString();
         throw new gweMysqlException(errMsg);
      }
      // After the status byte come the affected row count, which is returned, and the insert id.
      return (int) packet.readLength();
   }

   /**
    * Sends quit without reading a reply; the socket stays open until Close.
    */
   public void sqlQuit()
   throws gweMysqlException
   {
      packet.clear();
      packet.resetPacketSequence();
      packet.writeByte((byte) QUIT);
      packet.send();
   }

   /**
    * Returns false once isLastDataPacket reports the last packet. Otherwise it records each
    * value's start and skips past it: if readLength at position 0 consumes one byte and returns 2,
    * dataStart[0] is 0 and the next value starts at 3.
    */
   public boolean nextResult()
   throws gweMysqlException
   {
      packet.next();
      if (!packet.isLastDataPacket())
      {
         for (int i = 0; i < columnCount; i++)
         {
            dataStart[i] = packet.currentPos();
            // Next value starts where this one ends: after the prefix that readLength consumed,
            // plus the length (the operands are read left to right).
            packet.setPos((int) packet.readLength() + packet.currentPos());
         }
         return true;
      }
      else
         return false;
   }

   public int getColumnCount()
   {
      return (int) columnCount;
   }
   
   /**
    * Numbers are one-based, as in JDBC: 1 maps to columnResult[0], and 0 or anything above the
    * column count throws.
    */
   public gweMysqlColumn getColumn(int i)
   throws gweMysqlException
   {
      i--;
      if ((i >= columnCount) || (i < 0))
         throw new gweMysqlException("Invalid column number : " + i);
      return columnResult[i];
   }

   public boolean isNull(int i)
   throws gweMysqlException
   {
      i--;
      if ((i >= columnCount) || (i < 0))
         throw new gweMysqlException("Invalid column number : " + i);
      // Valid only after nextResult has returned true, as dataStart belongs to the current row.
      packet.setPos(dataStart[i]);
         
      // Only the prefix byte 251 marks a null; an empty value has the length 0 and is not null.
      if (packet.ub(packet.readByte()) != 251) return false;
      else
         return true;
   }
   
   /**
    * Tries the bare name, then table.name, and returns a one-based number for use with the int
    * getters.
    */
   public int getColumnNum(String col)
   throws gweMysqlException
   {  
      Integer h = (Integer) columnName.get(col);
      if (h == null) h = (Integer) columnFullName.get(col);
         
      if (h != null)
         return h.intValue() + 1;
      else
         throw new gweMysqlException("Invalid column name : " + col);
   }
   
   public String getString(int col)
   throws gweMysqlException
   {
      col--;
      if ((col >= columnCount) || (col < 0))
         throw new gweMysqlException("Invalid column number : " + col);
         
      // Seeking to the stored offset lets columns be read in any order and more than once.
      packet.setPos(dataStart[col]);
      return packet.readLenString();
   }
   
   /**
    * Same lookup as getColumnNum, but uses the zero-based index directly.
    */
   public String getString(String col)
   throws gweMysqlException
   {      
      Integer h = (Integer) columnName.get(col);
      if (h == null) h = (Integer) columnFullName.get(col);
         
      if (h != null)
      {
         // hashtables hold zero-based indexes into dataStart
         int index = h.intValue();

         if (index < columnCount) 
         {
            packet.setPos(dataStart[index]);
            return packet.readLenString();
         }
      }
      throw new gweMysqlException("Invalid column string : " + col);
   }

   /**
    * Copies the bytes after the length prefix; a length of 0 gives an empty array.
    */
   public byte[] getBytes(int col)
   throws gweMysqlException
   {
      col--;
      if ((col >= columnCount) || (col < 0))
         throw new gweMysqlException("Invalid column number : " + col);
         
      packet.setPos(dataStart[col]);
      long length = packet.readLength();
      ByteArrayOutputStream data = new ByteArrayOutputStream();
      for (long i = 0; i < length; i++)
         data.write(packet.readByte());
      return data.toByteArray();
   }
   
   /**
    * Sends quit, closes the socket and logs in again with the stored settings; failures get the
    * reConnect prefix. A quit that can't be sent, as the server dropped the connection, is passed
    * over.
    */
   public void reConnect()
   throws gweMysqlException
   {
      try
      {
         try
         {
            sqlQuit();
         }
         catch (gweMysqlException e)
         {
         }
         // Closed before Connect, which opens a new socket and overwrites sock and packet.
         sock.close();
         Connect(host, port, database, user, password);
      }
      catch (Exception e)
      {
         throw new gweMysqlException("gweMysql.reConnect: " + e);
      }
   }
   
   /**
    * Sends no quit. Any failure, such as a null sock before the first Connect, is rethrown as
    * gweMysqlException.
    */
   public void Close()
   throws gweMysqlException
   {
      try
      {
         sock.close();
      }
      catch (Exception e)
      {
         throw new gweMysqlException("gweMysql.Close: " + e);
      }
   }
}
