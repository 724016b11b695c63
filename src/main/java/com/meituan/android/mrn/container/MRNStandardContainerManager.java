/*
 * Decides whether a page, keyed by bundle name and page name, opens in the standard fragment
 * container. It uses the Horn config's master switch, its open-to-all flag and its default and
 * white lists, and the bundle-aware variant also checks the local bundle's isStandard flag. It
 * also reads the mrn_biz, mrn_entry and mrn_component query parameters of a page URI.
 */
package com.meituan.android.mrn.container;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.mrn.config.horn.MRNStandardContainerHornConfig;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;

import java.util.Locale;

/**
 * MRN标准容器管理者
 */
public final class MRNStandardContainerManager {
    /**
     * Argument keys and a flag name; ORIGINAL_FRAGMENT_NAME is the same key MRNStandardFragment
     * reads when it creates its delegate.
     */
    public static final String ORIGINAL_FRAGMENT_NAME = "originalFragment";
    public static final String ORIGINAL_URI = "originalUri";
    public static final String ROUTE_STANDARD_CONTAINER = "route_standard_container";

    /**
     * 页面是否走标准容器：fragment
     *
     * @param bundleName 包名
     * @param pageName   页面名
     * @return
     */
    public static boolean canUseStandardContainer(String bundleName, String pageName) {
        // The master switch is checked first, so when it is off neither the open-to-all flag nor
        // either list has any effect.
        if (!MRNStandardContainerHornConfig.INSTANCE.enableSwitch()) {
            return false;
        }
        if (MRNStandardContainerHornConfig.INSTANCE.enableAllPageOpen()) {
            return true;
        }
        // For bundle rn_a_b and page Home the key is rn_a_b#Home.
        String pageKey = String.format(Locale.ENGLISH, "%s#%s", bundleName, pageName);
        return MRNStandardContainerHornConfig.INSTANCE.isPageInDefaultStandardList(pageKey)
                || MRNStandardContainerHornConfig.INSTANCE.isPageInWhiteList(pageKey);
    }

    /**
     * 结合本地包信息判断页面是否走标准容器
     *
     * @param bundleName 包名
     * @param pageName   页面名
     * @return
     */
    public static boolean canUseStandardContainerWithBundle(String bundleName, String pageName) {
        if (!MRNStandardContainerHornConfig.INSTANCE.enableSwitch()) {
            return false;
        }
        if (MRNStandardContainerHornConfig.INSTANCE.enableAllPageOpen()) {
            return true;
        }
        //bundleName#pageName
        String pageKey = String.format(Locale.ENGLISH, "%s#%s", bundleName, pageName);

        MRNBundle bundle = MRNBundleManager.sharedInstance().getBundle(bundleName);

        // A page in the default list passes when the bundle is null or standard, while a
        // whitelisted page passes only with a non-null standard bundle, so without a bundle object
        // only the default list can route.
        return (MRNStandardContainerHornConfig.INSTANCE.isPageInDefaultStandardList(pageKey) && canRouterStandardContainer(bundle))
                || (MRNStandardContainerHornConfig.INSTANCE.isPageInWhiteList(pageKey) && isLocalBundleStandard(bundle));
    }

    public static String getBundleNameFromUri(Uri uri) {
        // The result joins bundle name and component: mrn_biz=a, mrn_entry=b and mrn_component=c
        // give rn_a_b#c, and if any of the three is missing or empty it is the empty string.
        String component = uri.getQueryParameter("mrn_component");
        String bundleNameWithoutComponent = getBundleNameWithoutComponentFromUri(uri);
        if (!TextUtils.isEmpty(bundleNameWithoutComponent) && !TextUtils.isEmpty(component)) {
            return bundleNameWithoutComponent + "#" + component;
        }
        return "";
    }

    /**
     * 获取URI中的bundleName。不包含component
     *
     * @param uri
     * @return mrn_biz 或 mrn_entry 为空时返回空串
     */
    public static String getBundleNameWithoutComponentFromUri(Uri uri) {
        String biz = uri.getQueryParameter("mrn_biz");
        String entry = uri.getQueryParameter("mrn_entry");
        if (!TextUtils.isEmpty(biz) && !TextUtils.isEmpty(entry)) {
            return String.format(Locale.ENGLISH, "%s_%s_%s", "rn", biz, entry);
        }
        return "";
    }

    /**
     * 包为空或为标准包时可路由到标准容器
     *
     * @param bundle
     * @return
     */
    public static boolean canRouterStandardContainer(MRNBundle bundle) {
        // Differs from isLocalBundleStandard only on null, which this method accepts.
        return bundle == null || bundle.isStandard;
    }

    /**
     * 获取Uri中的component
     *
     * @param uri
     * @return
     */
    public static String getComponentNameFromUri(Uri uri) {
        // A null uri gives the empty string, while a uri without mrn_component gives null from
        // getQueryParameter.
        return uri != null ? uri.getQueryParameter("mrn_component") : "";
    }

    public static boolean isLocalBundleStandard(MRNBundle bundle) {
        return bundle != null && bundle.isStandard;
    }

}
