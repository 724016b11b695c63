/*
 * An animated image decoder that also takes a source string, reports its source path and yields
 * the first frame as a bitmap.
 */
package com.dianping.imagemanager.animated;

import android.graphics.Bitmap;

import com.dianping.animated.base.AnimatedImageDecoder;

public interface AnimatedImageLoader extends AnimatedImageDecoder {
    void setSource(String source);

    String getSourcePath();

    Bitmap getFirstFrame();
}
