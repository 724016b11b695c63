/*
 * Hosts a WebView page wired to a JsBridge. onViewCreated reuses a bridge saved across recreation,
 * attaches it to the activity and web view, installs the web view clients and then loads the start
 * url; for trusted hosts it first adds login, device and location query parameters. Page scripts
 * drive the fragment through the JsViewListener callbacks and the @JavascriptInterface methods,
 * which set titles, custom back and close functions, and a url for routing. onBackAction pops a
 * small in-fragment url history before finishing the activity. File chooser requests are answered
 * through one of two pending ValueCallback fields, filled from camera, gallery or other picker
 * results.
 */
package com.sankuai.meituan.merchant.jsBridge.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.InjectView;

import com.meituan.android.mtnb.JsBridge;
import com.meituan.android.mtnb.MTNB;
import com.sankuai.meituan.merchant.BaseFragment;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AccountManager;
import com.sankuai.meituan.merchant.data.Analytics;
import com.sankuai.meituan.merchant.data.AppPreferences;
import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.deal.DealListActivity;
import com.sankuai.meituan.merchant.jsBridge.MTNBWebviewActivity;
import com.sankuai.meituan.merchant.jsBridge.headeraction.model.RightItemData;
import com.sankuai.meituan.merchant.jsBridge.headeraction.model.SegmentData;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.meituan.merchant.mylib.OnSegmentClickListener;
import com.sankuai.meituan.merchant.poicreate.SearchToSelectPOIActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import unnamed.AppEnv;
import unnamed.DeviceInfo;
import unnamed.FileUtils;
import unnamed.IconItem;
import unnamed.ImageChooser;
import unnamed.ImageInfo;
import unnamed.ImageResultCallback;
import unnamed.JsViewListener;
import unnamed.LogUtils;
import unnamed.StringUtils;

public class NativeBridgeWebViewFragment extends BaseFragment implements WebViewActionListener, JsViewListener {

    /**
     * Matches an optional whitespace-and-pipe prefix, one whitespace character, then any text
     * ending with the fixed suffix.
     */
    static final Pattern TITLE_PATTERN = Pattern
            .compile("(\\s+\\|)?\\s.+美团商家后台");

    public JsBridge getJsBridge() {
        return jsBridge;
    }

    @InjectView(R.id.bridge_webView)
    WebView mBridgeWebView;
    /**
     * May be an instance recovered from MTNB in restoreState rather than a new one.
     */
    JsBridge jsBridge;
    @InjectView(R.id.bridge_load)
    LoadView mBridgeLoad;
    @InjectView(R.id.webview_actionbar)
    WebViewActionBar mWebviewActionbar;

    /**
     * Names of page JavaScript functions set by customBack and customClose; when set, back and
     * close run them instead of the default handling.
     */
    String customBackFunction, customCloseFunction;
    Dialog photoDialog;
    /**
     * Pending chooser callbacks, one single-Uri and one multi-Uri; onFileChosen answers whichever
     * is set and then clears it.
     */
    ValueCallback<Uri> filePathCallback;
    ValueCallback<Uri[]> filePathCallbacks;

    String currentPageUrl;
    /**
     * Stack of urls pushed by onDealSwitch and popped by onBackAction.
     */
    ArrayList<String> urlHistory = new ArrayList<>();
    FragmentHandler fragmentHandler = new FragmentHandler(this);
    /**
     * Key under which saveBridgeState parked jsBridge in MTNB; clearJsBridge resets it to null.
     */
    private String jsBridgeId;
    private String url;
    /**
     * 是否需要OK结果
     */
    private boolean needResult;
    private boolean showToolbar;
    private ImageChooser imageChooser;
    /**
     * Set by the page through the webUrl JavaScript method and passed on by the /poi/add route.
     */
    private String webUrl;
    /**
     * Read from the intent in setupDealSwitch; when empty, no switch is added and onDealSwitch
     * loads nothing.
     */
    private String dealUrl;
    /**
     * Last non-empty title, reapplied in onHiddenChanged.
     */
    CharSequence title;


