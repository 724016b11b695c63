/*
 * Hosts a web page in a fragment built on KNBWebFragment. onCreate installs this class's listeners
 * on the shared knbWebCompat, and onViewCreated picks up the title bar and the WebView. Page
 * events flow into page tracking (ga) and EhPageHelper. URLs pass through
 * NovaAnalyzeParamsListener, which adds a product parameter and stores the result in the url
 * field; onPageFinished also writes that field, and getWebUrl reads it when called off the main
 * thread. File uploads go from NovaOnWebChromeClientListener through CreateChooser to
 * startActivityForResult with REQUEST_FILE_CHOOSE, and onActivityResult answers whichever upload
 * callback was stored, then clears it. Each method first asks PatchProxy whether a replacement is
 * registered on changeQuickRedirect and, if so, returns that result instead of running its own
 * body.
 */
package com.dianping.base.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.ui.ComplexButton;
import com.dianping.titans.ui.TitansUIManager;
import com.dianping.titans.widget.BaseTitleBar;
import com.dianping.widget.view.GAHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.KNBWebFragment;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.listener.AbsOnWebChromeClientListener;
import com.sankuai.meituan.android.knb.listener.AbsOnWebClientListener;
import com.sankuai.meituan.android.knb.listener.NeedWrapUrlListener;
import com.sankuai.meituan.android.knb.listener.OnAnalyzeParamsListener;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityTrace;
import unnamed.EhPageHelper;
import unnamed.WeakBridgeRegistry;
import unnamed.PermissionHelper5;
import unnamed.PermissionUtils6;
import unnamed.StorageManager2;

/**
 * Abstract because subclasses must supply replaceUrlByDebug, which is called only when
 * KNBWebManager reports debug mode.
 */
public abstract class JlaNovaTitansFragment extends KNBWebFragment {

    /**
     * Request code shared by both file-chooser paths; onActivityResult passes any other code to
     * the superclass.
     */
    public static final int REQUEST_FILE_CHOOSE = 3;

    /**
     * Static, so one value is shared by every instance; the PatchProxy.isSupport check at the top
     * of each method reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onViewCreated from knbWebCompat.getTitleBarHost() and null before that, which is
     * why initTitleBarColor and setTitle check it first.
     */
    public BaseTitleBar mTitleBar;
    /**
     * Found by R.id.layout_webview in onViewCreated; loadJs and refreshWebView do nothing while it
     * is null.
     */
    public WebView webView;
    /**
     * Pending callback for the single-Uri chooser path (onFileChooser); onActivityResult answers
     * it and then sets it to null.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback for the multi-Uri path (onShowFileChooser); onActivityResult checks it
     * before mUploadMessage.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Kept so the permission callback can still build the page's content intent after the
     * permission request returns.
     */
    public WebChromeClient.FileChooserParams mFileChooserParams;
    /**
     * File Uri that the last built image-capture intent asks the camera to write to; it is null
     * when no storage directory was available.
     */
    public Uri imageUri;
    @Deprecated
    public String url;
    /**
     * Created in onCreate, or created lazily by loadUrl if onCreate left it unset.
     */
    public NovaAnalyzeParamsListener analyzeParamsListener;

