/*
 * A mutable holder for three ints, width, height and padding, with no methods of its own.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class ViewDimensions {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int width;
    public int height;
    public int padding;

    static {
        com.meituan.android.paladin.a.c(9197049560971150713L);
    }
}
