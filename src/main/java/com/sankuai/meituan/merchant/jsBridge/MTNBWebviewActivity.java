/*
 * Hosts a web page in a WebView tied to a JsBridge, and handles back, close, file uploads and
 * state restore. onCreate restores or creates the bridge and attaches clients and listeners. It
 * then loads one of three URLs: a saved URL, the url extra, or a URL taken from the query of the
 * intent's data. For the listed domains it appends common query parameters. Back walks a history
 * list filled by the touch listener, unless a JS back function is set. Photo and file choices come
 * back through onActivityResult, and deliverResult answers the pending upload callback and then
 * clears it.
 */
package com.sankuai.meituan.merchant.jsBridge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.meituan.android.mtnb.JsBridge;
import com.meituan.android.mtnb.MTNB;
import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AppGlobals;
import com.sankuai.meituan.merchant.deal.DealListActivity;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.meituan.merchant.poicreate.SearchToSelectPOIActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import unnamed.BillsApi;
import unnamed.DeviceConfig;
import unnamed.FileUtils;
import com.sankuai.merchant.platform.utils.LogUtils2;
import unnamed.PhotoPicker;
import unnamed.ScoreFormatter;

public class MTNBWebviewActivity extends BaseActivity {
    @InjectView(R.id.webview)
    WebView mWebView;
    @InjectView(R.id.load)
    LoadView mLoad;
    @InjectView(R.id.title)
    TextView mTitleTv;
    @InjectView(R.id.close)
    View mClose;
    @InjectView(R.id.btn_fuction)
    TextView mFn;

    /**
     * Request codes that tell results apart: pickFromAlbum starts with photoRequestCode and
     * takePhoto with albumRequestCode. fileChooserRequestCode is checked in onActivityResult for a
     * plain file result.
     */
    int photoRequestCode = 0x1001;
    int albumRequestCode = 0x1002;
    int fileChooserRequestCode = 0x1003;
    /**
     * uploadCallback takes a single URI and uploadCallbacks takes an array. deliverResult answers
     * the first non-null one and clears it, and onActivityResult drops results when both are null.
     */
    ValueCallback<Uri> uploadCallback;
    ValueCallback<Uri[]> uploadCallbacks;
    Dialog photoDialog;

    String pageTitle;
    /**
     * Names of JS functions that back and close call through a javascript: URL in place of their
     * default handling. customBack and customClose set them.
     */
    String backJsFunction;
    String closeJsFunction;
    String webUrl;
    String initialUrl;

    protected JsBridge jsBridge;
    /**
     * Registry key under which onSaveInstanceState parked jsBridge in MTNB. It is null in a
     * freshly created instance.
     */
    String jsBridgeId;

    private boolean needResult;
    private boolean needPhotoComponent;
    public static String EXTRA_NEED_PHOTO_COMPONENT = "need_photo_component";
    private PhotoPicker photoPicker;
    private AlertDialog.Builder photoDialogBuilder;

    Pattern titleSuffixPattern = Pattern.compile("(\\s+\\|)?\\s.+示例商家后台");

    String currentUrl;
    String logTag = "MTNBActivity ";
    //history for back
    ArrayList<String> history = new ArrayList<>();

    // Lets the helper classes of this activity reach its private members
    static void deliverResultTo(MTNBWebviewActivity activity, Uri ret) {
        activity.deliverResult(ret);
    }

    static boolean isFileTooLargeFor(MTNBWebviewActivity activity, String imgFile) {
        return activity.isFileTooLarge(imgFile);
    }

    static void openInternalPageIn(MTNBWebviewActivity activity, Uri target) {
        activity.openInternalPage(target);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.more_webview);

        // Without an intent, nothing is configured and no page loads.
        Intent intent = getIntent();
        if (intent == null) {
            LogUtils2.log("intent null");
            return;
        }

        pageTitle = intent.getStringExtra("title");
        if (ScoreFormatter.isNotEmpty(pageTitle)) {
            mTitleTv.setText(pageTitle);
        }

        // needResult makes finishActivity report RESULT_OK. The photo dialog and picker are built
        // only when the caller asks for them, so photoPicker stays null otherwise.
        needResult = intent.getBooleanExtra("needResult", false);
        needPhotoComponent = intent.getBooleanExtra(EXTRA_NEED_PHOTO_COMPONENT, false);
        if (needPhotoComponent) {
            initPhotoDialog();
        }

