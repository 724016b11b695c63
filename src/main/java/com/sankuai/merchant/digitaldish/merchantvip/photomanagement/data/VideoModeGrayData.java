/*
 * Holds one integer field, gray, which is set and read directly since the class has no accessors
 * or other logic.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description：灰度判断数据
 */
@Keep
public class VideoModeGrayData {

    public int gray;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7075952253357011825L);
    }
}
