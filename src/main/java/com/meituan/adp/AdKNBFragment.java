/*
 * Hosts a web page in a KNBWebFragment subclass and shapes it from launch parameters and URL query
 * flags. When the activity is created, the fragment arguments or the activity's intent data decide
 * whether to force a login, go immersive, hide the title bar, tint the status bar and hide the
 * back button. onWebCompatCreated wires the web container: file-access limits, cookie and URL-wrap
 * hooks, a page client that notifies ListenerRegistry after a load or an error, a file-chooser
 * chrome client, and a MenuWebViewManager as the UI manager. The progress and error listeners are
 * created in instance initializers and forward to fields that callers may set before or after the
 * container exists. Push-voice callbacks are registered only between onResume and onPause.
 */
package com.meituan.adp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dianping.app.AppServices;
import com.dianping.base.widget.TitleBar;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.ui.TitansUIManager;
import com.dianping.titans.widget.BaseTitleBar;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.KNBWebFragment;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.MCWebInjector;
import com.sankuai.meituan.android.knb.listener.OnProgressChangeListener;
import com.sankuai.meituan.android.knb.listener.OnWebViewInitFailedListener;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.configuration.DefaultTitleBar;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;

import java.lang.reflect.Field;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivityTrace;
import unnamed.DownloadBridge;
import unnamed.FileChooserHandler;
import unnamed.ImmersiveStatusBarHelper;
import unnamed.JsEventFactory;
import unnamed.ListUtils3;
import unnamed.LogUtils8;
import unnamed.MenuWebViewManager;
import unnamed.MerchantAnalyzeParamsListener;
import unnamed.MerchantCookieSetter;
import unnamed.MerchantWebViewClientListener;
import unnamed.PushVoiceManager;
import unnamed.ToastUtils3;
import unnamed.WhiteListWrapUrlListener;

public class AdKNBFragment extends KNBWebFragment {


    /**
     * Query keys read from the loaded page URL in onActivityCreated; a value of "1" for either
     * turns on the immersive status bar.
     */
    public static final String QUERY_NO_STATUS_BAR = "merchant_nostatusbar";
    public static final String QUERY_NO_TITLE_BAR = "merchant_notitlebar";
    /**
     * Launch-parameter key; a value of "1" or "true" hides the title bar.
     */
    public static final String KEY_NO_TITLE_BAR = "notitlebar";
    public boolean isPageFinish = false;
    /**
     * Created in onWebCompatCreated, then installed as the chrome client and given activity
     * results first in onActivityResult.
     */
    public FileChooserHandler chromeClientListener;
    /**
     * Caller-supplied error listener set through setOnReceiveErrorListener; it may stay null.
     */
    public TitansUIManager.ReceivedErrorListener errorListener;
    /**
     * Fixed forwarder handed to MenuWebViewManager, so a listener set later through
     * setOnReceiveErrorListener still receives errors.
     */
    public TitansUIManager.ReceivedErrorListener receivedErrorListener;
    /**
     * Holds a progress listener passed to setOnProgressChangeListener before the container
     * existed; the forwarder below calls it.
     */
    public OnProgressChangeListener innerOnProgressChangeListener;
    public OnProgressChangeListener onProgressChangeListener;


    /**
     * Built in onWebCompatCreated; until then getDefaultTitleBar makes a new DefaultTitleBar on
     * each call.
     */
    public MenuWebViewManager uiManager;

    /**
     * Acts only when a download bridge exists and reports no login; the bridge then gets the
     * hosting activity together with that activity's own intent.
     */
    private void checkLogin() {
        DownloadBridge downloadBridge = AppServices.getInstance().getDownloadBridge();
        if (null != downloadBridge && !downloadBridge.isLogin()) {
            //需要登录下
            Activity a = getActivity();
            if (null != a) {
                downloadBridge.launchIntent(a, a.getIntent());
            }
        }
    }

    /**
     * Fragment arguments win and are stringified with String.valueOf, so a stored Boolean false
     * reads as "false". Otherwise the key is read from the activity intent's data URI. Returns ""
     * with no activity, intent or data, and null when the URI lacks the key; callers compare with
     * constant.equals, so neither result breaks them.
     */
    private String getSchemeParam(String key) {
        if (getArguments() != null && getArguments().containsKey(key)) {
            return String.valueOf(getArguments().get(key));
        }
        return getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getData() != null ? getActivity().getIntent().getData().getQueryParameter(key) : "";
    }

    /**
     * When a non-empty list of played voices arrives, publishes a "voice_reach" event with an
     * empty payload to the page's JS side.
     */
    public PushVoiceManager.PushVoiceCallback pushDataChangeListener = new PushVoiceManager.PushVoiceCallback() {
        @Override
        public void onVoicesPlayed(@NonNull List<PushVoiceModel> data) {
            if (!ListUtils3.isEmpty(data)) {
                JsHandlerFactory.publish(JsEventFactory.create("voice_reach", ""));
            }
        }
    };

