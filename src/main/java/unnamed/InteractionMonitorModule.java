/*
 * Exposes a synchronous InteractionMonitor module method that acknowledges a touch event report,
 * ignores all four arguments and always returns true.
 */
package unnamed;

import com.meituan.msc.modules.manager.MSCMethod;
import com.meituan.msc.modules.manager.ModuleName;
import com.meituan.robust.ChangeQuickRedirect;

@ModuleName(name = "InteractionMonitor")
public class InteractionMonitorModule extends BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7685556970508594407L);
    }

    @MSCMethod(isSync = true)
    public boolean ackTouchEvent(String extraInfo, int errorCount, boolean isTimeout, String touchTime) {
        return true;
    }
}
