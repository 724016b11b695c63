/*
 * Computes a view's bounding rectangle in window coordinates from its top-left position in the
 * window and its current width and height.
 */
package unnamed;

import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewRectUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7633439460573865062L);
    }

    public static RectF getViewRectInWindow(@NonNull View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 547089)) {
            return (RectF) PatchProxy.accessDispatch(args, null, redirect, 547089);
        }
        // getLocationInWindow fills index 0 with x and index 1 with y.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        RectF rectF = new RectF();
        rectF.left = (float) location[0];
        rectF.top = (float) location[1];
        // Uses the laid-out size, so the rectangle has zero size before layout. Example: a view at
        // (10, 20) sized 100x50 yields left 10, top 20, right 110, bottom 70.
        rectF.right = rectF.left + ((float) view.getWidth());
        rectF.bottom = rectF.top + ((float) view.getHeight());
        return rectF;
    }
}
