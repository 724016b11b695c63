/*
 * Runs a full-screen camera screen for photographing or picking ID-card sides and business
 * licenses, then uploading each image. The numeric takePhotoType from the launching URI picks the
 * overlay layout, tips and crop frame. Either path ends with photoUri set and the screen in
 * preview mode. A shutter press sends camera bytes to a pool thread that rotates, crops and saves
 * a JPEG, then calls back on the UI thread. An album pick sets the URI directly. Upload posts the
 * compressed file. On success, type 1 moves on to 2 and type 3 moves on to 0, while every other
 * type finishes and returns all uploaded results as JSON.
 */
package com.sankuai.merchant.selfsettled;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.s;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.PermissionRequester;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.media.pictures.view.camera.CameraView;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.selfsettled.data.SettleUploadImage;
import com.sankuai.merchant.selfsettled.data.SettleUploadImageData;
import com.sankuai.merchant.selfsettled.view.ImageExampleDialog;
import com.sankuai.merchant.selfsettled.view.TranslucencyView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityTrace;
import unnamed.ContextUtils;
import unnamed.DateUtils;
import unnamed.ImageFileUtils;
import unnamed.ImageLoader5;
import unnamed.ImageUtils2;
import unnamed.LogUtils;
import unnamed.MerchantStatistics;
import unnamed.RequestBodyFactory;
import unnamed.ScreenUtils;
import unnamed.SelfSettledApiProvider;
import unnamed.ThreadPoolHelper;
import unnamed.ToastUtils;

/**
 * Activity that owns the camera lifecycle: onPause stops the camera and each later onResume asks
 * for permission again, which restarts it through startCamera.
 */
public class SettleTakePhotoActivity extends BaseActivity implements View.OnClickListener {

    public CameraView cameraView;

    public ImageView shutterButton;

    public TextView tipsView;

    public TextView exampleView;

    public MerchantButton remakeButton;

    public MerchantButton uploadButton;

    public Group contentGroup;

    public TextView titleView;

    public TextView albumView;

    public ConstraintLayout bottomLayout;

    public ImageView backButton;

    public RelativeLayout topBar;

    public TranslucencyView translucencyView;

    public ImageView cropImageView;

    /**
     * True while the shown preview came from the album picker rather than the camera; it decides
     * between starting the camera again and only resuming its preview.
     */
    public boolean fromAlbum;

    /**
     * Set on the first window focus so the first permission request waits until the window is
     * shown; after that, every onResume repeats the request.
     */
    public boolean permissionRequested;
    /**
     * Request code for the album picker; onActivityResult accepts a picked image only with this
     * code.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 15;

    /**
     * Defaults to 4 when the URI has no usable value. The layout code groups 0 and 1 as the
     * ID-card front and 2 and 3 as the back. Values 1 and 3 are followed by the other side after a
     * successful upload.
     */
    public int takePhotoType = 4;
    /**
     * Query parameter name on the launch URI that carries takePhotoType.
     */
    private static final String TYPE_TAKE_PHOTO = "key_take_photo";

    /**
     * Collects each successful upload in order; finishWithResult serializes the whole list, so the
     * two sides of an ID card come back together.
     */
    public ArrayList<SettleUploadImageData> uploadedImages = new ArrayList<>();

    /**
     * Crop frame in camera-view pixels; it is allocated in initView and then filled and read only
     * by PhotoSaveTask on a pool thread.
     */
    public Rect cropRect;
    /**
     * The image currently previewed and offered for upload, either the saved camera file or the
     * picked album URI.
     */
    public Uri photoUri;

    /**
     * Calls startCamera straight away when CAMERA is already granted; otherwise it builds a
     * request whose granted callback calls startCamera later.
     */
    private void requestCameraPermission() {
        if (PermissionRequester.hasPermissions(this, "android.permission.CAMERA")) {
            startCamera();
        } else {
            // The rationale dialog that the requester shows is never cancelable.
            new PermissionRequester.Builder(this)
                    .setPermissions("android.permission.CAMERA")
                    .setDeniedMessage(getString(R.string.settle_permission_take_photo))
                    .setGrantedCallback(this::startCamera)
                    .build()
                    .requestPermissions();
        }
    }

