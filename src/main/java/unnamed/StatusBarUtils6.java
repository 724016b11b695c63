/*
 * Static helpers that measure the status bar's top space in pixels for a view, plus a lookup of
 * the android.widget.Editor class in an object's hierarchy. getStatusBarInsetTop first requires a
 * RecceContext and checks isNotFullscreen, then reads the height through getStatusBarHeight below
 * API 23 or from the decor view's root window insets otherwise. Each method first asks PatchProxy
 * whether a patch handles it and, if so, returns the patch's result instead of running its own
 * body.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatusBarUtils6 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(389529104618124911L);
    }
    /**
     * Matches by class name rather than by Class reference, so no reflective lookup of the hidden
     * Editor type is needed; a null obj or a hierarchy without Editor yields Object.class, never
     * null.
     */
    public static Class getEditorClass(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = StatusBarUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1184361)) {
            return (Class) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1184361);
        } else {
            Class<?> cls = obj != null ? obj.getClass() : null;
            // Walk up the hierarchy until android.widget.Editor is found
            while (cls != null && !"android.widget.Editor".equals(cls.getName())) {
                cls = cls.getSuperclass();
            }
            return cls == null ? Object.class : cls;
        }
    }

    public static int getStatusBarHeight(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = StatusBarUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3470647)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3470647)).intValue();
        } else if (context == null || context.getResources() == null) {
            return 0;
        } else {
            Resources resources = context.getResources();
            // getIdentifier returns 0 when the platform has no such dimen, and the next line maps
            // that case to a height of 0.
            int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            return identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
        }
    }

    public static int getStatusBarInsetTop(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = StatusBarUtils6.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 622168)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 622168)).intValue();
        } else if (view == null || !(view.getContext() instanceof RecceContext) || !isNotFullscreen(view)) {
            return 0;
        } else {
            RecceContext recceContext = (RecceContext) view.getContext();
            // View.getRootWindowInsets exists only from API 23 (M), so older devices fall back to
            // the platform dimension resource.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return getStatusBarHeight(recceContext);
            }
            // A missing activity, window or insets (the root insets are null while the decor view
            // is unattached) gives 0 rather than a stale resource value.
            if (recceContext.getCurrentActivity() == null || recceContext.getCurrentActivity().getWindow() == null || recceContext.getCurrentActivity().getWindow().getDecorView().getRootWindowInsets() == null) {
                return 0;
            }
            return recceContext.getCurrentActivity().getWindow().getDecorView().getRootWindowInsets().getStableInsetTop();
        }
    }

    public static boolean isNotFullscreen(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = StatusBarUtils6.changeQuickRedirect;
        // Bit 4 is View.SYSTEM_UI_FLAG_FULLSCREEN; for example, a visibility of 6 gives 6 & 4 = 4,
        // so the view counts as fullscreen and this returns false.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7800387) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7800387)).booleanValue() : (view.getSystemUiVisibility() & 4) == 0;
    }
}