    /**
     * Reads a query parameter from the hosting activity's intent data Uri. Returns "" when the
     * activity, intent or data is missing, and whatever getQueryParameter returns when the key is
     * absent. Callers compare against a literal with equals, so either result counts as "not set".
     */
    private String getSchemeParam(String key) {
        Object[] args = {key};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1780566)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1780566);
        }
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getData() != null) {
            return getActivity().getIntent().getData().getQueryParameter(key);
        }
        return "";
    }

    private void initTitleBarColor() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1396290)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1396290);
            return;
        }
        // getActivity() is called without a check here, so this must run while the fragment is
        // attached, as it does from onViewCreated.
        if (mTitleBar != null) {
            mTitleBar.mButtonRR.setTextColor(getActivity().getResources().getColor(R.color.text_color_orange));
            mTitleBar.mButtonRL.setTextColor(getActivity().getResources().getColor(R.color.text_color_orange));
            mTitleBar.mButtonLL.setTextColor(getActivity().getResources().getColor(R.color.text_color_orange));
            mTitleBar.mButtonLR.setTextColor(getActivity().getResources().getColor(R.color.text_color_orange));
        }
    }

    /**
     * In debug mode, onViewCreated installs this as the analyze-params listener, so its return
     * value replaces the product-tagged URL.
     */
    public abstract String replaceUrlByDebug(String url);

    public void ga() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2272518)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2272518);
            return;
        }
        // Uses the URL from getWebUrl, so a call off the main thread tracks the cached url field
        // instead.
        ga(getWebUrl());
    }

    public void ga(String url) {
        Object[] args = {url};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15669516)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15669516);
            return;
        }
        // Only URLs beginning with "http" are tracked, and only when the host is a NovaActivity,
        // since the tracking data lives on that activity.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        if (getContext() == null || !(getContext() instanceof NovaActivity)) {
            return;
        }
        NovaActivity host = (NovaActivity) getContext();
        // Fills host.gaExtra from the activity's intent data and reports whether the marketing
        // source changed; that flag is passed on to setRequestId.
        boolean marketingSourceChange = GAHelper.instance().getUtmAndMarketingSource(host.gaExtra, host.getIntent().getData());
        GAHelper.instance().setGAPageName(host.getPageName());
        host.gaExtra.url = url;
        // A fresh random UUID is made on every call, so each tracked page start gets its own
        // request id.
        String uuid = UUID.randomUUID().toString();
        GAHelper.instance().setRequestId(getContext(), uuid, host.gaExtra, marketingSourceChange);
    }

    public String getWebUrl() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4693741)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4693741);
        }
        // The web handler is queried only on the main thread. Other threads get the cached url
        // field, which holds the last value set by appendAnalyzeParams or onPageFinished.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return url;
        }
        return knbWebCompat.getWebHandler().getUrl();
    }

    public void loadJs(String url) {
        Object[] args = {url};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11631269)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11631269);
            return;
        }
        if (webView == null) {
            return;
        }

        // From API 23 (M) the script runs through evaluateJavascript, which takes bare script, so
        // the prefix is stripped; for example "javascript:foo()" becomes "foo()". Older versions
        // keep the prefix and use loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (url.startsWith("javascript:")) {
                url = url.substring("javascript:".length());
            }
            webView.evaluateJavascript(url, null);
        } else {
            webView.loadUrl(url);
        }
    }

    public void loadUrl(String url) {
        Object[] args = {url};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13498848)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13498848);
            return;
        }
        // Ensures a listener exists even if onCreate returned before creating one.
        if (this.analyzeParamsListener == null) {
            this.analyzeParamsListener = new NovaAnalyzeParamsListener();
        }
        // Adds product=dpapp when it is missing, and records the result in the url field as a side
        // effect.
        url = this.analyzeParamsListener.appendAnalyzeParams(url);
        getWebHandler().loadUrl(url);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // ActivityTrace.enter and exit bracket the method; the early-return branch calls exit too,
        // so the two calls stay paired.
        ActivityTrace.enter();
        Object[] args = {new Integer(requestCode), new Integer(resultCode), intent};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7772011)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7772011);
            ActivityTrace.exit();
            return;
        }
        if (requestCode != REQUEST_FILE_CHOOSE) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else {
            // The multi-Uri callback is checked first; only if it is absent is the single-Uri
            // callback answered.
            if (this.mUploadCallbackAboveL != null) {
                if (resultCode != Activity.RESULT_OK) {
                    // A null value tells the WebView the chooser was cancelled, so the page's file
                    // input is released.
                    mUploadCallbackAboveL.onReceiveValue(null);
                } else {
                    // RESULT_OK with no data intent or no data Uri means the camera wrote to the
                    // EXTRA_OUTPUT location, so the Uri saved by buildImageCaptureIntent is
                    // returned instead.
                    if (intent == null || intent.getData() == null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                    } else {
                        // Lets the platform pull the Uri or Uris out of the returned intent.
                        mUploadCallbackAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    }
                }
                // Cleared so a later result cannot be delivered to a callback that was already
                // answered.
                mUploadCallbackAboveL = null;
            } else if (mUploadMessage != null) {
                if (resultCode != Activity.RESULT_OK) {
                    mUploadMessage.onReceiveValue(null);
                } else {
                    // Same rule as the multi-Uri path: with no data Uri the saved camera Uri is
                    // used, which is itself null when no storage directory was found.
                    mUploadMessage.onReceiveValue(intent == null || intent.getData() == null ? imageUri : intent.getData());
                }
                mUploadMessage = null;
            }
        }
        ActivityTrace.exit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4230735)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4230735);
            return;
        }
        // The url argument is decoded in place before super.onCreate runs. A missing url makes
        // decode throw, the empty catch swallows it, and the argument is left as it was.
        if (getArguments() != null) {
            try {
                getArguments().putString("url", URLDecoder.decode(getArguments().getString("url")));
            } catch (Exception e) {

            }
        }
        super.onCreate(savedInstanceState);
        // Without intent data on the activity, the activity is finished and none of the listeners
        // below are installed.
        if (getActivity() == null || getActivity().getIntent() == null || getActivity().getIntent().getData() == null) {
            if (getActivity() == null) {
                return;
            }
            getActivity().finish();
            return;
        } else {
            // Replaces the default listeners on knbWebCompat with this class's inner listeners, so
            // URL tagging, page events and file choosing all go through the code below.
            analyzeParamsListener = new NovaAnalyzeParamsListener();
            knbWebCompat.setOnAnalyzeParamsListener(analyzeParamsListener);
            knbWebCompat.setOnWebViewClientListener(new NovaOnWebViewClientListener());
            knbWebCompat.setOnWebChromeClientListener(new NovaOnWebChromeClientListener());
            knbWebCompat.getWebHandler().setBackPerformClickListener(new ComplexButton.PerformClickListener() {
                @Override
                public void onPerformClick(final View view) {
                    // Logs a "back" tap event whenever the title bar's back button performs a
                    // click.
                    GAHelper.instance().contextStatisticsEvent(view.getContext(), "back", null, "tap");
                }
            });
            TitansUIManager manager = new TitansUIManager();
            knbWebCompat.getWebSettings().setUIManager(manager);
            // Disables file-URL access to other file or universal origins for pages in this
            // WebView.
            knbWebCompat.setAllowUniversalAccessFromFileURLs(false);
            knbWebCompat.setAllowFileAccessFromFileURLs(false);
            // The showTitleBar argument defaults to true. Even then, a scheme parameter notitlebar
            // of "1" or "true" hides the bar; for example ...?notitlebar=1 hides it, while
            // notitlebar=0 leaves it shown.
            if (getArguments().getBoolean("showTitleBar", true)) {
                if ("1".equals(getSchemeParam("notitlebar")) || "true".equals(getSchemeParam("notitlebar"))) {
                    knbWebCompat.getWebSettings().invisibleTitleBar();
                }
                return;
            }
            // showTitleBar was explicitly false, so the bar is hidden whatever the scheme says.
            knbWebCompat.getWebSettings().invisibleTitleBar();
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Object[] args = {layoutInflater, viewGroup, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16645145)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16645145);
        }
        View view = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        // The view from the superclass is passed to EhPageHelper.openPage along with the decoded
        // url argument, and the view it returns is the one the fragment uses.
        return EhPageHelper.openPage(getActivity(), view, knbWebCompat, getArguments().getString("url"));
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7697914)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7697914);
            return;
        }
        // The page's EH container holds this screen, so it is dropped from the registry here.
        EhPageHelper.onActivityDestroy(knbWebCompat == null ? null : WeakBridgeRegistry.getByWebView(knbWebCompat.getWebView()));
        super.onDestroy();
        // The wrap-URL listener is static on KNBWebManager and set in onViewCreated during debug
        // mode, so it is cleared here to stop it outliving this fragment.
        if (KNBWebManager.isDebug()) {
            KNBWebManager.setNeedWrapUrlListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Object[] args = {view, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10145733)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10145733);
            return;
        }
        // super.onViewCreated runs first so the title bar host and the layout are available to the
        // lookups below.
        super.onViewCreated(view, savedInstanceState);
        mTitleBar = (BaseTitleBar) knbWebCompat.getTitleBarHost();
        webView = (WebView) view.findViewById(R.id.layout_webview);
        initTitleBarColor();
        if (KNBWebManager.isDebug()) {
            // In debug mode every URL is reported as needing wrapping.
            KNBWebManager.setNeedWrapUrlListener(new NeedWrapUrlListener() {
                @Override
                public boolean needWrapUrl(String str) {
                    return true;
                }
            });
            // This replaces the listener installed in onCreate, so in debug mode neither the
            // product parameter nor the url-field update happens through it.
            knbWebCompat.setOnAnalyzeParamsListener(new OnAnalyzeParamsListener() {
                @Override
                public String appendAnalyzeParams(String url) {
                    return replaceUrlByDebug(url);
                }
            });
        }
    }

    public void publish(String action) {
        Object[] args = {action};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8771472)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8771472);
            return;
        }
        // Wraps a bare action name, so publish("refresh") sends {"action":"refresh"}.
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("action", action);
        } catch (JSONException e) {

        }
        publish(dataObj);
    }

    public void publish(JSONObject dataObj) {
        Object[] args = {dataObj};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6493829)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6493829);
            return;
        }
        // Forwards the object unchanged to JsHandlerFactory.publish.
        JsHandlerFactory.publish(dataObj);
    }

    public boolean canGoBack() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16162072)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16162072)).booleanValue();
        }
        // Delegates to the KNB web handler rather than reading webView directly.
        return knbWebCompat.getWebHandler().canGoBack();
    }

    public String getPageName() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13937089)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13937089);
        }
        // Fixed page name; subclasses may override it.
        return "web";
    }

    public void refreshWebView() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11177399)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11177399);
            return;
        }
        // Reloads only once onViewCreated has found the WebView; earlier calls do nothing.
        if (webView != null) {
            webView.reload();
        }
    }

    public void goBack() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3465726)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3465726);
            return;
        }
        // Goes through knbWebCompat.onBackPressed, so KNB decides between web history and leaving
        // the page.
        knbWebCompat.onBackPressed();
    }

    public void setTitle(String title) {
        Object[] args = {title};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7341189)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7341189);
            return;
        }
        if (mTitleBar != null) mTitleBar.setWebTitle(title);
    }

    public boolean isActivated() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2810649)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2810649)).booleanValue();
        }
        // True only while attached to an activity that is not finishing and while the fragment is
        // visible.
        if (getActivity() != null && !getActivity().isFinishing() && isVisible()) {
            return true;
        }
        return false;
    }

    public void replaceTitleBar(BaseTitleBar titleBar) {
        Object[] args = {titleBar};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6277264)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6277264);
            return;
        }
        // Hands the new bar to the web handler; the mTitleBar field is not reassigned here.
        knbWebCompat.getWebHandler().replaceTitleBar(titleBar);
    }

    /**
     * Builds an ACTION_CHOOSER intent that offers the camera, video capture and sound recorder
     * next to a content picker. It is an inner class so it can write the outer fragment's
     * imageUri.
     */
    class CreateChooser {

        public static ChangeQuickRedirect changeQuickRedirect;

        public CreateChooser() {
            Object[] args = {JlaNovaTitansFragment.this};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8932393)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8932393);
            }
        }

        private Intent buildVideoCaptureIntent() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8861717)) {
                return (Intent) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8861717);
            }
            return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }

        private Intent buildImageCaptureIntent() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8416860)) {
                return (Intent) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8416860);
            }
            // With no storage directory, a plain capture intent is returned and imageUri is
            // cleared, so the result must come back as intent data.
            File imagePath = StorageManager2.INSTANCE.getNonUserStorageDir("");
            if (imagePath == null) {
                JlaNovaTitansFragment.this.imageUri = null;
                return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            }
            File actualImagePath = new File(imagePath, "Pictures");
            if (!actualImagePath.exists()) {
                actualImagePath.mkdirs();
            }
            // The file is named from the current time, for example IMG_123.jpg, inside a Pictures
            // subfolder of the storage directory.
            long curtime = System.currentTimeMillis();
            File mImageFile = new File(actualImagePath, "IMG_" + String.valueOf(curtime) + ".jpg");
            Uri imageUri = Uri.fromFile(mImageFile);
            // Each call overwrites the outer imageUri, so the most recently built chooser decides
            // which Uri onActivityResult falls back to.
            JlaNovaTitansFragment.this.imageUri = imageUri;
            Intent imageCapIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageCapIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            return imageCapIntent;
        }

        private Intent buildSoundRecordIntent() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5416078)) {
                return (Intent) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5416078);
            }
            return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        }

        private Intent buildChooserIntent(final Intent... extraIntents) {
            Object[] args = {extraIntents};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9189719)) {
                return (Intent) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9189719);
            }
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            // The capture intents are listed as extra choices next to the chooser's main intent,
            // which the caller sets as EXTRA_INTENT.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
            chooser.putExtra(Intent.EXTRA_TITLE, getString(R.string.image_chooser));
            return chooser;
        }

        public Intent createFileChooserIntent(Intent content, String fileType) {
            Object[] args = {content, fileType};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1124192)) {
                return (Intent) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1124192);
            }
            if (content == null) {
                content = new Intent(Intent.ACTION_GET_CONTENT);
                content.addCategory(Intent.CATEGORY_OPENABLE);
                if (TextUtils.isEmpty(fileType)) {
                    content.setType("*/*");
                } else {
                    content.setType(fileType);
                }
            }
            // The three capture options are always offered, whatever the file type.
            Intent[] intents = {buildImageCaptureIntent(), buildVideoCaptureIntent(), buildSoundRecordIntent()};
            Intent chooser = buildChooserIntent(intents);
            chooser.putExtra(Intent.EXTRA_INTENT, content);
            return chooser;
        }
    }

    /**
     * Answers the page's file-input requests on both the single-Uri and the multi-Uri callback
     * paths, using one CreateChooser for each listener.
     */
    public class NovaOnWebChromeClientListener extends AbsOnWebChromeClientListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        public CreateChooser chooser;

        public NovaOnWebChromeClientListener() {
            Object[] args = {JlaNovaTitansFragment.this};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11905616)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11905616);
                return;
            }
            this.chooser = new CreateChooser();
        }

        @Override
        public boolean onFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            Object[] args = {uploadFile, acceptType, capture};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14096196)) {
                return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14096196)).booleanValue();
            }
            mUploadMessage = uploadFile;
            Intent i = chooser.createFileChooserIntent(null, acceptType);
            startActivityForResult(i, REQUEST_FILE_CHOOSE);
            return true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Object[] args = {filePathCallback, fileChooserParams};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16258038)) {
                return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16258038)).booleanValue();
            }
            mUploadCallbackAboveL = filePathCallback;
            mFileChooserParams = fileChooserParams;
            if (!PermissionUtils6.hasCameraAndStoragePermissions(getContext())) {
                PermissionUtils6.requestStorageAndCameraPermissions(getContext(), new PermissionHelper5.PermissionCallback() {
                    @Override
                    public void onPermissionCheckCallback(int requestCode, String[] permissions, int[] grantResults) {
                        // All three results at indexes 0 to 2 must be granted to open the chooser;
                        // any refusal answers the page with null.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                            NovaOnWebChromeClientListener menu = NovaOnWebChromeClientListener.this;
                            JlaNovaTitansFragment fragment = menu.getOuterFragment();
                            // fileChooserParams.createIntent supplies the content intent, so the
                            // accept types the page asked for are used; the empty fileType is then
                            // ignored.
                            Intent i = menu.chooser.createFileChooserIntent(fragment.mFileChooserParams.createIntent(), "");
                            fragment.startActivityForResult(i, REQUEST_FILE_CHOOSE);
                            return;
                        }
                        // The field is cleared even if onReceiveValue throws, so a stale callback
                        // is never answered twice.
                        try {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        } catch (Throwable e) {
                            mUploadCallbackAboveL = null;
                        }
                    }
                });
            } else {
                // Permissions are already held, so the chooser opens at once with the page's own
                // content intent.
                Intent i = this.chooser.createFileChooserIntent(mFileChooserParams.createIntent(), "");
                startActivityForResult(i, REQUEST_FILE_CHOOSE);
            }
            return true;
        }

        /**
         * Lets the anonymous permission callback reach the enclosing fragment.
         */
        final JlaNovaTitansFragment getOuterFragment() {
            return JlaNovaTitansFragment.this;
        }
    }

    /**
     * Routes WebView client events to tracking, EhPageHelper, the JS bridge and external viewers.
     */
    public class NovaOnWebViewClientListener extends AbsOnWebClientListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageFinished(String url) {
            Object[] args = {url};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10783327)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10783327);
                return;
            }
            // EhPageHelper is told before the superclass handles the event; afterwards the
            // finished URL becomes the cached url field.
            EhPageHelper.onPageFinishLegacy(getActivity());
            super.onPageFinished(url);
            JlaNovaTitansFragment.this.url = url;
        }

        @Override
        public void onPageStarted(String url, Bitmap favicon) {
            Object[] args = {url, favicon};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16700952)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16700952);
                return;
            }
            // Page tracking runs on every page start, before EhPageHelper is told.
            ga(url);
            EhPageHelper.onPageStart(getActivity(), knbWebCompat);
        }

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            Object[] args = {url};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9203301)) {
                return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9203301)).booleanValue();
            }
            if (url.startsWith("js://_")) {
                try {
                    // The JsHost is only reachable through KNBWebCompat's private delegate field
                    Field f = KNBWebCompat.class.getDeclaredField("mDelegate");
                    f.setAccessible(true);
                    JsHost host = (JsHost) f.get(knbWebCompat);

                    // A null handler means the URL matched no bridge method, and nothing runs. A
                    // handler that does exist is executed and then kept by the host via
                    // putJsHandler.
                    JsHandler jsHandler = JsHandlerFactory.createJsHandler(host, url);
                    if (jsHandler != null) {
                        jsHandler.doExec();
                        host.putJsHandler(jsHandler);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                return true;
            }
            if (url.startsWith("file:///")) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {

                }
            }
            // false lets the WebView load any other URL normally.
            return false;

        }

        @Override
        public void onReceivedSslError(SslErrorHandler handler, SslError error) {
            Object[] args = {handler, error};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11531492)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11531492);
                return;
            }
            // Do not load pages whose certificate failed validation
            handler.cancel();
        }
    }

    /**
     * Tags URLs with the product parameter and records the tagged URL in the outer url field.
     */
    public class NovaAnalyzeParamsListener implements OnAnalyzeParamsListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        public NovaAnalyzeParamsListener() {
            Object[] args = {JlaNovaTitansFragment.this};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12138309)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12138309);
            }
        }

        @Override
        public String appendAnalyzeParams(String url) {
            Object[] args = {url};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12061362)) {
                return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12061362);
            }
            if (url != null) {
                Uri uri = Uri.parse(url);
                if (TextUtils.isEmpty(uri.getQueryParameter("product"))) {
                    url = uri.buildUpon().appendQueryParameter("product", "dpapp").build().toString();
                }
            }
            // Written even when url is null, so the cached field can become null.
            JlaNovaTitansFragment.this.url = url;
            return url;
        }
    }
}
