/*
 * Moves a prerendered container through WAITING, SUCCESS, USED and ACTIVE, or into FAILED, and
 * tears it down when a stage takes too long. Construction chooses WAITING only when the host can
 * go back, then arms three timers: a 60 s success timeout, a 300 s used timeout and a 5 s
 * KeepAliveController timer. check, markUsed and onShow advance the state by compare-and-set and
 * cancel the matching timer. Every timeout and onError go through failPrerender, which cancels all
 * timers and notifies the bridge. Read-then-write status changes lock the status reference, and
 * the timer fields are guarded by the instance monitor.
 */
package unnamed;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.PrerenderActiveEvent;
import com.meituan.android.knb.plugin.QueryPluginHelper;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.protocol.PrerenderStatus;
import com.sankuai.android.jarvis.Jarvis;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 预渲染模块
 * 用于处理预渲染过程中的各种状态流转与定时任务
 */
public class PrerenderModule extends KnbConfigHolder implements Checker {
    // 预渲染状态
    public AtomicReference<PrerenderStatus> status;

    // 延迟销毁（兜底销毁机制）
    public KeepAliveController failTimer;

    // 等待预渲染成功的定时任务
    public Runnable successTimeoutTask;
    // prerender 预渲染完成后不使用的定时任务
    public Runnable usedTimeoutTask;

    public PrerenderModule(BridgeContext context) {
        super(context, "KnbPrerenderModule");
        // Created before initStatus runs because initStatus synchronizes on this reference and
        // would fail on null.
        status = new AtomicReference<>();
        initStatus();
    }

    /**
     * 初始化预渲染状态
     */
    private void initStatus() {
        synchronized (status) {
            // Only a host that can go back counts as prerendering. Otherwise status becomes
            // NO_PRERENDER and no timers are armed, so a later failPrerender returns at once.
            if (host.canGoBack()) {
                status.set(PrerenderStatus.WAITING);
            } else {
                // 不支持预渲染的情况
                status.set(PrerenderStatus.NO_PRERENDER);
                return;
            }
        }
        // 开始进行预渲染的检查，设置定时任务
        startPrerenderCheck();
    }

    private void startPrerenderCheck() {
        KnbLog.log(host, "knb_prerender", "KnbPrerenderModule", "start prerender check");
        // 1. 注册成功启动定时任务
        scheduleSuccessTimeout();
        // 2. 注册预渲染之后定时任务
        scheduleUsedTimeout();
        // 3. 注册预渲染最终的销毁定时任务
        startFailTimer();
    }

    // 1. 成功启动的定时任务
    private synchronized void scheduleSuccessTimeout() {
        // Runs after 60000 ms unless check cancels it on reaching SUCCESS. Calling failPrerender
        // while holding the status lock works because Java monitors are reentrant.
        successTimeoutTask = () -> {
            synchronized (status) {
                if (status.get() == PrerenderStatus.SUCCESS) {
                    return;
                }
                KnbLog.log(host, "knb_prerender", "KnbPrerenderModule", "prerender success timeout, destroy");
                host.getLoader().reportError("prerenderError", KnbError.PRERENDER_LOAD_TIMEOUT);
                failPrerender();
            }
        };
        AsyncExecutor.postDelayed(successTimeoutTask, 60000L);
    }

    // 2. 预渲染之后定时任务
    private synchronized void scheduleUsedTimeout() {
        // Runs 300000 ms after construction unless markUsed cancels it on SUCCESS to USED. Any
        // other status at that time, including WAITING, is reported as
        // PRERENDER_TIMEOUT_DESTROYED.
        usedTimeoutTask = () -> {
            synchronized (status) {
                if (status.get() == PrerenderStatus.USED) {
                    return;
                }
                KnbLog.log(host, "knb_prerender", "KnbPrerenderModule", "prerender used timeout, destroy");
                host.getLoader().reportError("prerenderError", KnbError.PRERENDER_TIMEOUT_DESTROYED);
                failPrerender();
            }
        };
        AsyncExecutor.postDelayed(usedTimeoutTask, 300000L);
    }

    // 3. 兜底销毁定时任务
    private synchronized void startFailTimer() {
        // Given 5000 ms with failPrerender as its callback. cancelFailTimer stops it, and onShow,
        // failPrerender and onStop all call cancelFailTimer.
        failTimer = new KeepAliveController(host);
        failTimer.startKeepAlive(5000L, this::failPrerender);
    }

    public void failPrerender() {
        synchronized (status) {
            PrerenderStatus cur = status.get();
            // No shown transition leaves FAILED, so this guard makes the cleanup and onComplete
            // run at most once.
            if (cur == PrerenderStatus.NO_PRERENDER || cur == PrerenderStatus.FAILED) {
                return;
            }
            status.set(PrerenderStatus.FAILED);
        }
        // Cleanup runs outside the status lock, and the cancel methods take the instance monitor
        // instead.
        KnbLog.log(host, "knb_prerender", "KnbPrerenderModule", "prerender failed, start destroy");
        cancelSuccessTimeout();
        cancelUsedTimeout();
        cancelFailTimer();
        // With no bridge, the completion notice is skipped, but the timers have already been
        // cancelled.
        PrefetchCallback2 prefetchCallback = host.getBridge();
        if (prefetchCallback != null) {
            prefetchCallback.onComplete();
        }
    }

