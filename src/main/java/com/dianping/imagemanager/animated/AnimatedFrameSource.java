/*
 * Animated decoder contract that also takes an image key and yields a first-frame bitmap.
 */
package com.dianping.imagemanager.animated;

import android.graphics.Bitmap;

import com.dianping.animated.base.AnimatedImageDecoder;

public interface AnimatedFrameSource extends AnimatedImageDecoder {
    void setImageKey(String imageKey);

    Bitmap getFirstFrame();
}
