/*
 * Debug overlay that inflates a layout of labelled TextViews and fills them from a map supplied by
 * a DebugInfoGetter. Each refresh tick starts on the main thread and moves to a shared
 * single-thread executor to call the getter. It then posts the resulting map back to the main
 * thread for display and reschedules itself only while the attachedToWindow flag is set. Attach
 * and detach replace or cancel the pending tick, and the device model and app version are read
 * once at construction.
 */
package com.sankuai.meituan.player.vodlibrary.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.merchant.R;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Overlay that shows player debug values. It first refreshes 200 ms after construction, then about
 * every two seconds from a DebugInfoGetter while attached to a window.
 */
public class MTVodDebugView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView appVersionView;
    public TextView sdkVersionView;
    public TextView playerTypeView;
    public TextView urlView;
    public TextView streamTypeView;
    public TextView cpuMemView;
    public TextView metaView;
    public TextView mvqView;
    public TextView vDecView;
    public TextView aDecView;
    public TextView playerIdView;
    public TextView playerStateView;
    public TextView errorCodeView;
    public TextView firstFrameCostView;
    public TextView frozenInfoView;
    public TextView cacheInfoView;
    public TextView downloadSpeedView;
    public TextView seekCostView;
    public TextView modelView;
    public TextView downloadTypeView;
    public Handler mainHandler;
    public DebugInfoGetter debugInfoGetter;
    /**
     * Static, so every instance shares one background thread, and getter calls from several
     * overlays run one after another, never in parallel.
     */
    public static final Executor statExecutor;
    public int refreshInterval;
    public String appVersionName;
    public String deviceModel;

    public MTVodDebugView(@NonNull Context context) {
        super(context);
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2090119)) {
            PatchProxy.accessDispatch(args, this, redirect, 2090119);
        } else {
            refreshInterval = 2000;
            appVersionName = "";
            deviceModel = "";
            try {
                // A missing package or a null versionName both end up as "unknown": the exception
                // path sets it directly, and the empty check below catches null or "".
                appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                if (TextUtils.isEmpty(appVersionName) || appVersionName.length() <= 0) {
                    appVersionName = "unknown";
                }
            } catch (Throwable e) {
                appVersionName = "unknown";
            }

            deviceModel = Build.MODEL;
            LayoutInflater.from(context).inflate(b.a(R.layout.mt_vod_debug_view), this);

            // Bound to the main looper so the delayed ticks and the view updates it carries run on
            // the UI thread.
            this.mainHandler = new Handler(Looper.getMainLooper());
            modelView = (TextView) findViewById(R.id.model);
            appVersionView = (TextView) findViewById(R.id.appVersion);
            sdkVersionView = (TextView) findViewById(R.id.sdkVersion);
            playerTypeView = (TextView) findViewById(R.id.playerType);
            urlView = (TextView) findViewById(R.id.url);
            streamTypeView = (TextView) findViewById(R.id.streamType);
            cpuMemView = (TextView) findViewById(R.id.cpuMem);
            metaView = (TextView) findViewById(R.id.meta);
            mvqView = (TextView) findViewById(R.id.mvq);
            vDecView = (TextView) findViewById(R.id.vDec);
            aDecView = (TextView) findViewById(R.id.aDec);
            playerIdView = (TextView) findViewById(R.id.playerId);
            playerStateView = (TextView) findViewById(R.id.playerState);
            errorCodeView = (TextView) findViewById(R.id.errorCode);
            firstFrameCostView = (TextView) findViewById(R.id.firstFrameCost);
            frozenInfoView = (TextView) findViewById(R.id.frozenInfo);
            cacheInfoView = (TextView) findViewById(R.id.cacheInfo);
            downloadSpeedView = (TextView) findViewById(R.id.downloadSpeed);
            downloadTypeView = (TextView) findViewById(R.id.downloadType);
            seekCostView = (TextView) findViewById(R.id.seekCost);
            // Collects debug info off the main thread, shows it on the main thread and reschedules itself.
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    // Collection moves off the main thread, so a slow getDebugInfo does not stall
                    // the UI.
                    MTVodDebugView.statExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Read once into a local so a setDebugInfoGetter call between the null
                            // check and the call cannot swap it. With no getter, the tick skips
                            // the update but still reschedules.
                            DebugInfoGetter getter = MTVodDebugView.this.debugInfoGetter;
                            if (getter != null) {
                                // Runs on the executor thread, so the getter must tolerate being
                                // called off the main thread.
                                final Map debugInfo = getter.getDebugInfo();
                                // TextViews may only be touched on the main thread, hence the post
                                // back.
                                MTVodDebugView.this.mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MTVodDebugView.this.updateDebugInfo(debugInfo);
                                    }
                                });
                            }
                            // Reads the volatile flag written by the attach and detach callbacks.
                            // Once the flag is false the chain stops: a view detached at 5 s gets
                            // no tick after the one already running.
                            if (MTVodDebugView.this.attachedToWindow) {
                                // Removing first keeps at most one tick pending, even when
                                // onAttachedToWindow has just queued its own.
                                MTVodDebugView.this.mainHandler.removeCallbacks(MTVodDebugView.this.refreshTask);
                                MTVodDebugView.this.mainHandler.postDelayed(MTVodDebugView.this.refreshTask, 2000L);
                            }
                        }
                    });
                }
            };
            // This first tick is posted even before attachment. If the view is never attached, it
            // still updates once and then stops, because the flag is still false.
            this.mainHandler.postDelayed(this.refreshTask, 200L);
        }
    }

    public Runnable refreshTask;
    /**
     * Volatile because it is written on the main thread and read on the stat executor thread.
     */
    private volatile boolean attachedToWindow;

    static {
        b.a(1701260958106245576L);
        statExecutor = Jarvis.newSingleThreadExecutor("mtvod_debug_stat");
    }

    /**
     * May be called at any time, and the next tick picks up the new getter. A null getter pauses
     * updates without stopping the schedule.
     */
    public void setDebugInfoGetter(DebugInfoGetter debugInfoGetter) {
        this.debugInfoGetter = debugInfoGetter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        // The handler and task are null when a Robust patch took over the constructor, so nothing
        // is scheduled then.
        if (mainHandler != null && refreshTask != null) {
            mainHandler.removeCallbacks(refreshTask);
            // Any pending tick is replaced by one 200 ms out, so re-attaching refreshes soon
            // rather than waiting up to two seconds.
            mainHandler.postDelayed(refreshTask, 200L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before cancelling, so a collection still running on the executor does not
        // re-post the tick if it reaches its check after this point.
        attachedToWindow = false;
        if (mainHandler != null && refreshTask != null) {
            mainHandler.removeCallbacks(refreshTask);
        }
        super.onDetachedFromWindow();
    }


    /**
     * Runs on the main thread, and a null map leaves every view untouched. Model and version come
     * from the constructor; each other label comes from its DEBUG_INFO_ key through getDebugValue.
     */
    private void updateDebugInfo(Map<String, Object> debugInfo) {
        Object[] args = new Object[]{debugInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14608753)) {
            PatchProxy.accessDispatch(args, this, redirect, 14608753);
        } else if (debugInfo != null) {
            this.modelView.setText(this.deviceModel);
            this.appVersionView.setText(this.appVersionName);
            this.sdkVersionView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_SDK_VERSION"));
            this.playerTypeView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_PLAYERTYPE"));
            this.urlView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_URL"));
            this.streamTypeView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_VIDEO_TYPE"));
            this.cpuMemView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_CPU_MEM"));
            this.metaView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_METADATA"));
            this.mvqView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_MVQ"));
            this.vDecView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_VDEC_INFO"));
            this.aDecView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_ADEC_INFO"));
            this.playerIdView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_PLAYER_ID"));
            this.playerStateView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_PLAYER_STATUS"));
            this.errorCodeView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_PLAYER_ERROR"));
            this.firstFrameCostView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_FIRST_SCREEN"));
            this.frozenInfoView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_BUFFERING"));
            this.cacheInfoView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_CACHE_INFO"));
            this.downloadSpeedView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_DOWNLOAD_SPEED"));
            this.downloadTypeView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_DOWNLOAD_TYPE"));
            this.seekCostView.setText(this.getDebugValue(debugInfo, "DEBUG_INFO_SEEK_COST"));
            // New text can change line counts, so the overlay is laid out again.
            this.requestLayout();
        }
    }

    /**
     * Returns "none" for a null map, a missing key or a null value, and otherwise toString of the
     * value: an Integer 1200 under DEBUG_INFO_FIRST_SCREEN shows as "1200".
     */
    private String getDebugValue(Map<String, Object> debugInfo, String key) {
        Object[] args = new Object[]{debugInfo, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3088242)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 3088242);
        } else if (debugInfo == null) {
            return "none";
        } else {
            Object obj = debugInfo.get(key);
            return obj == null ? "none" : obj.toString();
        }
    }

    /**
     * Called on the stat executor thread about every two seconds while attached. The returned map
     * is then read on the main thread.
     */
    public interface DebugInfoGetter {
        Map<String, Object> getDebugInfo();
    }

}
