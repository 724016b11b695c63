/*
 * Builds the Fragment hosted by a page view for a URL, and hands out view ids. createFragment
 * picks a provider by a key derived from the URL, loaded through a service loader and cached in a
 * weak map. It then falls back to the MRN and KNB container providers, and finally to a Fragment
 * class named in the URL's query. Any exception yields a blank Fragment, so the result is never
 * null. View ids come either from the platform generator, keeping only even values, or from an
 * internal counter that steps by two.
 */
package com.meituan.android.mrn.component.pageview;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.horn.ComponentHornDelegate;
import com.meituan.android.mrn.horn.IComponentHornConfigInterface;

import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.MetaServiceLoader;

public class MRNPageViewUtils {

    public static final String KEY_PAGE_VIEW_PROVIDER_NAME = "mrn_page_view_provider";
    public static final String KEY_MRN_CONTAINER_PROVIDER = "mrn_page_view_mrn_provider";
    public static final String KEY_KNB_CONTAINER_PROVIDER = "mrn_page_view_knb_provider";
    public static final String KEY_URL = "url";
    public static final String KEY_FRAGMENT_NAME = "fragmentName";
    public static final String KEY_PARSE_QUERY_ARG = "parseQueryArg";

    public static final String TAG = "MRNPageViewUtils";

    /**
     * Next id handed out by internalGenerateViewId; it starts at 2 and advances by 2, so ids run
     * 2, 4, 6 and so on, all even.
     */
    public static final AtomicInteger sNextGeneratedId = new AtomicInteger(2);

    /**
     * Loaded providers, cached by key; keys are held weakly, so an entry whose key string is no
     * longer referenced elsewhere may drop out and be reloaded on the next lookup.
     */
    public static final WeakHashMap<String, IMRNPageViewProvider> serviceList = new WeakHashMap<>();

    /**
     * 创建Fragment
     */
    public static Fragment createFragment(Context context, String mUrl, IMRNPageViewCallback callback) {
        Fragment fragment;
        try {
            // The key is the mrn_page_view_provider query value if the URL has one, otherwise the
            // URL with its query removed.
            String simpleUrl = getSimpleUrl(mUrl);
            fragment = createFragmentWithProvider(context, mUrl, getMRNPageViewProvider(simpleUrl), callback);

            // Null means no provider could be loaded for the key, or the provider itself returned
            // null.
            if (fragment == null) {
                FLog.d(TAG, String.format("url: %s createFragment fail with simpleUrl : %s", mUrl, simpleUrl));
                fragment = createFragmentWithProvider(context, mUrl, getMRNPageViewProvider(KEY_MRN_CONTAINER_PROVIDER), callback);
            }

            if (fragment == null) {
                FLog.d(TAG, String.format("url: %s createFragment fail with mrn provider key : %s", mUrl, KEY_MRN_CONTAINER_PROVIDER));
                fragment = createFragmentWithProvider(context, mUrl, getMRNPageViewProvider(KEY_KNB_CONTAINER_PROVIDER), callback);
            }

            if (fragment == null) {
                FLog.d(TAG, String.format("url: %s createFragment fail with knb provider key : %s", mUrl, KEY_KNB_CONTAINER_PROVIDER));
                fragment = createCustomFragment(context, mUrl);
            }
        } catch (Exception e) {
            fragment = new Fragment();
            FLog.e(TAG, String.format("url: %s createFragment error: %s", mUrl, e.getMessage()));
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Generate a value suitable for use in {@link View#setId}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        IComponentHornConfigInterface iComponentHornConfigInterface = ComponentHornDelegate.getHornConfig();
        // When there is no horn config, or its flag is off, the internal counter supplies the id.
        if (iComponentHornConfigInterface == null || !iComponentHornConfigInterface.enableGenerateViewId()) {
            return internalGenerateViewId();
        }
        // 设置ViewID均保持为偶数
        do {
            // Each call to View.generateViewId uses up one id, so an odd result is discarded and
            // the loop asks again; the next call usually returns an even value.
            final int viewId = View.generateViewId();
            if (viewId % 2 == 0) {
                return viewId;
            }
        } while (true);
    }

    /**
     * Returns the cached provider, otherwise the first service registered under the key, or null
     * if none loads; on an empty list get(0) throws, the exception is caught, and provider stays
     * null.
     */
    private static IMRNPageViewProvider getMRNPageViewProvider(String nameKey) {
        IMRNPageViewProvider provider = serviceList.get(nameKey);
        if (provider == null) {
            try {
                List<IMRNPageViewProvider> providers = MetaServiceLoader.loadServices(IMRNPageViewProvider.class, nameKey);
                provider = providers.get(0);
                try {
                    serviceList.put(nameKey, provider);
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
            }
        }
        return provider;
    }

    private static String getSimpleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        Uri uri = Uri.parse(url);
        String simpleUrl = uri.getQueryParameter("mrn_page_view_provider");
        if (!TextUtils.isEmpty(simpleUrl)) {
            return simpleUrl;
        }

        String newBaseUrl = uri.buildUpon().clearQuery().toString();

        return newBaseUrl;

    }

    /**
     * A lock-free loop reads the counter, computes the next value, and retries if another thread
     * changed the counter in between.
     */
    private static int internalGenerateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero;
            // clamp to the range under that
            int newValue = result + 2;
            // Example: with the counter at 0x00fffffe, newValue becomes 0x01000000, which is over
            // the limit, so 0x00fffffe is returned and the counter restarts at 2.
            if (newValue > 0x00ffffff) {
                newValue = 2; // Roll over back down to valid range
            }
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    @NonNull
    private static Fragment createCustomFragment(Context context, String mUrl) {
        // 判断和解析链接, 包含指定的fragmentName字段

        Uri uri = Uri.parse(mUrl);
        Bundle mExtra = new Bundle();

        String mFragmentName = uri.getQueryParameter(KEY_FRAGMENT_NAME);

        // With parseQueryArg=true, each query parameter becomes a string extra, taking only the
        // first value of a repeated key; otherwise the whole URL is passed under url.
        if ("true".equals(uri.getQueryParameter(KEY_PARSE_QUERY_ARG))) {
            // 解析Uri的 Query 参数
            for (String key : uri.getQueryParameterNames()) {
                mExtra.putString(key, uri.getQueryParameter(key));
            }
        } else {
            mExtra.putString(KEY_URL, mUrl);
        }
        FLog.d(TAG, "createCustomFragment fragmentName:" + mFragmentName);
        try {
            // A missing fragmentName gives a blank Fragment; a class name that cannot be
            // instantiated is caught below and also gives a blank Fragment.
            if (!TextUtils.isEmpty(mFragmentName)) {
                return Fragment.instantiate(context, mFragmentName, mExtra);
            } else {
                return new Fragment();
            }
        } catch (Exception e) {
            FLog.e(TAG, String.format("url: %s createCustomFragment error: %s", uri, e.getMessage()));
            return new Fragment();
        }
    }

    /**
     * A null provider maps to null, so createFragment moves on to its next fallback.
     */
    private static Fragment createFragmentWithProvider(Context context, String mUrl, IMRNPageViewProvider provider, IMRNPageViewCallback callback) {
        if (provider != null) {
            return provider.createFragment(context, mUrl, callback);
        }
        return null;
    }

}
