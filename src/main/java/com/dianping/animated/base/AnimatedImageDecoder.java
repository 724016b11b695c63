package com.dianping.animated.base;

import android.graphics.Bitmap;

/**
 * Decodes an animated image (GIF and the like) frame by frame: load the bytes, then advance and
 * take each frame with its delay.
 */
public interface AnimatedImageDecoder {

    int getWidth();

    int getHeight();

    /** 0 ok, 1 a frame could not be decoded, 2 the data could not be read, 4 recycled. */
    int getStatus();

    /** Moves to the next frame, wrapping after the last. */
    void advance();

    /** The current frame's delay in ms. */
    int getCurrentFrameDelay();

    int getFrameCount();

    /** Back to before the first frame. */
    void reset();

    /** The current frame, or null when it can't be decoded. */
    Bitmap getFrame();

    void recycle();

    /** Reads the image's bytes; answers the status. */
    int load(byte[] data);
}