        String jsCurrentUrl = null;
        // On recreation, the bridge saved by onSaveInstanceState is taken back out of the registry
        // by its id, along with the URL that was showing.
        if (bundle != null) {
            jsBridge = MTNB.getAndRemoveJsBridge(bundle.getString("JsBridgeID"));
            jsCurrentUrl = bundle.getString("JsCurrentUrl");
        }

        // A fresh bridge is created on first launch, or when no saved bridge is found under the
        // id.
        if (jsBridge == null) {
            jsBridge = new JsBridge();
        }

        jsBridge.setActivity(this);
        jsBridge.setWebView(mWebView);
        mWebView.setWebViewClient(new JsWebViewClient(this));
        mWebView.setWebChromeClient(new JsWebChromeClient(this, jsBridge));
        WebSettings settings = mWebView.getSettings();
        // Caching is disabled, so every load fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setOnTouchListener(new MTNBWebviewActivity$1(this));

        mWebView.setDownloadListener(new MTNBWebviewActivity$2(this));

        // Remote debugging of web content is turned on only for debuggable builds on KITKAT or
        // later, where the API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // A restored URL takes precedence and is loaded as is, without appending the common
        // parameters.
        if (!TextUtils.isEmpty(jsCurrentUrl)) {
            loadUrl(jsCurrentUrl);
            return;
        }

