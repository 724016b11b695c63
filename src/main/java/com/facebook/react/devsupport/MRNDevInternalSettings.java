/*
 * Supplies developer settings that come from two places: some live only in memory for the life of
 * this object, and others are read from and written to a key-value storage center. The FPS, hot
 * reloading, element inspector and remote debugging flags start false and are set by callers.
 * Animation FPS, JS dev mode and minify are read from storage on every call, each with a fixed
 * default. The listener given at construction is notified when storage changes the dev mode or
 * minify keys, and when the hot reloading flag actually flips. onReactInstanceDestroyed removes
 * the storage listener registered in the constructor.
 */
package com.facebook.react.devsupport;

import android.content.Context;

import com.facebook.react.common.ReactCIPStorageCenter;
import com.facebook.react.packagerconnection.PackagerConnectionSettings;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.ak;
import com.meituan.android.cipstorage.v;
import com.meituan.android.paladin.b;

public class MRNDevInternalSettings extends DevInternalSettings implements ak {
    static {
        b.a(3577774087960650816L);
    }

    /**
     * Returned by getPackagerConnectionSettings, so the debug host is resolved by
     * MRNPackagerConnectionSettings rather than the base settings.
     */
    private final PackagerConnectionSettings mPackagerConnectionSettings;
    private final CIPStorageCenter mStorageCenter;
    private final DevInternalSettings.Listener mListener;

    /**
     * These flags are not persisted, so a new instance starts with all four false until callers
     * set them.
     */
    private boolean mIsHotModuleReplacementEnabled = false;
    private boolean mIsElementInspectorEnabled = false;
    private boolean mIsRemoteJSDebugEnabled = false;
    private boolean mSetFpsDebugEnabled = false;

    private static final String PREFS_ANIMATIONS_DEBUG_KEY = "animations_debug";
    private static final String PREFS_JS_DEV_MODE_DEBUG_KEY = "js_dev_mode_debug";
    private static final String PREFS_JS_MINIFY_DEBUG_KEY = "js_minify_debug";

    public MRNDevInternalSettings(Context context, DevInternalSettings.Listener listener) {
        super(context, listener);
        mListener = listener;
        // The storage listener is registered here and removed only in onReactInstanceDestroyed.
        mStorageCenter = ReactCIPStorageCenter.getRNCIPStorageCenter(context);
        mStorageCenter.registerCIPStorageChangeListener(this);
        mPackagerConnectionSettings = new MRNPackagerConnectionSettings(context);
    }

    @Override
    public PackagerConnectionSettings getPackagerConnectionSettings() {
        return mPackagerConnectionSettings;
    }

    @Override
    public boolean isFpsDebugEnabled() {
        return mSetFpsDebugEnabled;
    }

    @Override
    public void setFpsDebugEnabled(boolean fpsDebugEnabled) {
        mSetFpsDebugEnabled = fpsDebugEnabled;
    }

    @Override
    public boolean isAnimationFpsDebugEnabled() {
        return mStorageCenter.getBoolean(PREFS_ANIMATIONS_DEBUG_KEY, false);
    }

    @Override
    public boolean isJSDevModeEnabled() {
        // Unlike the other stored keys, this one defaults to true, so dev mode stays on until
        // something stores false.
        return mStorageCenter.getBoolean(PREFS_JS_DEV_MODE_DEBUG_KEY, true);
    }

    @Override
    public void setJSDevModeEnabled(boolean enabled) {
        mStorageCenter.setBoolean(PREFS_JS_DEV_MODE_DEBUG_KEY, enabled);
    }

    @Override
    public boolean isJSMinifyEnabled() {
        return mStorageCenter.getBoolean(PREFS_JS_MINIFY_DEBUG_KEY, false);
    }

    @Override
    public void onAllRemoved(String s, v cipStorageParams) {
        //Don't care
    }

    @Override
    public void onStorageChanged(String s, v cipStorageParams, String key) {
        // Only the dev mode and minify keys reach the listener. The animations key and any other
        // key are ignored, and so are changes when no listener was given.
        if (mListener != null &&
                (PREFS_JS_DEV_MODE_DEBUG_KEY.equals(key) || PREFS_JS_MINIFY_DEBUG_KEY.equals(key))) {
            mListener.onInternalSettingsChanged();
        }
    }

    @Override
    public boolean isNuclideJSDebugEnabled() {
        return false;
    }

    @Override
    public boolean isHotModuleReplacementEnabled() {
        return mIsHotModuleReplacementEnabled;
    }

    @Override
    public void setHotModuleReplacementEnabled(boolean isHotModuleReplacementEnabled) {
        // The listener runs before the field is updated, and only when the value flips. False to
        // true notifies; true to true does not. A listener that reads
        // isHotModuleReplacementEnabled during the callback still sees the old value.
        if (mListener != null && isHotModuleReplacementEnabled != mIsHotModuleReplacementEnabled) {
            mListener.onInternalSettingsChanged();
        }
        mIsHotModuleReplacementEnabled = isHotModuleReplacementEnabled;
    }

    @Override
    public boolean isElementInspectorEnabled() {
        return mIsElementInspectorEnabled;
    }

    @Override
    public void setElementInspectorEnabled(boolean isElementInspectorEnabled) {
        mIsElementInspectorEnabled = isElementInspectorEnabled;
    }

    @Override
    public boolean isRemoteJSDebugEnabled() {
        return mIsRemoteJSDebugEnabled;
    }

    @Override
    public void setRemoteJSDebugEnabled(boolean remoteJSDebugEnabled) {
        mIsRemoteJSDebugEnabled = remoteJSDebugEnabled;
    }

    @Override
    public boolean isStartSamplingProfilerOnInit() {
        return false;
    }

    public void onReactInstanceDestroyed() {
        if (mStorageCenter != null) {
            mStorageCenter.unregisterCIPStorageChangeListener(this);
        }
    }

}
