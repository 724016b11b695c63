/*
 * Forwards tagged video log lines to VideoStatistics for asynchronous recording. logDebug,
 * logWarning and logInfo make the same logAsync call and differ only in their patch ids, so the
 * level does not change what is recorded. info and error just delegate. Each method then checks
 * VideoUploadManager's wifi-only setting and, when it is on, builds a "Video_"-prefixed tag.
 */
package unnamed;

import com.meituan.poi.video.manager.VideoUploadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(2682899331152110994L);
    }

    /**
     * Records unconditionally: the wifi-only check runs after logAsync and does not gate it.
     */
    public static void logDebug(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // With a supported patch the call is dispatched and nothing reaches VideoStatistics.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13443631)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13443631);
            return;
        }
        VideoStatistics.getInstance().logAsync(str, str2);
        if (VideoUploadManager.getInstance().isWifiOnly()) {
            new StringBuilder().append("Video_").append(str);
        }
    }

    public static void logWarning(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2025827)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2025827);
            return;
        }
        VideoStatistics.getInstance().logAsync(str, str2);
        if (VideoUploadManager.getInstance().isWifiOnly()) {
            new StringBuilder().append("Video_").append(str);
        }
    }

    public static void logInfo(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2853052)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2853052);
            return;
        }
        VideoStatistics.getInstance().logAsync(str, str2);
        if (VideoUploadManager.getInstance().isWifiOnly()) {
            new StringBuilder().append("Video_").append(str);
        }
    }

    /** Same as logInfo. */
    public static void info(String tag, String message) {
        logInfo(tag, message);
    }

    /** An error line, recorded as a warning. */
    public static void error(String tag, String message) {
        logWarning(tag, message);
    }
}
