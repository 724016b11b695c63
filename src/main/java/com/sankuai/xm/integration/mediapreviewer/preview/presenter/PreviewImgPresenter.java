/*
 * Image variant: after the base scan, it marks the placeholder as tall or not and sends the
 * preview path to the zoomable view. The fragment hides loading once the image is decoded.
 */
package com.sankuai.xm.integration.mediapreviewer.preview.presenter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sankuai.xm.base.util.ImageUtils;
import com.sankuai.xm.integration.mediapreviewer.preview.base.BasePreviewContract;
import com.sankuai.xm.integration.mediapreviewer.preview.base.PreviewImgContract;

public class PreviewImgPresenter extends BasePreviewPresenter<PreviewImgContract.View> implements BasePreviewContract.Presenter {

    public PreviewImgPresenter(PreviewImgContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        if (mImageMessage == null || mView == null || mView.isFinishing()) {
            return;
        }
        super.start();
        if (!TextUtils.isEmpty(mPlaceHolderPath)) {
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // Example: a 1080x1920 screen gives a ratio of about 1.78. A 1000x3000 size read from
            // the normal URL gives 3.0, which is tall. A width of 0 gives 0, which is never tall.
            float ratio = (float) screenHeight / screenWidth;
            int width = ImageUtils.getImageWidthFromUrl(mImageMessage.getNormalUrl());
            int height = ImageUtils.getImageHeightFromUrl(mImageMessage.getNormalUrl());
            float imgRatio = width == 0 ? 0 : (float) height / width;
            boolean tall = imgRatio > ratio;
            mView.showPlaceHolder(mPlaceHolderPath, tall);
        }
        // Loading is not hidden here; the fragment hides it when the zoomable view reports ready
        // or fails.
        if (!TextUtils.isEmpty(mPreviewPath)) {
            mView.showPreview(mPreviewPath);
        }
    }
}
