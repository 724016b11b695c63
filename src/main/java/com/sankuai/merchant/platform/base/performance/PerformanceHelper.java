package com.sankuai.merchant.platform.base.performance;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes page content through {@link MerchantHertzLayout} so the first draw of each page can be
 * measured. The page name is the class name of the activity or fragment.
 */
public class PerformanceHelper {
    private static volatile boolean enabled = true;
    /**
     * Fragment pages alive now, by identity, each with its page name; filled between a fragment's
     * create (or view created) and its destroy.
     */
    private static final Map<Object, String> livePages = Collections.synchronizedMap(new LinkedHashMap<Object, String>());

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
     * Same as {@link #inflateContentView}.
     */
    public static View wrapContentView(Activity activity, LayoutInflater inflater, int layoutId) {
        return inflateContentView(activity, inflater, layoutId);
    }

    /**
     * Inflates the layout without a parent and wraps it as {@link #wrapContentView} does.
     */
    public static View inflateContentView(Activity activity, LayoutInflater inflater, int layoutId) {
        return wrapContentView(activity, inflater.inflate(layoutId, null));
    }

    /**
     * Same switch as {@link #isEnabled}: Hertz measuring is on while this helper is enabled.
     */
    public static boolean isHertzEnabled() {
        return enabled;
    }

    /**
     * Records the fragment as a live page once its view exists (a repeat call keeps one entry).
     */
    public static void onFragmentViewCreated(Object fragment) {
        if (fragment != null) {
            livePages.put(fragment, getPageName(fragment));
        }
    }

    public static void onFragmentCreate(Object fragment) {
        onFragmentViewCreated(fragment);
    }

    /**
     * Forgets the fragment so a destroyed page no longer counts as live.
     */
    public static void onFragmentDestroyed(Object fragment) {
        if (fragment != null) {
            livePages.remove(fragment);
        }
    }

    public static void onFragmentDestroy(Object fragment) {
        onFragmentDestroyed(fragment);
    }

    /**
     * True while a fragment with this page name is between create and destroy.
     */
    public static boolean isPageAlive(String pageName) {
        synchronized (livePages) {
            return livePages.containsValue(pageName);
        }
    }
}
