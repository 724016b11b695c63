/*
 * Process-wide diagnostic hook object. One shared instance is created when the class loads and is
 * handed out by getInstance, and isDiagnoseEnabled always reports false. The start, end and report
 * hooks only format their arguments into a local message text after the Robust patch check. Apart
 * from that check, flush, attachActivity and reset have no effect.
 */
package unnamed;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PerfDiagnoser {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-3067355176942025516L);
  }

  /**
   * The simple class name, "PerfDiagnoser".
   */
  public static String logTag = PerfDiagnoser.class.getSimpleName();
  public static PerfDiagnoser instance = new PerfDiagnoser();
  public static String currentUrl = null;

  public static PerfDiagnoser getInstance() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7296127)) {
      return (PerfDiagnoser) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7296127);
    }
    // The instance field is public and writable, so it is checked again here and rebuilt if it has
    // been cleared.
    if (instance == null) {
      instance = new PerfDiagnoser();
    }
    return instance;
  }

  /**
   * Returns a fixed false, whatever the state of the instance.
   */
  public static boolean isDiagnoseEnabled() {
    return false;
  }

  public void attachActivity(Activity activity){

  }

  public void reset(){

  }

  public void onDiagnoseEnd(String fmpType, double fmp) {
    // fmp is boxed into the patch argument array together with fmpType.
    Object[] args = {fmpType, fmp};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2985190)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2985190);
      return;
    }
    new StringBuilder().append("【trimVersion】onDiagnoseEnd() called with: fmpType = [").append(fmpType)
        .append("], fmp = [").append(fmp).append("]");
  }

  public void onDiagnoseStart(String url) {
    Object[] args = {url};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15252583)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15252583);
      return;
    }
    new StringBuilder().append("【trimVersion】onDiagnoseStart() called with: url = [").append(url)
        .append("]");
  }

  public void flush() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9036884)) {
      // Unlike the other hooks there is no return after dispatch, but nothing follows it, so the
      // patched path and the plain path both end here.
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9036884);
    }
  }


  /**
   * This hook takes only the view name and, like the others, builds a message text without storing
   * it.
   */
  public void reportUnsupportView2(String viewName) {
    Object[] args = {viewName};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2951531)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2951531);
      return;
    }
    new StringBuilder().append("reportUnsupportView() called with: viewName = [").append(viewName).append("]");
  }
}
