package com.meituan.epassport.modules.password;

/**
 * Statistics keys of the find-password steps, as the SMS-by-account screen reports them.
 */
public final class BidUtils {

    private BidUtils() {
    }

    /** The page info key of the step. */
    public static String bid(int mode, int step) {
        return PasswordTrackKeys.extraKey(mode, step);
    }

    /** The page id (cid) of the step. */
    public static String mgeTraceId(int mode, int step) {
        return PasswordTrackKeys.pageKey(mode, step);
    }
}
