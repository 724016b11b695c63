/*
 * Measures the UI and JS frame rates of a React Native page over a window that opens when the page
 * appears or a user interaction starts, and reports an "MFJank" event when the rates fall below
 * configured limits. The lifecycle hooks start a FrameRateSampler on the Choreographer after a
 * warm-up delay and post a delayed message 101 (page) or 102 (interaction) to JankMessageHandler.
 * When that message arrives, the sampler is stopped, its averages are checked, and a report is
 * built with a view-tree snapshot and the touches collected since the last report. A pending 101
 * or 102 blocks any new window, so only one window is measured at a time. onPageDisappear removes
 * messages and listeners, and going back also drops the handler, sampler, touches and root view.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.Choreographer.FrameCallback;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dianping.shield.lifecycle.PageAppearType;
import com.dianping.shield.lifecycle.PageDisappearType;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.debug.DidJSUpdateUiDuringFrameDetector;
import com.facebook.react.uimanager.UIManagerModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReactJankMonitor extends ShieldPageMonitor {
    static {
        com.meituan.android.paladin.a.c(-3922793047814302761L);
    }

    /**
     * Touch steps gathered by onBlockChanged while the page is visible and enabled; reportJank
     * consumes them and clears the list.
     */
    public List<TouchRecord2> touchPoints;
    public boolean enabled;

    public int minUiFps; // 最低ui卡顿fps
    public int minJsFps; // 最低js卡顿fps
    /**
     * Timeouts and delays are milliseconds, since they are passed to
     * Handler.sendEmptyMessageDelayed and Choreographer.postFrameCallbackDelayed.
     */
    public long pageTimeout; // 页面预热卡顿检测时长
    public long interactionTimeout; // 操作预热卡顿检测时长
    public long pageFrameDelay; // 页面预热忽略时长
    public long interactionFrameDelay; // 操作预热忽略时长

    /**
     * Upper bound for getFps, so a rate computed from short intervals is never reported above the
     * display rate.
     */
    public float refreshRate;
    public ViewGroup rootView;
    public Handler handler;
    public FrameRateSampler frameCallback;
    /**
     * Held weakly, so the context can be collected; each use checks get() for null first.
     */
    public WeakReference<ReactContext> reactContextRef;
    public DidJSUpdateUiDuringFrameDetector jsFrameDetector;
    public UIManagerModule uiManager;

    /**
     * reactContext must be non-null, because getNativeModule is called on it before anything else.
     * All limits are read from ShielderConfig once, here.
     */
    public ReactJankMonitor(String pageKey, ReactContext reactContext) {
        super(pageKey);
        reactContextRef = new WeakReference<>(reactContext);
        this.uiManager = reactContext.getNativeModule(UIManagerModule.class);
        this.jsFrameDetector = new DidJSUpdateUiDuringFrameDetector();
        this.refreshRate = getRefreshRate(reactContext);

        // When false, every lifecycle hook except onPageDisappear returns without doing anything.
        enabled = ShielderConfig.getInstance().isJankEnabledFor(pageKey);
        minUiFps = ShielderConfig.getInstance().getJankMinCountPerFrame();
        minJsFps = ShielderConfig.getInstance().getJankUiMinCountPerFrame();
        pageTimeout = ShielderConfig.getInstance().getJankTimePage();
        interactionTimeout = ShielderConfig.getInstance().getJankTimeInteraction();
        pageFrameDelay = ShielderConfig.getInstance().getJankStartMonitorDelayPage();
        interactionFrameDelay = ShielderConfig.getInstance().getJankStartMonitorDelayInteraction();
    }

    /**
     * Returns the default display's rate, or 60 when the context, window manager or display is
     * missing or the rate is zero or negative.
     */
    private float getRefreshRate(Context context) {
        float refreshRate = -1f;
        if (null != context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (null != wm) {
                Display disp = wm.getDefaultDisplay();
                if (null != disp) {
                    refreshRate = disp.getRefreshRate();
                }
            }
        }
        if (refreshRate <= 0) {
            refreshRate = 60;
        }
        return refreshRate;
    }

    // Message 101 ends the page check, 102 ends the interaction check.
    private class JankMessageHandler extends Handler {
        /**
         * Messages run on the looper passed in, which is the one current when onPageAppear or
         * onBlockCreated first created the handler.
         */
        public JankMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == msg) return;
            switch (msg.what) {
                case 101:
                    reportJankFor("page");
                    break;
                case 102:
                    reportJankFor("interaction");
                    break;
                default:
                    break;
            }
        }

        /**
         * Stops the sampler first so its counts stop changing, then compares both averages. getFps
         * returns -1 when no interval was measured, so a window with no frames falls below any
         * positive limit and is reported.
         */
        private void reportJankFor(final String type) {
            if (null != frameCallback) {
                frameCallback.stop();
                // false averages all measured frames; true averages only frames in which the
                // detector saw JS update the UI.
                float fps = (float) frameCallback.getFps(false);
                float jsFps = (float) frameCallback.getFps(true);
                if (fps < minJsFps || jsFps < minUiFps) {
                    reportJank(type, fps, jsFps);
                }
            }
        }
    }

    /**
     * Choreographer callback that adds each interval between consecutive frames to totalFrameTime
     * and counts every frame and each frame hit by JS.
     */
    private class FrameRateSampler implements FrameCallback {
        /**
         * Null until start() runs; doFrame reposts itself only while it is set.
         */
        public volatile Choreographer choreographer;
        public long lastFrameTime;
        public long totalFrameTime;
        public int frameCount;
        public int jsHitFrameCount;

        public FrameRateSampler() {
            choreographer = null;
            lastFrameTime = 0;
            totalFrameTime = 0;
            frameCount = 0;
            jsHitFrameCount = 0;
        }

        /**
         * Clears counters but keeps choreographer, so a restarted window does not carry intervals
         * over from the last one.
         */
        private void reset() {
            lastFrameTime = 0;
            totalFrameTime = 0;
            frameCount = 0;
            jsHitFrameCount = 0;
        }

        /**
         * Frames per second is count times 1e9 divided by the nanoseconds sampled. Example: 45
         * frames over 900,000,000 ns gives 50 fps; 70 frames over 1e9 ns with a 60 Hz display is
         * capped to 60.
         */
        public double getFps(boolean js) {
            double fps = -1;
            int count = js ? jsHitFrameCount : frameCount;
            if (count > 0 && totalFrameTime > 0) {
                fps = 1.0e9 * count / totalFrameTime;
                if (fps > refreshRate && refreshRate > 0) {
                    fps = refreshRate;
                }
            }
            return fps;
        }

        /**
         * Choreographer.getInstance needs a thread with a Looper. Because the first callback is
         * delayed by timeout ms, frames drawn during the warm-up delay are not counted.
         */
        public void start(long timeout) {
            reset();
            this.choreographer = Choreographer.getInstance();
            this.choreographer.postFrameCallbackDelayed(this, timeout);
        }

        public void stop() {
            if (null != this.choreographer) {
                this.choreographer.removeFrameCallback(this);
            }
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            // The first callback after start only records its timestamp, since an interval needs
            // two frames.
            if (0 != lastFrameTime) {
                long duration = frameTimeNanos - lastFrameTime;
                // Intervals of zero or less are skipped, so a repeated timestamp adds no frame.
                if (duration > 0) {
                    totalFrameTime += (frameTimeNanos - lastFrameTime);
                    frameCount++;
                    // Asks the detector whether JS touched the UI between the previous and current
                    // frame times; the call also clears its earlier records.
                    if (jsFrameDetector.getDidJSHitFrameAndCleanup(lastFrameTime, frameTimeNanos)) {
                        jsHitFrameCount++;
                    }
                }
            }
            lastFrameTime = frameTimeNanos;
            // Reposts every frame so sampling continues until stop() removes the callback.
            if (this.choreographer != null) {
                this.choreographer.postFrameCallback(this);
            }
            // Hard stop once sampled time passes the longer timeout plus one second. Example:
            // timeouts of 3000 and 5000 ms stop sampling after 6000 ms of frame time. It runs
            // after the repost, so stop() removes the callback just posted.
            if (totalFrameTime / 1.0e6 > Math.max(interactionTimeout, pageTimeout) + 1000) {
                stop();
            }
        }
    }

    /**
     * Copies the inherited reportParams, so per-report keys never change the shared base map.
     */
    private void reportJank(String jankType, float uiFps, float jsFps) {
        Map<String, String> map = new HashMap<>(reportParams);
        ViewTreeSnapshot snapshot = ViewTreeGenerator.generate(pageKey);
        JSONObject json = null;
        // A snapshot is taken only after onViewChange has stored a root view.
        if (null != snapshot && null != rootView) {
            snapshot.capture(rootView);
            json = snapshot.getJson();
        }
        if (null != json) {
            JSONObject valueJson = ExposureUtils.getValueObject(json);
            map.put("v", valueJson.toString());
        }
        // Encodes touches as comma-separated rounded raw points "x-y". A point already present is
        // not written again, but action 1 still appends ",00-00" and action 3 appends ",000-000".
        // Example: action 0 then action 1, both at (10.4, 20.6), gives "10-21,00-00".
        if (null != touchPoints){
            String points = "";
            for (TouchRecord2 step : touchPoints) {
                String suffix = null;
                if (step.getAction() == 1) {
                    suffix = ",00-00";
                } else if (step.getAction() == 3) {
                    suffix = ",000-000";
                }
                float rawX = step.getRawX(), rawY = step.getRawY();
                String p = Math.round(rawX) + "-" + Math.round(rawY);
                if (!TextUtils.isEmpty(points) && points.contains(p)) {
                    if (!TextUtils.isEmpty(suffix)) {
                        points += suffix;
                    }
                } else {
                    points += (TextUtils.isEmpty(points) ? p : "," + p);
                    if (!TextUtils.isEmpty(suffix)) {
                        points += suffix;
                    }
                }
            }
            if (!TextUtils.isEmpty(points)) {
                map.put("vp", points);
            }
            // Cleared so the next report holds only touches made after this one.
            touchPoints.clear();
        }
        map.put("jt", jankType);
        // Names the slower side; when both rates are equal it reports "ui". jaf carries the lower
        // of the two rates.
        map.put("jth", jsFps < uiFps ? "js" : "ui");
        float fps = uiFps > jsFps ? jsFps : uiFps;
        map.put("jaf", String.valueOf(fps));
        reportEvent("MFJank", map, kotlin.collections.j.b(fps));
    }

    /**
     * destroy is true only when the page goes back; any other disappearance keeps the handler,
     * sampler, touches and root view for reuse.
     */
    private void stopMonitoring(boolean destroy) {
        if (null != handler) {
            handler.removeMessages(101);
            handler.removeMessages(102);
        }
        if (null != this.frameCallback) {
            this.frameCallback.stop();
        }
        if (reactContextRef.get() != null) {
            reactContextRef.get().getCatalystInstance().removeBridgeIdleDebugListener(jsFrameDetector);
        }
        uiManager.setViewHierarchyUpdateDebugListener(null);
        if (destroy) {
            this.handler = null;
            this.frameCallback = null;
            if (null != this.touchPoints) {
                this.touchPoints.clear();
                this.touchPoints = null;
            }
            this.rootView = null;
        }
    }

    @Override
    public void onBlockChanged(@NonNull StepChain steps) {
        super.onBlockChanged(steps);
        if (pageVisible && enabled) {
            if (null == this.touchPoints) {
                this.touchPoints = new ArrayList<>();
            }
            this.touchPoints.addAll(steps.getSteps());
        }
    }

    @Override
    public void onBlockCreated(@NonNull StepChain step) {
        super.onBlockCreated(step);
        if (!enabled) return;

        if (null != this.handler) {
            if (this.handler.hasMessages(101)
                    || this.handler.hasMessages(102)) {
                return;
            }
        }
        if (null == this.handler) {
            this.handler = new JankMessageHandler(Looper.myLooper());
        }
        if (null == this.frameCallback) {
            this.frameCallback = new FrameRateSampler();
        }

        // Stopping before starting removes any callback still posted, so the sampler never runs
        // twice per frame.
        this.frameCallback.stop();
        this.frameCallback.start(interactionFrameDelay);

        this.handler.sendEmptyMessageDelayed(102, interactionTimeout);
    }

    @Override
    public void onViewChange(@NonNull ViewGroup rootView) {
        super.onViewChange(rootView);
        if (pageVisible && enabled) {
            putDeviceParams(rootView.getContext());
            this.rootView = rootView;
        }
    }

    @Override
    public void onPageAppear(@NonNull PageAppearType appearType) {
        super.onPageAppear(appearType);
        if (!enabled) return;

        if (null == this.handler) {
            this.handler = new JankMessageHandler(Looper.myLooper());
        }
        if (null == this.frameCallback) {
            this.frameCallback = new FrameRateSampler();
        }

        if (this.handler.hasMessages(101)
                || this.handler.hasMessages(102)) {
            return;
        }

        if (appearType == PageAppearType.APPEAR) {
            // The 101 message is posted before sampling starts; sampling then waits pageFrameDelay
            // ms, so the measured span is pageTimeout minus that delay.
            this.handler.sendEmptyMessageDelayed(101, pageTimeout);
            this.frameCallback.stop();

            if (reactContextRef.get() != null) {
                reactContextRef.get().getCatalystInstance().addBridgeIdleDebugListener(jsFrameDetector);
            }
            uiManager.setViewHierarchyUpdateDebugListener(jsFrameDetector);
            this.frameCallback.start(pageFrameDelay);
        }
    }

    @Override
    public void onPageDisappear(@NonNull PageDisappearType disappearType) {
        super.onPageDisappear(disappearType);
        stopMonitoring(disappearType == PageDisappearType.GO_BACK);
    }

    @Override
    public int getInitialState() {
        return -1;
    }
}
