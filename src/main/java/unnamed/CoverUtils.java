/*
 * Tells a view's cover update observer that its cover has changed, when the view exposes such an
 * observer.
 */
package unnamed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CoverUtils {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(3776667113504140026L);
  }

  public static void notifyCoverUpdated(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12970163)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12970163);
    } else if (view instanceof CoverUpdateHost) {
      CoverUpdateObserver coverUpdateObserver = ((CoverUpdateHost) view).getCoverUpdateObserver();
      if (coverUpdateObserver != null) {
        coverUpdateObserver.onCoverUpdated();
      }
    }
  }
}
