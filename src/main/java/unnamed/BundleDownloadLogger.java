/*
 * Sends download warnings to the Logan log under one fixed tag, writing each entry as the caller's
 * tag, a colon and the message, so a null or empty message yields just "tag: ".
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BundleDownloadLogger {

    /**
     * Tag array passed to Logan.w; it holds a single entry, assigned in the static block.
     */
    public static final String[] tags;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(664656162510145616L);
        tags = new String[]{"bundle_service_download"};
    }

    public static void logWarning(final String tag, final String message) {
        Object[] args = {tag, message};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15779803)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15779803);
            return;
        }
        Logan.w(tag + ": " + (TextUtils.isEmpty(message) ? "" : message), 35, BundleDownloadLogger.tags);
    }
}
