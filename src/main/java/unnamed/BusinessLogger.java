/*
 * Writes a business log line to Logan, prefixed with "General, business::".
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BusinessLogger {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-6601372946523365401L);
  }

  public static void logBusiness(String str) {
    Object[] objArr = {str};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3037799)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3037799);
      return;
    }
    // Any Throwable from the logger is swallowed, so logging never fails the caller.
    try {
      Logan.w("General, business::" + str, 3);
    } catch (Throwable th) {
    }
  }
}
