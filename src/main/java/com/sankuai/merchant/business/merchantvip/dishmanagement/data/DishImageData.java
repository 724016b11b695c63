/*
 * An image slot that can point either at a local Uri or at a remote URL with a thumbnail. It
 * carries an ImageState of LOADURI, UPLOADING, SUCCESS or FAILED, plus a tip text and a review
 * status string. DishPictureInfoBlock builds one in the SUCCESS state from a picture entry's URLs.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.net.Uri;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DishImageData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The block code shown only ever sets SUCCESS; the other states are left for other code that
     * loads or uploads images.
     */
    public enum ImageState{
        LOADURI,//可以通过Uri加载
        UPLOADING,//上传中
        SUCCESS,//成功
        FAILED;//失败

        public static ChangeQuickRedirect changeQuickRedirect;
    }
    /**
     * The remote URL and localUri are separate fields, so one instance can hold both, and nothing
     * here enforces which one the state refers to.
     */
    private String imageUrl;
    private Uri localUri;
    private ImageState imageState;
    private String imageTips;
    private String thumbImageUrl;//缩略图URL
    private String picStatus;//图片审核状态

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
