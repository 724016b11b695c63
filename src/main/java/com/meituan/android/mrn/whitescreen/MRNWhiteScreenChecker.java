/*
 * Tracks one React page's load, render and lifecycle state and schedules a delayed white-screen
 * check on the UI thread. init stores the page context and holds the activity and root view
 * weakly. endLoadBundle marks the bundle as loaded and schedules the check. onPageResume schedules
 * it again and reports a page view. onPagePause and onPageDestroy remove the pending check and
 * destroy its screenshot. A single MRNWhiteScreenRunnable is created lazily, reused, and reads
 * this object's flags and getters when it runs.
 */
package com.meituan.android.mrn.whitescreen;

import android.app.Activity;

import com.facebook.react.ReactRootView;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.config.horn.MRNWhiteScreenHornConfig;
import com.meituan.android.mrn.container.MRNContainerType;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.android.mrn.utils.UIThreadUtil;

import java.lang.ref.WeakReference;

public class MRNWhiteScreenChecker {

    public static final String TAG = "MRNWhiteScreenChecker";

    /**
     * Created on the first scheduleDetector call that passes the config switch and reused
     * afterwards, so removing this one instance from the UI queue drops the pending check.
     */
    public MRNWhiteScreenRunnable checkWhiteScreenRunnable;

    /**
     * Weak references keep the checker from holding a closed page alive; the getters return null
     * once these are collected or if init was never called.
     */
    public WeakReference<ReactRootView> reactRootViewRef;
    public WeakReference<Activity> activityRef;

    public MRNBundle mrnBundle;
    public MRNURL mrnurl;
    public String mComponentName;

    public MRNContainerType mrnContainerType;

    /**
     * The runnable reports a "noRender" result instead of taking a screenshot while this is false.
     */
    public boolean renderFinished;
    /**
     * Until endLoadBundle sets this, scheduleDetector may create the runnable and report a page
     * view, but it posts nothing.
     */
    public boolean endBundleLoaded;
    public boolean hasExecutedJSBundle;

    public MRNErrorType errorType;
    public String source;

    public MRNWhiteScreenChecker() {
        renderFinished = false;
        endBundleLoaded = false;
        hasExecutedJSBundle = false;
    }

    /**
     * Removing the runnable drops a check that has not run yet; its cancel destroys the screenshot
     * left by an earlier run, if any.
     */
    private void cancel(){
        if (checkWhiteScreenRunnable != null){
            UIThreadUtil.removeRunnable(checkWhiteScreenRunnable);
            checkWhiteScreenRunnable.cancel();
        }
    }
    /**
     * The flag passed here is reported later as hasExecutedJSBundle; scheduling with false sends
     * no page view.
     */
    public void endLoadBundle(boolean hasExecutedJSBundle){
        this.endBundleLoaded = true;
        this.hasExecutedJSBundle = hasExecutedJSBundle;
        scheduleDetector(false);
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public ReactRootView getReactRootView() {
        return reactRootViewRef != null ? reactRootViewRef.get() : null;
    }

    public void init(Activity activity, MRNBundle mrnBundle, MRNURL mrnurl, ReactRootView view, MRNContainerType mrnContainerType, String mComponentName) {
        this.mrnBundle = mrnBundle;
        this.mrnurl = mrnurl;
        this.reactRootViewRef = new WeakReference<>(view);
        this.activityRef = new WeakReference<>(activity);
        this.mrnContainerType = mrnContainerType;
        this.mComponentName = mComponentName;
    }

    /**
     * When the config switch is off, nothing happens, not even the page-view report. The page view
     * is sent before the endBundleLoaded gate, so a resume before the load finishes still counts.
     * Removing before posting keeps at most one check pending, and each call restarts the full
     * getDetectionTimeout delay.
     */
    public void scheduleDetector(boolean reportPagePv) {
        if(!MRNWhiteScreenHornConfig.enable()){
            return;
        }
        if (checkWhiteScreenRunnable == null) {
            checkWhiteScreenRunnable = new MRNWhiteScreenRunnable(this);
        }
        if (reportPagePv){
            checkWhiteScreenRunnable.reportPagePv();
        }
        if (!endBundleLoaded){
            return;
        }

        UIThreadUtil.removeRunnable(checkWhiteScreenRunnable);
        UIThreadUtil.runOnUiThreadAndDelay(checkWhiteScreenRunnable, MRNWhiteScreenHornConfig.getDetectionTimeout());
    }

    public String getComponentName() {
        return mComponentName;
    }

    public MRNErrorType getErrorType() {
        return errorType;
    }

    public MRNBundle getMrnBundle() {
        return mrnBundle;
    }

    /**
     * Falls back to "unknown" when init received no container type.
     */
    public String getMrnContainerType() {
        return mrnContainerType == null ? "unknown" : mrnContainerType.getType();
    }

    public MRNURL getMrnUrl() {
        return mrnurl;
    }

    public String getSource() {
        return source;
    }

    public boolean hasExecutedJSBundle() {
        return hasExecutedJSBundle;
    }

    public boolean isRenderFinished() {
        return renderFinished;
    }

    public void onPageDestroy(){
        cancel();
    }

    /**
     * A check cancelled on pause is posted again, with the full delay, by onPageResume.
     */
    public void onPagePause(){
        cancel();
    }

    public void onPageResume(){
        scheduleDetector(true);
    }

    public void setErrorType(MRNErrorType errorType) {
        this.errorType = errorType;
    }

    public void setRenderFinished() {
        this.renderFinished = true;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
