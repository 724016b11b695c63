/*
 * Wraps one QueryVideoUploadAppSignDTO in the field data, read directly or through a getter. It is
 * null until set, so readers must check it before using its fields.
 */
package com.sankuai.merchant.h5.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

import java.io.Serializable;

@Keep
public class VideoSignResponse implements Serializable {
    static {
        a.c(3326552607247751816L);
    }
    public QueryVideoUploadAppSignDTO data;

    public QueryVideoUploadAppSignDTO getData() {
        return data;
    }

    public void setData(QueryVideoUploadAppSignDTO data) {
        this.data = data;
    }

}
