/*
 * Abstract packet with send lifecycle callbacks that subclasses may override; the base versions do
 * nothing except onSendStart, which stores the request id, and monitorCommand returns an empty
 * string.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SendBean extends Packet {
  public static final String TAG = "SendBean";
  public static ChangeQuickRedirect changeQuickRedirect;
  public String requestId;

  public String monitorCommand() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = SendBean.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 587568)) {
      return (String) PatchProxy.accessDispatch(args, this, redirect, 587568);
    }
    return "";
  }

  public void onSendFailed(int code, long cost) {

  }

  /**
   * requestId stays null until a send starts, and each later start overwrites it.
   */
  public void onSendStart(String requestId) {
    this.requestId = requestId;
  }

  public void onSendSuccess(long duration) {

  }

  public void onSendRetry() {

  }


}
