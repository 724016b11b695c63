/*
 * Holds one image load's settings as public fields: uri, size, scale type, placeholder and error
 * drawables, loop count, autoplay flag and shape.
 */
package com.sankuai.xm.integration.imageloader;

import android.net.Uri;

import com.meituan.android.paladin.a;
import com.sankuai.xm.integration.imageloader.shape.ImageShape;

public class ImageParams {
    static {
        a.c(-8958095637776128041L);
    }
    public Uri uri;
    public int width;
    public int height;
    public boolean autoPlay;
    public int scaleType;
    public int placeHolderId;
    public int errorId;
    public int loopCount;
    public ImageShape imageShape;

    /**
     * Height, scale type, drawable ids and loop count start at -1; width stays 0 and autoPlay
     * false.
     */
    public ImageParams() {
        height = -1;
        scaleType = -1;
        placeHolderId = -1;
        errorId = -1;
        loopCount = -1;
    }
}
