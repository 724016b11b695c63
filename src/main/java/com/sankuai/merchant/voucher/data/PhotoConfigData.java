/*
 * Holds photo settings, two boolean flags and a model-parameter object of type OpenAiReqBody, with
 * plain getters and setters and no Parcelable support.
 */
package com.sankuai.merchant.voucher.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class PhotoConfigData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5727902177231038994L);
    }

    public OpenAiReqBody modelParams;

    /**
     * Both flags stay false until their setters are called.
     */
    public boolean canTakePhoto;
    public boolean hasAlbum;

    public OpenAiReqBody getModelParams() {
        return modelParams;
    }

    public boolean isCanTakePhoto() {
        return canTakePhoto;
    }

    public boolean isHasAlbum() {
        return hasAlbum;
    }

    public void setCanTakePhoto(boolean canTakePhoto) {
        this.canTakePhoto = canTakePhoto;
    }

    public void setHasAlbum(boolean hasAlbum) {
        this.hasAlbum = hasAlbum;
    }

    public void setModelParams(OpenAiReqBody modelParams) {
        this.modelParams = modelParams;
    }
}
