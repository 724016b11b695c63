package com.meituan.android.mrn.engine.quickjs;

import com.meituan.android.mrn.config.horn.MRNLightEngineConfigUtils;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNBundleUtils;

/**
 * The QuickJS base bundle: ready once the base bundle the QuickJS pages run on is installed and
 * complete. Installing it is left to the bundle updater, so a check only reports the state.
 */
public class QuickJSBaseBundleEngine implements IQuickJSEngine {

    public static final String BASE_BUNDLE_NAME = "rn_mrn_base-qjs";

    @Override
    public boolean checkEngine(JSInitCallback callback) {
        boolean ready = isEngineReady();
        MRNLightEngineConfigUtils.log("QuickJSBaseBundleEngine", "checkEngine", "ready = " + ready);
        if (callback != null) {
            if (ready) {
                callback.onSucceed();
            } else {
                callback.onFailed();
            }
        }
        return ready;
    }

    @Override
    public boolean isEngineReady() {
        try {
            return MRNBundleUtils.checkBundle(MRNBundleManager.sharedInstance().getHighestBundle(BASE_BUNDLE_NAME));
        } catch (IllegalStateException e) {
            // The bundle manager is not set up yet.
            return false;
        }
    }
}
