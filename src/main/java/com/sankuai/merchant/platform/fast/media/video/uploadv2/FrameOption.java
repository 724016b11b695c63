/*
 * Holds settings for a frame image: a format code meant to be FORMAT_JPG or FORMAT_PNG, and a
 * nested Resolution giving width, height and scale.
 */
package com.sankuai.merchant.platform.fast.media.video.uploadv2;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class FrameOption {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int FORMAT_JPG = 1;
    public static final int FORMAT_PNG = 2;

    @Keep
    public static class Resolution {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int height;
        public int scale;
        public int width;
    }

    static {
        com.meituan.android.paladin.a.c(8684088904411283961L);
    }

    public Resolution resolution;
    public int format;
}