    private synchronized void cancelSuccessTimeout() {
        if (successTimeoutTask != null) {
            // Nulling the field turns repeat cancels from onStop or failPrerender into no-ops.
            AsyncExecutor.cancel(successTimeoutTask);
            successTimeoutTask = null;
        }
    }

    // markUsed：由 SUCCESS 转入 USED 状态，取消「使用超时」定时器
    public void markUsed() {
        // Takes effect only after check has reached SUCCESS. In WAITING or FAILED it does nothing
        // and leaves the used timeout armed.
        if (status.compareAndSet(PrerenderStatus.SUCCESS, PrerenderStatus.USED)) {
            KnbLog.log(host, "knb_prerender", "KnbPrerenderModule", "prerender used");
            cancelUsedTimeout();
        }
    }

    private synchronized void cancelUsedTimeout() {
        if (usedTimeoutTask != null) {
            AsyncExecutor.cancel(usedTimeoutTask);
            usedTimeoutTask = null;
        }
    }

    private synchronized void cancelFailTimer() {
        if (failTimer != null) {
            failTimer.stopKeepAlive();
            failTimer = null;
        }
    }

    // check：标记预渲染成功，取消成功超时定时器
    @Override
    public boolean check() {
        // Returns true only for the first WAITING to SUCCESS transition, and later calls return
        // false. The 5 s keep-alive timer is not touched here.
        if (status.compareAndSet(PrerenderStatus.WAITING, PrerenderStatus.SUCCESS)) {
            KnbLog.log(host, "knb_prerender", "KnbPrerenderModule", "prerender success");
            cancelSuccessTimeout();
            return true;
        }
        return false;
    }

    // onStop：清理所有定时任务
    @Override
    public void onStop() {
        // Stops all three timers without changing status, so a later onShow can still move USED to
        // ACTIVE.
        super.onStop();
        cancelSuccessTimeout();
        cancelUsedTimeout();
        cancelFailTimer();
    }

    // onError：容器出错，转入 FAILED
    @Override
    public void onError(KnbError knbError) {
        super.onError(knbError);
        // A null error is logged with an empty message but still fails the prerender.
        KnbLog.log(host, "knb_prerender", "KnbPrerenderModule",
                "container error: " + (knbError != null ? knbError.getErrorMessage() : ""));
        failPrerender();
    }

    // onShow：由 USED 转入 ACTIVE，取消兜底销毁定时器，异步触发预加载
    @Override
    public void onShow() {
        super.onShow();
        // Only a prerender that markUsed moved to USED becomes ACTIVE. The prefetch then runs on a
        // Jarvis executor thread, not on the caller's thread.
        if (status.compareAndSet(PrerenderStatus.USED, PrerenderStatus.ACTIVE)) {
            KnbLog.log(host, "knb_prerender", "KnbPrerenderModule", "prerender active");
            cancelFailTimer();
            Jarvis.obtainExecutor().execute(this::prefetchPage);
        }
    }

    /**
     * 触发预加载
     */
    private void prefetchPage() {
        // Plugin parameters are collected first so the prefetch URL carries them, and the active
        // event goes out before the prefetch request.
        Map<String, String> queryParams = QueryPluginHelper.collectPluginParams(host, host.getOriginUrl());
        dispatchActiveEvent();
        prefetchWithParams(queryParams);
    }

    private void dispatchActiveEvent() {
        if (host == null) {
            return;
        }
        // The event payload is a copy of the processed origin URL's query parameters, so ?a=1&b=2
        // becomes {a=1, b=2}.
        Map<String, String> queryParams = UriUtils.getQueryParamsFromUrl(KnbUrlUtils.processUrl(host, host.getOriginUrl()));
        HashMap<String, String > activeParams = new HashMap<>(queryParams);
        PrerenderActiveEvent event = new PrerenderActiveEvent(activeParams);
        KnbBridgeHelper.dispatchEventToFE(host, "prerenderActive", event);
        // Without a loader the event is still sent, but the load stage is not reported.
        if (host.getLoader() == null) {
            return;
        }
        host.getLoader().reportLoadStage("knb.prerender.active");
    }


    private void prefetchWithParams(Map<String, String> map) {
        KnbModule knbModule = host.getModule(KnbModuleType.KNB_PREFETCH);
        // Only a prefetch module that implements StringListener receives the URL. Otherwise the
        // prefetch is skipped without notice.
        if (knbModule instanceof StringListener) {
            String url = QueryPluginHelper.appendParams(host.getOriginUrl(), map);
            ((StringListener) knbModule).onMessage(url);
        }
    }

    /**
     * A snapshot of the state, which may change right after it is read.
     */
    public PrerenderStatus getStatus() {
        return status.get();
    }
}
