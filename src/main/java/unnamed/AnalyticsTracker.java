package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Click statistics of the SSO login screens: each click is recorded under its bid with its
 * parameters (in the log; the app's statistics service is not part of the SSO screens).
 */
public class AnalyticsTracker {
    private static final String TAG = "SsoAnalytics";

    /** A fresh parameter map of a click. */
    public static Map<String, Object> newParams() {
        return new HashMap<>();
    }

    public static Map<String, Object> createParams() {
        return newParams();
    }

    public static void trackClick(Object page, String bid, Map params) {
        Log.i(TAG, (page == null ? "" : page.getClass().getSimpleName()) + " click " + bid + " " + params);
    }

    /** A click on the page with the given cid. */
    public static void trackClick(Object page, String bid, String cid, Map params) {
        Log.i(TAG, cid + " click " + bid + " " + params);
    }
}
