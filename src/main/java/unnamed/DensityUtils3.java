/*
 * Converts a dp length to whole pixels using the display density of the given context.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DensityUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2293114772275100866L);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dpToPx(Context context, float dp) {
        Object[] args = {context, dp};
        ChangeQuickRedirect redirect = DensityUtils3.changeQuickRedirect;
        // When PatchProxy reports support for this method, its dispatched result replaces the
        // computation below.
        if (PatchProxy.isSupport(args, null, redirect, 16510898)) {
            return (Integer) PatchProxy.accessDispatch(args, null, redirect, 16510898);
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }
}
