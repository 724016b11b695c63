package unnamed;

import android.app.Activity;

import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.util.List;

/**
 * The page on top, as the network request control sees it: the top activity's class name, and
 * whether that page is one of the home pages (the config's lvc home page list) for which the
 * launch-time strategy stays on.
 */
public final class PageMonitor {

    private PageMonitor() {
    }

    /** The top activity's class name; null when no activity is known. */
    public static String getTopPage() {
        Activity activity = TopActivityTracker.getInstance().getTopActivity();
        return activity == null ? null : activity.getClass().getName();
    }

    /** Whether the page is listed (by full or simple class name) in the home page list. */
    public static boolean isTracked(String page) {
        if (page == null || page.isEmpty()) {
            return false;
        }
        List<String> pages = TunnelConfigManager.getLvcHomePageList();
        if (pages == null) {
            return false;
        }
        for (String listed : pages) {
            if (listed != null && !listed.isEmpty()
                    && (page.equals(listed) || page.endsWith("." + listed))) {
                return true;
            }
        }
        return false;
    }
}
