/*
 * Shows a web page in an in-app browser, with a title bar and a bottom bar holding refresh, back
 * and forward buttons. The start address comes from the intent's link extra. onCreate builds the
 * views and then hands that address to the nested PCMSHelper. The helper loads the address as is,
 * writes login cookies for its host first, or wraps it in an auth page on the pub address.
 * Navigations the WebView reports through shouldOverrideUrlLoading go through handleUrl and the
 * same helper. The client classes keep buttons, progress bar and title in step with loads, while
 * phone, mail, map, download and http m3u8 addresses leave through ACTION_VIEW intents.
 */
package com.sankuai.xm.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.HashUtils;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.titlebar.LeftBackRightImageTitleBar;
import com.sankuai.xm.ui.util.ProtoLog;
import com.sankuai.xm.ui.util.ReflectUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * webview页面
 */

public class WebViewActivity extends BaseActivity implements View.OnClickListener, DownloadListener {
    public static final String HEADER_CLIENT_AGENT_PREFIX = "XM/";
    public static final String HEADER_KEY_CLIENT_AGENT = "Client-Agent";
    /**
     * Checked at the top of nearly every method: when PatchProxy.isSupport reports a match for
     * that method, the call goes to PatchProxy.accessDispatch instead and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    private SafeWebView webView;

    protected LeftBackRightImageTitleBar titleBar;
    /**
     * Title passed in the intent, kept so the title bar can fall back to it when a loaded page
     * reports an empty title.
     */
    private String title;

    /**
     * Host name compared case-insensitively in PCMSHelper.checkUrl to decide whether an
     * auth-flagged address gets cookies written for it.
     */
    public static final String HOST_URL = "www.portal.example";
    /**
     * Intent extra keys read in onCreate: the title-bar text and the address to open first.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_LINK = "link_url";
    public static final String KEY_ID = "message_id";
    public static final String KEY_BODY_TYPE = "body_type";

    private ProgressBar progressBar;
    /**
     * Address of the last page that finished loading, set in onPageFinished.
     */
    String currentUrl;

    private PCMSHelper mPCMSHelper;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14542, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14542, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The title bar needs its pre-layout call before setContentView and its post-layout call
        // after it, and the title can only be set once the post-layout step has run.
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(KEY_TITLE);
        String linkUrl = getIntent().getStringExtra(KEY_LINK);

        titleBar = new LeftBackRightImageTitleBar(this);
        titleBar.onRreActivityLayout();

        setContentView(R.layout.chat_activity_webview);

        titleBar.onPostActivityLayout();
        titleBar.setTitle(title);

        // The progress bar starts hidden; onProgressChanged shows it again once a load reports
        // less than 100.
        findViewById(R.id.progress_bar).setVisibility(View.GONE);

