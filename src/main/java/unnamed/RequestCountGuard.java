/*
 * Keeps a persisted counter under configKey, read through MTWebViewConfigManager.U and written
 * through x0, and reports whether it has gone past 5. The static counting flag gates
 * incrementCount and disableCounting. Once either of them clears the flag, only resetCount and
 * isThresholdExceeded still touch the stored value.
 */
package unnamed;

import com.meituan.mtwebkit.internal.MTWebViewConfigManager;
import com.meituan.mtwebkit.internal.MTWebViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RequestCountGuard {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String configKey;
    public static boolean counting;

    static {
        com.meituan.android.paladin.a.c(-3970263548573799847L);
        configKey = WebViewKeys.getCountKey();
        // Counting starts enabled whenever the class is loaded.
        counting = true;
    }

    public static void incrementCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14821991)) {
            PatchProxy.accessDispatch(args, null, redirect, 14821991);
            return;
        }
        if (!counting) return;
        // Any result other than 2 from MTWebViewManager.t() turns counting off for good, without
        // changing the stored count.
        if (MTWebViewManager.t() != 2) {
            counting = false;
            return;
        }
        int count = MTWebViewConfigManager.U(configKey);
        MTWebViewConfigManager.x0(configKey, count + 1);
    }

    public static void disableCounting() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 48731)) {
            PatchProxy.accessDispatch(args, null, redirect, 48731);
            return;
        }
        if (!counting) return;
        // Zeroes the stored count before stopping, so isThresholdExceeded reports false
        // afterwards, since incrementCount no longer writes; a second call does nothing.
        MTWebViewConfigManager.x0(configKey, 0);
        counting = false;
    }

    public static void resetCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13393943)) {
            PatchProxy.accessDispatch(args, null, redirect, 13393943);
            return;
        }
        MTWebViewConfigManager.x0(configKey, 0);
    }

    public static boolean isThresholdExceeded() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8437221)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 8437221);
        }
        // Strictly greater: counts up to 5 report false, while a sixth incrementCount makes it 6
        // and true.
        return MTWebViewConfigManager.U(configKey) > 5;
    }
}
