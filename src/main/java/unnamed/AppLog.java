/*
 * Static logging helpers that pass a message to the logger held by AppConfig12.instance, as
 * verbose, tagged, info or debug output. Each method first lets PatchProxy run a patched body in
 * its place, and otherwise drops the message silently when no logger is set.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppLog {
    /**
     * Patch redirect that every method of the class hands to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4426249369184645478L);
    }

    public static void logVerbose(String msg) {
        Object[] args = {msg};
        // When PatchProxy reports a patch for this method, the patched code handles the message
        // and the body below is skipped.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7982797)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7982797);
            return;
        }
        // With no logger configured, the message is dropped without an error.
        if (AppConfig12.instance.getLogger() != null) {
            AppConfig12.instance.getLogger().verbose(msg);
        }
    }


    public static void logWithTag(String tag, String msg) {
        Object[] args = {tag, msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15004235)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15004235);
            return;
        }
        if (AppConfig12.instance.getLogger() != null) {
            AppConfig12.instance.getLogger().log(tag, msg);
        }
    }

    public static void logInfo(String msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7739484)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7739484);
            return;
        }
        if (AppConfig12.instance.getLogger() != null) {
            AppConfig12.instance.getLogger().info(msg);
        }
    }

    public static void logDebug(String msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7449739)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7449739);
            return;
        }
        if (AppConfig12.instance.getLogger() != null) {
            AppConfig12.instance.getLogger().debug(msg);
        }
    }

}
