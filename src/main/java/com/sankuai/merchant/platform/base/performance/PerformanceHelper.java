package com.sankuai.merchant.platform.base.performance;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Routes page content through {@link MerchantHertzLayout} so the first draw of each page can be
 * measured. The page name is the class name of the activity or fragment.
 */
public class PerformanceHelper {
    private static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static String getPageName(Object page) {
        return page == null ? "" : page.getClass().getName();
    }

    /**
     * Wraps the view in a MerchantHertzLayout named after the activity while enabled; a null view
     * is returned as it is.
     */
    public static View wrapContentView(Activity activity, View view) {
        if (!enabled || view == null) {
            return view;
        }
        return MerchantHertzLayout.wrapViewInLayout(getPageName(activity), view);
    }

    /**
     * Inflates the layout without a parent and wraps it as {@link #wrapContentView} does.
     */
    public static View inflateContentView(Activity activity, LayoutInflater inflater, int layoutId) {
        return wrapContentView(activity, inflater.inflate(layoutId, null));
    }
}
