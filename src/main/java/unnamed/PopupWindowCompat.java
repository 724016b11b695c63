/*
 * Applies PopupWindow settings across Android versions. From API 23 the public setters are called
 * directly. On older versions the hidden field or method is looked up by reflection once per
 * process and cached in static fields for later calls. Any reflection failure is swallowed, and
 * the popup is then left unchanged.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PopupWindowCompat {
    /**
     * Null when the lookup failed or has not run yet. The paired Attempted flag tells these two
     * cases apart, so a failed lookup is not repeated.
     */
    private static Field sOverlapAnchorField;
    private static boolean sOverlapAnchorFieldAttempted;
    private static Method sSetWindowLayoutTypeMethod;
    private static boolean sSetWindowLayoutTypeMethodAttempted;

    public static void showAsDropDown(@NonNull PopupWindow popupWindow, @NonNull View anchor, int xoff, int yoff, int gravity) {
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public static void setOverlapAnchor(@NonNull PopupWindow popupWindow, boolean overlapAnchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupWindow.setOverlapAnchor(overlapAnchor);
            return;
        }
        // Before API 23 the flag is only reachable through reflection; the lookup is tried once.
        if (!sOverlapAnchorFieldAttempted) {
            try {
                Field f = PopupWindow.class.getDeclaredField("mOverlapAnchor");
                sOverlapAnchorField = f;
                f.setAccessible(true);
            } catch (NoSuchFieldException e) {
            }
            // Set even after NoSuchFieldException, so every later call in this process skips the
            // lookup and does nothing.
            sOverlapAnchorFieldAttempted = true;
        }
        Field f2 = sOverlapAnchorField;
        if (f2 != null) {
            try {
                f2.set(popupWindow, Boolean.valueOf(overlapAnchor));
            } catch (IllegalAccessException e2) {
            }
        }
    }

    public static void setWindowLayoutType(@NonNull PopupWindow popupWindow, int layoutType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupWindow.setWindowLayoutType(layoutType);
            return;
        }
        // Same once-only pattern as setOverlapAnchor, but any Exception during lookup or invoke is
        // caught, not only a missing member.
        if (!sSetWindowLayoutTypeMethodAttempted) {
            try {
                Method declaredMethod = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", new Class[]{Integer.TYPE});
                sSetWindowLayoutTypeMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            } catch (Exception e) {
            }
            sSetWindowLayoutTypeMethodAttempted = true;
        }
        Method method = sSetWindowLayoutTypeMethod;
        if (method != null) {
            try {
                method.invoke(popupWindow, new Object[]{Integer.valueOf(layoutType)});
            } catch (Exception e2) {
            }
        }
    }

    private PopupWindowCompat() {
    }
}
