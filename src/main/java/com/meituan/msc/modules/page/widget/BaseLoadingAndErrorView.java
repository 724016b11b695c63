/*
 * Shows a loading indicator and an error page over an app page, and turns load failures into
 * retry, close or back actions on the runtime and its container. The flow begins with
 * scheduleLoadingTip or showPageLoading, which post a delayed show on the shared main-thread
 * handler. showLoading then posts the slow-load text, a network toast and, in the new loading
 * flow, a timeout that hides the spinner and may call showError. hideLoading reports how long the
 * spinner was visible and removes every pending runnable. The loading and error views are inflated
 * lazily from view stubs. A static retry counter, shared by all instances, decides the error
 * message and whether a retry relaunches.
 */
package com.meituan.msc.modules.page.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.feedbackblock.FBFilterViewType;
import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.common.report.ReportEvent;
import com.meituan.msc.modules.container.ContainerController;
import com.meituan.msc.modules.container.MSCWidgetFragment;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.engine.RuntimeDestroyReason;
import com.meituan.msc.modules.page.view.PageViewWrapper;
import com.sankuai.meituan.merchant.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BaseReporter;
import unnamed.ContainerExitHelper;
import unnamed.FontBitmapUtils;
import unnamed.IntentExtras;
import unnamed.LoadErrorCustom;
import unnamed.MetaServiceLoader;
import unnamed.Logger10;
import unnamed.MscLogger;
import unnamed.MscPageHost;
import unnamed.NetStatusMonitor;
import unnamed.PageRenderHost;
import unnamed.ScreenAdaptationNotifier;
import unnamed.ScreenAdaptationUtil;
import unnamed.TaskRunner;
import unnamed.ToastUtil;

/**
 * Subclasses supply the current path, open type, page module, first-render state, reporter and
 * whether to clip corners. The rest of the class builds on those hooks and expects init to have
 * run first.
 */
public abstract class BaseLoadingAndErrorView extends FrameLayout {

    public LinearLayout loadingView;
    public View errorView;
    /**
     * Set by hideLoadingAndError and never cleared in this class. In the new loading flow it makes
     * showLoadingViewDelayed return without showing anything.
     */
    public volatile boolean markAlreadyHidden;
    /**
     * Set to true when the timeout runnable fires, and set back to false each time postTips
     * schedules a fresh round of tips.
     */
    public volatile boolean timedOut;
    public MscPageHost container;
    public AppEngine runtime;
    public boolean isSecondPage;
    /**
     * Stays 1 unless screen adaptation is enabled. In that case init replaces it with the computed
     * scale, and ensureLoadingView uses it to scale the text size, margin and icon.
     */
    public float density = 1;
    /**
     * Replaced with a new instance on each postTips in the new non-widget flow. It stays null
     * until then, which is why removePendingCallbacks checks it before removing.
     */
    public Runnable timeoutTipRunnable;

    /**
     * A value of 0 means no timed loading is in progress. hideLoading reports a duration only when
     * this is positive and then resets it, so each showLoading produces at most one duration
     * report.
     */
    public long loadingStartTime;

    public TextView loadingTitle;
    public FrameLayout loadingBackground;
    public FrameLayout loadingIconContainer;
    public View placeholderView;

    /**
     * The identity hash in the tag tells apart log lines from several instances alive at once.
     */
    public String logTag = "BaseLoadingAndErrorView@" + Integer.toHexString(hashCode());
    public boolean isWidgetMode;

    /**
     * Most runnables and methods dereference container and runtime, so this must run before
     * anything is scheduled or shown. It returns this so it can be chained after construction.
     */
    public BaseLoadingAndErrorView init(AppEngine runtime, MscPageHost msc,
                                        boolean isSecondPage) {
        this.runtime = runtime;
        this.container = msc;
        this.isSecondPage = isSecondPage;
        // Widget mode is taken from the host's isAlive() result. It decides whether the
        // background, the timeout and network tips, and the widget reopen path apply.
        isWidgetMode = msc.isAlive();
        // The scale is computed once per init and also cached through the notifier, so other code
        // reading the cached factor sees the same value.
        if (this.runtime.screenAdaptEnabled) {
            Float scaleF = ScreenAdaptationUtil.computeScale(runtime);
            ScreenAdaptationNotifier.setCachedDipScaleFactor(scaleF);
            this.density = scaleF;
        }
        return this;
    }

