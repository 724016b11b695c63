/*
 * Plain mutable holder of a title, an index, two float ratios and a mode, with no behavior of its
 * own.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class DisplayInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public int index;
    public float ratioX;
    public float ratioY;
    public int mode;
}
