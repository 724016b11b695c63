/*
 * Converts density-independent pixels to whole pixels using the context's display density. When
 * PatchProxy reports support for the call, the redirect supplies the result instead.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DensityUtils4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8482003895292261337L);
    }

    public static int dpToPx(Context context, float dpValue) {
        Object[] objArr = {context, new Float(dpValue)};
        ChangeQuickRedirect changeQuickRedirect = DensityUtils4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2495168)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2495168)).intValue();
        }
        // Adding 0.5 before the int cast rounds the value: 1.5 dp at density 1.5 gives 2.25 + 0.5
        // = 2.75, which becomes 2.
        return (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
