/*
 * Collects media-picking settings from the launch URI query and then from the intent extras into
 * the KeyValueStore2 singleton, gets storage permission, and then chooses a flow from uiVersion,
 * any preset image URLs and the media type. Each flow opens another page with
 * startActivityForResult. onActivityResult dispatches on the request code, often opening the next
 * page, until a finish method sets a result and closes the activity. The single-image and
 * multi-image picker flows compress and size-check on a Jarvis single-thread executor and post
 * results back with runOnUiThread. Size limits, counts and crop options are reread from
 * KeyValueStore2 where they are needed, and onDestroy clears that store.
 */
package com.sankuai.meituan.merchant.dawn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.dawn.model.ChooseImageModel;
import com.sankuai.meituan.merchant.dawn.model.ResultDataModel;
import com.sankuai.meituan.merchant.dawn.widget.DawnAlertDialog;
import com.sankuai.meituan.merchant.dawn.widget.DawnButton;
import com.sankuai.meituan.merchant.dawn.widget.LoadingView;
import com.sankuai.titans.result.TitansPermissionUtil;
import com.sankuai.titans.widget.IMediaWidgetHandler;
import com.sankuai.titans.widget.MediaWidget;
import com.sankuai.titans.widget.PickerBuilder;
import com.sankuai.titans.widget.PlayerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityTrace;
import unnamed.AppInfoProvider9;
import unnamed.CacheFileManager;
import unnamed.CollectionUtils;
import unnamed.DefaultConfig;
import unnamed.DefaultImageAdapter;
import unnamed.DisplayUtils;
import unnamed.EventBus2;
import unnamed.ImageLoader4;
import unnamed.ImageCropRoutes;
import unnamed.ImageUriLoader;
import unnamed.ImageUtils;
import unnamed.KeyValueStore2;
import unnamed.PermissionHelper2;
import unnamed.StatisticsReporter;
import unnamed.ToastHelper;

/**
 * Entry activity that reads media parameters from the launch URI and extras into KeyValueStore2. It
 * then opens a picker, editor or crop page and returns a JSON "resultData" to the caller. Each
 * method first offers the call to PatchProxy; when a patch is supported, the patch runs and the
 * body is skipped.
 */
public class DawnMainActivity extends FragmentActivity {
    /**
     * Read by every method's PatchProxy.isSupport and accessDispatch pair; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only used for the hasPermissions check in onCreate. When it fails, the request goes through
     * TitansPermissionUtil with its own names, "Storage.write" and "Storage.read", and not with
     * these Android permission strings.
     */
    public static final String[] storagePermissions;
    /**
     * Results with this code are handed to the fragment tagged "imageEdit" and that fragment is
     * then removed. The field is not final, but requestCodes copies its value when the class
     * loads, so reassigning it later would leave the new value out of the onActivityResult filter.
     */
    public static int editRequestCode;
    /**
     * A result with this code finishes with its "resultData" when that string is non-empty. Like
     * editRequestCode, its value is copied into requestCodes once, when the class loads.
     */
    public static int cropRequestCode;
    /**
     * Acts as the filter at the top of onActivityResult: a result whose code is not listed is
     * passed to super and otherwise ignored. Arrays.asList gives a fixed-size list, so add codes
     * here in the static block and not at runtime.
     */
    public static final List<Integer> requestCodes;
    /**
     * Stays null until loadImageUrls parses a non-empty stored string; initView tests both null
     * and empty before choosing a branch.
     */
    public List<String> imageUrls;
    /**
     * Set only when the launch intent carries data. putUriParamsToIntent copies every query
     * parameter of this URI onto the crop and editor intents.
     */
    public Uri dataUri;
    /**
     * True when the stored "type" is "image" or when no type was given. It decides the back-press
     * dialog, the cancel handling in onActivityResult and whether page views are reported in
     * onResume and onPause.
     */
    public boolean imageMode;
    /**
     * Parsed once in initView with a default of 9. The picker count, and the maxCount == 1
     * shortcut in showInvalidImagesDialog, read this field; openPickerWithMaxCount parses the
     * stored value again.
     */
    public int maxCount;

    /**
     * The chooser stub is inflated only when uiVersion is below 2, no image URLs were given and
     * the type is not "image"; in every other flow this field and the three views below stay null.
     */
    public ViewStub bgScrollStub;
    public View bgScrollView;
    public DawnButton backButton;
    public ConstraintLayout img2GifLayout;
    public ConstraintLayout videoLayout;
    /**
     * Background layer behind the invalid-image dialog. It is inflated the first time the dialog
     * is shown, kept in invalidDialogView, and from then on only toggled between visible and gone.
     */
    public ViewStub invalidDialogStub;
    public View invalidDialogView;

    // 加载图片地址进度条
    public LoadingView loadingView;

    /**
     * Read from the store in initView. Values of 2 or more take the new flow: 2 sends images to
     * the multi-image editor page and any higher value sends them to the crop page. 0 or 1 takes
     * the older flow.
     */
    public int uiVersion;

    static {
        com.meituan.android.paladin.a.c(136745636004137391L);
        // Read and write storage; the set that onCreate requires before any setup or view work
        // starts.
        storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        editRequestCode = 62001;
        cropRequestCode = 62002;
        // For example 61014 comes back from the older single-image picker, 61015 from the image
        // chooser entry, 61016 from the video chooser entry, 61017 from the video crop or style
        // page and 63000 from the crop and editor pages.
        requestCodes = Arrays.asList(61101, 61102, 61014, editRequestCode, cropRequestCode, 61015, 61016, 61017, 63000);
    }

