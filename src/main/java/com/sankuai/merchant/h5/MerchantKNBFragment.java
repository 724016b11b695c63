/*
 * Hosts an H5 page in a KNB web fragment and adapts it to the merchant app. When the web compat
 * object is created, it wires in cookie, URL-wrapping, parameter, web-client, file-chooser,
 * progress and title-bar handlers. Once the activity exists, it reads flags from the fragment
 * arguments or the launching intent's URI to hide the title bar, status bar or back button,
 * request login, or track keyboard height. Forwarding listeners built in the constructor let error
 * and progress callbacks registered later still reach the caller. Lifecycle, permission and
 * activity-result events are passed on to the MC web injector and the app config.
 */
package com.sankuai.merchant.h5;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dianping.base.widget.TitleBar;
import com.dianping.titans.ui.TitansUIManager;
import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.KNBWebFragment;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.MCWebInjector;
import com.sankuai.meituan.android.knb.listener.OnProgressChangeListener;
import com.sankuai.meituan.android.knb.listener.OnWebViewInitFailedListener;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.configuration.DefaultTitleBar;

import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivityTrace;
import unnamed.ToastUtils3;
import unnamed.EhPageHelper;
import unnamed.WeakBridgeRegistry;
import unnamed.MerchantCookieSetter;
import unnamed.ImmersiveStatusBarHelper;
import unnamed.KnbEnvironment;
import unnamed.MenuWebViewManager;
import unnamed.WhiteListWrapUrlListener;
import unnamed.MerchantAnalyzeParamsListener;
import unnamed.KeyboardHeightListener;
import unnamed.FileChooserHandler;
import unnamed.LogUtils8;
import unnamed.MerchantWebViewClientListener;

public class MerchantKNBFragment extends KNBWebFragment {

    /**
     * Read from the loaded page URL rather than the launch flags; a value of "1" in either one
     * turns on the immersive status bar.
     */
    public static final String QUERY_NO_STATUS_BAR = "merchant_nostatusbar";
    public static final String QUERY_NO_TITLE_BAR = "merchant_notitlebar";
    /**
     * A launch flag read through getSchemeParam: a value of "1" or "true" hides the title bar.
     */
    public static final String KEY_NO_TITLE_BAR = "notitlebar";
    /**
     * Read from the page URL; a value of "1" attaches a keyboard height listener.
     */
    public static final String KEY_ADJUST_KEYBOARD_RESIZE = "adjust_keyboard_resize";

    public MCWebInjector mMCWebInjector;

    /**
     * The listener actually handed to knbWebCompat; it forwards to innerOnProgressChangeListener,
     * which is read at call time.
     */
    public OnProgressChangeListener onProgressChangeListener;

    /**
     * Holds the caller's listener when setOnProgressChangeListener ran before knbWebCompat
     * existed.
     */
    public OnProgressChangeListener innerOnProgressChangeListener;

    /**
     * Passed to the menu UI manager; it relays each error to errorListener if one is set at that
     * moment.
     */
    public TitansUIManager.ReceivedErrorListener receivedErrorListener;

    public TitansUIManager.ReceivedErrorListener errorListener;

    /**
     * Created in onWebCompatCreated; it also receives activity results, so it must exist before
     * onActivityResult runs.
     */
    public FileChooserHandler chromeClientListener;

    /**
     * Set only when the page URL asks for keyboard resize, and detached in onDestroyView.
     */
    public KeyboardHeightListener androidBug5497Workaround;

    /**
     * Stays null until onWebCompatCreated, which is why getDefaultTitleBar falls back.
     */
    public MenuWebViewManager uiManager;

    static {
        Paladin.record(-6055990231483611483L);
    }

    /**
     * The forwarders are built here so they exist before the web compat object is created. Because
     * they look up their targets per call, a listener set later still takes effect.
     */
    public MerchantKNBFragment() {
        // 初始化加载错误监听接口
        receivedErrorListener = new TitansUIManager.ReceivedErrorListener() {
            @Override
            public void onReceivedError(View view, int errorCode, String description, String failingUrl) {
                if (errorListener != null) {
                    errorListener.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        };
        // 转发进度给外部监听
        onProgressChangeListener = new OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                if (innerOnProgressChangeListener != null) {
                    innerOnProgressChangeListener.onProgressChanged(progress);
                }
            }
        };
        mMCWebInjector = MCWebInjector.newInstance();
    }

