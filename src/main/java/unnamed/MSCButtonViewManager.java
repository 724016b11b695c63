/*
 * View manager that creates MSCButton views, passing the page and component it is built for on to
 * ScrollableViewGroup.
 */
package unnamed;

import android.content.Context;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.button.MSCButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MSCButtonViewManager extends ScrollableViewGroup<MSCButton> {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-2669137073646411801L);
  }

  public MSCButtonViewManager(ReactContext reactContext, int pageId, String componentId) {
    // The superclass constructor must run first, so the PatchProxy check here can only add patched
    // work after base setup, not replace it.
    super(reactContext, pageId, componentId);
    Object[] objArr = {reactContext, new Integer(pageId), componentId};
    ChangeQuickRedirect changeQuickRedirect = MSCButtonViewManager.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9185155)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9185155);
    }
  }

  @Override
  public MSCButton createViewWithContext(Context context, ViewConfig viewConfig) {
    Object[] objArr = {context, viewConfig};
    ChangeQuickRedirect changeQuickRedirect = MSCButtonViewManager.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8615327)) {
      return (MSCButton) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8615327);
    }
    // Each call returns a new button, so no view instance is shared between calls.
    return new MSCButton(context);
  }
}
