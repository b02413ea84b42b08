package gwe.sql;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the packets of one server connection. On the wire a packet is a 3-byte
 * little-endian body length, one sequence byte, then the body. Reads go through the body of the
 * packet last read; writes build the body that send() puts out.
 */
public class gweMysqlPacket
{
   DataInputStream       in;
   DataOutputStream      out;
   byte[]                data = new byte[0];
   int                   pos;
   byte                  packetSequence;
   ByteArrayOutputStream body = new ByteArrayOutputStream();

   public gweMysqlPacket(DataInputStream in, DataOutputStream out)
   {
      this.in  = in;
      this.out = out;
   }

   public void next()
   throws gweMysqlException
   {
      try
      {
         // Java evaluates these reads left to right, so the low byte comes first. The bytes 05 01
         // 00 give a body of 261 bytes.
         int length = in.readUnsignedByte() | (in.readUnsignedByte() << 8) | (in.readUnsignedByte() << 16);
         packetSequence = in.readByte();
         data = new byte[length];
         in.readFully(data);
         pos = 0;
      }
      catch (IOException e)
      {
         throw new gweMysqlException("gweMysqlPacket.next: " + e);
      }
   }

   /**
    * send does not empty the body. Call clear before building the next one, or the old bytes go
    * out again.
    */
   public void send()
   throws gweMysqlException
   {
      try
      {
         int length = body.size();
         // writeByte keeps only the low 8 bits of each shifted value.
         out.writeByte(length);
         out.writeByte(length >> 8);
         out.writeByte(length >> 16);
         // This is a pre-increment. After resetPacketSequence the first packet goes out as 0, and
         // a reply to a server packet numbered n goes out as n+1.
         out.writeByte(++packetSequence);
         body.writeTo(out);
         out.flush();
      }
      catch (IOException e)
      {
         throw new gweMysqlException("gweMysqlPacket.send: " + e);
      }
   }

   /**
    * The next send goes out as sequence 0, as each command starts anew.
    */
   public void resetPacketSequence()
   {
      packetSequence = -1;
   }

   public void clear()                         { body.reset();           }
   public void writeByte(byte b)               { body.write(b);          }
   public void write2Bytes(int i)              { writeNumber(i, 2);      }
   public void write3Bytes(int i)              { writeNumber(i, 3);      }
   public void writeStringNoNull(String s)     { body.writeBytes(s.getBytes(StandardCharsets.UTF_8)); }

   public void writeString(String s)
   {
      writeStringNoNull(s);
      body.write(0);
   }

   void writeNumber(long value, int bytes)
   {
      // The low byte goes first: 0x0102 with 2 bytes writes 02 then 01.
      for (int i = 0; i < bytes; i++)
         body.write((int) (value >> (8 * i)));
   }

   public byte readByte()          { return data[pos++];                }
   public int  ub(byte b)          { return b & 0xff;                   }
   public long read4Bytes()        { return readNumber(4);              }
   public int  readnBytes()        { return (int) readNumber(ub(readByte())); }
   public int  currentPos()        { return pos;                        }
   public void setPos(int pos)     { this.pos = pos;                    }

   long readNumber(int bytes)
   {
      long value = 0;
      for (int i = 0; i < bytes; i++)
         value |= ((long) ub(readByte())) << (8 * i);
      return value;
   }

   /**
    * A length-coded number: 251 marks a NULL column and reads as 0; 252, 253 and 254 are followed
    * by 2, 3 and 8 bytes; any other first byte is the value itself.
    */
   public long readLength()
   {
      int first = ub(readByte());
      switch (first)
      {
         case 251: return 0;
         case 252: return readNumber(2);
         case 253: return readNumber(3);
         case 254: return readNumber(8);
         default:  return first;
      }
   }

   public String readString()
   {
      int start = pos;
      while ((pos < data.length) && (data[pos] != 0))
         pos++;
      // pos++ steps over the terminating zero, so the next read starts after it.
      return new String(data, start, pos++ - start, StandardCharsets.UTF_8);
   }

   public String readLenString()
   {
      int length = (int) readLength();
      pos += length;
      // pos already sits past the text here, so the text starts length bytes back. A length byte 5
      // at pos 10 reads bytes 11 to 15 and leaves pos at 16.
      return new String(data, pos - length, length, StandardCharsets.UTF_8);
   }

   /**
    * The end-of-rows packet is the byte 254 alone; a row starts with 254 only when it is longer.
    */
   public boolean isLastDataPacket()
   {
      return (data.length == 1) && (ub(data[0]) == 254);
   }
}
