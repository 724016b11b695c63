/*
 * Resolves an MRN page URL to a cached SecondTabMrnFragment. The URL is parsed, its bundle is
 * preloaded, and the fragment is looked up in a caller-owned map under a buildKey key. A fragment
 * is created and stored only on a miss, and an illegal URL yields null.
 */
package com.sankuai.merchant.home.mrn;

import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.home.SecondTabMrnFragment;
import com.sankuai.merchant.platform.utils.LogUtils2;

import java.util.Map;

public abstract class MrnFragments {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String buildKey(String componentName, String entryName) {
        Object[] objArr = {componentName, entryName};
        ChangeQuickRedirect changeQuickRedirect = MrnFragments.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e094809bd9d0daab77537abce01001e8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e094809bd9d0daab77537abce01001e8");
        }
        // Joins the two names with an underscore, so ("home", "index") gives "home_index".
        return componentName + "_" + entryName;
    }

    public static SecondTabMrnFragment getOrCreateFragment(String url, Map<String, SecondTabMrnFragment> fragmentMap) {
        Object[] objArr = {url, fragmentMap};
        ChangeQuickRedirect changeQuickRedirect = MrnFragments.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "154115d3e068e99d45f49c402d454f85", 4611686018427387904L)) {
            return (SecondTabMrnFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "154115d3e068e99d45f49c402d454f85");
        }
        MRNURL mrnurl = new MRNURL(url);
        if (mrnurl.isLegal()) {
            try {
                // Biz "mc" and entry "shop" give "rn_mc_shop". Any exception from preloading is
                // only logged, so the lookup still runs.
                String bundleName = String.format("rn_%s_%s", mrnurl.getBizName(), mrnurl.getEntryName());
                MRNManager.preLoadJsBundle(MerchantEnv.getApplication(), bundleName);
            } catch (Exception e) {
                LogUtils2.logMessage(e.getMessage());
            }
            // The key uses the component name, not the biz name, so URLs sharing component and
            // entry reuse the first fragment created.
            SecondTabMrnFragment fragment = fragmentMap.get(buildKey(mrnurl.getComponentName(), mrnurl.getEntryName()));
            if (fragment == null) {
                fragment = SecondTabMrnFragment.newInstance(mrnurl.getUri());
                fragmentMap.put(buildKey(mrnurl.getComponentName(), mrnurl.getEntryName()), fragment);
            }
            return fragment;
        }
        return null;
    }
}