    public CameraView.CameraCallback cameraListener = new CameraView.CameraCallback() {
        @Override public void onCameraOpened(CameraView cameraView) {

        }

        @Override public void onCameraClosed(CameraView cameraView) {

        }

        // Empty data is ignored. The decode, crop and file write run on the thread pool so the UI
        // thread is not blocked by large JPEG bytes.
        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            if (data != null && data.length > 0) {
                ThreadPoolHelper.execute(new PhotoSaveTask(data));
            }
        }
    };

    /**
     * Invoked each time permission is confirmed, including every onResume after the first focus.
     */
    public void startCamera() {
        // Only exceptions thrown synchronously here are caught. The delayed start() runs 50 ms
        // later on the view's queue, so it catches its own exceptions the same way.
        try {
            // While an album image is previewed, the camera is kept paused rather than started, so
            // the picked image stays on screen after returning from the picker.
            if (fromAlbum) {
                if (cameraView != null) {
                    cameraView.pausePreview();
                }
            } else {
                if (cameraView != null) {
                    cameraView.postDelayed(new Runnable() {
                        @Override public void run() {
                            try {
                                cameraView.start();
                            } catch (RuntimeException e) {
                                ToastUtils.showLong(SettleTakePhotoActivity.this, getString(R.string.pictures_failed_to_open_camera));
                                finish();
                            }
                        }
                    }, 50);
                }
            }

        } catch (RuntimeException e) {
            ToastUtils.showLong(this, getString(R.string.pictures_failed_to_open_camera));
            finish();
        }
    }

    /**
     * Sizes the crop overlay image and the tips text from takePhotoType and moves the shutter
     * inside the bottom ConstraintLayout. It must run again whenever takePhotoType changes, as the
     * remake and next-side paths do.
     */
    private void updateLayoutForType() {
        RelativeLayout.LayoutParams tipsParams = (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
        RelativeLayout.LayoutParams cropParams = (RelativeLayout.LayoutParams) cropImageView.getLayoutParams();
        translucencyView.setStyle(takePhotoType);

        int cropWidth = 0;
        int cropHeight = 0;
        // Cloning the current constraints first means only the shutter's connections change when
        // applyTo runs.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(bottomLayout);
        switch (takePhotoType) {
            case 0:
            case 1:
            case 2:
            case 3: {
                tipsView.setText(takePhotoType == 0 || takePhotoType == 1 ?
                        R.string.settle_camera_tip_idcard_front : R.string.settle_camera_tip_idcard_back);
                tipsView.setLineSpacing(getResources().getDimensionPixelOffset(R.dimen.dp_5),
                        tipsView.getLineSpacingMultiplier());
                cropWidth = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dp2px(this, 30);
                // Keeps the 345:218 card aspect ratio with integer division. For example, if
                // widthPixels is 1080 and dp2px(30) gives 90, the frame is 990 wide and
                // 990*218/345 = 625 high.
                cropHeight = cropWidth * 218 / 345;
                titleView.setText("上传身份证");
                // The front (0, 1) pins the tips to the left edge and clears the right rule. The
                // back mirrors this, so tips set for one side don't carry a stale alignment into
                // the other.
                if (takePhotoType == 0 || takePhotoType == 1) {
                    tipsParams.height = cropHeight;
                    tipsParams.topMargin = ScreenUtils.dp2px(this, 60);
                    cropParams.topMargin = ScreenUtils.dp2px(this, 60);
                    cropParams.leftMargin = ScreenUtils.dp2px(this, 15);
                    tipsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    tipsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    tipsParams.leftMargin = ScreenUtils.dp2px(this, 35);
                    tipsView.setLayoutParams(tipsParams);
                    constraintSet.connect(R.id.settle_iv_take_photo,
                            ConstraintSet.BOTTOM, bottomLayout.getId(), ConstraintSet.BOTTOM,
                            ScreenUtils.dp2px(this, 45));
                    constraintSet.applyTo(bottomLayout);
                    cropImageView.setBackgroundResource(R.mipmap.settle_camera_idcard_front);
                } else {
                    cropParams.topMargin = ScreenUtils.dp2px(this, 60);
                    cropParams.leftMargin = ScreenUtils.dp2px(this, 15);
                    tipsParams.height = cropHeight;
                    tipsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    tipsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    tipsParams.topMargin = ScreenUtils.dp2px(this, 60);
                    tipsParams.rightMargin = ScreenUtils.dp2px(this, 35);
                    tipsView.setLayoutParams(tipsParams);
                    constraintSet.connect(R.id.settle_iv_take_photo,
                            ConstraintSet.BOTTOM, bottomLayout.getId(), ConstraintSet.BOTTOM, ScreenUtils.dp2px(this, 45));
                    constraintSet.applyTo(bottomLayout);
                    cropImageView.setBackgroundResource(R.mipmap.settle_camera_idcard_back);
                }

                break;
            }
            case 4: {
                if (ScreenUtils.isLargeScreen(this)) {
                    cropWidth = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dp2px(this, 60);
                    cropParams.leftMargin = ScreenUtils.dp2px(this, 30);
                } else {
                    cropWidth = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dp2px(this, 40);
                    cropParams.leftMargin = ScreenUtils.dp2px(this, 20);
                }
                // License frame uses a 335:465 ratio. For example, a width of 1080 minus a
                // dp2px(40) of 120 gives 960, and 960*465/335 = 1332 high.
                cropHeight = cropWidth * 465 / 335;
                tipsParams.height = cropHeight;
                titleView.setText("上传营业执照");
                tipsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                tipsView.setGravity(Gravity.CENTER);
                tipsView.setLayoutParams(tipsParams);
                cropParams.topMargin = ScreenUtils.dp2px(this, 5);
                tipsView.setText(R.string.settle_camera_tip_license);
                tipsView.setLineSpacing(getResources().getDimensionPixelOffset(R.dimen.dp_10),
                        tipsView.getLineSpacingMultiplier());
                // For licenses the shutter is chained below the example text and to the bottom.
                // The ID-card cases instead pin it 45dp above the bottom.
                constraintSet.connect(R.id.settle_iv_take_photo,
                        ConstraintSet.TOP, R.id.settle_tv_example, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.settle_iv_take_photo,
                        ConstraintSet.BOTTOM, bottomLayout.getId(), ConstraintSet.BOTTOM);
                constraintSet.applyTo(bottomLayout);
                cropImageView.setBackgroundResource(R.mipmap.settle_camera_license);
            }
        }

        // Applied after the switch so every case sets the frame size. A type outside 0 to 4 leaves
        // both at 0.
        cropParams.width = cropWidth;
        cropParams.height = cropHeight;
        cropImageView.setLayoutParams(cropParams);
    }

    /**
     * Binds views, hides the base toolbar and creates the crop Rect. It must run before
     * updateLayoutForType and bindListeners, which dereference these fields.
     */
    private void initView() {
        cameraView = findViewById(R.id.settle_camera_view);
        shutterButton = findViewById(R.id.settle_iv_take_photo);
        tipsView = findViewById(R.id.settle_tv_tips);
        exampleView = findViewById(R.id.settle_tv_example);
        remakeButton = findViewById(R.id.settle_btn_remake);
        uploadButton = findViewById(R.id.settle_btn_upload);
        contentGroup = findViewById(R.id.group);
        titleView = findViewById(R.id.settle_tv_title);
        albumView = findViewById(R.id.settle_tv_album);
        bottomLayout = findViewById(R.id.cl_bottom);
        backButton = findViewById(R.id.settle_iv_back);
        topBar = findViewById(R.id.rel_top_bar);
        translucencyView = findViewById(R.id.iv_translucency);
        cropImageView = findViewById(R.id.settle_iv_crop);

        setStatusBarColor(R.color.color_E6222333);
        getToolbar().setVisibility(View.GONE);

        cropRect = new Rect();
    }

    @Override
    public int getContentViewLayoutId() {
        return com.meituan.android.paladin.a.d(R.layout.settle_activity_take_photo);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is read before the layout is built because updateLayoutForType and
        // updateExampleText both switch on it.
        readTakePhotoTypeFromIntent();
        initView();
        updateLayoutForType();
        updateExampleText(false);
        bindListeners();
    }

    private void readTakePhotoTypeFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String typeValue = uri.getQueryParameter(TYPE_TAKE_PHOTO);
        // A non-numeric value is only logged, leaving takePhotoType at its default of 4.
        if (!TextUtils.isEmpty(typeValue)) {
            try {
                takePhotoType = Integer.parseInt(typeValue);
            } catch (Exception e) {
                LogUtils.debug(e.getMessage());
            }
        }
    }

    private void bindListeners() {
        exampleView.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        remakeButton.setOnClickListener(this);
        shutterButton.setOnClickListener(this);
        albumView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cameraView.addCallback(cameraListener);
    }

    /**
     * With isSuccess the text becomes the post-upload wording; otherwise it depends on the card
     * type. In both cases the last four characters are colored orange.
     */
    private void updateExampleText(boolean isSuccess) {
        String exampleText;
        if (isSuccess) {
            exampleText = getString(R.string.settle_take_photo_upload_complete_check_exampe);
        } else {
            switch (takePhotoType) {
                case 0:
                case 1:
                case 2:
                case 3:{
                    exampleText = getString(R.string.settle_take_photo_check_example_idcard);
                    break;
                }
                case 4:{
                    exampleText = getString(R.string.settle_take_photo_check_example_license);
                    break;
                }
                default:{
                    exampleText = "";
                }
            }
        }

        // highlight the last four characters
        SpannableString spannableString = new SpannableString(exampleText);
        // The span covers the range from length-4 to length, so the text must hold at least four
        // characters.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE8C00")),
                exampleText.length() - 4, exampleText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        exampleView.setText(spannableString);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the very first resume, where the first focus makes the request instead. Later
        // resumes need it because onPause stopped the camera.
        if (permissionRequested) {
            requestCameraPermission();
        }
        Map<String, Object> otherData = new HashMap<>();
        // Maps the certificate type to a page title for the page-view event. Any type other than
        // 1, 2 or 4 sends an empty title.
        String title = getCertificateType() == 1 ? "身份证人像面" : getCertificateType() == 2 ?
                "身份证国徽面" : getCertificateType() == 4 ? "营业执照" : "";
        otherData.put("title", title);
        MerchantStatistics.pageView("merchant", this,
                "c_merchant_ojyye9oj", otherData);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain triggers a request; later focus changes fall through.
        if (hasFocus && !permissionRequested) {
            permissionRequested = true;
            requestCameraPermission();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also runs when the album picker opens, so coming back from an album pick needs
        // cameraView.start rather than resumePreview.
        cameraView.stop();
    }

    /**
     * Dispatches on view id. Each branch sends a click event with a title before acting, except
     * back, which only finishes with the collected results.
     */
    @Override
    public void onClick(View view) {
        Map<String, Object> otherData = new HashMap<>();
        String title = "";
        int vid = view.getId();
        if (vid == R.id.settle_iv_take_photo) {
            otherData.put("title", "拍摄");
            trackClick("b_merchant_ttan859i_mc", view, otherData);
            if (cameraView != null) {
                cameraView.takePicture();
            }
        } else if (vid == R.id.settle_btn_remake) {
            otherData.put("title", "重拍");
            trackClick("b_merchant_ttan859i_mc", view, otherData);
            // An album preview means the camera was stopped by onPause, so it is started again. A
            // camera preview was only paused by onPhotoSaved, so resuming is enough.
            if (fromAlbum) {
                fromAlbum = false;
                if (cameraView != null) {
                    cameraView.start();
                }
            } else {
                if (cameraView != null) {
                    cameraView.resumePreview();
                }
            }
            if (translucencyView != null) {
                translucencyView.setStyle(takePhotoType);
            }
            updatePreviewVisibility(false);
            updateExampleText(false);
            updateLayoutForType();
            // Clears the previewed image so the overlay background set by updateLayoutForType
            // shows again.
            cropImageView.setImageResource(0);
        } else if (vid == R.id.settle_btn_upload) {
            otherData.put("title", "上传");
            trackClick("b_merchant_ttan859i_mc", view, otherData);
            showProgressDialog("上传中");
            // A null part means the URI, its real path or its compressed copy could not be
            // resolved. In that case the dialog is closed and nothing is sent.
            s.b file = createImagePart(photoUri);
            if (file == null) {
                hideProgressDialog();
                return;
            }
            // The certificate type from getCertificateType goes with the file. Success and error
            // both close the progress dialog in their handlers.
            new MerchantRequest<SettleUploadImage>()
                    .setCall(SelfSettledApiProvider.getApi()
                            .postSettleUploadImage(getCertificateType(), file))
                    .onSuccess(this::onUploadSuccess)
                    .onError(this::onUploadFailure)
                    .start();
        } else if (vid == R.id.settle_tv_example) {
            // Opens the sample-image dialog for the current type on the host FragmentActivity's
            // fragment manager.
            ImageExampleDialog imageExampleDialog = ImageExampleDialog
                    .newInstance(getCertificateType(), true, takePhotoType, true);
            imageExampleDialog
                    .show(((FragmentActivity) ContextUtils.getActivity(this)).getSupportFragmentManager(), "ImageExampleDialog");

            title = getCertificateType() == 1 ? "身份证人像面" : getCertificateType() == 2 ?
                    "身份证国徽面" : getCertificateType() == 4 ? "营业执照" : "";
            otherData.put("title", title);
            trackClick("b_merchant_g4ks6rev_mc", view, otherData);
        } else if (vid == R.id.settle_tv_album) {
            title = getCertificateType() == 1 ? "身份证人像面" : getCertificateType() == 2 ?
                    "身份证国徽面" : getCertificateType() == 4 ? "营业执照" : "";
            otherData.put("title", title);
            trackClick("b_merchant_op1to1tp_mc", view, otherData);

            // Limits the picker to a single non-GIF image and hides its own camera entry, so the
            // result list has at most one usable entry.
            PictureChooseParam pictureChooseParam = new PictureChooseParam();
            pictureChooseParam.getIgnoreImageTypes().add("gif");
            pictureChooseParam.setMaxNum(1);
            Intent intent = MTImagePickBaseActivity.createPickIntent(pictureChooseParam);
            intent.putExtra("show_take_photo", false);
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        } else if (vid == R.id.settle_iv_back) {
            finishWithResult();
        }
    }

    // 1: id card portrait side, 2: id card emblem side, 4: business license
    private int getCertificateType() {
        // Any takePhotoType outside 0 to 4 maps to 0, which matches none of the titles used for
        // tracking.
        int type = 0;
       switch (takePhotoType) {
           case 0:
           case 1:{
               type = 1;
               break;
           }
           case 2:
           case 3: {
               type = 2;
               break;
           }
           case 4:{
               type = 4;
               break;
           }
       }
        return type;
    }

    /**
     * Resolves the URI to a file path, then makes a copy through convertImageWithLimit with a
     * limit of 5. Each step returns null on failure, so the caller only has to check once.
     */
    private s.b createImagePart(Uri photoUri) {
        if (photoUri == null) {
            return null;
        }
        String imagePath = ImageFileUtils.getRealPath(this, photoUri);
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        String compressPath = ImageFileUtils.convertImageWithLimit(imagePath, 5);
        if (TextUtils.isEmpty(compressPath)) {
            return null;
        }
        // Builds the multipart part named "file", named after the compressed path and with that
        // file as the body.
        return s.b
                .d("file", compressPath,
                        RequestBodyFactory.create(new File(compressPath), "multipart/form-data"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the current camera or preview state is
        // kept.
        if (resultCode == Activity.RESULT_OK) {
            List<Uri> uris = data.getParcelableArrayListExtra("result_photos_uri_list");
            if (uris == null || uris.isEmpty()) {
                ActivityTrace.end();
                return;
            }
            Uri uri = uris.get(0);
            // Only the first URI is used; the picker was limited to one image.
            if (requestCode == REQUEST_CODE_PICK_IMAGE && uri != null) {
                photoUri = uri;
                fromAlbum = true;
                // Swaps the card outline background for a plain photo background behind the loaded
                // image.
                cropImageView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.settle_iv_photo_bg));
                updatePreviewVisibility(true);
                updateExampleText(true);
                if (translucencyView != null) {
                    translucencyView.setStyle(takePhotoType);
                }
                // Decodes the picked image at the crop frame's current pixel size with rounded
                // corners, so the preview fits the frame set by updateLayoutForType.
                ImageLoader5.getInstance().load(photoUri)
                        .resize(cropImageView.getWidth(), cropImageView.getHeight())
                        .cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                        .into(cropImageView);

            }
        }
        ActivityTrace.end();
    }

    /**
     * Switches between preview mode, where the layout group shows and the shutter and tips hide,
     * and capture mode, which is the reverse.
     */
    private void updatePreviewVisibility(boolean isPreviewing) {
        if (isPreviewing) {
            contentGroup.setVisibility(View.VISIBLE);
            shutterButton.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        } else {
            contentGroup.setVisibility(View.GONE);
            shutterButton.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the returned image tagged with the certificate type, then either moves to the next
     * card side or finishes.
     */
    private void applyUploadedImage(SettleUploadImage result) {
        ToastUtils.show(this, "上传成功");
        if (result.getImage() != null) {
            final SettleUploadImageData image = result.getImage();
            if (image != null) {
                // typeId is taken before takePhotoType changes below, so it records the side that
                // was just uploaded.
                image.setTypeId(getCertificateType());
                uploadedImages.add(image);
            }
        }
        // after the first side of an id card, continue with the other side
        if (takePhotoType == 1) {
            takePhotoType = 2;
            // Resets the camera the same way the remake button does before showing the next side.
            if (fromAlbum) {
                fromAlbum = false;
                if (cameraView != null) {
                    cameraView.start();
                }
            } else {
                if (cameraView != null) {
                    cameraView.resumePreview();
                }
            }
            if (translucencyView != null) {
                translucencyView.setStyle(takePhotoType);
            }
            updateLayoutForType();
            updatePreviewVisibility(false);
            updateExampleText(false);
            cropImageView.setImageResource(0);
        } else if (takePhotoType == 3) {
            takePhotoType = 0;
            if (fromAlbum) {
                fromAlbum = false;
                if (cameraView != null) {
                    cameraView.start();
                }
            } else {
                if (cameraView != null) {
                    cameraView.resumePreview();
                }
            }
            if (translucencyView != null) {
                translucencyView.setStyle(takePhotoType);
            }
            updateLayoutForType();
            updatePreviewVisibility(false);
            updateExampleText(false);
            cropImageView.setImageResource(0);
        } else {
            finishWithResult();
        }
    }

    private void onUploadSuccess(SettleUploadImage result) {
        hideProgressDialog();
        applyUploadedImage(result);
    }

    /**
     * Keeps the current preview so the user can retry the upload or remake the photo.
     */
    private void onUploadFailure() {
        hideProgressDialog();
        ToastUtils.show(this, "上传失败,请重新拍摄上传");
    }

    /**
     * Returns RESULT_OK even when the list is empty; the caller tells outcomes apart by the JSON
     * under "resultData".
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("resultData", new Gson().toJson(uploadedImages));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Sends the click event under this screen's page id with the given event id and extra data.
     */
    private void trackClick(String val_cid, View view, Map<String, Object> otherData) {
        MerchantStatistics.click("merchant", this,
                val_cid, otherData,
                "c_merchant_ojyye9oj", view);
    }

    /**
     * Pool-thread task that turns raw camera bytes into a cropped JPEG under the pictures
     * directory. It reads activity fields and views from the worker thread and hands the saved
     * file back to the UI thread.
     */
    private class PhotoSaveTask implements Runnable {

        public byte[] imageBytes;

        public PhotoSaveTask(byte[] imageBytes) {
            this.imageBytes = imageBytes;
        }

        @Override
        public void run() {
            // Returns silently when storage write permission is denied, so the shutter press shows
            // no preview and no message.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(SettleTakePhotoActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    == PackageManager.PERMISSION_DENIED) {
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Rebuilds the on-screen crop frame in view pixels, offset by the top bar height.
            // outWidth and outHeight serve here only as scratch values for the frame size, with
            // the same ratios that updateLayoutForType uses.
            switch (takePhotoType) {
                case 0:
                case 1:
                case 2:
                case 3: {
                    cropRect.left = ScreenUtils.dp2px(SettleTakePhotoActivity.this, 5);
                    cropRect.top = ScreenUtils.dp2px(SettleTakePhotoActivity.this, 50) + topBar.getHeight();
                    cropRect.right = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dp2px(SettleTakePhotoActivity.this, 5);
                    options.outWidth = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dp2px(SettleTakePhotoActivity.this, 30);
                    options.outHeight = options.outWidth * 218 / 345;
                    cropRect.bottom = options.outHeight + topBar.getHeight() + ScreenUtils.dp2px(SettleTakePhotoActivity.this, 70);
                    break;
                }
                case 4: {
                    if (ScreenUtils.isLargeScreen(SettleTakePhotoActivity.this)) {
                        cropRect.left = ScreenUtils.dp2px(SettleTakePhotoActivity.this, 20);
                        cropRect.right = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dp2px(SettleTakePhotoActivity.this, 20);
                        options.outWidth = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dp2px(SettleTakePhotoActivity.this, 60);
                    } else {
                        cropRect.left = ScreenUtils.dp2px(SettleTakePhotoActivity.this, 10);
                        cropRect.right = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dp2px(SettleTakePhotoActivity.this, 10);
                        options.outWidth = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dp2px(SettleTakePhotoActivity.this, 40);
                    }
                    options.outHeight = options.outWidth * 465 / 335;
                    // License frame top is 5dp below the top bar minus 10dp, and the bottom adds
                    // 15dp beyond the frame height, so the saved crop reaches a little past the
                    // drawn frame.
                    cropRect.top = ScreenUtils.dp2px(SettleTakePhotoActivity.this, 5) + topBar.getHeight() - ScreenUtils.dp2px(SettleTakePhotoActivity.this, 10);
                    cropRect.bottom = options.outHeight + topBar.getHeight() + ScreenUtils.dp2px(SettleTakePhotoActivity.this, 5) + ScreenUtils.dp2px(SettleTakePhotoActivity.this, 10);
                }
            }

            Bitmap bm = null;
            try {
                bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                Matrix matrix = new Matrix();
                // Rotates by 90 degrees when the bitmap's orientation disagrees with the view's,
                // for example a 4000x3000 picture in a portrait view, so that later scaling maps
                // view axes onto bitmap axes.
                boolean flagLandscape = cameraView.getWidth() > cameraView.getHeight() && bm.getWidth() < bm.getHeight();
                boolean flagPortrait = cameraView.getWidth() < cameraView.getHeight() && bm.getWidth() > bm.getHeight();
                if (flagLandscape || flagPortrait) {
                    matrix.postRotate(90);
                }

                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                // calculate crop rect 计算需要裁剪的scrop rect
                float widthFactor = ((float) bm.getWidth()) / cameraView.getWidth();
                float heightFactor = ((float) bm.getHeight()) / cameraView.getHeight();
                float cropWidth = (cropRect.right - cropRect.left) * widthFactor;
                float cropHeight = (cropRect.bottom - cropRect.top) * heightFactor;
                // scale to same size of view 放大成和view一样大的图片
                float factorWidth = ((float) cameraView.getWidth()) / bm.getWidth();
                float factorHeight = ((float) cameraView.getHeight()) / bm.getHeight();
                matrix.reset();
                matrix.postScale(factorWidth, factorHeight);
                // crop 裁剪
                bm = Bitmap.createBitmap(bm, (int) (cropRect.left * widthFactor), (int) (cropRect.top * heightFactor), (int) cropWidth, (int) cropHeight, matrix, true);
            } catch (Exception e) {
                LogUtils.debug(e.getMessage());
                runOnUiThread(() -> ToastUtils.show(SettleTakePhotoActivity.this, "拍摄失败,请重新拍摄"));
                return;
            }
            // Timestamp file names are unique to the second; a null file from ImageUtils2 silently
            // ends the task.
            File targetFile = ImageUtils2.getPictureFile(DateUtils.formatDate(new Date(), "yyyyMMdd_HHmmss") + ".jpg");
            if (targetFile == null) {
                return;
            }
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(targetFile));
                // Quality 100 keeps full JPEG quality; the size is only reduced later by the
                // upload path's convertImageWithLimit.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                // View updates must run on the UI thread, so the saved file is handed over through
                // runOnUiThread.
                runOnUiThread(() -> onPhotoSaved(targetFile));
            } catch (Exception e) {
                LogUtils.debug(e.getMessage());
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception ignored) {
                    }
                }
                // Removes a partly written file so that a failed write leaves no file behind.
                targetFile.delete();
            }
        }

        /**
         * Runs on the UI thread after a successful save and switches the screen into preview mode
         * for the new file.
         */
        private void onPhotoSaved(File file) {
            if (translucencyView != null) {
                translucencyView.setStyle(takePhotoType);
            }
            if (cameraView != null) {
                cameraView.pausePreview();
            }
            updatePreviewVisibility(true);
            updateExampleText(true);
            cropImageView.setBackgroundResource(0);
            // Setting photoUri here makes the upload button send this file; it replaces any
            // earlier album pick.
            photoUri = Uri.fromFile(file);
            // Asks the media scanner to index the new JPEG so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
        }
    }
}
