/*
 * Converts a dip value to whole pixels using the device's display density.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DensityUtils5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7024703036931844445L);
    }

    public DensityUtils5() {
    }

    public static int dipToPx(Context context, float f) {
        // Adds 0.5 before truncating, which rounds non-negative results half up. For example, 10
        // dip at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return PatchProxy.isSupport(new Object[]{context, new Float(f)}, null, changeQuickRedirect, 6926640) ? ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Float(f)}, null, changeQuickRedirect, 6926640)).intValue() : (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
