/*
 * Hosts a WebView that loads the portal URL from config and watches the network to decide when
 * portal login has succeeded. onCreateView builds the WebView, creates and starts a connectivity
 * tracker and observes the host activity's lifecycle, and onViewCreated then loads the page. Each
 * time a page finishes loading, the client registers a connectivity callback once and asks the
 * tracker to check connectivity. A connected or validated report marks success, records a success
 * event, drops the callback and may close the activity two seconds later. If the host activity is
 * destroyed before any success, a cancel event is recorded instead.
 */
package com.meituan.android.pin.bosswifi.portal;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.net.Network;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.android.pin.bosswifi.config.WifiHornConfig;
import com.meituan.android.pin.bosswifi.net.ConnectivityTracker;
import com.meituan.android.pin.bosswifi.net.NetworkConnectivityTracker;
import com.meituan.android.pin.bosswifi.tracker.EventTracker2;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.android.pin.bosswifi.utils.WifiResultMerger;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

/**
 * Portal认证页面Fragment
 * 展示WebView加载Portal认证页面，检测认证是否成功
 */
public class PortalFragment extends Fragment implements LifecycleObserver {
    /**
     * Created in onCreateView and set to null by releaseWebView, so code running after onDestroy
     * cannot rely on it.
     */
    public WebView mWebView;
    public String mSSID;
    /**
     * Set only by handleAuthSuccess and never reset, and read when the host activity is destroyed
     * to choose between the success and cancel outcomes.
     */
    public volatile boolean mAuthSuccess = false;
    public ConnectivityTracker mNetworkConnectivityTracker;
    /**
     * Stays null until the first finished page load creates it; from then on the same instance is
     * added to and removed from the tracker.
     */
    public NetworkConnectivityTracker.ConnectivityCallback mNetworkConnectivityCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bosswifi_portal, container, false);
        mWebView = view.findViewById(R.id.portal_webview);
        // The WebView is looked up first because initView configures it and onViewCreated later
        // loads into it.
        initView();
        initData();
        FragmentActivity hostActivity = getActivity();
        // Observing the host activity's lifecycle lets onActivityDestroy fire when the activity
        // itself is destroyed; onDetach removes the observer again.
        if (hostActivity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) (hostActivity)).getLifecycle();
            lifecycle.addObserver(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // 加载Portal页面
        loadPortalPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any error from stopping the tracker is swallowed so that the WebView is still released.
        try {
            mNetworkConnectivityTracker.stop();
        } catch (Throwable e) {
        }
        releaseResources();
    }

    /**
     * 初始化WebView
     */
    private void initView() {
        // 配置WebView
        WebSettings webSettings = mWebView.getSettings();
        configureWebSettings(webSettings);

        // 设置WebViewClient
        mWebView.setWebViewClient(new PortalWebViewClient(getActivity()));

        // 清除WebView缓存，确保每次都是新的状态
        clearWebViewCache(mWebView);
    }

    private void initData() {
        // Read once at setup; the same SSID is attached to both the success and the cancel events.
        mSSID = WifiResultMerger.getCurrentSsid();

        // Started here, before any page loads, so it is already running when onPageFinished asks
        // it to check connectivity.
        mNetworkConnectivityTracker = NetworkConnectivityTracker.create("bosswifi-portal-fgm-network-connectivity-tracker");
        mNetworkConnectivityTracker.start();
        mNetworkConnectivityTracker.addCallback(mNetworkConnectivityCallback);
    }

    /**
     * 配置WebView设置
     */
    private void configureWebSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置支持DOM Storage
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 设置允许混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // 设置User Agent
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 10; Mobile) " + "AppleWebKit/537.36 (KHTML, like Gecko) " + "Chrome/91.0.4472.120 Mobile Safari/537.36");
    }

    /**
     * 清除WebView缓存
     */
    private void clearWebViewCache(WebView webView) {
        // Passing true clears disk-cached files as well as the in-memory cache.
        webView.clearCache(true);
        webView.clearHistory();
    }

    /**
     * 加载Portal认证页面
     */
    private void loadPortalPage() {
        // 从WifiHornConfig获取Portal URL
        mWebView.loadUrl(WifiHornConfig.getPortalWebUrl());
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        releaseWebView();
    }

    /**
     * 释放WebView资源
     */
    private void releaseWebView() {
        // The null check lets this run more than once; the reference is cleared even if destroy
        // throws, since the catch only logs.
        if (mWebView != null) {
            try {
                mWebView.stopLoading();
                mWebView.setWebViewClient(null);
                mWebView.destroy();
            } catch (Exception ex) {
                LogUtils.log("PortalActivity", "WebView release error : " + ex.getMessage());
            }
            mWebView = null;
        }
    }

    /**
     * 处理Portal认证成功
     */
    private void handleAuthSuccess(WeakReference<Activity> activityRef) {
        // 标记认证成功
        mAuthSuccess = true;

        // 认证成功埋点
        EventTracker2.track("bosswifi_cap_success", mSSID);

        // 取消监控
        mNetworkConnectivityTracker.removeCallback(mNetworkConnectivityCallback);

        // 自动关闭Activity
        autoFinishActivityIfNeeded(activityRef.get());
    }

    /**
     * 根据配置决定是否自动关闭Activity
     */
    private void autoFinishActivityIfNeeded(Activity activity) {
        // 检查Activity状态
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // The delayed close is scheduled only for a live activity, and AutoFinishTask checks
            // its state again when it runs.
            return;
        }

        // 检查配置，看是否需要自动关闭
        if (!WifiHornConfig.isDisableFinishPortalActivity()) {
            // 延迟2秒关闭Activity
            new Handler(Looper.getMainLooper()).postDelayed(new AutoFinishTask(activity), 2000);
        }
    }

    /**
     * Undoes the lifecycle observer registration made in onCreateView.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        FragmentActivity activity = getActivity();
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            lifecycle.removeObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        // If no success was recorded by the time the host activity is destroyed, the visit is
        // recorded as cancelled.
        if (!mAuthSuccess) {
            EventTracker2.track("bosswifi_cap_cancel", mSSID);
        }
    }

    /**
     * 自动关闭Activity的任务
     */
    private static final class AutoFinishTask implements Runnable {
        /**
         * Held weakly so that the two-second delayed post does not keep a closed activity alive.
         */
        public WeakReference<Activity> activityRef;

        public AutoFinishTask(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            // The activity may have finished or been destroyed during the delay, and finishing is
            // skipped then; this also makes a second posted task do nothing.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.finish();
        }
    }

    /**
     * Portal WebViewClient实现
     */
    private class PortalWebViewClient extends WebViewClient {
        /**
         * The same weak reference is handed to handleAuthSuccess from the connectivity callback.
         */
        public WeakReference<Activity> activityRef;

        public PortalWebViewClient(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.log("NetoMonitorTag", "onPageFinished : " + url);
            // The callback is built and registered only on the first finished page; later page
            // loads reuse it and only trigger a new check.
            if (mNetworkConnectivityCallback == null) {
                mNetworkConnectivityCallback = new NetworkConnectivityTracker.ConnectivityCallback() {
                    @Override
                    public void onConnected(Network network) {
                        // Connected and validated reports both lead to the same success path, so
                        // if both are delivered, each records a success event; the second delayed
                        // close then finds the activity already finishing.
                        handleAuthSuccess(activityRef);
                    }

                    @Override
                    public void onDisconnected(Network network) {

                    }

                    @Override
                    public void onValidated(Network network) {
                        handleAuthSuccess(activityRef);
                    }

                };
                mNetworkConnectivityTracker.addCallback(mNetworkConnectivityCallback);
            }
            // Runs after every finished page load, not only the first, so each new page prompts
            // another connectivity check.
            mNetworkConnectivityTracker.checkConnectivity(false, 3000L);
        }
    }
}
