/*
 * Settings holder of public size, offset, spacing, column, text, id and timestamp fields, plus an
 * optional padding block. The constructor sets only opacity to 100, leaving other numbers at zero
 * and strings and padding null.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RenderConfig2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int columns;
    public int height;
    public String id;
    public int offsetX;
    public int offsetY;
    public int opacity;
    /**
     * Stays null unless assigned, so readers must check it before reading its sides.
     */
    @Nullable
    public Padding padding;
    public int spacing;
    public String subtitle;
    public String title;
    public long timestamp;
    public int width;

    static {
        com.meituan.android.paladin.a.c(-6495234844009655201L);
    }

    public static class Padding {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int bottom;
        public int left;
        public int right;
        public int top;
    }

    public RenderConfig2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12016873)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12016873);
            return;
        }
        // The default of 100 is skipped when a patch handles the constructor.
        opacity = 100;
    }
}
