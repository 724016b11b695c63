/*
 * Connects web pages to native features through a JS bridge, on top of the base web delegate.
 * onViewCreated builds the bridge and registers this object as every listener. The bridge then
 * calls back here for title bar buttons and the search bar, dialogs, user and city queries, image
 * capture, pick, upload, download and preview, and message subscriptions. msgMap maps each
 * subscribed channel to a page callback id, and lifecycle callbacks and city changes answer
 * through it. Image commands keep their pending data and notifiers in fields so that a permission
 * result or activity result can resume them, and onDestroy clears those fields.
 */
package com.sankuai.meituan.android.knb;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dianping.titans.widget.BaseTitleBar;
import com.dianping.titans.widget.DefaultTitleBar;
import com.dianping.titans.widget.SearchTitleBar;
import com.google.gson.Gson;
import com.meituan.android.interfaces.ContentViewManager;
import com.meituan.android.interfaces.ParamsBuilder;
import com.meituan.android.interfaces.JsViewListener;
import com.meituan.android.mtnb.JsBridge;
import com.meituan.android.mtnb.MTNB;
import com.meituan.android.mtnb.account.OnGetUserInfoListener;
import com.meituan.android.mtnb.basicBusiness.webview.OnLLButtonListener;
import com.meituan.android.mtnb.basicBusiness.webview.OnWebviewChangedListener;
import com.meituan.android.mtnb.basicBusiness.webview.SetIconCommand;
import com.meituan.android.mtnb.basicBusiness.webview.SetIconCommandResponseHandler;
import com.meituan.android.mtnb.basicBusiness.webview.SetLLButtonCommand;
import com.meituan.android.mtnb.basicBusiness.webview.SetSearchBarCommand;
import com.meituan.android.mtnb.fingerprint.OnGetFingerprintListener;
import com.meituan.android.mtnb.geo.OnCityChangedListener;
import com.meituan.android.mtnb.geo.OnGetCityListener;
import com.meituan.android.mtnb.media.ImageCommand;
import com.meituan.android.mtnb.media.ImageDownloadCommand;
import com.meituan.android.mtnb.media.ImagePreviewCommand;
import com.meituan.android.mtnb.media.ImageUploadCommand;
import com.meituan.android.mtnb.message.OnPublishMessageListener;
import com.meituan.android.mtnb.message.OnSubscribeMessageListener;
import com.meituan.android.mtnb.message.OnUnsubscribeMessageListener;
import com.meituan.android.mtnb.system.AlertMessage;
import com.meituan.android.mtnb.system.ConfirmMessage;
import com.meituan.android.mtnb.system.OnAlertListener;
import com.meituan.android.mtnb.system.OnConfirmListener;
import com.meituan.android.mtnb.system.OnPromptListener;
import com.meituan.android.mtnb.system.PromptMessage;
import com.sankuai.meituan.android.knb.bean.CommentItemBean;
import com.sankuai.meituan.android.knb.http.RetrofitFactory;
import com.sankuai.meituan.android.knb.image.BridgeImageRetrofitService;
import com.sankuai.meituan.android.knb.image.ImageDownloader;
import com.sankuai.meituan.android.knb.image.ResizeImageTask;
import com.sankuai.meituan.android.knb.image.UploadImageTask;
import com.sankuai.meituan.android.knb.util.UIUtil;
import com.sankuai.meituan.android.knb.util.WebUtil;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the bridge listener interfaces itself, so a single instance holds all the state those
 * commands share: the bridge, the pending image requests, the subscription map and the prompt
 * views.
 */