    /**
     * Delegates to the static method with this instance. This keeps one stable runnable object, so
     * removeCallbacks can cancel it.
     */
    public Runnable showLoadingRunnable = () -> showLoadingViewDelayed(this);
    /**
     * Posted only from postTips, after showLoading has tried to inflate the loading view. The only
     * change it makes is to the title text.
     */
    public Runnable slowLoadingTipRunnable = new Runnable() {
        @Override
        public void run() {
            // 页面迟迟未加载完成时，提示正在加载
            if (container.getActivity().isDestroyed()) {
                return;
            }
            loadingTitle.setText("正在努力加载，请稍等");
        }
    };

    /**
     * Captures the path and page module at the moment it is posted. The timeout therefore judges
     * the page that was loading then, not whichever page is current when it fires.
     */
    class TimeoutTipRunnable implements Runnable {
        public String pagePath;
        public PageRenderHost pageModule;

        public TimeoutTipRunnable(String pagePath, PageRenderHost pageModule) {
            this.pagePath = pagePath;
            this.pageModule = pageModule;
        }

        @Override
        public void run() {
            if (!container.getActivity().isDestroyed()) {
                // Mirrors postTips, which posts this runnable only in the new flow outside widget
                // mode. It guards against stray runs elsewhere.
                if (!runtime.newLoadingFlow || isWidgetMode) {
                    return;
                }
                // The spinner and background are hidden before the hide mode is checked, so they
                // are gone whichever branch follows.
                timedOut = true;
                hideLoadingAndBg();
                String hideMode = runtime.getPageConfigModule().getLoadingHideMode(pagePath);
                String hideFallback = runtime.getPageConfigModule().getLoadingHideFallback(pagePath);
                boolean hasFirstRender = false;
                if (pageModule != null && pageModule.getRenderer() != null) {
                    hasFirstRender = pageModule.getRenderer().renderState.hasFirstRender;
                }
                MscLogger.info(logTag, "[msc_loading]TimeoutErrorTipsRunnable hasFirstRender:", hasFirstRender, ", timeOutPath:", pagePath, ", hideMode:", hideMode, ", hideFallback:", hideFallback, runtime.logTag);
                if (hasFirstRender) {
                    if (MSCHornRollbackConfig.enableLoadingTimeoutReport()) {
                        reportLoadingTimeout(hideMode, hideFallback);
                    }
                    // && binds tighter than ||. Mode "auto" cancels the tip. Mode "manual" with
                    // fallback "auto" also cancels it. "manual" with any other fallback, or any
                    // other mode, falls through to the error page.
                    boolean shouldCancelTip = "auto".equals(hideMode) || "manual".equals(hideMode) && "auto".equals(hideFallback);
                    if (shouldCancelTip) {
                        return;
                    }
                }
                // Code -2 is the one reportErrorViewCount counts as a timeout. With no custom
                // provider in the new flow, fillErrorView also uses this message as the title.
                showError("加载失败，请重试", -2, null);
            }
        }
    }

