/*
 * Measures a React Native screen's frame rates and reports them through MRNDashboard and a Babel
 * log. resume attaches a detector that records JS-driven UI updates, schedules this object as a
 * Choreographer frame callback, and adds a scroll listener to the activity's decor view. doFrame
 * then adds up frame intervals and UI/JS frame counts. The scroll listener snapshots those
 * counters when a scroll starts and adds the deltas to scroll totals once the scroll ends and
 * qualifies. pause removes the hooks and posts UI, JS, scroll-UI and scroll-JS rates.
 */
package com.meituan.android.mrn.monitor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.ChoreographerCompat;
import com.facebook.react.modules.debug.DidJSUpdateUiDuringFrameDetector;
import com.facebook.react.uimanager.UIManagerModule;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MRNFpsMonitor extends ChoreographerCompat.FrameCallback {
    public static final String TAG;
    /**
     * Quiet period after the last scroll event before a scroll counts as ended; it is also the
     * unit for the 80 ms and 160 ms duration thresholds in scrollStopped.
     */
    public static final int MAX_SCROLL_GAP_MS = 80;

    static {
        Paladin.record(7196921145065200632L);
        TAG = MRNFpsMonitor.class.getSimpleName();
    }

    /**
     * Debounces scroll events: each event cancels and reposts scrollStopped, so it runs only after
     * MAX_SCROLL_GAP_MS with no further events.
     */
    private class FpsScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {

        public static final int MIN_SCROLLING_STEPS = 5;

        public int scrollingCount = 0;
        /**
         * Elapsed time includes the final 80 ms wait. For example, 6 events followed by a stop at
         * 200 ms pass the first test (200 > 160, 6 >= 5), and 3 events stopping at 100 ms pass the
         * second (100 > 80, 3 > 2). A single event always fails on count.
         */
        public Runnable scrollStopped = new Runnable() {
            @Override
            public void run() {
                // Clearing this lets the next event open a new window with a fresh count and start
                // time.
                scrolling = false;
                //滚动超过2倍间隔且scrollingCount不小于5，或超过1倍间隔且scrollingCount大于2时，认为是滑动操作，计入scrollFPS
                if(TimeUtil.elapsedTimeMillis() - scrollStartStamp > 2 * MAX_SCROLL_GAP_MS && scrollingCount >= MIN_SCROLLING_STEPS){
                    stopScrollFPS();
                }else if(TimeUtil.elapsedTimeMillis() - scrollStartStamp > MAX_SCROLL_GAP_MS && scrollingCount > 2){
                    stopScrollFPS();
                } else {
                    //其他情况直接忽略此次scrollFPS计算
                    cancelScrollFPS();
                }
            }
        };
        public long scrollStartStamp;
        public boolean scrolling = false;

        @Override
        public void onScrollChanged() {
            // Drops the pending stop so a continuous scroll is not split into several short ones.
            mMainHandler.removeCallbacks(scrollStopped);
            if (!scrolling) {
                scrolling = true;
                scrollingCount = 0;
                scrollStartStamp = TimeUtil.elapsedTimeMillis();
                //开始滚动标识
                startScrollFPS();
            }

            mMainHandler.postDelayed(scrollStopped, MAX_SCROLL_GAP_MS);

            // Counted after the start branch, so the first event of a scroll gives a count of 1.
            scrollingCount++;
        }
    }

    public ReactContext mReactContext;

    public ChoreographerCompat mChoreographer;

    public WeakReference<UIManagerModule> mUIManagerModule;

    /**
     * While false, both scroll getters return -1.
     */
    public boolean mScrollFpsEnabled;

    public DidJSUpdateUiDuringFrameDetector mDidJSUpdateUiDuringFrameDetector;
    public FpsScrollChangeListener mFpsScrollChangeListener;

    public boolean mResumed = false;
    public String mBundleName;
    public String mComponentName;
    public String mCurrentComponentName;

    /**
     * Holds 0 when no frame has been seen yet, so the first doFrame after reset only records a
     * timestamp.
     */
    public long mLastFrameTime = 0L;
    /**
     * Nanoseconds summed over consecutive frame intervals since the last reset; this is the
     * denominator for the UI and JS rates.
     */
    public long mCurrentFrameCostTime = 0L;
    public int mCurrentUIFrameCount = 0;
    /**
     * Frames whose interval the detector reports as containing a JS-driven UI update.
     */
    public int mCurrentJSFrameCount = 0;

    /**
     * Accumulated over accepted scrolls only; these are the inputs to the scroll getters.
     */
    public int mTotalUIScrollFrameCount = 0;
    public int mTotalJSScrollFrameCount = 0;
    public long mTotalScrollFrameCostTime = 0L;

    /**
     * Counter values snapshotted at scroll start, subtracted in stopScrollFPS to get per-scroll
     * deltas.
     */
    public int mLastUIScrollFrameCount = 0;
    public int mLastJSScrollFrameCount = 0;
    public long mLastScrollFrameCostTime = 0L;

    /**
     * Upper cap for the non-scroll FPS getters.
     */
    public float mRefreshRate;

    public Handler mMainHandler;
    public WritableMap mInitialProperties;

    public MRNFpsMonitor(ChoreographerCompat choreographer, ReactContext context, String bundleName, String componentName, WritableMap initialProperties) {
        mChoreographer = choreographer;
        mReactContext = context;
        mBundleName = bundleName;
        mComponentName = componentName;
        // Held weakly; after destroy clears it, pause and resume skip setting the view-hierarchy
        // debug listener.
        mUIManagerModule = new WeakReference<>(mReactContext.getNativeModule(UIManagerModule.class));
        mDidJSUpdateUiDuringFrameDetector = new DidJSUpdateUiDuringFrameDetector();
        mFpsScrollChangeListener = new FpsScrollChangeListener();
        mMainHandler = new Handler(Looper.getMainLooper());
        mInitialProperties = initialProperties;
        Activity activity = mReactContext.getCurrentActivity();
        float rate = -1f;
        if (activity != null) {
            WindowManager wm = activity.getWindowManager();
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                if (display != null) {
                    rate = display.getRefreshRate();
                }
            }
        }
        // Falls back to 60 Hz when no activity, window manager or display is available, or when
        // the reported rate is not positive.
        mRefreshRate = rate <= 0 ? 60.0f : rate;
    }

    /**
     * When already running, pause posts the previous window's rates before resume resets the
     * counters.
     */
    public void startMonitorFps(MRNBundle mrnBundle, String componentName) {
        mCurrentComponentName = componentName;
        if (mResumed) {
            pause(mrnBundle);
        }
        resume();
    }

    /**
     * Posts under the given component name without initial properties. If still resumed, pause
     * then sends the same unreset values again under mComponentName.
     */
    public void endMonitotFps(MRNBundle mrnBundle, String componentName) {
        postCurrentFPS(mrnBundle, componentName);
        pause(mrnBundle);
    }

    /**
     * mResumed is cleared first, so the next doFrame returns without reposting and the frame
     * callback chain ends.
     */
    public void pause(MRNBundle bundle) {
        if (mResumed && mReactContext != null) {
            mResumed = false;
            mReactContext.getCatalystInstance().removeBridgeIdleDebugListener(mDidJSUpdateUiDuringFrameDetector);
            UIManagerModule uiManagerModule = mUIManagerModule.get();
            if (uiManagerModule != null) {
                uiManagerModule.setViewHierarchyUpdateDebugListener(null);
            }
            unRegisterGlobalScrollCallback(mReactContext.getCurrentActivity());

            postCurrentFPS(bundle);
        }
    }

    /**
     * reset runs before the hooks are attached so no stale counts leak in. The first frame
     * callback is delayed by 1000 ms, so the first second after resume is not measured.
     */
    public void resume() {
        if (!mResumed && mReactContext != null) {
            mResumed = true;
            reset();
            mReactContext.getCatalystInstance().addBridgeIdleDebugListener(mDidJSUpdateUiDuringFrameDetector);
            UIManagerModule uiManagerModule = mUIManagerModule.get();
            if (uiManagerModule != null) {
                uiManagerModule.setViewHierarchyUpdateDebugListener(mDidJSUpdateUiDuringFrameDetector);
            }
            mChoreographer.postFrameCallbackDelayed(this, 1000);
            registerGlobalScrollCallback(mReactContext.getCurrentActivity());
        }
    }

    private void reset() {

        mLastFrameTime = 0L;

        mCurrentFrameCostTime = 0L;
        mCurrentUIFrameCount = 0;
        mCurrentJSFrameCount = 0;

        mTotalUIScrollFrameCount = 0;
        mTotalJSScrollFrameCount = 0;
        mTotalScrollFrameCostTime = 0L;

        mLastUIScrollFrameCount = 0;
        mLastJSScrollFrameCount = 0;
        mLastScrollFrameCostTime = 0L;

        mScrollFpsEnabled = false;

    }

    /**
     * Sends JS FPS as AFPS, scroll JS FPS as JSFPS, UI FPS as NFPS and scroll UI FPS as NSFPS; any
     * value can be -1 when no data exists. Nothing is sent without a current activity or bundle.
     */
    private void postCurrentFPS(MRNBundle mrnBundle) {
        if (mReactContext != null && mReactContext.getCurrentActivity() != null && mrnBundle != null) {
            double JSFPS = getJSFPS();
            double scrollJSFPS = getJSScrollFPS();
            double NFPS = getUIFPS();
            double scrollNFPS = getUIScrollFPS();
            MRNDashboard.newInstance().appendBundle(mrnBundle).appendInitialProperties(mInitialProperties).sendAFPS((float) JSFPS, mComponentName, mrnBundle.name, mrnBundle.version);
            MRNDashboard.newInstance().appendBundle(mrnBundle).appendInitialProperties(mInitialProperties).sendJSFPS((float) scrollJSFPS, mComponentName, mrnBundle.name, mrnBundle.version);
            MRNDashboard.newInstance().appendBundle(mrnBundle).appendInitialProperties(mInitialProperties).sendNFPS((float) NFPS, mComponentName, mrnBundle.name, mrnBundle.version);
            MRNDashboard.newInstance().appendBundle(mrnBundle).appendInitialProperties(mInitialProperties).sendNSFPS((float) scrollNFPS, mComponentName, mrnBundle.name, mrnBundle.version);
            reportDDFps(mrnBundle, scrollNFPS);
        }
    }

    /**
     * Same four metrics as the other overload, but tagged with the caller's component name and
     * without initial properties.
     */
    private void postCurrentFPS(MRNBundle mrnBundle, String componentName) {
        if (mReactContext != null && mReactContext.getCurrentActivity() != null && mrnBundle != null) {
            double JSFPS = getJSFPS();
            double scrollJSFPS = getJSScrollFPS();
            double NFPS = getUIFPS();
            double scrollNFPS = getUIScrollFPS();
            MRNDashboard.newInstance().appendBundle(mrnBundle).sendAFPS((float) JSFPS, componentName, mrnBundle.name, mrnBundle.version);
            MRNDashboard.newInstance().appendBundle(mrnBundle).sendJSFPS((float) scrollJSFPS, componentName, mrnBundle.name, mrnBundle.version);
            MRNDashboard.newInstance().appendBundle(mrnBundle).sendNFPS((float) NFPS, componentName, mrnBundle.name, mrnBundle.version);
            MRNDashboard.newInstance().appendBundle(mrnBundle).sendNSFPS((float) scrollNFPS, componentName, mrnBundle.name, mrnBundle.version);
            reportDDFps(mrnBundle, scrollNFPS);
        }
    }

    /**
     * 监听全局scroll回调
     */
    private void registerGlobalScrollCallback(Activity activity) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (decorView != null) {
            try {
                // Any exception from the observer is swallowed, so monitoring continues without
                // scroll data.
                decorView.getViewTreeObserver().addOnScrollChangedListener(mFpsScrollChangeListener);
            } catch (Exception e) {

            }
        }
    }

    private void unRegisterGlobalScrollCallback(Activity activity) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (decorView != null) {
            try {
                // Uses the activity current at pause time.
                decorView.getViewTreeObserver().removeOnScrollChangedListener(mFpsScrollChangeListener);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!mResumed || mReactContext == null) {
            return;
        }

        if (mLastFrameTime == 0) {
            mLastFrameTime = frameTimeNanos;
        } else {
            long frameCostNanos = frameTimeNanos - mLastFrameTime;
            mCurrentFrameCostTime += frameCostNanos;
            mCurrentUIFrameCount++;

            if (mDidJSUpdateUiDuringFrameDetector.getDidJSHitFrameAndCleanup(mLastFrameTime, frameTimeNanos)) {
                mCurrentJSFrameCount++;
            }

            mLastFrameTime = frameTimeNanos;
        }
        // Re-registering every frame keeps the callback running until pause clears mResumed.
        mChoreographer.postFrameCallback(this);
    }

    public double getJSFPS() {
        double fps = -1;
        if (mCurrentJSFrameCount > 0 && mCurrentFrameCostTime > 0) {
            // For example, 30 JS frames over 1,000,000,000 ns give 30 fps; the result is capped at
            // the refresh rate and is -1 when there are no frames.
            fps = (double) mCurrentJSFrameCount * 1000000000L / (double) mCurrentFrameCostTime;
            if (fps > mRefreshRate) {
                fps = mRefreshRate;
            }
        }
        return fps;
    }

    public double getJSScrollFPS() {
        double fps = -1;
        if (mScrollFpsEnabled) {
            long cost = mTotalScrollFrameCostTime;
            int count = mTotalJSScrollFrameCount;
            if (count > 0 && cost > 0) {
                // Scroll rates use only time spent in accepted scrolls and, unlike the non-scroll
                // getters, are not capped by the refresh rate.
                fps = (double) count * 1000000000L / (double) cost;
            }
        }
        return fps;
    }

    public double getUIFPS() {
        double fps = -1;
        if (mCurrentUIFrameCount > 0 && mCurrentFrameCostTime > 0) {
            fps = (double) mCurrentUIFrameCount * 1000000000L / (double) mCurrentFrameCostTime;
            if (fps > mRefreshRate) {
                fps = mRefreshRate;
            }
        }
        return fps;
    }

    public double getUIScrollFPS() {
        double fps = -1;
        if (mScrollFpsEnabled) {
            long cost = mTotalScrollFrameCostTime;
            int count = mTotalUIScrollFrameCount;
            if (count > 0 && cost > 0) {
                fps = (double) count * 1000000000L / (double) cost;
            }
        }
        return fps;
    }

    private void startScrollFPS() {
        mScrollFpsEnabled = true;
        // Snapshot of the running counters; doFrame keeps counting, so the scroll's share is taken
        // as a difference later.
        mLastUIScrollFrameCount = mCurrentUIFrameCount;
        mLastJSScrollFrameCount = mCurrentJSFrameCount;
        mLastScrollFrameCostTime = mCurrentFrameCostTime;
    }

    private void stopScrollFPS() {
        if (mScrollFpsEnabled) {
            // Example: a UI snapshot of 100, a current count of 130 and a 0.5 s cost delta add 30
            // frames over 0.5 s, a 60 fps contribution.
            mTotalUIScrollFrameCount += mCurrentUIFrameCount - mLastUIScrollFrameCount;
            mTotalJSScrollFrameCount += mCurrentJSFrameCount - mLastJSScrollFrameCount;
            mTotalScrollFrameCostTime += mCurrentFrameCostTime - mLastScrollFrameCostTime;
        }
    }

    private void cancelScrollFPS() {
        // Keeps totals from earlier accepted scrolls reportable.
        mScrollFpsEnabled = mTotalScrollFrameCostTime > 0;
    }

    public void destroy() {
        // Only drops the UIManagerModule reference; other hooks are removed by pause.
        mUIManagerModule.clear();
    }

    /**
     * Logs the UI scroll FPS, or -1 if none was measured, tagged scrollFps with bundle name and
     * version added to the dashboard's base metric options.
     */
    private void reportDDFps(MRNBundle mrnBundle, double fps) {
        if(mrnBundle == null) return;
        Map<String, Object> reportMap = MRNDashboard.getMetricsBaseOption();
        reportMap.put("bundle_name", mrnBundle.name);
        reportMap.put("bundle_version", mrnBundle.version);

        Babel.logRT(new Log.Builder("").tag("scrollFps").optional(reportMap).reportChannel("prism-report-mrn").value(fps).lv4LocalStatus(true).build());
    }
}
