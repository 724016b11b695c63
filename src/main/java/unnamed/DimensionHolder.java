/*
 * Plain holder of three public int measurements, width, height and gap, with no behavior.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class DimensionHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int width;
    public int height;
    public int gap;

    static {
        com.meituan.android.paladin.a.c(1435726815250352532L);
    }
}