        // Without intent data, the url extra is used. With data, the target comes from
        // extractTargetUrl.
        Uri uri = intent.getData();
        if (uri == null) {
            initialUrl = intent.getStringExtra("url");
            if (!ScoreFormatter.isEmpty(initialUrl)) {
                loadUrl(appendCommonParams(initialUrl));
            } else {
                LogUtils2.log("uri null");
            }
            return;
        }
        String url = extractTargetUrl(uri);
        if (TextUtils.isEmpty(url)) {
            LogUtils2.log("queryUrl null");
        } else {
            loadUrl(appendCommonParams(url));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //call onResume
        try {
            // WebView.onResume is called through reflection, which resumes the WebView paused in
            // onPause. Any lookup or invocation failure is ignored.
            mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        }

        // An id set here means state was saved but this instance was not recreated, since a new
        // instance starts with a null id. The parked bridge is therefore removed from the
        // registry.
        if (!TextUtils.isEmpty(jsBridgeId)) {
            MTNB.getAndRemoveJsBridge(jsBridgeId);
            jsBridgeId = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        //call onPause
        try {
            mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String currentUrl = mWebView.getUrl();
        // A new random id on each save keys the bridge in the registry. Afterwards either onCreate
        // reads it back together with the URL, or onResume drops it.
        jsBridgeId = UUID.randomUUID().toString();
        outState.putString("JsBridgeID", jsBridgeId);
        outState.putString("JsCurrentUrl", currentUrl);
        MTNB.addJsBridge(jsBridgeId, jsBridge);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Results that arrive with no pending upload callback are dropped, photo results included.
        if (uploadCallback == null && uploadCallbacks == null) {
            return;
        }
        Uri ret = null;
        // The photo paths return early because the picker reports through callbacks that call
        // deliverResult. A cancelled result, an unknown code, or a file result without an intent
        // delivers null.
        if (resultCode == RESULT_OK) {
            // pickFromAlbum uses photoRequestCode, so its result goes to handleAlbumResult.
            // takePhoto uses albumRequestCode, so its result goes to handleCameraResult.
            if (requestCode == photoRequestCode) {
                photoPicker.handleAlbumResult(instance, requestCode, resultCode, intent,
                        new MTNBWebviewActivity$3(this, intent));
                return;
            }

            if (requestCode == albumRequestCode) {
                photoPicker.handleCameraResult(instance, requestCode, resultCode, intent,
                        new MTNBWebviewActivity$4(this));
                return;
            }

            if (requestCode == fileChooserRequestCode && intent != null) {
                ret = intent.getData();
            }
        }
        deliverResult(ret);
    }

    /**
     * Returns true, and shows a toast with the size, when the size from FileUtils exceeds 10. An
     * empty or null path also counts as too large, so the caller delivers null. For example, 12.5
     * gives true with the toast, while exactly 10 gives false.
     */
    private boolean isFileTooLarge(String imgFile) {
        if (!TextUtils.isEmpty(imgFile)) {
            final double size = FileUtils.getFileSize(imgFile, 3);
            if (size > 10) {
                MTToast.makeFail(instance, "当前图片文件大小为" + size + "M 大于10M 无法上传").show(Toast.LENGTH_LONG);
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The back key is always consumed and routed to back, so the default back handling never
        // runs.
        if (i == KeyEvent.KEYCODE_BACK) {
            back(null);
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Builds the page URL from the url query parameter of the launch URI, copying ieic, ct_poi and
     * msid across only when they are non-empty. For example, url=P with msid=7 and an empty ct_poi
     * yields P with msid=7 appended. A missing url gives an empty string.
     */
    private String extractTargetUrl(Uri uri) {
        String queryUrl = "";
        if (uri == null || TextUtils.isEmpty(uri.getQueryParameter("url"))) {
            return queryUrl;
        }

        Uri.Builder builder = Uri.parse(uri.getQueryParameter("url")).buildUpon();
        if (!TextUtils.isEmpty(uri.getQueryParameter("ieic"))) {
            builder.appendQueryParameter("ieic", uri.getQueryParameter("ieic"));
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("ct_poi"))) {
            builder.appendQueryParameter("ct_poi", uri.getQueryParameter("ct_poi"));
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("msid"))) {
            builder.appendQueryParameter("msid", uri.getQueryParameter("msid"));
        }
        queryUrl = builder.toString();
        return queryUrl;
    }

    private void loadUrl(String url) {
        LogUtils2.log("url " + url);
        mWebView.loadUrl(url);
    }

    private void initPhotoDialog() {
        photoPicker = new PhotoPicker();
        // The dialog is built once and reused. Its item order must match the indexes the click
        // listener checks: 0 for the camera, 1 for the album.
        photoDialogBuilder = new AlertDialog.Builder(instance);
        photoDialogBuilder.setItems(
                new String[]{"拍照", "从手机相册里选择"},
                new MTNBWebviewActivity$5(this)
        );
        photoDialogBuilder.setOnCancelListener(new MTNBWebviewActivity$6(this));
        photoDialog = photoDialogBuilder.create();
        photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    final void takePhoto() {
        // A null intent from the picker starts nothing.
        Intent photoIntent = photoPicker.createCameraIntent(this, albumRequestCode);
        if (photoIntent != null) {
            startActivityForResult(photoIntent, albumRequestCode);
        }
    }

    final void pickFromAlbum() {
        Intent pickIntent = photoPicker.createAlbumIntent(photoRequestCode);
        if (pickIntent != null) {
            startActivityForResult(pickIntent, photoRequestCode);
        }
    }

    @Override
    public void back(View view) {
        // A registered JS back function takes over entirely. Otherwise the last history entry is
        // loaded and popped, and the activity finishes once the history is empty. For example,
        // history [a, b] loads b and leaves [a].
        if (ScoreFormatter.isNotEmpty(backJsFunction)) {
            mWebView.loadUrl("javascript:" + backJsFunction + "();");
        } else {
            int historySize = this.history.size();
            if(historySize > 0){
                mWebView.loadUrl(this.history.get(historySize-1));
                this.history.remove(historySize-1);
            }else{
                this.finishActivity();
            }
        }
    }

    @OnClick(R.id.close)
    public void close(View view) {
        // Same pattern as back, but without history: either the JS close function runs or the
        // activity finishes.
        if (ScoreFormatter.isNotEmpty(closeJsFunction)) {
            mWebView.loadUrl("javascript:" + closeJsFunction + "();");
        } else {
            this.finishActivity();
        }
    }

    private void deliverResult(Uri ret) {
        // Only one callback is answered per result, the single-URI one first. Each is nulled after
        // use, so a later result cannot reach it again. The array callback gets null, not an empty
        // array, when there is no URI.
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(ret);
            uploadCallback = null;
            return;
        }
        if (uploadCallbacks != null) {
            uploadCallbacks.onReceiveValue(ret == null ? null : new Uri[]{ret});
            uploadCallbacks = null;
        }
    }

    /**
     * Splits on & and keeps only entries whose first = is neither the first nor the last
     * character, so key and value are both non-empty. A later duplicate key overwrites an earlier
     * one, and values are not URL-decoded. For example, a=1&=2&b=&c=3 gives {a=1, c=3}. A null
     * query throws.
     */
    final Map<String, String> parseQuery(String query) {
        Map<String, String> ret = new HashMap<String, String>();
        for (String entry : query.split("&")) {
            int i = entry.indexOf("=");
            if (i > 0 && entry.length() - 1 > i) {
                ret.put(entry.substring(0, i), entry.substring(i + 1, entry.length()));
            }
        }
        return ret;
    }

    @JavascriptInterface
    private void customBack(final String javascript) {
        backJsFunction = javascript;
    }

    @JavascriptInterface
    private void customClose(final String javascript) {
        closeJsFunction = javascript;
    }

    @JavascriptInterface
    private void action(final String what) {
        //除了这两种其他的js 支持不了
        if (what.equals("back") || what.equals("close")) {
            this.finishActivity();
        }
    }

    private void finishActivity() {
        // RESULT_OK is set only when the caller asked for a result; otherwise the activity keeps
        // its default result.
        if (this.needResult) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @JavascriptInterface
    private void webUrl(final String what) {
        // openInternalPage passes the stored URL to the POI search screen.
        webUrl = what;
    }

    private void openInternalPage(Uri target) {
        // /poi/add opens only once webUrl is non-blank, and /deal/list opens through
        // startNewActivity. Any other path does nothing.
        if (target.getPath().equals("/poi/add") && !ScoreFormatter.isBlank(webUrl)) {
            Intent intent = new Intent(this, SearchToSelectPOIActivity.class);
            intent.putExtra("webUrl", webUrl);
            startActivity(intent);
        } else if (target.getPath().equals("/deal/list")) {
            Intent intent = new Intent(this, DealListActivity.class);
            startNewActivity(intent, true);
        }
    }

    /**
     * Returns true only for a URL whose host is one of the two domains below, or a subdomain of
     * one. Empty input, or a URL without a host, gives false.
     */
    public static boolean isTrustedHost(String str) {
        boolean host = false;
        if (!TextUtils.isEmpty(str)) {
            Uri uri = Uri.parse(str);
            if (!TextUtils.isEmpty(uri.getHost())) {
                if (isDomainOf(uri.getHost(), "examplemerchant.example") || isDomainOf(uri.getHost(), "examplegroup.example")) {
                    host = true;
                }
            }
        }
        return host;
    }

    private static boolean isDomainOf(String host, String domain) {
        // Lower-casing with Locale.ROOT keeps the check independent of the device locale. The
        // leading dot stops a host that merely ends with the domain text from matching: shop.D
        // matches D, but xD does not.
        String name = host.toLowerCase(Locale.ROOT);
        return name.equals(domain) || name.endsWith("." + domain);
    }

    String appendCommonParams(String url) {
        // URLs on other hosts are returned unchanged, so device and location parameters are added
        // only for the listed domains.
        if (!isTrustedHost(url)) {
            return url;
        }
        List<NameValuePair> commonParams = BillsApi.getCommonParams();
        // uuid, version and plat are added to the list from BillsApi.getCommonParams. location is
        // added only when both saved coordinates are non-blank, joined as lat_lng, for example
        // 31.2_121.5.
        commonParams.add(new BasicNameValuePair("uuid", DeviceConfig.uuid));
        commonParams.add(new BasicNameValuePair("version", String.valueOf("4.6.2")));
        commonParams.add(new BasicNameValuePair("plat", "android"));
        String lat = AppGlobals.prefs.getString("poi_latitude", "");
        String lng = AppGlobals.prefs.getString("poi_longitude", "");
        if (!ScoreFormatter.isBlank(lat) && !ScoreFormatter.isBlank(lng)) {
            commonParams.add(new BasicNameValuePair("location", lat + "_" + lng));
        }
        // The separator depends on whether a query already exists: page?x=1 gains &, and page
        // gains ?. The parameters are URL-encoded as UTF-8.
        url += url.contains("?") ? "&" : "?";
        url += URLEncodedUtils.format(commonParams, "utf-8");
        return url;
    }

}
