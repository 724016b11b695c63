/*
 * Runs an in-app browser for one verification page and turns the moment that page requests a
 * matching URL into a result event for the rest of the app. onCreate reads url, rules and redirect
 * from the launching Uri and rejects missing or non-http(s) input. It then loads the page in a
 * WebView whose client watches every sub-request. When a request URL contains a match for the
 * rules regex, it posts a ResultEvent carrying redirect plus the encoded matched URL, and closes
 * the screen 300 ms later through the shared Handler. The client also logs through reportCat
 * whether the start page itself loaded or failed, with isError carrying state between the error
 * callbacks and onPageFinished.
 */
package com.meituan.fd.xiaodai.ocr.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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

import com.meituan.fd.xiaodai.adapter.ThemeConfig;
import com.meituan.fd.xiaodai.base.AppConfigManager;
import com.meituan.fd.xiaodai.base.event.ResultEvent;
import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.aspectj.AspectHandler;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class UnionPayVerifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once in initJoinPoints and reused on every click, so onClick only has to add the
     * target and view to it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    public static ChangeQuickRedirect changeQuickRedirect;

    private WebView mWebView;

    private ImageView img_back;
    private TextView txt_close;

    /**
     * Last request URL that matched pattern; it becomes the originUrl query value of the posted
     * callback.
     */
    private String unionPayUrl;
    /**
     * Start page; it is also the key the error and finish callbacks compare against, so only the
     * top-level page is reported, not its sub-resources.
     */
    private String loadUrl;
    /**
     * Optional regex source; when empty, no interception happens and the page is simply shown.
     */
    private String rules;
    /**
     * Base of the callback URL and required: onCreate finishes the activity when it is empty.
     */
    private String redirect;

    /**
     * Compiled only when rules is non-empty, and shouldInterceptRequest checks rules first, so it
     * is never read while still null.
     */
    private Pattern pattern;

    /**
     * Created in the constructor, so it is bound to that thread's looper; jumpTask therefore runs
     * there even though shouldInterceptRequest posts it from a WebView worker thread.
     */
    private Handler handler;
    /**
     * Set by the error callbacks for loadUrl and cleared by onPageFinished, so a failed load is
     * reported once as a failure and not again as a success.
     */
    private boolean isError;

    static {
        // Each method here first asks PatchProxy whether a replacement is registered; if so,
        // accessDispatch runs it and the original body is skipped, otherwise the normal code below
        // runs.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cf74803abe0557a5a52b467dd1f8d127", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cf74803abe0557a5a52b467dd1f8d127", new Class[0], Void.TYPE);
        } else {
            initJoinPoints();
        }
    }

    // 为 onClick 的切面调用准备连接点信息
    private static void initJoinPoints() {
        // Describes onClick as a public void method of this class taking one View named v, so
        // AspectHandler receives a full signature for each click.
        Factory factory = new Factory("UnionPayVerifyActivity.java", UnionPayVerifyActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.meituan.fd.xiaodai.ocr.ui.UnionPayVerifyActivity",
                        "android.view.View", "v", "", "void"), 268);
    }

    public UnionPayVerifyActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42fd8fdd73777f45607f52b6cb767e4c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42fd8fdd73777f45607f52b6cb767e4c", new Class[0], Void.TYPE);
            return;
        }
        // Must exist before onCreate because onDestroy clears it even when onCreate finished
        // early.
        handler = new Handler();
        isError = false;
        // Finishing is wrapped in a Runnable so the same instance can be removed and re-posted,
        // which restarts the delay instead of queueing several finishes.
        jumpTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41b4b5444d2cc1a2b7efe299354c7d20", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41b4b5444d2cc1a2b7efe299354c7d20", new Class[0], Void.TYPE);
                    return;
                }
                finish();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "33b5653376ca8294fbf4c547cb7b9d47", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "33b5653376ca8294fbf4c547cb7b9d47", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Every input comes from the launch Uri's query string; with no Uri there is nothing to
        // load, so the activity closes at once.
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        loadUrl = uri.getQueryParameter("url");
        rules = uri.getQueryParameter("rules");
        redirect = uri.getQueryParameter("redirect");
        Log.d(TAG, "加载地址:" + loadUrl);
        Log.d(TAG, "规则:" + rules);
        Log.d(TAG, "目标地址:" + redirect);
        // Both the start page and the callback base are required; rules may be empty.
        if (TextUtils.isEmpty(loadUrl) || TextUtils.isEmpty(redirect)) {
            finish();
            return;
        }
        // Only plain web URLs are loaded; a value such as a file or custom-scheme URL closes the
        // activity before any view is set up.
        if (!URLUtil.isHttpUrl(loadUrl) && !URLUtil.isHttpsUrl(loadUrl)) {
            finish();
            return;
        }

        txt_close = (TextView) findViewById(R.id.txt_close);
        img_back = (ImageView) findViewById(R.id.img_back);
        // Title bar colours and the back icon come from the shared theme, so this screen matches
        // the host app's styling.
        ThemeConfig config = AppConfigManager.getInstance().getThemeConfig();
        txt_close.setTextColor(config.getTitleTextColor());
        img_back.setImageResource(config.getImgBack());
        findViewById(R.id.title_layout).setBackgroundColor(config.getTitleBackgroundColor());

        txt_close.setOnClickListener(this);
        img_back.setOnClickListener(this);

        if (!TextUtils.isEmpty(rules)) {
            pattern = Pattern.compile(rules);
        }
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes any object registered under this name from the page's JavaScript scope
            // before content loads.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        setupWebSettings(mWebView.getSettings());
        mWebView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "449a39081802d16c963b602fe02ffd56", 4611686018427387904L, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "449a39081802d16c963b602fe02ffd56", new Class[]{WebView.class, String.class}, Void.TYPE);
                    return;
                }
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished:" + url);
                // Only the start page counts; with no error seen it is reported with 200, and
                // isError is reset so a later reload starts clean.
                if (loadUrl.equals(url)) {
                    if (!isError) {
                        reportCat(url, 200, "成功");
                    }
                    isError = false;
                }
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, java.lang.String url) {
                if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "f1e86817199ab98ea3f343991b0ef8bc", 4611686018427387904L, new Class[]{WebView.class, String.class}, WebResourceResponse.class)) {
                    return (WebResourceResponse) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "f1e86817199ab98ea3f343991b0ef8bc", new Class[]{WebView.class, String.class}, WebResourceResponse.class);
                }
                Log.d(TAG, "拦截请求:" + url);
                // Checks rules instead of pattern because pattern is only compiled when rules is
                // non-empty.
                if (!TextUtils.isEmpty(rules)) {
                    //匹配拦截
                    if (pattern.matcher(url).find()) {
                        //匹配到链接，获取后续的参数
                        unionPayUrl = url;
                        Log.d(TAG, "正则匹配:" + url);
                        String callbackUrl;
                        if (redirect.contains("?")) {
                            callbackUrl = redirect + "&originUrl=" + URLEncoder.encode(unionPayUrl);
                        } else {
                            callbackUrl = redirect + "?originUrl=" + URLEncoder.encode(unionPayUrl);
                        }
                        Log.d(TAG, "url:" + callbackUrl);
                        ResultEvent resultEvent = new ResultEvent();
                        resultEvent.url = callbackUrl;
                        EventBus.getDefault().post(resultEvent);
                        //拦截请求后延时关闭页面
                        handler.removeCallbacks(jumpTask);
                        handler.postDelayed(jumpTask, 300);
                    }
                }
                // The request is never blocked; matching only observes it and lets the WebView
                // load it normally.
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "29036fa646c1ede7cf09293796503c8d", 4611686018427387904L, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "29036fa646c1ede7cf09293796503c8d", new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d(TAG, "onReceivedError:" + errorCode + "," + description + "," + failingUrl);
                if (loadUrl.equals(failingUrl)) {
                    isError = true;
                    // WebView error codes are negative, so subtracting 600 moves them into a
                    // separate range: an error of -2 is logged as -602.
                    reportCat(failingUrl, errorCode - 600, description);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (PatchProxy.isSupport(new Object[]{view, handler, error}, this, changeQuickRedirect, false, "0754279e7efb790a9338f6ecc06782ee", 4611686018427387904L, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, handler, error}, this, changeQuickRedirect, false, "0754279e7efb790a9338f6ecc06782ee", new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE);
                } else {
                    // Cancelling refuses the certificate and stops that load; when it was the
                    // start page, the SslError primary error code is logged instead of a page
                    // code.
                    handler.cancel();
                    Log.d(TAG, "onReceivedSslError:");
                    if (loadUrl.equals(error.getUrl())) {
                        isError = true;
                        reportCat(error.getUrl(), error.getPrimaryError(), "ssl安全认证");
                    }
                }
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (PatchProxy.isSupport(new Object[]{view, title}, this, changeQuickRedirect, false, "4e8ec4ac43c1aea2a858b307e00886e0", 4611686018427387904L, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, title}, this, changeQuickRedirect, false, "4e8ec4ac43c1aea2a858b307e00886e0", new Class[]{WebView.class, String.class}, Void.TYPE);
                    return;
                }
                super.onReceivedTitle(view, title);
                // The title view may be absent, so the page title is shown only when there is a
                // view for it.
                if (txtTitle != null) {
                    txtTitle.setText(title);
                }
            }
        });

        // Loads only after the clients are attached, so the first request and the first finish
        // already go through the handlers above.
        mWebView.loadUrl(loadUrl);

    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaodai_h5_activity_union_pay_verify;
    }

    private Runnable jumpTask;

    /**
     * Writes url, code and description as three newline-separated lines to ErrorLogger under this
     * class, for both success (code 200) and failure.
     */
    private void reportCat(String url, int errorCode, String description) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(errorCode), description}, this, changeQuickRedirect, false, "00e473cf3184820d90511413f8584c83", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(errorCode), description}, this, changeQuickRedirect, false, "00e473cf3184820d90511413f8584c83", new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("url:").append(url).append("\n");
        sb.append("code:").append(errorCode).append("\n");
        sb.append("description:").append(description).append("\n");
        ErrorLogger.log(this.getClass(), sb.toString());
    }

    /**
     * Returns 8 for an https URL and 0 for anything else, including http; the isHttpUrl check
     * cannot be true at the same time as isHttpsUrl.
     */
    public static int getTunnel(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "a12abd930ec2d9b95f22062cb65fa721", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "a12abd930ec2d9b95f22062cb65fa721", new Class[]{String.class}, Integer.TYPE);
        }
        int tunnel = 0;
        if (!URLUtil.isHttpUrl(url) && URLUtil.isHttpsUrl(url)) {//不是http而是https的链接
            tunnel = 8;
        }
        return tunnel;
    }

    /**
     * 将 http/https 链接转换为 titansx 协议
     */
    public static String formatTitansXCommand(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "e9312f757465494b696e39fe07a7ba13", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "e9312f757465494b696e39fe07a7ba13", new Class[]{String.class}, String.class);
        }

        if (!TextUtils.isEmpty(url)) {
            if (URLUtil.isHttpUrl(url)) {
                url = "titansx" + url.substring(4);
            } else if (URLUtil.isHttpsUrl(url)) {
                url = "titansx" + url.substring(5);
            }
        }

        return url;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd605ac9e4c5fc8ad42cf355ee9eef34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd605ac9e4c5fc8ad42cf355ee9eef34", new Class[0], Void.TYPE);
            return;
        }
        // Removes the pending jumpTask first, so a close scheduled by an interception cannot call
        // finish on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // mWebView is still null when onCreate finished early, so teardown only calls the
        // superclass.
        if (mWebView == null) {
            super.onDestroy();
            return;
        }
        // The WebView is detached from its parent before destroy so the view tree no longer holds
        // it; the field is nulled afterwards so nothing reuses the destroyed instance.
        ViewParent parentView = mWebView.getParent();
        if (parentView != null) {
            ((ViewGroup) parentView).removeView(mWebView);
        }
        mWebView.destroy();
        mWebView.removeAllViews();
        mWebView = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        try {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "82bc5fce4a6ea7e0ef4b6ac2ef40fadc", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "82bc5fce4a6ea7e0ef4b6ac2ef40fadc", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Every click is handed to AspectHandler with its join point before this screen's own
            // handling runs.
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectHandler.getInstance().handleClick(point, v);
            // Close leaves the screen at once, while the back icon steps back through the page's
            // history first.
            if (v.getId() == R.id.txt_close) {
                finish();
            } else if (v.getId() == R.id.img_back) {
                h5GoBack();
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets any Throwable leave onClick unchanged without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "588b271def46330886fe1561bd598196", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "588b271def46330886fe1561bd598196", new Class[0], Void.TYPE);
            return;
        }
        // Records the back press before navigating, so it is counted whether the WebView goes back
        // or the activity finishes.
        goBackStat();
        h5GoBack();
    }

    private void h5GoBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57dd96f6283a9092a2aa71853efe701a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57dd96f6283a9092a2aa71853efe701a", new Class[0], Void.TYPE);
            return;
        }
        // History is used before closing: with pages to return to, one back step is taken, and
        // only at the first page does back close the activity.
        if (mWebView.canGoBack()){
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebSettings(WebSettings mWebSettings) {
        if (PatchProxy.isSupport(new Object[]{mWebSettings}, this, changeQuickRedirect, false, "b24732191d003e684e7ffc25538b9432", 4611686018427387904L, new Class[]{WebSettings.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mWebSettings}, this, changeQuickRedirect, false, "b24732191d003e684e7ffc25538b9432", new Class[]{WebSettings.class}, Void.TYPE);
            return;
        }
        // Zoom is off and form data and passwords are not stored by the WebView.
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);

        mWebSettings.setSaveFormData(false);
        mWebSettings.setSavePassword(false);

        mWebSettings.setAllowFileAccess(true);
        // this enables support for the viewport HTML meta tag which allows a web
        // page to control the way it is displayed.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        mWebSettings.setLoadsImagesAutomatically(true);
        // Scripts, DOM storage, the database and the app cache are all on, with the database and
        // cache stored under "webview" in the app's own directories.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // HTML5 API flags
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDatabasePath(getApplicationContext().getDatabasePath("webview").getAbsolutePath());
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath() + java.io.File.separator
                + "webview");
        // LOAD_DEFAULT follows normal HTTP caching headers.
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // HTML5 configuration settings.
        mWebSettings.setGeolocationEnabled(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            Class<?> clazz = mWebSettings.getClass();
            Method method;
            try {
                // Looked up by reflection; a missing method or a failed call is caught and logged,
                // and the remaining settings are still applied.
                method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(mWebSettings, true);
                }
            } catch (Exception e) {
                ErrorLogger.log(this.getClass(), e);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, https pages are not allowed to load http sub-resources.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
            try {
                // Lets page media start without a tap; any failure is logged and ignored.
                mWebSettings.setMediaPlaybackRequiresUserGesture(false);
            } catch (Exception e) {
                ErrorLogger.log(this.getClass(), e);

            }
        }
    }

    /**
     * 获取webview内容截图
     */
    public Bitmap getCaptureWebview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8dfd82473fe463f195cceda59018ae71", 4611686018427387904L, new Class[0], Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8dfd82473fe463f195cceda59018ae71", new Class[0], Bitmap.class);
        }
        // Height covers the whole scaled content, not just the visible part: scale 2.0 and content
        // height 1500 give a 3000-pixel-tall bitmap.
        int captureHeight = (int) (mWebView.getScale() * mWebView.getContentHeight());

        // RGB_565 stores 2 bytes per pixel with no alpha; before layout the width is 0, and
        // createBitmap rejects a zero width or height.
        Bitmap webviewCapture = Bitmap.createBitmap(mWebView.getWidth(), captureHeight, Bitmap.Config.RGB_565);
        Canvas webviewCaptureCanvas = new Canvas(webviewCapture);
        mWebView.draw(webviewCaptureCanvas);

        return webviewCapture;
    }

    // 不声明受检异常地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts any
        // Throwable here; the method always throws and never returns.
        throw (T) thrown;
    }

}
