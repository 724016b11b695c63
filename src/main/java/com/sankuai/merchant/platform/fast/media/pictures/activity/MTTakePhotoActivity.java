/*
 * Runs a full-screen camera page that takes photos into a picker's shared selection. Setup happens
 * in onCreate, which builds the layout, thumbnail strip and click handlers. Each resume re-checks
 * camera permission before opening the camera, and each pause stops it. A captured frame goes from
 * cameraCallback to SaveJpegTask on a pool thread, which writes a JPEG. The task then returns to
 * the UI thread through onPhotoTaken, which adds the file to the inherited resultUris and then
 * clips, submits or disables the shutter. The PicUploadStepUtil singleton is marked active for the
 * page's lifetime and also records page timing when its record is a crop record.
 */
package com.sankuai.merchant.platform.fast.media.pictures.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.analyze.datautil.PicUploadCatReporter;
import com.sankuai.merchant.platform.fast.analyze.datautil.PicUploadStepUtil;
import com.sankuai.merchant.platform.fast.media.pictures.view.camera.CameraView;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AppContextHolder;
import unnamed.DateUtils2;
import unnamed.ImageGridAdapter;
import unnamed.ImageUtils2;
import unnamed.ScreenUtils;
import unnamed.ThreadPoolHelper;
import unnamed.ToastUtils;

/**
 * desc: 拍照Activity
 */
public class MTTakePhotoActivity extends MTImagePickActivity {

    static {
        Paladin.record(-323868963877096343L);
    }