    public DawnMainActivity() {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 869184)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 869184);
            return;
        }
        // Holds 0 until initView parses the stored "uiVersion".
        this.uiVersion = 0;
    }

    /**
     * Runs after readParamsFromUri, so extras override URI values for the same keys, but only when
     * a non-empty MEDIA_TYPE extra is present. In that case all fourteen keys are put with
     * whatever getString returns, which is null for an absent extra. maxShortDuration,
     * minShortDuration, debugMode and the uploadParams keys are not set here, so their URI values
     * remain.
     */
    private void readParamsFromBundle(Bundle bundle) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 14440645)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 14440645);
            return;
        }
        if (bundle == null) {
            return;
        }
        if (TextUtils.isEmpty(bundle.getString("MEDIA_TYPE"))) {
            return;
        }
        KeyValueStore2.getInstance().put("imageUrls", bundle.getString("imageUrls"));
        KeyValueStore2.getInstance().put("type", bundle.getString("MEDIA_TYPE"));
        KeyValueStore2.getInstance().put("maxHeight", bundle.getString("IMAGE_MAX_HEIGHT"));
        KeyValueStore2.getInstance().put("maxWidth", bundle.getString("IMAGE_MAX_WIDTH"));
        KeyValueStore2.getInstance().put("minHeight", bundle.getString("IMAGE_MIN_HEIGHT"));
        KeyValueStore2.getInstance().put("minWidth", bundle.getString("IMAGE_MIN_WIDTH"));
        KeyValueStore2.getInstance().put("alterCropRate", bundle.getString("ALTER_CROP_RATE"));
        KeyValueStore2.getInstance().put("autoCropRate", bundle.getString("AUTO_CROP_RATE"));
        KeyValueStore2.getInstance().put("maxDuration", bundle.getString("VIDEO_MAX_DURATION"));
        KeyValueStore2.getInstance().put("minDuration", bundle.getString("VIDEO_MIN_DURATION"));
        KeyValueStore2.getInstance().put("maxCount", bundle.getString("MAX_COUNT"));
        KeyValueStore2.getInstance().put("bizType", bundle.getString("BIZ_TYPE"));
        KeyValueStore2.getInstance().put("uiVersion", bundle.getString("uiVersion"));
        KeyValueStore2.getInstance().put("onlyCrop", bundle.getString("onlyCrop"));
    }

    /**
     * The return value is ignored by initView, which reads the imageUrls field. Example: a stored
     * value of ["a.jpg","b.jpg"] yields a two-element list. An absent key uses "[]" and gives an
     * empty ArrayList. An empty stored string returns Collections.emptyList() without touching the
     * field, which then stays null.
     */
    private List<String> loadImageUrls() {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13878437)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13878437);
        } else {
            String str = KeyValueStore2.getInstance().getOrDefault("imageUrls", "[]");
            if (TextUtils.isEmpty(str)) {
                return Collections.emptyList();
            } else {
                this.imageUrls = new ArrayList<String>();
                try {
                    JSONArray jSONArray = new JSONArray(str);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        this.imageUrls.add(jSONArray.getString(i));
                    }
                } catch (JSONException ignored) {
                }
                return this.imageUrls;
            }
        }
    }

    /**
     * Stores seventeen query parameters under the same names, and each one absent from the URI is
     * put as null. A launch such as ...?type=video&maxCount=1 stores "video" and "1". A null URI
     * leaves the store and dataUri untouched.
     */
    private void readParamsFromUri(Uri uri) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 5037270)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 5037270);
        } else if (uri == null) {
        } else {
            this.dataUri = uri;
            KeyValueStore2.getInstance().put("imageUrls", uri.getQueryParameter("imageUrls"));
            KeyValueStore2.getInstance().put("type", uri.getQueryParameter("type"));
            KeyValueStore2.getInstance().put("maxHeight", uri.getQueryParameter("maxHeight"));
            KeyValueStore2.getInstance().put("maxWidth", uri.getQueryParameter("maxWidth"));
            KeyValueStore2.getInstance().put("minHeight", uri.getQueryParameter("minHeight"));
            KeyValueStore2.getInstance().put("minWidth", uri.getQueryParameter("minWidth"));
            KeyValueStore2.getInstance().put("alterCropRate", uri.getQueryParameter("alterCropRate"));
            KeyValueStore2.getInstance().put("autoCropRate", uri.getQueryParameter("autoCropRate"));
            KeyValueStore2.getInstance().put("maxDuration", uri.getQueryParameter("maxDuration"));
            KeyValueStore2.getInstance().put("minDuration", uri.getQueryParameter("minDuration"));
            KeyValueStore2.getInstance().put("maxCount", uri.getQueryParameter("maxCount"));
            KeyValueStore2.getInstance().put("bizType", uri.getQueryParameter("bizType"));
            KeyValueStore2.getInstance().put("maxShortDuration", uri.getQueryParameter("maxShortDuration"));
            KeyValueStore2.getInstance().put("minShortDuration", uri.getQueryParameter("minShortDuration"));
            KeyValueStore2.getInstance().put("debugMode", uri.getQueryParameter("debugMode"));
            KeyValueStore2.getInstance().put("uiVersion", uri.getQueryParameter("uiVersion"));
            KeyValueStore2.getInstance().put("onlyCrop", uri.getQueryParameter("onlyCrop"));
            // The raw uploadParams JSON is stored only when present and non-empty; otherwise the
            // method ends here.
            final String queryParameter = uri.getQueryParameter("uploadParams");
            if (TextUtils.isEmpty(queryParameter)) {
                return;
            }
            KeyValueStore2.getInstance().put("uploadParams", queryParameter);
            try {
                final JSONObject jSONObject = new JSONObject(queryParameter);
                // getString throws when "bizType" is missing, so in that case neither sub-key is
                // stored, though the raw "uploadParams" value already was.
                KeyValueStore2.getInstance().put("uploadParamsBizType", jSONObject.getString("bizType"));
                KeyValueStore2.getInstance().put("uploadParamsSubBizType", jSONObject.getString("subBizType"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called after the typed extras are set, so a query parameter with the same name replaces them
     * with a String. For example, ?onlyCrop=1 turns the boolean onlyCrop extra into the String
     * "1". Does nothing when the activity was launched without a data URI.
     */
    private void putUriParamsToIntent(final Intent intent) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 5552481)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 5552481);
        } else if (this.dataUri == null) {
        } else {
            for (String str : this.dataUri.getQueryParameterNames()) {
                final String queryParameter = this.dataUri.getQueryParameter(str);
                // Parameters without a value are skipped. The rest are copied as String extras,
                // including keys already stored in KeyValueStore2.
                if (queryParameter != null) {
                    intent.putExtra(str, queryParameter);
                }
            }
        }
    }

    /**
     * Order matters: the layout must be set before views are looked up, and both parameter sources
     * must be stored before maxCount, type, the image URLs and uiVersion are read. Example:
     * uiVersion 3 with two URLs downloads both, size-checks them and sends them to the crop page;
     * uiVersion 2 with no URLs, image type and maxCount 9 opens the picker with code 61101.
     */
    private void initView() {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3159562)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3159562);
            return;
        }
        setContentView(com.meituan.android.paladin.a.d(R.layout.dawn_activity_main));
        this.loadingView = (LoadingView) findViewById(R.id.view_loading);
        this.invalidDialogStub = (ViewStub) findViewById(R.id.view_bg_invalid_dialog);
        readParamsFromUri(getIntent().getData());
        readParamsFromBundle(getIntent().getExtras());
        // Integer.parseInt throws NumberFormatException for values such as "abc" or "9.0" taken
        // from the URI or extras.
        this.maxCount = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("maxCount", "9"));
        // Any type other than the exact string "image", for example "video" or "Image", makes
        // imageMode false.
        this.imageMode = "image".equals(KeyValueStore2.getInstance().getOrDefault("type", "image"));
        loadImageUrls();
        this.uiVersion = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("uiVersion", "0"));
        if (this.uiVersion >= 2) {
            if (hasImageUrls()) {
                showLoading();
                // All URLs are fetched together. On success every returned Uri is size-checked
                // before any page opens.
                new ImageUriLoader(getApplicationContext(), "").loadImages(this.imageUrls, new ImageUriLoader.ListCallback() {
                    @Override
                    public void onSuccess(final List<Uri> uris) {
                        hideLoading();
                        // The first failing image decides the result. Its 302 or 303 code is then
                        // reported to the caller as 300, because finishWithFailure passes a fixed
                        // code.
                        final int checkResult = checkImagesSize(uris);
                        if (checkResult != 0) {
                            finishWithFailure(checkResult, "图片不符合规定");
                        } else if (uiVersion == 2) {
                            openEditor(uris);
                        } else {
                            processImages(uris);
                        }
                    }

                    @Override
                    @SuppressLint({"DefaultLocale"})
                    public void onError(final int index, final int code, final String message) {
                        // index is zero-based, so a failure at index 2 with code 404 and message
                        // "timeout" produces "第3个图片下载失败{404_timeout}", and the caller receives
                        // error code 300.
                        finishWithFailure(10010, String.format("第%d个图片下载失败{%d_%s}", Integer.valueOf(index + 1), Integer.valueOf(code), message));
                    }
                });
            } else if (isSingleImageMode()) {
                // 61101 results go to handleSelectedPhotos mode 2 (editor page); 61102 results go
                // to mode 3 (crop page).
                final int requestCode = this.uiVersion == 2 ? 61101 : 61102;
                openMediaPicker2("image", this.maxCount, requestCode);
            }
        } else if (this.imageUrls == null || this.imageUrls.isEmpty()) {
            if (this.imageMode) {
                // Results come back as 61014 and are handled as mode 1, a single image that is
                // compressed off the UI thread.
                openMediaPicker2("image", this.maxCount, 61014);
                return;
            }
            // Non-image launches get a chooser screen with an image entry, a video entry and a
            // back button, each routed through a named listener to onImg2GifClick, onVideoClick or
            // onBackClick.
            this.bgScrollStub = (ViewStub) findViewById(R.id.stub_bg_scroll);
            this.bgScrollView = this.bgScrollStub.inflate();
            this.backButton = (DawnButton) this.bgScrollView.findViewById(R.id.btn_back);
            this.img2GifLayout = (ConstraintLayout) this.bgScrollView.findViewById(R.id.layout_img_2_gif);
            this.videoLayout = (ConstraintLayout) this.bgScrollView.findViewById(R.id.layout_2_video);
            this.img2GifLayout.setOnClickListener(new FirstInitViewClickListener(this));
            this.videoLayout.setOnClickListener(new SecondInitViewClickListener(this));
            this.backButton.setOnClickListener(new ThirdInitViewClickListener(this));
        } else {
            if (this.imageUrls.size() > 1) {
                // Only a toast is shown; the activity neither finishes nor opens anything, so the
                // caller gets no result until the user leaves.
                showToastAsync("该版本不支持多图");
                return;
            }
            showLoading();
            new ImageUriLoader(getApplicationContext(), "").loadImage(this.imageUrls.get(0), new ImageUriLoader.UriCallback() {
                @UiThread
                private void onSuccess(ChooseImageModel chooseImageModel, final int resultCode) {
                    if (chooseImageModel == null || resultCode != 0) {
                        if (resultCode == 100) {
                            finishWithError(resultCode, "写入失败");
                        } else if (resultCode == 301) {
                            finishWithError(resultCode, "文件类型不支持");
                        } else if (resultCode == 302) {
                            finishWithError(resultCode, "图片太大");
                        } else if (resultCode == 303) {
                            finishWithError(resultCode, "图片太小");
                        }
                    } else {
                        onSingleImageReady(chooseImageModel);
                    }
                }

                @UiThread
                private void finishOnError(final int code, final String message) {
                    finishWithError(code, message);
                }

                @WorkerThread
                @Override
                public void onLoaded(final Uri uri) {
                    // Compression and the bounds decode run here, on the loader's callback thread;
                    // only the outcome is posted to the UI thread.
                    final ChooseImageModel chooseImageModel = buildChooseImageModel(uri.getPath());
                    // Example: a downloaded 6000x4000 image with default limits yields 302, and
                    // the caller receives code 302 with "图片太大".
                    final int resultCode = chooseImageModel != null ? checkImageSize(chooseImageModel.getUri()) : 100;
                    runOnUiThread(() -> onSuccess(chooseImageModel, resultCode));
                }

                @Override
                public void onError(final int code, final String message) {
                    runOnUiThread(() -> finishOnError(code, message));
                }
            });
        }
    }

    /**
     * Reached from onCreate when permission is already held, or from onPermissionResult after a
     * grant. The SDKs are set up before initView, because initView can start loading and picking
     * at once.
     */
    private void initAfterPermission() {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10180956)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10180956);
        } else {
            initSdk();
            initView();
        }
    }

    private void initSdk() {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2481592)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2481592);
            return;
        }
        // Jarvis is initialized here, ahead of any Jarvis.newSingleThreadExecutor call in the
        // picker flows.
        DisplayUtils.init(this);
        Jarvis.init(new DefaultConfig());
        ImageLoader4.setImageAdapter(new DefaultImageAdapter(getApplicationContext()));
        com.meituan.met.mercury.load.core.b.t(this, new AppInfoProvider9() {
            @Override
            protected String getChannel() {
                return null;
            }

            @Override
            protected int getMobileAppId() {
                return 338;
            }

            @Override
            protected String getUserId() {
                return "ddfdfdfdfdfdfdff";
            }

            @Override
            protected String getUuid() {
                // The UUID is read from GetUUID each time the provider asks, using the application
                // context rather than the activity.
                return GetUUID.getInstance().getUUID(DawnMainActivity.this.getApplicationContext());
            }
        });
        CIPStorageCenter.initWithEnvironment(getApplicationContext(), null);
    }

    /**
     * The picker result returns as 61015 and goes through processSelectedPhotosAsync, which leads
     * either to the invalid-image dialog or to the style-select page.
     */
    private void onImg2GifClick(final View view) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 12245145)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 12245145);
            return;
        }
        StatisticsReporter.reportSimpleEvent("b_merchant_js5mo6fp_mc", "c_merchant_xdegkq2o");
        openMediaPicker2("image", this.maxCount, 61015);
    }

    /**
     * Video picking is limited to one item. Its 61016 result is forwarded to the video crop route,
     * and the 61017 result from that route is returned as it is.
     */
    private void onVideoClick(final View view) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 2441941)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 2441941);
            return;
        }
        StatisticsReporter.reportSimpleEvent("b_merchant_hywdmks6_mc", "c_merchant_xdegkq2o");
        openMediaPicker2("video", 1, 61016);
    }

    private void onBackClick(final View view) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 6179379)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 6179379);
            return;
        }
        StatisticsReporter.reportSimpleEvent("b_merchant_96jd2ovh_mc", "c_merchant_xdegkq2o");
        // Same 1000 error that onBackPressed sends for non-image launches.
        finishWithError(1000, "用户主动取消");
    }

    /**
     * loadingView is assigned only in initView, which waits for permission, so calls made before
     * that do nothing.
     */
    @UiThread
    private void showLoading() {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16464359)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16464359);
            return;
        }
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingView.setTips("加载中");
        }
    }

    @UiThread
    private void hideLoading() {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3138292)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3138292);
        } else if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run on the UI thread; showToastAsync is the variant to use from worker threads.
     */
    private void showToast(final String str) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 7871347)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 7871347);
        } else {
            ToastHelper.showToast(this, str);
        }
    }

    /**
     * Compresses the image into a temporary path and returns a model with the compressed path, Uri
     * and byte size, or null when compression yields no Uri or the output file is missing. Width
     * and height are left unset; openCropPage and openEditor fill them from the bitmap bounds. The
     * input string is parsed as a Uri and resolved to a file Uri before compression.
     */
    @WorkerThread
    private ChooseImageModel buildChooseImageModel(final String input) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, 3482366)) {
            return (ChooseImageModel) PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, 3482366);
        }
        String tempFilePath = CacheFileManager.getTempFilePath(null);
        if (TextUtils.isEmpty(tempFilePath)) {
            // Falls back to a "photo" entry in the default cache directory when CacheFileManager
            // provides no temporary path.
            tempFilePath = ImageUtils.getDefaultCacheDir() + File.separator + "photo";
        }
        final Uri compressImage = ImageUtils.compressImage(this, ImageUtils.resolveFileUri(this, Uri.parse(input)), tempFilePath, 85);
        if (compressImage != null) {
            final String filePath = ImageUtils.getFilePath(this, compressImage);
            final File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                // The byte length is cast to int, so the size field holds the exact count only for
                // files smaller than 2^31 bytes.
                final int size = (int) file.length();
                final ChooseImageModel chooseImageModel = new ChooseImageModel();
                chooseImageModel.setPath(filePath);
                chooseImageModel.setUri(compressImage);
                chooseImageModel.setSize(size);
                return chooseImageModel;
            }
        }
        return null;
    }

    /**
     * Returns 0 for an empty list. Otherwise it stops at the first nonzero code, so [valid,
     * 6000x4000] returns 302 and later images are not decoded.
     */
    private int checkImagesSize(@NonNull List<Uri> list) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, 3962822)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, 3962822)).intValue();
        }
        int i = 0;
        for (final Uri uri : list) {
            i = checkImageSize(uri);
            if (i != 0) {
                break;
            }
        }
        return i;
    }

    // 0：尺寸符合；302：图片过大；303：图片过小
    @WorkerThread
    private int checkImageSize(final Uri uri) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 5442745)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 5442745)).intValue();
        }
        int result = 0;
        final int maxHeight = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("maxHeight", "5000"));
        final int maxWidth = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("maxWidth", "5000"));
        final int minHeight = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("minHeight", "300"));
        final int minWidth = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("minWidth", "300"));
        final BitmapFactory.Options bitmapBounds = ImageUtils.getBitmapBounds(this, uri);
        if (bitmapBounds.outWidth > maxWidth || bitmapBounds.outHeight > maxHeight) {
            result = 302;
        } else if (bitmapBounds.outWidth < minWidth || bitmapBounds.outHeight < minHeight) {
            result = 303;
        }
        return result;
    }

    /**
     * Applies the same inclusive bounds as checkImageSize but only returns a boolean and shows no
     * toast. The multi-image flow uses it to sort images into valid and invalid lists instead of
     * stopping.
     */
    private boolean isImageSizeValid(final Uri uri) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 9280505)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 9280505)).booleanValue();
        }
        final int maxHeight = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("maxHeight", "5000"));
        final int maxWidth = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("maxWidth", "5000"));
        final int minHeight = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("minHeight", "300"));
        final int minWidth = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("minWidth", "300"));
        final BitmapFactory.Options bitmapBounds = ImageUtils.getBitmapBounds(this, uri);
        return bitmapBounds.outWidth <= maxWidth && bitmapBounds.outHeight <= maxHeight
                && bitmapBounds.outWidth >= minWidth && bitmapBounds.outHeight >= minHeight;
    }

    /**
     * Toasts through showToastAsync rather than showToast, so it can run on a Jarvis worker
     * thread. The caller decides whether a false result reopens the picker or does nothing more.
     */
    @WorkerThread
    private boolean checkImageSizeAndNotify(final Uri uri) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 15352343)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 15352343)).booleanValue();
        }
        final int maxHeight = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("maxHeight", "5000"));
        final int maxWidth = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("maxWidth", "5000"));
        final int minHeight = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("minHeight", "300"));
        final int minWidth = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("minWidth", "300"));
        final BitmapFactory.Options bitmapBounds = ImageUtils.getBitmapBounds(this, uri);
        if (bitmapBounds.outWidth > maxWidth || bitmapBounds.outHeight > maxHeight) {
            showToastAsync("选择图片过大，请重新选择");
            return false;
        } else if (bitmapBounds.outWidth < minWidth || bitmapBounds.outHeight < minHeight) {
            showToastAsync("选择图片过小，请重新选择");
            return false;
        } else {
            return true;
        }
    }

    private void showToastAsync(final String s) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, 993526)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, 993526);
            return;
        }
        // The message is handed to PathTaskRunnable on the UI thread.
        runOnUiThread(new PathTaskRunnable(this, s));
    }

    /**
     * Builds the picker request. It installs a handler that launches the media picker intent
     * inside this package with the builder's bundle and request code, so the result returns to
     * this activity's onActivityResult. The handler is registered just for this call and cleared
     * afterwards.
     */
    private void openMediaPicker2(final String mediaType, final int count, final int requestCode) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { mediaType, new Integer(count), new Integer(requestCode) }, this, changeQuickRedirect, 10897850)) {
            PatchProxy.accessDispatch(new Object[] { mediaType, new Integer(count), new Integer(requestCode) }, this, changeQuickRedirect, 10897850);
            return;
        }
        final PickerBuilder pickerBuilder = new PickerBuilder();
        pickerBuilder.mediaType(mediaType).source("album", new String[] { "camera" }).requestCode(requestCode).maxCount(count).accessToken("YOUR_ACCESS_TOKEN");
        if (!"image".equals(mediaType)) {
            // Durations apply only to non-image types. Parsing as double and casting means "15.7"
            // becomes 15, and a non-numeric value throws NumberFormatException. The defaults are
            // 300 and 3.
            pickerBuilder.maxDuration((int)Double.parseDouble(KeyValueStore2.getInstance().getOrDefault("maxDuration", "300"))).minDuration((int)Double.parseDouble(KeyValueStore2.getInstance().getOrDefault("minDuration", "3")));
        }
        // Called here so that every flow that ends by opening a picker, including the retry paths,
        // clears the loading indicator.
        this.hideLoading();
        MediaWidget.getInstance().registerHandler(new IMediaWidgetHandler() {
            @Override
            public void openMediaPicker(final Activity activity, final PickerBuilder builder) {
                final Intent intent = new Intent();
                intent.setPackage(activity.getPackageName());
                intent.setAction("com.sankuai.titans.widget.mmediapicker");
                if (builder != null) {
                    intent.putExtras(builder.getBundle());
                    activity.startActivityForResult(intent, builder.requestCode());
                }
            }

            @Override
            public boolean isWidgetEnabled(final String s) {
                // Only the "MediaPicker" widget is reported as enabled; openMediaPlayer is left
                // empty.
                return "MediaPicker".equals(s);
            }

            @Override
            public void openMediaPlayer(final Activity activity, final PlayerBuilder playerBuilder) {
            }
        });
        MediaWidget.getInstance().openMediaPicker(this, pickerBuilder);
        // Clearing the handler right after openMediaPicker means each call installs a new handler
        // and no handler outlives it.
        MediaWidget.getInstance().registerHandler(null);
        this.overridePendingTransition(R.anim.dawn_activity_right_2_left_in, 0);
    }

    /**
     * Reparses maxCount from the store with the same default of 9 instead of using the field.
     */
    private void openPickerWithMaxCount(final int requestCode, final String mediaType) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { new Integer(requestCode), mediaType }, this, changeQuickRedirect, 2977032)) {
            PatchProxy.accessDispatch(new Object[] { new Integer(requestCode), mediaType }, this, changeQuickRedirect, 2977032);
            return;
        }
        openMediaPicker2(mediaType, Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("maxCount", "9")), requestCode);
    }

    /**
     * Retries through 61014, so the new pick goes through handleSelectedPhotos mode 1 again.
     */
    private void openPickerForRetry() {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10414537)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10414537);
            return;
        }
        openPickerWithMaxCount(61014, "image");
    }

    /**
     * With maxCount 1, no dialog is shown: the first invalid image is checked again only to
     * produce a too-large or too-small toast, and nothing else is opened. Otherwise thumbnails go
     * three to a row. Example: five invalid images put indices 0 to 2 in the first row and 3 and 4
     * in the second, with the 12dp start margin on 1, 2 and 4.
     */
    private void showInvalidImagesDialog(final ArrayList<Uri> invalidUris, final ArrayList<String> validPaths) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { invalidUris, validPaths }, this, changeQuickRedirect, 14763380)) {
            PatchProxy.accessDispatch(new Object[] { invalidUris, validPaths }, this, changeQuickRedirect, 14763380);
            return;
        }
        if (this.maxCount == 1) {
            checkImageSizeAndNotify(invalidUris.get(0));
            return;
        }
        final DawnAlertDialog.DialogBuilder dialogBuilder = new DawnAlertDialog.DialogBuilder(this);
        dialogBuilder.setTitle("上传图片尺寸不合规");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setHideButtonArea(true);
        final View inflate = LayoutInflater.from(this).inflate(com.meituan.android.paladin.a.d(R.layout.dawn_layout_invalid_content), null);
        final LinearLayout linearLayout = (LinearLayout)inflate.findViewById(R.id.layout_invalid_image);
        final LinearLayout secondLineLayout = (LinearLayout)inflate.findViewById(R.id.layout_invalid_second_line_image);
        for (int i = 0; i < invalidUris.size(); ++i) {
            final View itemView = LayoutInflater.from(this).inflate(com.meituan.android.paladin.a.d(R.layout.dawn_item_invalid_content), linearLayout, false);
            final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0 && i != 3) {
                layoutParams.setMarginStart(DisplayUtils.dpToPx(this, 12.0f));
            }
            itemView.setLayoutParams(layoutParams);
            ((ImageView)itemView.findViewById(R.id.iv_invalid_image)).setImageURI(invalidUris.get(i));
            // 每行最多 3 张
            if (i <= 2) {
                linearLayout.addView(itemView);
            }
            else {
                secondLineLayout.addView(itemView);
            }
        }
        // The background is inflated only once; later dialogs show it again, and both dialog
        // buttons hide it.
        if (this.invalidDialogView == null) {
            this.invalidDialogView = this.invalidDialogStub.inflate();
        }
        else {
            this.invalidDialogView.setVisibility(View.VISIBLE);
        }
        inflate.findViewById(R.id.tv_re_choose).setOnClickListener(new InvalidImageDialogClickListener(this));
        // "Continue editing" is offered only when at least one image passed; otherwise its whole
        // group is hidden and re-choosing is the only way on.
        if (!CollectionUtils.isEmptyList(validPaths)) {
            inflate.findViewById(R.id.tv_continue_edit).setOnClickListener(new ListItemClickListener(this, validPaths));
        }
        else {
            inflate.findViewById(R.id.group_continue_edit).setVisibility(View.GONE);
        }
        final TextView textView = (TextView)inflate.findViewById(R.id.tv_invalid_text);
        // With default limits the text becomes "请选择小于##5000x5000##, 大于##300x300##的图片" before
        // buildHighlightText turns it into the highlighted text with the given colour.
        final int maxHeight = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("maxHeight", String.valueOf(5000)));
        final int maxWidth = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("maxWidth", String.valueOf(5000)));
        final int minHeight = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("minHeight", String.valueOf(300)));
        final int minWidth = Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("minWidth", String.valueOf(300)));
        final StringBuilder sb = new StringBuilder();
        sb.append("请选择小于##");
        sb.append(maxWidth);
        sb.append("x");
        sb.append(maxHeight);
        sb.append("##, ");
        sb.append("大于##");
        sb.append(minWidth);
        sb.append("x");
        sb.append(minHeight);
        sb.append("##的图片");
        textView.setText(CacheFileManager.buildHighlightText(sb.toString(), "#FB7E00"));
        dialogBuilder.setCustomView(inflate);
        dialogBuilder.show();
    }

    /**
     * Reopens the picker with 61015 so the new pick is checked again. It then emits the
     * DawnAlertDialog.DIALOG_DISMISS event and hides the background. invalidDialogView is non-null
     * here because showInvalidImagesDialog inflates it before wiring this button.
     */
    private void onReChooseClick(final View view) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, 5309043)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, 5309043);
            return;
        }
        this.openPickerWithMaxCount(61015, "image");
        EventBus2.getInstance().emit(DawnAlertDialog.DIALOG_DISMISS);
        this.invalidDialogView.setVisibility(View.GONE);
    }

    /**
     * Goes on with only the images that passed; the invalid ones are left out of the style-select
     * page.
     */
    private void onContinueEditClick(final ArrayList<String> list, final View view) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { list, view }, this, changeQuickRedirect, 8501548)) {
            PatchProxy.accessDispatch(new Object[] { list, view }, this, changeQuickRedirect, 8501548);
            return;
        }
        openStyleSelect(list, true);
        EventBus2.getInstance().emit(DawnAlertDialog.DIALOG_DISMISS);
        this.invalidDialogView.setVisibility(View.GONE);
    }

    /**
     * Opens the video crop route with the compressed paths as SELECTED_PHOTOS. Its result comes
     * back as 61017, and a RESULT_OK result is returned to the caller unchanged.
     */
    private void openStyleSelect(final ArrayList<String> list, final boolean showStyleSelect) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { list, new Byte((byte)(showStyleSelect ? 1 : 0)) }, this, changeQuickRedirect, 10494962)) {
            PatchProxy.accessDispatch(new Object[] { list, new Byte((byte)(showStyleSelect ? 1 : 0)) }, this, changeQuickRedirect, 10494962);
            return;
        }
        final Intent intent = new Intent();
        intent.putStringArrayListExtra("SELECTED_PHOTOS", list);
        intent.setAction("android.intent.action.VIEW");
        intent.setPackage(this.getPackageName());
        intent.putExtra("showStyleSelect", showStyleSelect);
        intent.setData(Uri.parse(ImageCropRoutes.videoCropUrl));
        this.startActivityForResult(intent, 61017);
        this.overridePendingTransition(R.anim.dawn_activity_right_2_left_in, R.anim.dawn_activity_right_2_left_out);
    }

    /**
     * Builds a model per downloaded Uri in order. Models that fail to build stay in the list as
     * null, and openCropPage skips them when filling in sizes.
     */
    private void processImages(final List<Uri> list) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { list }, this, changeQuickRedirect, 8631593)) {
            PatchProxy.accessDispatch(new Object[] { list }, this, changeQuickRedirect, 8631593);
            return;
        }
        final ArrayList<ChooseImageModel> models = new ArrayList<ChooseImageModel>();
        for (int i = 0; i < list.size(); ++i) {
            models.add(this.buildChooseImageModel(list.get(i).getPath()));
        }
        this.openCropPage(models);
    }

    /**
     * Only non-null models without a width or height are measured; the rest are serialized as they
     * are. onlyCrop is true only when the stored value parses to exactly 1: "1" gives true, "0" or
     * "2" give false, and "true" throws NumberFormatException. The crop page result arrives as
     * 63000.
     */
    private void openCropPage(final ArrayList<ChooseImageModel> list) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { list }, this, changeQuickRedirect, 4978867)) {
            PatchProxy.accessDispatch(new Object[] { list }, this, changeQuickRedirect, 4978867);
            return;
        }
        hideLoading();
        for (int i = 0; i < list.size(); ++i) {
            final ChooseImageModel chooseImageModel = list.get(i);
            if (chooseImageModel != null && (chooseImageModel.getWidth() <= 0 || chooseImageModel.getHeight() <= 0)) {
                final BitmapFactory.Options bitmapBounds = ImageUtils.getBitmapBounds(this, chooseImageModel.getUri());
                chooseImageModel.setWidth(bitmapBounds.outWidth);
                chooseImageModel.setHeight(bitmapBounds.outHeight);
            }
        }
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("merchant://merchant.example/mrn?mrn_biz=meishi&mrn_entry=merchant-dawn-utils&mrn_component=mrnDawnUtils&miniappid=merchant-dawn-utils&initRouteName=crop"));
        intent.putExtra("onlyCrop", Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("onlyCrop", "0")) == 1);
        intent.putExtra("imageModels", new Gson().toJson(list));
        intent.putExtra("isFromChooseImage", true);
        // Defaults used when neither the URI nor the extras supplied a value; both travel as
        // strings.
        intent.putExtra("alterCropRate", KeyValueStore2.getInstance().getOrDefault("alterCropRate", "[1,2,4,6]"));
        intent.putExtra("autoCropRate", KeyValueStore2.getInstance().getOrDefault("autoCropRate", "-1"));
        this.putUriParamsToIntent(intent);
        intent.setPackage(this.getPackageName());
        this.startActivityForResult(intent, 63000);
    }

    /**
     * Nothing is read, drawn or initialized until storage permission is confirmed, either here or
     * later in the permission callback.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { bundle }, this, changeQuickRedirect, 9178938)) {
            PatchProxy.accessDispatch(new Object[] { bundle }, this, changeQuickRedirect, 9178938);
            return;
        }
        super.onCreate(bundle);
        if (PermissionHelper2.hasPermissions(this, DawnMainActivity.storagePermissions)) {
            this.initAfterPermission();
        }
        else {
            final ArrayList list = new ArrayList();
            list.add("Storage.write");
            list.add("Storage.read");
            TitansPermissionUtil.requestPermissions(this, list, "YOUR_ACCESS_TOKEN", (granted, code) -> this.onPermissionResult(granted, code));
        }
    }

    /**
     * The code argument is not consulted; only the granted flag decides between setup and the 401
     * error.
     */
    private void onPermissionResult(final boolean granted, final int code) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { new Byte((byte)(granted ? 1 : 0)), new Integer(code) }, this, changeQuickRedirect, 4565381)) {
            PatchProxy.accessDispatch(new Object[] { new Byte((byte)(granted ? 1 : 0)), new Integer(code) }, this, changeQuickRedirect, 4565381);
            return;
        }
        if (granted) {
            initAfterPermission();
        }
        else {
            finishWithError(401, "请允许存储权限");
        }
    }

    /**
     * Every return path ends the ActivityTrace section opened at the top, so any new early return
     * needs its own ActivityTrace.end(). A null intent on a non-cancel result is ignored and
     * leaves the activity open.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent intent) {
        ActivityTrace.begin();
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { new Integer(requestCode), new Integer(resultCode), intent }, this, changeQuickRedirect, 2854346)) {
            PatchProxy.accessDispatch(new Object[] { new Integer(requestCode), new Integer(resultCode), intent }, this, changeQuickRedirect, 2854346);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        if (!DawnMainActivity.requestCodes.contains(requestCode)) {
            ActivityTrace.end();
            return;
        }
        // Only the two cases below turn a cancel into the 1000
        // error result; a cancel from any other page just returns here.
        if (resultCode == Activity.RESULT_CANCELED) {
            // Example: in the video chooser flow imageMode is false, so cancelling the video
            // picker (61016) just returns to the chooser screen.
            if (this.imageMode && (this.imageUrls == null || this.imageUrls.size() <= 1)) {
                this.finishWithError(1000, "用户主动取消");
            }
            if (requestCode == 63000) {
                this.finishWithError(1000, "用户主动取消");
            }
            ActivityTrace.end();
            return;
        }
        if (intent == null) {
            ActivityTrace.end();
            return;
        }
        // Picker results go to handleSelectedPhotos: 61014 as mode 1, 61101 as mode 2 and 61102 as
        // mode 3.
        if (requestCode == 61014) {
            this.handleSelectedPhotos(intent, 1);
        }
        else if (requestCode == 61101) {
            this.handleSelectedPhotos(intent, 2);
        }
        else if (requestCode == 61102) {
            this.handleSelectedPhotos(intent, 3);
        }
        else if (requestCode == DawnMainActivity.editRequestCode) {
            final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            if (supportFragmentManager == null) {
                ActivityTrace.end();
                return;
            }
            final Fragment fragment = supportFragmentManager.findFragmentByTag("imageEdit");
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, intent);
                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        else if (requestCode == 63000) {
            final String resultData = intent.getStringExtra("resultData");
            if (resultData == null) {
                ActivityTrace.end();
                return;
            }
            final Intent resultIntent = new Intent();
            resultIntent.putExtra("resultData", resultData);
            this.setResult(Activity.RESULT_OK, resultIntent);
            this.finish();
        }
        else if (requestCode == DawnMainActivity.cropRequestCode) {
            final String resultData = intent.getStringExtra("resultData");
            if (resultData != null && resultData.length() > 0) {
                final Intent resultIntent = new Intent();
                resultIntent.putExtra("resultData", resultData);
                this.setResult(Activity.RESULT_OK, resultIntent);
                this.finish();
            }
            final ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("imageCrop");
            if (parcelableArrayListExtra == null || parcelableArrayListExtra.size() < 1) {
                ActivityTrace.end();
                return;
            }
        }
        else if (requestCode == 61015) {
            // Compression and size sorting run on a worker thread; the outcome is either the
            // invalid-image dialog or the style-select page.
            this.processSelectedPhotosAsync(intent);
        }
        else if (requestCode == 61016) {
            // Copies the whole picker result intent, extras included, and only changes the action,
            // data, package and request code, so the video crop page receives the picker's output
            // directly.
            final Intent videoIntent = new Intent(intent);
            videoIntent.setAction("android.intent.action.VIEW");
            videoIntent.setData(Uri.parse(ImageCropRoutes.videoCropUrl));
            videoIntent.setPackage(this.getPackageName());
            this.startActivityForResult(videoIntent, 61017);
            this.overridePendingTransition(R.anim.dawn_activity_right_2_left_in, R.anim.dawn_activity_right_2_left_out);
        }
        else if (requestCode == 61017 && resultCode == Activity.RESULT_OK) {
            this.finishWithResult(intent);
        }
        ActivityTrace.end();
    }

    /**
     * Measures bounds from the original Uri rather than from the compressed file, so the recorded
     * width and height are those of the source image. Models that fail to build are kept as null
     * entries. The editor page returns through 63000, the same code as the crop page.
     */
    private void openEditor(final List<Uri> list) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { list }, this, changeQuickRedirect, 10269412)) {
            PatchProxy.accessDispatch(new Object[] { list }, this, changeQuickRedirect, 10269412);
            return;
        }
        final ArrayList<ChooseImageModel> models = new ArrayList<ChooseImageModel>();
        for (int i = 0; i < list.size(); ++i) {
            final ChooseImageModel chooseImageModel = this.buildChooseImageModel(list.get(i).getPath());
            if (chooseImageModel != null && (chooseImageModel.getWidth() <= 0 || chooseImageModel.getHeight() <= 0)) {
                final BitmapFactory.Options bitmapBounds = ImageUtils.getBitmapBounds(this, list.get(i));
                chooseImageModel.setWidth(bitmapBounds.outWidth);
                chooseImageModel.setHeight(bitmapBounds.outHeight);
            }
            models.add(chooseImageModel);
        }
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("merchant://merchant.example/mrn?mrn_biz=meishi&mrn_entry=merchant-dawn-utils&mrn_component=mrnDawnUtils&miniappid=merchant-dawn-utils&initRouteName=editMulty"));
        boolean onlyCrop = false;
        if (Integer.parseInt(KeyValueStore2.getInstance().getOrDefault("onlyCrop", "0")) == 1) {
            onlyCrop = true;
        }
        intent.putExtra("onlyCrop", onlyCrop);
        intent.putExtra("imageModels", new Gson().toJson(models));
        this.putUriParamsToIntent(intent);
        intent.setPackage(this.getPackageName());
        this.startActivityForResult(intent, 63000);
    }

    // mode：1 单图裁剪；2 多图编辑；3 多图裁剪
    private void handleSelectedPhotos(final Intent intent, final int mode) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { intent, new Integer(mode) }, this, changeQuickRedirect, 2431443)) {
            PatchProxy.accessDispatch(new Object[] { intent, new Integer(mode) }, this, changeQuickRedirect, 2431443);
            return;
        }
        final ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("SELECTED_PHOTOS");
        if (stringArrayListExtra != null) {
            if (!stringArrayListExtra.isEmpty()) {
                final ArrayList<Uri> uris = new ArrayList<Uri>();
                for (final String input : stringArrayListExtra) {
                    if (TextUtils.isEmpty(input)) {
                        continue;
                    }
                    uris.add(ImageUtils.resolveFileUri(this, Uri.parse(input)));
                }
                if (mode == 1) {
                    if (stringArrayListExtra.size() > 1) {
                        // Shows a toast only; the activity stays open without opening another
                        // picker.
                        this.showToastAsync("不支持多图选择");
                        return;
                    }
                    final String path = stringArrayListExtra.get(0);
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    this.showLoading();
                    // processSingleImage runs on a new single-thread executor; the loading view
                    // stays up until it posts its outcome.
                    Jarvis.newSingleThreadExecutor("merchant-dawn-thread").submit(() -> this.processSingleImage(path));
                }
                else if (mode == 2) {
                    // The selected Uris go straight to the editor page without a size check.
                    this.openEditor(uris);
                }
                else {
                    if (stringArrayListExtra.size() < 1) {
                        return;
                    }
                    // Mode 3 compresses on the calling thread. A null model finishes with 10001; a
                    // size failure toasts and reopens the picker with 61014. The first failure
                    // ends the loop, and the crop page is then not opened.
                    final ArrayList<ChooseImageModel> models = new ArrayList<ChooseImageModel>();
                    for (int i = 0; i < stringArrayListExtra.size(); ++i) {
                        final ChooseImageModel chooseImageModel = this.buildChooseImageModel(stringArrayListExtra.get(i));
                        if (chooseImageModel != null && this.checkImageSizeAndNotify(chooseImageModel.getUri())) {
                            models.add(chooseImageModel);
                        }
                        else if (chooseImageModel == null) {
                            this.finishWithError(10001, "选图失败");
                            return;
                        }
                        else {
                            this.openPickerWithMaxCount(61014, "image");
                            return;
                        }
                    }
                    this.openCropPage(models);
                }
                return;
            }
        }
        this.showToastAsync("选择失败请重试");
        this.finishWithError(10001, "选图失败");
    }

    /**
     * The two empty lists are created here and given to the worker task with the picked paths;
     * processMultipleImages fills them, and they are read back on the UI thread only after
     * runOnUiThread.
     */
    private void processSelectedPhotosAsync(final Intent intent) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { intent }, this, changeQuickRedirect, 754274)) {
            PatchProxy.accessDispatch(new Object[] { intent }, this, changeQuickRedirect, 754274);
            return;
        }
        final ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("SELECTED_PHOTOS");
        if (stringArrayListExtra == null || stringArrayListExtra.isEmpty()) {
            this.showToastAsync("\u9009\u62e9\u5931\u8d25\u8bf7\u91cd\u8bd5");
            this.finishWithError(10001, "\u9009\u56fe\u5931\u8d25");
            return;
        }
        this.showLoading();
        final ArrayList<String> validPaths = new ArrayList<String>();
        final ArrayList<Uri> invalidUris = new ArrayList<Uri>();
        Jarvis.newSingleThreadExecutor("merchant-dawn-thread").submit(new MultiListRunnable(this, stringArrayListExtra, validPaths, invalidUris));
    }
    
    /**
     * Runs on the Jarvis thread and posts exactly one outcome: success opens the crop page, a
     * failed build finishes with 10001, and a size failure, already toasted, reopens the 61014
     * picker. openMediaPicker2 and onSingleImageReady both hide the loading view.
     */
    private void processSingleImage(final String input) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { input }, this, changeQuickRedirect, 9700817)) {
            PatchProxy.accessDispatch(new Object[] { input }, this, changeQuickRedirect, 9700817);
            return;
        }
        final ChooseImageModel chooseImageModel = this.buildChooseImageModel(input);
        if (chooseImageModel != null && this.checkImageSizeAndNotify(chooseImageModel.getUri())) {
            this.runOnUiThread(() -> this.onSingleImageProcessed(chooseImageModel));
        }
        else if (chooseImageModel == null) {
            this.runOnUiThread(() -> this.onSingleImageFailed());
        }
        else {
            this.runOnUiThread(() -> this.openPickerForRetry());
        }
    }
    
    /**
     * Images whose model cannot be built are dropped silently and appear in neither list. Example:
     * four picks where one fails compression and one is 200x200 give two valid paths and one
     * invalid Uri. The valid entries are the compressed file paths, not the picked ones.
     */
    private void processMultipleImages(final ArrayList<String> list, final ArrayList<String> validPaths, final ArrayList<Uri> invalidUris) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { list, validPaths, invalidUris }, this, changeQuickRedirect, 5788521)) {
            PatchProxy.accessDispatch(new Object[] { list, validPaths, invalidUris }, this, changeQuickRedirect, 5788521);
            return;
        }
        for (final String input : list) {
            final ChooseImageModel chooseImageModel = this.buildChooseImageModel(input);
            if (chooseImageModel != null && this.isImageSizeValid(chooseImageModel.getUri())) {
                validPaths.add(chooseImageModel.getPath());
            }
            else {
                if (chooseImageModel == null) {
                    continue;
                }
                invalidUris.add(chooseImageModel.getUri());
            }
        }
        this.runOnUiThread(new TwoListTaskRunnable(this, invalidUris, validPaths));
    }
    
    /**
     * Posted from processSingleImage on success; this is the UI-thread step before opening the
     * crop page.
     */
    private void onSingleImageProcessed(final ChooseImageModel chooseImageModel) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { chooseImageModel }, this, changeQuickRedirect, 4812600)) {
            PatchProxy.accessDispatch(new Object[] { chooseImageModel }, this, changeQuickRedirect, 4812600);
            return;
        }
        this.onSingleImageReady(chooseImageModel);
    }
    
    /**
     * Posted when the single picked image could not be compressed into a model.
     */
    private void onSingleImageFailed() {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2895542)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2895542);
            return;
        }
        this.finishWithError(10001, "\u9009\u56fe\u5931\u8d25");
    }
    
    /**
     * Any invalid image shows the dialog; otherwise all valid paths go to style select. When every
     * pick failed to build, both lists are empty and openStyleSelect is called with an empty list.
     */
    private void onMultiImagesProcessed(final ArrayList<Uri> invalidUris, final ArrayList<String> validPaths) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { invalidUris, validPaths }, this, changeQuickRedirect, 8466177)) {
            PatchProxy.accessDispatch(new Object[] { invalidUris, validPaths }, this, changeQuickRedirect, 8466177);
            return;
        }
        this.hideLoading();
        if (!CollectionUtils.isEmptyList(invalidUris)) {
            this.showInvalidImagesDialog(invalidUris, validPaths);
        }
        else {
            this.openStyleSelect(validPaths, true);
        }
    }
    
    /**
     * With a null model it only hides the loading view and opens nothing, leaving the activity
     * open.
     */
    @UiThread
    private void onSingleImageReady(final ChooseImageModel chooseImageModel) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { chooseImageModel }, this, changeQuickRedirect, 16039405)) {
            PatchProxy.accessDispatch(new Object[] { chooseImageModel }, this, changeQuickRedirect, 16039405);
            return;
        }
        this.hideLoading();
        if (chooseImageModel != null) {
            final ArrayList<ChooseImageModel> list = new ArrayList<ChooseImageModel>();
            list.add(chooseImageModel);
            this.openCropPage(list);
        }
    }
    
    /**
     * Passes the returned page's intent back unchanged, so the caller sees exactly the extras that
     * page set.
     */
    private void finishWithResult(final Intent intent) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { intent }, this, changeQuickRedirect, 1422735)) {
            PatchProxy.accessDispatch(new Object[] { intent }, this, changeQuickRedirect, 1422735);
            return;
        }
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }
    
    /**
     * Example: finishWithError(1000, "用户主动取消") returns a Gson-serialized ResultDataModel whose
     * error holds code 1000 and that message.
     */
    private void finishWithError(final int code, final String str) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { new Integer(code), str }, this, changeQuickRedirect, 10503975)) {
            PatchProxy.accessDispatch(new Object[] { new Integer(code), str }, this, changeQuickRedirect, 10503975);
            return;
        }
        final ResultDataModel resultDataModel = new ResultDataModel();
        resultDataModel.setError(new ResultDataModel.ErrorInfo(code, str));
        final Intent intent = new Intent();
        intent.putExtra("resultData", new Gson().toJson(resultDataModel));
        // Errors go back with RESULT_OK, not RESULT_CANCELED. The caller must read the error
        // from the "resultData" JSON, never from the result code.
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }
    
    /**
     * Reports error code 300 whatever code it is given. A 10010 download failure and a 302 size
     * failure therefore both reach the caller as 300 and differ only in their message.
     */
    private void finishWithFailure(final int code, final String s) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { new Integer(code), s }, this, changeQuickRedirect, 2194621)) {
            PatchProxy.accessDispatch(new Object[] { new Integer(code), s }, this, changeQuickRedirect, 2194621);
            return;
        }
        this.finishWithError(300, s);
    }
    
    /**
     * True for image launches with maxCount of 1 or more; in initView a false result means no
     * picker is opened.
     */
    private boolean isSingleImageMode() {
        return this.imageMode && this.maxCount > 0;
    }
    
    /**
     * Same test as the null-or-empty check in the older initView branch.
     */
    private boolean hasImageUrls() {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        return !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5617814) ? (this.imageUrls != null && !this.imageUrls.isEmpty()) : ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5617814)).booleanValue();
    }
    
    /**
     * In image mode a confirmation dialog is shown: its negative button only closes it, and its
     * positive button reaches onBackConfirm through DialogClickListener and onExitConfirmed. Other
     * launches finish at once with error 1000.
     */
    @Override
    public void onBackPressed() {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1509099)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1509099);
            return;
        }
        if (this.imageMode) {
            final DawnAlertDialog.DialogBuilder dialogBuilder = new DawnAlertDialog.DialogBuilder(this);
            dialogBuilder.setMessage("\u8fd4\u56de\u540e\u7f16\u8f91\u64cd\u4f5c\u5c06\u4e0d\u4f1a\u4fdd\u7559").setNegativeButton("\u53d6\u6d88", null).setPositiveButton("\u786e\u5b9a", new DialogClickListener(this));
            dialogBuilder.show();
        }
        else {
            this.finishWithError(1000, "\u7528\u6237\u4e3b\u52a8\u53d6\u6d88");
        }
    }
    
    /**
     * The statistics event still runs after finishWithError, since finish() only schedules the
     * activity's teardown.
     */
    private void onBackConfirm(final DialogInterface dialogInterface, final int which) {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { dialogInterface, new Integer(which) }, this, changeQuickRedirect, 8449510)) {
            PatchProxy.accessDispatch(new Object[] { dialogInterface, new Integer(which) }, this, changeQuickRedirect, 8449510);
            return;
        }
        this.finishWithError(1000, "\u7528\u6237\u4e3b\u52a8\u53d6\u6d88");
        StatisticsReporter.reportSimpleEvent("b_merchant_evkqyz8k_mc", "c_merchant_dzob8z73");
    }
    
    @Override
    public void onResume() {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9342554)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9342554);
            return;
        }
        // Automatic page views are turned off for this page. Only the non-image chooser screen
        // reports a manual page view, before super.onResume().
        Statistics.disableAutoPV(AppUtil.generatePageInfoKey(this));
        if (!this.imageMode) {
            StatisticsReporter.reportPageView(this, "c_merchant_xdegkq2o", null);
        }
        super.onResume();
    }
    
    @Override
    public void onPause() {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9831439)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9831439);
            return;
        }
        // Mirrors onResume: automatic disappear events are off and only the non-image chooser
        // reports one manually.
        Statistics.disableAutoPD(AppUtil.generatePageInfoKey(this));
        if (!this.imageMode) {
            StatisticsReporter.reportPageDisappearOnChannel(null, this, "c_merchant_xdegkq2o", null);
        }
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        final ChangeQuickRedirect changeQuickRedirect = DawnMainActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13161764)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13161764);
            return;
        }
        super.onDestroy();
        // clear() empties the singleton store, so a later launch starts without this launch's
        // parameters.
        KeyValueStore2.getInstance().clear();
    }

    // The screen's named listeners and tasks (FirstInitViewClickListener and the rest) call these.
    void onFirstInitViewClick(final View view) {
        onImg2GifClick(view);
    }

    void onSecondInitViewClick(final View view) {
        onVideoClick(view);
    }

    void onThirdInitViewClick(final View view) {
        onBackClick(view);
    }

    void onInvalidImageDialogClick(final View view) {
        onReChooseClick(view);
    }

    void onContinueEdit(final ArrayList<String> list, final View view) {
        onContinueEditClick(list, view);
    }

    /**
     * Must be called on the UI thread, as showToastAsync does when it posts the message.
     */
    void showShortToast(final String s) {
        showToast(s);
    }

    /**
     * Runs on the executor thread the multi-image flow submits to; it must not touch views.
     */
    void processSelectedImages(final ArrayList<String> list, final ArrayList<String> validPaths, final ArrayList<Uri> invalidUris) {
        processMultipleImages(list, validPaths, invalidUris);
    }

    /**
     * Runs on the UI thread after the worker has filled both lists.
     */
    void confirmSelectedImages(final ArrayList<Uri> invalidUris, final ArrayList<String> validPaths) {
        onMultiImagesProcessed(invalidUris, validPaths);
    }

    /**
     * Reached from the positive button of the back-press dialog shown in image mode.
     */
    void onExitConfirmed(final DialogInterface dialogInterface, final int which) {
        onBackConfirm(dialogInterface, which);
    }
}
