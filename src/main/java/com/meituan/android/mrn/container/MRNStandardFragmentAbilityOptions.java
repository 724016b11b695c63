/*
 * Mutable set of switches for a standard fragment, covering touch pass-through, high-speed engine
 * reuse, the error page and the loading page, plus an optional MRNView callback. Its setters
 * chain, and the object is passed to MRNStandardFragment.newInstance.
 */
package com.meituan.android.mrn.container;

public class MRNStandardFragmentAbilityOptions {
    /**
     * 是否允许整个fragment可点击穿透，默认不允许
     */
    public boolean mAllowTouchThrough = false;
    /**
     * 是否允许高速引擎复用 默认不允许
     */
    public boolean mAllowHighSpeedEngineReuse = false;
    /**
     * 是否允许显示错误页 默认允许
     */
    public boolean mAllowShowError = true;
    /**
     * 是否允许显示loading页 默认允许
     */
    public boolean mAllowShowLoading = true;

    /**
     * MRNView 回调
     */
    public MRNSceneCompatDelegate.MRNViewCallback mMrnViewCallback;

    /**
     * Sets the same values the field initializers already give, so the result matches a plain new
     * instance and the view callback stays null.
     */
    public static MRNStandardFragmentAbilityOptions createDefault() {
        return new MRNStandardFragmentAbilityOptions()
                .setAllowTouchThrough(false)
                .setAllowShowError(true)
                .setAllowShowLoading(true)
                .setAllowHighSpeedEngineReuse(false);
    }


    /**
     * Null unless setMrnViewCallback was called with a value.
     */
    public MRNSceneCompatDelegate.MRNViewCallback getMrnViewCallback() {
        return mMrnViewCallback;
    }

    public boolean isAllowHighSpeedEngineReuse() {
        return mAllowHighSpeedEngineReuse;
    }


    public boolean isAllowShowError() {
        return mAllowShowError;
    }

    public boolean isAllowShowLoading() {
        return mAllowShowLoading;
    }

    public boolean isAllowTouchThrough() {
        return mAllowTouchThrough;
    }

    /**
     * Each setter returns this for chaining, so createDefault().setAllowShowError(false) turns off
     * only the error page and leaves loading on.
     */
    public MRNStandardFragmentAbilityOptions setAllowHighSpeedEngineReuse(boolean allowHighSpeedEngineReuse) {
        mAllowHighSpeedEngineReuse = allowHighSpeedEngineReuse;
        return this;
    }

    public MRNStandardFragmentAbilityOptions setAllowShowError(boolean allowShowError) {
        mAllowShowError = allowShowError;
        return this;
    }

    public MRNStandardFragmentAbilityOptions setAllowShowLoading(boolean allowShowLoading) {
        mAllowShowLoading = allowShowLoading;
        return this;
    }

    public MRNStandardFragmentAbilityOptions setAllowTouchThrough(boolean allowTouchThrough) {
        mAllowTouchThrough = allowTouchThrough;
        return this;
    }

    /**
     * Passing null clears a callback set earlier.
     */
    public MRNStandardFragmentAbilityOptions setMrnViewCallback(MRNSceneCompatDelegate.MRNViewCallback mrnViewCallback) {
        mMrnViewCallback = mrnViewCallback;
        return this;
    }
}
