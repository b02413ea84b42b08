/*
 * Stand-in for a MySQL server of protocol 9, for the tests and the example: the server side of
 * exactly what gwe.sql.gweMysql sends and reads, handing the SQL to an in-memory H2 database.
 * Start it as: Mysqld PORT USER:PASSWORD...
 */
package mysqld;

import gwe.sql.gweMysql;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Mysqld
{
   public static void main(String[] args)
   throws IOException
   {
      start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
   }

   /**
    * Listens on the loopback address at port (0 for a free one) and serves each client on a
    * thread of its own; lets in only the USER:PASSWORD accounts given.
    */
   public static ServerSocket start(int port, String... accounts)
   throws IOException
   {
      Map<String, String> passwords = new HashMap<>();
      for (String account : accounts)
         passwords.put(account.substring(0, account.indexOf(':')), account.substring(account.indexOf(':') + 1));
      ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
      new Thread(() ->
      {
         try
         {
            while (true)
            {
               Socket client = server.accept();
               new Thread(() -> new Mysqld(client, passwords).serve()).start();
            }
         }
         catch (IOException e)
         {
            // the server socket was closed
         }
      }).start();
      return server;
   }

   Socket              client;
   Map<String, String> passwords;
   DataInputStream     in;
   DataOutputStream    out;
   int                 sequence;
   Connection          db;

   Mysqld(Socket client, Map<String, String> passwords)
   {
      this.client    = client;
      this.passwords = passwords;
   }

   void serve()
   {
      try (Socket s = client)
      {
         in  = new DataInputStream(s.getInputStream());
         out = new DataOutputStream(s.getOutputStream());
         StringBuilder seed = new StringBuilder();
         Random random = new Random();
         for (int i = 0; i < 8; i++)
            seed.append((char) ('!' + random.nextInt(94)));
         ByteArrayOutputStream greeting = new ByteArrayOutputStream();
         greeting.write(9);
         writeString(greeting, "3.20-stand-in");
         writeNumber(greeting, Thread.currentThread().getId(), 4);
         writeString(greeting, seed.toString());
         sequence = -1;
         send(greeting);

         // After the flags and the maximum packet size: the user and the scramble, each ending in a NUL.
         byte[] login = read();
         String[] fields = new String(login, 5, login.length - 5, StandardCharsets.UTF_8).split("\0", -1);
         String user = fields[0];
         if (!passwords.containsKey(user) || !fields[1].equals(crypt(passwords.get(user), seed.toString())))
         {
            error("Access denied for user '" + user + "'");
            return;
         }
         ok(0, 0);

         while (true)
         {
            byte[] command = read();
            String arg = new String(command, 1, command.length - 1, StandardCharsets.UTF_8);
            // Only QUIT, INIT_DB and QUERY are served here. Any other command, such as a ping that
            // a MySQL server answers, gets an error packet.
            switch (command[0])
            {
               case gweMysql.QUIT:
                  return;
               case gweMysql.INIT_DB:
                  if (db != null) db.close();
                  // Tables live in an in-memory H2 database named after the argument, kept until
                  // the JVM exits. A MySQL server stores them on disk, and its SQL dialect and
                  // error messages differ from H2's.
                  db = DriverManager.getConnection("jdbc:h2:mem:" + arg + ";DB_CLOSE_DELAY=-1;MODE=MySQL;DATABASE_TO_LOWER=TRUE");
                  ok(0, 0);
                  break;
               case gweMysql.QUERY:
                  query(arg);
                  break;
               default:
                  error("Unknown command " + command[0]);
            }
         }
      }
      catch (IOException | SQLException e)
      {
         // the client has gone
      }
      finally
      {
         try
         {
            if (db != null) db.close();
         }
         catch (SQLException e)
         {
            // nothing left to do
         }
      }
   }

   void query(String sql)
   throws IOException
   {
      try (Statement statement = db.createStatement())
      {
         if (!statement.execute(sql, Statement.RETURN_GENERATED_KEYS))
         {
            ResultSet keys = statement.getGeneratedKeys();
            ok(statement.getUpdateCount(), keys.next() ? keys.getLong(1) : 0);
            return;
         }
         ResultSet rows = statement.getResultSet();
         ResultSetMetaData meta = rows.getMetaData();
         int columns = meta.getColumnCount();
         int[] types = new int[columns + 1];
         ByteArrayOutputStream packet = new ByteArrayOutputStream();
         writeLength(packet, columns);
         send(packet);
         for (int i = 1; i <= columns; i++)
         {
            int type = types[i] = typeCode(meta.getColumnType(i));
            boolean number = (type <= gweMysql.FIELD_TYPE_DOUBLE) || (type == gweMysql.FIELD_TYPE_LONGLONG);
            int flags = (meta.isNullable(i) == ResultSetMetaData.columnNoNulls) ? 0x01 : 0;
            if (type == gweMysql.FIELD_TYPE_BLOB) flags |= 0x10;
            if (number && !meta.isSigned(i)) flags |= 0x20;
            writeLenString(packet, meta.getTableName(i).getBytes(StandardCharsets.UTF_8));
            writeLenString(packet, meta.getColumnLabel(i).getBytes(StandardCharsets.UTF_8));
            packet.write(3);
            writeNumber(packet, Math.min(meta.getColumnDisplaySize(i), 0xFFFFFF), 3);
            packet.write(1);
            packet.write(type);
            packet.write(2);
            packet.write(flags);
            packet.write(meta.getScale(i));
            send(packet);
         }
         packet.write(254);
         send(packet);
         while (rows.next())
         {
            for (int i = 1; i <= columns; i++)
            {
               String text = rows.getString(i);
               byte[] value = (types[i] == gweMysql.FIELD_TYPE_BLOB) ? rows.getBytes(i)
                  : (text == null) ? null : text.getBytes(StandardCharsets.UTF_8);
               if (value == null) packet.write(251);
               else writeLenString(packet, value);
            }
            send(packet);
         }
         packet.write(254);
         send(packet);
      }
      catch (SQLException e)
      {
         error(e.getMessage());
      }
   }

   static int typeCode(int type)
   {
      switch (type)
      {
         case Types.SMALLINT:
         case Types.TINYINT:       return gweMysql.FIELD_TYPE_SHORT;
         case Types.INTEGER:       return gweMysql.FIELD_TYPE_LONG;
         case Types.BIGINT:        return gweMysql.FIELD_TYPE_LONGLONG;
         case Types.REAL:          return gweMysql.FIELD_TYPE_FLOAT;
         case Types.DOUBLE:        return gweMysql.FIELD_TYPE_DOUBLE;
         case Types.DECIMAL:       return gweMysql.FIELD_TYPE_DECIMAL;
         case Types.DATE:          return gweMysql.FIELD_TYPE_DATE;
         case Types.TIME:          return gweMysql.FIELD_TYPE_TIME;
         case Types.TIMESTAMP:     return gweMysql.FIELD_TYPE_DATETIME;
         case Types.BINARY:
         case Types.VARBINARY:
         case Types.LONGVARBINARY:
         case Types.BLOB:          return gweMysql.FIELD_TYPE_BLOB;
         case Types.CHAR:          return gweMysql.FIELD_TYPE_STRING;
         default:                  return gweMysql.FIELD_TYPE_VAR_STRING;
      }
   }

   /**
    * The 3.20 scramble of a password with the greeting's seed, as the server works it out to
    * compare with what the client sent.
    */
   static String crypt(String password, String seed)
   {
      long max = 0x1FFFFFF;
      long seed1 = (hash(password) ^ hash(seed)) % max;
      long seed2 = seed1 / 2;
      StringBuilder crypted = new StringBuilder();
      for (int i = 0; i < seed.length(); i++)
      {
         seed1 = (seed1 * 3 + seed2) % max;
         seed2 = (seed1 + seed2 + 33) % max;
         crypted.append((char) Math.floor(64.0 + (double) seed1 / max * 31));
      }
      return crypted.toString();
   }

   static long hash(String s)
   {
      long nr = 1345345333;
      long add = 7;
      for (char c : s.replace(" ", "").replace("\t", "").toCharArray())
      {
         nr ^= (((nr & 63) + add) * c) + (nr << 8);
         add += c;
      }
      return nr & 0x7FFFFFFF;
   }

   void ok(long affected, long insertId)
   throws IOException
   {
      ByteArrayOutputStream packet = new ByteArrayOutputStream();
      packet.write(0);
      writeLength(packet, affected);
      writeLength(packet, insertId);
      send(packet);
   }

   void error(String message)
   throws IOException
   {
      ByteArrayOutputStream packet = new ByteArrayOutputStream();
      packet.write(255);
      writeString(packet, message);
      send(packet);
   }

   /**
    * Reads a packet's body; the answers to it count their sequence on from its own.
    */
   byte[] read()
   throws IOException
   {
      int length = in.readUnsignedByte() | (in.readUnsignedByte() << 8) | (in.readUnsignedByte() << 16);
      sequence = in.readUnsignedByte();
      byte[] body = new byte[length];
      in.readFully(body);
      return body;
   }

   /**
    * Sends the packet's body with the next sequence number and empties it.
    */
   void send(ByteArrayOutputStream body)
   throws IOException
   {
      int length = body.size();
      out.write(new byte[] { (byte) length, (byte) (length >> 8), (byte) (length >> 16), (byte) ++sequence });
      body.writeTo(out);
      out.flush();
      body.reset();
   }

   static void writeString(ByteArrayOutputStream packet, String s)
   {
      packet.writeBytes(s.getBytes(StandardCharsets.UTF_8));
      packet.write(0);
   }

   static void writeLenString(ByteArrayOutputStream packet, byte[] value)
   {
      writeLength(packet, value.length);
      packet.writeBytes(value);
   }

   static void writeLength(ByteArrayOutputStream packet, long n)
   {
      if (n < 251)
         packet.write((int) n);
      else if (n < 0x10000)
      {
         packet.write(252);
         writeNumber(packet, n, 2);
      }
      else if (n < 0x1000000)
      {
         packet.write(253);
         writeNumber(packet, n, 3);
      }
      else
      {
         packet.write(254);
         writeNumber(packet, n, 8);
      }
   }

   static void writeNumber(ByteArrayOutputStream packet, long n, int bytes)
   {
      for (int i = 0; i < bytes; i++)
         packet.write((int) (n >> (8 * i)));
   }
}
