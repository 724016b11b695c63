package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

/**
 * One uploaded photo as it is saved to an official album (sent as JSON): its title and address.
 */
@Keep
public class UploadPhotoParameters {
    public String picTitle;
    public String picUrl;

    public String getPicTitle() {
        return picTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
