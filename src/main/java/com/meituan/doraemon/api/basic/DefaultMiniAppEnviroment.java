/*
 * Builds the fallback mini-app environment, taking business, name and version from the current MRN
 * bundle when the context is a ReactApplicationContext. Bundle names of the form rn_{biz}_{name}
 * are split into business and name, and the bundle version is used when one is found. If any step
 * yields nothing, the defaults "mc", "doraemon" and "0" remain. The id is always set equal to the
 * resulting name.
 */
package com.meituan.doraemon.api.basic;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.utils.MRNEngineUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultMiniAppEnviroment extends MiniAppEnviroment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults used when no bundle information can be derived.
     */
    public static final String DEF_MINI_APP_NAME = "doraemon";
    public static final String DEF_MINI_APP_VERSION = "0";

    public static final String BUNDLE_NAME_PREFIX = "rn_";
    public static final String BUNDLE_NAME_SPLIT = "_";

    static {
        Paladin.record(-4423191777020938644L);
    }

    public DefaultMiniAppEnviroment(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 16262128)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 16262128);
            return;
        }
        String biz = "mc";
        String miniAppName = DEF_MINI_APP_NAME;
        String miniAppVersion = DEF_MINI_APP_VERSION;

        // Only React contexts are inspected; any other context, or one with no current MRN
        // instance, keeps all defaults.
        if (context instanceof ReactApplicationContext) {
            MRNInstance intance = MRNEngineUtils.getCurrentMRNInstance((ReactApplicationContext) context);
            if (null != intance) {
                String bundleName = null;
                String bundleVersion = null;
                // A loaded bundle gives name and version directly. Otherwise the current bundle
                // name is used, with the version taken from the highest registered bundle of that
                // name, or left null if there is none.
                if (null != intance.bundle) {
                    bundleName = intance.bundle.name;
                    bundleVersion = intance.bundle.version;
                } else if (null != intance.currentBundleName) {
                    bundleName = intance.currentBundleName;
                    MRNBundle bundle = MRNBundleManager.sharedInstance().getHighestBundle(bundleName);
                    if (null != bundle) {
                        bundleVersion = bundle.version;
                    }
                }

                //name=rn_{业务线}_{小程序名称},version=小程序版本号
                if (null != bundleName && bundleName.startsWith(BUNDLE_NAME_PREFIX)) {
                    // Example: "rn_food_menu" gives splitIndex 2 and otherSplitInde 7, so biz is
                    // "food" and miniAppName is "menu". Everything after the second underscore is
                    // the name, so "rn_a_b_c" yields the name "b_c". "rn_menu" has no second
                    // underscore and keeps the defaults.
                    int splitIndex = bundleName.indexOf(BUNDLE_NAME_SPLIT);
                    int otherSplitInde = bundleName.indexOf(BUNDLE_NAME_SPLIT, splitIndex + 1);
                    if (splitIndex >= 0 && otherSplitInde > splitIndex) {
                        biz = bundleName.substring(splitIndex + 1, otherSplitInde);
                        miniAppName = bundleName.substring(otherSplitInde + 1);
                    }
                }

                // The version is applied even when the name did not match the rn_ pattern.
                if (null != bundleVersion) {
                    miniAppVersion = bundleVersion;
                }
            }
        }
        this.setBiz(biz);
        this.setMiniAppName(miniAppName);
        this.setMiniAppVersion(miniAppVersion);
        // The id equals the name, so bundles with the same name under different businesses share
        // an id.
        this.setMiniAppId(miniAppName);
    }
}
