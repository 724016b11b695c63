/*
 * Offers one static helper that passes the application context to Picasso.
 */
package com.facebook.react.modules.image;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.squareup.picasso.Picasso;

/**
 * 图片加载帮助类
 */
public class ImageLoaderHelper {
    static {
        Paladin.record(-2623618236109052340L);
    }

    /**
     * 释放图片加载器占用的内存
     */
    public static void clearMemory(Context context) {
        // The method reads context.getApplicationContext() first, so a null context throws
        // NullPointerException.
        Picasso.L0(context.getApplicationContext()).e();
    }
}
