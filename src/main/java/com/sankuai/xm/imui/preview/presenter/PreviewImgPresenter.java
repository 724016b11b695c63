/*
 * Shows a photo in two stages: after the base start() picks paths, the placeholder goes to the
 * view with an orientation flag, then the preview file if one exists. The flag is true when the
 * image's height-to-width ratio, read from its normal URL, exceeds the screen's.
 */
package com.sankuai.xm.imui.preview.presenter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ImageUtils;
import com.sankuai.xm.imui.preview.base.BasePreviewContract;
import com.sankuai.xm.imui.preview.base.PreviewImgContract;

public class PreviewImgPresenter extends BasePreviewPresenter<PreviewImgContract.View> implements BasePreviewContract.Presenter<PreviewImgContract.View> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PreviewImgPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbad5cec71ae2e15f583b7c128b019fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbad5cec71ae2e15f583b7c128b019fa", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e8d67af11bbdf033fd581a7048741e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e8d67af11bbdf033fd581a7048741e4", new Class[0], Void.TYPE);
        } else if (this.mView != null) {
            super.start();
            if (!TextUtils.isEmpty(this.mPlaceHolderPath)) {
                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                // Example: a 1080x1920 screen gives 1.78; a 400x1000 image gives 2.5, so
                // scaleToLand is true.
                float screenHWRatio = (float) displayMetrics.heightPixels / screenWidth;
                boolean scaleToLand = false;
                // The ratio uses float division: a zero width gives Infinity, so true, for a
                // positive height, and NaN, so false, when the height is zero too.
                int maxImageWidth = ImageUtils.getImageWidthFromUrl(this.mPhotoInfo.getNormalUrl());
                int maxImageHeight = ImageUtils.getImageHeightFromUrl(this.mPhotoInfo.getNormalUrl());
                if (((float) maxImageHeight) / maxImageWidth > screenHWRatio) {
                    scaleToLand = true;
                }
                this.mView.showPlaceHolder(this.mPlaceHolderPath, scaleToLand);
            }
            if (!TextUtils.isEmpty(this.mPreviewPath)) {
                // The placeholder is requested first so it can show while the full file decodes.
                this.mView.showPreview(this.mPreviewPath);
            }
        }
    }
}
