/*
 * Hosts an in-app web page in a WebView. The start URL and a fallback title come from the
 * launching Intent. Every navigation passes through handleUrl. Phone, mail and map links go to an
 * external app, and all other links go to the nested PCMSHelper. PCMSHelper hands non-web schemes
 * to other apps, loads plain links directly, or writes account cookies and loads links that carry
 * the auth flag through an auth URL. The client callbacks toggle the bottom controls and the title
 * bar button around each load, drive the progress bar and set the title, while a slide-up menu
 * offers copy link, open elsewhere and refresh.
 */
package com.sankuai.xm.integration.nativepage.webviewpage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meituan.SafeWebView;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.ui.DownToUpSlideDialog;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.base.util.DialogUtils;
import com.sankuai.xm.base.util.HashUtils;
import com.sankuai.xm.base.util.ReflectUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.imui.common.util.IMUILog;
import com.sankuai.xm.imui.common.util.UiUtils;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.theme.Theme;
import com.sankuai.xm.imui.theme.ThemeManager;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

@SuppressWarnings("ALL")

/**
 * 支持h5页面载入
 * 支持PCMS认证
 * 支持下载文件
 * 支持打开外部链接
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener, DownloadListener {
    public static final String HEADER_CLIENT_AGENT_PREFIX = "XM/";
    public static final String HEADER_KEY_CLIENT_AGENT = "Client-Agent";
    public static final String HOST_URL = "www.shop-portal.example";
    public static final String KEY_BODY_TYPE = "body_type";
    public static final String KEY_ID = "message_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_LINK = "link_url";
    public static final String ERROR_URL = "about:blank";

    /**
     * Created in onCreate before initView, because the WebViewClient callbacks call
     * setRightTextButtonEnable on it from the first page load onward.
     */
    public DefaultTitleBarAdapter titleBar;
    public DownToUpSlideDialog downToUpSlideDialog;

    /**
     * Menu positions; these must match the order of textList in onCreate: 0 is copy link, 1 is
     * open in another app, 2 is refresh.
     */
    public static final int COPY_LINK = 0;
    public static final int OPEN_IN_BROWSER = 1;
    public static final int REFRESH = 2;
    /**
     * Last finished page URL, recorded by onPageFinished.
     */
    public String currentUrl;
    /**
     * Fallback title from the Intent, shown whenever the page reports an empty title.
     */
    public String title;

    public ProgressBar progressBar;

    /**
     * The same view as the title bar container; it is shown or hidden per page from the URL's
     * titlebarVisible query parameter.
     */
    public View titleBarRootView;

    /**
     * Created in onCreate after initView so that it receives the initialized webView; handleUrl
     * relies on it being set.
     */
    public PCMSHelper mPCMSHelper;

    static {
        Paladin.c(-7046584945561407263L);
    }

    /**
     * 重写WebViewClient，当点击链接时,希望目标页面仍然在当前WebView中显示而不是打开系统浏览器
     */
    private class XMWebViewClient extends WebViewClient {
        /**
         * True between onPageStarted and onPageFinished; shouldInterceptRequest only checks for
         * m3u8 URLs while this is false.
         */
        public boolean isLoading;

        private XMWebViewClient() {
            isLoading = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL itself. handleUrl returns
            // false only when a tel/mailto/geo intent cannot be resolved or started; web URLs are
            // loaded instead through PCMSHelper.openUrl.
            return handleUrl(url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // enableOperations reads canGoBack/canGoForward, so the back and forward buttons
            // reflect history after each finished page.
            enableOperations();
            currentUrl = url;
            isLoading = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isLoading = true;
            super.onPageStarted(view, url, favicon);
            // Controls stay disabled while loading, and title bar visibility is recomputed from
            // the query of the new URL.
            disableOperations();
            showTitleBarAndToolBar(url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            if (!isLoading && !TextUtils.isEmpty(url)) {
                //判断url 是否 m3u8为后缀
                if (url.endsWith("m3u8") && url.startsWith("http")) {
                    try {
                        //如果是 则交给系统播放
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), "audio/x-mpegurl");
                        if (!ActivityUtils.isResolvable(getBaseContext(), intent)) {
                            ToastUtils.showToast(getBaseContext(), R.string.xm_sdk_open_download_fail);
                        } else {
                            ActivityUtils.startActivity(WebViewActivity.this, intent);
                        }
                    } catch (Exception e) {
                        // Failures are reported and logged but not rethrown, so the request still
                        // proceeds.
                        ExceptionStatisticsContext.reportDaily("imui", "WebViewActivity::XMWebViewClient::shouldInterceptRequest", e);
                        IMUILog.e(e);
                    }
                }
            }

            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * For example, "tel:123" opens a dialer-type ACTION_VIEW intent. Only the exact prefix
     * "geo:0,0?q=" matches, so "geo:1,2" falls through to checkUrl.
     */
    private boolean handleUrl(String url) {
        //tel: 拨号
        //mailto: 发邮件
        //geo:0,0?q= 进行地图搜索
        if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!ActivityUtils.isResolvable(getBaseContext(), intent)) {
                    ToastUtils.showToast(getBaseContext(), R.string.xm_sdk_open_app_fail);
                    return false;
                }
                ActivityUtils.startActivity(WebViewActivity.this, intent);
            } catch (Exception e) {
                ExceptionStatisticsContext.reportDaily("imui", "WebViewActivity::handleUrl", e);
                IMUILog.e(e);
                return false;
            }
            return true;
        }

        // All other URLs, http included, go to checkUrl, which always returns true after deciding
        // how to open them.
        return mPCMSHelper.checkUrl(url);
    }

    private class XMWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value makes it visible again and sets its
            // progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, final String title) {
            if (TextUtils.isEmpty(title)) {
                titleBar.setTitle(WebViewActivity.this.title);
            } else {
                titleBar.setTitle(title);
            }
        }
    }

    /**
     * Must run after setContentView. Back and forward start disabled until the first page
     * finishes.
     */
    private void initView() {
        ImageView refreshImageView = (ImageView) findViewById(R.id.refresh);
        ImageView backImageView = (ImageView) findViewById(R.id.go_back);
        ImageView forwordImageView = (ImageView) findViewById(R.id.go_forward);

        // The webView field is assigned here; PCMSHelper and the menu's refresh action both use
        // it.
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);

        // Downloads are routed to this activity's onDownloadStart.
        webView.setDownloadListener(this);
        webView.setWebViewClient(new XMWebViewClient());
        webView.setWebChromeClient(new XMWebChromeClient());

        refreshImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        forwordImageView.setOnClickListener(this);

        backImageView.setEnabled(false);
        forwordImageView.setEnabled(false);
    }

    public SafeWebView webView;

    /**
     * Maps ldpi to CLOSE, mdpi to MEDIUM and hdpi to FAR; any other density, e.g. xhdpi, keeps the
     * MEDIUM default.
     */
    private WebSettings.ZoomDensity getZoomDensity() {
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity ret = WebSettings.ZoomDensity.MEDIUM;
        switch (densityDpi) {
        case DisplayMetrics.DENSITY_LOW:
            ret = WebSettings.ZoomDensity.CLOSE;
            break;
        case DisplayMetrics.DENSITY_MEDIUM:
            ret = WebSettings.ZoomDensity.MEDIUM;
            break;
        case DisplayMetrics.DENSITY_HIGH:
            ret = WebSettings.ZoomDensity.FAR;
            break;
        }
        return ret;
    }

    private void disableOperations() {
        // INVISIBLE keeps the refresh button's layout space, so the bottom bar does not shift
        // during loads.
        findViewById(R.id.refresh).setVisibility(View.INVISIBLE);
        findViewById(R.id.go_back).setEnabled(false);
        findViewById(R.id.go_forward).setEnabled(false);
        titleBar.setRightTextButtonEnable(false); //顶部更多按钮禁用
    }

    private void enableOperations() {
        findViewById(R.id.refresh).setVisibility(View.VISIBLE);
        WebView webView = findViewById(R.id.webview);
        if (webView.canGoBack()) {
            findViewById(R.id.go_back).setEnabled(true);
        } else {
            findViewById(R.id.go_back).setEnabled(false);
        }
        if (webView.canGoForward()) {
            findViewById(R.id.go_forward).setEnabled(true);
        } else {
            findViewById(R.id.go_forward).setEnabled(false);
        }
        titleBar.setRightTextButtonEnable(true); //顶部更多按钮可用
    }

    // 胶囊(toolbar)showing控制
    private void setToolBarShowing(boolean visible) {
        // GONE removes the bottom tab from the layout rather than leaving blank space.
        if (visible) {
            findViewById(R.id.bottom_tab).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bottom_tab).setVisibility(View.GONE);
        }
    }

    /**
     * Called from onPageStarted and from openUrl. For example, "...?titlebarVisible=0" hides the
     * title bar, while a missing parameter or "1" shows it. The bottom toolbar is hidden in every
     * case.
     */
    private void showTitleBarAndToolBar(String url) {
        try {
            Uri uri = Uri.parse(url);
            String titleBarVisiblity = uri.getQueryParameter("titlebarVisible");
            uri.getQueryParameter("toolbarVisible");
            if (getTitleBarVisible(titleBarVisiblity)) {
                titleBarRootView.setVisibility(View.VISIBLE);
            } else {
                titleBarRootView.setVisibility(View.GONE);
            }
            setToolBarShowing(false);
        } catch (Exception e) {
            // A parse failure is reported and logged, and the current visibility is left
            // unchanged.
            ExceptionStatisticsContext.reportDaily("imui", "WebViewActivity::showTitleBarAndToolBar", e);
            IMUILog.e(e);
        }
    }

    /**
     * An absent parameter (null) counts as visible; any value other than "1", e.g. "true", hides
     * the bar.
     */
    private boolean getTitleBarVisible(String toolBarVisiblity) {
        return toolBarVisiblity == null || toolBarVisiblity.equals("1");
    }

    private boolean getToolbarVisible(String toolBarVisiblity) {
        return toolBarVisiblity == null || toolBarVisiblity.equals("1");
    }

    @Override
    public void onClick(View view) {
        WebView webView = findViewById(R.id.webview);
        int id = view.getId();
        if (R.id.go_back == id) {
            webView.goBack();
        } else if (R.id.go_forward == id) {
            webView.goForward();
        } else if (R.id.refresh == id) {
            webView.reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(KEY_TITLE);
        // May be null; checkUrl then returns without loading anything.
        String url = getIntent().getStringExtra(KEY_LINK);
        setContentView(Paladin.d(R.layout.xm_sdk_webview_activity));

        ViewGroup titleBarContainer = findViewById(R.id.fragment_toolbar);
        titleBarRootView = findViewById(R.id.fragment_toolbar);
        titleBar = new DefaultTitleBarAdapter();
        titleBar.onAttach(this);
        titleBar.createView(this, titleBarContainer);
        titleBar.setTitle(title);
        // Both the back button and the left text close the activity.
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setOnLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.showRightImageButton();
        titleBar.setRightImageButtonResource(Paladin.d(R.drawable.xm_sdk_ic_title_more));
        // Reads downToUpSlideDialog when clicked, which is after the dialog is assigned below.
        titleBar.setRightImageButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downToUpSlideDialog.show();
            }
        });

        downToUpSlideDialog = new DownToUpSlideDialog(this);
        DialogUtils.bindContext(downToUpSlideDialog, this);
        CharSequence[] textList = {
                getResources().getString(R.string.xm_sdk_file_copy_link),
                getResources().getString(R.string.xm_sdk_file_open_browser),
                getResources().getString(R.string.xm_sdk_file_flush)
        };
        downToUpSlideDialog.initItem(textList);
        downToUpSlideDialog.setOnMenuDialogItemlickListener(new DownToUpSlideDialog.OnMenuDialogItemClickListener() {
            @Override
            public void onMenuDialogItemClickListener(int which) {
                // The dialog is dismissed first, so it also closes on the early returns below.
                DialogUtils.dismissDialog(downToUpSlideDialog);
                switch (which) {
                case COPY_LINK: { //复制链接
                    // Copies webView.getUrl(), which can be null before any page has loaded.
                    UiUtils.copyText(WebViewActivity.this, getCurrentUrl());
                    ToastUtils.showToast(WebViewActivity.this, R.string.xm_sdk_web_view_copy_link_prompt);
                    break;
                }
                case OPEN_IN_BROWSER: { //用其他应用打开
                    // An empty URL cannot form a view intent, so a toast is shown instead.
                    if (TextUtils.isEmpty(getCurrentUrl())) {
                        ToastUtils.showToast(getBaseContext(), R.string.xm_sdk_open_app_fail);
                        return;
                    }
                    Uri uri = Uri.parse(getCurrentUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (!ActivityUtils.isResolvable(getApplicationContext(), intent)) {
                        ToastUtils.showToast(getBaseContext(), R.string.xm_sdk_open_app_fail);
                        return;
                    }
                    ActivityUtils.startActivity(WebViewActivity.this, intent);
                    break;
                }
                case REFRESH: { //刷新页面
                    webView.reload();
                    break;
                }
                default: {
                    break;
                }
                }
            }
        });
        // Hidden until onProgressChanged reports a value below 100.
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        progressBar = findViewById(R.id.progress_bar);
        // Order matters: initView assigns webView, the helper captures it, and then checkUrl
        // schedules the initial load.
        initView();
        mPCMSHelper = new PCMSHelper(this, webView);
        mPCMSHelper.checkUrl(url);
        initTheme();
    }

    @Override
    public void onDestroy() {
        // The view is detached from its parent and its children removed before destroy(), and all
        // of this happens before super.onDestroy.
        WebView webview = findViewById(R.id.webview);
        if (webview != null) {
            ViewGroup parent = (ViewGroup) webview.getParent();
            if (parent != null) {
                parent.removeView(webview);
            }
            webview.removeAllViews();
            webview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        WebView webview = findViewById(R.id.webview);
        if (webview != null) {
            // WebView.onResume (onPause below) is invoked by name through reflection with no
            // arguments.
            ReflectUtils.reflectInvokeNoException(webview, "onResume", null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        WebView webview = findViewById(R.id.webview);
        if (webview != null) {
            ReflectUtils.reflectInvokeNoException(webview, "onPause", null, null);
        }
    }

    private String getCurrentUrl() {
        // The WebView's own URL, null before any page has loaded.
        return webView.getUrl();
    }

    /**
     * Empty URLs are ignored. m3u8 URLs are skipped because shouldInterceptRequest hands those to
     * a player. Any other URL, e.g. a .pdf link, goes to an app that resolves ACTION_VIEW for it,
     * or a toast is shown if none does.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        //判断url 是否符合条件
        if (TextUtils.isEmpty(url)) return;
        // m3u8为后缀的应该跳过
        if (url.endsWith("m3u8") && url.startsWith("http")) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!ActivityUtils.isResolvable(getBaseContext(), intent)) {
            ToastUtils.showToast(getBaseContext(), R.string.xm_sdk_open_download_fail);
            return;
        }
        ActivityUtils.startActivity(WebViewActivity.this, intent);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // Both background calls target the same content view, so the content-area setting is
        // applied last.
        titleBar.onThemeChanged(theme);
        ThemeManager.setStatusBarColor(theme.getStatusBarColor(), this);
        ThemeManager.setBackColor(theme.getPageBackgroundResource(), theme.getPageBackgroundColor(), getActivityContentView());
        ThemeManager.setBackColor(theme.getPageContentAreaBackgroundResource(), theme.getPageContentAreaBackgroundColor(), getActivityContentView());
    }

    /**
     * Decides how each URL is opened: as an external intent, a direct load, or a load through the
     * auth URL with account cookies. It keeps the activity and the WebView it loads into.
     */
    static class PCMSHelper {

        public static final String PUB_URL = "https://mp.pub-platform.example/cms";
        /**
         * Matched as a substring that includes the leading '&', so it is found only when it
         * follows another query parameter.
         */
        public static final String AUTH_FLAG = "&__SAit=1";
        /**
         * Filled as PUB_URL, then "/content/auth?url=", then the URL-encoded target.
         */
        public static final String PPSC_URL_TEMPLATE = "%s/content/auth?url=%s";

        public SafeWebView mWebView;
        public WebViewActivity mWebViewActivity;

        public PCMSHelper(WebViewActivity activity, SafeWebView webView) {
            this.mWebViewActivity = activity;
            this.mWebView = webView;
        }

        private String getHostAndPort(String urlString) {
            URL url = null;
            try {
                url = new URL(urlString);
            } catch (MalformedURLException e) {
                ExceptionStatisticsContext.reportDaily("imui", "WebViewActivity::PCMSHelper::getHostAndPort", e);
                IMUILog.e(e);
            }
            return url != null ? url.getProtocol() + "://" + url.getHost() + (url.getPort() != -1 ? ":" + url.getPort() : "") : null;
        }

        /**
         * Writes five cookies for the URL. The token is the MD5 of uid + login cookie + current
         * millis, and the date cookie carries that same millis value. deviceType is fixed at 1.
         */
        private void setCookie(CookieManager cookieManager, String url) {
            if (cookieManager != null && !TextUtils.isEmpty(url)) {
                //需要把登录之后的uid，appId，cookie和token传给cookie
                AccountManager mngr = AccountManager.getInstance();
                long uid = mngr.getUid();
                short appId = mngr.getAppId();
                String ud = mngr.getCookie();
                long date = System.currentTimeMillis();
                String token = HashUtils.MD5(String.valueOf(uid) + ud + date);
                cookieManager.setCookie(url, String.format("uid=%d", uid));
                cookieManager.setCookie(url, String.format("appId=%d", appId));
                cookieManager.setCookie(url, String.format("deviceType=%d", (byte) 1));
                cookieManager.setCookie(url, String.format("date=%d", date));
                cookieManager.setCookie(url, String.format("token=%s", token));
            }
        }

        /**
         * Checks run in order. An empty URL returns with no load. The PUB_URL prefix gets cookies
         * for PUB_URL and then loads. Non-http/ftp schemes are launched as intent URIs, falling
         * through on failure. URLs without AUTH_FLAG load directly, and the rest are wrapped in
         * the auth URL.
         */
        private boolean checkUrl(String url) {
            IMUILog.d("WebViewActivity.checkUrl, " + url);
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            if (url.startsWith(PUB_URL)) {//公众平台，直接打开即可
                IMUILog.d("WebViewActivity.checkUrl" + ",pub platform's page, open directly");
                writeCookie(PUB_URL);
                openUrl(url);
                return true;
            }
            if (!(url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp"))) {
                try {
                    Intent intent = Intent.parseUri(url, 0);
                    // BROWSABLE limits the targets to activities that accept browsable intents;
                    // clearing component and selector keeps the page from naming an explicit
                    // target.
                    intent.addCategory("android.intent.category.BROWSABLE");
                    // 网页给出的intent不能指定组件
                    intent.setComponent(null);
                    intent.setSelector(null);
                    mWebViewActivity.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // If parsing or starting fails, the URL falls through to the checks below and
                    // may be loaded in the WebView.
                    ExceptionStatisticsContext.reportDaily("imui", "WebViewActivity::PCMSHelper::checkUrl", e);
                    IMUILog.e(e);
                }
            }
            if (!url.contains(AUTH_FLAG)) {
                IMUILog.d("WebViewActivity.checkUrl,do not need auth, open page directly");
                openUrl(url);
                return true;
            }
            String encode = URLEncoder.encode(url);
            String newUrl = String.format(PPSC_URL_TEMPLATE, PUB_URL, encode);
            String host = Uri.parse(url).getHost();
            // Account cookies are written to the original URL's origin only when its host equals
            // HOST_URL or PUB_URL's host, ignoring case.
            if (HOST_URL.equalsIgnoreCase(host) || Uri.parse(PUB_URL).getHost().equalsIgnoreCase(host)) {
                writeCookie(getHostAndPort(url));
            }
            openUrl(newUrl);
            return true;
        }

        private void openUrl(final String url) {
            IMUILog.d("WebViewActivity.openUr," + "url= " + url);
            // post defers the load to the WebView's message queue, so calls made during onCreate
            // run after it returns. Title bar visibility is applied before loading.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mWebView && !TextUtils.isEmpty(url)) {
                        mWebViewActivity.showTitleBarAndToolBar(url);
                        mWebView.loadUrl(url);
                    }
                }
            });
        }

        private void writeCookie(String cookieUrl) {
            if (TextUtils.isEmpty(cookieUrl)) return;
            CookieManager cookieManager = CookieManager.getInstance();
            IMUILog.d("WebViewActivity.writeCookie" + " before,hasCookie: " + (cookieManager.getCookie(cookieUrl) != null));
            // Cookie acceptance is switched on before writing; the logs show whether any cookie
            // existed for the URL before and after.
            cookieManager.setAcceptCookie(true);
            setCookie(cookieManager, cookieUrl);
            IMUILog.d("WebViewActivity.writeCookie" + " after,hasCookie: " + (cookieManager.getCookie(cookieUrl) != null));
        }
    }
}
