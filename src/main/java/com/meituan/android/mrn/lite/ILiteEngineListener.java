package com.meituan.android.mrn.lite;

/**
 * Told when a lite (box view) JS engine has finished initialising and can run bundles.
 */
public interface ILiteEngineListener {

    void onEngineInitialized(MRNLiteEngine engine);
}
