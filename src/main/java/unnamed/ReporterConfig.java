/*
 * Provides static registry and settings for reporting. It keeps one listener and one reporter,
 * each from its first registration, and fixes debug flags and limits in the static block. URL
 * processing and record sending are passed to ReportManager. In the four methods that check
 * PatchProxy, a supported patch runs in place of the method body.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReporterConfig {
    public static DebugConfig2 listener;
    public static StringMatcher reporter;
    public static boolean debugEnabled;
    public static boolean enabled;

    public static int maxRetries;

    static {
        Paladin.record(-423554036814087669L);
        debugEnabled = false;
        enabled = false;
        maxRetries = 10;
        // bufferSize is assigned here before its declaration further down. That declaration has no
        // initializer, so 592 stays.
        bufferSize = 592;
    }

    // Only the first registered listener is kept
    public synchronized static void registerListener(DebugConfig2 listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = ReporterConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5352321)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5352321);
        } else if (ReporterConfig.listener != null) {
        } else {
            // A null argument while none is set leaves the listener null, so a later call can
            // still register one.
            ReporterConfig.listener = listener;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static int bufferSize;

    public static void registerReporter(StringMatcher reporter) {
        Object[] objArr = {reporter};
        ChangeQuickRedirect changeQuickRedirect = ReporterConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6239772)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6239772);
        } else if (ReporterConfig.reporter != null) {
        } else {
            ReporterConfig.reporter = reporter;
        }
    }

    /**
     * Returns ReportManager's result for the url unchanged unless a patch handles the call.
     */
    public static String processUrl(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = ReporterConfig.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16605679) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16605679) : ReportManager.processUrl(url);
    }

    public static DebugConfig2 getListener() {
        return listener;
    }

    public static int getBufferSize() {
        return bufferSize;
    }

    /**
     * The reporter is null until registerReporter has stored one.
     */
    @Nullable
    public static StringMatcher getReporter() {
        return reporter;
    }

    /**
     * Both arguments go to ReportManager as given unless a patch handles the call.
     */
    public static void sendRecord(String obj, ReportConfig reportConfig) {
        Object[] objArr = {obj, reportConfig};
        ChangeQuickRedirect changeQuickRedirect = ReporterConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 105420)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 105420);
        } else {
            ReportManager.sendRecord(obj, reportConfig);
        }
    }
}
