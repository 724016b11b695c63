/*
 * Supplies the fallback answers for the React Native core configuration and is the initial value
 * of ReactNativeHornDelegate.sHornConfig until another implementation is set. Every boolean switch
 * returns false except enableRemoveScrollViewCallbacks and isReactRootCanRunApplication, which
 * return true. The reporting and debug-message methods do nothing, and the two string lookups
 * return null. The shared instance is built eagerly in the static initializer.
 */
package com.meituan.android.mrn.horn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ReactRoot;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class DefaultReactNativeHornDelegate implements IReactNativeHornConfigInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final DefaultReactNativeHornDelegate sInstance;

    static {
        Paladin.record(-9192916680271421830L);
        // Eager creation means getInstance can be called from any thread without locking and
        // always returns this same object.
        sInstance = new DefaultReactNativeHornDelegate();
    }

    public static DefaultReactNativeHornDelegate getInstance() {
        return sInstance;
    }

    @Override
    public boolean enableMainThreadSetPriority() {
        return false;
    }

    @Override
    public boolean enableCallbackUIViewOperation() {
        return false;
    }

    @Override
    public boolean disableViewOperationsOnCatalystDestroy() {
        return false;
    }

    @Override
    public boolean enableFixScrollViewHorizontalScroll() {
        return false;
    }

    @Override
    public boolean enableFixHorizontalScrollViewOverScroll() {
        return false;
    }

    @Override
    public boolean enableLoadFontFace() {
        return false;
    }

    @Override
    public boolean shouldReportLeakInfo() {
        return false;
    }

    @Override
    public boolean isSwipeRefreshOnDetachTryCatch() {
        return false;
    }

    @Override
    public boolean isReactEditTextOnTouchTryCatch() {
        return false;
    }

    /**
     * Control is off, and isBundleInWhiteList below returns false for every bundle name and
     * context, null included.
     */
    @Override
    public boolean isControlEnabled() {
        return false;
    }

    @Override
    public boolean isBundleInWhiteList(String bundleName, ReactApplicationContext reactApplicationContext) {
        return false;
    }

    /**
     * No current bundle is known by default, so the result is null for any context.
     */
    @Override
    public String getCurrentBundle(ReactApplicationContext reactContext) {
        return null;
    }

    /**
     * Report and debug hooks are no-ops: the alert text, the show flag and the reason are all
     * ignored.
     */
    @Override
    public void reportControlledBridges(String alert, ReactApplicationContext context, boolean show, int reason) {
    }

    @Override
    public void showErrorIfDebug(ReactApplicationContext reactContext, String msg) {
    }

    /**
     * One of only two methods here that return true, so the extra scroll callbacks are removed by
     * default.
     */
    @Override
    public boolean enableRemoveScrollViewCallbacks() {
        return true;
    }

    @Override
    public boolean disableFixScrollViewOnModal() {
        return false;
    }

    @Override
    public boolean enableFullTrack() {
        return false;
    }

    @Override
    public boolean enableOptNavigationBarHeight() {
        return false;
    }

    @Override
    public boolean enableFixTextViewMeasure() {
        return false;
    }

    @Override
    public boolean enableFixEventDispatchANR() {
        return false;
    }

    @Override
    public boolean enableLogNodeOP() {
        return false;
    }

    @Override
    public boolean enableAddInstanceInitFailListener() {
        return false;
    }

    @Override
    public boolean enableFixKeyboardDismissMode() {
        return false;
    }

    @Override
    public boolean enableOptGetI18nConfig() {
        return false;
    }

    @Override
    public boolean enableStandardCloseForModal() {
        return false;
    }

    @Override
    public boolean enableFixReactGroupAddViewCrash() {
        return false;
    }

    /**
     * Returns true regardless of its arguments, even when exception is true, so this default never
     * stops a root from running its application.
     */
    @Override
    public boolean isReactRootCanRunApplication(ReactRoot reactRoot, ReactContext reactContext, boolean exception) {
        return true;
    }

    @Override
    public boolean enableNetworkingModuleSafeArrayList() {
        return false;
    }

    @Override
    public void reportFontRegister(boolean success, String fontUri, String fontFamily, int weight, int style, String error) {
    }

    @Override
    public boolean enableFixScrollViewMaxOffset() {
        return false;
    }

    /**
     * Always reports the foreground, because this default keeps no lifecycle state.
     */
    @Override
    public boolean isAppBackground() {
        return false;
    }

    /**
     * Null means there is no rename mapping for any component name.
     */
    @Override
    public String newComponentNameRenameFrom(String name) {
        return null;
    }

    @Override
    public boolean enableOverflowViewResponseOnTouch() {
        return false;
    }
}