    /**
     * Prefers the fragment arguments over the intent data URI, and stops at the arguments once
     * they hold the key. A stored null becomes "null" through String.valueOf. The result is ""
     * when neither source exists, and null when the URI lacks the key. For example, an intent URI
     * ending in ?showback=false with no such argument yields "false".
     */
    private String getSchemeParam(String key) {
        if (getArguments() != null && getArguments().containsKey(key)) {
            return String.valueOf(getArguments().get(key));
        } else if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getData() != null) {
            return getActivity().getIntent().getData().getQueryParameter(key);
        } else {
            return "";
        }
    }

    /**
     * Uses reflection to reach the compat object's mDelegate field and sets mIsBtnCloseShow, which
     * is declared two superclasses above the delegate's class. Any failure is only logged at
     * verbose level, leaving the button as it was.
     */
    private void setCloseButtonVisible(boolean showCloseButton) {
        try {
            Field delegateField = knbWebCompat.getClass().getDeclaredField("mDelegate");
            delegateField.setAccessible(true);
            Object delegate = delegateField.get(knbWebCompat);
            Field closeButtonField = delegate.getClass().getSuperclass().getSuperclass().getDeclaredField("mIsBtnCloseShow");
            closeButtonField.setAccessible(true);
            closeButtonField.set(delegate, showCloseButton);
        } catch (Exception e) {
            LogUtils8.verbose("setting close btn error");
        }
    }

    /**
     * Both visibility calls do nothing until the web compat object exists.
     */
    public void appear() {
        if (knbWebCompat != null) {
            knbWebCompat.appear();
        }
    }

    public void disapper() {
        if (knbWebCompat != null) {
            knbWebCompat.disAppear();
        }
    }

    /**
     * Before onWebCompatCreated, each call returns a fresh DefaultTitleBar that is not attached to
     * the page.
     */
    public BaseTitleBar getDefaultTitleBar() {
        return uiManager != null ? uiManager.getDefaultTitleBar() : new DefaultTitleBar(getActivity());
    }

    public void invisibleTitleBar() {
        if (knbWebCompat != null) {
            knbWebCompat.getWebSettings().invisibleTitleBar();
        }
    }

    public void loadUrl(String url) {
        if (knbWebCompat != null) {
            knbWebCompat.loadUrl(url);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Login is requested only when needslogin is exactly "1".
        if ("1".equals(getSchemeParam("needslogin"))) {
            checkLogin();
        }

        // Either page-URL flag turns on immersion, for example ...?merchant_notitlebar=1.
        if (getWebHandler() != null && getWebHandler().getUrl() != null) {
            Uri uri = Uri.parse(getWebHandler().getUrl());
            boolean noTitleBar = "1".equals(uri.getQueryParameter(QUERY_NO_TITLE_BAR));
            boolean noStatusBar = "1".equals(uri.getQueryParameter(QUERY_NO_STATUS_BAR));
            if (noTitleBar || noStatusBar) {
                ImmersiveStatusBarHelper.setImmersiveStatusBar(getActivity());
            }
        }
        // Hides the title bar when showTitleBar is "false" or notitlebar is "1" or "true".
        // Otherwise it forces the close button on, though showback=false further down turns it off
        // again.
        if ("false".equals(getSchemeParam("showTitleBar"))
                || "1".equals(getSchemeParam(KEY_NO_TITLE_BAR)) || "true".equals(getSchemeParam(KEY_NO_TITLE_BAR))) {
            knbWebCompat.getWebSettings().invisibleTitleBar();
        } else {
            setCloseButtonVisible(true);
        }

        View contentView = getView();
        // Without a view, the status bar, back button and keyboard steps are all skipped.
        if (contentView == null)
            return;
        // Any value other than "false", including "" or null, pads the web parent for the status
        // bar and gives it a white background.
        if (!"false".equals(getSchemeParam("statusBar"))) {
            TitleBar.compatStatusBar(getActivity(), (ViewGroup) contentView.findViewById(R.id.lay_web_parent));
            TitleBar.setStatusBarIconColor(getActivity(), 0);
            if (contentView.findViewById(R.id.statusBar) != null) {
                contentView.findViewById(R.id.statusBar).setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
        // Runs after the title-bar step, so showback=false wins over the close button enabled
        // there, but only when the button container exists.
        if ("false".equals(getSchemeParam("showback")) && contentView.findViewById(R.id.button_ll) != null) {
            contentView.findViewById(R.id.button_ll).setVisibility(View.GONE);
            setCloseButtonVisible(false);
        }
        // The page URL is parsed again because the first parse lives inside the earlier block.
        if (getWebHandler() != null && getWebHandler().getUrl() != null) {
            Uri uri = Uri.parse(getWebHandler().getUrl());
            if ("1".equals(uri.getQueryParameter(KEY_ADJUST_KEYBOARD_RESIZE))) {
                androidBug5497Workaround = KeyboardHeightListener.attach(getActivity());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Order: the file chooser sees the result first, then the base fragment, then the
        // injector, all within one trace span.
        ActivityTrace.begin();
        chromeClientListener.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (mMCWebInjector != null) {
            mMCWebInjector.injectOnActivityResult(getActivity(), requestCode, resultCode, data);
        }
        ActivityTrace.end();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Stays "" when there are no arguments. The view returned by EhPageHelper replaces the
        // base view.
        String targetUrl = "";
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            targetUrl = bundle.getString("url");
        }
        contentView = EhPageHelper.openPage(getActivity(), contentView, knbWebCompat, targetUrl);
        return contentView;
    }

    @Override
    public void onDestroy() {
        // The page's EH container holds this screen, so it is dropped from the registry here.
        EhPageHelper.onActivityDestroy(knbWebCompat == null ? null : WeakBridgeRegistry.getByWebView(knbWebCompat.getWebView()));
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is detached but the field is not cleared.
        if (androidBug5497Workaround != null) {
            androidBug5497Workaround.detach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the lifecycle state to the app config by name, as onResume does below.
        KnbEnvironment.getInstance().getAppConfig().onLifecycleChanged("onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The injector receives permission results only after the base fragment has handled them.
        if (mMCWebInjector != null) {
            mMCWebInjector.injectOnRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        KnbEnvironment.getInstance().getAppConfig().onLifecycleChanged("onResume");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 隐藏标题栏阴影
        ImageView ivShadow = (ImageView) view.findViewById(R.id.iv_titleshadow);
        if (ivShadow != null) {
            ivShadow.setVisibility(View.GONE);
        }

        WebView webView = knbWebCompat.getWebView();
        if (webView != null) {
            // Hands any download to the app config, then finishes the activity unless it is
            // already finishing, so the page closes once a download starts.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    ToastUtils3.show(getActivity(), "正火速下载中，请耐心等待");
                    KnbEnvironment.getInstance().getAppConfig().onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                }
            });
        }
        if (mMCWebInjector != null) {
            // Receives the web view even when it is null.
            mMCWebInjector.injectOnViewCreated(getActivity(), webView);
        }
    }

    @Override
    public void onWebCompatCreated() {
        super.onWebCompatCreated();
        // 关闭跨域
        knbWebCompat.setAllowUniversalAccessFromFileURLs(false);
        knbWebCompat.setAllowFileAccessFromFileURLs(false);
        // 处理webview初始化失败事件，调试模式下打印日志
        knbWebCompat.setOnWebViewInitFailedListener(new OnWebViewInitFailedListener() {
            @Override
            public void onFailed(Throwable t) {
                if (KNBWebManager.isDebug()) {
                    LogUtils8.debug("OnWebViewInitFailed " + t);
                }
            }
        });
        // 统一cookie设置注入
        KNBWebManager.setiSetCookie(new MerchantCookieSetter());
        //商家h5路由适配类
        KNBWebManager.setNeedWrapUrlListener(new WhiteListWrapUrlListener());
        //解析商家h5参数
        knbWebCompat.setOnAnalyzeParamsListener(new MerchantAnalyzeParamsListener());
        knbWebCompat.setOnWebViewClientListener(new MerchantWebViewClientListener(getActivity(), knbWebCompat, mMCWebInjector));
        // Kept in a field so that onActivityResult can pass file-chooser results back to it.
        chromeClientListener = new FileChooserHandler(getActivity());
        knbWebCompat.setOnWebChromeClientListener(chromeClientListener);
        // The forwarder is installed here, so a listener stored earlier in
        // innerOnProgressChangeListener now receives progress.
        knbWebCompat.setOnProgressChangeListener(onProgressChangeListener);
        DefaultTitleBar titleBar = new DefaultTitleBar(getContext());
        // The UI manager reports load errors through receivedErrorListener, which relays them to
        // errorListener.
        uiManager = new MenuWebViewManager(getActivity(), knbWebCompat, receivedErrorListener);
        uiManager.setDefaultTitleBar(titleBar);
        getWebSettings().setUIManager(uiManager);
        getWebHandler().setTitleBarBackground(Color.GRAY);
    }

    /**
     * Once knbWebCompat exists, the listener replaces the forwarder directly and
     * innerOnProgressChangeListener is no longer updated. Before that, it is stored and reached
     * later through the forwarder.
     */
    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        if (knbWebCompat != null) {
            knbWebCompat.setOnProgressChangeListener(listener);
        } else {
            innerOnProgressChangeListener = listener;
        }
    }

    public void visibleTitleBar() {
        if (knbWebCompat != null) {
            knbWebCompat.getWebSettings().visibleTitleBar();
        }
    }

    private void checkLogin() {
        KnbEnvironment.getInstance().getAppConfig().requestLogin();
    }

    /**
     * May be called at any time, since receivedErrorListener reads this field on each error.
     */
    public void setOnReceiveErrorListener(TitansUIManager.ReceivedErrorListener errorListener) {
        this.errorListener = errorListener;
    }
}