public class MerchantMTNBCompatDelegate extends KNBWebCompatDelegateV2Impl implements JsViewListener, OnGetUserInfoListener,
        OnLLButtonListener, OnWebviewChangedListener, SetIconCommand.SetIconListener, SetSearchBarCommand.SetSearchBarListener,
        OnGetFingerprintListener, OnCityChangedListener, OnGetCityListener, ImageCommand.ViewListener,
        ImageDownloadCommand.ImageDownloadListener, ImagePreviewCommand.ImagePreviewListener, ImageUploadCommand.ImageUploadListener,
        OnPublishMessageListener, OnSubscribeMessageListener, OnUnsubscribeMessageListener, OnAlertListener, OnConfirmListener,
        OnPromptListener {

    /**
     * Request codes for startActivityForResult and requestPermissions. onActivityResult matches
     * REQUEST_SHARE to report whether sharing succeeded.
     */
    public static final int REQUEST_LOGIN = 1;
    public static final int REQUEST_SHARE = 2;

    /**
     * Camera and gallery codes come back through onActivityResult. Storage, upload and download
     * codes come back through onRequestPermissionsResult, which replays the command whose data was
     * saved before the permission prompt.
     */
    public static final int REQEUST_CAMERA = 4;
    public static final int REQEUST_GALLERY = 5;
    public static final int REQEUST_STORAGE = 6;
    public static final int REQEUST_UPLOAD = 7;
    public static final int REQEUST_DOWNLOAD = 8;

    public static final String KEY_ENABLE_WEBVIEW_APPEND_PARAMS = "enable_webview_append_params";

    /**
     * Action and extra keys for the album intent built in onImagePreview. The bean extra carries a
     * Gson JSON string and the index extra carries the position of the image to show first.
     */
    private static final String ACTION_POI_ALBUM_GRID = "com.meituan.android.intent.action.comment_album";
    private static final String KEY_COMMENT_BEAN = "comment_bean";
    private static final String KEY_ALBUM_INDEX = "album_index";

    /**
     * Base URL handed to RetrofitFactory when doImageUpload creates the upload service.
     */
    private static final String VENUS_URL = "https://pic.app.example/";

    /**
     * Built in onViewCreated and null before that, so the callbacks that call it depend on
     * onViewCreated having run.
     */
    private JsBridge MTNativeBridge;
    /**
     * Pending image request state. onImage always stores its data and notifier. Upload and
     * download store theirs only when a permission has to be requested, so that
     * onRequestPermissionsResult can replay the call with them.
     */
    private ImageCommand.ImageData mImageData;
    private ImageUploadCommand.ImageUploadData mImageUploadData;
    private ImageDownloadCommand.ImageDownloadData mImageDownloadData;
    private ImageCommand.Listener mImageNotifier;
    private ImageUploadCommand.ImageUploadNotifier mImageUploadNotifier;
    private ImageDownloadCommand.ImageDownloadNotifier mImageDownloadNotifier;
    /**
     * File the camera was asked to write. It is set after the camera is launched and read when
     * REQEUST_CAMERA returns RESULT_OK.
     */
    private File mPhotoFile;
    /**
     * Opened in onCreate; setupWebSettings reads its devmode flag from here.
     */
    private SharedPreferences mPreferences;
    /**
     * Maps channel name to JS callback id and is created on the first subscribe. Each channel
     * holds one id, so subscribing again to a channel replaces the earlier id.
     */
    private Map<String, String> msgMap;
    /**
     * Created and attached on the first scroll-enable change; later changes only update its flag.
     */
    private WebViewTouchListener mWebViewTouchListener;
    /**
     * Views of the most recent prompt dialog. onGetPromptMessage reads this edit text and returns
     * an empty string if no prompt has been shown yet.
     */
    private EditText mEditText;
    private View mPromptView;

    public MerchantMTNBCompatDelegate(Context context, IKnbActivityHandler activityHandler) {
        super(context, activityHandler);
    }

    @Override
    public void onOpen(String url, String animation) {
        // Without an activity handler the call does nothing at all, not even the launch.
        if (mActivityHandler != null) {
            int id = android.R.anim.slide_in_left;
            if (!TextUtils.isEmpty(animation)) {
                switch (animation) {
                    case "slideLeft":
                        id = com.meituan.android.mtnb.R.anim.bridge_slide_in_left;
                        break;
                    case "slideRight":
                        id = com.meituan.android.mtnb.R.anim.bridge_slide_in_right;
                        break;
                    case "slideUp":
                        id = com.meituan.android.mtnb.R.anim.bridge_slide_in_up;
                        break;
                    case "slideDown":
                        id = com.meituan.android.mtnb.R.anim.bridge_slide_in_down;
                        break;
                    case "fadeIn":
                        id = com.meituan.android.mtnb.R.anim.bridge_grow_fade_in;
                        break;
                    default:
                        break;
                }
            }
            String HOME_URI = "imeituan://www.app.example/web";
            Uri uri = Uri.parse(HOME_URI);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    uri.buildUpon().appendQueryParameter("url", url).build());
            startActivity(intent);
            // The pending transition is set right after startActivity so that it applies to this
            // launch.
            mActivityHandler.handleOverridePendingTransition(id, 0);
        }
    }

    @Override
    public void onClose(String animation) {
        if (mActivityHandler != null) {
            int id = android.R.anim.slide_out_right;
            if (!TextUtils.isEmpty(animation)) {
                switch (animation) {
                    case "slideLeft":
                        id = com.meituan.android.mtnb.R.anim.bridge_slide_out_left;
                        break;
                    case "slideRight":
                        id = com.meituan.android.mtnb.R.anim.bridge_slide_out_right;
                        break;
                    case "slideUp":
                        id = com.meituan.android.mtnb.R.anim.bridge_slide_out_up;
                        break;
                    case "slideDown":
                        id = com.meituan.android.mtnb.R.anim.bridge_slide_out_down;
                        break;
                    case "fadeOut":
                        id = com.meituan.android.mtnb.R.anim.bridge_shrink_fade_out;
                        break;
                    default:
                        break;
                }
            }
            // Finish comes first so that the override that follows applies to the closing
            // transition. Enter is 0 and exit is the chosen id.
            mActivityHandler.handleFinish();
            mActivityHandler.handleOverridePendingTransition(0, id);
        }
    }

    @Override
    public void onSetTitle(String title, String callbackHandlerId) {
        onSetHtmlTitle(title, callbackHandlerId);
    }

    @Override
    public void onSetHtmlTitle(String title, String callbackHandlerId) {

        if (TextUtils.isEmpty(title)) {
            return;
        }

        setTitleClickListener(callbackHandlerId);

        getTitleBarHost().setWebTitle(title);
    }

    @Override
    @Deprecated
    public void onSetIcon(List<ContentViewManager> contentViewManagers) {

    }

    @Override
    public String getMUserId() {
        return getUserId();
    }

    @Override
    public String getUuid() {
        return getUUID();
    }

    @Override
    public void onLLButton(Bitmap bitmap, SetLLButtonCommand.LLButtonNotifier notifier) {
        if (bitmap != null) {
            getTitleBarHost().setLLButton(bitmap, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(notifier.getHandlerId())) {
                        notifier.notifier();
                    } else {
                        onBackClicked();
                    }
                }
            });
        }

    }

    @Override
    public void onLLGoBack(SetLLButtonCommand.LLButtonNotifier notifier) {
        getTitleBarHost().setLLButton("", mDefaultTitansUIManager.getBackIconId(), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifier.notifier();
            }
        });
    }

    @Override
    public void onLLButton(String title, String image, int display, SetLLButtonCommand.LLButtonNotifier notifier) {

        if (display != 0) {
            getTitleBarHost().setVisibility(View.GONE);
            return;
        } else {
            getTitleBarHost().setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(image)) {
            // getIdentifier returns 0 when no resource matches, which the check below relies on.
            int id = mContext.getResources().getIdentifier(image.toLowerCase(), "drawable", mContext.getPackageName());
            if (id > 0) {
                getTitleBarHost().setLLButton("", id, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifier.notifier();
                    }
                });
            }
        } else {
            getTitleBarHost().setLLButton(title, -1, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifier.notifier();
                }
            });
        }


    }


    @Override
    public void onNavigationBarHidden(int hidden) {
        if (hidden == 0) {
            getTitleBarHost().setVisibility(View.VISIBLE);
        } else {
            getTitleBarHost().setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackgroundColorChange(int color) {
        if (color == -1) {
            // 这是非法的，忽略
            return;
        }
        // The color is a packed ARGB int and goes to the web view unchanged.
        if (mWebView != null) {
            mWebView.setBackgroundColor(color);
        }
    }

    @Override
    public void onScrollEnableChanged(int enable) {
        if (mWebViewTouchListener == null) {
            mWebViewTouchListener = new WebViewTouchListener();
            if (mWebView != null) {
                mWebView.setOnTouchListener(mWebViewTouchListener);
            }
        }

        mWebViewTouchListener.setEnable(enable);

    }

    @Override
    public void onBouncesEnableChanged(int enable) {
        // 不处理
    }

    @Override
    public void onStatusBarStyleChanged(int style) {
        // 不处理
    }


    @Override
    public void onSetIcon(SetIconCommand.IconList iconList) {
        getTitleBarHost().setRRButton("", "", true, null);
        getTitleBarHost().setRLButton("", "", true, null);
        if (iconList != null) {
            updateRRButtons(iconList.getData());
        }
    }

    @Override
    public void onSetSearchBar(SetSearchBarCommand.SearchBarInput searchBarInput) {

        if (searchBarInput != null) {
            SearchTitleBar searchTitleBar = new SearchTitleBar(mContext.getApplicationContext());
            searchTitleBar.setWebTitle(searchBarInput.getSearchText());

            JSONObject data = new JSONObject();
            try {
                data.put("searchText", searchBarInput.getSearchText());
                data.put("isShowSearch", searchBarInput.getIsShowSearch());
                data.put("searchTextColor", searchBarInput.getSearchTextColor());
                data.put("redirectUrl", "");
            } catch (Exception e) {

            }
            searchTitleBar.setTitleContentParams(data);
            replaceTitleBar(searchTitleBar);
        }

    }

    @Override
    public String onGetFingerprint() {
        return getFingerprint();
    }

    @Override
    public void onCityChanged(long city) {
        handleSubscribeMessage("switchCity");
    }

    @Override
    public int getCurCityId() {
        return Integer.parseInt(getCityId());
    }

    @Override
    public int getLocCityId() {
        return Integer.parseInt(getLocateCityId());
    }

    @Override
    public String getCurCityName() {
        return getCityName();
    }

    @Override
    public String getLocCityName() {
        return getLocateCityName();
    }

    @Override
    public void onImage(ImageCommand.ImageData imageData, ImageCommand.Listener imageNotifier) {
        mImageData = imageData;
        mImageNotifier = imageNotifier;

        if (imageData != null) {
            if (!TextUtils.isEmpty(imageData.getType()) && imageData.getType()
                    .equalsIgnoreCase("camera")) {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    doImageCommand();
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, REQEUST_STORAGE);
                }
            } else {
                int imageCount = imageData.getCount();
                if (imageCount <= 0) {
                    imageCount = 9;
                }
                startActivityForResult(WebUtil.createPickImageIntent(imageCount, "", null, null), REQEUST_GALLERY);
            }
        }
    }

    @Override
    public void onImageUpload(ImageUploadCommand.ImageUploadData imageUploadData, ImageUploadCommand.ImageUploadNotifier imageUploadNotifier) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mImageUploadData = imageUploadData;
            mImageUploadNotifier = imageUploadNotifier;

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQEUST_UPLOAD);
        } else {
            doImageUpload(imageUploadData, imageUploadNotifier);
        }
    }

    @Override
    public void onImageDownload(ImageDownloadCommand.ImageDownloadData imageDownloadData, ImageDownloadCommand.ImageDownloadNotifier imageDownloadNotifier) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mImageDownloadData = imageDownloadData;
            mImageDownloadNotifier = imageDownloadNotifier;

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQEUST_DOWNLOAD);
        } else {
            doImageDownload(imageDownloadData, imageDownloadNotifier);
        }
    }

    @Override
    public void onImagePreview(ImagePreviewCommand.ImagePreviewData imagePreviewData) {
        if (imagePreviewData != null && imagePreviewData.getUrls() != null) {
            List<String> urls = imagePreviewData.getUrls();
            Intent intent = new Intent(ACTION_POI_ALBUM_GRID);
            CommentItemBean bean = new CommentItemBean();
            bean.setImageUrls(urls.toArray(new String[urls.size()]));

            String[] descis = new String[urls.size()];
            int index = 0;
            try {
                for (int i = 0; i < urls.size(); i++) {
                    descis[i] = Uri.parse(urls.get(i))
                            .getLastPathSegment();
                    if (TextUtils.equals(imagePreviewData.getCurrent(), urls.get(i))) {
                        index = i;
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing the urls ends the call without opening the album.
                return;
            }

            bean.setImageDescriptions(descis);

            // If serialization fails, the bean extra is sent as an empty string.
            String gsonStr = "";
            try {
                gsonStr = new Gson().toJson(bean, CommentItemBean.class);
            } catch (Exception e) {
                //do nothing..
            }
            intent.putExtra(KEY_COMMENT_BEAN, gsonStr);
            intent.putExtra(KEY_ALBUM_INDEX, index);
            startActivity(intent);
        }
    }

    @Override
    public void onPublishMessage(String channel, Object message) {
    }

    @Override
    public void onSubscribeMessage(String channel, String callbackId) {
        if (msgMap == null) {
            msgMap = new HashMap<>();
        }
        msgMap.put(channel, callbackId);
    }

    @Override
    public boolean onUnsubscribeMessage(String callbackId, String channel) {
        boolean result = false;
        if (msgMap != null && msgMap.size() > 0) {
            if (!TextUtils.isEmpty(msgMap.remove(channel))) {
                result = true;
            } else {
                for (String key : msgMap.keySet()) {
                    if (TextUtils.equals(msgMap.get(key), callbackId)) {
                        msgMap.remove(key);
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onAlert(AlertMessage alertMessage, DialogInterface.OnClickListener positiveListener) {
        if (alertMessage != null && isActivated()) {
            AlertDialog dialog =
                    buildDialog(alertMessage.title, alertMessage.message, alertMessage.button, null, positiveListener, null).create();
            dialog.setCanceledOnTouchOutside(true);
            try {
                dialog.show();
            } catch (Throwable e) {
                //do nothing
            }
        }
    }

    @Override
    public void onAlert(AlertMessage alertMessage) {
        onAlert(alertMessage, null);
    }

    @Override
    public void onConfirm(ConfirmMessage confirmMessage, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        if (confirmMessage != null && isActivated()) {
            AlertDialog dialog =
                    buildDialog(confirmMessage.title, confirmMessage.message, confirmMessage.okButton, confirmMessage.cancelButton,
                            positiveListener, negativeListener).create();
            dialog.setCanceledOnTouchOutside(false);
            try {
                dialog.show();
            } catch (Throwable e) {
                //do nothing
            }
        }
    }

    @Override
    public String onGetPromptMessage() {
        return mEditText != null ? mEditText.getText().toString() : "";
    }

    @Override
    public void onPrompt(PromptMessage promptMessage, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        if (promptMessage != null && isActivated()) {
            mPromptView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.webview_editor_layout, null);
            mEditText = (EditText) mPromptView.findViewById(R.id.webview_editor);
            mEditText.setText("");
            mEditText.setHint(promptMessage.placeHolder);
            AlertDialog.Builder builder = buildDialog(promptMessage.title, promptMessage.message, promptMessage.okButton,
                    promptMessage.cancelButton, positiveListener, negativeListener);
            builder.setView(mPromptView);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            try {
                dialog.show();
            } catch (Throwable e) {
                //do nothing
            }
        }
    }

    @Override
    public void setTitle(String title) {
        if (getTitleBarHost() instanceof BaseTitleBar) {
            getTitleBarHost().setWebTitle(title);
        } else {
            DefaultTitleBar defaultTitleBar = new DefaultTitleBar(mContext);
            defaultTitleBar.setWebTitle(title);
            replaceTitleBar(defaultTitleBar);
        }
    }

    @Override
    public void setTitle(int resId) {
        setTitle(mContext.getString(resId));
    }

    @Override
    public void onLoginCancel() {
        if (mActivityHandler != null) {
            mActivityHandler.handleFinish();
        }
    }

    @Override
    public boolean isLogin() {
        boolean result = false;
        if (!TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getUserToken())) {
            result = true;
        }
        return result;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != MTNativeBridge) {
            MTNativeBridge.onDestory();
        }
        if (mPhotoFile != null) {
            mPhotoFile = null;
        }
        if (mImageData != null) {
            mImageData = null;
        }
        if (mImageNotifier != null) {
            mImageNotifier = null;
        }
        if (mImageUploadData != null) {
            mImageUploadData = null;
        }
        if (mImageUploadNotifier != null) {
            mImageUploadNotifier = null;
        }
        if (mImageDownloadData != null) {
            mImageDownloadData = null;
        }
        if (mImageDownloadNotifier != null) {
            mImageDownloadNotifier = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPreferences = mContext.getSharedPreferences("devmode", 0);
        if (!TextUtils.isEmpty(mUrl)) {
            try {
                mUrl = buildQueryUrl(Uri.parse(mUrl));
            } catch (Exception e) {

            }
        }
    }


    @Override
    public boolean onViewCreated(View view) {
        boolean ret;

        ret = true;
        MTNB.Builder builder = new MTNB.Builder();
        builder.rawCallFactory(UrlConnectionCallFactory.create());
        builder.convertFactory(GsonConverterFactory.create());
        builder.build();

        JsBridge.Builder mtnbBUilder = new JsBridge.Builder();
        mtnbBUilder.setCityChangedListener(this)
                .setOnUnsubscribeListener(this)
                .setIconListener(this)
                .setLLButtonListener(this)
                .setOnAlertListener(this)
                .setOnConfirmListener(this)
                .setOnGetUserInfoListener(this)
                .setImageDownloadListener(this)
                .setImagePreviewListener(this)
                .setImageUploadListener(this)
                .setOnGetCityListener(this)
                .setFingerprintListener(this)
                .setOnPublishMessageListener(this)
                .setOnSubscribeMessageListener(this)
                .setSearchBarListener(this)
                .setWebviewChangedListener(this)
                .setPromptListener(this)
                .setViewListener(this);
        MTNativeBridge = mtnbBUilder.build();
        MTNativeBridge.setActivity(getActivity());
        MTNativeBridge.setJsViewListener(this);
        // The bridge is bound to mWebView only after the base setup reports success.
        if (super.onViewCreated(view)) {
            MTNativeBridge.setWebView(mWebView);
            if (mWebView != null) {
                String userAgent = mWebView.getSettings().getUserAgentString();
                String pattern = "KNB/1.1.0";
                // Removes the KNB/1.1.0 token from the user agent: "X KNB/1.1.0 Y" becomes "X  Y",
                // and the remaining spaces are left as they are.
                userAgent = userAgent.replace(pattern, "");
                mWebView.getSettings().setUserAgentString(userAgent);
            }
            initTitleBarColor();
            loadAuthUrlScript();
        } else {
            ret = false;
        }
        return ret;
    }

    @Override
    public void loadAuthUrlScript() {
        super.loadAuthUrlScript();
        this.loadJs("javascript:(\n" + "function(){\n" + "if(!window.TITANS_WEB_VIEW_URI){\n" +
                "\t window.TITANS_WEB_VIEW_URI = " + "\""
                + getWebViewUri() + "\"" + ";\n" + "  }\n" + "})();");
    }

    @Override
    public void setupWebSettings(WebSettings webSettings) {
        super.setupWebSettings(webSettings);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mPreferences.getBoolean("devmode", false)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public void onActivityHandlerSettled() {
        super.onActivityHandlerSettled();
        MTNativeBridge.setActivity(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        handleSubscribeMessage("foreground");
    }

    @Override
    public void onResume() {
        super.onResume();
        handleSubscribeMessage("appear");
    }

    @Override
    public void onPause() {
        super.onPause();
        handleSubscribeMessage("disappear");
    }

    @Override
    public void onStop() {
        super.onStop();
        handleSubscribeMessage("background");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SHARE: {
                if (data != null && data.getData() != null) {
                    String redirectUrl = data.getData().getQueryParameter("redirectURL");
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        Uri.Builder builder = Uri.parse(redirectUrl).buildUpon();
                        builder.appendQueryParameter("shareSuccessfully", resultCode == Activity.RESULT_OK ? "1" : "0");
                        loadUrl(builder.toString());
                    }
                }
                break;
            }
            // Resizes the single captured file in mPhotoFile using the saved mImageData specs, and
            // ResizeImageTask reports to mImageNotifier.
            case REQEUST_CAMERA: {
                if (resultCode == Activity.RESULT_OK) {
                    ResizeImageTask.TaskParams taskParams = new ResizeImageTask.TaskParams();
                    taskParams.file = Arrays.asList(mPhotoFile);
                    taskParams.specs = mImageData;
                    new ResizeImageTask(mImageNotifier).execute(taskParams);
                }
                break;
            }
            case REQEUST_GALLERY: {
                if (resultCode == Activity.RESULT_OK) {
                    ResizeImageTask.TaskParams taskParams = new ResizeImageTask.TaskParams();
                    // The picker returns its selection as a Uri list in the "results" extra, and
                    // each Uri's path is turned into a File.
                    List<Uri> values = (ArrayList<Uri>) data.getSerializableExtra("results");
                    taskParams.file = new ArrayList<>();
                    for (Uri uri : values) {
                        taskParams.file.add(new File(uri.getPath()));
                    }
                    taskParams.specs = mImageData;
                    new ResizeImageTask(mImageNotifier).execute(taskParams);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQEUST_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    doImageCommand();
                }
                break;
            case REQEUST_UPLOAD:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Replays the upload with the request saved in onImageUpload.
                    doImageUpload(mImageUploadData, mImageUploadNotifier);
                }
                break;
            case REQEUST_DOWNLOAD:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Replays the download with the request saved in onImageDownload.
                    doImageDownload(mImageDownloadData, mImageDownloadNotifier);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void initUIManager() {
        mDefaultTitansUIManager.setBackIconId(R.drawable.ic_home_as_up_indicator);
        mDefaultTitansUIManager.setCloseIconId(R.drawable.titans_web_close);
        mDefaultTitansUIManager.setCustomBackIconId(R.drawable.ic_home_as_up_indicator);
        mDefaultTitansUIManager.setProgressDrawableResId(R.drawable.horizontal_progress);
        mDefaultTitansUIManager.setSearchIconId(R.drawable.ic_action_search);
        mDefaultTitansUIManager.setSearchBarIconId(R.drawable.search_box_icon);
        mDefaultTitansUIManager.setShareIconId(R.drawable.ic_action_share);
        mDefaultTitansUIManager.setMaskLayoutResId(R.layout.network_error);
    }

    @Override
    public void initMask(View view) {
        mLayMask = (FrameLayout) view.findViewById(R.id.mask);
        if (mLayMask != null) {
            mLayMask.removeAllViews();
            View maskView = LayoutInflater.from(mContext).inflate(getUIManager().getMaskLayoutResId(), mLayMask, true);
            maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                    hideMask();
                }
            });
            mLayMask.setVisibility(View.GONE);
        }
    }

    @Override
    public String getWebViewUri() {
        String windowUri = "imeituan://www.app.example/web";
        if (KNBWebManager.getEnvironment() != null
                && !TextUtils.isEmpty(KNBWebManager.getEnvironment().getWebviewUri())) {
            windowUri = KNBWebManager.getEnvironment().getWebviewUri();
        }
        return windowUri;
    }


    @Override
    public void removeAllOptionsMenus() {
        getTitleBarHost().setRLButton(null, null, true, null);
        getTitleBarHost().setRRButton(null, null, true, null);
    }


    /**
     * Serializes the handler id with an empty data object, which Gson writes as {}.
     */
    private String getSubscribeResponse(String handlerId) {
        SubscribeResponse response = new SubscribeResponse();
        response.handlerId = handlerId;
        response.data = new Object();
        return new Gson().toJson(response, SubscribeResponse.class);
    }

    /**
     * Answers a subscribed channel with its stored callback id. Nothing happens when no id is
     * stored. Only the six listed channels answer; resize, scroll and any other channel are
     * dropped even when subscribed. A channel can fire many times with the same id.
     */
    public void handleSubscribeMessage(String message) {
        if (msgMap != null && msgMap.size() > 0) {
            String callbackId = msgMap.get(message);
            if (TextUtils.isEmpty(callbackId)) {
                return;
            }
            switch (message) {
                case "foreground":
                case "loginSuccess":
                case "appear":
                case "disappear":
                case "switchCity":
                case "background":
                    MTNativeBridge.jsResponseCallback(getSubscribeResponse(callbackId));
                    break;
                case "resize":
                case "scroll":
                default:
                    break;
            }
        }

    }

    @Override
    public void onBackClicked() {
        if (!handleBackClick()) {
            finish();
        }
    }


    @Override
    public String addDefaultParams(String url) {
        if (!WebUtil.isFromDP(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!url.contains("token=")) {
            builder.appendQueryParameter("token", getUserToken());
        }
        if (!url.contains("cityid=")) {
            builder.appendQueryParameter("cityid", String.valueOf(getCityId()));
        }
        return builder.build().toString();
    }


    /**
     * Exposes the bridge, which is null before onViewCreated.
     */
    public JsBridge getMTNativeBridge() {
        return MTNativeBridge;
    }

    @Override
    public boolean handleBackClick() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }


    /**
     * Works only when the title content is a View. A tap sends the raw handler id string through
     * the bridge, not a JSON response body.
     */
    private void setTitleClickListener(final String callbackHandlerId) {
        if (TextUtils.isEmpty(callbackHandlerId)) {
            return;
        }

        if (getTitleBarHost().mTitleContent instanceof View) {
            ((View) getTitleBarHost().mTitleContent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MTNativeBridge != null) {
                        MTNativeBridge.jsResponseCallback(callbackHandlerId);
                    }

                }
            });
        }
    }

    /**
     * Uses at most two items and ignores the rest. Case 2 falls through into case 1 on purpose, so
     * item 1 gets default index 1 (RL) and item 0 gets default index 0 (RR).
     */
    private void updateRRButtons(List<SetIconCommand.IconItem> items) {

        if (items != null && items.size() > 0) {
            int size = items.size();
            if (size > 2) {
                size = 2;
            }
            // 两个图标时依次设置 RL 和 RR
            switch (size) {
                case 2:
                    setButtonPosition(items.get(1), 1);
                case 1:
                    setButtonPosition(items.get(0), 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An explicit "RR" maps to index 0 and "RL" to index 1; an empty or unknown position uses the
     * default. Example: two items with no positions put the second at RL and the first at RR.
     */
    private void setButtonPosition(SetIconCommand.IconItem iconItem, int defaultPosition) {
        if (iconItem != null) {
            if (TextUtils.isEmpty(iconItem.getPosition())) {
                setRRButtons(iconItem, defaultPosition);
            } else if (TextUtils.equals("RR", iconItem.getPosition())) {
                setRRButtons(iconItem, 0);
            } else if (TextUtils.equals("RL", iconItem.getPosition())) {
                setRRButtons(iconItem, 1);
            } else {
                setRRButtons(iconItem, defaultPosition);
            }

        }

    }

    /**
     * Index 0 targets the RR button and any other index targets RL. Share uses the share icon
     * resource. Text falls back to a single space when empty. Types not listed are ignored.
     */
    private void setRRButtons(SetIconCommand.IconItem iconItem, int index) {
        if (iconItem != null) {
            switch (iconItem.getType()) {
                case "share":
                    if (index == 0) {
                        getTitleBarHost().setRRButton("", getUIManager().getShareIconId(), false, new RRButtonListener(iconItem));
                    } else {
                        getTitleBarHost().setRLButton("", getUIManager().getShareIconId(), false, new RRButtonListener(iconItem));
                    }
                    break;
                case "base64":
                case "image":
                    // Keeps only what follows the first "base64," marker; without the marker the
                    // whole url is passed on for decoding.
                    int start = iconItem.getUrl().indexOf("base64,");
                    String url = "";
                    if (start < 0) {
                        url = iconItem.getUrl();
                    } else {
                        url = iconItem.getUrl().substring(start + "base64,".length());
                    }
                    // The bitmap is decoded off the main thread, so the button appears only after
                    // the task finishes.
                    new IconLoadTask(iconItem, index).execute(url);
                    break;
                case "text":
                    if (index == 0) {
                        getTitleBarHost().setRRButton(TextUtils.isEmpty(iconItem.getText()) ? " " : iconItem.getText(), "", false,
                                new RRButtonListener(iconItem));
                    } else {
                        getTitleBarHost().setRLButton(TextUtils.isEmpty(iconItem.getText()) ? " " : iconItem.getText(), "", false,
                                new RRButtonListener(iconItem));
                    }

                    break;
                default:
                    break;


            }
        }
    }

    /**
     * On tap, sends the page a response built from the value 10 and the item's handler id by
     * SetIconCommandResponseHandler.
     */
    private class RRButtonListener implements View.OnClickListener {

        private SetIconCommand.IconItem iconItem;

        public RRButtonListener(SetIconCommand.IconItem iconItem) {
            this.iconItem = iconItem;
        }

        @Override
        public void onClick(View v) {
            if (iconItem != null) {
                ParamsBuilder builder = new ParamsBuilder();
                builder.add(10);
                builder.add(iconItem.getHandlerId());
                MTNativeBridge.jsResponseCallback(SetIconCommandResponseHandler.getDataString(builder));
            }
        }
    }

    /**
     * Decodes the icon in the background and sets it on the main thread at the stored position. A
     * decode error or empty input gives a null bitmap, which leaves the button as onSetIcon
     * cleared it.
     */
    private class IconLoadTask extends AsyncTask<String, Void, Bitmap> {
        private SetIconCommand.IconItem iconItem;
        private int position;

        public IconLoadTask(SetIconCommand.IconItem iconItem, int position) {
            this.iconItem = iconItem;
            this.position = position;
        }

        @Override
        public Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            if (params != null && params.length > 0 && !TextUtils.isEmpty(params[0])) {
                try {
                    byte[] buff = Base64.decode(params[0], Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(buff, 0, buff.length);
                } catch (Exception e) {

                }
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                if (position == 0) {
                    getTitleBarHost().setRRButton(bitmap, new RRButtonListener(iconItem));

                } else {
                    getTitleBarHost().setRLButton(bitmap, new RRButtonListener(iconItem));
                }
            }
        }
    }

    /**
     * Names the photo from the current time: a capture at 14:05:09 gets a name ending in
     * _140509.jpg. From Android N it passes a FileProvider content URI, and earlier versions pass
     * a file URI. If the directory cannot be created, no camera is launched.
     */
    private void doImageCommand() {
        File photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "meituan");
        if (photoDir.exists() || photoDir.mkdirs()) {
            File file = new File(photoDir.getPath() + File.separator + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(getContext().getApplicationContext(),
                        "com.meituan.android.base.knb.file-provider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            startActivityForResult(intent, REQEUST_CAMERA);
            // Recorded after launch; onActivityResult reads it when the camera returns.
            mPhotoFile = file;
        }
    }

    /**
     * ImageDownloader reports to the notifier; null data means nothing is downloaded.
     */
    private void doImageDownload(ImageDownloadCommand.ImageDownloadData imageDownloadData, ImageDownloadCommand.ImageDownloadNotifier imageDownloadNotifier) {

        if (imageDownloadData != null) {
            ImageDownloader downloader = new ImageDownloader(mContext.getApplicationContext());
            downloader.downloadImage(imageDownloadData.getImageUrl(), imageDownloadData.getType(), imageDownloadNotifier);
        }
    }

    /**
     * With no user id, a toast is shown instead of uploading. With a user id but an empty token,
     * nothing happens. Otherwise the upload runs on UploadImageTask with the token and service.
     */
    private void doImageUpload(ImageUploadCommand.ImageUploadData imageUploadData, ImageUploadCommand.ImageUploadNotifier imageUploadNotifier) {
        if (TextUtils.isEmpty(getUserId())) {
            UIUtil.showShortToast(getActivity(), "webview_login");
        } else {
            String userToken = getUserToken();
            if (!TextUtils.isEmpty(userToken)) {
                BridgeImageRetrofitService service = RetrofitFactory.getInstance(VENUS_URL).create(BridgeImageRetrofitService.class);
                new UploadImageTask(userToken, service, imageUploadNotifier)
                        .execute(imageUploadData);
            }
        }
    }

    /**
     * An empty title gets the default text. Each button is added only when its text is non-empty,
     * so an alert has one button and a confirm has two. Back cannot dismiss the dialog.
     */
    private AlertDialog.Builder buildDialog(String title, String message, String positiveButtonText
            , String negativeButtonText, DialogInterface.OnClickListener positiveButtonListener,
            DialogInterface.OnClickListener negativeButtonListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (TextUtils.isEmpty(title)) {
            title = "提示";
        }
        builder.setTitle(title);
        builder.setMessage(message);
        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText, positiveButtonListener);
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText, negativeButtonListener);
        }
        builder.setCancelable(false);
        return builder;
    }

    /**
     * Gives all four title bar buttons black text; the message is logged only in debug mode.
     */
    private void initTitleBarColor() {
        if (KNBWebManager.isDebug()) {
            Log.d("MerchantMTNB", "preloadcheck>>> initTitleBarColor");
        }
        int defaultColor = mContext.getResources().getColor(R.color.black);
        getTitleBarHost().mButtonRR.setTextColor(defaultColor);
        getTitleBarHost().mButtonRL.setTextColor(defaultColor);
        getTitleBarHost().mButtonLL.setTextColor(defaultColor);
        getTitleBarHost().mButtonLR.setTextColor(defaultColor);
    }

    /**
     * A URI with a different scheme is returned unchanged. For the wrapper scheme that onOpen also
     * uses, the inner url parameter is unwrapped and ieic and msid are carried over when present.
     * Example: wrapper ?url=page&msid=7 gives page?msid=7. A null input, or a wrapper without a
     * url, gives an empty string.
     */
    private String buildQueryUrl(Uri data) {

        if (data == null) {
            return "";
        }
        if (!TextUtils.equals("imeituan", data.getScheme().toLowerCase())) {
            return data.buildUpon().toString();
        } else if (data.isHierarchical() && !TextUtils.isEmpty(data.getQueryParameter("url"))) {
            Uri.Builder builder = Uri.parse(data.getQueryParameter("url")).buildUpon();
            if (!TextUtils.isEmpty(data.getQueryParameter("ieic"))) {
                builder.appendQueryParameter("ieic", data.getQueryParameter("ieic"));
            }
            if (!TextUtils.isEmpty(data.getQueryParameter("msid"))) {
                builder.appendQueryParameter("msid", data.getQueryParameter("msid"));
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Consumes ACTION_MOVE unless enable is 1. All other events pass through, so taps and clicks
     * still reach the web view.
     */
    private class WebViewTouchListener implements View.OnTouchListener {

        private int enable;

        public void setEnable(int enable) {
            this.enable = enable;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (1 != enable) {
                        result = true;
                    }

                    break;
                default:
                    break;
            }
            return result;
        }
    }


    /**
     * Shape serialized for subscription answers: the callback's handler id plus a data object.
     */
    private class SubscribeResponse {
        public String handlerId;
        public Object data;
    }
}
