/*
 * Chooses the fragment for a tab from its tabIndex string. createFragment builds a foodmain URI
 * carrying that tabIndex and lets DowngradeManager rewrite it. It then uses isAvailable, which
 * repeats that build and rewrite, to choose between the primary fragments and
 * createFallbackFragment. Only "main" and "industry" have dedicated fragments on either path;
 * other values can still get an MRN fragment from the rewritten URI, or null.
 */
package com.sankuai.merchant.home.mrn;

import android.net.Uri;
import android.support.v4.app.Fragment;

import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.home.TabHomeFragment;
import com.sankuai.merchant.home.TabHomeFragmentV2;
import com.sankuai.merchant.home.TabMrnFragment;
import com.sankuai.merchant.home.bzresource.TabResourceFragment;
import com.sankuai.merchant.platform.base.mrn.downgrade.DowngradeManager;

public abstract class TabFragmentFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Fragment createFragment(String tabIndex) {
        Object[] objArr = {tabIndex};
        ChangeQuickRedirect changeQuickRedirect = TabFragmentFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "84aa7e7d9b4cd79e188c618a947f11b3", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "84aa7e7d9b4cd79e188c618a947f11b3");
        }
        Uri tabFragmentUri = Uri.parse("merchant://e.meituan.com/foodmain").buildUpon().appendQueryParameter("tabIndex", tabIndex).build();
        Uri resolvedUri = DowngradeManager.rewriteUri(tabFragmentUri);
        // When the tab is available, "main" always returns TabHomeFragment without using the
        // rewritten URI. "industry" first preloads its bundle and then, like any other value, gets
        // a TabMrnFragment if the rewritten URI is not null.
        if (isAvailable(tabIndex)) {
            if ("main".equals(tabIndex)) {
                return TabHomeFragment.newInstance();
            }
            if ("industry".equals(tabIndex)) {
                MRNManager.preLoadJsBundle(MerchantEnv.getApplication(), "rn_mc_merchant-business-service");
            }
            if (resolvedUri != null) {
                return TabMrnFragment.newInstance(resolvedUri);
            }
        }
        // Reached when the tab is unavailable or the rewritten URI is null. For example,
        // "industry" with a null rewrite returns TabResourceFragment.
        return createFallbackFragment(tabIndex);
    }

    public static Fragment createFallbackFragment(String tabIndex) {
        Object[] objArr = {tabIndex};
        ChangeQuickRedirect changeQuickRedirect = TabFragmentFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5a8adeff41b93ae011a29edc8baa28d0", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5a8adeff41b93ae011a29edc8baa28d0");
        }
        if ("industry".equals(tabIndex)) {
            return TabResourceFragment.newInstance();
        }
        if ("main".equals(tabIndex)) {
            return TabHomeFragmentV2.newInstance();
        }
        // Any tab other than these two has no fallback and gets null.
        return null;
    }

    /**
     * 降级解析返回了不同的 Uri 时视为可用
     */
    public static boolean isAvailable(String tabIndex) {
        Object[] objArr = {tabIndex};
        ChangeQuickRedirect changeQuickRedirect = TabFragmentFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "9ddb9f4693fee2c2a235878e9746ffa6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "9ddb9f4693fee2c2a235878e9746ffa6")).booleanValue();
        }
        Uri tabFragmentUri = Uri.parse("merchant://e.meituan.com/foodmain").buildUpon().appendQueryParameter("tabIndex", tabIndex).build();
        Uri resolvedUri = DowngradeManager.rewriteUri(tabFragmentUri);
        // Compares references, not contents. A rewrite that returns the very same Uri object means
        // unavailable, while a new object, even one with equal contents, or null counts as
        // available.
        return resolvedUri != tabFragmentUri;
    }
}
