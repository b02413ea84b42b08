/*
 * Extends IOException so protocol and socket failures share one type.
 */
package gwe.sql;

import java.io.IOException;

public class gweMysqlException extends IOException
{
   public gweMysqlException(String msg)
   {
      super(msg);
   }
   
   public gweMysqlException()
   {
   }
}
