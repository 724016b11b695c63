/*
 * Lets the user review a batch of picked photos in a swipeable pager, name or re-crop each one,
 * and then upload them to an album. Tapping confirm starts a chain: validatePhotos checks names,
 * crop readiness and file size; uploadPendingImages uploads every photo that lacks a good URL;
 * waitForUploads waits on a shared CountDownLatch off the UI thread and then either saves the
 * batch through uploadPhotos or restores the button. finishUpload records statistics, stores the
 * succeeded URLs, closes the screen and, when OCR errors were gathered, starts
 * OfficialUploadVerifyActivity. The needCrop and needOcr flags from onCreate decide which checks,
 * uploads and reports run. photoList, ocrErrors, imageUrls and failedUrls carry state between
 * these steps.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement;

import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.PhotoData;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.PictureOCR;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.PictureOCRErrors;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.PictureUploadResponse;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UploadPhotoParameters;
import com.sankuai.merchant.platform.fast.analyze.datautil.PicUploadCatReporter;
import com.sankuai.merchant.platform.fast.analyze.datautil.PicUploadStepUtil;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureOtherParam;
import com.sankuai.merchant.platform.fast.widget.PictureEditingView;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.ActivityTrace;
import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import unnamed.ImageLoader5;
import unnamed.ImageUtils2;
import unnamed.InputFilterUtils;
import unnamed.ListUtils;
import unnamed.LogUtils;
import unnamed.MemoryUtils;
import unnamed.MerchantStatistics;
import unnamed.PhotoPagerAdapter;
import unnamed.ScreenUtils;
import unnamed.SharedPrefsProvider;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;
import unnamed.TextJoiner;
import unnamed.ThreadPoolHelper;
import unnamed.ToastUtils;
import unnamed.ValueUtils;

/**
 * Implements PhotoPagerAdapter.PhotoClickListener so that taps on pager pages reach onPhotoClick.
 */
public class OfficialAlbumUploadActivity extends BaseActivity implements PhotoPagerAdapter.PhotoClickListener {

    static {
        com.meituan.android.paladin.a.c(-5718820280962864808L);
    }

    /**
     * Overlay shown while an upload runs; its empty click listener swallows taps so the screen
     * below cannot be used meanwhile.
     */
    public View loadingView;
    /**
     * One entry per picked photo, in pager order. Its imageUrl has three states: empty means not
     * uploaded yet, "-1" means the upload or OCR request failed, and anything else is the uploaded
     * URL.
     */
    public List<PhotoData> photoList;
    /**
     * channel starts as "common" and is replaced in onCreate when other params are present; every
     * tracking event sends it.
     */
    public String poiId, channel;
    /**
     * onCreate treats -1 as invalid and finishes at once.
     */
    public int albumId;
    public boolean needCrop, needOcr;
    public PhotoPagerAdapter pictureAdapter;
    public PictureEditingView editingView;
    public List<String> tags;
    /**
     * Groups OCR errors by error code, and each list gathers errors from all pictures that failed
     * with that code; checkOcrResult fills it and finishUpload reads it.
     */
    public SparseArray<List<PictureOCR.OCRError>> ocrErrors;
    public ViewPager pictureViewPager;
    public TextView imageNameView, sureButton, titleView, recropButton;
    public PictureChooseParam chooseParam;
    /**
     * imageUrls is rebuilt by uploadPhotos from every photo's URL; failedUrls collects
     * OCR-rejected URLs and gets entries only when needCrop is set.
     */
    public List<String> imageUrls, failedUrls;
    /**
     * Set when confirm is tapped; finishUpload subtracts it to get the uploadtime statistic.
     */
    public long startTime;
    public View cropEditView;

    public OfficialAlbumUploadActivity() {
        photoList = new ArrayList<>();
        channel = "common";
        ocrErrors = new SparseArray<>();
        imageUrls = new ArrayList<>();
        failedUrls = new ArrayList<>();
    }

