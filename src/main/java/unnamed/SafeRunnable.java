/*
 * Runnable whose run calls the subclass's execute and reports any Throwable, errors included, to
 * CrashReporter so that it does not escape to the thread.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SafeRunnable implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;


  public abstract void execute();

  /**
   * Final, so subclasses cannot bypass the catch.
   */
  @Override
  public final void run() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SafeRunnable.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11368306)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11368306);
      return;
    }

    try {
      execute();
    } catch (Throwable e) {
      CrashReporter.reportCrash(e, 1, "safeRun", false);
    }
  }
}
