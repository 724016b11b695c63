/*
 * GIF variant: it returns early if the message or view is missing. After the base scan, it hides
 * loading and shows the preview path directly when one was found.
 */
package com.sankuai.xm.integration.mediapreviewer.preview.presenter;

import android.text.TextUtils;

import com.sankuai.xm.integration.mediapreviewer.preview.base.BasePreviewContract;

public class PreviewGifPresenter extends BasePreviewPresenter<BasePreviewContract.View> {

    public PreviewGifPresenter(BasePreviewContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        if (mImageMessage == null || mView == null || mView.isFinishing()) {
            return;
        }
        super.start();
        if (!TextUtils.isEmpty(mPreviewPath)) {
            mView.showLoading(false);
            mView.showPreview(mPreviewPath);
        }
    }
}
