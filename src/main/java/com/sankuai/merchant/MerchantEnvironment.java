package com.sankuai.merchant;

import android.app.Application;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.doraemon.api.account.AbstractAccountProvider;
import com.meituan.doraemon.sdk.launcher.MCLauncher;

/**
 * The app's side of the Doraemon container: hands MCLauncher the app's values through
 * MCLauncher.IEnvironment. Each getter reads AppShellGlobal when it is called.
 */
public class MerchantEnvironment {

    private static final int MERCHANT_CAT_ID = 14;
    /** Scheme and host of the app's own pages; mini-app routes ("doraemon?...") follow it. */
    private static final String NATIVE_PREFIX = "merchant://e.meituan.com";

    public static void initEnvironment(Application application) {
        MCLauncher.init(application, new Environment());
    }

    static class Environment implements MCLauncher.IEnvironment {
        @Override
        public String getH5Url() {
            return NATIVE_PREFIX + "/webview?url=";
        }

        @Override
        public String getMiniPrefix() {
            return NATIVE_PREFIX;
        }

        @Override
        public String getNativePrefix() {
            return NATIVE_PREFIX;
        }

        @Override
        public String getUUID() {
            return AppShellGlobal.getUuid();
        }

        @Override
        public int getAppCatId() {
            return MERCHANT_CAT_ID;
        }

        @Override
        public String getAppName() {
            return AppShellGlobal.getAppName();
        }

        @Override
        public String getAppVersion() {
            return AppShellGlobal.getAppVersionName();
        }

        @Override
        public String getFingerprint() {
            return AppShellGlobal.getFingerprint();
        }

        /** MRN is started by the app's own launch tasks, so the launcher leaves it alone. */
        @Override
        public boolean isInitRenderEngine() {
            return true;
        }

        /** No account provider stands in the tree for the main process; the container sees none. */
        @Override
        public AbstractAccountProvider getAccountProvider() {
            return null;
        }
    }
}