        titleBar.setOnBackClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 14529, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 14529, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // initView must run before the helper is built, because it is what assigns the webView
        // field that the helper keeps; reversing the order would hand the helper null.
        initView();
        mPCMSHelper = new PCMSHelper(this, webView);
        // First load; an empty or missing link extra makes checkUrl return at once, so nothing is
        // loaded.
        mPCMSHelper.checkUrl(linkUrl);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14543, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14543, new Class[0], Void.TYPE);
            return;
        }
        ImageView refresh = (ImageView) findViewById(R.id.refresh);
        ImageView goBack = (ImageView) findViewById(R.id.go_back);
        ImageView goFoward = (ImageView) findViewById(R.id.go_forward);
        webView = (SafeWebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // JavaScript is on and wide-viewport with overview mode makes pages start zoomed out to
        // fit the screen width, with pinch zoom and built-in zoom controls allowed.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // This activity receives download requests through onDownloadStart, and the two nested
        // clients receive page events.
        webView.setDownloadListener(this);
        webView.setWebViewClient(new XMWebViewClient());
        webView.setWebChromeClient(new XMWebChromeClient());

        refresh.setOnClickListener(this);
        goBack.setOnClickListener(this);
        goFoward.setOnClickListener(this);

        // Back and forward start disabled; enableOperations sets them from the WebView history
        // after each page finishes.
        goBack.setEnabled(false);
        goFoward.setEnabled(false);
    }

    /**
     * Reads the titlebarVisible and toolbarVisible query parameters of the address about to load
     * and shows or hides each bar. For example, ...?toolbarVisible=0 hides the bottom bar and
     * leaves the title bar shown, because the parameter is absent.
     */
    private void showTitleBarAndToolBar(String contentUrl) {
        if (PatchProxy.isSupport(new Object[]{contentUrl}, this, changeQuickRedirect, false, 14544, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentUrl}, this, changeQuickRedirect, false, 14544, new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            Uri uri = Uri.parse(contentUrl);
            String titleBarVisible = uri.getQueryParameter("titlebarVisible");
            String toolBarVisible = uri.getQueryParameter("toolbarVisible");
            if (getTitleBarVisible(titleBarVisible)) {
                titleBar.setTilteBarShowing(true);
            } else {
                titleBar.setTilteBarShowing(false);
            }

            if (getToolbarVisible(toolBarVisible)) {
                setToolBarShowing(true);
            } else {
                setToolBarShowing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private WebSettings.ZoomDensity getZoomDensity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14545, new Class[0], WebSettings.ZoomDensity.class)) {
            return (WebSettings.ZoomDensity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14545, new Class[0], WebSettings.ZoomDensity.class);
        }
        int density = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity ret = WebSettings.ZoomDensity.MEDIUM;
        switch (density) {
            case 120: // DENSITY_LOW
                ret = WebSettings.ZoomDensity.CLOSE;
                break;
            case 160: // DENSITY_MEDIUM
                ret = WebSettings.ZoomDensity.MEDIUM;
                break;
            case 240: // DENSITY_HIGH
                ret = WebSettings.ZoomDensity.FAR;
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14546, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14546, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Looks the WebView up again instead of using the field, and the null check skips the call
        // if the layout has no such view.
        SafeWebView w = (SafeWebView) findViewById(R.id.webview);
        if (w != null) {
            // Calls the WebView's onResume by name through ReflectUtils, pairing with the onPause
            // call below.
            ReflectUtils.reflectInvokeNoException(w, "onResume", null, null);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14547, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14547, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        SafeWebView w = (SafeWebView) findViewById(R.id.webview);
        if (w != null) {
            ReflectUtils.reflectInvokeNoException(w, "onPause", null, null);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14548, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14548, new Class[0], Void.TYPE);
            return;
        }
        // The WebView is detached from its parent and emptied before destroy, and all of this
        // happens before super.onDestroy.
        SafeWebView w = (SafeWebView) findViewById(R.id.webview);
        if (w != null) {
            ViewGroup parent = ((ViewGroup) w.getParent());
            if (parent != null) {
                parent.removeView(w);
            }
            w.removeAllViews();
            w.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 14549, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 14549, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Handles the three bottom-bar buttons; the title bar's back arrow has its own listener in
        // onCreate that finishes the activity.
        SafeWebView webView = (SafeWebView) findViewById(R.id.webview);
        int id = v.getId();
        if (R.id.go_back == id) {
            webView.goBack();
        } else if (R.id.go_forward == id) {
            webView.goForward();
        } else if (R.id.refresh == id) {
            webView.reload();
        }
    }

    /**
     * Runs when a page starts loading. INVISIBLE hides the refresh button but keeps its space in
     * the layout, so the bar does not shift. The title bar's right-hand control is also disabled
     * until the load ends.
     */
    private void disableOperations() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14550, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14550, new Class[0], Void.TYPE);
            return;
        }
        findViewById(R.id.refresh).setVisibility(View.INVISIBLE);
        findViewById(R.id.go_back).setEnabled(false);
        findViewById(R.id.go_forward).setEnabled(false);
        titleBar.setRightEnabled(false);
    }

    /**
     * 控制底部toolbar显示还是隐藏
     *
     * @param isShow true表示显示，false表示隐藏
     */
    private void setToolBarShowing(boolean isShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14551, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14551, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        if (isShow) {
            findViewById(R.id.bottom_tab).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bottom_tab).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the bar when the parameter is absent or exactly "1". Any other value hides it,
     * including "true" or an empty string.
     */
    private boolean getTitleBarVisible(String toggle) {
        if (PatchProxy.isSupport(new Object[]{toggle}, this, changeQuickRedirect, false, 14552, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{toggle}, this, changeQuickRedirect, false, 14552, new Class[]{String.class}, Boolean.TYPE);
        }
        if (toggle == null || toggle.equals("1")) {
            return true;
        }
        return false;
    }

    private boolean getToolbarVisible(String toggle) {
        if (PatchProxy.isSupport(new Object[]{toggle}, this, changeQuickRedirect, false, 14553, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{toggle}, this, changeQuickRedirect, false, 14553, new Class[]{String.class}, Boolean.TYPE);
        }
        if (toggle == null || toggle.equals("1")) {
            return true;
        }
        return false;
    }

    /**
     * Runs when a page finishes: refresh reappears and back and forward are enabled only if the
     * WebView history allows that move.
     */
    private void enableOperations() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14554, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14554, new Class[0], Void.TYPE);
            return;
        }
        findViewById(R.id.refresh).setVisibility(View.VISIBLE);
        SafeWebView w = (SafeWebView) findViewById(R.id.webview);
        if (w.canGoBack()) {
            findViewById(R.id.go_back).setEnabled(true);
        } else {
            findViewById(R.id.go_back).setEnabled(false);
        }

        if (w.canGoForward()) {
            findViewById(R.id.go_forward).setEnabled(true);
        } else {
            findViewById(R.id.go_forward).setEnabled(false);
        }
        titleBar.setRightEnabled(true);

    }

    /**
     * Tracks whether a page is loading and keeps the toolbar state in step with it; isLoading is
     * true between onPageStarted and onPageFinished.
     */
    private class XMWebViewClient extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean isLoading = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.isSupport(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 14538, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 14538, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
                return;
            }
            isLoading = true;
            super.onPageStarted(view, url, favicon);
            // The buttons are disabled before the new address's query parameters set the bars'
            // visibility for that page.
            disableOperations();
            showTitleBarAndToolBar(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 14539, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 14539, new Class[]{WebView.class, String.class}, Void.TYPE);
                return;
            }
            super.onPageFinished(view, url);
            enableOperations();
            currentUrl = url;
            isLoading = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 14540, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 14540, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            }
            // The result comes from handleUrl. For any address other than phone, mail or map,
            // checkUrl returns true, so the WebView drops its own navigation and the helper loads
            // the address, or an auth wrapper of it, with a post.
            return handleUrl(url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 14541, new Class[]{WebView.class, String.class}, WebResourceResponse.class)) {
                return (WebResourceResponse) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 14541, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
            }
            // Only while no page load is in progress, a request whose address starts with "http"
            // and ends with "m3u8" also opens an external player with the audio/x-mpegurl type.
            if (!isLoading && !TextUtils.isEmpty(url)) {
                if (url.endsWith("m3u8") && url.startsWith("http")) {
                    try {
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        it.setDataAndType(Uri.parse(url), "audio/x-mpegurl");
                        startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The default response is still returned, so the WebView fetches the stream request
            // itself as well.
            return super.shouldInterceptRequest(view, url);
        }
    }

    private class XMWebChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (PatchProxy.isSupport(new Object[]{view, title}, this, changeQuickRedirect, false, 14536, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, title}, this, changeQuickRedirect, false, 14536, new Class[]{WebView.class, String.class}, Void.TYPE);
                return;
            }
            // An empty page title falls back to the intent title kept by the activity.
            if (TextUtils.isEmpty(title)) {
                titleBar.setTitle(WebViewActivity.this.title);
            } else {
                titleBar.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(progress)}, this, changeQuickRedirect, false, 14537, new Class[]{WebView.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(progress)}, this, changeQuickRedirect, false, 14537, new Class[]{WebView.class, int.class}, Void.TYPE);
                return;
            }
            // At 100 the bar is hidden. Any lower value makes it visible if it was gone and then
            // moves it to that value.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
                progressBar.setProgress(progress);//设置进度值
            }
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (PatchProxy.isSupport(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 14555, new Class[]{String.class, String.class, String.class, String.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 14555, new Class[]{String.class, String.class, String.class, String.class, long.class}, Void.TYPE);
            return;
        }
        // Empty download addresses are ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // http m3u8 streams are not handed to an external viewer here
        if (!url.endsWith("m3u8") || !url.startsWith("http")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Opening fails with an exception when no app handles the address; the exception
                // is only printed.
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns whether the WebView should skip loading the address. Phone, mail and geo:0,0?q=
     * addresses go to another app and return true. If starting that app fails, false lets the
     * WebView try the address itself.
     */
    private boolean handleUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 14556, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 14556, new Class[]{String.class}, Boolean.TYPE);
        }
        if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return mPCMSHelper.checkUrl(url);
    }

    /**
     * Chooses how an address is opened and writes the cookies some hosts need. It holds the
     * activity and its WebView, so it must be built after initView.
     */
    static class PCMSHelper {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Marker that makes an address go through the auth page; it starts with "&", so it is only
         * found after an earlier query parameter, never right after "?".
         */
        private static final String AUTH_FLAG = "&__SAit=1";
        private static final String PUB_URL = "http://pub.example/cms";  //cms发布页面
        private static final String PPSC_URL_TEMPLATE = "%s/content/auth?url=%s"; //ppsc页面的模板，%s分别为PUB_URL和url编码之后的url

        private WebViewActivity mWebViewActivity;
        private SafeWebView mWebView;

        public PCMSHelper(WebViewActivity mWebViewActivity, SafeWebView mWebView) {
            this.mWebViewActivity = mWebViewActivity;
            this.mWebView = mWebView;
        }

        private boolean checkUrl(String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 14531, new Class[]{String.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 14531, new Class[]{String.class}, Boolean.TYPE);
            }
            ProtoLog.d("WebViewActivity.checkUrl, " + url);
            if (TextUtils.isEmpty(url)) {
                return true;
            } else if (url.startsWith(PUB_URL)) {
                ProtoLog.d("WebViewActivity.checkUrl,pub platform's page, open directly");
                writeCookie(PUB_URL);
                openUrl(url);
            } else if (!url.contains(AUTH_FLAG)) {
                ProtoLog.d("WebViewActivity.checkUrl,do not need auth, open page directly");
                openUrl(url);
            } else {
                String targetUrl = String.format(PPSC_URL_TEMPLATE, PUB_URL, URLEncoder.encode(url));
                String hostAndPort = getHostAndPort(url);
                String host = Uri.parse(url).getHost();
                // Cookies go to host and port only for HOST_URL or the pub host; a null host from
                // Uri.parse fails both comparisons.
                if (HOST_URL.equalsIgnoreCase(host) || Uri.parse(PUB_URL).getHost().equalsIgnoreCase(host)) {
                    writeCookie(hostAndPort);
                }
                openUrl(targetUrl);
            }
            return true;
        }

        /**
         * Posts the load to the WebView's message queue, so it runs later on the UI thread,
         * whether called from onCreate or from shouldOverrideUrlLoading. Before loading, it
         * applies the address's bar-visibility parameters.
         */
        private void openUrl(final String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 14532, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 14532, new Class[]{String.class}, Void.TYPE);
                return;
            }
            ProtoLog.d("WebViewActivity.openUr,url= " + url);
            mWebView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14530, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14530, new Class[0], Void.TYPE);
                        return;
                    }
                    if (mWebView != null && !TextUtils.isEmpty(url)) {
                        mWebViewActivity.showTitleBarAndToolBar(url);
                        mWebView.loadUrl(url);
                    }
                }
            });
        }

        // cookie写在url所属的域名
        private void writeCookie(String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 14533, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 14533, new Class[]{String.class}, Void.TYPE);
                return;
            }
            // An empty target also covers the null that getHostAndPort returns for a malformed
            // address.
            if (TextUtils.isEmpty(url)) return;
            CookieManager cookieManager = CookieManager.getInstance();
            ProtoLog.d("WebViewActivity.writeCookie before, hasCookie: " + (cookieManager.getCookie(url) != null));
            // Cookie acceptance is switched on before setting, and the before and after logs show
            // whether the target held any cookie.
            cookieManager.setAcceptCookie(true);
            setCookie(cookieManager, url);
            ProtoLog.d("WebViewActivity.writeCookie after, hasCookie: " + (cookieManager.getCookie(url) != null));
        }

        private void setCookie(CookieManager cookieManager, String url) {
            if (PatchProxy.isSupport(new Object[]{cookieManager, url}, this, changeQuickRedirect, false, 14534, new Class[]{CookieManager.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cookieManager, url}, this, changeQuickRedirect, false, 14534, new Class[]{CookieManager.class, String.class}, Void.TYPE);
                return;
            }
            // Writes five cookies for the target: user id, app id, device type, the current time
            // in milliseconds, and a token from HashUtils.MD5.
            if (cookieManager == null || TextUtils.isEmpty(url)) return;
            MessageTransferManager manager = MessageTransferManager.getInstance();
            long uid = manager.getMyUId();
            short appid = manager.getMyAppid();
            int deviceType = manager.getDeviceType();
            String accreditUrl = manager.getCookie();
            long date = System.currentTimeMillis();
            // The long uid and the string from getCookie are joined as text, then the time is
            // appended. For example, uid 42, cookie value "c" and time 1000 hash the string
            // "42c1000". The same date value is sent as a cookie, so the token can be checked
            // against it.
            String token = HashUtils.MD5(uid + accreditUrl + date);

            cookieManager.setCookie(url, String.format("uid=%d", uid));
            cookieManager.setCookie(url, String.format("appId=%d", appid));
            cookieManager.setCookie(url, String.format("deviceType=%d", deviceType));
            cookieManager.setCookie(url, String.format("date=%d", date));
            cookieManager.setCookie(url, String.format("token=%s", token));
        }

        private String getHostAndPort(String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 14535, new Class[]{String.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 14535, new Class[]{String.class}, String.class);
            }
            URL theUrl = null;
            try {
                theUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (theUrl == null) {
                return null;
            }
            return theUrl.getPort() == -1 ? theUrl.getHost() : theUrl.getHost() + ":" + theUrl.getPort();
        }
    }
}
