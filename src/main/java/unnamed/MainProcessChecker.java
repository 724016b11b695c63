/*
 * Reports whether the given context runs in the app's main process by delegating to ProcessUtils,
 * unless a patch redirect handles the call first.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

public class MainProcessChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isMainProcess(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object)null, changeQuickRedirect, 12688739)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{context}, (Object)null, changeQuickRedirect, 12688739);
        } else {
            // The answer is returned as ProcessUtils gives it.
            return ProcessUtils.isMainProcess(context);
        }
    }

    static {
        com.meituan.android.paladin.a.c(-5645251613477110275L);
    }
}
