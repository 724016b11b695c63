/*
 * Hosts a page in an embedded WebView and watches each request it makes for a URL matching a
 * caller-supplied regular expression. When one matches, it posts a ResultEvent carrying a redirect
 * address and closes itself shortly after. The launching intent's data URI supplies three query
 * parameters: url (the page to load), rules (the regex) and redirect (the base that receives the
 * matched URL as originUrl). The WebView callbacks share the isError flag, so failures on the
 * start page are logged and success is logged only when that page finishes without one. Back and
 * close controls walk the WebView history before finishing, and onDestroy drops any pending close
 * and tears down the WebView.
 */
package com.meituan.fd.xiaodai.h5.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.SafeWebView;
import com.meituan.fd.xiaodai.adapter.ThemeConfig;
import com.meituan.fd.xiaodai.base.AppConfigManager;
import com.meituan.fd.xiaodai.base.event.ResultEvent;
import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.h5.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class UnionPayVerifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Hook checked by every PatchProxy.isSupport call in this class; when support is reported, the
     * method passes its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Start page from the url parameter; callbacks compare against it with equals, so only this
     * exact string's completion and errors are reported, not those of redirects or sub-resources.
     */
    private String loadUrl;
    /**
     * Compiled from rules in onCreate and applied with find(), so a match anywhere inside a
     * request URL counts.
     */
    private Pattern pattern;
    private String rules;
    /**
     * Base address for the posted event; the matched URL is appended to it as an encoded originUrl
     * parameter.
     */
    private String redirect;
    /**
     * Last request URL that matched the pattern, written from shouldInterceptRequest.
     */
    private String unionPayUrl;
    /**
     * Created while the activity is constructed on the main thread, so jumpTask runs there even
     * when posted from the WebView's request thread.
     */
    private Handler handler = new Handler();
    private TextView txt_close;
    private ImageView img_back;
    private SafeWebView mWebView;
    /**
     * Set by an error on the start page and cleared by that page's onPageFinished, so one failed
     * load suppresses exactly one success report.
     */
    private boolean isError = false;

    /**
     * Delayed close posted after a match, giving the event time to be delivered before the
     * activity goes away.
     */
    private Runnable jumpTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d0388b65676b1d74acdb9dba18d2679", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d0388b65676b1d74acdb9dba18d2679", new Class[0], Void.TYPE);
            } else {
                UnionPayVerifyActivity.this.finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6c6d9e2576b0f72ac55d1d5ae5627654", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6c6d9e2576b0f72ac55d1d5ae5627654", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // All three parameters come from the intent's data URI; without a URI there is nothing to
        // load.
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        this.loadUrl = uri.getQueryParameter("url");
        this.rules = uri.getQueryParameter("rules");
        this.redirect = uri.getQueryParameter("redirect");
        // A missing or empty url, redirect or rules finishes the activity before any view or
        // WebView is set up.
        if (TextUtils.isEmpty(this.loadUrl) || TextUtils.isEmpty(this.redirect) || TextUtils.isEmpty(this.rules)) {
            finish();
            return;
        }
        this.txt_close = (TextView) findViewById(R.id.txt_close);
        this.img_back = (ImageView) findViewById(R.id.img_back);
        ThemeConfig themeConfig = AppConfigManager.getInstance().getThemeConfig();
        this.txt_close.setTextColor(themeConfig.getTitleTextColor());
        this.txt_close.setTextSize(TypedValue.COMPLEX_UNIT_PX, themeConfig.getTitleTextSize());
        this.img_back.setImageResource(themeConfig.getImgBack());
        findViewById(R.id.title_layout).setBackgroundColor(themeConfig.getTitleBackgroundColor());
        this.txt_close.setOnClickListener(this);
        this.img_back.setOnClickListener(this);
        // An invalid regex in rules makes Pattern.compile throw PatternSyntaxException here,
        // during onCreate.
        this.pattern = Pattern.compile(this.rules);
        this.mWebView = (SafeWebView) findViewById(R.id.web_view);
        // 0 is View.SCROLLBARS_INSIDE_OVERLAY.
        this.mWebView.setScrollBarStyle(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // removeJavascriptInterface exists from API 11, hence the version check.
            this.mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        setupWebSettings(this.mWebView.getSettings());
        this.mWebView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Runs for every resource the page requests, not just top-level navigations. On a
            // match it builds the redirect address, posts the event and schedules the close.
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "a6d66c10061810be697d00fe6eb4f686", 4611686018427387904L, new Class[]{WebView.class, String.class}, WebResourceResponse.class)) {
                    return (WebResourceResponse) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "a6d66c10061810be697d00fe6eb4f686", new Class[]{WebView.class, String.class}, WebResourceResponse.class);
                }
                if (!TextUtils.isEmpty(UnionPayVerifyActivity.this.rules) && UnionPayVerifyActivity.this.pattern.matcher(url).find()) {
                    UnionPayVerifyActivity.this.unionPayUrl = url;
                    String redirectUrl;
                    // Picks the separator from the redirect base: "done?x=1" becomes
                    // "done?x=1&originUrl=...", while "done" becomes "done?originUrl=...".
                    if (UnionPayVerifyActivity.this.redirect.contains("?")) {
                        redirectUrl = UnionPayVerifyActivity.this.redirect + "&originUrl=" + URLEncoder.encode(UnionPayVerifyActivity.this.unionPayUrl);
                    } else {
                        redirectUrl = UnionPayVerifyActivity.this.redirect + "?originUrl=" + URLEncoder.encode(UnionPayVerifyActivity.this.unionPayUrl);
                    }
                    ResultEvent event = new ResultEvent();
                    event.url = redirectUrl;
                    EventBus.getDefault().post(event);
                    // Removing before posting means several matching requests within 300 ms still
                    // leave just one pending close, timed from the latest match; each match still
                    // posts its own event.
                    UnionPayVerifyActivity.this.handler.removeCallbacks(UnionPayVerifyActivity.this.jumpTask);
                    UnionPayVerifyActivity.this.handler.postDelayed(UnionPayVerifyActivity.this.jumpTask, 300);
                }
                // The request is not blocked; returning the default lets the WebView load it
                // normally.
                return super.shouldInterceptRequest(view, url);
            }

            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "06aca67c85511f3235fc7a076d4f2350", 4611686018427387904L, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "06aca67c85511f3235fc7a076d4f2350", new Class[]{WebView.class, String.class}, Void.TYPE);
                    return;
                }
                super.onPageFinished(view, url);
                // Only the start page's completion is reported, with code 200, and only when no
                // error was flagged for it.
                if (UnionPayVerifyActivity.this.loadUrl.equals(url)) {
                    if (!UnionPayVerifyActivity.this.isError) {
                        UnionPayVerifyActivity.this.reportCat(url, 200, "成功");
                    }
                    UnionPayVerifyActivity.this.isError = false;
                }
            }

            // The four-argument callback; its errorCode is one of WebViewClient's negative ERROR_
            // constants, so subtracting 600 turns, for example, -2 into -602, apart from the 200
            // used for success.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "23a77bec731671592fa4ced603788b8b", 4611686018427387904L, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "23a77bec731671592fa4ced603788b8b", new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (UnionPayVerifyActivity.this.loadUrl.equals(failingUrl)) {
                    UnionPayVerifyActivity.this.isError = true;
                    UnionPayVerifyActivity.this.reportCat(failingUrl, errorCode - 600, description);
                }
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (PatchProxy.isSupport(new Object[]{view, handler, error}, this, changeQuickRedirect, false, "52d3c12079b54b3ee77d34e1143ff197", 4611686018427387904L, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, handler, error}, this, changeQuickRedirect, false, "52d3c12079b54b3ee77d34e1143ff197", new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE);
                    return;
                }
                // Cancelling stops the load whenever a certificate error occurs, for any URL.
                handler.cancel();
                // Only an error on the start page is logged, with the SslError primary error as
                // the code.
                if (UnionPayVerifyActivity.this.loadUrl.equals(error.getUrl())) {
                    UnionPayVerifyActivity.this.isError = true;
                    UnionPayVerifyActivity.this.reportCat(error.getUrl(), error.getPrimaryError(), "ssl安全认证");
                }
            }
        });
        this.mWebView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceivedTitle(WebView view, String title) {
                if (PatchProxy.isSupport(new Object[]{view, title}, this, changeQuickRedirect, false, "68ffa16af1934a2ce35a5d3b5fbb112c", 4611686018427387904L, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, title}, this, changeQuickRedirect, false, "68ffa16af1934a2ce35a5d3b5fbb112c", new Class[]{WebView.class, String.class}, Void.TYPE);
                    return;
                }
                super.onReceivedTitle(view, title);
                // Shows the page title in the title view when the layout provides one.
                if (UnionPayVerifyActivity.this.txtTitle != null) {
                    UnionPayVerifyActivity.this.txtTitle.setText(title);
                }
            }
        });
        this.mWebView.loadUrl(this.loadUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaodai_h5_activity_union_pay_verify;
    }

    /**
     * Formats url, code and description as three labeled lines and passes them to ErrorLogger with
     * this class.
     */
    private void reportCat(String url, int errorCode, String discription) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(errorCode), discription}, this, changeQuickRedirect, false, "5592df852396c46481e0232bb689740e", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(errorCode), discription}, this, changeQuickRedirect, false, "5592df852396c46481e0232bb689740e", new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        String msg = "url:" + url + "\n" + "code:" + errorCode + "\n" + "description:" + discription + "\n";
        ErrorLogger.log(getClass(), msg);
    }

    public static int getTunnel(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "b40c905f21204260cd8f874523b1ab09", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "b40c905f21204260cd8f874523b1ab09", new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if (!URLUtil.isHttpUrl(url) && URLUtil.isHttpsUrl(url)) {
            return 8;
        } else {
            return 0;
        }
    }

    public static String formatTitansXCommand(String command) {
        if (PatchProxy.isSupport(new Object[]{command}, null, changeQuickRedirect, true, "c619e046da356856f78343d5e6d6df07", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{command}, null, changeQuickRedirect, true, "c619e046da356856f78343d5e6d6df07", new Class[]{String.class}, String.class);
        }
        if (!TextUtils.isEmpty(command)) {
            if (URLUtil.isHttpUrl(command)) {
                command = "titansx" + command.substring(4);
            } else if (URLUtil.isHttpsUrl(command)) {
                command = "titansx" + command.substring(5);
            }
        }
        return command;
    }

    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "818dbefd57e2d2d14bbf6c35c182d281", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "818dbefd57e2d2d14bbf6c35c182d281", new Class[0], Void.TYPE);
            return;
        }
        // Clears every pending callback, including jumpTask, so no delayed finish runs after
        // destruction.
        this.handler.removeCallbacksAndMessages(null);
        if (this.mWebView != null) {
            // Detaches the WebView from its layout before destroying it, then drops the reference.
            ViewParent parent = this.mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.mWebView);
            }
            this.mWebView.destroy();
            this.mWebView.removeAllViews();
            this.mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The close text finishes immediately; the back image steps back in the page history
        // first.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "38cb5212e9b98d9410302f01473ed0c7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "38cb5212e9b98d9410302f01473ed0c7", new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == R.id.txt_close) {
            finish();
        } else if (view.getId() == R.id.img_back) {
            h5GoBack();
        }
    }

    /**
     * super is never called, so the back key always goes through h5GoBack, after goBackStat.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db58cb7e6b0a30b1d2279adad02e8da2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db58cb7e6b0a30b1d2279adad02e8da2", new Class[0], Void.TYPE);
            return;
        }
        goBackStat();
        h5GoBack();
    }

    private void h5GoBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc589343c36ba272f0a145154ca71072", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc589343c36ba272f0a145154ca71072", new Class[0], Void.TYPE);
        } else if (this.mWebView.canGoBack()) {
            this.mWebView.goBack();
        } else {
            finish();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public void setupWebSettings(WebSettings settings) {
        if (PatchProxy.isSupport(new Object[]{settings}, this, changeQuickRedirect, false, "f4098fe5ea61a277dfb842b20b52f2b2", 4611686018427387904L, new Class[]{WebSettings.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{settings}, this, changeQuickRedirect, false, "f4098fe5ea61a277dfb842b20b52f2b2", new Class[]{WebSettings.class}, Void.TYPE);
            return;
        }
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        // Wide viewport plus overview mode lays out pages at their declared width and zooms out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Web database files go under the app's databases directory in an entry named webview.
        settings.setDatabasePath(getApplicationContext().getDatabasePath("webview").getAbsolutePath());
        settings.setAppCacheEnabled(true);
        // Application cache lives in a webview folder inside the app's cache directory.
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath() + File.separator + "webview");
        // -1 is WebSettings.LOAD_DEFAULT, the normal cache policy.
        settings.setCacheMode(-1);
        settings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Class<?> clazz = settings.getClass();
            try {
                // Looked up by reflection; getMethod throws NoSuchMethodException rather than
                // returning null, and any failure is caught and logged without stopping setup.
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{Boolean.TYPE});
                if (method != null) {
                    method.invoke(settings, true);
                }
            } catch (Exception e) {
                ErrorLogger.log(getClass(), e);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, an https page may not load http sub-resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The strict comparison means API 17 and up, where setMediaPlaybackRequiresUserGesture
        // exists; false lets media start without a tap.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            try {
                settings.setMediaPlaybackRequiresUserGesture(false);
            } catch (Exception e2) {
                ErrorLogger.log(getClass(), e2);
            }
        }
    }

    /**
     * Draws the WebView into a new RGB_565 bitmap, with the view's width and a height of scale
     * times content height. For example, at scale 2.0 with 1000 units of content the bitmap is
     * 2000 pixels tall. Bitmap.createBitmap throws if either size is zero, so the view must be
     * laid out and have content.
     */
    public Bitmap getCaptureWebview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31b98e67c8a2bea551f1d3372fd5a865", 4611686018427387904L, new Class[0], Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31b98e67c8a2bea551f1d3372fd5a865", new Class[0], Bitmap.class);
        }
        Bitmap bitmap = Bitmap.createBitmap(this.mWebView.getWidth(), (int) (this.mWebView.getScale() * ((float) this.mWebView.getContentHeight())), Bitmap.Config.RGB_565);
        this.mWebView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