    /**
     * Only camera access is requested through checkPermissions; write-storage permission is
     * checked separately in SaveJpegTask, which skips saving when it is denied.
     */
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.CAMERA
    };
    public HorizontalScrollView photoListContainer;
    public TextView flashLightText;
    public LinearLayout photoList;
    public View thumbnailContainer;
    public ImageGridAdapter photoAdapter;
    public CameraView cameraView;
    public ImageView cameraBackground;
    public TextView completeText;
    /**
     * Restored from the saved bundle in onCreate and written back in onSaveInstanceState, so it
     * survives recreation.
     */
    public boolean requestingPermission;
    public boolean showRational;
    /**
     * Read in initState from the "from_pick" extra, defaulting to false when the extra is absent.
     */
    public boolean fromPick;
    public CameraView.CameraCallback cameraCallback = new CameraView.CameraCallback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {

        }

        @Override
        public void onCameraClosed(CameraView cameraView) {

        }

        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            if (data != null && data.length > 0) {
                ThreadPoolHelper.execute(new SaveJpegTask(data));
            }
        }
    };

    private void initViews() {
        cameraView = (CameraView) findViewById(R.id.camera_view);
        photoListContainer = (HorizontalScrollView) findViewById(R.id.photo_list_container);
        photoList = (LinearLayout) findViewById(R.id.photo_list);
        flashLightText = (TextView) findViewById(R.id.flash_light);
        cameraBackground = (ImageView) findViewById(R.id.bg_camera);
        thumbnailContainer = findViewById(R.id.thumbnail_container);
    }

    /**
     * The intent is implicit; when AppContextHolder has a context it is limited to this app's own
     * package, otherwise any matching activity may receive it.
     */
    public static Intent buildTakePhotoIntent(ArrayList<Uri> selected, ArrayList<Uri> results) {
        Intent i = new Intent("com.meituan.android.intent.action.take_photo");
        Context appContext = AppContextHolder.appContext;
        if (appContext != null) {
            i.setPackage(appContext.getPackageName());
        }
        i.putExtra("selected", selected);
        i.putExtra("results", results);
        return i;
    }

    /**
     * A nextFlag of exactly 0 forwards to the upload page; a missing param, missing other params
     * or any other flag returns the list with RESULT_OK and closes.
     */
    private void submitResult() {
        if (chooseParam == null || chooseParam.getOtherParams() == null
                || chooseParam.getOtherParams().getNextFlag() != 0) {

            //将选择的图片返回
            Intent okIntent = new Intent();
            okIntent.putParcelableArrayListExtra("result_photos_uri_list", resultUris);
            setResult(Activity.RESULT_OK, okIntent);
            finish();
        } else {
            Uri uri = new Uri.Builder().scheme("merchant").authority("e.merchant.example")
                    .path("/merchantvip/photomanagement/official_album_upload")
                    .build();

            Intent i = new Intent();
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setAction(Intent.ACTION_VIEW);
            i.setData(uri);
            i.putExtra("photo_params", chooseParam);
            i.putParcelableArrayListExtra("result_photos_uri_list", resultUris);
            // This page stays open, because the upload page is started for a result with request
            // code 1003.
            startActivityForResult(i, 1003);
        }
    }

    /**
     * Wraps one Uri in a list for the inherited handleSelection; a null Uri does nothing.
     */
    private void submitSingleUri(Uri uri) {
        if (uri != null) {
            ArrayList<Uri> arrayList = new ArrayList<Uri>();
            arrayList.add(uri);
            handleSelection(arrayList);
        }
    }

    /**
     * If the selection is already at or over the limit (for example, 9 of 9), the shutter starts
     * with the disabled background; chooseParam must be non-null here.
     */
    private void initState() {
        if (resultUris.size() >= chooseParam.getMaxNum()) {
            cameraBackground.setBackgroundResource(Paladin.trace(R.drawable.biz_bg_disable_camera));
        }

        final Intent intent = getIntent();
        if (intent != null) {
            fromPick = intent.getBooleanExtra("from_pick", false);
        }
    }

    private void bindListeners() {
        findViewById(R.id.btn_complete).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_turn_camera).setOnClickListener(this);
        findViewById(R.id.btn_take_picture).setOnClickListener(this);
        findViewById(R.id.btn_flash_light).setOnClickListener(this);
        cameraView.addCallback(cameraCallback);
    }

    private void switchCamera() {
        if(null!=cameraView) {
            int facing = cameraView.getFacing();
            // Toggles the facing: 1 becomes 0, and any other value becomes 1.
            cameraView.setFacing(facing != 1 ? 1 : 0);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the page finishes before the tracking record is updated, and that
        // update happens only for crop records.
        super.onBackPressed();
        if (!PicUploadStepUtil.getInstance().getRecord().isCrop()) {
            return;
        }
        PicUploadStepUtil.getInstance().setActive(false);
        // The page id only moves up to 102, and the end time is stamped only then, so a higher id
        // already set elsewhere is kept.
        if (PicUploadStepUtil.getInstance().getRecord().getPageId() < 102) {
            PicUploadStepUtil.getInstance().getRecord().setPageId(102);
            PicUploadStepUtil.getInstance().getRecord().setEndTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.btn_flash_light) {
            if(null!=cameraView) {
                // Flash alternates between 0 and 1 with a matching label; any other flash value
                // leaves both flash and label unchanged.
                if (cameraView.getFlash() == 0) {
                    cameraView.setFlash(1);
                    flashLightText.setText("开启");
                } else if (cameraView.getFlash() == 1) {
                    cameraView.setFlash(0);
                    flashLightText.setText("关闭");
                }
            }
        } else if (resId == R.id.btn_turn_camera) {
            switchCamera();
        } else if (resId == R.id.btn_cancel) {
            finish();
        } else if (resId == R.id.btn_complete) {
            submitResult();
        } else if (resId == R.id.btn_delete) {
            Object o = v.getTag();
            // Delete buttons carry the photo Uri as their tag; a missing or non-Uri tag ignores
            // the click.
            if (o == null || !(o instanceof Uri)) {
                return;
            }
            final Uri tag = (Uri) o;
            new MTAlertDialog.Builder(this)
                    .setMessage(getString(R.string.pictures_img_delete_msg))
                    .setPositiveButton(getString(R.string.biz_delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only after the user confirms. Removing a photo can bring the
                            // count below the limit, so the shutter is re-enabled before the strip
                            // is rebuilt.
                            updateSelection(tag, false);
                            if (resultUris.size() < chooseParam.getMaxNum()) {
                                cameraBackground.setBackgroundResource(Paladin.trace(R.drawable.biz_bg_green_camera));
                            }
                            refreshThumbnails();
                        }
                    })
                    .setNegativeButton(getString(R.string.pictures_button_cancel), null)
                    .show(false);
        } else if (resId == R.id.btn_take_picture) {
            // Multi-select mode refuses a new shot when the list is null or full; with maxNum 5
            // and 5 photos it shows the toast and a disabled shutter. Single mode always proceeds.
            if ((resultUris == null || resultUris.size() >= chooseParam.getMaxNum()) && !chooseParam.isSingle()) {
                ToastUtils.show(this, getString(R.string.pictures_take_photo_toast, chooseParam.getMaxNum()));
                cameraBackground.setBackgroundResource(Paladin.trace(R.drawable.biz_bg_disable_camera));
            } else {
                cameraBackground.setBackgroundResource(Paladin.trace(R.drawable.biz_bg_green_camera));
                if (null != cameraView) {
                    cameraView.resume();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracking is marked active before super.onCreate, so it is already on for anything the
        // parent does during creation.
        PicUploadStepUtil.getInstance().setActive(true);
        super.onCreate(savedInstanceState);
        if (PicUploadStepUtil.getInstance().getRecord().isCrop()) {
            PicUploadCatReporter.reportPageView("take_photo_page", System.currentTimeMillis());
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(Paladin.trace(R.layout.platform_fast_pictures_biz_take_photo_activity));
        initViews();

        completeText = (TextView) findViewById(R.id.btn_complete);
        // Only a limit above 1 shows the thumbnail strip and complete button. Once the strip is
        // GONE, every later refreshThumbnails call returns early.
        if (chooseParam.getMaxNum() > 1) {
            refreshThumbnails();
        } else {
            thumbnailContainer.setVisibility(View.GONE);
            findViewById(R.id.btn_complete).setVisibility(View.GONE);
        }
        initState();
        bindListeners();

        if (savedInstanceState != null) {
            requestingPermission = savedInstanceState.getBoolean("is_requesting_permission", false);
            showRational = savedInstanceState.getBoolean("is_show_rational", false);
        }

        // allowPreview is set to false for this page.
        allowPreview = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (PicUploadStepUtil.getInstance().getRecord().isCrop()) {
            PicUploadCatReporter.reportPageDuration("take_photo_page", System.currentTimeMillis());
        }
        PicUploadStepUtil.getInstance().setActive(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the page leaves the foreground; onResume reopens it only
        // after permission is granted again.
        cameraView.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check repeats on every resume, so a permission revoked while away closes the page
        // with a toast.
        checkPermissions(getString(R.string.pictures_allow_to_use_camera), new MTPermissionCheckActivity.PermissionCallback() {

            @Override
            public void onGranted() {
                startCamera();
            }

            @Override
            public void onDenied() {
                ToastUtils.show(MTTakePhotoActivity.this, getString(R.string.pictures_failed_to_open_camera));
                finish();
            }

        }, REQUIRED_PERMISSIONS);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_requesting_permission", requestingPermission);
        outState.putBoolean("is_show_rational", showRational);
    }

    public void startCamera() {
        try {
            // A RuntimeException from opening the camera is treated as a failed open rather than
            // crashing the page.
            cameraView.ensureController();
        } catch (RuntimeException e) {
            //the camera could not be opened: tell the user and close the page
            ToastUtils.show(this, getString(R.string.pictures_failed_to_open_camera));
            finish();
        }
    }

    /**
     * Rebuilds the whole strip from resultUris on each call instead of patching single items.
     */
    public void refreshThumbnails() {
        if (thumbnailContainer.getVisibility() != View.VISIBLE) {
            return;
        }

        photoList.removeAllViews();
        // Thumbnails are 50dp and the adapter also gets the limit, so getCount may differ from the
        // number of photos.
        photoAdapter = new ImageGridAdapter(this, resultUris, this, ScreenUtils.dpToPx(getApplicationContext(), 50.0F), chooseParam.getMaxNum());
        for (int i = 0; i < photoAdapter.getCount(); i++) {
            photoList.addView(photoAdapter.createItemView(i));
        }
        // Scrolls to the right end so the newest thumbnail is visible.
        photoListContainer.fullScroll(View.FOCUS_RIGHT);

        //修改完成按钮状态
        if (resultUris != null && resultUris.size() > 0) {
            completeText.setTextColor(getResources().getColor(R.color.biz_green));
            completeText.setEnabled(true);
        } else {
            completeText.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            completeText.setEnabled(false);
        }
    }

    public void onPhotoTaken(Uri uri) {
        // The photo is added before any decision, so the size check below already counts it; with
        // maxNum 3, the third photo leaves size 3 and disables the shutter.
        updateSelection(uri, true);
        refreshThumbnails();
        // Single selection with clipping goes to the clip screen. Single selection without
        // clipping submits at once, and multi-select stays on the camera.
        if (chooseParam.isSingle() && chooseParam.isNeedClip()) {
            startClipActivity(uri, true);
        } else {

            if (chooseParam.isSingle()) {
                submitSingleUri(uri);
            } else {
                if (resultUris.size() >= chooseParam.getMaxNum()) {
                    cameraBackground.setBackgroundResource(Paladin.trace(R.drawable.biz_bg_disable_camera));
                }
            }
        }

    }

    /**
     * Holds one captured frame and writes it to disk off the UI thread, then hands the file Uri
     * back to the activity.
     */
    private class SaveJpegTask implements Runnable {

        public byte[] data;
        public SaveJpegTask(byte[] data) {
            this.data = data;
        }

        @Override
        public void run() {
            //判断是否有写内存卡的权限
            if (ContextCompat.checkSelfPermission(MTTakePhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED) {
                return;
            }

            // The file name is the capture time to the millisecond plus ".jpg". A null file from the
            // helper ends the task with nothing saved.
            final File file = ImageUtils2.getPictureFile(DateUtils2.formatWithPattern(new Date(), "yyyyMMdd_HHmmss_SSS") + ".jpg");
            if (file == null) {
                return;
            }
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(file);
                os.write(data);
            } catch (Throwable e) {
                file.delete();
                return;
            } finally {
                if (os != null) {
                    try {
                        // An error while closing is ignored, since the data has already been
                        // written at that point.
                        os.close();
                    } catch (IOException e) {
                    }
                }
            }

            final Uri photoUri = Uri.fromFile(file);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The callback is skipped if the activity is finishing, so a late save cannot
                    // update a closing page. The media-scan broadcast lets the new file show up in
                    // the device's gallery.
                    if (!MTTakePhotoActivity.this.isFinishing()) {
                        onPhotoTaken(photoUri);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                    }
                }
            });
        }
    }

}
