/*
 * Builds and drives one web page container: the constructor lets a load strategy pick the final
 * URL and launch parameters, then creates the reporting session, context, module manager, page
 * delegate, web view and loading view, and starts whichever startup work the offline config
 * selects. Lifecycle calls from the host are logged and forwarded to the module manager, and
 * onResume/onPause register and remove crash and ANR info. onCreate triggers the page load once:
 * either it waits on the offline bundle and URL flow tasks, or it waits on a cached prefetch
 * observable. Startup failures from either path are reported and handed to the page delegate.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.KnbWebView;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.protocol.PrerenderStatus;
import com.meituan.metrics.Metrics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * KNB容器入口类，管理WebView生命周期
 */
public class KnbWebViewProvider {
    // === WebView核心组件 ===
    public KnbContextImpl container;           // 容器上下文
    public KnbWebView webView;                 // WebView实例，页面渲染入口
    public KnbWebViewDelegate pageLoader;      // 负责页面加载
    public KnbModuleManager moduleManager;     // 模块管理器，管理模块生命周期

    public BundleInfo3 launchParams;             // 启动参数配置
    public KnbRaptorReporter session;                 // 性能追踪会话

    // === 启动任务与加载 ===
    public KnbOfflineConfig startupConfig;     // 离线配置
    /**
     * Set by the constructor only when offlineNoBlockEnabled is true; in that case
     * startupObservable is null, and the reverse holds otherwise.
     */
    public StartupTask startupTasks;           // 启动任务
    /**
     * Flipped from false to true by the first startPageLoad call and never reset in this class, so
     * a provider starts its page load at most once.
     */
    public AtomicBoolean startupStarted;       // 启动流程是否已启动标志  防止页面被重复加载
    public Scheduler uiScheduler;              // UI线程调度器
    public Observable<Void> startupObservable; // 启动任务Observable

    // === UI组件 ===
    public LoadingViewManager loadingView;     // 加载视图管理器
    public KnbCrashInfo pageInfo;              // 崩溃监控信息
    public ActivitySwitchCallbacks activitySwitchCallbacks;  // 应用前后台切换回调

    // === 核心接口：上下文设置 ===
    /**
     * 设置应用上下文
     * @param context Android上下文
     */
    public void setContext(@NonNull Context context) {
        container.setContext(context);
    }

    /**
     * 设置页面URL
     * @param url 页面地址
     */
    public void setUrl(String url) {
        container.setOriginUrl(url);
    }

    /**
     * 设置WebView回调
     * @param config 回调配置
     */
    public void setWebViewCallback(PrefetchCallback2 config) {
        container.setBridgeConfig(config);
    }

    /**
     * 设置页面监听器
     * @param listener 页面监听器
     */
    public void setPageListener(KnbPageContainer listener) {
        container.setSessionManager(listener);
    }

    public boolean canGoBack() {
        return pageLoader.canGoBack();
    }

    /**
     * 创建事件参数
     * 构建用于事件追踪的参数映射
     * @return 包含追踪参数的HashMap
     */
    public HashMap<String, Object> buildEventParams(){
        // Wraps the manager's map in a new HashMap so callers such as reportPrerenderMode can add
        // keys without changing the map the manager returned.
        return new HashMap<>(KnbRaptorManager.getInstance().getRaptorModeParams(container,launchParams));
    }

    public View getWebView() {
        return webView;
    }

    public void refresh() {
        pageLoader.goBack();
    }

    // === 页面加载控制 ===
    /**
     * 检查页面是否已成功加载
     * @return 页面是否加载成功
     */
    public boolean isPageLoaded() {
        return container.canGoBack();
    }

    /**
     * 检查预加载是否成功
     * @return 预加载是否成功
     */
    public boolean isPrerenderSuccess() {
        KnbModule module = moduleManager.getModule(KnbModuleType.KNB_PRERENDER);
        // A missing module fails the instanceof test, so the result is false both when no
        // prerender module exists and when its status is anything other than SUCCESS.
        return module instanceof PrerenderModule
                && ((PrerenderModule) module).getStatus() == PrerenderStatus.SUCCESS;
    }

    /**
     * 启动页面预渲染
     */
    public void startPrerender() {
        KnbModule module = moduleManager.getModule(KnbModuleType.KNB_PRERENDER);
        if (module instanceof PrerenderModule) {
            ((PrerenderModule) module).markUsed();
        }
    }

    // === 服务恢复与销毁 ===
    /**
     * 容器创建时调用
     * 触发启动页面加载流程
     */
    public void onCreate() {
        KnbLog.h(container, "knb_core", "KnbWebViewProvider", "onCreate");
        moduleManager.onPause();
        // Repeated onCreate calls log and notify modules again, but startPageLoad returns at once
        // after the first call.
        startPageLoad();
    }

