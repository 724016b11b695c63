/*
 * Parcelable contract for a picture with a settable URL and a title.
 */
package com.sankuai.merchant.platform.fast.media.pictures;

import android.os.Parcelable;

public interface IPictureData extends Parcelable {

    void setPicUrl(String url);

    String getPicUrl();

    String getPicTitle();
}
