/*
 * Builds the fragment for a main tab from a tab name such as "main" or "industry". Each name
 * becomes a portal uri with a tabIndex query parameter, which is passed through
 * DowngradeManager.rewriteUri. The rewritten uri then picks a native home fragment, a web fragment
 * or an MRN fragment. If the tab is disabled or has no target, the fixed choices in
 * createFallbackFragment are used.
 */
package com.sankuai.merchant.home.mrn;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.h5.MerchantKNBFragment;
import com.sankuai.merchant.home.TabHomeFragment;
import com.sankuai.merchant.home.TabMrnFragment;
import com.sankuai.merchant.platform.base.mrn.downgrade.DowngradeManager;

public abstract class MainTabFragmentFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    // A tab counts as enabled when the downgrade lookup hands back a different uri.
    public static boolean isTabEnabled(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 4189720)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 4189720)).booleanValue();
        }
        Uri uri = Uri.parse("merchant://portal.example/foodmain").buildUpon().appendQueryParameter("tabIndex", str).build();
        return uri != DowngradeManager.rewriteUri(uri);
    }

    /**
     * Returns null only when the tab is disabled or its rewritten uri is null, and the name is
     * neither "main" nor "industry".
     */
    public static Fragment createTabFragment(String str, Context context) {
        if (PatchProxy.isSupport(new Object[]{str, context}, null, changeQuickRedirect, 3030963)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{str, context}, null, changeQuickRedirect, 3030963);
        }
        Uri uri = Uri.parse("merchant://portal.example/foodmain").buildUpon().appendQueryParameter("tabIndex", str).build();
        Uri targetUri = DowngradeManager.rewriteUri(uri);
        // isTabEnabled builds the uri again and repeats the rewrite, so each call here runs the
        // downgrade lookup twice.
        if (isTabEnabled(str)) {
            if ("main".equals(str)) {
                return TabHomeFragment.newInstance();
            }
            if ("industry".equals(str)) {
                // An "industry" target that starts with "http" is shown as a web page with no
                // title bar. Any other "industry" target falls through after the business-service
                // bundle is preloaded.
                if (targetUri != null && targetUri.toString().startsWith("http")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", targetUri.toString());
                    bundle.putBoolean("notitlebar", true);
                    return (MerchantKNBFragment) Fragment.instantiate(context, MerchantKNBFragment.class.getName(), bundle);
                }
                MRNManager.preLoadJsBundle(MerchantEnv.getApplication(), "rn_mc_merchant-business-service");
            }
            // Reached for any enabled tab other than "main". For example, "industry" with an MRN
            // target gets a TabMrnFragment for that uri.
            if (targetUri != null) {
                return TabMrnFragment.newInstance(targetUri);
            }
        }
        return createFallbackFragment(str);
    }

    public static Fragment createFallbackFragment(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 4925504)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 4925504);
        }
        // Fallbacks ignore the downgrade lookup. "industry" always gets the fixed business-service
        // MRN uri, "main" gets the native home, and any other name gets null.
        if ("industry".equals(str)) {
            MRNManager.preLoadJsBundle(MerchantEnv.getApplication(), "rn_mc_merchant-business-service");
            return TabMrnFragment.newInstance(Uri.parse("merchant://portal.example/mrn?mrn_biz=mc&mrn_entry=merchant-business-service&mrn_component=mcComponent&tabIndex=industry"));
        } else if ("main".equals(str)) {
            return TabHomeFragment.newInstance();
        } else {
            return null;
        }
    }
}