    /**
     * 容器恢复时调用
     * 初始化崩溃监听和性能监控
     */
    public void onResume() {
        KnbLog.j("knb_core","KnbWebViewProvider", "onResume");
        moduleManager.onCreate();

        // Either source may be null, in which case the crash and ANR info objects are built with
        // null url or traceId.
        String url = launchParams != null ? launchParams.getPageUrl() : null;
        String traceId = session != null ? session.getTraceId() : null;

        // onPause unregisters whatever pageInfo holds at that time, so each registration here
        // needs an onPause before the next onResume replaces the field.
        pageInfo = new KnbCrashInfo(url, traceId);
        CrashReporter.getInstance().registerListener(pageInfo);

        Metrics.o().F(new KnbAnrInfoProvider(url, traceId));
    }

    /**
     * 容器暂停时调用
     * 通知模块并注销崩溃监听
     */
    public void onPause() {
        KnbLog.j("knb_core","KnbWebViewProvider", "onPause");
        moduleManager.onDestroy();
        CrashReporter.getInstance().unregisterListener(pageInfo);
    }

    /**
     * 容器启动时调用
     * 通知模块容器已启动
     */
    public void onStart() {
        KnbLog.j("knb_core","KnbWebViewProvider", "onStart");
        moduleManager.onReset();
    }


    /**
     * 容器停止时调用
     * 通知模块容器已停止
     */
    public void onStop() {
        KnbLog.j("knb_core","KnbWebViewProvider", "onStop");
        moduleManager.onFinish();
    }

    /**
     * 容器销毁时调用
     * 释放所有资源，注销Activity生命周期回调
     */
    public void onDestroy() {
        KnbLog.j("knb_core", "KnbWebViewProvider", "onDestroy");
        // The foreground/background callbacks are removed before modules are stopped, so an app
        // switch during teardown cannot reach moduleManager after onStop.
        loadingView.hideLoadingView(false);
        unregisterActivityCallbacks();
        moduleManager.onStop();
        pageLoader.destroy2();

    }

    /**
     * 处理Activity结果
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data Intent数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        moduleManager.onActivityResult(requestCode, resultCode, data);
    }

    // === 事件处理 ===
    /**
     * 派发事件到性能追踪会话
     * @param eventName 事件名称
     * @param map 事件参数
     */
    public void dispatchEvent(String eventName,Map<String,Object> map){
        // The constructor always sets session, but the field is public, so it is checked before
        // use.
        if (session != null) {
            session.reportEvent(eventName,map);
        }
    }

    // === 辅助方法 ===

    /**
     * 初始化加载视图
     * 创建加载视图并根据容器状态决定是否显示
     * @param context 应用上下文
     */
    private void initLoadingView(Context context) {
        // The manager is always created, even when it stays hidden, so the later hideLoadingView
        // calls in the startup paths and onDestroy never see a null field.
        loadingView = new LoadingViewManager();
        // The loading view is shown only when the page asks for it (knb_loading_enable, on unless
        // turned off); otherwise it is created but stays hidden.
        if (container != null
                && container.getPageInfo() != null
                && container.getPageInfo().isLoadingEnabled()) {
            loadingView.setContainer(webView);
            loadingView.showLoadingView();
        }
    }

    /**
     * 注册Activity生命周期回调
     * 监听应用前后台切换事件
     */
    private void registerActivityCallbacks() {
        Application application = AuroraApplication.c();
        // The field is assigned even when no Application is available; unregisterActivityCallbacks
        // checks both values, so it then does nothing.
        activitySwitchCallbacks = new ActivitySwitchCallbacks() {
            @Override
            public void onBackground() {
                // 应用进入后台时调用模块的onStart
                moduleManager.onStart();
            }
            @Override
            public void onForeground() {
                // 应用进入前台时调用模块的onResume
                moduleManager.onResume();
            }
        };
        if (application != null) {
            application.registerActivityLifecycleCallbacks(activitySwitchCallbacks);
        }
    }

    /**
     * 注销Activity生命周期回调
     */
    private void unregisterActivityCallbacks() {
        Application application = AuroraApplication.c();
        if (application != null && activitySwitchCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(activitySwitchCallbacks);
        }
    }

