/*
 * Converts dp to whole pixels using the display density. The patch proxy may replace the result.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * UI 尺寸转换工具类
 */
public class DisplayUtils5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7927602068983087937L);
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dpToPx(Context context, float f) {
        Object[] args = {context, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = DisplayUtils5.changeQuickRedirect;
        // When the proxy reports support for this call, its dispatched result replaces the method
        // body.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14357099)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14357099)).intValue();
        }
        // Adding 0.5 before truncating rounds halves up for positive values, e.g. density 2.75 and
        // 10 dp give 27.5 + 0.5, which is 28 px.
        return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
    }
}
