package com.meituan.android.recce.offline;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The Horn config "recce_offline_bundles": the Horn config name of each business's offline
 * config, and whether those configs and the bundles are taken from the test environment.
 */
@Keep
public class RecceOfflineBundles {
    @SerializedName("bundle_horn_config_names")
    public HashMap<String, String> bundleHornConfigNames;
    @SerializedName("test_env")
    public boolean testEnv;

    public HashMap<String, String> getBundleHornConfigNames() {
        return bundleHornConfigNames;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    @Override
    public String toString() {
        return "RecceOfflineBundles{bundleHornConfigNames=" + bundleHornConfigNames + ", testEnv=" + testEnv + "}";
    }
}