    // === 页面加载核心流程 ===
    /**
     * 启动页面加载流程
     * 根据配置选择加载策略
     */
    private void startPageLoad() {
        // 防止页面被重复加载
        if (!startupStarted.compareAndSet(false, true)) {
            return;
        }

        try {
            // 根据离线配置选择加载策略
            if (startupConfig != null && startupConfig.offlineNoBlockEnabled) {
                subscribeStartupTasks();
            } else {
                loadAfterStartup();
            }
        } catch (Exception e) {
            // Catches exceptions thrown while subscribing; failures that arrive later come through
            // each subscriber's onError to the same handler.
            handleStartupError(e);
        }
    }

    /**
     * 订阅启动任务
     * 组合离线包更新和URL流处理两个异步任务
     */
    private void subscribeStartupTasks() {
        // first() keeps only the first emission of each task, and an empty source ends in an
        // error, which goes to handleStartupError.
        Observable<Void> offlineBundleCompleted = startupTasks.getOfflineBundle().first();
        Observable<Void> urlFlowCompleted = startupTasks.getUrlFlow().first();

        // 等待两个任务都完成
        Observable.zip(offlineBundleCompleted, urlFlowCompleted, (o1, o2) -> (Void) null)
                .observeOn(uiScheduler)
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleStartupError(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        KnbLog.h(container,"knb_core", "KnbWebViewProvider", "启动任务执行完成，隐藏LoadingView");
                        // The loading view is hidden only after both tasks finish, even though the
                        // URL may already be loading.
                        loadingView.hideLoadingView(true);
                    }
                });

        // 根据配置决定是否立即加载URL
        if (container.getService(ShareRemoteConfig.class, new ShareRemoteConfig()).loadUrlWithoutWaiting) {
            KnbLog.h(container,"knb_core", "KnbWebViewProvider", "启动任务执行完成，开始加载URL");
            AsyncExecutor.execute(this::loadUrl);
        } else {
            // This second subscription to the URL flow drives the load on the UI thread,
            // separately from the zip above.
            urlFlowCompleted.observeOn(uiScheduler).subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    handleStartupError(e);
                }

                @Override
                public void onNext(Void aVoid) {
                    KnbLog.h(container,"knb_core", "KnbWebViewProvider", "启动任务执行完成，开始加载URL");
                    pageLoader.loadUrl(container.getCurrentUrl());
                    container.getLoader().reportLoadStage("knb.load.loadUrl");
                }
            });
        }
    }

    /**
     * 启动后加载页面（旧逻辑）
     */
    @Deprecated
    private void loadAfterStartup() {
        // startupObservable was cached and subscribed in the constructor, so the prefetch is
        // already running; cache() replays its result here even if it finished before onCreate.
        startupObservable.observeOn(uiScheduler).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                handleStartupError(e);
            }

            @Override
            public void onNext(Void aVoid) {
                KnbLog.j("knb_core", "KnbWebViewProvider", "startup task complete, start load url");
                // On this path, hiding the loading view and starting the URL load happen together
                // in one UI-thread callback.
                loadingView.hideLoadingView(true);
                pageLoader.loadUrl(container.getCurrentUrl());
                container.getLoader().reportLoadStage("knb.load.loadUrl");
            }
        });
    }

    /**
     * 加载URL（使用容器中的URL）
     */
    private void loadUrl() {
        // Unlike the subscriber paths, this method reports the loadUrl stage before it starts the
        // load.
        container.getLoader().reportLoadStage("knb.load.loadUrl");
        pageLoader.loadUrl(container.getCurrentUrl());
    }

    /**
     * 处理启动错误
     * 记录错误日志，上报错误信息，集成错误处理
     * @param e 启动异常
     */
    private void handleStartupError(Throwable e) {
        KnbLog.d(container, "knb_core", "KnbWebViewProvider", "KNB容器启动任务执行失败", e);

        Map<String, Object> errorParams = new HashMap<>();
        // The message is added only when it is non-empty; a null or message-less throwable is
        // still reported, with an empty extras map.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            errorParams.put("exceptionMessage", e.getMessage());
        }
        container.getLoader().reportErrorWithExtras("webViewLoadError", KnbError.CONTAINER_START_UP_FAIL, errorParams);

        // 委托错误处理
        pageLoader.handleError(KnbError.CONTAINER_START_UP_FAIL);
    }

    // === 构造方法与初始化 ===
    /**
     * 构造方法，非预渲染模式并新建性能追踪会话
     * @param context Android上下文
     * @param sourceUrl 原始URL
     * @param launchParams 启动参数
     */
    @UiThread
    public KnbWebViewProvider(Context context, String sourceUrl, BundleInfo3 launchParams) {
        // A null session makes the full constructor create a new reporter from the decided launch
        // parameters and URL.
        this(context, sourceUrl, launchParams, false, null);
    }

    /**
     * 构造方法
     * 创建KNB容器，初始化核心组件
     * @param context Android上下文
     * @param sourceUrl 原始URL
     * @param launchParams 启动参数
     * @param isPrerenderMode 是否预渲染模式
     * @param session 性能追踪会话
     */
    @UiThread
    public KnbWebViewProvider(Context context,
                        String sourceUrl,
                        BundleInfo3 launchParams,
                        boolean isPrerenderMode,
                        KnbRaptorReporter session) {
        // The UI scheduler and start flag are set first because both startup paths read them after
        // construction.
        uiScheduler = AndroidSchedulers.mainThread();
        startupStarted = new AtomicBoolean(false);
        KnbLog.j("knb_core","KnbWebViewProvider", "KnbPageLoadStrategy决策入口 URL: " + sourceUrl);
        KnbLog.j("knb_core","KnbWebViewProvider","KnbPageLoadStrategy决策入口 KNB启动参数: " + launchParams);

        // The strategy may replace both the URL and the launch parameters. The parameter is
        // reassigned so that everything below uses the decided config, not the caller's.
        StrategyResult result = PageLoadStrategyUtils.getPageLoadResult(sourceUrl, launchParams, isPrerenderMode, context);
        String targetUrl = result.getUrl();
        launchParams = result.getConfig();

        KnbLog.j("knb_core","KnbWebViewProvider", "KnbPageLoadStrategy决策结果 URL: " + targetUrl);
        KnbLog.j("knb_core","KnbWebViewProvider","KnbPageLoadStrategy决策结果 KNB启动参数: " + launchParams);

        // 参数处理
        this.launchParams = launchParams;

        // 初始化性能追踪
        KnbInitializer2.init(context, null, null);
        // A session supplied by the caller, such as one from prerendering, is reused; otherwise a
        // new one is built from the decided values.
        if (session == null) {
            session = new KnbRaptorReporter(this.launchParams, targetUrl);
        }
        this.session = session;

        // 上报预渲染模式状态
        reportPrerenderMode(this.session, isPrerenderMode);

        // 上报策略结果
        if (result.isHit()) {
            this.session.reportValue("knb.load.strategy.hit.reason", result.getHitReason(), result.getHitExtra());
        }

        this.session.reportLoadStage("knb.load.container.onCreate");

        // 创建核心组件
        container = new KnbContextImpl(context, targetUrl, this.launchParams, isPrerenderMode, this.session);
        // The constructor already receives targetUrl; it is also set explicitly as the origin URL.
        container.setOriginUrl(targetUrl);
        moduleManager = new KnbModuleManager(container);
        // The delegate is built from the context and module manager, and the next line makes it
        // the context's JS host, so context and delegate refer to each other.
        pageLoader = new KnbWebViewDelegate(container, moduleManager);
        container.setJsHost(pageLoader);

        // 注册Activity生命周期回调
        registerActivityCallbacks();

        // 初始化启动配置和任务
        startupConfig = container.getService(KnbOfflineConfig.class, new KnbOfflineConfig());
        // The same flag is read again in startPageLoad to choose between subscribeStartupTasks and
        // loadAfterStartup, which each rely on the object created here.
        if (startupConfig.offlineNoBlockEnabled) {
            startupTasks = StartupTask.create(container);
            startupObservable = null;
        } else {
            startupTasks = null;
            // cache() plus an immediate subscribe starts the prefetch now and keeps its result for
            // the later subscription in loadAfterStartup.
            startupObservable = StartupTask.startPrefetch(container).cache();
            startupObservable.subscribe();
        }

        KnbLog.h(container,"knb_core", "KnbWebViewProvider", "new KnbWebView begin");
        container.getLoader().reportLoadStage("knb.load.web.view.onCreate");
        // The web view is created after startup work has begun, so prefetch or task work overlaps
        // with web view construction.
        webView = new KnbWebView(context, pageLoader);

        container.getLoader().reportLoadStage("knb.load.web.view.success");
        KnbLog.h(container,"knb_core", "KnbWebViewProvider", "new KnbWebView end");

        // This must come last, because showing the loading view attaches it to webView, which is
        // only set above.
        initLoadingView(context);
    }

    /**
     * 上报预渲染模式状态
     * 记录当前容器是否为预渲染模式
     * @param session 性能追踪会话
     * @param isPrerenderMode 是否预渲染模式
     */
    private void reportPrerenderMode(KnbRaptorReporter session, boolean isPrerenderMode) {
        // Prerender mode is sent together with the raptor mode parameters as one request on the
        // session.
        HashMap<String, Object> map = buildEventParams();
        map.put("isPrerenderMode", isPrerenderMode);
        session.sendApiRequest(map);
    }
}