    /**
     * 从Intent中加载照片数据
     */
    private void loadPhotosFromIntent() {
        // Each URI is stored as both the local URI and the original. A crop later replaces only
        // the local one, so re-cropping always starts from the source image.
        List<Uri> uriList = getIntent().getParcelableArrayListExtra("result_photos_uri_list");
        if (ListUtils.isEmpty(uriList)) {
            return;
        }

        for (Uri uri : uriList) {
            PhotoData photoData = new PhotoData();
            photoData.setLocalUri(uri);
            photoData.setOrigilUrl(uri);
            photoList.add(photoData);
        }
    }

    /**
     * 检查文件是否过大
     */
    private boolean isFileTooLarge(String filePath) {
        try {
            File file = new File(filePath);
            // File.length returns 0 for a missing file, so a path that does not exist never counts
            // as too large.
            long fileSize = file.length();

            // 10MB阈值
            return fileSize >= 10_000_000L;
        } catch (Exception e) {
            // Any exception counts as "not too large", so validation goes on rather than blocking
            // the upload.
            return false;
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // 查找视图
        loadingView = findViewById(R.id.view_bg_loading);
        pictureViewPager = (ViewPager) findViewById(R.id.official_album_picture_list);
        imageNameView = (TextView) findViewById(R.id.tv_img_name);
        cropEditView = findViewById(R.id.iv_crop_edit);
        sureButton = (TextView) findViewById(R.id.titlebar_sure);
        recropButton = (TextView) findViewById(R.id.btn_again_crop);
        titleView = (TextView) findViewById(R.id.tv_title_name);

        // In crop mode the name row is hidden, and validatePhotos also skips the name check in
        // that mode.
        if (needCrop) {
            findViewById(R.id.view_crop_name).setVisibility(View.INVISIBLE);
        }

        // 设置点击监听器
        loadingView.setOnClickListener(v -> {
            // 什么都不做，只是为了消耗点击事件
        });

        // The button is disabled and the overlay shown before validation. Every path that stops
        // the upload re-enables and hides both, and leaving them out would allow overlapping
        // uploads from double taps.
        sureButton.setOnClickListener(v -> {
            startTime = System.currentTimeMillis();
            v.setEnabled(false);
            loadingView.setVisibility(View.VISIBLE);
            validatePhotos();
            trackClick("b_w3xqxq9h", v);
        });

        // 处理重新裁剪按钮
        if (needCrop) {
            recropButton.setVisibility(View.VISIBLE);
            trackPageEvent("b_3e3miwao");
            recropButton.setOnClickListener(v -> {
                cropCurrentPhoto();
                trackClick("b_lbdgsfbp", v);
            });
        } else {
            recropButton.setVisibility(View.INVISIBLE);
        }

        // 处理图片名称点击
        imageNameView.setOnClickListener(v -> {
            // Created lazily on first use and reused afterwards; the callback and tag list are set
            // again on each open.
            if (editingView == null) {
                editingView = new PictureEditingView();
            }

            editingView.setTagList(tags);
            editingView.setPicName(photoList.get(pictureViewPager.getCurrentItem()).getImageName());
            editingView.setCallBack(new PictureEditingView.PictureEditingCallback() {
                @Override
                public void onComplete(String text, View view) {
                    // The page index is read again when editing finishes, and the name is written
                    // to that photo.
                    int currentItem = pictureViewPager.getCurrentItem();
                    photoList.get(currentItem).setImageName(text);
                    imageNameView.setText(text);

                    // The edit icon shows only when the photo has a non-empty name; onPageSelected
                    // applies the same rule when the page changes.
                    if (TextUtils.isEmpty(text)) {
                        cropEditView.setVisibility(View.GONE);
                    } else {
                        cropEditView.setVisibility(View.VISIBLE);
                    }

                    trackClick("b_rw397fe1", view);
                }

                @Override
                public void onKeyboardLayout(float containerTop, float offset, int containerHeight) {
                    // 保持空实现
                }

                @Override
                public void onTagClick(View view) {
                    trackClick("b_s1xqkd1i", view);
                }

                @Override
                public void onCloseClick(View view) {
                    trackClick("b_pxev18rz", view);
                }
            }).setPicEditHint(getString(R.string.picture_et_hint)).setMaxLimit(15);

            trackPageEvent("b_4n796wpb");
            editingView.show(getSupportFragmentManager(), "pictureEdit");
            trackClick("b_fhkf14xz", v);
        });
    }

    /**
     * 开始裁剪
     */
    private void startCrop(String imageUri, List<Point> imagePoints, String channel) {
        // Request code 100 must match the check in onActivityResult, or the crop result is
        // ignored.
        Intent intent = CamScannerActivity.buildIntent(imageUri, imagePoints, channel,
                ValueUtils.parseLongOrZero(poiId));
        startActivityForResult(intent, 100);
    }

    /**
     * 显示上传失败提示
     */
    private void showUploadFailed() {
        // Restores the button and hides the overlay so the user can retry. On retry
        // uploadPendingImages skips photos that already hold a good URL.
        ToastUtils.show(this, getString(R.string.photomanagement_upload_failed));
        sureButton.setEnabled(true);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 完成上传过程
     */
    private void finishUpload(@NonNull List<UploadPhotoParameters> unPassPics) {
        int unPassPicCount = unPassPics.size();
        String unPassPicsStr = null;

        // unPassPicsStr stays null when every photo passed, and it is still passed to the
        // verification screen as an extra.
        if (unPassPicCount > 0) {
            unPassPicsStr = new Gson().toJson(unPassPics);
        }

        long uploadTime = System.currentTimeMillis() - startTime;

        // 记录统计信息
        if (needOcr) {
            ArrayMap<String, Object> clickParams = new ArrayMap<>();
            clickParams.put("uploadtime", uploadTime);
            MerchantStatistics.writeClick("merchant", this, "b_9x4jurab", clickParams, "c_7rz9g2wa", sureButton);
        }

        if (needCrop) {
            // Measures time from the start recorded in the upload step record, not from the
            // confirm tap.
            long duration = System.currentTimeMillis() - PicUploadStepUtil.getInstance().getRecord().getStartTime();
            PicUploadCatReporter.reportImages("pic_upload_page", String.valueOf(poiId), duration, imageUrls);

            // Saves every URL when nothing failed OCR; otherwise it drops the failures. Example:
            // imageUrls [a, b, c] with failedUrls [b] saves [a, c].
            if (ListUtils.isEmpty(failedUrls)) {
                saveUploadedImages(imageUrls);
            } else {
                List<String> succeedUrls = new ArrayList<>();
                for (String imageUrl : imageUrls) {
                    if (!failedUrls.contains(imageUrl)) {
                        succeedUrls.add(imageUrl);
                    }
                }
                saveUploadedImages(succeedUrls);
            }
        }

        // finish() only ends the activity later, so the OCR block below still runs and can start
        // the verification screen while this one closes.
        if (!isFinishing()) {
            sureButton.setEnabled(true);
            loadingView.setVisibility(View.GONE);
            setResult(RESULT_OK);
            finish();
        }

        // 处理OCR错误
        if (ocrErrors.size() > 0) {
            ArrayList<PictureOCRErrors> ocrErrorsList = new ArrayList<>();
            // Builds one entry per error code, taking the reason and guide from the first error
            // and the URLs from all of them. Example: code 3 reported for pictures A and B gives
            // one entry with code 3 and urls [A, B].
            for (int i = 0; i < ocrErrors.size(); i++) {
                PictureOCRErrors picOCRErrors = new PictureOCRErrors();
                int code = ocrErrors.keyAt(i);
                List<PictureOCR.OCRError> errors = ocrErrors.get(code);

                if (errors != null && !errors.isEmpty()) {
                    ArrayList<String> urls = new ArrayList<>();
                    for (PictureOCR.OCRError error : errors) {
                        urls.add(error.getPicUrl());
                    }

                    picOCRErrors.setCode(code);
                    picOCRErrors.setErrorReason(errors.get(0).getErrorReason());
                    picOCRErrors.setGuideContent(errors.get(0).getGuideContent());
                    picOCRErrors.setUrls(urls);
                    ocrErrorsList.add(picOCRErrors);
                }
            }

            Intent intent = new Intent(this, OfficialUploadVerifyActivity.class);
            intent.putExtra("failNum", unPassPicCount);
            intent.putExtra("allNum", photoList.size());
            intent.putExtra("failList", ocrErrorsList);
            intent.putExtra("unPassPicsStr", unPassPicsStr);
            intent.putExtra("channel", channel);
            intent.putExtra("photo_params", chooseParam);
            startActivity(intent);
        } else if (needCrop) {
            // The step record is reset only in crop mode when no OCR errors exist; otherwise it is
            // left as is for the verification flow.
            PicUploadStepUtil.getInstance().reset();
        }
    }

    /**
     * 设置ViewPager
     */
    private void setupPager() {
        pictureAdapter = new PhotoPagerAdapter(photoList, this);
        pictureAdapter.setClickListener(this);
        // In crop mode the adapter is told to auto-initialise its pages.
        pictureAdapter.setAutoInit(needCrop);

        // 计算图片高度
        int picHeight = (int) ((ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(this, 80.0F)) * 1.3);
        ViewGroup.LayoutParams layoutParams = pictureViewPager.getLayoutParams();
        layoutParams.height = picHeight;
        pictureViewPager.setLayoutParams(layoutParams);

        // 设置适配器和页面限制
        pictureViewPager.setAdapter(pictureAdapter);
        // With OCR, up to 10 pages on each side stay alive; otherwise 2 do.
        pictureViewPager.setOffscreenPageLimit(needOcr ? 10 : 2);
        pictureViewPager.setPageMargin(ScreenUtils.dpToPx(this, 10.0F));

        // 添加监听器
        pictureViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                String picName = photoList.get(position).getImageName();
                // Title is the 1-based page number over the total, for example "2 / 5" for
                // position 1 of 5 photos.
                titleView.setText((position + 1) + " / " + photoList.size());
                imageNameView.setText(picName);

                if (TextUtils.isEmpty(picName)) {
                    cropEditView.setVisibility(View.GONE);
                } else {
                    cropEditView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 无需处理
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 无需处理
            }
        });

        // 初始化标题
        titleView.setText("1 / " + photoList.size());

        // 记录统计信息
        HashMap<String, Object> params = new HashMap<>();
        params.put("isocr", needOcr);
        params.put("freemem", MemoryUtils.getAvailableMemory());
        params.put("imgcount", photoList.size());
        params.put("imgheight", picHeight);

        MerchantStatistics.writeClick("merchant", this, "AlbumUploadMonitor", params, "", pictureViewPager);
    }

