package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * Which pages the FMP measuring follows, by the Horn switches of {@link FmpHornConfig}: all pages
 * while the SDK is on, less those on the page blacklist. The first page it follows in a process is
 * the cold start's.
 */
public final class StartupChecker {

    private static volatile boolean pageSeen;
    private static volatile boolean coldStartPage;

    private StartupChecker() {
    }

    public static boolean isEnabled() {
        return FmpHornConfig.isSdkEnable();
    }

    public static boolean shouldTrack(Activity activity) {
        if (activity == null || !isEnabled()) {
            return false;
        }
        List<String> blacklist = FmpHornConfig.getPageBlacklist();
        if (blacklist != null && blacklist.contains(activity.getClass().getName())) {
            return false;
        }
        coldStartPage = !pageSeen;
        pageSeen = true;
        return true;
    }

    /** Whether the page being measured opened the process, while cold start measuring is on. */
    public static boolean isColdStart() {
        return coldStartPage && FmpHornConfig.isColdStartEnable();
    }
}
