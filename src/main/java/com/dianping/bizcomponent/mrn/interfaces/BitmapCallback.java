package com.dianping.bizcomponent.mrn.interfaces;

import android.graphics.Bitmap;

/**
 * Bitmap 回调
 *
 */
public interface BitmapCallback {

    /**
     * Bitmap 就绪回调
     *
     * @param bitmap     结果图片
     * @param identifier 标识
     */
    void onBitmapReady(Bitmap bitmap, String identifier);

}