    public Runnable networkTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (container.getActivity().isDestroyed()) {
                return;
            }
            final NetMonitorStatus isGoodNetwork = NetStatusMonitor.getInstance().getStatus();
            // A null status shows nothing. Only a known status other than GOOD or MODERATE
            // triggers the toast.
            if (isGoodNetwork != null &&
                    !NetMonitorStatus.GOOD.equals(isGoodNetwork) &&
                    !NetMonitorStatus.MODERATE.equals(isGoodNetwork)) {
                ToastUtil.show("当前网络较差，请尝试切换网络", 0);
            }
        }
    };

    /**
     * One handler shared by every instance. Each instance owns its own runnable objects, so its
     * removeCallbacks calls cancel only its own posts.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseLoadingAndErrorView(Context context) {
        this(context, null);
    }

    public BaseLoadingAndErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLoadingAndErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the combined layout into this view. The loading and error parts stay as view
        // stubs until first needed, so only the background is looked up here.
        FrameLayout.inflate(context, com.meituan.android.paladin.a.d(R.layout.msc_page_loading_and_error), this);
        loadingBackground = findViewById(R.id.msc_loading_bg);
    }

    public void scheduleLoadingTip() {
        // The 500 ms delay keeps fast loads from flashing the spinner. If hideLoading runs first,
        // it removes this runnable and nothing is shown.
        mainHandler.postDelayed(showLoadingRunnable, 500L);
    }

    public void cancelPendingCallbacks() {
        removePendingCallbacks();
    }

    public abstract String getCurrPath();

    public abstract String getCurrOpenType();

    public abstract PageRenderHost getCurPageModule();

    public abstract boolean hasFirstRender();

    public static void showLoadingViewDelayed(BaseLoadingAndErrorView instance) {
        if (instance.container.getActivity().isDestroyed()) {
            return;
        }
        MscLogger.info(instance.logTag, "[msc_loading]mShowLoadingViewRunnable markAlreadyHideLoadingView:", instance.markAlreadyHidden, ", getCurrPath:", instance.getCurrPath(), ", getCurrOpenType:", instance.getCurrOpenType(), instance.runtime.logTag);
        // In the new flow, once hideLoadingAndError has run, a late delayed show must not bring
        // the spinner back.
        if (instance.runtime.newLoadingFlow && instance.markAlreadyHidden) {
            return;
        }
        // The full background is skipped in widget mode, and only the spinner is shown.
        if (!instance.isWidgetMode) {
            instance.showLoadingBg();
        }
        instance.showLoading();
    }

    /**
     * 展示错误页
     *
     * @param errorMessage    错误的文本
     * @param errorConstCode  错误的code
     * @param exceptionSource 错误的throwable，可选
     */
    public void showError(String errorMessage, int errorConstCode, Throwable exceptionSource) {
        // The error view and its texts are built only on the first call. Later calls reuse the
        // message and code from that first call, and only change visibility and notification.
        ensureErrorView(errorMessage, errorConstCode);
        // Inflation can fail when the stub is missing. In that case nothing is shown or reported.
        if (errorView == null) {
            return;
        }
        // Code 112002 is handed to the container's handleLoadError, and this view is not made
        // visible for it.
        if (errorConstCode == 112002) {
            ((ContainerController) container).handleLoadError();
        } else {
            errorView.setVisibility(View.VISIBLE);
            // An empty message still shows the error view, but the container is not notified.
            if (TextUtils.isEmpty(errorMessage)) {
                return;
            }
            notifyError(errorMessage, errorConstCode, exceptionSource);
        }
    }

    private void ensureErrorView(String errorMessage, int errorConstCode) {
        if (errorView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.msc_error_release);
            if (viewStub == null) {
                MscLogger.error(logTag, "ensureErrorView viewStub is null");
                return;
            }
            errorView = viewStub.inflate();
            if (errorView == null) {
                return;
            }
            String openTypeOfErrorView;
            // The new flow ignores the caller's message. On a second page with fewer than 3
            // retries it asks the user to retry. Otherwise, for example on the third retry or on a
            // first-level page, it asks the user to close and re-enter.
            if (runtime.newLoadingFlow) {
                openTypeOfErrorView = getCurrOpenType();
                if (retryCount.get() < 3 && isSecondPage) {
                    errorMessage = "加载失败，请重试";
                } else {
                    errorMessage = "加载失败, 请关闭后重新进入";
                }
            } else {
                openTypeOfErrorView = "";
            }
            fillErrorView(errorMessage, errorConstCode);

            // An opaque white background so the failed page underneath does not show through.
            errorView.setBackgroundColor(0XFFFFFFFF);
            if (MSCHornRollbackConfig.enableFeedbackFilterMark()) {
                Weaver.getExtension().markFilterViewType(errorView, FBFilterViewType.DEFAULT_IMAGE);
            }
            Button retryButton = errorView.findViewById(R.id.load_fail_retry_button);
            Button closeButton = errorView.findViewById(R.id.load_fail_close_button);

            retryButton.setText("重试");
            closeButton.setText("关闭");

            //允许自定义
            container.getRouter().customErrorViewLayout(errorView);

            retryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shared counter is bumped before either branch, so the relaunch threshold
                    // below sees the count that includes this click.
                    retryCount.incrementAndGet();
                    if (BaseLoadingAndErrorView.this.isWidgetMode) {
                        // A widget reopens only when its router is a widget fragment with a reopen
                        // listener. The runtime is marked for destroy with the retry reason before
                        // native code is told to reopen.
                        if (container.getRouter() instanceof MSCWidgetFragment
                                && ((MSCWidgetFragment) container.getRouter()).getWidgetReopenListener() != null) {
                            runtime.markForDestroy(true);
                            runtime.setDestroyReason(RuntimeDestroyReason.RETRY_WHEN_LOAD_ERROR);
                            ((MSCWidgetFragment) container.getRouter()).notifyReopenWidgetToNative();
                            MscLogger.info(logTag, "AppId: ", container.getRouter().getMPAppId(), ", widget fail retry ");
                        }
                    } else {
                        Intent intent = container.getIntent();
                        // The relaunch intent carries disableReuseAny in both flows, and
                        // relaunchOnError depending on the flow and retry count.
                        intent.putExtra("disableReuseAny", true);
                        if (runtime.newLoadingFlow) {
                            // 重试3次后改为重新拉起
                            if (retryCount.get() >= 3) {
                                intent.putExtra("relaunchOnError", true);
                            }
                        } else {
                            intent.putExtra("relaunchOnError", true);
                        }
                        // The runtime is destroyed and exit is reported before the container
                        // relaunches with the prepared intent.
                        runtime.destroy(false, RuntimeDestroyReason.toString(RuntimeDestroyReason.RETRY_WHEN_LOAD_ERROR));
                        ContainerExitHelper.onExit(container.getRouter().getMPAppId(), container.getIntent());
                        ((ContainerController) container).relaunch(intent);
                    }
                }
            });
            // A final copy so the anonymous close listener can capture the open type.
            final String finalOpenTypeOfErrorView = openTypeOfErrorView;
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (runtime.newLoadingFlow) {
                        // A second page, widget mode, or any open type other than navigateTo
                        // destroys the whole runtime and exits. A first-level page opened by
                        // navigateTo only closes itself and hides the error view.
                        if (isSecondPage || isWidgetMode || !"navigateTo".equals(finalOpenTypeOfErrorView)) {
                            runtime.destroy(false, RuntimeDestroyReason.toString(RuntimeDestroyReason.CLOSE_WHEN_LOAD_ERROR));
                            ContainerExitHelper.onExit(container.getRouter().getMPAppId(), container.getIntent());
                        } else {
                            long currentTimeMillis = System.currentTimeMillis();
                            ((ContainerController) container).closePage(currentTimeMillis);
                            errorView.setVisibility(GONE);
                        }
                        // 统计错误页的重试情况
                        reportErrorViewCount(retryCount.get(), errorConstCode == -2, errorConstCode);
                        retryCount.set(0);
                    } else {
                        runtime.destroy(false, RuntimeDestroyReason.toString(RuntimeDestroyReason.CLOSE_WHEN_LOAD_ERROR));
                        ContainerExitHelper.onExit(container.getRouter().getMPAppId(), container.getIntent());
                    }
                }
            });
            Intent handleIntent = container.getIntent();
            // The flag starts from the closeAndRelaunch intent extra. In the new flow any
            // first-level page also forces it, so the retry button is replaced by close.
            boolean isCloseAndRelaunch = handleIntent.getBooleanExtra("closeAndRelaunch", false);
            if (runtime.newLoadingFlow) {
                isCloseAndRelaunch = isCloseAndRelaunch || !isSecondPage;
            }
            if (isWidgetMode) {
                // A widget can reopen unless its router is a widget fragment without a reopen
                // listener. Retry needs both reopen support and no close-and-relaunch.
                boolean canReopen = !(container.getRouter() instanceof MSCWidgetFragment)
                        || ((MSCWidgetFragment) container.getRouter()).getWidgetReopenListener() != null;
                retryButton.setVisibility(canReopen && !isCloseAndRelaunch ? View.VISIBLE : View.GONE);
            } else {
                retryButton.setVisibility(isCloseAndRelaunch ? View.GONE : View.VISIBLE);
            }
            if (!isWidgetMode) {
                retryButton.setVisibility(isCloseAndRelaunch ? View.GONE : View.VISIBLE);
            }
            // The close button is visible exactly when close-and-relaunch applies, so outside
            // widget mode exactly one of retry and close shows.
            closeButton.setVisibility(isCloseAndRelaunch ? View.VISIBLE : View.GONE);
        }
    }

    private void fillErrorView(String errorMessage, int errorConstCode) {
        TextView titleView = errorView.findViewById(R.id.msc_load_failed_title);
        // The title reads as the resource text, a colon, then the code. For example, code -2 gives
        // the load-failed text followed by ":-2".
        titleView.setText(String.format("%s:%s", container.getActivity().getText(R.string.msc_load_failed_title), errorConstCode));
        TextView subTitleView = errorView.findViewById(R.id.msc_load_failed_subtitle);

        // Only the first registered provider for this app id is used. Its value becomes the title
        // prefix and its key the subtitle, each only when non-empty.
        List<LoadErrorCustom> keyValueList = MetaServiceLoader.loadServices(LoadErrorCustom.class, container.getRouter().getMPAppId());
        LoadErrorCustom customErrorTip = null;
        if (keyValueList != null && !keyValueList.isEmpty()) {
            customErrorTip = keyValueList.get(0);
        }
        if (customErrorTip == null) {
            MscLogger.info(logTag, "IMSCLoadErrorCustom callback is null");
            // With no provider, in the new flow, a timeout (code -2) that has a message replaces
            // the coded title with the message and hides the subtitle.
            if (runtime.newLoadingFlow && !TextUtils.isEmpty(errorMessage) && errorConstCode == -2) {
                titleView.setText(errorMessage);
                subTitleView.setVisibility(GONE);
            }
        } else {
            String errorTitle = customErrorTip.getValue();
            if (!TextUtils.isEmpty(errorTitle)) {
                titleView.setText(String.format("%s:%s", errorTitle, errorConstCode));
            }
            String errorSubTitle = customErrorTip.getKey();
            if (!TextUtils.isEmpty(errorSubTitle)) {
                subTitleView.setText(errorSubTitle);
            }
        }
        // The back button exists only in the new flow. It reports the error view with the current
        // retry count, then delegates to the activity's back handling.
        if (runtime.newLoadingFlow) {
            View backButton = errorView.findViewById(R.id.msc_error_back);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  reportErrorViewCount(retryCount.get(), errorConstCode == -2, errorConstCode);
                                                  container.getActivity().onBackPressed();
                                              }
                                          }
            );
        }
    }

    public void showLoadingBg(){
        if (loadingBackground != null) {
            loadingBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The start time is recorded before inflation, so the reported duration includes the inflation
     * time. Each call posts a fresh round of tips.
     */
    public void showLoading() {
        loadingStartTime = System.currentTimeMillis();
        ensureLoadingView();
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
        updateLoadingTitle();
        postTips();
    }

    private void postTips() {
        // The slow-load text is posted in every mode. The network and timeout tips are added only
        // in the new flow outside widget mode.
        mainHandler.postDelayed(slowLoadingTipRunnable, MSCConfig.getSlowLoadingTipDelay());
        if (runtime.newLoadingFlow) {
            if (!isWidgetMode) {
                mainHandler.postDelayed(networkTipRunnable, MSCConfig.getNetworkTipDelay());
                timeoutTipRunnable = new TimeoutTipRunnable(getCurrPath(), getCurPageModule());
                mainHandler.postDelayed(timeoutTipRunnable, MSCConfig.getLoadingTimeoutDelay());
            }
        }
        timedOut = false;
    }

    public void showPageLoading() {
        // Only non-widget pages whose router needs a loading view take part. A page that has
        // already rendered its first frame gets no spinner.
        if (!isWidgetMode && container.getRouter().needLoadingView()) {
            boolean hasFirstRender = hasFirstRender();
            MscLogger.info(logTag, "[msc_loading]showPageLoading path:", getCurrPath(), ", hasFirstRender:", hasFirstRender, runtime.logTag);
            if (hasFirstRender) {
                return;
            }
            // A transparent container gets no loading back button. Any other container gets one
            // that forwards to the activity's back handling.
            if (!container.isTransparentContainer()) {
                View loadingBack = findViewById(R.id.msc_loading_back);
                loadingBack.setVisibility(View.VISIBLE);
                loadingBack.setOnClickListener(new OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       container.getActivity().onBackPressed();
                                                   }
                                               }
                );
            }
            // hideLoading first cancels any pending show or tips, and reports the duration if a
            // spinner was timing. The 500 ms delay then restarts from now.
            hideLoading();
            scheduleLoadingTip();
        }
    }

    public void updateLoadingTitle() {
        // Requires the loading view to be inflated. The text and icon container are shown only
        // when the router also asks for app info.
        if (container.getRouter().needLoadingView() && loadingView != null) {
            if (container.getRouter().needLoadingAppInfo()) {
                loadingTitle.setText(R.string.msc_loading_text);
                loadingTitle.setVisibility(VISIBLE);
                loadingIconContainer.setVisibility(VISIBLE);
            }
        }
    }

    public abstract boolean shouldClipCanvas();

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Saving and restoring the canvas keeps the top-corner clip from leaking into later
        // drawing outside this view.
        if (shouldClipCanvas()) {
            canvas.save();
            FontBitmapUtils.clipTopRoundCorners(canvas, getWidth(), getHeight());
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    // errorView 显示时交给系统默认的返回处理
    public boolean handleBackPressed() {
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            Logger10.logWarn(logTag, "加载异常，onBackPressed 系统默认实现");
            // Leaving the error page by back resets the shared retry count, so the next error
            // starts again from zero.
            retryCount.set(0);
            return false;
        }
        return true;
    }

    /**
     * 首帧渲染后隐藏 loading；二级页面交给其所属页面处理。
     */
    public void hideLoadingAfterFirstPaint(String path, int viewId, boolean isSecondPage) {
        MscLogger.info(logTag, "[msc_loading]hideLoadingAfterFP path:", path, ", viewId:", viewId,
                ", isSecondPage:", isSecondPage, runtime.logTag);
        // The hide runs through TaskRunner, and the parameter isSecondPage shadows the field. In
        // the new flow, hide mode "manual" leaves the loading in place for the page to hide. A
        // second page hides its parent page's loading, found through the page module for viewId,
        // and does nothing if no module is found.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (runtime.newLoadingFlow) {
                    if (!"manual".equals(runtime.getPageConfigModule().getLoadingHideMode(path))) {
                        if (isSecondPage) {
                            PageRenderHost pageModule = runtime.getPageModuleManager().findPageModule(viewId);
                            if (pageModule != null) {
                                PageViewWrapper pageViewWrapper = (PageViewWrapper) pageModule.getView();
                                pageViewWrapper.getParentPage().hideLoading();
                            }
                        } else {
                            hideLoading();
                            hideLoadingBg();
                            // A first-level page that renders its first frame after an error also
                            // hides a visible error view.
                            if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
                                errorView.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    hideLoading();
                    hideLoadingBg();
                }
            }
        });
    }

    public void hideLoading() {
        if (loadingStartTime > 0) {
            // The duration is measured in milliseconds from the start recorded in showLoading.
            long duration = System.currentTimeMillis() - loadingStartTime;
            reportLoadingDuration(duration);
            loadingStartTime = 0;
        }
        // Pending callbacks are removed on every call, even when no duration was timed, so a
        // scheduled delayed show is cancelled too.
        removePendingCallbacks();
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    public void hideLoadingAndBg() {
        hideLoading();
        hideLoadingBg();
    }

    private void hideLoadingBg() {
        if (loadingBackground != null) {
            loadingBackground.setVisibility(GONE);
        }
    }

    public void hideLoadingAndError() {
        hideLoading();
        if (loadingBackground != null) {
            loadingBackground.setVisibility(GONE);
        }
        // The flag is set after hiding, so a show already queued from before still returns early
        // in the new flow.
        markAlreadyHidden = true;
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(GONE);
        }
    }

    public boolean isLoadingViewVisible() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    public boolean isErrorViewVisible() {
        return errorView != null && errorView.getVisibility() == View.VISIBLE;
    }

    /**
     * Cancels the delayed show and all three tips. Handler.removeCallbacks removes every queued
     * copy of each runnable.
     */
    private void removePendingCallbacks() {
        mainHandler.removeCallbacks(showLoadingRunnable);
        mainHandler.removeCallbacks(slowLoadingTipRunnable);
        mainHandler.removeCallbacks(networkTipRunnable);
        if (timeoutTipRunnable != null) {
            mainHandler.removeCallbacks(timeoutTipRunnable);
        }
    }

    private void ensureLoadingView() {
        if (loadingView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.msc_page_loading);
            if (viewStub == null) {
                MscLogger.error(logTag, "ensureLoadingView viewStub is null");
                return;
            }
            // Unless the rollback flag is set, the stub's top margin is taken from the container
            // before inflation, and the inflated view keeps those layout params.
            if (!MSCHornRollbackConfig.getConfig().rollbackHalfDialog) {
                ((FrameLayout.LayoutParams) viewStub.getLayoutParams()).topMargin = ((ContainerController) container).getLoadingTopMargin();
            }

            loadingView = (LinearLayout) viewStub.inflate();
            if (loadingView == null) {
                return;
            }
            if (MSCHornRollbackConfig.enableFeedbackFilterMark()) {
                // Marks this whole view, not just the loading child, with the loading image filter
                // type.
                Weaver.getExtension().markFilterViewType(this, FBFilterViewType.LOADING_IMAGE);
            }
            loadingTitle = loadingView.findViewById(R.id.msc_title);
            loadingIconContainer = loadingView.findViewById(R.id.msc_icon_container);
            int iconSize = FlowerLoadingIndicator.indicatorSize;
            // With screen adaptation on, the title's pixel size and its 8 dp top margin are
            // multiplied by density, and so is the icon size.
            if (runtime.screenAdaptEnabled) {
                float textSize = loadingTitle.getTextSize();
                loadingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdaptationUtil.roundProduct(textSize, density));
                float margin = 8f;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadingTitle.getLayoutParams();
                // The 8 dp margin is first converted to pixels for the current display, then
                // scaled by the density factor.
                layoutParams.topMargin = ScreenAdaptationUtil.roundScaledInt((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, loadingTitle.getResources().getDisplayMetrics()), density);
                loadingTitle.setLayoutParams(layoutParams);
                iconSize = ScreenAdaptationUtil.roundScaledInt(iconSize, density);
            }
            // The icon container receives a new indicator each time the view is inflated. That
            // happens once, since later calls find loadingView set.
            FlowerLoadingIndicator loadingIndicator = new FlowerLoadingIndicator(loadingView.getContext(), false);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            loadingIconContainer.addView(loadingIndicator, layoutParams);
        }
    }

    public void notifyError(String message, int code, Throwable exceptionSource) {
        ((ContainerController) container).onPageLoadError(message, code, exceptionSource);
    }

    public abstract BaseReporter getReporter();

    private void reportLoadingDuration(long loadingDuration) {
        BaseReporter reporter = getReporter();
        if (reporter != null) {
            // The recorded value is the duration in milliseconds, also attached with the current
            // page path.
            ReportEvent report = reporter.record("msc.page.loading.view.duration");
            report.put("duration", loadingDuration);
            report.put("currPagePath", getCurrPath());
            // 采样率 1%
            report.put("$sr", 0.01);
            report.value(loadingDuration).send();
        }
    }

    private void reportLoadingTimeout(String hideMode, String hideFallback) {
        BaseReporter reporter = getReporter();
        if (reporter != null) {
            ReportEvent report = reporter.record("msc.page.loading.view.timeout.count");
            report.put("hideMode", hideMode);
            report.put("hideFallback", hideFallback);
            report.put("currPagePath", getCurrPath());
            // A count-style event with a fixed value of 0. The hide mode, fallback and path are
            // carried as tags.
            report.value(0.0).send();
        }
    }

    /**
     * Static, so one counter is shared by every instance and page. It is reset by the close button
     * in the new flow and by back presses while an error is shown.
     */
    public static final AtomicInteger retryCount = new AtomicInteger(0);

    private void reportErrorViewCount(int retryCount, boolean isTimeout, int errorConstCode) {
        BaseReporter reporter = getReporter();
        if (reporter != null) {
            ReportEvent record = reporter.record("msc.page.error.view.count");
            // Code -2 is reported as source "timeout", and every other code as "other".
            record.put("source", isTimeout ? "timeout" : "other");
            record.put("retryCount", retryCount);
            record.put("errorCode", errorConstCode);
            String launchRefer = IntentExtras.getString(container.getIntent(), "launchRefer");
            // launchRefer is added only when the container intent carries a non-empty value.
            if (!TextUtils.isEmpty(launchRefer)) {
                record.put("launchRefer", launchRefer);
            }
            record.put("currPagePath", getCurrPath());
            record.value(0.0).send();
        }
    }
}
