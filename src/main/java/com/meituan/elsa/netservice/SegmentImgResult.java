/*
 * Holds two strings with plain getters and setters and no checks. getImg and setImg read and write
 * resultImg, so code that works on field names sees resultImg, not img.
 */
package com.meituan.elsa.netservice;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SegmentImgResult{
    public static ChangeQuickRedirect changeQuickRedirect;
    public String respInfo;
    public String resultImg;

    static {
        a.c(1452911414864931426L);
    }

    public String getImg() {
        return resultImg;
    }

    public String getRespInfo() {
        return respInfo;
    }

    public void setImg(String img) {
        this.resultImg = img;
    }

    public void setRespInfo(String respInfo) {
        this.respInfo = respInfo;
    }

}
