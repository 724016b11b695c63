/*
 * Supplies page and screen facts to GAPageInfoProvider consumers. The constructor reads the
 * default display's pixel size and the context's runtime class name once, and the getters return
 * those stored values. Header and footer heights are fixed at zero, the view map, marked-view list
 * and clone user info are null, and needShowGAView is always true.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.dianping.widget.view.GAUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class PageScreenInfo implements GAPageInfoProvider {
  public static ChangeQuickRedirect changeQuickRedirect;
  public String pageName;
  public int screenWidth;
  public int screenHeight;

  static {
    com.meituan.android.paladin.a.c(-7185067973309399903L);
  }

  public PageScreenInfo(Context context) {
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect = PageScreenInfo.changeQuickRedirect;
    // When PatchProxy reports a patch for this constructor, the patched code runs instead, and
    // every field keeps its default (null name, zero sizes).
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12471593)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12471593);
      return;
    }
    // A null context likewise leaves pageName null and both sizes 0.
    if (context == null) {
      return;
    }
    DisplayMetrics displayMetrics = new DisplayMetrics();
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
    screenHeight = displayMetrics.heightPixels;
    screenWidth = displayMetrics.widthPixels;
    // getName gives the fully qualified class name of the concrete context, such as an Activity
    // subclass, not a simple name.
    pageName = context.getClass().getName();
  }

  @Override
  public int getGAScreenHeight() {
    return screenHeight;
  }

  @Override
  public int getGAScreenWidth() {
    return screenWidth;
  }

  @Override
  public int getGAHeaderHeight() {
    return 0;
  }

  @Override
  public int getGAFooterHeight() {
    return 0;
  }

  @Override
  public Map<View, String> getGAViews() {
    return null;
  }

  @Override
  public List<String> getGAViewMarked() {
    return null;
  }

  @Override
  public String getPageName() {
    return pageName;
  }

  @Override
  public boolean needShowGAView() {
    return true;
  }


  @Override
  public GAUserInfo getCloneUserInfo() {
    return null;
  }
}