    public static NativeBridgeWebViewFragment newInstance(Bundle bundle) {
        NativeBridgeWebViewFragment fragment = new NativeBridgeWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.native_bridge_webview);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: restoreState must run before initJsBridge so a saved bridge is reused
        // instead of replaced, initWebView hands that bridge to its chrome client, and the start
        // url loads only after the clients are installed.
        restoreState(savedInstanceState);
        initActionBar();
        initJsBridge();
        initWebView();
        initFromIntent();
    }

    private void initActionBar() {
        mWebviewActionbar.setWebviewAction(this);
    }

    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            jsBridge = MTNB.getAndRemoveJsBridge(savedInstanceState.getString("JsBridgeID"));
            url = savedInstanceState.getString("JsCurrentUrl");
        }
    }

    private void initFromIntent() {
        try {
            Intent intent = getActivity().getIntent();
            url = intent.getStringExtra("url");
            // The intent extra takes precedence; the fragment arguments are the fallback.
            if (url == null) {
                url = getArguments().getString("url");
            }
            needResult = intent.getBooleanExtra("needResult", false);
            // showToolbar comes from the arguments rather than the intent, and defaults to false.
            showToolbar = getArguments().getBoolean("show_toolbar", false);
            loadInitialUrl();
            if (showToolbar) {
                mWebviewActionbar.show();
            } else {
                mWebviewActionbar.hide();
            }

            // Only a NativeBridgeWebViewActivity host gets a back callback; other hosts get none.
            if (getActivity() != null && getActivity() instanceof NativeBridgeWebViewActivity) {
                NativeBridgeWebViewActivity activity = (NativeBridgeWebViewActivity) getActivity();
                activity.setBackCallback(hashCode(), new FragmentBackCallback(this));
            }
            setupDealSwitch(intent);
        } catch (Exception e) {
            LogUtils.error("explored page ,maybe being attacked");
        }
    }

    /**
     * 目前url有两种情况
     * 1.一种是h5的url，这时直接加上公共参数后加载
     * 2.另一种从intent data的url参数中取出h5 url，然后加载
     * 公共参数只加给可信域名的url（MTNBWebviewActivity.isTrustedHost）
     */
    protected void loadInitialUrl() {
        Intent intent = getActivity().getIntent();
        if (isHttpUrl(url)) {
            // The argument title is used only when the intent carries no title extra.
            if (intent.getStringExtra("title") == null) {
                setTitleText(getArguments().getString("title"));
            }
            loadUrl(appendCommonParams(url));
        } else {
            Uri data = intent.getData();
            // buildUrlFromUri returns an empty string when data has no url parameter, so nothing
            // is loaded in that case.
            if (data != null && !TextUtils.isEmpty(buildUrlFromUri(data))) {
                loadUrl(appendCommonParams(buildUrlFromUri(data)));
            }
        }
    }

    private void setTitleText(CharSequence title) {
        // Empty titles are ignored, so the stored title and both bars keep their previous text.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
            mWebviewActionbar.setMidTitle(title);
            if (findTitleView() != null) {
                findTitleView().setText(title);
            }
        }
    }

    private boolean isHttpUrl(String url) {
        // A prefix test: both http and https urls start with "http", and null returns false.
        return url != null && (url.startsWith("http") || url.startsWith("https"));
    }

    private void setupDealSwitch(Intent intent) {
        dealUrl = intent.getStringExtra("dianping_deal_url");
        // The switch is added only when the intent has a non-empty deal url and the fragment is
        // still attached.
        if (!TextUtils.isEmpty(dealUrl) && getActivity() != null){
            TextView textView = new TextView(getActivity());
            textView.setTextColor(getResources().getColor(R.color.text_white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.titlebar_func_textSize));
            textView.setText("切换点评");
            mWebviewActionbar.setRightView(textView, dealSwitchListener);

            // findFunctionButton returns the host activity's button only when the host title bar
            // is shown and this fragment's toolbar is hidden; both buttons call onDealSwitch.
            TextView tv = findFunctionButton();
            if (tv != null) {
                tv.setVisibility(View.VISIBLE);
                tv.setText("切换点评");
                tv.setOnClickListener(dealSwitchListener);
            }
        }
    }

    protected void initWebView() {
        mBridgeWebView.setWebChromeClient(new BridgeWebChromeClient(this, jsBridge));
        mBridgeWebView.setWebViewClient(new BridgeWebViewClient(this));
        mBridgeWebView.setOnTouchListener(new WebViewTouchListener(this));
        mBridgeWebView.setDownloadListener(new WebViewDownloadListener(this));
        // Remote debugging of web contents is turned on only on KitKat or newer in debug builds;
        // the setting is static and applies to every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppEnv.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }


    protected void initJsBridge() {
        // A new bridge is created only when restoreState did not recover one; the activity, web
        // view and listener are set either way, so a recovered bridge points at the current ones.
        if (jsBridge == null) {
            jsBridge = new JsBridge();
        }
        jsBridge.setActivity(getActivity());
        jsBridge.setWebView(mBridgeWebView);
        jsBridge.setJsViewListener(this);
    }


    protected String buildUrlFromUri(Uri uri) {
        // Example: data with url=P, ieic=a and an empty msid yields P with ieic=a appended; ieic,
        // ct_poi and msid are copied only when non-empty.
        if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("url"))) {
            Uri.Builder ub = Uri.parse(uri.getQueryParameter("url")).buildUpon();
            if (!TextUtils.isEmpty(uri.getQueryParameter("ieic"))) {
                ub.appendQueryParameter("ieic", uri.getQueryParameter("ieic"));
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("ct_poi"))) {
                ub.appendQueryParameter("ct_poi", uri.getQueryParameter("ct_poi"));
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("msid"))) {
                ub.appendQueryParameter("msid", uri.getQueryParameter("msid"));
            }
            return ub.toString();
        } else {
            return "";
        }
    }

    protected String appendCommonParams(String url) {
        // Parameters are added only to non-empty urls whose host MTNBWebviewActivity.isTrustedHost
        // accepts; any other url is returned unchanged.
        if (!TextUtils.isEmpty(url) && MTNBWebviewActivity.isTrustedHost(url)) {
            List<BasicNameValuePair> qparams = new ArrayList<>();
            BizAccData bizAcceptable = AccountManager.getBizAccData();
            qparams.add(new BasicNameValuePair("bizlogintoken", bizAcceptable.getToken()));
            qparams.add(new BasicNameValuePair("tokensource", "ecomapp"));
            qparams.add(new BasicNameValuePair("uuid", DeviceInfo.uuid));
            qparams.add(new BasicNameValuePair("version", String.valueOf("4.9")));
            qparams.add(new BasicNameValuePair("plat", "android"));
            String latitude = AppPreferences.prefs.getString("poi_latitude", "");
            String longitude = AppPreferences.prefs.getString("poi_longitude", "");
            // location is sent only when both stored coordinates are non-empty, in the form
            // latitude_longitude.
            if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
                qparams.add(new BasicNameValuePair("location", latitude + "_" + longitude));
            }
            // The encoded pairs are joined with & when the url already has a query and with ?
            // otherwise; a url ending in ?a=1 gains &bizlogintoken=... after a=1.
            url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(qparams, "utf-8");
        }
        return url;
    }

    private void loadUrl(String url) {
        // Skips empty urls and does nothing once onDestroyView has released the web view.
        if (mBridgeWebView != null && !TextUtils.isEmpty(url)) {
            mBridgeWebView.loadUrl(url);
            LogUtils.debug("url " + url);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveBridgeState(outState);
    }

    protected void saveBridgeState(Bundle outState) {
        String currentLoadUrl = mBridgeWebView.getUrl();
        // Each save uses a fresh UUID. The bridge is parked in MTNB under it and the id goes into
        // the bundle, so restoreState can take the same object back after recreation; if the
        // fragment resumes instead, onResume removes it through clearJsBridge.
        jsBridgeId = UUID.randomUUID().toString();
        outState.putString("JsBridgeID", jsBridgeId);
        outState.putString("JsCurrentUrl", currentLoadUrl);
        MTNB.addJsBridge(jsBridgeId, jsBridge);
    }


    private void finishPage() {
        // The isFinishing check keeps a second call from finishing again; RESULT_OK is set only
        // when the caller asked for a result.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (needResult) {
                getActivity().setResult(Activity.RESULT_OK);
            }
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // With no pending chooser callback there is nothing to answer, so the result is dropped.
        if (filePathCallback == null && filePathCallbacks == null) {
            return;
        }
        Uri result = null;
        // Any non-OK result leaves result null, which onFileChosen delivers as a cancellation.
        if (resultCode == Activity.RESULT_OK) {
            // 4097 and 4098 are the request codes used by openGallery and openCamera. ImageChooser
            // delivers their results later through the callback, hence the early returns.
            if (requestCode == 4097) {
                imageChooser.onGalleryResult(getActivity(), requestCode, resultCode, intent, new ImageResultCallback() {
                    @Override
                    public void onResult(ImageInfo imageInfo) {
                        // A file over the size limit, or one with an empty path, is answered with
                        // null.
                        if (!isFileTooLarge(imageInfo.getPath())) {
                            Uri result = intent.getData();
                            onFileChosen(result);
                        } else {
                            onFileChosen(null);
                        }
                    }
                });
                return;
            } else if (requestCode == 4098) {
                imageChooser.onCameraResult(getActivity(), requestCode, resultCode, intent, new ImageResultCallback() {
                    @Override
                    public void onResult(ImageInfo imageInfo) {
                        if (!isFileTooLarge(imageInfo.getPath())) {
                            Uri result = Uri.fromFile(new File(imageInfo.getPath()));
                            onFileChosen(result);
                        } else {
                            onFileChosen(null);
                        }
                    }

                });
                return;
            } else if (requestCode == 4099) {
                // For 4099, the returned intent's data is passed on without a size check.
                result = intent == null ? null : intent.getData();
            }
        }
        onFileChosen(result);
    }

    final void openCamera() {
        // Needs imageChooser from showImageChooser; any failure, including a null chooser, ends in
        // the error toast.
        try {
            startActivityForResult(imageChooser.getCameraIntent(getActivity(), 4098),
                    4098);
        } catch (Exception e) {
            LogUtils.error(e);
            MTToast.error(getActivity(), "启动相机失败").show();
        }
    }

    final void openGallery() {
        try {
            startActivityForResult(imageChooser.getGalleryIntent(4097),
                    4097);
        } catch (Exception e) {
            LogUtils.error(e);
            MTToast.error(getActivity(), "启动图库失败").show();
        }

    }

    private void onFileChosen(Uri result) {
        // Answers at most one callback and clears it, so a later result is not delivered twice;
        // the single-Uri callback wins when both are set. A null result reaches the multi-Uri
        // callback as a null array, not an empty one.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        } else if (filePathCallbacks != null) {
            filePathCallbacks.onReceiveValue(result == null ? null : new Uri[] {result});
            filePathCallbacks = null;
        }
    }


    final Map<String, String> parseQuery(String queryStr) {
        // Example: "a=1&b=&=c&d&a=2" yields only a=2, because parts with no key, no value or no =
        // are skipped and a repeated key keeps its last value. Only the first = splits, so a value
        // may itself contain =.
        Map<String, String> queryMap = new HashMap<>();
        String[] kvs = queryStr.split("&");
        for (String kv : kvs) {
            int pos = kv.indexOf("=");
            if (pos > 0 && kv.length() - 1 > pos) {
                queryMap.put(kv.substring(0, pos), kv.substring(pos + 1, kv.length()));
            }
        }
        return queryMap;
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    private void customBack(String function) {
        customBackFunction = function;
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    private void customClose(String function) {
        customCloseFunction = function;
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    private void action(String act) {
        // Both "back" and "close" finish the page; any other action string is ignored.
        if (act.equals("back")) {
            finishPage();
        } else if (act.equals("close")) {
            finishPage();
        }
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    private void webUrl(String webUrl) {
        this.webUrl = webUrl;
    }


    protected void handleUriRoute(Uri uri) {
        // Only two paths are routed: /poi/add also needs a webUrl from the page and passes it on
        // with intent_from_code 2, while /deal/list opens the deal list; any other path does
        // nothing.
        if (uri.getPath().equals("/poi/add") && !StringUtils.isEmpty(webUrl)) {
            Intent intent = new Intent(getActivity(), SearchToSelectPOIActivity.class);
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("intent_from_code", 2);
            startActivity(intent);
        } else if (uri.getPath().equals("/deal/list")) {
            Intent intent = new Intent(getActivity(), DealListActivity.class);
            getActivity().startActivity(intent);
        }
    }

    final void showImageChooser() {
        // A new ImageChooser for each dialog; openCamera, openGallery and onActivityResult all use
        // this instance.
        imageChooser = new ImageChooser();
        String takePhoto = "拍照";
        String fromGallery = "从手机相册里选择";

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setItems(new String[] {takePhoto, fromGallery}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        openCamera();
                    } else if (which == 1) {
                        openGallery();
                    }
                }
            });
        // Cancelling the dialog answers the pending callback with null, so it is released.
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onFileChosen(null);
                }
            });
        photoDialog = dialogBuilder.create();
        photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    final boolean isFileTooLarge(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // Values above 10.0 are rejected with a toast that shows the measured size.
            double file_size = FileUtils.getFileSize(filePath, 3);
            if (file_size > 10.0) {
                MTToast.error(getActivity(),
                        "当前图片文件大小为" + file_size + "M 大于10M 无法上传")
                        .show(1);
                return true;
            }
            return false;
        }
        // an empty path is treated as not uploadable
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // WebView's onPause is looked up and invoked by reflection; a missing method or a
            // failing call is ignored.
            Method method = mBridgeWebView.getClass().getMethod("onPause");
            method.invoke(mBridgeWebView);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException ignored) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Method method = mBridgeWebView.getClass().getMethod("onResume");
            method.invoke(mBridgeWebView);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException ignored) {
        }
        // Resuming without recreation means the bridge parked by saveBridgeState is no longer
        // needed, so it is removed from MTNB.
        clearJsBridge();
    }

    protected void clearJsBridge() {
        // jsBridgeId is non-empty only between saveBridgeState and this call; otherwise nothing
        // happens.
        if (!TextUtils.isEmpty(jsBridgeId)) {
            MTNB.getAndRemoveJsBridge(jsBridgeId);
            jsBridgeId = null;
        }
    }

    @Override
    public void onOpen(String url, String options) {
        if (TextUtils.isEmpty(url)) {
            LogUtils.debug("onOpen url null");
            return;
        }

        // Animation choice: empty options give a right-to-left slide, swipeLeft or slideleft give
        // the same slide, fadeIn gives a 3000 ms fade and swipeRight a left-to-right slide, all
        // matched ignoring case; any other value shows the page with no animation.
        Animation animation = null;
        if (TextUtils.isEmpty(options)) {
            LogUtils.debug("animation url null");
            animation = AnimationUtils.loadAnimation(mBridgeWebView.getContext(), R.anim.js_push_in_r_to_l);
        }
        // The view is hidden while the new url starts loading, then shown again with the chosen
        // animation attached.
        mBridgeWebView.setVisibility(View.GONE);
        mBridgeWebView.loadUrl(url);

        // Default length in milliseconds; only fadeIn changes it.
        int duration = 1000;
        if ("swipeLeft".equalsIgnoreCase(options)
                || "slideleft".equalsIgnoreCase(options)) {
            animation = AnimationUtils.loadAnimation(mBridgeWebView
                            .getContext(),
                    R.anim.js_push_in_r_to_l);
        }
        if ("fadeIn".equalsIgnoreCase(options)) {
            animation = new AlphaAnimation(0.0F, 1.0F);
            duration = 3000;
        }
        if ("swipeRight".equalsIgnoreCase(options)) {
            animation = AnimationUtils.loadAnimation(mBridgeWebView
                            .getContext(),
                    R.anim.js_push_in_l_to_r);
        }

        if (animation == null) {
            LogUtils.debug("onHanderResult translate_in null");
            mBridgeWebView.setVisibility(View.VISIBLE);
            return;
        }
        // setFillAfter keeps the final animated state after the animation ends.
        animation.setFillAfter(true);
        animation.setDuration(duration);
        animation.setDetachWallpaper(true);
        mBridgeWebView.setAnimation(animation);
        mBridgeWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClose(String image) {
        onCloseAction();
    }

    @Override
    public void onSetHtmlTitle(String htmlTitle, final String callback) {
        if (TextUtils.isEmpty(htmlTitle)) {
            LogUtils.debug("onSetHtmlTitle title null");
            return;
        }

        // The title may contain HTML markup, and the parsed Spanned keeps its styling.
        Spanned htmlText = Html.fromHtml(htmlTitle);
        setTitleText(htmlText);
        TextView midTv = mWebviewActionbar.getMidTextView();
        if (midTv != null) {
            // Tapping the middle title runs the page's callback through jsBridge; each call
            // replaces the earlier listener, so only the latest callback fires.
            midTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (jsBridge == null) {
                        LogUtils.debug("onClick jsBridge null");
                        return;
                    }
                    jsBridge.jsResponseCallback(callback);
                }
            });
        }
    }

    @Override
    public void onSetTitle(String title, String callback) {
        setTitleText(title);
    }

    @Override
    public void onSetIcon(List<IconItem> rbs) {
    }

    @Override
    public void onBackAction() {
        // The close button is shown on every back action, on the fragment's bar and also on the
        // host's bar when findCloseButton returns it.
        mWebviewActionbar.showCloseButton();
        if (findCloseButton() != null) {
            findCloseButton().setVisibility(View.VISIBLE);
        }
        // A page-registered back function takes priority. Otherwise, with urlHistory [A, B], the
        // first back loads B, the next loads A, and a third finishes the activity.
        if (!TextUtils.isEmpty(customBackFunction)) {
            loadUrl("javascript:" + customBackFunction + "();");
        } else {
            int urlCount = urlHistory.size();
            if (urlCount > 0) {
                loadUrl(urlHistory.get(urlCount - 1));
                urlHistory.remove(urlCount - 1);
            } else {
                finishPage();
            }
        }
    }

    @Override
    public void onCloseAction() {
        // Follows the back pattern: run the page's close function if one is registered, otherwise
        // finish.
        if (StringUtils.isNotEmpty(customCloseFunction)) {
            loadUrl("javascript:" + customCloseFunction + "();");
        } else {
            finishPage();
        }
    }

    public void setMidSegment(SegmentData[] segmentDatas, OnSegmentClickListener listener) {
        // Does nothing while the action bar field is null.
        if (mWebviewActionbar != null) {
            mWebviewActionbar.setMidSegmentView(segmentDatas, listener);
        }
    }

    public void setRightItem(RightItemData rightData, View.OnClickListener listener) {
        if (mWebviewActionbar != null) {
            mWebviewActionbar.setupRightItem(rightData, listener);
        }
    }


    View.OnClickListener dealSwitchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onDealSwitch();
        }
    };

    final void onDealSwitch() {
        if (mBridgeWebView != null && !TextUtils.isEmpty(dealUrl)) {
            // Pushes currentPageUrl and loads dealUrl only when the top of the history is not
            // already currentPageUrl, so repeated taps on one page add no duplicate entries. The
            // analytics event is recorded on every call.
            if (urlHistory.isEmpty() || !urlHistory.get(urlHistory.size() - 1).equals(currentPageUrl)) {
                loadUrl(dealUrl);
                urlHistory.add(currentPageUrl);
            }
        }
        Analytics.onEvent(Analytics.PROJECT_PREVIEW);
    }

    private boolean isInHostActivity() {
        // True only for a NativeBridgeWebViewActivity host whose own title bar is shown.
        return (getActivity() != null
                && getActivity() instanceof NativeBridgeWebViewActivity
                && ((NativeBridgeWebViewActivity) getActivity()).isTitleBarShown());
    }

    private TextView findTitleView() {
        TextView titleView = null;
        try {
            // The host's view is used only when this fragment's toolbar is hidden; any exception,
            // such as a view of another type failing the cast, is logged and null is returned.
            if (isInHostActivity()
                    && !showToolbar) {
                titleView = (TextView) getActivity().findViewById(R.id.activity_bridge_title);
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }

        return titleView;
    }

    /**
     * Same conditions and failure handling as findTitleView, for the host's function button.
     */
    private TextView findFunctionButton() {
        TextView titleView = null;
        try {
            if (isInHostActivity()
                    && !showToolbar) {
                titleView = ((TextView) getActivity().findViewById(R.id.activity_bridge_btn_function));
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }

        return titleView;
    }

    /**
     * Same conditions and failure handling as findTitleView, for the host's close button.
     */
    private TextView findCloseButton() {
        TextView titleView = null;
        try {
            if (isInHostActivity()
                    && !showToolbar) {
                titleView = ((TextView) getActivity().findViewById(R.id.activity_bridge_close));
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }

        return titleView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the stored title when the fragment is shown again, so the bars show its title;
        // a null title is ignored by setTitleText.
        if (!hidden) {
            setTitleText(title);
        }
    }

    public void showLoading() {
        mBridgeLoad.showLoading(new View[0]);
    }

    public void hideLoading() {
        mBridgeLoad.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, loadUrl and onDealSwitch see null and do nothing.
        mBridgeWebView = null;
    }
}
