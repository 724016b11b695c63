/*
 * Gathers the visible top-level window views of the activity's window manager. getRootViewInfos
 * reads the global root list and layout-params list through reflection and passes them to
 * collectVisibleViews, which pairs each shown root view with the params at the same index in a
 * FloatingWindow. Any exception yields an empty list. Both methods first ask PatchProxy whether a
 * replacement is registered and return its result if so.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class WindowRootCollector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int windowCount;
    public static int flags;

    static {
        com.meituan.android.paladin.a.c(3798125057911769326L);
        windowCount = 0;
        flags = 0;
    }

    public static List<FloatingWindow> getRootViewInfos(Activity activity) {
        Object[] objArr = new Object[]{activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this method id, the body is skipped and the
        // dispatched result is returned.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14269856)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14269856);
        }
        try {
            activity.getWindowManager();
            // Reads the window manager's global root views and their layout params via reflection
            Object mGlobal = ReflectUtils2.getFieldValue("mGlobal", activity.getWindowManager());
            Object objRoots = ReflectUtils2.getFieldValue("mRoots", mGlobal);
            Object objParams = ReflectUtils2.getFieldValue("mParams", mGlobal);
            // Both lists become arrays so index i in one matches index i in the other.
            Object arrayObj = ((List) objRoots).toArray();
            List<WindowManager.LayoutParams> listParams = (List) objParams;
            WindowManager.LayoutParams[] paramsArray = new WindowManager.LayoutParams[listParams.size()];
            listParams.toArray(paramsArray);

            return collectVisibleViews((Object[]) arrayObj, paramsArray);

        } catch (Exception ignored) {
        }
        // Reached after any exception, such as a missing field or failed cast, so callers get an
        // empty list.
        return new ArrayList<FloatingWindow>();
    }

    private static List<FloatingWindow> collectVisibleViews(Object[] array,
                                                            WindowManager.LayoutParams[] layoutParamsarray)
            throws
            NoSuchFieldException, IllegalAccessException {
        Object[] objArr = new Object[]{array, layoutParamsarray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11033413)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11033413);
        }
        List<FloatingWindow> floatingWindows = new ArrayList<>();
        // A params array shorter than the roots array throws ArrayIndexOutOfBoundsException, which
        // getRootViewInfos turns into an empty result.
        for (int i = 0; i < array.length; i++) {
            View view = (View) ReflectUtils2.getFieldValue("mView", array[i]);
            // Roots with no view or a hidden view are dropped; three roots with the second hidden
            // give two records holding params 0 and 2.
            if (view != null && view.isShown()) {
                FloatingWindow floatingWindow = new FloatingWindow();
                floatingWindow.anchorView = view;
                floatingWindow.layoutParams = layoutParamsarray[i];
                floatingWindows.add(floatingWindow);
            }
        }
        return floatingWindows;
    }

    public static int getWindowCount() {
        return windowCount;
    }

    public static int getFlags() {
        return flags;
    }
}
