/*
 * A Handler bound to a supplied Looper, optionally with a Handler.Callback. Its final
 * dispatchMessage keeps the standard Handler dispatch and prevents further overriding.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler
  extends Handler
{
  public MessageHandler(Looper looper)
  {
    super(looper);
  }
  
  public MessageHandler(Looper looper, Handler.Callback callback)
  {
    super(looper, callback);
  }
  
  @Override
  public final void dispatchMessage(Message message)
  {
    super.dispatchMessage(message);
  }
}
