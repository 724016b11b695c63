/*
 * Displays one qualification photo slot: a title, the image, a retake button, a spinner and a
 * failure notice. Tapping the retake button starts an image picker on the hosting
 * SettleQualificationActivity, with typeId as the request code. setmUploadImageFile must be called
 * before a loader is started with getImageUploadCallbacks, because onCreateLoader hands that file
 * to a SettleImageLoader and marks the slot as uploading. The loader result sets imageData to
 * SUCCEED or FAILED and passes it through onUploadStateChanged, which redraws through
 * bindImageData and updateView. The loader is then destroyed by the id loaderCallbacks.hashCode(),
 * so it must have been started with that id.
 */
package com.sankuai.merchant.food.selfsettled.block;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.merchant.food.ResIds.ColorRes;
import com.sankuai.merchant.food.ResIds.DrawableRes;
import com.sankuai.merchant.food.ResIds.IdRes;
import com.sankuai.merchant.food.ResIds.LayoutRes;
import com.sankuai.merchant.comment.anewcomment.adapter.CommentAdapter;
import com.sankuai.merchant.food.selfsettled.SettleQualificationActivity;
import com.sankuai.merchant.food.selfsettled.data.SettleImageData;
import com.sankuai.merchant.selfsettled.data.SettleUploadImage;
import com.sankuai.merchant.selfsettled.data.SettleUploadImageData;
import com.sankuai.merchant.food.selfsettled.loader.SettleImageLoader;
import com.sankuai.merchant.platform.base.component.picupload.activity.MTImagePickActivity;
import com.sankuai.merchant.platform.base.component.util.ScreenUtils;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class SettleImageUploadBlock extends LinearLayout{

    private View rootView;
    private TextView titleText, showImageText, uploadFailedText;
    private ImageView infoImageView, photoImageView;
    private CommentAdapter imagePreviewer;
    private View previewView;
    private ProgressBar loadProgressBar;
    /**
     * Starts out PENNDING with code 0; findImageDataByCode compares the code with
     * loaderCallbacks.hashCode() to tie a result to the current upload.
     */
    private SettleImageData imageData = new SettleImageData(0, SettleImageData.UploadState.PENNDING);
    /**
     * Server record of the uploaded image; null means none, and then taps on the image show the
     * sample drawable instead.
     */
    private SettleUploadImageData uploadImageData;
    /**
     * Kept only when the server marks the upload as needing verification.
     */
    private SettleUploadImage uploadedImage;
    /**
     * Set to false after a failed upload so that tapping the image no longer previews the sample.
     */
    private boolean imageEnabled = true;
    /**
     * Picks the sample drawable, serves as the picker request code and is sent as the typeId part
     * of the upload.
     */
    private int typeId;
    private MultipartBody.Part uploadImageFile;
    private Uri localFileUri;
    /**
     * Scales each image to the screen width and keeps its aspect ratio: on a 1080-pixel-wide
     * screen, an 800x600 bitmap gives ratio 0.75 and becomes 1080x810.
     */
    private Transformation scaleTransformation = new Transformation() {

        @Override
        public Bitmap transform(Bitmap bitmap) {
            int targetWidth = ScreenUtils.getDisplayMetrics(getContext()).widthPixels;
            double aspectRatio = (double) bitmap.getHeight() / (double) bitmap.getWidth();
            int targetHeight = (int) (targetWidth * aspectRatio);
            Bitmap result = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            // Only the source may be recycled; recycling a bitmap that is also the result would
            // hand Picasso a freed bitmap.
            if (result != bitmap) {
                // Same bitmap is returned if sizes are the same
                bitmap.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso caches transformed bitmaps under this key, so the width must be part of it;
            // a different width then gets its own cache entry.
            return " desiredWidth" + ScreenUtils.getDisplayMetrics(getContext()).widthPixels;
        }
    };


    public SettleImageUploadBlock(Context context) {
        super(context);
        initViews();
    }

    public SettleImageUploadBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SettleImageUploadBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // Passing this as the root attaches the layout to the block, and the returned root is the
        // block itself.
        rootView = LayoutInflater.from(getContext()).inflate(LayoutRes.selfsettle_image_upload_layout, this);
        if (rootView != null) {
            titleText = (TextView) rootView.findViewById(IdRes.settle_image_title);
            showImageText = (TextView) rootView.findViewById(IdRes.settle_show_image);
            infoImageView = (ImageView) rootView.findViewById(IdRes.settle_info_image);
            photoImageView = (ImageView) rootView.findViewById(IdRes.settle_image_photo);
            loadProgressBar = (ProgressBar) rootView.findViewById(IdRes.settle_image_load);
            uploadFailedText = (TextView) findViewById(IdRes.settle_image_upload_failed);
            setClickListeners();
        }
    }

    private void setClickListeners(){
        photoImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        infoImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no uploaded image, the sample is shown only while imageEnabled is true;
                // once an upload exists, its server URL is previewed.
                if (uploadImageData == null){
                    Uri defaultUri = getDefaultImageUri();
                    if (defaultUri != null && imageEnabled)
                        //默认图片
                        showPreview(defaultUri, 0);
                } else
                    showPreview(Uri.parse(uploadImageData.getUrl()), 0);
            }
        });

        showImageText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the image tap, this link always previews the sample, even after an upload
                // or a failure.
                Uri defaultUri = getDefaultImageUri();
                if (defaultUri != null)
                    //默认图片
                    showPreview(defaultUri, 0);
            }
        });
    }
    
    /**
     * typeId values 1 to 5 each map to one bundled sample drawable; any other value, including the
     * default 0, yields null.
     */
    private Uri getDefaultImageUri(){
        Uri uri = null;
        switch (typeId){
            case 1:
                uri = getResourceUri(DrawableRes.settle_responder_front_idcard);
                break;
            case 2:
                uri = getResourceUri(DrawableRes.settle_responder_back_idcard);
                break;
            case 3:
                uri = getResourceUri(DrawableRes.settle_handhold_idcard);
                break;
            case 4:
                uri = getResourceUri(DrawableRes.settle_front_license);
                break;
            case 5:
                uri = getResourceUri(DrawableRes.settle_handhold_license);
                break;
            default:
                break;
        }
        return uri;
    }
    /**
     * 返回Uri
     */
    private Uri getResourceUri(int id) {
        Resources r = getContext().getResources();
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + r.getResourcePackageName(id) + "/"
                + r.getResourceTypeName(id) + "/"
                + r.getResourceEntryName(id));
        return uri;
    }

    /**
     * 刷新默认图片
     */
    public void refreshDefaultImage(){
        // Skipped once a server image is bound, so the sample never covers an uploaded photo.
        if (uploadImageData == null){
            Uri defaultUri = getDefaultImageUri();
            Picasso.with(getContext()).load(defaultUri).transform(scaleTransformation).into(infoImageView);
        }
    }

    public SettleUploadImageData getmSettleUploadImageData() {
        return uploadImageData;
    }

    public void setImageTitle(String title){
        titleText.setText(title);
    }

    public void setmTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setmUploadImageFile(MultipartBody.Part uploadImageFile) {
        this.uploadImageFile = uploadImageFile;
    }

    public SettleUploadImage getmSettleUploadImage(){
        return uploadedImage;
    }

    /**
     * true sets the normal title color, false the error color.
     */
    public void setImageTitleColor(boolean b){
        if (b){
            titleText.setTextColor(getResources().getColor(ColorRes.selfsettle_qualification_title_color));
        }else{
            titleText.setTextColor(getResources().getColor(ColorRes.selfsettle_qualification_error_title_color));
        }
    }
    /**
     * 绑定图片的列表数据
     */
    public void bindImageData(SettleUploadImageData uploadImageData, SettleImageData imageData){
        // When only a server record is given, this builds SUCCEED state from its URL and uses the
        // record's hashCode as the code, so no loader result will match it.
        this.uploadImageData = uploadImageData;
        this.imageData = imageData;

        if (this.uploadImageData != null && this.imageData == null){
            this.imageData = new SettleImageData(this.uploadImageData.hashCode(), Uri.parse(this.uploadImageData.getUrl()), SettleImageData.UploadState.SUCCEED, 0);
        }

        updateView();
    }

    /**
     * Each state has its own branch, and a PENNDING state matches none of them and changes no
     * views.
     */
    private void updateView(){
        if (imageData != null){
            //UPLOAING, SUCCEED, FAILED, PENNDING
            if (imageData.getmCurrentState().equals(SettleImageData.UploadState.UPLOAING)){
                // While uploading, shows the local file rotated by the stored degrees, shows the
                // spinner and hides the retake button.
                Picasso.with(getContext()).load(imageData.getmLocalFileUri()).rotate((float)imageData.getmRotedDegree()).transform(scaleTransformation).into(infoImageView);
                loadProgressBar.setVisibility(View.VISIBLE);
                photoImageView.setVisibility(View.GONE);
                uploadFailedText.setVisibility(View.GONE);
            }
            if (imageData.getmCurrentState().equals(SettleImageData.UploadState.SUCCEED)){
                // Prefers the local file; the server URL from mPic is used only when no local Uri
                // exists, so mPic must then be set.
                if(imageData.getmLocalFileUri() != null)
                    Picasso.with(getContext()).load(imageData.getmLocalFileUri()).rotate((float)imageData.getmRotedDegree()).transform(scaleTransformation).into(infoImageView);
                else
                    Picasso.with(getContext()).load(imageData.getmPic().getImage().getUrl()).transform(scaleTransformation).into(infoImageView);
                uploadFailedText.setVisibility(View.GONE);
                loadProgressBar.setVisibility(View.GONE);
                photoImageView.setVisibility(View.VISIBLE);
                imageEnabled = true;
                setImageTitleColor(true);
            }
            if (imageData.getmCurrentState().equals(SettleImageData.UploadState.FAILED)){
                // Keeps the empty slot at two-thirds of the screen width, e.g. 720 pixels on a
                // 1080-pixel screen; clearing uploadImageData also makes the final URL load below
                // skip.
                int height = ScreenUtils.getDisplayMetrics(getContext()).widthPixels * 2/3;
                infoImageView.setMinimumHeight(height);

                loadProgressBar.setVisibility(View.GONE);
                photoImageView.setVisibility(View.VISIBLE);
                uploadFailedText.setVisibility(View.VISIBLE);
                uploadImageData = null;
                imageEnabled = false;
            }
            // Runs after the state branches, so whenever a server URL is present it replaces
            // whatever image they loaded.
            if (uploadImageData != null && uploadImageData.getUrl() != null){
                 Picasso.with(getContext()).load(uploadImageData.getUrl()).transform(scaleTransformation).into(infoImageView);
            }
        }

    }
    
    private void pickImage(){
        Intent intent = new Intent(getContext(), MTImagePickActivity.class);
        ((SettleQualificationActivity) getContext()).startActivityForResult(intent, typeId);
    }
    
    private void showPreview(Uri currentImageUri, int index){
        // Nothing happens until setImagePreview has supplied a previewer.
        if (imagePreviewer != null){
            imagePreviewer.showImagePreview(previewView, currentImageUri, index);
        }
    }

    public void setImagePreview(CommentAdapter previewer, View previewView){
        imagePreviewer = previewer;
        this.previewView = previewView;
    }
    
    private void onUploadStateChanged(SettleImageData imageData){
        // On success this first copies the server image, then rebinds with the block's current
        // imageData, which handleUploadResult has already updated in place.
        if (imageData.getmCurrentState().equals(SettleImageData.UploadState.SUCCEED)){
            uploadImageData = imageData.getmPic().getImage();
            bindImageData(uploadImageData, this.imageData);
        }
        if (imageData.getmCurrentState().equals(SettleImageData.UploadState.UPLOAING) || imageData.getmCurrentState().equals(SettleImageData.UploadState.PENNDING)){
            this.imageData = imageData;
            bindImageData(uploadImageData, this.imageData);
        }
        if (imageData.getmCurrentState().equals(SettleImageData.UploadState.FAILED)){
            // A fresh FAILED state with code 0 replaces the old one, so a late result for the old
            // loader code finds no match.
            this.imageData = new SettleImageData(0, SettleImageData.UploadState.FAILED);
            uploadImageData = null;
            bindImageData(uploadImageData, this.imageData);
        }
        //UPLOAING, SUCCEED, FAILED, PENNDING
    }

    private SettleImageData findImageDataByCode(int code){
        // Returns null when the codes differ, and callers then ignore the result.
        return imageData != null && code == imageData.getmCode() ? imageData : null;
    }

    public LoaderManager.LoaderCallbacks<ApiResponse<SettleUploadImage>> getImageUploadCallbacks(){
        return loaderCallbacks;
    }

     LoaderManager.LoaderCallbacks<ApiResponse<SettleUploadImage>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<SettleUploadImage>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<SettleUploadImage>> loader, ApiResponse<SettleUploadImage> data) {
            handleUploadResult(loader, data);
        }

        @Override
        public Loader<ApiResponse<SettleUploadImage>> onCreateLoader(int id, Bundle args) {
            // Its code is loaderCallbacks.hashCode(), the same value handleUploadResult looks for;
            // rotation starts at 0.
            SettleImageData imageData = new SettleImageData(loaderCallbacks.hashCode(), localFileUri, SettleImageData.UploadState.UPLOAING, 0);
            SettleImageUploadBlock.this.imageData = imageData;
            onUploadStateChanged(imageData);
            // typeId and uploadImageFile are read now, so they must be set before the loader is
            // started.
            return new SettleImageLoader(getContext(), typeId, uploadImageFile);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<SettleUploadImage>> loader) {
            loader.stopLoading();
        }

        public void handleUploadResult(Loader<ApiResponse<SettleUploadImage>> loader, ApiResponse<SettleUploadImage> response) {
            SettleImageData imageData = findImageDataByCode(loaderCallbacks.hashCode());
            // Success needs both the success flag and a payload; anything else counts as a
            // failure.
            if (response.isSuccess() && response.getData() != null) {
                SettleUploadImage pic = response.getData();

                // Recorded even when the slot no longer matches this upload.
                if (pic.isShouldVerify()){
                    uploadedImage = pic;
                }

                if (imageData != null){
                    imageData.setmPic(pic);
                    imageData.setmCurrentState(SettleImageData.UploadState.SUCCEED);
                    onUploadStateChanged(imageData);
                }
            } else if (imageData != null){
                // A failure updates the slot only if it still belongs to this upload. In either
                // case, destroying the loader afterwards lets the next upload run onCreateLoader
                // again instead of reusing the old result.
                imageData.setmCurrentState(SettleImageData.UploadState.FAILED);
                onUploadStateChanged(imageData);
            }

            ((FragmentActivity)getContext()).getSupportLoaderManager().destroyLoader(loaderCallbacks.hashCode());

        }
    };

}
