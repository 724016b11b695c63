package unnamed;

import com.meituan.mtwebkit.internal.MTWebViewConfigManager;

/**
 * Keeps which WebView kernel the last web view used, so a web view of another kernel can start
 * its cookies afresh; on only while the remote switch for it is.
 */
public final class WebViewSessionHelper {

    private WebViewSessionHelper() {
    }

    public static boolean isEnabled() {
        return MTWebViewConfigManager.isSessionIsolationOn();
    }

    /** Never null: "" when no kernel is recorded. */
    public static String lastWebViewType() {
        String type = MTWebViewConfigManager.getLastWebViewType();
        return type == null ? "" : type;
    }

    public static void setLastWebViewType(String type) {
        MTWebViewConfigManager.setLastWebViewType(type);
    }
}
