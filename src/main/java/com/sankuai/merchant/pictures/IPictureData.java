/*
 * Contract for a parcelable picture entry with a settable URL and a read-only title.
 */
package com.sankuai.merchant.pictures;

import android.os.Parcelable;

/**
 * 每张图片实体所需要包含的字段
 */
public interface IPictureData extends Parcelable {
    String getPicUrl();

    void setPicUrl(String url);

    String getPicTitle();
}
