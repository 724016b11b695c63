package com.sankuai.merchant.platform.base;

import com.sankuai.merchant.platform.base.net.switchtestenv.EnvSwitchManager;

/** The older platform screens' view of the app's environment (the one chosen in the test-environment switch). */
public final class AppEnv {

    private AppEnv() {
    }

    /** Whether a test environment is chosen in the environment switch. */
    public static boolean isTestEnv() {
        return EnvSwitchManager.currentEnv != null;
    }

    /** The login name as the sign-in sends it: without the spaces typed around it. */
    public static String formatUsername(String username) {
        return username == null ? "" : username.trim();
    }
}
