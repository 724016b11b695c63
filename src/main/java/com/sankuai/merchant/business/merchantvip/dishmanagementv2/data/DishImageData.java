/*
 * Mutable holder for one dish image: remote and thumbnail URL strings, a local Uri, a status
 * string, a tip string and an ImageState. Every accessor reads or writes its field directly with
 * no checks, so any field that was never set stays null.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.data;

import android.net.Uri;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DishImageData {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String imageUrl;

    private String thumbImageUrl;

    private Uri localUri;

    private String picStatus;

    /**
     * Only declares the four image stages. No method here changes imageState, so callers decide
     * when each stage is set.
     */
    public enum ImageState {
        LOADURI, UPLOADING, SUCCESS, FAILED;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private ImageState imageState;

    private String imageTips;

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ImageState getImageState() {
        return imageState;
    }

    public void setImageState(ImageState imageState) {
        this.imageState = imageState;
    }

    public String getImageTips() {
        return imageTips;
    }

    public void setImageTips(String imageTips) {
        this.imageTips = imageTips;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getPicStatus() {
        return picStatus;
    }

    public void setPicStatus(String picStatus) {
        this.picStatus = picStatus;
    }
}
