/*
 * Lazily created shared instance that marks a message's listener as sending and then passes the
 * message and listener to a TaskCallback3. If none has been assigned by the first call, it creates
 * a MessageSendHandler for that role.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendController implements ResultCallback52 {
  /**
   * volatile makes the double-checked creation in getInstance publish a fully built object to
   * other threads.
   */
  public static volatile SendController instance;
  public TaskCallback3 sender;
  public String tag;
  public static ChangeQuickRedirect changeQuickRedirect;
  static {
    com.meituan.android.paladin.a.c(7725591262953567739L);
  }

  public SendController() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SendController.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11297035)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11297035);
    } else {
      tag = SendController.class.getSimpleName();
    }
  }

  public static SendController getInstance() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SendController.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11254507)) {
      return (SendController) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11254507);
    }
    if (instance == null) {
      synchronized (SendController.class) {
        // Checked again under the class lock, so two threads that both pass the first check still
        // create only one instance.
        if (instance == null) {
          instance = new SendController();
        }
      }
    }
    return instance;
  }

  @Override
  public void onResult(ChatMessage message, MessageSendListener listener) {
    Object[] objArr = {message, listener};
    ChangeQuickRedirect changeQuickRedirect = SendController.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12049486)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12049486);
      return;
    }
    new StringBuilder().append(tag).append("Send");

    // A null listener is allowed. Otherwise it hears sending before the message is handed on.
    if (listener != null) {
      listener.sending();
    }
    // A sender assigned to the public field beforehand is kept. Otherwise the first onResult
    // creates one and later calls reuse it.
    if (sender == null) {
      sender = new MessageSendHandler();
    }
    sender.handle(message, listener);
  }
}
