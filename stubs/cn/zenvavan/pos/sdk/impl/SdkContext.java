/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.pos.sdk), which is not served. Only the
 * members the app calls, under the names it calls them by. This host has no WangPOS terminal.
 */
package cn.zenvavan.pos.sdk.impl;

import java.util.Locale;

/** The terminal connection as the SDK's later device classes see it (see WeiposConnector). */
public class SdkContext extends WeiposConnector {

    SdkContext() {
    }

    public static SdkContext getInstance() {
        return (SdkContext) WeiposConnector.getInstance();
    }

    /** Whether the entry's init has handed in the app context. */
    public boolean isInitialized() {
        return getContext() != null;
    }

    public String getLanguage() {
        return getContext() == null ? Locale.getDefault().getLanguage()
                : getContext().getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public void reportError(String message) {
        showError(message);
    }

    public static boolean isChinese(String language) {
        return "zh".equals(language);
    }
}