    /**
     * appear and disapper pass visibility changes to the web container and do nothing before it
     * exists.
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

    public BaseTitleBar getDefaultTitleBar() {
        if (uiManager != null) {
            return uiManager.getDefaultTitleBar();
        }
        return new DefaultTitleBar(getActivity());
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
        // Only the exact string "1" forces the login check.
        if ("1".equals(getSchemeParam("needslogin"))) {
            checkLogin();
        }
        boolean noTitleBar = false;
        boolean noStatusBar = false;
        // These flags come from the page URL, not the launch parameters; a URL ending in
        // ?merchant_notitlebar=1 sets noTitleBar and goes immersive.
        if (getWebHandler() != null && getWebHandler().getUrl() != null) {
            Uri uri = Uri.parse(getWebHandler().getUrl());
            noTitleBar = "1".equals(uri.getQueryParameter(QUERY_NO_TITLE_BAR));
            noStatusBar = "1".equals(uri.getQueryParameter(QUERY_NO_STATUS_BAR));
        }
        // When true, the title bar is hidden: showTitleBar=false, notitlebar=1 or notitlebar=true
        // each set it. When false, the close button is forced visible instead.
        boolean showTitleBar = "false".equals(getSchemeParam("showTitleBar")) || "1".equals(getSchemeParam(KEY_NO_TITLE_BAR)) || "true".equals(getSchemeParam(KEY_NO_TITLE_BAR));
        if (noTitleBar || noStatusBar) {
            ImmersiveStatusBarHelper.setImmersiveStatusBar(getActivity());
        }
        if (showTitleBar) {
            knbWebCompat.getWebSettings().invisibleTitleBar();
        } else {
            setCloseButtonVisible(true);
        }
        // The title-bar choices above run even without a root view; the status-bar and back-button
        // steps below need one.
        View rootView = getView();
        if (rootView == null) {
            return;
        }
        // Any value but "false", including a missing key, adjusts the web parent layout for the
        // status bar, passes 0 to setStatusBarIconColor and paints a statusBar view white if the
        // layout has one.
        if (!"false".equals(getSchemeParam("statusBar"))) {
            ViewGroup ll = (ViewGroup) rootView.findViewById(R.id.lay_web_parent);
            TitleBar.compatStatusBar(getActivity(), ll);
            TitleBar.setStatusBarIconColor(getActivity(), 0);
            if (rootView.findViewById(R.id.statusBar) != null) {
                rootView.findViewById(R.id.statusBar).setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
        // showback=false hides the back-button container and clears the close-button flag,
        // overriding the earlier setCloseButtonVisible(true).
        if ("false".equals(getSchemeParam("showback")) && rootView.findViewById(R.id.button_ll) != null) {
            rootView.findViewById(R.id.button_ll).setVisibility(View.GONE);
            setCloseButtonVisible(false);
        }
    }


    /**
     * Reads the container's mDelegate field, then writes mIsBtnCloseShow declared two superclasses
     * above the delegate's runtime class. A missing field, an access failure or a null along the
     * way lands in the catch and is only logged, leaving the button unchanged.
     */
    private void setCloseButtonVisible(boolean visible) {
        try {
            Field f = knbWebCompat.getClass().getDeclaredField("mDelegate");
            f.setAccessible(true);
            Object mDelegateObject = f.get(knbWebCompat);
            f = mDelegateObject.getClass().getSuperclass().getSuperclass().getDeclaredField("mIsBtnCloseShow");
            f.setAccessible(true);
            f.set(mDelegateObject, visible);
        } catch (Exception e) {
            LogUtils8.verbose("setting close btn error");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        // The file chooser gets the result before the base class and the injector.
        chromeClientListener.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (mMCWebInjector != null) {
            mMCWebInjector.injectOnActivityResult(getActivity(), requestCode, resultCode, data);
        }
        ActivityTrace.end();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The progress bar is hidden here and hidden again on every page start by the page client.
        if (knbWebCompat != null&&knbWebCompat.getTitleBarHost()!=null) {
            knbWebCompat.getTitleBarHost().showProgressBar(false);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with addListener in onResume, so voice events reach the page only while it is in
        // the foreground.
        PushVoiceManager.getInstance().removeListener(pushDataChangeListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (mMCWebInjector != null) {
            mMCWebInjector.injectOnRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PushVoiceManager.getInstance().addListener(pushDataChangeListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView titleShadow = (ImageView) view.findViewById(R.id.iv_titleshadow);
        if (titleShadow != null) {
            titleShadow.setVisibility(View.GONE);
        }
        WebView webView = knbWebCompat.getWebView();
        if (webView != null) {
            // A download started by the page shows a toast, hands the URL to the download bridge
            // if one exists, then finishes the hosting activity, closing the page; the toast and
            // the finish happen even without a bridge.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    ToastUtils3.show(getActivity(), "正火速下载中，请耐心等待");
                    if (AppServices.getInstance().getDownloadBridge() != null) {
                        AppServices.getInstance().getDownloadBridge().download(url);
                    }
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }

                }
            });
        }

        if (mMCWebInjector != null) {
            mMCWebInjector.injectOnViewCreated(getActivity(), webView);
        }
    }

    @Override
    public void onWebCompatCreated() {
        super.onWebCompatCreated();
        // Pages loaded from file URLs may not read other files or other origins.
        knbWebCompat.setAllowUniversalAccessFromFileURLs(false);
        knbWebCompat.setAllowFileAccessFromFileURLs(false);
        knbWebCompat.setOnWebViewInitFailedListener(new OnWebViewInitFailedListener() {
            @Override
            public void onFailed(Throwable throwable) {
                if (KNBWebManager.isDebug()) {
                    LogUtils8.debug("OnWebViewInitFailed " + throwable);
                }
            }
        });
        // These two hooks are set through static KNBWebManager methods rather than on this
        // container, and are set again each time a container is created.
        KNBWebManager.setiSetCookie(new MerchantCookieSetter());
        KNBWebManager.setNeedWrapUrlListener(new WhiteListWrapUrlListener());
        knbWebCompat.setOnAnalyzeParamsListener(new MerchantAnalyzeParamsListener());
        knbWebCompat.setOnWebViewClientListener(new MerchantWebViewClientListener(getActivity(), knbWebCompat, mMCWebInjector) {

            @Override
            public void onPageFinished(String url) {
                super.onPageFinished(url);
                // 3500 ms after the page finishes, ListenerRegistry is told true on the main
                // thread; a load error tells it at once.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                ListenerRegistry.getInstance().notifyListeners(true);
                            }
                        },
                        3500);
            }


            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                super.onPageStarted(url, favicon);
                if (AdKNBFragment.this.knbWebCompat.getTitleBarHost() != null) {
                    AdKNBFragment.this.knbWebCompat.getTitleBarHost().showProgressBar(false);
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                super.onReceivedError(errorCode, description, failingUrl);
                ListenerRegistry.getInstance().notifyListeners(true);
            }

        });


        // Needs the attached activity, so it is made here rather than at construction.
        chromeClientListener = new FileChooserHandler(getActivity());
        knbWebCompat.setOnWebChromeClientListener(chromeClientListener);
        // The forwarder is installed, so a listener given to setOnProgressChangeListener before
        // this point still receives progress through innerOnProgressChangeListener.
        knbWebCompat.setOnProgressChangeListener(onProgressChangeListener);
        DefaultTitleBar dt = new DefaultTitleBar(getContext());
        // The UI manager gets the error forwarder and dt, then becomes the settings' UI manager,
        // after which getDefaultTitleBar returns dt.
        uiManager = new MenuWebViewManager(this.getActivity(), knbWebCompat, receivedErrorListener);

        uiManager.setDefaultTitleBar(dt);

        getWebSettings().setUIManager(uiManager);

        getWebHandler().setTitleBarBackground(Color.GRAY);

    }

    {
        // Forwards errors to errorListener only when one has been set; otherwise they are dropped.
        receivedErrorListener = new TitansUIManager.ReceivedErrorListener() {
            @Override
            public void onReceivedError(View webView, int errorCode, String description, String url) {
                if (errorListener != null) {
                    errorListener.onReceivedError(webView, errorCode, description, url);
                }
            }
        };
    }

    /**
     * Once the container exists, the listener replaces the forwarder on it directly; before that
     * it is parked and reached through the forwarder.
     */
    public void setOnProgressChangeListener(OnProgressChangeListener onProgressChangeListener) {
        if (knbWebCompat != null) {
            knbWebCompat.setOnProgressChangeListener(onProgressChangeListener);
        } else {
            innerOnProgressChangeListener = onProgressChangeListener;
        }
    }

    {
        this.onProgressChangeListener = new OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                if (innerOnProgressChangeListener != null) {
                    innerOnProgressChangeListener.onProgressChanged(progress);
                }
            }
        };
    }

    public void visibleTitleBar() {
        if (knbWebCompat != null) {
            knbWebCompat.getWebSettings().visibleTitleBar();
        }
    }

    /**
     * Takes effect even after the UI manager is built, because only the field read by the
     * forwarder changes.
     */
    public void setOnReceiveErrorListener(TitansUIManager.ReceivedErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * Created with the fragment; the lifecycle methods pass the view, activity results and
     * permission results to it, and the page client receives it.
     */
    public MCWebInjector mMCWebInjector = MCWebInjector.newInstance();
}
