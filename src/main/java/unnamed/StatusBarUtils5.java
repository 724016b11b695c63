/*
 * Makes an activity's layout extend under the status bar and paints the status bar with a given
 * color.
 */
package unnamed;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatusBarUtils5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1733364537772608209L);
    }

    public static void setStatusBarColor3(Activity activity, int color) {
        Object[] objArr = {activity, new Integer(color)};
        ChangeQuickRedirect changeQuickRedirect = StatusBarUtils5.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10138329)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10138329);
            return;
        }
        // 布局延伸到状态栏下方
        activity.getWindow().getDecorView().setSystemUiVisibility(1280);
        // Window.setStatusBarColor is only available from Android API 21.
        activity.getWindow().setStatusBarColor(color);
    }
}
