package com.meituan.epassport.modules.password;

/**
 * Statistics keys of the find-password screens. mode is the launch type (1 by account, 2 by phone,
 * 3 find the tenant) and step the screen's place in the flow (0 verify, 1 account / SMS, 2 reset).
 */
public final class PasswordTrackKeys {

    private static final String[] MODES = {"", "account", "phone", "tenant"};

    private PasswordTrackKeys() {
    }

    private static String name(int mode, int step) {
        String modeName = mode > 0 && mode < MODES.length ? MODES[mode] : String.valueOf(mode);
        return "epassport_find_password_" + modeName + "_" + step;
    }

    /** The page id (cid) of the screen. */
    public static String pageKey(int mode, int step) {
        return "c_" + name(mode, step);
    }

    /** The event id (bid) of the screen's main action. */
    public static String eventKey(int mode, int step) {
        return "b_" + name(mode, step);
    }

    /** The key under which the screen's page info is kept. */
    public static String extraKey(int mode, int step) {
        return "p_" + name(mode, step);
    }

    public static String getPageKey(int mode, int step) {
        return pageKey(mode, step);
    }

    public static String getPageInfo(int mode, int step) {
        return extraKey(mode, step);
    }
}
