/*
 * Two static logging helpers that pass a class tag, subTitle and desc on to NovaCodeLog, each
 * through a different call. title reaches only the text built under the flag check. Either method
 * can be replaced through PatchProxy.
 */
package unnamed;

import com.dianping.codelog.NovaCodeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogUtils5 {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(1381456726607485012L);
  }

  /**
   * title is not passed on; only subTitle and desc reach the log call along with the tag.
   */
  public static void logInfo(Class tag, String title, String subTitle, String desc) {
    Object[] objArr = {tag, title, subTitle, desc};
    ChangeQuickRedirect changeQuickRedirect = LogUtils5.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2156005)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2156005);
      return;
    }
    if (com.dianping.starman2.b.d) {
      // the built text is not used
      new StringBuilder().append(subTitle).append("/").append(title);
    }
    NovaCodeLog.b(tag, subTitle, desc);
  }

  /**
   * Same flow as logInfo, differing only in its patch number and the NovaCodeLog call it ends
   * with.
   */
  public static void logWarning(Class tag, String title, String subTitle, String desc) {
    Object[] objArr = {tag, title, subTitle, desc};
    ChangeQuickRedirect changeQuickRedirect = LogUtils5.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14591004)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14591004);
      return;
    }
    if (com.dianping.starman2.b.d) {
      // the built text is not used
      new StringBuilder().append(subTitle).append("/").append(title);
    }
    NovaCodeLog.f(tag, subTitle, desc);
  }
}
