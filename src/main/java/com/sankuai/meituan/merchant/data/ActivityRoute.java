package com.sankuai.meituan.merchant.data;

import android.app.Activity;

/**
 * The native screens that {@link MerchantURI#startActivity} opens for a merchant:// path. Each
 * route copies sourceKeys[i] (from the caller's bundle, else the uri's query) into the intent
 * extra targetKeys[i]; the two arrays line up by index. The screens are named, not linked, so
 * that the router doesn't need every screen to build: a route whose screen isn't in the app
 * answers no path.
 */
public enum ActivityRoute {
    FEEDBACKS("/feedbacks", "com.sankuai.meituan.merchant.feedback.FeedbackActivity"),
    DATACENTER("/mdatacenter_new", "com.sankuai.meituan.merchant.datacenter.BusinessActivity"),
    COUPONS("/coupons", "com.sankuai.meituan.merchant.coupons.ConsumeActivity"),
    DEALS("/deals", "com.sankuai.meituan.merchant.deal.DealListActivity"),
    BILLS("/bills", "com.sankuai.meituan.merchant.bills.BillsActivity"),
    POIMANAGE("/poimanage", "com.sankuai.meituan.merchant.poicreate.PoiListActivity"),
    WEBVIEW("/webview", "com.sankuai.meituan.merchant.more.WebviewActivity", new String[]{"url"}, new String[]{"url"});

    public final String path;
    public final Class<? extends Activity> activityClass;
    public final String[] sourceKeys;
    public final String[] targetKeys;

    ActivityRoute(String path, String activityClass) {
        this(path, activityClass, MerchantURI.EMPTY, MerchantURI.EMPTY);
    }

    ActivityRoute(String path, String activityClass, String[] sourceKeys, String[] targetKeys) {
        this.path = path;
        this.activityClass = load(activityClass);
        this.sourceKeys = sourceKeys;
        this.targetKeys = targetKeys;
    }

    /** The route of a uri path, or null when no screen answers it. */
    public static ActivityRoute fromPath(String path) {
        if (path == null) {
            return null;
        }
        for (ActivityRoute route : values()) {
            if (route.path.equals(path)) {
                return route.activityClass != null ? route : null;
            }
        }
        return null;
    }

    private static Class<? extends Activity> load(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }
}
