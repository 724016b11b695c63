/*
 * Measures frame rate for a whole page, for each user scroll and for caller-defined spans, gathers
 * scroll hitch data alongside, and reports each finished result on a worker thread. A frame
 * callback drives onDoFrame, which keeps cumulative frame time and count and a per-second frame
 * count, and decides scroll start and stop by whether a view-tree scroll change arrived since the
 * previous frame. Touch events decide whether the user is moving a scrollable view, and only then
 * do scroll changes count; on web pages the frames go to the hitch sampler instead. Frame
 * intervals and start/stop decisions are posted to mHandler, which runs on the looper of the
 * handler given to the constructor, and with async enabled the touch, frame and scroll callbacks
 * first pass through mTaskExecutor. Page entry creates the samplers and registers listeners on the
 * main thread; page exit or a fragment change finishes, tags and reports them.
 */
package unnamed;

import android.annotation.TargetApi;
import unnamed.ScrollFpsSampler.FrameCallback;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.UiThread;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.view.Display;
import android.view.FrameMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.android.common.metricx.config.MetricXConfigBean;
import com.meituan.android.common.metricx.config.MetricXConfigManager;
import com.meituan.android.common.metricx.helpers.UserActionsProvider;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.config.MetricsConfigManager;
import com.meituan.metrics.config.MetricsRemoteConfigV2;
import com.meituan.metrics.lifecycle.MSCPageRouteManager;
import com.meituan.metrics.sampler.fps.ScrollHitchEvent;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.metrics.util.thread.SafeRunnable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * 功能描述: 滑动FPS
 * 滑动状态通过注册viewTreeObserver.addOnScrollChangedListener回调获取，touch上下的信息通过dispatchTouch回调获取
 * 滑动处理通过Handler来进行
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ScrollFpsSampler implements PageFpsCallback, FragmentFpsCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    public double mFrameDropRate; // 最近一秒的帧数
    /**
     * Sum of every frame interval since the last reset, in nanoseconds; it grows on each frame
     * whether or not a scroll is running, and samplers take a snapshot of it when they start.
     */
    public long mTotalFrameSpan; // doFrame间隔的累计时间
    /**
     * Frames counted since the last reset, paired with mTotalFrameSpan whenever a sampler starts
     * or finishes.
     */
    public int mTotalFrameCount;
    public long mLastFrameTime; // fps => 本次统计周期的起始时间
    public int mFrameCount; // fps => 本周期内经过的帧数
    public Handler mHandler;

    /**
     * Guards against adding mFrameCallback twice; reset clears it together with removing the
     * callback.
     */
    public boolean mFrameCallbackRegistered; // 帧回调是否已注册
    public FrameCallbackManager.FrameListener mFrameCallback; // 帧回调
    public long mLastFrameTimeNs; // 滑动掉帧 => 上次doFrame回调进来的时间（纳秒）
    /**
     * Set only after the decor view observer accepted mScrollChangedListener, so unregister paths
     * run only when something was added.
     */
    public volatile boolean mGlobalScrollRegistered; // 监听滑动是否已注册
    public CostMsCounter mTaskExecutor;

    // 页面级别信息
    public boolean mPageEnabled; // 该页面是否开启touch抬起后的滑动停止检测
    public FrameRateSampler mPageSampler; // 页面帧率采样器
    /**
     * Shared by all instances; stays 60 until initRefreshRate reads the default display, and new
     * samplers are created with the current value.
     */
    public static int sRefreshRate = 60; // 屏幕刷新率
    /**
     * Entry type passed to pageEnter; kept so that an onPageEnter deferred to the first touch
     * still gets it.
     */
    public int mSamplingType; // 采集类型

    // 每次滚动的信息
    public volatile boolean mScrolling; // 滑动监听 => 是否开启滑动任务
    public boolean mTouchUp; // 是否已touch抬起
    /**
     * Set by checkScrollableTouch when a move lands on a scrolled view or on a web page;
     * onScrollChanged2 ignores scroll changes while it is false.
     */
    public boolean mUserOperated; // 是否触发touch操作，若是才标记为滑动
    public boolean mHasMoveFlag; // 本次touch是否已处理过move
    public FrameRateSampler mScrollSampler; // 滚动帧率采样器（普通fps）
    public String mCurrentPageName; // 当前的页面tag信息
    public Map<String, FrameRateSampler> mCustomSamplers; // 自定义帧率信息，若需要传入多个，用Map保持
    /**
     * Reset in pageExit, so the first-scroll time is set at most once per page visit.
     */
    public boolean mFirstMoveRecorded; // 是否已记录第一次滑动时间
    public ActivityHolder2 mComponentRegistry;
    public String mLastTouchPage;
    public long mLastUpTime;
    /**
     * Cached across instances after the first successful lookup; later refresh-rate reads reuse
     * this object.
     */
    public static Display sDefaultDisplay;
    public ScrollHitchEvent mScrollHitchSampler;
    /**
     * Written on the first move of a gesture by checkScrollableTouch and read on every frame
     * through isFrameRecordable.
     */
    public volatile boolean mIsWebPage;
    public boolean mCustomScrolling; // 自定义滑动
    public boolean mAutoCustomScrolling; // 自动化滑动
    /**
     * Typed as Object so the field exists on any API level; it is cast to FrameMetricsListener
     * only behind API 24 checks.
     */
    public Object mFrameMetricsListener;
    /**
     * Prepared by registerFrameMetrics and executed at most once, by the next startScroll, or
     * dropped by pageExit.
     */
    public Callable<Void> mPendingCallable;
    public boolean mAsyncEnabled;
    public int mFlingTimeoutMs;
    public volatile boolean mShouldBeScrolling; // ViewTree回调到滑动，等待下一帧确认
    public int mScrollStopTimeoutMs;
    public EventListener2 mTouchListener; // 触发touch事件回调

    public boolean mStaticFrame; // 是否是静态帧
    /**
     * Start time from TimeUtil.elapsedTimeMillis, used with mScrollChangedCount by the 160 ms
     * filter in onDoFrame.
     */
    public long scrollStartElapsedMs; // 开始滑动时间点
    public int mScrollChangedCount; // 滑动改变次数
    public Runnable mScrollStopRunnable;
    public Runnable mFlingTimeoutRunnable;
    public long mFilterIntervalNs; // fps统计周期（1秒）
    /**
     * Only the value 1 switches on the short-scroll filter in onDoFrame; any other value stops
     * every scroll normally.
     */
    public int mEnableScrollFpsFilter; // 是否开启滑动FPS过滤配置
    public ViewTreeObserver.OnScrollChangedListener mScrollChangedListener; // 滑动监听：页面
    public boolean mRefreshRateInitialized;
    /**
     * Wall-clock time taken when the hitch sampler is created, reported as ts_page_enter.
     */
    public long mScrollStartTs;
    public long mPageExitTs;

    static {
        Paladin.record(4599535712591430263L);
    }

    /**
     * 构造函数：创建ScrollFpsSampler，初始化帧回调、touch回调、滑动监听以及处理消息的Handler
     * @param handler 提供Looper的Handler
     */
    public ScrollFpsSampler(Handler handler) {
        // When PatchProxy reports a redirect for this method, the call goes to
        // PatchProxy.accessDispatch and the rest of the body is skipped; most methods of this
        // class open with the same guard.
        Object[] args = new Object[]{handler};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5415977)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5415977);
            return;
        }
        // Created once and reused; pageEnter adds it to FrameCallbackManager and reset removes it.
        mFrameCallback = new FrameCallback();
        mLastFrameTimeNs = 0;
        // A ConcurrentHashMap lets updateMinFps iterate the custom samplers while startCustomFps
        // and stopCustomFps add or remove tags, without a ConcurrentModificationException.
        mCustomSamplers = new ConcurrentHashMap<>();
        mPendingCallable = null;
        mUserOperated = false;
        mFlingTimeoutMs = MetricsConfig.getInstance().getFlingTimeoutMs(); // 设置fling超时时间
        mScrollStopTimeoutMs = MetricsConfig.getInstance().getScrollStopTimeoutMs(); // 设置停留超时时间
        // With mAsyncEnabled the touch, frame and scroll callbacks are posted here, and
        // stopRecordPageFps later reads its accumulated cost into the hitch sampler.
        mTaskExecutor = new CostMsCounter("scroll");
        mAsyncEnabled = MetricsConfig.getInstance().isScrollAsyncEnabled(); // 配置是否支持异步化
        // Each touch callback either runs inline on the dispatching thread or, with async enabled,
        // is posted to mTaskExecutor, the same path the frame and scroll callbacks take.
        mTouchListener = new EventListener2() {
            @Override
            public void onTouchEvent(@Nullable Activity activity, MotionEvent event) {
                // 触发touch事件回调
                if (mAsyncEnabled) {
                    mTaskExecutor.post(() -> dispatchTouchDeferred(activity, event));
                } else {
                    dispatchTouchEvent(activity, event);
                }
            }

            @Override
            public void onBeforeTouchEvent(@Nullable Activity activity, MotionEvent event) {
                // 触发touch事件回调
                if (mAsyncEnabled) {
                    mTaskExecutor.post(() -> dispatchBeforeTouchDeferred(activity, event));
                } else {
                    dispatchBeforeTouchEvent(activity, event);
                }
            }

            private void dispatchBeforeTouchDeferred(Activity activity, MotionEvent event) {
                dispatchBeforeTouchEvent(activity, event);
            }

            private void dispatchTouchDeferred(Activity activity, MotionEvent event) {
                dispatchTouchEvent(activity, event);
            }
        };
        // Kept in fields so removeCallbacks can cancel the exact instance that was posted earlier.
        mScrollStopRunnable = () -> onScrollingStop();
        mFlingTimeoutRunnable = () -> onFlingTimeout();
        mShouldBeScrolling = false;
        mScrollChangedCount = 0;
        mEnableScrollFpsFilter = 0;
        // Starting as a static frame makes the first confirmed scroll change count as a scroll
        // start in onScrollChanged2.
        mStaticFrame = true;
        // With a null page name the black and white lists are skipped, so only the global
        // enableScrollFPSFilter value applies, and only if the config bean exists; onPageEnter
        // recomputes it for each page.
        updateScrollFpsFilter(null);
        // 1000 ms becomes 1,000,000,000 ns, the window length for the per-second frame count in
        // onDoFrame.
        mFilterIntervalNs = TimeUnit.NANOSECONDS.convert(1000, TimeUnit.MILLISECONDS);
        // Sampler updates from frame data, the start/stop runnables and biz module messages all
        // run on this one looper, one at a time; a message whose what matches no case does nothing
        // here.
        mHandler = new Handler(handler.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1: // 普通/自定义滑动帧数据
                        // arg1 carries the interval, arg2 the sampler type (1 normal, 2 custom),
                        // and a non-null obj marks arg1 as milliseconds.
                        onFrameData(msg.arg1, msg.arg2, msg.obj);
                        break;
                    case 1002: // 卡顿采集帧数据
                        if (mScrollHitchSampler != null) {
                            // The whole message is forwarded, so the hitch sampler reads arg2
                            // (1003 or 1004) to know the unit of arg1 and obj for the wall-clock
                            // time.
                            mScrollHitchSampler.onFrameDataMessage(msg);
                        }
                        break;
                    case 1005: // 当前业务模块
                        if (mScrollHitchSampler != null) {
                            // A null tag, or a tag of any other type, clears the current biz
                            // module.
                            if (msg.obj instanceof String) {
                                mScrollHitchSampler.setCurrentBizModule((String) msg.obj);
                            } else {
                                mScrollHitchSampler.setCurrentBizModule(null);
                            }
                        }
                        break;
                }
            }
        };
        mScrollChangedListener = new GlobalScrollListener();
        // False means no display was found or reading it threw, and pageEnter then tries again.
        mRefreshRateInitialized = initRefreshRate();

        // 注册DisplayListener监听默认屏幕变化，变化时重新获取刷新率
        DisplayManager manager = (DisplayManager) Metrics.getInstance().getContext()
                .getSystemService(Context.DISPLAY_SERVICE);
        // Events arrive on the constructor's handler; only a change of the default display
        // re-reads the refresh rate.
        manager.registerDisplayListener(new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
            }
            @Override
            public void onDisplayChanged(int displayId) {
                if (displayId == Display.DEFAULT_DISPLAY) {
                    initRefreshRate();
                }
            }
            @Override
            public void onDisplayRemoved(int displayId) {
            }
        }, handler);
        ListenerRegistry4.getInstance().register(this); // 注册监听
    }

    /**
     * 主动去获取刷新频率，查看是否刷新Fps参数
     */
    private boolean initRefreshRate() {
        // Looks up the default display once, rounds its refresh rate, notifies the samplers when
        // the rounded value differs from sRefreshRate, and returns whether a display was
        // available.
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5727076)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5727076);
        }
        try {
            // The display is stored in a static field, so only the first successful call in the
            // process asks WindowManager for it.
            if (sDefaultDisplay == null) {
                WindowManager wm = (WindowManager) Metrics.getInstance().getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    Display display = wm.getDefaultDisplay();
                    if (display != null) {
                        sDefaultDisplay = display;
                    }
                }
            }
            if (sDefaultDisplay != null) {
                // Rounding maps, for example, 59.94 Hz to 60 and 90.0 Hz to 90, so small
                // fluctuations around a whole rate do not count as a change.
                int refreshRate = Math.round(sDefaultDisplay.getRefreshRate());
                if (refreshRate != sRefreshRate) {
                    // Samplers are notified before the static value is replaced, so
                    // onRefreshRateChanged still sees the old sRefreshRate.
                    onRefreshRateChanged(refreshRate);
                    sRefreshRate = refreshRate;
                }
                // True also when the rate is unchanged; any Throwable on the way falls through to
                // false.
                return true;
            }
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }

    /**
     * 页面进入：过滤页面、注册帧回调，并初始化页面采集
     */
    @Override
    public void pageEnter(final Activity activity, int whichFrom) {
        // Starts sampling for a newly shown page: retries the refresh rate, applies the page
        // filter, makes sure frames are counted, and either runs onPageEnter now or defers it to
        // the first touch when no page name is known yet.
        Object[] args = new Object[]{activity, whichFrom};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6309884)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6309884);
            return;
        }
        if (!mRefreshRateInitialized) {
            mRefreshRateInitialized = initRefreshRate();
        }
        // 通过配置过滤页面，不满足则不会触发后续流程，直接返回
        if (!SamplingFilter.getInstance().isSampled(PageTagUtils.getActivityName(activity))) {
            // A page rejected by SamplingFilter stops all frame accounting: reset zeroes the
            // counters and removes the frame callback, and the scroll sampler is dropped so it
            // cannot be reported for this page.
            reset();
            mScrollSampler = null;
            mScrolling = false;
            return;
        }
        // One registration at a time; reset clears the flag, so a later sampled page registers
        // again.
        if (!mFrameCallbackRegistered) {
            // 注册FrameCallback，前面已经创建FrameCallback
            XLog.d("RCF_F", "registerFrameCallback", mCurrentPageName);
            FrameCallbackManager.getInstance().addFrameCallback(mFrameCallback);
            mFrameCallbackRegistered = true;
        }
        // A new registry for each sampled entry; notifyScrollStart, stopScroll and the reporting
        // in stopRecordPageFps look up MetricReporter2 through it.
        mComponentRegistry = new ActivityHolder2(activity);

        mCurrentPageName = PageTagUtils.getPageKey(activity, UserActionsProvider.getInstance().getLastResumeActivityName());
        mSamplingType = whichFrom; // 采集类型
        XLog.d("RCF_F", "--pageEnter: currentPageName=", mCurrentPageName, " activity=", activity, " samplingType=",
                whichFrom);
        // With an activity but no page name only the touch callback is hooked, and
        // dispatchTouchEvent resolves the name and runs onPageEnter on the first touch; a null
        // activity goes straight to onPageEnter even with an empty name.
        if (activity != null && TextUtils.isEmpty(mCurrentPageName)) {
            // 页面名为空时只注册touch回调，touch时再获取页面名
            HandlerThreadManager.getInstance().runOnMainThread(new Callable<Void>() {
                @Override
                public Void call() {
                    registerTouchCallback(activity);
                    return null;
                }
            });
        } else {
            onPageEnter(activity, mCurrentPageName, whichFrom);
        }
    }

    /**
     * 每帧回调：判断滑动开始/结束，计算帧间隔并发送给采集器，同时统计每秒帧数
     * @param timeNs doFrame的准确时间，单位纳秒
     */
    private void onDoFrame(long timeNs) {
        // Runs once per frame with its timestamp: turns the scroll-change flag into start, stop or
        // cancel decisions, sends the interval to the matching samplers through mHandler, and
        // keeps the cumulative totals and the per-second count.
        Object[] args = new Object[]{timeNs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7529960)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7529960);
            return;
        }
        // The first frame after reset only sets the baseline, because there is no earlier frame to
        // measure an interval from.
        if (mLastFrameTimeNs > 0) {
            // Captured before the flag is consumed; it decides further down whether this interval
            // counts as a scroll frame.
            boolean lastIsScrolling = mShouldBeScrolling;
            // A scroll change arrived since the previous frame: consume it and mark this frame as
            // dynamic.
            if (mShouldBeScrolling) {
                mShouldBeScrolling = false;
                mStaticFrame = false;
            } else {
                // A frame without a scroll change right after a dynamic frame ends the scroll.
                // With the filter on, the scroll must have lasted over 160 ms and seen at least 2
                // changes to be stopped and kept, otherwise it is cancelled; one change 100 ms ago
                // counts 1 and cancels, while 300 ms with 5 changes stops. Later static frames
                // post nothing, because mStaticFrame is already true.
                if (!mStaticFrame) {
                    if (mEnableScrollFpsFilter == 1) {
                        if (TimeUtil.elapsedTimeMillis() - scrollStartElapsedMs > 160L && mScrollChangedCount >= 2) {
                            mHandler.post(createStopScrollRunnable());
                        } else {
                            mHandler.post(createCancelScrollRunnable());
                        }
                    } else {
                        mHandler.post(createStopScrollRunnable());
                    }
                }
                mStaticFrame = true;
            }
            // The totals grow on every frame after the baseline, scrolling or not, so a sampler's
            // window is given by the totals at its start and at its finish.
            long timeSpanNs = timeNs - mLastFrameTimeNs;
            mTotalFrameSpan += timeSpanNs;
            mTotalFrameCount++;
            mLastFrameTimeNs = timeNs;
            // web页面且用户操作过时，帧数据交给卡顿采集器
            if (isFrameRecordable()) {
                // Web frames while the user is operating go only to the hitch sampler, and only if
                // it accepts frame data; the scroll-sampler branch below is skipped for them.
                if (mScrollHitchSampler != null && mScrollHitchSampler.frameDataEnabled) {
                    long updateTime = System.currentTimeMillis(); // 获取时间
                    if (Metrics.debug) {
                        XLog.d("RCF_F", "doFrame currentTimeMillis:", updateTime, "timeSpanMills:",
                                TimeUnit.MILLISECONDS.convert(timeSpanNs, TimeUnit.NANOSECONDS));
                    }
                    Message msg;
                    // An interval that fits in an int is sent in nanoseconds: 16,666,667 ns fits,
                    // while a 3 s stall of 3,000,000,000 ns exceeds Integer.MAX_VALUE and is sent
                    // as 3000 ms.
                    if (timeSpanNs < Integer.MAX_VALUE) {
                        // 1003：纳秒
                        msg = mHandler.obtainMessage(1002, (int) timeSpanNs, 1003);
                    } else {
                        // 1004：毫秒
                        msg = mHandler.obtainMessage(1002, (int) (timeSpanNs / 1000000f), 1004);
                    }
                    msg.obj = updateTime;
                    mHandler.sendMessage(msg);
                    if (Metrics.debug) {
                        Metrics.getInstance().getFpsMonitor().update(mScrollHitchSampler);
                    }
                }
            } else if (lastIsScrolling || mCustomScrolling || mAutoCustomScrolling) {
                if (Metrics.debug) {
                    long nsIntervalMillis = (long) (TimeUnit.SECONDS.toNanos(1) / sDefaultDisplay.getRefreshRate());
                    XLog.d("RCF_F", "doFrame lastFrameIsScrolling:", lastIsScrolling, "customScrolling:", mCustomScrolling,
                            "onAutoCustomScrolling:", mAutoCustomScrolling,
                            "timeSpanMills:", TimeUnit.MILLISECONDS.convert(timeSpanNs, TimeUnit.NANOSECONDS),
                            "frameIntervalMills:", TimeUnit.MILLISECONDS.convert(nsIntervalMillis, TimeUnit.NANOSECONDS));
                }
                // arg2：2 为自定义滑动，1 为普通滑动
                Message msg;
                // Sent when this frame followed a scroll change or a custom scroll is running;
                // mCustomScrolling selects type 2, which reaches samplers already switched by
                // pauseSampler, and in the millisecond case TimeUnit.MILLISECONDS is passed only
                // as a non-null obj marking the unit.
                if (timeSpanNs < Integer.MAX_VALUE) {
                    msg = mHandler.obtainMessage(1, (int) timeSpanNs, mCustomScrolling ? 2 : 1);
                } else {
                    msg = mHandler.obtainMessage(1, (int) (timeSpanNs / 1000000f), mCustomScrolling ? 2 : 1,
                            TimeUnit.MILLISECONDS);
                }
                mHandler.sendMessage(msg);
                if (Metrics.debug) {
                    Metrics.getInstance().getFpsMonitor().update(mScrollHitchSampler);
                }
            }
        } else {
            mLastFrameTimeNs = timeNs;
        }

        // mFrameCount counts the frames after a window's first frame; a frame at least 1 s past
        // that start closes the window and opens the next one with count 0, so a steady 60 Hz
        // stream reports about 59 per window.
        if (mLastFrameTime == 0) { // 记录第一次的时间，帧数重置为0
            mLastFrameTime = timeNs;
            mFrameCount = 0;
        } else if (timeNs - mLastFrameTime >= mFilterIntervalNs) { // 超过一个统计周期（1秒）
            mFrameDropRate = mFrameCount;
            // Capped at the display rate; a count of 62 on a 60 Hz display is reported as 60.
            if (mFrameDropRate > sRefreshRate) {
                mFrameDropRate = sRefreshRate;
            }
            mHandler.sendEmptyMessage(2);
            mLastFrameTime = timeNs;
            mFrameCount = 0;
        } else {
            mFrameCount++;
        }
    }

    /**
     * 更新刷新率
     * @param refreshRate 新的刷新率
     */
    private void onRefreshRateChanged(int refreshRate) {
        Object[] args = new Object[]{refreshRate};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2850149)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2850149);
            return;
        }
        XLog.d("metrics FpsSampler", "onRefreshRateChanged", refreshRate);
        // Only the hitch and scroll samplers are updated here; page and custom samplers keep the
        // rate they were created with.
        if (mScrollHitchSampler != null) {
            mScrollHitchSampler.updateRefreshRate(refreshRate);
        }
        if (mScrollSampler != null) {
            mScrollSampler.updateRefreshRate(refreshRate);
        }
    }

    /**
     * 给decorView添加OnScrollChangedListener，会进一步回调 GlobalScrollListener#onScrollChanged
     */
    @UiThread
    private void registerGlobalScrollCallback(final Activity activity) {
        Object[] args = new Object[]{activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2926237)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2926237);
            return;
        }
        // Needs the activity's window; a null activity or window leaves the listener unregistered
        // and the flag unchanged.
        Window window = getWindow(activity);
        XLog.d("RCF_F", "registerGlobalScrollCallback", activity, " Window:", window);
        if (window == null) {
            return;
        }
        try {
            // 拿到顶层View的ViewTreeObserver，注册OnScrollChangedListener，用于监听树上的所有滑动
            window.getDecorView().getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
            // A failure is only logged and the flag keeps its earlier value, so callers that check
            // the flag skip unregistering.
            mGlobalScrollRegistered = true;
        } catch (final Exception e) {
            XLog.d("metrics FpsSampler", "register global scroll listener failed", e);
        }
    }

    /**
     * 取消滚动监听
     */
    @UiThread
    private void unregisterScrollListener(final Activity activity) {
        Object[] args = new Object[]{activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8898183)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8898183);
            return;
        }
        final Window window = getWindow(activity);
        if (window == null) {
            return;
        }
        try {
            // Removes the same listener instance from the current decor view's observer; the flag
            // is cleared only when removal does not throw.
            window.getDecorView().getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
            mGlobalScrollRegistered = false;
        } catch (final Exception e) {
            XLog.d("metrics FpsSampler", "unregister global scroll listener failed", e);
        }
    }

    /**
     * 将帧间隔记录到类型匹配的 scrollSampler、scrollHitchSampler 中
     * obj 非空时 arg1 单位为毫秒，否则为纳秒
     */
    private void onFrameData(int arg1, int arg2, Object obj) {
        Object[] args = new Object[]{arg1, arg2, obj};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1707540)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1707540);
            return;
        }
        // With obj set, arg1 is milliseconds: 3000 becomes 3000 * 1,000,000 = 3,000,000,000 ns;
        // without it, arg1 is already nanoseconds.
        long timeNs = arg1;
        if (obj != null) {
            timeNs = (long) (arg1 * 1000000f);
        }
        // Each sampler takes only frames whose type matches its current fpsType, so after
        // pauseSampler moves it to 2 it ignores normal scroll frames.
        if (mScrollSampler != null && mScrollSampler.fpsType == arg2) {
            mScrollSampler.recordFrame(timeNs);
        }
        if (mScrollHitchSampler != null && mScrollHitchSampler.fpsType == arg2) {
            mScrollHitchSampler.recordFrame(timeNs);
        }
    }

    /**
     * 取消本次滑动FPS采集
     */
    private void cancelScrollFps() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2552402)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2552402);
            return;
        }
        XLog.d("metrics FpsSampler", "cancelScrollFPS");
        // Unlike stopScroll nothing is finished or reported; only the running flag and the hitch
        // sampler's recording flag are cleared.
        mScrolling = false;
        if (mScrollHitchSampler != null) {
            mScrollHitchSampler.recording = false;
        }
    }

    /**
     * 是否有普通类型（1）的滑动采集器
     */
    private boolean isScrolling() {
        // Start, stop and cancel runnables act only while some sampler is still type 1; once
        // pauseSampler has moved both to type 2, view-tree scrolling no longer drives them.
        return (mScrollSampler != null && mScrollSampler.fpsType == 1)
                || (mScrollHitchSampler != null && mScrollHitchSampler.fpsType == 1);
    }

    /**
     * 未回滚滑动FPS事件监听时返回true
     */
    private boolean isScrollHitchEnabled() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16473726)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16473726);
        }
        MetricXConfigBean configBean = MetricXConfigManager.metricXConfigBean;
        // A missing config bean counts as disabled, so the reporter lookups get null.
        return configBean != null && !configBean.rollbackScrollFpsEventListener;
    }

    /**
     * 记录touch按下/抬起状态，抬起后延迟检测fling结束
     */
    private void trackTouchState(final MotionEvent event) {
        Object[] args = new Object[]{event};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12622900)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12622900);
            return;
        }
        // Only pages with scroll tracking enabled by config keep touch state or schedule the fling
        // timeout.
        if (!this.mPageEnabled) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下
                mTouchUp = false;
                // A new press cancels a fling timeout left from the previous gesture.
                mHandler.removeCallbacks(mFlingTimeoutRunnable);
                break;
            case MotionEvent.ACTION_UP: // 抬起
                mTouchUp = true;
                mLastUpTime = SystemClock.uptimeMillis();
                // Only an up that ends a user scroll still waiting for frame confirmation
                // schedules mFlingTimeoutRunnable after mScrollStopTimeoutMs; onScrollingStop or
                // the next down remove it first.
                if (this.mShouldBeScrolling && mUserOperated) {
                    mHandler.postDelayed(mFlingTimeoutRunnable, mScrollStopTimeoutMs);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 准备FrameMetricsListener的注册任务，开始滑动时执行，触发onFrameMetricsAvailable
     */
    private void registerFrameMetrics(final Activity activity, final String pageName) {
        Object[] args = new Object[]{activity, pageName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10442681)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10442681);
            return;
        }
        // FrameMetrics listeners exist only from API 24 (N), and only the hitch sampler uses them,
        // so nothing is prepared otherwise.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                || !MetricsConfig.getInstance().shouldSampleScrollHitch(pageName)) {
            return;
        }
        final Window window = getWindow(activity);
        if (window == null) {
            return;
        }
        // 添加FrameMetricsListener卡顿采集监听
        mPendingCallable = new Callable<Void>() {
            // The window is held weakly until startScroll runs this callable; if the window is
            // gone by then, nothing is registered.
            private final WeakReference<Window> windowRef;

            {
                windowRef = new WeakReference<>(window);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public Void call() {
                final Window waitWindow = windowRef.get();
                if (waitWindow == null) {
                    return null;
                }
                // 创建FrameMetricsListener对象，添加
                mFrameMetricsListener = new FrameMetricsListener(waitWindow);
                // Callbacks are delivered on mHandler, the same thread that handles the other
                // sampler updates.
                waitWindow.addOnFrameMetricsAvailableListener(
                        (FrameMetricsListener) mFrameMetricsListener, mHandler);
                return null;
            }
        };
    }

    /**
     * 创建滑动帧率采集器
     */
    private void createPageScrollSampler(String pageName) {
        Object[] args = new Object[]{pageName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9013693)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9013693);
            return;
        }
        // Replaces any earlier scroll sampler, using the current sRefreshRate and the monitor
        // state at page entry.
        mScrollSampler = new FrameRateSampler("scroll", pageName, sRefreshRate);
        mScrollSampler.setMonitorState(ActivityMonitor2.getInstance().getMonitorState());
        mScrollSampler.setMonitorExtra(ActivityMonitor2.getInstance().getMonitorExtra());
    }

    /**
     * 初始化 mScrollSampler、mScrollHitchSampler
     */
    private void initScrollSampler(final Activity activity, final String pageName, final int whichFrom) {
        Object[] args = new Object[]{activity, pageName, whichFrom};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7354507)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7354507);
            return;
        }
        // Scroll FPS and scroll hitch are configured per page and independently; each creates its
        // own sampler.
        boolean scrollFpsSampling = MetricsConfig.getInstance().shouldSampleScrollFps(pageName); // 是否应该采集滑动帧率数据
        // 是否应该采集滑动卡顿数据
        boolean scrollHitchSampling = MetricsConfig.getInstance().shouldSampleScrollHitch(pageName);
        XLog.d("metrics FpsSampler", "initScrollSampler", mCurrentPageName, activity, scrollFpsSampling,
                scrollHitchSampling);
        if (scrollFpsSampling) { // 滑动帧率采集
            createPageScrollSampler(pageName);
        }
        if (scrollHitchSampling) {
            createScrollHitchSampler(activity, pageName, whichFrom);
        }
        // Touch and scroll listeners serve both samplers, so one registration task is posted if at
        // least one is enabled, on the main thread where the touch dispatcher and view tree
        // observer are used.
        if (scrollFpsSampling || scrollHitchSampling) {
            // 在主线程注册touch回调与滑动监听
            HandlerThreadManager.getInstance().runOnMainThread(new Callable<Void>() {
                @Override
                public Void call() {
                    registerTouchCallback(activity);
                    registerGlobalScrollCallback(activity);
                    return null;
                }
            });
        }
    }

    /**
     * 创建滑动卡顿采集器，并记录页面进入时间
     */
    private void createScrollHitchSampler(Activity activity, String pageName, int whichFrom) {
        Object[] args = new Object[]{activity, pageName, whichFrom};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12570453)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12570453);
            return;
        }
        XLog.d("RCF_F", "--initScrollNewFpsEvent: activity=", activity, " pageName=", pageName, " samplingType=", whichFrom);
        // Cost accounting on the executor starts only when async is on; stopRecordPageFps later
        // reads it.
        if (mAsyncEnabled) {
            mTaskExecutor.start();
        }
        mScrollHitchSampler = new ScrollHitchEvent("scroll-N", pageName, sRefreshRate, activity);
        mScrollHitchSampler.enterSamplingType = whichFrom;
        // Entry type 15 also captures the MSC page nickname as it is at entry.
        if (whichFrom == 15) {
            mScrollHitchSampler.mscPageNickname = MSCPageRouteManager.getCurrentPageNickname();
        }
        mScrollStartTs = TimeUtil.currentTimeMillisSNTP();
        mScrollHitchSampler.setMonitorState(ActivityMonitor2.getInstance().getMonitorState());
        mScrollHitchSampler.setMonitorExtra(ActivityMonitor2.getInstance().getMonitorExtra());
    }

    /**
     * 滑动停止回调
     */
    private void onScrollingStop() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7631934)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7631934);
            return;
        }
        // Reached after mFlingTimeoutMs without a further confirmed scroll change since the finger
        // lifted; clearing mUserOperated makes onScrollChanged2 ignore changes until a new move
        // over a scrollable view.
        if (mHandler != null) {
            mHandler.removeCallbacks(mFlingTimeoutRunnable);
        }
        mUserOperated = false;
        mTouchUp = false;
        XLog.d("RCF_F", "mScrollingStopRunnable : stop scrolling. fling cost=", SystemClock.uptimeMillis() - mLastUpTime);
    }

    /**
     * 抬起后fling超时，结束用户操作标记
     */
    private void onFlingTimeout() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14565444)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14565444);
            return;
        }
        // Same reset as onScrollingStop, reached mScrollStopTimeoutMs after an up unless
        // onScrollingStop or the next down cancelled it.
        mUserOperated = false;
        mTouchUp = false;
        XLog.d("RCF_F", "mFlingScrollTimeoutRunnable : stop scrolling. fling cost=",
                SystemClock.uptimeMillis() - mLastUpTime);
    }

    /**
     * 触发一次touch事件
     */
    private void dispatchTouchEvent(@Nullable Activity activity, MotionEvent motionEvent) {
        Object[] args = new Object[]{activity, motionEvent};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6465226)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6465226);
            return;
        }
        // Touch state is tracked first, so an up is judged with the mUserOperated value set by
        // this gesture's moves, before a down below resets it.
        trackTouchState(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (Metrics.debug) {
                XLog.d("RCF_F", "dispatchTouchEvent ACTION_DOWN", activity, motionEvent);
            }
            // A down starts a new gesture: its first move is checked again, and scrolling counts
            // only if this gesture touches a scrollable view.
            mHasMoveFlag = false;
            mLastTouchPage = null;
            mUserOperated = false;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (Metrics.debug) {
                XLog.d("RCF_F", "dispatchTouchEvent ACTION_MOVE", activity, motionEvent);
            }
            // Only the first move of a gesture does work there, because checkScrollableTouch sets
            // mHasMoveFlag.
            checkScrollableTouch(activity, motionEvent);
        }
        // Page naming deferred from pageEnter; since mCurrentPageName is set before onPageEnter is
        // posted to mHandler, only the first such touch posts it.
        if (TextUtils.isEmpty(mCurrentPageName)) {
            mCurrentPageName = PageTagUtils.getPageName(activity, UserActionsProvider.getInstance().getLastResumeActivityName());
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPageEnter(activity, mCurrentPageName, mSamplingType);
                    }
                });
            }
        }
        // 标记滑动活动
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Downs are recorded with BizPageTracker here; moves are recorded inside
            // checkScrollableTouch.
            BizPageTracker.getInstance().recordTouch(activity, motionEvent, "scroll_hit_view_event");
        }
        XLog.d("RCF_F", "dispatchTouchEvent userHasOperated:", mUserOperated, " isWebPage:", mIsWebPage);
    }

    /**
     * 校验该Touch事件是否触发了可滑动View，是则标记用户操作
     */
    @VisibleForTesting
    public void checkScrollableTouch(Activity activity, MotionEvent motionEvent) {
        Object[] args = new Object[]{activity, motionEvent};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15543875)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15543875);
            return;
        }
        TouchInfo touchRecord = TouchRecordManager.getInstance().getRecorder();
        XLog.d("RCF_F", "touchRecord:", touchRecord, "hasMoveFlag:", mHasMoveFlag);
        // Nothing happens without an enabled touch recorder or once a move of this gesture was
        // handled.
        if (touchRecord == null || !touchRecord.enabled || mHasMoveFlag) {
            return;
        }
        View view = BizPageTracker.getInstance().recordTouch(activity, motionEvent, "scroll_hit_view_event");
        boolean isViewScroll = ViewUtils7.isScrollableView(activity, view);
        XLog.d("RCF_F", "view scrollable check", "activity:", activity, " view:", view, " isViewScroll:", isViewScroll);
        if (isViewScroll) { // 滑动view
            // With biz modules enabled for the page, the touched view's module tag is sent as
            // message 1005, so the hitch sampler updates it on the handler thread.
            if (MetricsConfig.getInstance().isBizModuleEnabled(mCurrentPageName)) {
                Object bizModuleId = view.getTag(ViewIds.bizModuleId);
                XLog.d("RCF_F", "currentBizModule:", bizModuleId);
                mHandler.sendMessage(mHandler.obtainMessage(1005, bizModuleId));
            }
            Point point = ViewUtils7.getScrollOffset(view);
            boolean isWebPage = false;
            // Pages configured as web mixed test the touched view itself; other pages ask whether
            // the whole page is a web page.
            boolean isWebUrlPage = MetricsConfig.getInstance().isWebMixPage(mCurrentPageName); // 页面配置为web混合页面
            if (isWebUrlPage) {
                isWebPage = ViewUtils7.isWebView(activity, view);
            } else {
                isWebPage = PageTagUtils.isWebPage(activity);
            }
            mIsWebPage = isWebPage;
            // A scrollable view with a nonzero offset, such as (0, 240), counts as a user scroll;
            // at (0, 0) it counts only on a web page.
            boolean usePageScroll = point.x != 0 || point.y != 0; // 滚动画布变化滑动
            XLog.d("RCF_F", "view scrollable", "isWebPage:", isWebPage, " isWebMixPage:", isWebUrlPage,
                    " point.x:", point.x, " point.y:", point.y);
            if (usePageScroll || isWebPage) {
                mUserOperated = true;
                if (isWebPage && mScrollHitchSampler != null) {
                    mScrollHitchSampler.setWebPage(true);
                    mScrollHitchSampler.webMixPage = isWebUrlPage;
                }
                // The first-scroll time needs a hitch sampler; without one the flag stays false,
                // so a later move may still record it.
                if (!mFirstMoveRecorded) { // 第一次滑动
                    if (mScrollHitchSampler != null) {
                        mScrollHitchSampler.setFirstScrollTime(System.currentTimeMillis()); // 设置第一次手动滑动时间
                        mFirstMoveRecorded = true;
                    }
                }
            }
        }
        // Set even when the view is not scrollable, so later moves of the same gesture are not
        // checked again.
        mHasMoveFlag = true;
    }

    /**
     * 开始滑动
     */
    private void onScrollChanged2() {
        // Handles one view-tree scroll change: marks the frame as scrolling, posts a start when
        // the previous frame was static, and moves the post-release stop timer.
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2810842)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2810842);
            return;
        }
        XLog.d("RCF_F", "ViewTreeObserver onScrollChanged shouldBeScrolling:", mShouldBeScrolling, "userHasOperated:",
                mUserOperated, "isStaticFrame:", mStaticFrame);
        // Only the first change between two frames, and only after a qualifying user touch, does
        // work here; onDoFrame clears mShouldBeScrolling on the next frame.
        if (!mShouldBeScrolling && mUserOperated) {
            mShouldBeScrolling = true;
            // After a static frame this is a new scroll: the change counter and start time used by
            // the 160 ms filter restart, and a start is posted.
            if (mStaticFrame) {
                mScrollChangedCount = 0;
                scrollStartElapsedMs = TimeUtil.elapsedTimeMillis();
                mHandler.post(createStartScrollRunnable());
            }
            // Once the finger is up, each confirmed change pushes mScrollStopRunnable
            // mFlingTimeoutMs further out, so it fires only after changes stop arriving.
            if (mPageEnabled && mTouchUp) {
                mHandler.removeCallbacks(mScrollStopRunnable);
                mHandler.postDelayed(mScrollStopRunnable, mFlingTimeoutMs);
            }
        }
        // Counted on every call, including those that do not set the flag, so three changes within
        // one frame add 3.
        mScrollChangedCount++;
    }

    private Runnable createStartScrollRunnable() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4251546)) {
            return (Runnable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4251546);
        }
        // Conditions are checked when the runnable runs on mHandler, not when posted, so a start
        // already applied or samplers already moved to custom type are skipped, and the totals
        // passed are those at run time.
        return new Runnable() {
            @Override
            public void run() {
                if (!mScrolling && isScrolling()) {
                    startScroll(mTotalFrameSpan, mTotalFrameCount);
                }
            }
        };
    }

    /**
     * 停止滑动
     */
    private Runnable createStopScrollRunnable() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8992135)) {
            return (Runnable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8992135);
        }
        // Stops only a running scroll with a type 1 sampler, using the totals at run time.
        return new Runnable() {
            @Override
            public void run() {
                if (mScrolling && isScrolling()) {
                    stopScroll(mTotalFrameSpan, mTotalFrameCount);
                }
            }
        };
    }

    private Runnable createCancelScrollRunnable() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13056157)) {
            return (Runnable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13056157);
        }
        // Used when the short-scroll filter rejects a scroll; it clears state through
        // cancelScrollFps without reporting anything.
        return new Runnable() {
            @Override
            public void run() {
                if (mScrolling && isScrolling()) {
                    cancelScrollFps();
                }
            }
        };
    }

    /**
     * 开始滑动FPS采集
     */
    private void startScroll(final long startTotalTimeSpan, final int startFrameCount) {
        Object[] args = new Object[]{startTotalTimeSpan, startFrameCount};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2727346)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2727346);
            return;
        }
        XLog.d("metrics FpsSampler", "startScroll");
        // The pending FrameMetrics registration runs with the first scroll after page entry and is
        // then dropped, so each prepared callable runs at most once.
        if (mPendingCallable != null) {
            // 注册FrameMetrics回调
            HandlerThreadManager.getInstance().runOnMainThread(mPendingCallable);
            mPendingCallable = null;
        }

        // 普通帧率采集信息记录
        mScrolling = true;
        // The scroll sampler starts from the current cumulative totals; notifyScrollStart then
        // gives the page name to the reporter.
        if (mScrollSampler != null) {
            mScrollSampler.recording = true;
            mScrollSampler.startTimeSpan = startTotalTimeSpan;
            mScrollSampler.startFrameCount = startFrameCount;
            notifyScrollStart();
        }
        if (mScrollHitchSampler != null) {
            mScrollHitchSampler.recording = true;
        }
    }

    /**
     * 通知 MetricReporter2 当前页面名
     */
    private void notifyScrollStart() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8213753)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8213753);
            return;
        }
        if (!isScrollHitchEnabled()) {
            return;
        }
        // Uses the registry created by the latest sampled pageEnter.
        MetricReporter2 reporter = mComponentRegistry.getService(MetricReporter2.class);
        if (reporter != null) {
            reporter.setPageName(mCurrentPageName);
        }
    }

    /**
     * 移除滚动监听，并将普通类型的滑动采集器切换为自定义类型
     */
    public void pauseScrollSampling(final Activity activity) {
        Object[] args = new Object[]{activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14090819)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14090819);
            return;
        }
        // Removal runs on the main thread and only if registration succeeded earlier.
        if (mGlobalScrollRegistered) {
            HandlerThreadManager.getInstance().runOnMainThread(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    unregisterScrollListener(activity);
                    return null;
                }
            });
        }
        // Any type 1 sampler is paused and moved to type 2, so from now on it takes only
        // custom-scroll frames.
        pauseSampler(mScrollSampler);
        pauseSampler(mScrollHitchSampler);
    }

    /**
     * 开始自定义滑动采集
     */
    public void startCustomScroll(final Activity activity) {
        Object[] args = new Object[]{activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4172464)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4172464);
            return;
        }
        // With neither sampler there is nothing to record into.
        if (mScrollSampler == null && mScrollHitchSampler == null) {
            return;
        }
        // View-tree scroll changes are detached so they cannot start or stop this custom span.
        if (mGlobalScrollRegistered) {
            HandlerThreadManager.getInstance().runOnMainThread(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    unregisterScrollListener(activity);
                    return null;
                }
            });
        }
        if (isScrolling()) {
            pauseSampler(mScrollSampler);
            pauseSampler(mScrollHitchSampler);
        }
        // A second start while a custom span runs is ignored, after the pause above has already
        // been applied.
        if (mCustomScrolling && mScrolling) {
            return;
        }
        // Frames reach the samplers from the next frame on, because mCustomScrolling makes
        // onDoFrame send every interval as type 2.
        startScroll(mTotalFrameSpan, mTotalFrameCount);
        mCustomScrolling = true;
    }

    /**
     * 结束自定义滑动采集
     */
    public void stopCustomScroll(Activity activity) {
        Object[] args = new Object[]{activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4196827)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4196827);
            return;
        }
        // Only a running custom span is finished; the flag is cleared in every case.
        if (mScrolling && mCustomScrolling) {
            stopScroll(mTotalFrameSpan, mTotalFrameCount);
        }
        mCustomScrolling = false;
    }

    /**
     * 结束滑动
     *
     * @param startTotalTimeSpan
     * @param startFrameCount
     */
    private void stopScroll(long startTotalTimeSpan, int startFrameCount) {
        Object[] args = new Object[]{startTotalTimeSpan, startFrameCount};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8998463)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8998463);
            return;
        }
        XLog.d("metrics FpsSampler", "stopScroll", startTotalTimeSpan, startFrameCount);
        mScrolling = false;
        if (mScrollSampler != null) {
            // The scroll sampler receives the totals at stop time and the reporter when hitch
            // events are enabled, or null otherwise.
            mScrollSampler.finishScroll(startTotalTimeSpan, startFrameCount,
                    // 获取监听类
                    isScrollHitchEnabled() ? mComponentRegistry.getService(MetricReporter2.class) : null);
            mScrollSampler.recording = false;
        }
        if (mScrollHitchSampler != null) {
            mScrollHitchSampler.recording = false;
        }
    }

    /**
     * 结束并上报页面帧率、滑动帧率和滑动卡顿数据
     *
     * @param activity
     * @param samplingType
     */
    private void stopRecordPageFps(Activity activity, Object fragment, int samplingType) {
        Object[] args = new Object[]{activity, fragment, samplingType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4402895)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4402895);
            return;
        }
        XLog.d("RCF_F", "--stopRecordPageFps: activity=", activity, " fragment=", fragment, " samplingType=", samplingType);
        // 记录页面退出时间
        mPageExitTs = TimeUtil.currentTimeMillisSNTP();
        long costMs = 0;
        // Without async, costMs stays 0 and is not copied into the hitch sampler.
        if (mAsyncEnabled) {
            costMs = mTaskExecutor.getCostMs(); // 获取异步任务耗时
        }
        String pageName = PageTagUtils.getPageName(activity, UserActionsProvider.getInstance().getLastResumeActivityName());
        // 是否应该采集页面帧率数据：配置中心配置
        if (MetricsConfig.getInstance().isFpsSamplePageEnabled(pageName)) {
            // The page sampler is finished with the current totals, reported if valid and always
            // dropped.
            if (mPageSampler != null) {
                mPageSampler.finish(mTotalFrameSpan, mTotalFrameCount);
                mPageSampler.recording = false;
                if (mPageSampler.isValid()) {
                    mPageSampler.tags = PageTagUtils.buildTags(activity, fragment, "fps_page");
                    // 异步提交该page的数据
                    reportSamplerAsync(mPageSampler);
                }
                mPageSampler = null;
            }
        }

        // A scroll still running at exit is closed first, through the custom path if one is
        // active, so its frames are finished before the scroll sampler's final report.
        if (mScrolling) { // 滑动FPS统计
            XLog.d("metrics FpsSampler", "stopScroll force");
            if (mCustomScrolling) {
                stopCustomScroll(activity);
            } else {
                // 处理滑动FPS采集
                stopScroll(mTotalFrameSpan, mTotalFrameCount);
            }
        }

        // Cleared in every case, so no start, stop or cancel runnable still queued sees a running
        // scroll.
        mScrolling = false;
        // 是否应该采集滑动帧率数据
        if (MetricsConfig.getInstance().shouldSampleScrollFps(pageName) && mScrollSampler != null) {
            mScrollSampler.recording = false;
            mScrollSampler.finishWithReporter(isScrollHitchEnabled() ?
                    // 获取监听类
                    mComponentRegistry.getService(MetricReporter2.class)
                    : null);
            if (mScrollSampler.isValid()) {
                mScrollSampler.tags = PageTagUtils.buildTags(activity, fragment, "fps_scroll");
                // 异步提交滑动帧率数据
                reportSamplerAsync(mScrollSampler);
            }
            mScrollSampler = null;
        }

        // 滑动卡顿采集
        if (MetricsConfig.getInstance().shouldSampleScrollHitch(pageName) && mScrollHitchSampler != null) {
            // Stopped before the validity checks, so feedback and reporting see the final state.
            mScrollHitchSampler.stop();
            if (mAsyncEnabled) {
                mScrollHitchSampler.asyncCostMs = costMs; // 记录本次时间开销
            }
            if (mScrollHitchSampler.isValid() && activity != null) {
                if (PageTagUtils.isHitchFeedbackEnabled()) {
                    FeedbackBlockRfMonitor.getInstance().updateMaxFValue(activity, mScrollHitchSampler);
                }
            }
            // Later put and putAll calls overwrite earlier values with the same key, so extra, knb
            // and inner tags can replace pageNickname and offset_time added before them.
            if (mScrollHitchSampler.isValid()
                    && MetricsConfig.getInstance().isScrollHitchReportEnabled(pageName)) {
                mScrollHitchSampler.tags = PageTagUtils.buildTags(activity, fragment, "fps_scroll");
                if (mScrollHitchSampler.tags == null) {
                    mScrollHitchSampler.tags = new HashMap<>();
                }
                mScrollHitchSampler.tags.put("gatherSource", "native");
                String techStack = PageTagUtils.getTechStack(activity, fragment);
                mScrollHitchSampler.tags.put("techStack", techStack);
                mScrollHitchSampler.tags.put("pageBundle",
                        PageTagUtils.getPageBundle(activity, fragment, techStack, "mobile.fps.scroll.avg.v2.n"));
                String pageNickname = null;
                // knb 页面使用事件中记录的页面昵称与参数
                if ("knb".equals(techStack)) {
                    pageNickname = mScrollHitchSampler.knbPageNickname; // 获取卡顿页面名称
                    Map<String, Object> knbParams = mScrollHitchSampler.knbTags; // 获取卡顿时的请求参数
                    if (knbParams != null && knbParams.size() > 0) { // 将卡顿请求参数添加进去
                        mScrollHitchSampler.tags.putAll(knbParams);
                    }
                } else {
                    pageNickname = PageTagUtils.getPageNickname(activity, fragment, techStack, "mobile.fps.scroll.avg.v2.n");
                }
                mScrollHitchSampler.tags.put("pageNickname", pageNickname);

                if (mScrollHitchSampler.hasOffsetTime) {
                    mScrollHitchSampler.tags.put("offset_time", mScrollHitchSampler.getOffsetTime());
                }

                Map<String, Object> extraTagsMap = PageTagUtils.getExtraTags(activity);
                if (extraTagsMap != null) {
                    mScrollHitchSampler.tags.putAll(extraTagsMap);
                }
                // 添加 knb 相关数据
                Map<String, Object> knbTagsMap = PageTagUtils.getKnbTags(activity, pageNickname, techStack);
                if (knbTagsMap != null) {
                    mScrollHitchSampler.tags.putAll(knbTagsMap);
                }

                Map<String, Object> innerTagsMap = PageTagUtils.getInnerTags(mScrollHitchSampler.getInnerTagSource());
                if (innerTagsMap != null) {
                    mScrollHitchSampler.tags.putAll(innerTagsMap);
                }

                MetricsRemoteConfigV2 configBean = MetricsConfigManager.getInstance().getConfig();
                // $sr is added only when a remote config with a scroll hitch section exists.
                if (!(configBean == null || configBean.scrollHitchConfig == null)) {
                    String $SR = configBean.getScrollHitchPageSR(pageName);
                    mScrollHitchSampler.tags.put("$sr", $SR);
                }

                // 滑动触发事件信息
                JSONArray touchInfoList = BizPageTracker.getInstance().getTouchInfo();
                if (touchInfoList != null && touchInfoList.length() > 0) {
                    mScrollHitchSampler.tags.put("touchInfo", touchInfoList);
                }

                // MSCPageRouteManager decides whether this event is reported; when it declines,
                // the sampler is kept rather than cleared.
                if (MSCPageRouteManager.checkScrollHitchReport(activity, mScrollHitchSampler, techStack, samplingType)) {
                    mScrollHitchSampler.tags.put("ts_page_enter", mScrollStartTs);
                    mScrollHitchSampler.tags.put("ts_page_exit", mPageExitTs);
                    mScrollHitchSampler.tags.put("sampling_type_page_enter", mScrollHitchSampler.enterSamplingType);
                    mScrollHitchSampler.tags.put("sampling_type_page_exit", samplingType);
                    mScrollHitchSampler.tags.put("mscPageNickname", mScrollHitchSampler.mscPageNickname);
                    mScrollHitchSampler.tags.put("isFirstLoadMSCPage", mScrollHitchSampler.firstLoadMscPage);
                    mScrollHitchSampler.tags.put("triggerMetrics", mScrollHitchSampler.triggerMetrics);

                    XLog.d("RCF_F", "--summary {pageName=", mScrollHitchSampler.getPageName(), ", pageNickname=",
                            mScrollHitchSampler.tags.get("pageNickname"), ", value - " + mScrollHitchSampler.getValue(),
                            "costMs=", costMs, "}");
                    XLog.d("RCF_F", "report F tags", mScrollHitchSampler.tags);
                    XLog.d("RCF_F", "report F event", mScrollHitchSampler);
                    // 异步提交该page的数据
                    reportSamplerAsync(mScrollHitchSampler);

                    // Besides the whole-page event, biz pages may report one event per biz page
                    // split from it.
                    reportBizPageScrollHitch(activity, mScrollHitchSampler);

                    if (Metrics.debug) {
                        mScrollHitchSampler.debugSummary = mScrollHitchSampler.buildDebugSummary();
                    }
                    mScrollHitchSampler = null;
                }
            }
        }
    }

    /**
     * 业务页面时，按业务拆分卡顿事件并分别上报
     */
    private void reportBizPageScrollHitch(Activity activity, ScrollHitchEvent scrollHitchEvent) {
        Object[] args = new Object[]{activity, scrollHitchEvent};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16122653)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16122653);
            return;
        }
        // Only activities that are StringMapProviders and have biz module hitch enabled for the
        // current page split the event.
        if (activity instanceof StringMapProvider
                && MetricsConfig.getInstance().isBizModuleHitchEnabled(PageTagUtils.getCurrentPageName())) {
            XLog.d("RCF_F", "--reportBizPageScrollHitchEventAsync: scrollHitchEvent=", scrollHitchEvent);
            for (ScrollHitchEvent bizEvent : scrollHitchEvent.splitByBizPage(activity)) {
                reportSamplerAsync(bizEvent);
            }
        }
    }

    /**
     * 调用 stopRecordPageFps 方法结束录制，并以新的状态重新进入页面
     *
     * @param activity
     * @param fragment
     */
    private void stopRecordPageFpsAndReport(final Activity activity, Object fragment) {
        Object[] args = new Object[]{activity, fragment};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3563658)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3563658);
            return;
        }
        // A null activity returns before anything is stopped or unregistered.
        if (activity == null) {
            return;
        }
        HandlerThreadManager.getInstance().runOnMainThread(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                unregisterScrollListener(activity);
                return null;
            }
        });
        XLog.d("RCF_F", "--stopRecordPageFpsAndReport: activity=", activity);
        // Exit type 4 closes the current span and entry type 3 starts a new one for the same
        // activity at once; the fragment then goes to the registry, which pageEnter has replaced
        // if the page was sampled.
        stopRecordPageFps(activity, fragment, 4);
        pageEnter(activity, 3);
        mComponentRegistry.setFragment(fragment);
    }

    @Override
    public void updateMinFps() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9865697)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9865697);
            return;
        }
        // Zero means no full second has been counted since reset, so it is ignored.
        if (mFrameDropRate <= 0) {
            return;
        }
        // A page minFps of 58 with a last-second count of 45 becomes 45; a count of 60 leaves it
        // unchanged.
        if (mPageSampler != null && mPageSampler.recording && mPageSampler.minFps > mFrameDropRate) {
            mPageSampler.minFps = mFrameDropRate;
        }

        // The scroll sampler is lowered only while a scroll is running and the sampler is
        // recording.
        if (mScrollSampler != null && mScrolling && mScrollSampler.recording && mScrollSampler.minFps > mFrameDropRate) {
            mScrollSampler.minFps = mFrameDropRate;
        }

        for (FrameRateSampler sampler : mCustomSamplers.values()) {
            if (sampler != null && sampler.recording && sampler.minFps > mFrameDropRate && mFrameDropRate > 0) {
                sampler.minFps = mFrameDropRate;
            }
        }

    }

    public double getRefreshRate() {
        // The static rate, shared by all instances and updated by initRefreshRate.
        return sRefreshRate;
    }

    public boolean isDynamicFrame() {
        // True from a frame that consumed a scroll change until the next frame without one.
        return !mStaticFrame;
    }

    @Override
    public void pageExit(final Activity activity, final int samplingType) {
        Object[] args = new Object[]{activity, samplingType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 353488)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 353488);
            return;
        }
        XLog.d("RCF_F", "--pageExit: activity=", activity, " samplingType=", samplingType);
        // Per-page touch state is cleared before reporting; the frame counters and frame callback
        // stay, so the cumulative totals continue into the next page.
        mUserOperated = false;
        mCurrentPageName = null;
        mFirstMoveRecorded = false;
        // 退出页面
        stopRecordPageFps(activity, ActivityMonitor2.getInstance().getCurrentFragment(activity), samplingType);
        ActivityMonitor2.getInstance().clear();
        // A frame-metrics registration that no scroll has run yet is dropped so it cannot run on
        // the next page.
        clearPendingCallable();
        HandlerThreadManager.getInstance().runOnMainThread(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Listener removal happens on the main thread, after the report above has been
                // built.
                unregisterScrollListener(activity);
                // 每次退出页面，清理FrameMetrics
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (mFrameMetricsListener != null && mFrameMetricsListener instanceof FrameMetricsListener) {
                        ((FrameMetricsListener) mFrameMetricsListener).removeListener();
                        mFrameMetricsListener = null;
                    }
                }
                return null;
            }
        });
        PageSamplingManager.getInstance().onPageExit(samplingType);
    }

    public void reset() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 630099)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 630099);
            return;
        }
        XLog.d("metrics FpsSampler", "reset=============");
        // With mLastFrameTimeNs and mLastFrameTime at 0, the next frame only sets new baselines
        // for interval and per-second counting.
        mLastFrameTimeNs = 0;
        mTotalFrameSpan = 0;
        mTotalFrameCount = 0;
        mLastFrameTime = 0;
        mFrameCount = 0;
        mFrameDropRate = 0;
        // Cleared together with removing the callback, so the next sampled pageEnter adds it
        // again.
        mFrameCallbackRegistered = false;
        FrameCallbackManager.getInstance().removeFrameCallback(mFrameCallback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (mFrameMetricsListener != null && mFrameMetricsListener instanceof FrameMetricsListener) {
                ((FrameMetricsListener) mFrameMetricsListener).removeListener();
            }
        }
    }

    /**
     * 判断页面卡顿，判断条件 mIsWebPage && mUserOperated 必须为true
     */
    private boolean isFrameRecordable() {
        // Both must hold; either one alone leaves frames on the normal scroll path.
        return mIsWebPage && mUserOperated;
    }

    /**
     * 结束自定义帧率采集并上报
     */
    @Override
    public void stopCustomFps(String tag, Map<String, Object> extraTags) {
        Object[] args = new Object[]{tag, extraTags};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15006758)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15006758);
            return;
        }
        // A null or empty tag is ignored, the same rule startCustomFps uses.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        FrameRateSampler frameRateSampler = mCustomSamplers.get(tag);
        if (frameRateSampler != null) {
            // Finished with the current totals, reported only if valid with extraTags replacing
            // the sampler's tags, and removed from the map in every case.
            frameRateSampler.finish(mTotalFrameSpan, mTotalFrameCount);
            frameRateSampler.recording = false;
            // mCustomSamplers 由 startCustomFps(String) 放入
            if (frameRateSampler.isValid()) {
                frameRateSampler.tags = extraTags;
                reportSamplerAsync(frameRateSampler);
            }
            mCustomSamplers.remove(tag);
        }
    }

    /**
     * 开始自定义采集，创建一个自定义采集 FrameRateSampler，映射关系保存在 mCustomSamplers
     * @param tag 自定义采集标识
     */
    @Override
    public void startCustomFps(String tag) {
        Object[] args = new Object[]{tag};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1399415)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1399415);
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // Starting a tag that is already running replaces the earlier sampler in the map, which is
        // then never reported.
        FrameRateSampler customSampler = new FrameRateSampler("custom", tag, sRefreshRate);
        customSampler.recording = true;
        customSampler.startTimeSpan = mTotalFrameSpan;
        customSampler.startFrameCount = mTotalFrameCount;
        customSampler.setMonitorState(ActivityMonitor2.getInstance().getMonitorState());
        mCustomSamplers.put(tag, customSampler);

    }

    /**
     * 废弃掉的 fragment 的监控事件，从 fragment 中获取 activity 信息
     * @param fragment
     */
    @Override
    @Deprecated
    public void onFragmentChanged(Object fragment) {
        Object[] args = new Object[]{fragment};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 814924)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 814924);
            return;
        }
        Activity activity = null;
        // Only platform and support Fragments have an activity to read; for any other object
        // nothing changes.
        boolean isSessionExited = true;
        if (fragment instanceof Fragment) {
            activity = ((Fragment) fragment).getActivity();
        } else if (fragment instanceof android.support.v4.app.Fragment) {
            activity = ((android.support.v4.app.Fragment) fragment).getActivity();
        } else {
            isSessionExited = false;
        }
        // A known fragment not attached to an activity just becomes the current fragment, with no
        // recording stopped.
        if (activity == null) {
            if (isSessionExited) {
                ActivityMonitor2.getInstance().setCurrentFragment(fragment);
                mComponentRegistry.setFragment(fragment);
            }
            return;
        }
        // Nothing more happens when the fragment is already current or there was none before.
        if (!stopRecordingFpsOfLastFragment(fragment, activity)) {
            return;
        }
        final Activity finalActivity = activity;
        HandlerThreadManager.getInstance().runOnMainThread(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                unregisterScrollListener(finalActivity);
                return null;
            }
        });
        ActivityMonitor2.getInstance().setCurrentFragment(fragment);
        mComponentRegistry.setFragment(fragment);
        // Entry type 3 begins a new span for the new fragment after the old one was reported with
        // exit type 4.
        pageEnter(activity, 3);
    }

    /**
     * Fragment 事件回调，停止录制当前页面，上报 activity, fragment
     * @param activity 当前页面
     * @param fragment
     * @param object
     */
    @Override
    public void onFragmentHidden(Activity activity, Object fragment, Object object) {
        Object[] args = new Object[]{activity, fragment, object};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8422252)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8422252);
            return;
        }
        // Hidden, paused and replaced fragments share one path: report the current span and start
        // a new one.
        stopRecordPageFpsAndReport(activity, fragment);
    }

    @Override
    public void onFragmentPaused(Activity activity, Object fragment) {
        Object[] args = new Object[]{activity, fragment};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3444863)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3444863);
            return;
        }
        stopRecordPageFpsAndReport(activity, fragment);
    }

    /**
     * @param activity
     * @param fragment
     * @param object
     */
    @Override
    public void onFragmentReplaced(Activity activity, Object fragment, Object object) {
        Object[] args = new Object[]{activity, fragment, object};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 69396)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 69396);
            return;
        }
        stopRecordPageFpsAndReport(activity, fragment);
    }

    @Override
    public double getCurrentFps() {
        // The last completed one-second frame count, capped at the refresh rate; 0 until the first
        // window closes after reset.
        return mFrameDropRate;
    }

    private boolean stopRecordingFpsOfLastFragment(Object fragment, Activity activity) {
        Object[] args = new Object[]{fragment, activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15766469)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15766469);
        }
        // Returns true only when a different fragment was current and its span has been reported;
        // the same fragment, or none before, changes no recording.
        Object currentFragment = ActivityMonitor2.getInstance().getCurrentFragment(activity);
        if (currentFragment == fragment) {
            return false;
        }
        if (currentFragment == null) {
            ActivityMonitor2.getInstance().setCurrentFragment(fragment);
            mComponentRegistry.setFragment(fragment);
            return false;
        }
        XLog.d("RCF_F", "--stopRecordingFpsOfLastFragment: activity=", activity);
        stopRecordPageFps(activity, currentFragment, 4);
        return true;
    }

    private void clearPendingCallable() {
        mPendingCallable = null;
    }

    /**
     * 添加滑动FPS过滤配置标签后，异步上报采集数据
     * @param sampler 页面帧率采集器/滚动帧率采集器
     */
    private void reportSamplerAsync(final FrameRateSampler sampler) {
        Object[] args = new Object[]{sampler};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2130004)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2130004);
            return;
        }
        try {
            // Every report carries the filter setting that applied; an exception while tagging is
            // ignored and the report still goes out.
            if (sampler.tags == null) {
                sampler.tags = new HashMap<>();
            }
            sampler.tags.put("enableScrollFPSFilter", mEnableScrollFpsFilter);
        } catch (Exception e) {
        }
        // Reporting runs on a worker thread through SafeRunnable, so the caller's thread does not
        // wait for ReportManager2.
        HandlerThreadManager.getInstance().runOnWorkerThread(new SafeRunnable() {
            @Override
            public void execute() {
                XLog.d("metrics FpsSampler", sampler.getMetricName(), sampler.getValue());
                ReportManager2.getInstance().report(sampler);
            }
        });
    }

    /**
     * 将普通类型（1）的采集器暂停，并切换为自定义类型（2）
     * @param sampler
     */
    private void pauseSampler(FrameRateSampler sampler) {
        Object[] args = new Object[]{sampler};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7187131)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7187131);
            return;
        }
        // Only type 1 samplers change, so a null sampler or a second call has no further effect.
        if (sampler != null && sampler.fpsType == 1) {
            sampler.pause();
            sampler.fpsType = 2;
        }

    }

    /**
     * 获取activity的window
     * @param activity 当前页面
     * @return window
     */
    private Window getWindow(final Activity activity) {
        Object[] args = new Object[]{activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3426937)) {
            return (Window) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3426937);
        }
        // Returns null for a null activity, and callers then skip registration or removal.
        if (activity == null) {
            return null;
        }
        return activity.getWindow();
    }

    /**
     * 注册Touch监听，在主线程调用
     * @param activity 当前页面
     */
    @UiThread
    private void registerTouchCallback(final Activity activity) {
        Object[] args = new Object[]{activity};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5381622)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5381622);
            return;
        }
        XLog.d("RCF_F", "registerTouchCallback", activity);
        // Registers mTouchListener, so both the before-touch and touch callbacks of this activity
        // reach this sampler.
        ActivityTouchDispatcher.getInstance().register(activity, mTouchListener);
    }

    /**
     * touch事件分发前回调，仅处理 ACTION_UP
     * @param activity 当前页面 activity
     * @param event    touch 事件
     */
    private void dispatchBeforeTouchEvent(@Nullable Activity activity, MotionEvent event) {
        Object[] args = new Object[]{activity, event};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6643356)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6643356);
            return;
        }
        // Only ups are handled: with an enabled recorder the touch is recorded and ended,
        // otherwise the tracked touch data is cleared.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 获取ActionUp事件操作，设置BizPageTracker状态
            XLog.d("RCF_F", "dispatchBeforeTouchEvent", activity, event);
            TouchInfo touchRecord = TouchRecordManager.getInstance().getRecorder();
            if (touchRecord != null && touchRecord.enabled) {
                BizPageTracker.getInstance().recordTouch(activity, event, "scroll_hit_view_event");
                BizPageTracker.getInstance().onTouchEnd();
            } else {
                BizPageTracker.getInstance().clearTouch();
            }
        }
    }

    /**
     * 页面进入后的初始化：读取页面配置、创建页面采集器并准备滑动采集
     * @param activity     当前页面
     * @param pageName     页面名
     * @param samplingType 采集类型
     */
    private void onPageEnter(final Activity activity, String pageName, int samplingType) {
        Object[] args = new Object[]{activity, pageName, samplingType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8346793)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8346793);
            return;
        }
        XLog.d("RCF_F", "--onPageEnter: activity=", activity, " pageName=", pageName, " samplingType=", samplingType);
        // Decides whether touch state and the post-release stop timers are used on this page.
        mPageEnabled = MetricsConfig.getInstance().isScrollTrackEnabled(pageName);

        // BizPageTracker is reset on each entry, so touch info reported at exit covers only this
        // page visit.
        BizPageTracker.getInstance().reset();

        if (activity instanceof StringMapProvider) {
            BizPageTracker.getInstance().markBizPage();
        }

        // The page sampler starts from the current cumulative totals when page FPS is enabled for
        // the name.
        if (MetricsConfig.getInstance().isFpsSamplePageEnabled(pageName)) {
            startPageSampler(pageName);
        }
        // Computed before any scroll on this page, because onDoFrame reads mEnableScrollFpsFilter
        // on each frame.
        updateScrollFpsFilter(pageName); // 是否是 fps 过滤
        // Only prepares the registration; it runs at the first startScroll.
        registerFrameMetrics(activity, pageName); // 注册FrameMetrics卡顿采集监听
        initScrollSampler(activity, pageName, samplingType);
    }

    /**
     * 创建页面帧率采集器，从当前累计的帧数据开始记录
     */
    private void startPageSampler(String pageName) {
        Object[] args = new Object[]{pageName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14509187)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14509187);
            return;
        }
        // Replaces any earlier page sampler; it starts recording from the current totals.
        mPageSampler = new FrameRateSampler("page", pageName, sRefreshRate);
        mPageSampler.recording = true;
        mPageSampler.startTimeSpan = mTotalFrameSpan;
        mPageSampler.startFrameCount = mTotalFrameCount;
        mPageSampler.setMonitorExtra(ActivityMonitor2.getInstance().getMonitorExtra());
        mPageSampler.setMonitorState(ActivityMonitor2.getInstance().getMonitorState());
    }

    @VisibleForTesting
    public void updateScrollFpsFilter(String pageName) {
        Object[] args = new Object[]{pageName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12285747)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12285747);
            return;
        }
        // Without a config bean the value set earlier is kept.
        if (MetricXConfigManager.metricXConfigBean == null) {
            return;
        }
        CopyOnWriteArrayList<String> scrollFpsFilterBlackList =
                MetricXConfigManager.metricXConfigBean.enableScrollFPSFilterBlackList;
        // The black list is checked first, so a page on both lists gets 0.
        if (!TextUtils.isEmpty(pageName) && scrollFpsFilterBlackList != null && !scrollFpsFilterBlackList.isEmpty()) {
            if (scrollFpsFilterBlackList.contains(pageName)) {
                mEnableScrollFpsFilter = 0;
                return;
            }
        }
        CopyOnWriteArrayList<String> scrollFpsFilterWhiteList =
                MetricXConfigManager.metricXConfigBean.enableScrollFPSFilterWhiteList;
        // A page only on the white list gets 1 and the short-scroll filter.
        if (!TextUtils.isEmpty(pageName) && scrollFpsFilterWhiteList != null && !scrollFpsFilterWhiteList.isEmpty()) {
            if (scrollFpsFilterWhiteList.contains(pageName)) {
                mEnableScrollFpsFilter = 1; // 是白名单：过滤滑动FPS
                return;
            }
        }
        // Any other page, or an empty name, takes the global setting; a page on neither list with
        // a global value of 1 is also filtered.
        mEnableScrollFpsFilter = MetricXConfigManager.metricXConfigBean.enableScrollFPSFilter;
    }

    /**
     * Frame listener registered with FrameCallbackManager; each frame runs onDoFrame inline or
     * through mTaskExecutor.
     */
    class FrameCallback implements FrameCallbackManager.FrameListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FrameCallback() {
            // The guard has no early return here because the constructor has nothing else to run.
            Object[] args = new Object[]{ScrollFpsSampler.this};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12982930)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12982930);
            }
        }

        @Override
        public void doFrame(final long frameTimeNs) {
            Object[] args = new Object[]{frameTimeNs};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 573799)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 573799);
                return;
            }
            // With async on, frames are handled later on the executor, in the same queue as touch
            // and scroll callbacks.
            if (mAsyncEnabled) {
                mTaskExecutor.post(() -> doFrameDeferred(frameTimeNs));
            } else {
                onDoFrame(frameTimeNs);
            }
        }

        private void doFrameDeferred(long frameTimeNs) {
            Object[] args = new Object[]{frameTimeNs};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7245390)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7245390);
                return;
            }
            onDoFrame(frameTimeNs);
        }
    }

    /**
     * Passes frame metrics to the hitch sampler only during a recording scroll, and holds its
     * window weakly so removeListener can detach it later.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<Window> windowRef;

        public FrameMetricsListener(Window window) {
            Object[] args = new Object[]{ScrollFpsSampler.this, window};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5416745)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5416745);
                return;
            }
            windowRef = new WeakReference<>(window);
        }

        public void removeListener() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9079433)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9079433);
                return;
            }
            // If the window was already collected, nothing needs removing.
            Window window = windowRef.get();
            if (window == null) {
                return;
            }
            try {
                // IllegalArgumentException, thrown when the listener is not attached, is ignored,
                // so repeated removal from reset and pageExit has no effect.
                window.removeOnFrameMetricsAvailableListener(this);
            } catch (IllegalArgumentException exception) {
                // ignore
            }
        }

        @Override
        public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int i) {
            Object[] args = new Object[]{window, frameMetrics, i};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16721296)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16721296);
                return;
            }
            // Metrics that arrive outside a recording scroll are dropped.
            if (mScrollHitchSampler == null) {
                return;
            }
            if (!mScrolling || !mScrollHitchSampler.recording) {
                return;
            }
            mScrollHitchSampler.onFrameMetrics(frameMetrics, i);
        }
    }

    /**
     * Receives scroll changes from any view under the decor view and passes them to
     * onScrollChanged2, inline or through mTaskExecutor.
     */
    private class GlobalScrollListener implements ViewTreeObserver.OnScrollChangedListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public GlobalScrollListener() {
            Object[] args = new Object[]{ScrollFpsSampler.this};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8040846)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8040846);
            }
        }

        @Override
        public void onScrollChanged() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1298315)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1298315);
                return;
            }
            // With async on, the change is handled later on the executor, after any frame
            // callbacks already queued there.
            if (mAsyncEnabled) {
                mTaskExecutor.post(() -> onScrollChangedDeferred());
            } else {
                onScrollChanged2();
            }
        }

        private void onScrollChangedDeferred() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3834277)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3834277);
                return;
            }
            onScrollChanged2();
        }

    }
}
