/*
 * Resolves an MRN uri to a SecondTabMrnFragment, reusing fragments cached in a map the caller
 * owns, keyed by component and entry name. Each legal call also warms up the matching JS bundle.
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

public abstract class MrnFragmentFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Joins the two names with an underscore: "mcComponent" and "merchant-business-service" give
     * "mcComponent_merchant-business-service", and a null name appears as "null".
     */
    public static String makeKey(String componentName, String entryName) {
        if (PatchProxy.isSupport(new Object[]{componentName, entryName}, null, changeQuickRedirect, 9947130)) {
            return (String) PatchProxy.accessDispatch(new Object[]{componentName, entryName}, null, changeQuickRedirect, 9947130);
        }
        return componentName + "_" + entryName;
    }

    public static SecondTabMrnFragment getOrCreateFragment(String uri, Map<String, SecondTabMrnFragment> fragments) {
        if (PatchProxy.isSupport(new Object[]{uri, fragments}, null, changeQuickRedirect, 5289353)) {
            return (SecondTabMrnFragment) PatchProxy.accessDispatch(new Object[]{uri, fragments}, null, changeQuickRedirect, 5289353);
        }
        MRNURL mrnurl = new MRNURL(uri);
        // An illegal uri returns null and leaves the map untouched.
        if (mrnurl.isLegal()) {
            try {
                // Preload failures are only logged, so a bundle problem never stops the fragment
                // from being returned.
                MRNManager.preLoadJsBundle(MerchantEnv.getApplication(), String.format("rn_%s_%s", new Object[]{mrnurl.getBizName(), mrnurl.getEntryName()}));
            } catch (Exception e) {
                LogUtils2.logError(e.getMessage());
            }
            // The key leaves out the biz name and the query parameters, so uris that differ only
            // there share one cached fragment.
            SecondTabMrnFragment secondTabMrnFragment = fragments.get(makeKey(mrnurl.getComponentName(), mrnurl.getEntryName()));
            if (secondTabMrnFragment != null) {
                return secondTabMrnFragment;
            }
            SecondTabMrnFragment newInstance = SecondTabMrnFragment.newInstance(mrnurl.getUri());
            fragments.put(makeKey(mrnurl.getComponentName(), mrnurl.getEntryName()), newInstance);
            return newInstance;
        }
        return null;
    }
}
