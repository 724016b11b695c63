/*
 * Computes a pixel rectangle for one of three fixed item slots by scaling dp offsets with the
 * display density. It measures against the screen width and a height taken as four thirds of that
 * width.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemRectCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8009705006905058153L);
    }

    public static RectF computeRect(int position, Context context) {

        Object[] objArr = {position, context};
        ChangeQuickRedirect changeQuickRedirect = ItemRectCalculator.changeQuickRedirect;
        // If a patch is registered for this call, its result is returned and the computation below
        // is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6682298)) {
            return (RectF) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6682298);
        }
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;

        float density = context.getResources().getDisplayMetrics().density;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The height is derived from the width rather than read from the display, so a 1080 px
        // wide screen gives a height of 1440.
        int height = width * 4 / 3;

        switch (position) {
            // Slot 0 is a full-width band 139 dp tall, inset 15 dp at the sides; at density 3 on
            // 1080 px this gives left 45, right 1035, top 60 and bottom 477.
            case 0:
                left = (int) (15 * density);
                right = width - left;
                top = (int) (20 * density);
                bottom = (int) (top + 139 * density);
                break;
            // Slot 1 is a 139 dp wide column at the left, inset 77 dp from the top and bottom of
            // the derived height.
            case 1:
                left = (int) (20 * density);
                right = (int) (left + 139 * density);
                top = (int) (77 * density);
                bottom = height - top;
                break;
            // Slot 2 mirrors slot 1 against the right edge: right is computed first, and left is
            // derived from it.
            case 2:
                right = (int) (width - 20 * density);
                top = (int) (77 * density);
                bottom = height - top;
                left = (int) (right - 139 * density);
                break;
            // Any other position leaves all four edges at 0, so it returns an empty rectangle at
            // the origin.
            default:
        }

        return new RectF(left, top, right, bottom);
    }
}
