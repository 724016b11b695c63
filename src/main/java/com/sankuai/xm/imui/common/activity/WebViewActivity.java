/*
 * Shows one web page inside the app, with a title bar, an overflow menu (copy link, open in
 * browser, refresh) and a bottom toolbar for back, forward and refresh. onCreate reads the title
 * and link extras, builds the title bar and menu dialog, and configures the web view in initView.
 * It then hands the link to PCMSHelper.checkUrl, which either starts another app or writes account
 * cookies and posts a loadUrl to the web view. While pages load, XMWebViewClient disables the
 * toolbar when a page starts and re-enables it when the page finishes, records currentUrl, and
 * sends every navigation through handleUrl and back into checkUrl. XMWebChromeClient mirrors the
 * page title and load progress into the title bar and progress bar.
 */
package com.sankuai.xm.imui.common.activity;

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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.base.util.DialogUtils;
import com.sankuai.xm.base.util.HashUtils;
import com.sankuai.xm.base.util.ReflectUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.imui.common.util.IMUILog;
import com.sankuai.xm.imui.common.util.UiUtils;
import com.sankuai.xm.imui.common.view.DownToUpSlideDialog;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.theme.Theme;
import com.sankuai.xm.imui.theme.ThemeManager;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Implements View.OnClickListener for the three bottom toolbar buttons wired in initView, and
 * DownloadListener so downloads started by the page arrive at onDownloadStart.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener, DownloadListener {
    private static final String ERROR_URL = "about:blank";
    public static final String HOST_URL = "site.host.example";

    /**
     * These values are positions in the string array given to the overflow dialog, so they must
     * follow the order of that array's items: the first item copies, the second opens a browser,
     * the third reloads.
     */
    private static final int COPY_LINK = 0;
    private static final int OPEN_IN_BROWSER = 1;
    private static final int REFRESH = 2;

    /**
     * KEY_LINK and KEY_TITLE are the extras read in onCreate; a missing link makes checkUrl return
     * without loading anything.
     */
    public static final String KEY_LINK = "link_url";

    public static final String KEY_TITLE = "title";
    public static final String KEY_BODY_TYPE = "body_type";
    public static final String KEY_ID = "message_id";

    public static final String HEADER_KEY_CLIENT_AGENT = "Client-Agent";
    public static final String HEADER_CLIENT_AGENT_PREFIX = "XM/";

    /**
     * Checked by the PatchProxy guard at the top of each method; when PatchProxy.isSupport reports
     * true, the call goes to accessDispatch and the method's own body is skipped, with any result
     * returned from the dispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Protected, so subclasses can reach the title bar built in onCreate.
     */
    protected DefaultTitleBarAdapter titleBar;

    /**
     * Assigned in initView; it is null before that, so nothing may use it earlier in onCreate.
     */
    private SafeWebView webView;

    /**
     * Hidden at creation and shown only by onProgressChanged while a page is below 100 percent.
     */
    private ProgressBar progressBar;
    /**
     * Created after the right-button listener is attached, which works because that listener reads
     * this field only at click time.
     */
    private DownToUpSlideDialog downToUpSlideDialog;

    /**
     * The same view as the title bar container; showTitleBarAndToolBar toggles it from each page's
     * query string.
     */
    private View titleBarRootView;

    /**
     * Title from the launching intent, kept as the fallback when a page reports an empty title.
     */
    private String title;

    /**
     * The address of the last page that finished loading.
     */
    public String currentUrl;

    /**
     * Built after initView so it holds the configured web view; handleUrl forwards ordinary links
     * to it.
     */
    private PCMSHelper mPCMSHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9300c37d8288139add737236fc0f17b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9300c37d8288139add737236fc0f17b2");
            return;
        }
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(KEY_TITLE);
        // May be null; checkUrl then returns early and the web view stays empty.
        String url = getIntent().getStringExtra(KEY_LINK);

        setContentView(R.layout.xm_sdk_webview_activity);
        ViewGroup titleBarContainer = (ViewGroup) findViewById(R.id.fragment_toolbar);
        // Looks up the same id as the container above; one reference is used to build the title
        // bar and the other only for visibility.
        titleBarRootView = findViewById(R.id.fragment_toolbar);
        titleBar = new DefaultTitleBarAdapter();
        // The adapter is attached to the activity before createView inflates its views into the
        // container.
        titleBar.onAttach(this);
        titleBar.createView(this, titleBarContainer);
        titleBar.setTitle(title);
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e9f424755de469b90c9fd1db1caaef88", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e9f424755de469b90c9fd1db1caaef88");
                    return;
                }
                // The back arrow and the left text both just close the activity; they do not step
                // back through page history.
                finish();
            }
        });

        titleBar.setOnLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5cd7622bfa463625d6b4dfdd29a3bd83", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5cd7622bfa463625d6b4dfdd29a3bd83");
                    return;
                }
                finish();
            }
        });

        //顶部右侧按钮
        titleBar.showRightImageButton();
        // The right image button opens the overflow dialog built below.
        titleBar.setRightImageButtonResource(R.drawable.xm_sdk_ic_title_more);
        titleBar.setRightImageButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f5c7148370c196e4a83e0a3b23cd7821", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f5c7148370c196e4a83e0a3b23cd7821");
                    return;
                }
                downToUpSlideDialog.show();
            }
        });

        //顶部右侧按钮,弹出窗口底部样式
        downToUpSlideDialog = new DownToUpSlideDialog(this);
        // Ties the dialog to this activity through DialogUtils before items and listener are set.
        DialogUtils.bindContext(downToUpSlideDialog, this);
        String[] items = getResources().getStringArray(R.array.xm_sdk_imui_webpage_dialog_items_with_transmit);
        downToUpSlideDialog.initItem(items);
        downToUpSlideDialog.setOnMenuDialogItemlickListener(new DownToUpSlideDialog.OnMenuDialogItemClickListener() {
            @Override
            public void onMenuDialogItemClickListener(int position) {
                if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "1eb436cb9bca38c9922e2bdddb49578c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "1eb436cb9bca38c9922e2bdddb49578c");
                    return;
                }
                // The dialog is dismissed first so it is closed whichever action follows,
                // including the early return.
                DialogUtils.dismissDialog(downToUpSlideDialog);
                switch (position) {
                    case COPY_LINK:
                        // Copies the web view's live URL, which can differ from currentUrl while a
                        // new page is still loading.
                        UiUtils.copyText(WebViewActivity.this, getCurrentUrl());
                        ToastUtils.showToast(WebViewActivity.this, R.string.xm_sdk_web_view_copy_link_prompt);
                        break;
                    case OPEN_IN_BROWSER:
                        // getCurrentUrl is empty or null before any page loads; Uri.parse cannot
                        // take null, so this case shows a toast instead.
                        if (TextUtils.isEmpty(getCurrentUrl())) {
                            ToastUtils.showToast(getBaseContext(), R.string.xm_sdk_open_app_fail);
                            return;
                        }
                        Uri uri = Uri.parse(getCurrentUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // startActivity throws when no app handles the intent, so resolvability is
                        // checked first and a toast is shown instead.
                        if (!ActivityUtils.isResolvable(getApplicationContext(), intent)) {
                            ToastUtils.showToast(getBaseContext(), R.string.xm_sdk_open_app_fail);
                        } else {
                            startActivity(intent);
                        }
                        break;
                    case REFRESH:
                        webView.reload();
                        break;
                }
            }
        });

        // The progress bar starts hidden; onProgressChanged shows it once a load reports progress.
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // Must run before PCMSHelper is built, because the helper keeps the web view reference
        // that initView assigns.
        initView();

        mPCMSHelper = new PCMSHelper(this, webView);
        // The boolean result is ignored here; it only matters when checkUrl is reached from
        // shouldOverrideUrlLoading.
        mPCMSHelper.checkUrl(url);

        initTheme();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1d5cbbd3829c7ae6c514aae23a8dde7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1d5cbbd3829c7ae6c514aae23a8dde7");
            return;
        }
        // Bottom toolbar buttons; all three clicks arrive at this activity's onClick.
        ImageView refresh = (ImageView) findViewById(R.id.refresh);
        ImageView goBack = (ImageView) findViewById(R.id.go_back);
        ImageView goForward = (ImageView) findViewById(R.id.go_forward);

        webView = (SafeWebView) findViewById(R.id.webview);

        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are enabled so pages that depend on JavaScript and web storage
        // work.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // 设置支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Wide viewport together with overview mode lays the page out at its own viewport width
        // and zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);

        // Downloads the page starts are passed to onDownloadStart rather than handled by the web
        // view.
        webView.setDownloadListener(this);

        webView.setWebViewClient(new XMWebViewClient());
        webView.setWebChromeClient(new XMWebChromeClient());

        refresh.setOnClickListener(this);
        goBack.setOnClickListener(this);
        goForward.setOnClickListener(this);
        // Back and forward stay disabled until enableOperations checks the history after the first
        // page finishes.
        goBack.setEnabled(false);
        goForward.setEnabled(false);
    }

    /**
     * 判断标题栏和工具栏是否显示
     *
     * @param url 网页加载URL
     */
    private void showTitleBarAndToolBar(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "4dc4f61f8f2a18c2389f2753404a2345", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "4dc4f61f8f2a18c2389f2753404a2345");
            return;
        }
        try {
            // getQueryParameter throws for non-hierarchical URIs such as mailto: links; the catch
            // reports and logs, so the title bar keeps its previous visibility.
            Uri uri = Uri.parse(url);
            String mTitleBarVisible = uri.getQueryParameter("titlebarVisible");
            uri.getQueryParameter("toolbarVisible");
            // The title bar shows unless titlebarVisible is present and is not "1"; for example
            // "?titlebarVisible=0" hides it, and a URL without the parameter shows it.
            if (getTitleBarVisible(mTitleBarVisible)) {
                titleBarRootView.setVisibility(View.VISIBLE);
            } else {
                titleBarRootView.setVisibility(View.GONE);
            }
            // The bottom tab is hidden on each call, whatever the toolbarVisible parameter says.
            setToolBarShowing(false);
        } catch (Exception e) {
            ExceptionStatisticsContext.reportDaily("imui", "WebViewActivity::showTitleBarAndToolBar", e);
            IMUILog.e(e);
        }
    }

    private WebSettings.ZoomDensity getZoomDensity() {
        WebSettings.ZoomDensity zoomDensity;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "581586e381dfd979f565015238e7bafd", 4611686018427387904L)) {
            return (WebSettings.ZoomDensity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "581586e381dfd979f565015238e7bafd");
        }
        // Maps screen density to a zoom density: low gives CLOSE, medium gives MEDIUM, high gives
        // FAR, and any other value, such as 320 dpi, falls to MEDIUM.
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            default:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        }
        return zoomDensity;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb43c2e6591f7053763e72a1d14dd66f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb43c2e6591f7053763e72a1d14dd66f");
            return;
        }
        super.onResume();
        // Looks the web view up again instead of using the field; the null check covers the case
        // where the layout has no such view.
        SafeWebView webView = (SafeWebView) findViewById(R.id.webview);
        if (webView != null) {
            // Forwards the activity resume to WebView.onResume, called by name through
            // ReflectUtils.
            ReflectUtils.reflectInvokeNoException(webView, "onResume", null, null);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dde0293dcc8f728cfe4c069816980b8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dde0293dcc8f728cfe4c069816980b8f");
            return;
        }
        super.onPause();
        SafeWebView webView = (SafeWebView) findViewById(R.id.webview);
        if (webView != null) {
            // Forwards the pause to WebView.onPause in the same way, after super.onPause.
            ReflectUtils.reflectInvokeNoException(webView, "onPause", null, null);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9fe465e121b6e84cb54abf412032ee0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9fe465e121b6e84cb54abf412032ee0");
            return;
        }
        SafeWebView webView = (SafeWebView) findViewById(R.id.webview);
        if (webView != null) {
            // The web view is removed from its parent and its children are cleared before destroy,
            // and super.onDestroy runs only after the web view is gone.
            ViewGroup vg = (ViewGroup) webView.getParent();
            if (vg != null) {
                vg.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9c4797e246cfbd14e3faf9773d26674b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9c4797e246cfbd14e3faf9773d26674b");
            return;
        }
        SafeWebView webView = (SafeWebView) findViewById(R.id.webview);
        // Dispatches on the clicked view's id; clicks from any other view are ignored.
        int id = v.getId();
        if (R.id.go_back == id) {
            webView.goBack();
        } else if (R.id.go_forward == id) {
            webView.goForward();
        } else if (R.id.refresh == id) {
            webView.reload();
        }
    }

    private void disableOperations() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e5aa5a9b9d63c4e2de0623997303d11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e5aa5a9b9d63c4e2de0623997303d11");
            return;
        }
        // Runs when a page starts loading; INVISIBLE hides refresh but keeps its space, so the
        // toolbar layout does not shift.
        findViewById(R.id.refresh).setVisibility(View.INVISIBLE);
        findViewById(R.id.go_back).setEnabled(false);
        findViewById(R.id.go_forward).setEnabled(false);
        titleBar.setRightTextButtonEnable(false);
    }

    private void setToolBarShowing(boolean isShowing) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isShowing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6767168a5d10ac0cf36dac6970e92e4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isShowing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6767168a5d10ac0cf36dac6970e92e4d");
            return;
        }
        // Shows or hides the whole bottom tab that holds the refresh, back and forward buttons.
        if (isShowing) {
            findViewById(R.id.bottom_tab).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bottom_tab).setVisibility(View.GONE);
        }
    }


    private boolean getTitleBarVisible(String titleBarVisible) {
        if (PatchProxy.isSupport(new Object[]{titleBarVisible}, this, changeQuickRedirect, false, "f3cb00be7a4fe8ecdec98e12775cc8da", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{titleBarVisible}, this, changeQuickRedirect, false, "f3cb00be7a4fe8ecdec98e12775cc8da");
        }
        // Null counts as visible and only the exact string "1" otherwise does, so "0", "true" or
        // "" all hide the title bar.
        return titleBarVisible == null || titleBarVisible.equals("1");
    }

    private boolean getToolbarVisible(String toolbarVisible) {
        if (PatchProxy.isSupport(new Object[]{toolbarVisible}, this, changeQuickRedirect, false, "7d64bc923652ba89252ef58380ff3b9f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{toolbarVisible}, this, changeQuickRedirect, false, "7d64bc923652ba89252ef58380ff3b9f");
        }
        // Applies the same rule to the toolbar flag: null or "1" mean visible.
        return toolbarVisible == null || toolbarVisible.equals("1");
    }

    private void enableOperations() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fed34974b92c2eada035f1edd3863c29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fed34974b92c2eada035f1edd3863c29");
            return;
        }
        // Runs when a page finishes; back and forward are enabled from the web view's history, so
        // on the first page both stay disabled.
        findViewById(R.id.refresh).setVisibility(View.VISIBLE);
        SafeWebView webView = (SafeWebView) findViewById(R.id.webview);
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

        titleBar.setRightTextButtonEnable(true);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (PatchProxy.isSupport(new Object[]{url, userAgent, contentDisposition, mimeType, new Long(contentLength)}, this, changeQuickRedirect, false, "27aa9fc74ad7a1020527bad263f692dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, userAgent, contentDisposition, mimeType, new Long(contentLength)}, this, changeQuickRedirect, false, "27aa9fc74ad7a1020527bad263f692dd");
            return;
        }
        // 忽略空地址和m3u8视频
        if (TextUtils.isEmpty(url) || (url.endsWith("m3u8") && url.startsWith("http"))) {
            return;
        }
        Uri uri = Uri.parse(url);
        // Any other download goes to whichever app handles ACTION_VIEW for the URL, or to a
        // failure toast if none does.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!ActivityUtils.isResolvable(getBaseContext(), intent)) {
            ToastUtils.showToast(getBaseContext(), R.string.xm_sdk_open_download_fail);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Holds the isLoading flag, which is true from onPageStarted until onPageFinished;
     * shouldInterceptRequest reads it to act only on requests made after a page has finished.
     */
    private class XMWebViewClient extends WebViewClient {
        // 页面是否正在加载
        private boolean isLoading;

        private XMWebViewClient() {
            if (PatchProxy.isSupport(new Object[]{WebViewActivity.this}, this, changeQuickRedirect, false, "ddc63be77cd9a051a88d7d94e68d9276", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{WebViewActivity.this}, this, changeQuickRedirect, false, "ddc63be77cd9a051a88d7d94e68d9276");
                return;
            }
            isLoading = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.isSupport(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, "66a8d8332b5dede50f04e22c59878bab", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, "66a8d8332b5dede50f04e22c59878bab");
                return;
            }
            // Set before the toolbar is disabled, so requests made during this load are not sent
            // to an external player.
            isLoading = true;
            super.onPageStarted(view, url, favicon);
            disableOperations();
            // Re-applies title bar visibility from the query string of the page that is starting.
            showTitleBarAndToolBar(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "48ea11345dc56ae146916c55449e69ba", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "48ea11345dc56ae146916c55449e69ba");
                return;
            }
            super.onPageFinished(view, url);
            enableOperations();
            // currentUrl is updated only when a page finishes, so it keeps the previous address
            // while a new page loads.
            currentUrl = url;
            isLoading = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "b6cf21eb86cd8f9c1a5eebe7b22057b1", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "b6cf21eb86cd8f9c1a5eebe7b22057b1");
            }
            // Returning true stops the web view from loading the link itself; checkUrl returns
            // true on every path, so ordinary links are reloaded through openUrl's posted loadUrl
            // instead.
            return handleUrl(url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "1737a034f34cb12ca70e524696b2375d", 4611686018427387904L)) {
                return (WebResourceResponse) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "1737a034f34cb12ca70e524696b2375d");
            }
            // Only http(s) m3u8 requests made while no page is loading are passed to an external
            // player, typed as audio/x-mpegurl; requests made during a page load fall through
            // untouched.
            if (!isLoading && !TextUtils.isEmpty(url) && url.endsWith("m3u8") && url.startsWith("http")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "audio/x-mpegurl");
                    if (!ActivityUtils.isResolvable(getBaseContext(), intent)) {
                        ToastUtils.showToast(getBaseContext(), R.string.xm_sdk_open_download_fail);
                    } else {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("imui", "WebViewActivity::XMWebViewClient::shouldInterceptRequest", e);
                    IMUILog.e(e);
                }
            }
            // The default result lets the web view fetch the resource as usual, even when an
            // external player was started.
            return super.shouldInterceptRequest(view, url);
        }
    }

    private class XMWebChromeClient extends WebChromeClient {


        private XMWebChromeClient() {
            if (PatchProxy.isSupport(new Object[]{WebViewActivity.this}, this, changeQuickRedirect, false, "e1272becc4e9eaadafefd34bce8c6345", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{WebViewActivity.this}, this, changeQuickRedirect, false, "e1272becc4e9eaadafefd34bce8c6345");
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (PatchProxy.isSupport(new Object[]{view, title}, this, changeQuickRedirect, false, "01a3ae3f56a7d6b08800e86d0efb8b8d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view, title}, this, changeQuickRedirect, false, "01a3ae3f56a7d6b08800e86d0efb8b8d");
                return;
            }
            // A page with no title shows the title from the launching intent.
            if (TextUtils.isEmpty(title)) {
                titleBar.setTitle(WebViewActivity.this.title);
            } else {
                titleBar.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(newProgress)}, this, changeQuickRedirect, false, "942a97a3027732499bdb11ca021542ec", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(newProgress)}, this, changeQuickRedirect, false, "942a97a3027732499bdb11ca021542ec");
                return;
            }
            // At 100 the bar is hidden; any lower value, such as 40, makes it visible if it was
            // gone and sets it to 40.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }
    }

    /**
     * 处理电话、邮件、地图及其他链接
     */
    private boolean handleUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "f482739f9e0545fb06dfa2d0397ec214", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "f482739f9e0545fb06dfa2d0397ec214");
        }
        // Phone, mail and map links with the geo:0,0?q= prefix go to an external app; a true
        // result means the app was started, and false lets the web view try the link itself.
        if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!ActivityUtils.isResolvable(getBaseContext(), intent)) {
                    ToastUtils.showToast(getBaseContext(), R.string.xm_sdk_open_app_fail);
                    return false;
                }
                startActivity(intent);
                return true;
            } catch (Exception e) {
                ExceptionStatisticsContext.reportDaily("imui", "WebViewActivity::handleUrl", e);
                IMUILog.e(e);
            }
            return false;
        }
        // Every other link goes to checkUrl, which always returns true and loads the link itself.
        return mPCMSHelper.checkUrl(url);
    }

    private String getCurrentUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc89d5d32a472a16e561f5745bad8e64", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc89d5d32a472a16e561f5745bad8e64");
        }
        // Reads the web view's current address directly, so it can be null before the first page.
        return webView.getUrl();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        if (PatchProxy.isSupport(new Object[]{theme}, this, changeQuickRedirect, false, "89f07002f3ccfba792fe7a34c8c4e917", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{theme}, this, changeQuickRedirect, false, "89f07002f3ccfba792fe7a34c8c4e917");
            return;
        }
        // The title bar and status bar are themed first; both background calls target the content
        // view, so the content-area values are applied after the page values.
        titleBar.onThemeChanged(theme);
        ThemeManager.setStatusBarColor(theme.getStatusBarColor(), this);
        ThemeManager.setBackColor(theme.getPageBackgroundResource(), theme.getPageBackgroundColor(), getActivityContentView());
        ThemeManager.setBackColor(theme.getPageContentAreaBackgroundResource(), theme.getPageContentAreaBackgroundColor(), getActivityContentView());
    }

    /**
     * Decides how each incoming link is opened: it may start another app, load the link directly,
     * or wrap it in an auth address after writing account cookies for PUB_URL. It keeps the
     * activity for startActivity and title bar updates, and the web view for loading.
     */
    static class PCMSHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        private WebViewActivity mWebViewActivity;
        private SafeWebView mWebView;

        /**
         * A link that contains this substring, and does not start with PUB_URL, is loaded through
         * the auth address instead of directly.
         */
        private static final String AUTH_FLAG = "&__SAit=1";
        private static final String PUB_URL = "https://pub.platform.example/portal";
        private static final String PPSC_URL_TEMPLATE = "%s/content/auth?url=%s";

        public PCMSHelper(WebViewActivity activity, SafeWebView webView) {
            if (PatchProxy.isSupport(new Object[]{activity, webView}, this, changeQuickRedirect, false, "dda43345058e9c7830df12cd771ac32a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{activity, webView}, this, changeQuickRedirect, false, "dda43345058e9c7830df12cd771ac32a");
                return;
            }
            mWebViewActivity = activity;
            mWebView = webView;
        }

        /**
         * 处理收到的url
         *
         * @param url
         * @return url是否被处理过
         */
        private boolean checkUrl(String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "1ab17fc79ab65fa1c812b50b1c6be904", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "1ab17fc79ab65fa1c812b50b1c6be904");
            }
            IMUILog.d("WebViewActivity.checkUrl, " + url);

            // url不合法
            if (TextUtils.isEmpty(url)) {
                // An empty link is reported as handled without loading anything, so the page stays
                // as it was.
                return true;
            }

            // 公众号平台内的URL，不需要进行鉴权操作
            if (url.startsWith(PUB_URL)) {
                IMUILog.d("WebViewActivity.checkUrl,pub platform's page, open directly");
                // 给当前页面传递cookie
                writeCookie(PUB_URL);
                openUrl(url);
                return true;
            }

            // 非网页，尝试自己处理
            if (!(url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp"))) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    mWebViewActivity.startActivity(intent);// 可能启动其他应用
                    return true;
                } catch (Exception e) {
                    ExceptionStatisticsContext.reportDaily("imui", "WebViewActivity::PCMSHelper::checkUrl", e);
                    // If parsing or starting fails, for example when no app handles the scheme,
                    // the link falls through to the checks below and is loaded into the web view.
                    IMUILog.e(e);
                }
            }

            // 不需要鉴权，直接打开网址
            if (!url.contains(AUTH_FLAG)) {
                IMUILog.d("WebViewActivity.checkUrl,do not need auth, open page directly");
                openUrl(url);
                return true;
            }

            // url鉴权
            final String newUrl = String.format(PPSC_URL_TEMPLATE, PUB_URL, URLEncoder.encode(url));
            // Cookies are written before the load is posted, so the auth request carries them.
            writeCookie(PUB_URL);
            openUrl(newUrl);
            return true;
        }

        /**
         * 加载url
         *
         * @param url
         */
        private void openUrl(final String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "d44a94bccb21129a0fca32330198daf0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "d44a94bccb21129a0fca32330198daf0");
                return;
            }
            IMUILog.d("WebViewActivity.openUr,url= " + url);
            // Posting defers the load to the web view's UI thread queue, so it runs after the
            // current callback, such as onCreate or shouldOverrideUrlLoading, has returned.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5900231ef58fa0e436acc0490eb48e05", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5900231ef58fa0e436acc0490eb48e05");
                        return;
                    }
                    if (mWebView != null && !TextUtils.isEmpty(url)) {
                        // Title bar visibility is set from the target link before loading;
                        // onPageStarted applies it again once the page actually starts.
                        mWebViewActivity.showTitleBarAndToolBar(url);
                        mWebView.loadUrl(url);
                    }
                }
            });
        }

        /**
         * 设置cookie
         *
         * @param url url
         */
        private void writeCookie(String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "99da2935cc9dd7f79b55bca9115ef01d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "99da2935cc9dd7f79b55bca9115ef01d");
                return;
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
            CookieManager cookieManager = CookieManager.getInstance();
            // Logs whether a cookie existed for the URL before and after writing, to show whether
            // the write took effect.
            IMUILog.d("WebViewActivity.writeCookie before,hasCookie: " + (cookieManager.getCookie(url) != null));
            // Enables cookie storage before writing, since the cookies below are kept only when
            // accepting cookies is on.
            CookieManager.getInstance().setAcceptCookie(true);
            setCookie(cookieManager, url);
            IMUILog.d("WebViewActivity.writeCookie after,hasCookie: " + (cookieManager.getCookie(url) != null));
        }

        /**
         * 设置Cookie
         *
         * @param cookieManager 写入
         * @param url           Cookie对应url
         */
        private void setCookie(CookieManager cookieManager, String url) {
            if (PatchProxy.isSupport(new Object[]{cookieManager, url}, this, changeQuickRedirect, false, "ed2e521c5d9c5de251ced39cdac9254e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{cookieManager, url}, this, changeQuickRedirect, false, "ed2e521c5d9c5de251ced39cdac9254e");
                return;
            }
            if (cookieManager != null && !TextUtils.isEmpty(url)) {
                AccountManager manager = AccountManager.getInstance();
                long uid = manager.getUid();
                short appId = manager.getAppId();
                String skey = manager.getCookie();
                byte deviceType = 1;
                // Holds System.currentTimeMillis(), so the value is in milliseconds despite the
                // name.
                long timestampInSecond = System.currentTimeMillis();
                // The token is the MD5 of uid, skey and timestamp joined as strings; uid 42, skey
                // "k" and timestamp 1000 hash "42k1000", and a null skey contributes the text
                // "null".
                String accessToken = HashUtils.MD5(uid + skey + timestampInSecond);
                // Each call stores one name=value cookie for the URL, five in all; the date cookie
                // carries the same timestamp used in the token.
                cookieManager.setCookie(url, String.format("uid=%d", uid));
                cookieManager.setCookie(url, String.format("appId=%d", appId));
                cookieManager.setCookie(url, String.format("deviceType=%d", deviceType));
                cookieManager.setCookie(url, String.format("date=%d", timestampInSecond));
                cookieManager.setCookie(url, String.format("token=%s", accessToken));
            }
        }

        /**
         * 解析url里面的Host和Port
         *
         * @param url 原url
         * @return host:port
         */
        private String getHostAndPort(String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "670170e490aae7e4aeced11317ac8c4d", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "670170e490aae7e4aeced11317ac8c4d");
            }
            URL uri = null;
            try {
                uri = new URL(url);
            } catch (MalformedURLException e) {
                ExceptionStatisticsContext.reportDaily("imui", "WebViewActivity::PCMSHelper::getHostAndPort", e);
                IMUILog.e(e);
            }
            return uri != null ? uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "") : null;
        }
    }
}