    /**
     * 处理上传响应
     */
    private void handleUploadResponse(CountDownLatch latch, PhotoData photoData, PictureUploadResponse response) {
        // With OCR, the latch countdown moves into checkOcrResult's callbacks. So in both branches
        // the photo counts down once, and only after its URL state is final.
        if (needOcr) {
            checkOcrResult(latch, response.getUrl(), photoData);
        } else {
            photoData.setImageUrl(response.getUrl());
            latch.countDown();
        }
    }

    /**
     * 点击埋点
     */
    private void trackClick(String cid, View view) {
        // Click and exposure events share one page id and both carry the current channel.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("channel", channel);
        MerchantStatistics.writeClick("merchant", this, cid, params, "c_7rz9g2wa", view);
    }

    /**
     * 曝光埋点
     */
    private void trackPageEvent(String cid) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("channel", channel);
        MerchantStatistics.writeView("merchant", this, cid, params, "c_7rz9g2wa", null);
    }

    /**
     * 裁剪当前照片
     */
    private void cropCurrentPhoto() {
        int currentPosition = pictureViewPager.getCurrentItem();
        // Photos whose isUpdate is false are not sent to the crop screen; a toast is shown
        // instead.
        if (!photoList.get(currentPosition).isUpdate()) {
            ToastUtils.show(this, getResources().getString(R.string.photomanagement_croping_waito));
        } else {
            startCrop(photoList.get(currentPosition).getOrigilUrl().toString(),
                    photoList.get(currentPosition).getPoints(), channel);
        }
    }

    /**
     * 校验照片，全部通过后开始上传
     */
    private void validatePhotos() {
        // -1 means no photo failed that check.
        int invalidNamePosition = -1;
        int largeFilePosition = -1;
        int notUpdatedPosition = -1;
        int size = photoList.size();

        // With no photos there is nothing to upload, so the UI is restored at once.
        if (size == 0) {
            sureButton.setEnabled(true);
            loadingView.setVisibility(View.GONE);
            return;
        }

        // Stops at the first photo failing any check, so at most one of the three positions gets
        // set. Null entries are skipped. The name and size checks apply only without crop, and the
        // readiness check only with crop. Example: photo 0 passes and photo 1 has an empty name,
        // so invalidNamePosition is 1 and the pager jumps to the second page.
        for (int i = 0; i < size; i++) {
            if (photoList.get(i) == null) {
                continue;
            }

            // 检查图片名称
            if (!needCrop && TextUtils.isEmpty(photoList.get(i).getImageName())) {
                invalidNamePosition = i;
                break;
            }

            // 检查是否已更新
            if (needCrop && !photoList.get(i).isUpdate()) {
                notUpdatedPosition = i;
                break;
            }

            // 检查文件大小
            String filePath = ImageUtils2.getFilePathFromUri(this, photoList.get(i).getLocalUri());
            // A URI that cannot be turned into a file path skips the size check.
            if (!needCrop && !TextUtils.isEmpty(filePath) && isFileTooLarge(filePath)) {
                largeFilePosition = i;
                break;
            }
        }

        // 显示错误信息
        if (invalidNamePosition != -1) {
            ToastUtils.show(this, getResources().getString(R.string.photomanagement_error_picname));
            pictureViewPager.setCurrentItem(invalidNamePosition);
            sureButton.setEnabled(true);
            loadingView.setVisibility(View.GONE);
            return;
        }

        if (largeFilePosition != -1) {
            ToastUtils.show(this, getResources().getString(R.string.photomanagement_error_volume));
            pictureViewPager.setCurrentItem(largeFilePosition);
            sureButton.setEnabled(true);
            loadingView.setVisibility(View.GONE);
            return;
        }

        if (notUpdatedPosition != -1) {
            ToastUtils.show(this, getResources().getString(R.string.photomanagement_croping_waito));
            pictureViewPager.setCurrentItem(notUpdatedPosition);
            sureButton.setEnabled(true);
            loadingView.setVisibility(View.GONE);
            return;
        }

        // 所有验证通过，开始上传
        uploadPendingImages();
    }

    /**
     * Asks the server for the OCR audit of an already uploaded URL. Every path counts the latch
     * down once, or waitForUploads would wait forever.
     */
    private void checkOcrResult(CountDownLatch latch, String imageUri, PhotoData photoData) {
        MerchantRequest<PictureOCR> httpRequest = new MerchantRequest<>(this);

        httpRequest
                .setCall(MerchantVipApiProvider.getService().getOCRAuditResult(ValueUtils.parseLongOrZero(poiId), imageUri))
                .setSuccessListener(new SuccessCallback<PictureOCR>() {
                    @Override
                    public void onSuccess(@NonNull PictureOCR response) {
                        // Each reported error is grouped under its code and tagged with this
                        // picture's URL, so finishUpload can list the affected URLs per code.
                        if (!response.isPassOCR()) {
                            if (response.gettOCRErrorModels() != null && !response.gettOCRErrorModels().isEmpty()) {
                                for (PictureOCR.OCRError error : response.gettOCRErrorModels()) {
                                    List<PictureOCR.OCRError> ocrErrorsList = ocrErrors.get(error.getCode());
                                    if (ocrErrorsList == null) {
                                        ocrErrorsList = new ArrayList<>();
                                        ocrErrors.put(error.getCode(), ocrErrorsList);
                                    }

                                    error.setPicUrl(imageUri);
                                    ocrErrorsList.add(error);
                                }
                            }

                            if (needCrop) {
                                // contains() keeps a URL from being added twice.
                                if (!failedUrls.contains(imageUri)) {
                                    failedUrls.add(imageUri);
                                }
                                PicUploadCatReporter.reportVerify("pic_upload_page", poiId, imageUri, "fail");
                            }
                        }
                        // A photo rejected by OCR still gets its URL. It counts as uploaded, so
                        // uploadPhotos moves it to unPassPics instead of uploading it again.
                        photoData.setOcr(response.isPassOCR());
                        photoData.setImageUrl(imageUri);
                        latch.countDown();
                    }
                })
                .setErrorListener(new ErrorCallback<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        // "-1" marks a failure: waitForUploads counts it, and a retry uploads the
                        // file again.
                        photoData.setImageUrl("-1");
                        latch.countDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        photoData.setImageUrl("-1");
                        latch.countDown();
                    }
                })
                .execute();
    }

    /**
     * 保存已上传的图片
     */
    private void saveUploadedImages(List<String> urls) {
        // Nothing is read or written for an empty list.
        if (ListUtils.isEmpty(urls)) {
            return;
        }

        SharedPreferences sp = SharedPrefsProvider.getMerchantPrefs();
        // The stored value is a JSON array of strings under "upload_image_list". New URLs are
        // appended without removing duplicates.
        String imageUrlsString = sp.getString("upload_image_list", "");
        Gson gson = new Gson();

        List<String> savedUrls;
        if (TextUtils.isEmpty(imageUrlsString)) {
            savedUrls = new ArrayList<>();
        } else {
            savedUrls = gson.fromJson(imageUrlsString, new TypeToken<List<String>>() {
            }.getType());
        }

        savedUrls.addAll(urls);

        SharedPrefsProvider.getMerchantPrefsEditor()
                .putString("upload_image_list", gson.toJson(savedUrls))
                .apply();
    }

    /**
     * 保存照片到官方相册
     */
    private void uploadPhotos() {
        List<UploadPhotoParameters> uploadParamList = new ArrayList<>();
        List<UploadPhotoParameters> unPassPics = new ArrayList<>();

        // Cleared and rebuilt on each call, so finishUpload sees only this batch's URLs.
        imageUrls.clear();
        if (!ListUtils.isEmpty(photoList)) {
            for (PhotoData photoData : photoList) {
                imageUrls.add(photoData.getImageUrl());

                UploadPhotoParameters param = new UploadPhotoParameters();
                param.setPicTitle(photoData.getImageName());
                param.setPicUrl(photoData.getImageUrl());

                // Without OCR every photo is saved; with OCR only photos whose isOcr is true, and
                // the rest are passed on as unPassPics.
                if (!needOcr || photoData.isOcr()) {
                    uploadParamList.add(param);
                } else {
                    unPassPics.add(param);
                }
            }
        }

        // 如果没有需要上传的图片，直接完成上传
        if (uploadParamList.isEmpty()) {
            finishUpload(unPassPics);
            return;
        }

        // 上传图片
        String uploadPhotosJson = new Gson().toJson(uploadParamList);
        MerchantRequest<List<?>> httpRequest = new MerchantRequest<>(this);

        httpRequest
                .setCall(MerchantVipApiProvider.getService().saveOfficialAlbumPictureAfterUpload(TextJoiner.passThrough("" + poiId),
                        albumId, uploadPhotosJson, false))
                .setSuccessListener(uploadResults -> onPhotosSaved(unPassPics, uploadResults))
                .setErrorListener(new ErrorCallback<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        showUploadFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showUploadFailed();
                    }
                })
                .execute();
    }

    /**
     * 上传尚未成功上传的图片
     */
    private void uploadPendingImages() {
        // An activity already finishing starts no uploads; only the UI state is restored.
        if (isFinishing()) {
            sureButton.setEnabled(true);
            loadingView.setVisibility(View.GONE);
            return;
        }

        // The latch is sized to the whole list, so each photo must count down once, and skipped
        // photos count down at once.
        CountDownLatch latch = new CountDownLatch(photoList.size());

        for (PhotoData photoData : photoList) {
            // 如果图片已上传成功，只需计数，无需再次上传
            if (!TextUtils.isEmpty(photoData.getImageUrl()) && !"-1".equals(photoData.getImageUrl())) {
                latch.countDown();
                continue;
            }

            // 转换Uri到文件路径
            String filePath = ImageUtils2.getFilePathFromUri(this, photoData.getLocalUri());

            // A URI with no file path is counted down but keeps an empty imageUrl. waitForUploads
            // then sees an unfinished photo and shows the generic failure.
            if (TextUtils.isEmpty(filePath)) {
                latch.countDown();
                continue;
            }

            // 上传图片
            MerchantRequest<PictureUploadResponse> request = new MerchantRequest<>(this);
            request.setCall(InputFilterUtils.uploadPicture(filePath))
                    .setSuccessListener(response -> handleUploadResponse(latch, photoData, response))
                    .setErrorListener(new ErrorCallback<ApiResponse.Error>() {
                        @Override
                        public void onFail(@Nullable ApiResponse.Error error) {
                            photoData.setImageUrl("-1");
                            latch.countDown();
                        }

                        @Override
                        public void onError(Throwable e) {
                            photoData.setImageUrl("-1");
                            latch.countDown();
                        }
                    })
                    .execute();
        }

        // 等待所有上传完成
        waitForUploads(latch);
    }

    /**
     * 照片保存完成后的处理
     */
    private void onPhotosSaved(List<UploadPhotoParameters> unPassPics, List<?> uploadResults) {
        finishUpload(unPassPics);
    }

    /**
     * 等待所有上传完成
     */
    private void waitForUploads(CountDownLatch latch) {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks the pool thread until every photo has counted down.
                    latch.await();

                    // Results are read and the UI changed on the UI thread.
                    runOnUiThread(() -> {
                        boolean isAllUploaded = true;
                        boolean isAllFinished = true;
                        int failCount = 0;

                        // Example with URLs ["u1", "-1", "u3"]: isAllFinished stays true,
                        // failCount is 1 and isAllUploaded is false, so the toast shows 1 failure.
                        // Any empty URL makes isAllFinished false, which leads to
                        // showUploadFailed.
                        for (int i = 0; i < photoList.size(); i++) {
                            if (TextUtils.isEmpty(photoList.get(i).getImageUrl())) {
                                isAllFinished = false;
                            } else if ("-1".equals(photoList.get(i).getImageUrl())) {
                                failCount++;
                            }

                            if (TextUtils.isEmpty(photoList.get(i).getImageUrl())
                                    || "-1".equals(photoList.get(i).getImageUrl())) {
                                isAllUploaded = false;
                            }
                        }

                        // 所有图片上传成功，继续保存
                        if (isAllUploaded) {
                            uploadPhotos();
                        }
                        // 存在上传失败的图片
                        else if (isAllFinished) {
                            ToastUtils.show(OfficialAlbumUploadActivity.this, getString(R.string.photomanagement_upload_all_failed, failCount));

                            if (needOcr) {
                                // 记录上传失败的统计
                                MerchantStatistics.writeView("merchant", OfficialAlbumUploadActivity.this, "b_zc6h0sol", null, "c_7rz9g2wa", null);
                            }

                            // 恢复按钮状态
                            sureButton.setEnabled(true);
                            loadingView.setVisibility(View.GONE);
                        } else {
                            showUploadFailed();
                        }
                    });
                } catch (Exception e) {
                    // An interrupted wait or any thrown exception is only logged here.
                    LogUtils.debug(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onPhotoClick(View view, PhotoData photoData, int position) {
        // A tap opens the crop screen only in crop mode and only for a photo whose isUpdate is
        // true. It passes the original URI and saved points so the crop starts from the source.
        if (needCrop && photoData.isUpdate()) {
            startCrop(photoData.getOrigilUrl().toString(), photoData.getPoints(), channel);
            trackClick("b_51beyh25", view);
        }
    }

    /**
     * 处理CamScannerActivity返回的裁剪结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        super.onActivityResult(requestCode, resultCode, data);

        // 2001 is the result code this screen accepts from the crop screen, and 100 is the request
        // code used in startCrop.
        if (resultCode == 2001 && requestCode == 100) {
            Uri uri = data.getParcelableExtra("correct_uri");
            ArrayList<Point> points = data.getParcelableArrayListExtra("correct_points");

            if (uri != null) {
                int currentItem = pictureViewPager.getCurrentItem();

                // The bounds check keeps both photoList.get and getChildAt(currentItem) within
                // range; outside it the crop result is dropped.
                if (currentItem < photoList.size() && currentItem < pictureViewPager.getChildCount()) {
                    photoList.get(currentItem).setLocalUri(uri);
                    photoList.get(currentItem).setPoints(points);

                    // 更新图片显示
                    ImageLoader5.getInstance().load(uri)
                            .into((ImageView) pictureViewPager.getChildAt(currentItem).findViewById(R.id.iv_crop_content));

                    // 删除上一次裁剪生成的图片
                    if (!TextUtils.isEmpty(photoList.get(currentItem).getDeleteUrl())) {
                        // Deletes the file from the previous crop of this photo. deleteUrl is set
                        // only here, so the original picked image is never deleted.
                        ImageUtils2.deleteFile(photoList.get(currentItem).getDeleteUrl());
                    }

                    photoList.get(currentItem).setDeleteUrl(uri.toString());
                }
            }
        }
        ActivityTrace.end();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Sets page 103 and the end time only when the record has not reached 103 yet, so a later
        // step already recorded is not overwritten.
        if (needCrop && PicUploadStepUtil.getInstance().getRecord().getPageId() < 103) {
            PicUploadStepUtil.getInstance().getRecord().setPageId(103);
            PicUploadStepUtil.getInstance().getRecord().setEndTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_official_album_upload));

        // 从Intent获取参数
        chooseParam = getIntent().getParcelableExtra("photo_params");

        // Without params the defaults stay: channel "common", albumId 0, and both flags false.
        if (chooseParam != null) {
            PictureOtherParam other = chooseParam.getOtherParams();
            if (other != null) {
                poiId = other.getPoiId();
                albumId = other.getAlbumId();
                tags = other.getTags();
                needCrop = other.isNeedCrop();
                needOcr = other.isNeedOCR();
                channel = other.getChannel();
            }
        }

        // 记录页面访问
        trackPageEvent("b_674dtwzq");

        // An invalid album or POI closes the screen before any view is set up.
        if (albumId == -1 || ValueUtils.isEmptyValue(poiId)) {
            finish();
        } else {
            if (needCrop) {
                PicUploadCatReporter.reportPageView("pic_upload_page", System.currentTimeMillis());
            }

            // 初始化视图和数据
            initView();
            loadPhotosFromIntent();
            setupPager();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The page duration is reported only in crop mode, matching the page view reported in
        // onCreate.
        if (needCrop) {
            PicUploadCatReporter.reportPageDuration("pic_upload_page", System.currentTimeMillis());
        }
    }
}
