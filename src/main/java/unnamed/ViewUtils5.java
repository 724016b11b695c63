/*
 * Two view helpers: one reads the default display's refresh rate as a whole number, and the other
 * detaches a view from its parent so it can be added elsewhere.
 */
package unnamed;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewUtils5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-870392634196374056L);
    }

    /*
     * 获取刷新率
     * */
    public static int getRefreshRate(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15356947)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15356947);
        }
        // -1 is returned for a null context, a missing window manager or display, or any
        // throwable.
        if (context == null) {
            return -1;
        }
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    // Rounded to the nearest int, so 59.94 Hz gives 60 and 90.0 gives 90.
                    return Math.round(defaultDisplay.getRefreshRate());
                }
            }
        } catch (Throwable unused) {
        }
        return -1;
    }

    /*
     * 将 View 从其父布局中移除并返回该 View
     * */
    public static View removeFromParent(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10271381)) {
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10271381);
        }
        // view must be non-null. Only a ViewGroup parent can remove the child; a view with no
        // parent, or with another kind of parent, is returned unchanged.
        ViewParent parent = view.getParent();
        if (parent != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(view);
        }
        // Returning the same view lets a caller detach and re-add it in one expression; Android
        // rejects adding a view that still has a parent.
        return view;
    }
}
