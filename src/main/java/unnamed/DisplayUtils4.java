/*
 * Reads the default display's rotation and size through the WindowManager system service of a
 * given Context. Each method first asks PatchProxy whether a patch is registered under
 * changeQuickRedirect for its own numeric id. If so, it returns the dispatched result instead of
 * running its own body.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DisplayUtils4 {

    static {
        Paladin.record(884311246898928213L);
    }

    /**
     * Returns 0 when the context, the window manager or the default display is missing, so callers
     * cannot tell that case apart from a real rotation of 0.
     */
    public static int getRotation2(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DisplayUtils4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13420437)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13420437)).intValue();
        } else if (context == null) {
            return 0;
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (windowManager == null || windowManager.getDefaultDisplay() == null) {
                return 0;
            }
            return windowManager.getDefaultDisplay().getRotation();
        }
    }

    /**
     * Returns null for a null context; otherwise returns a new Point that Display.getSize fills
     * with the width in x and the height in y.
     */
    public static Point getDisplaySize(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DisplayUtils4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6553986)) {
            return (Point) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6553986);
        }
        Point point = null;
        if (context != null) {
            point = new Point();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getSize(point);
        }
        return point;
    }

    /**
     * Shared patch redirect that both methods pass to PatchProxy together with their own ids.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
