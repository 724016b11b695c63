/*
 * Carries one camera frame's luminance bytes and size, plus an optional original-size copy, its
 * index, timestamp and delay, a link to the previous frame, a center rectangle and a precise-crop
 * flag. Setters return this so a frame is built by chaining calls. isValid is the check the
 * manager applies before decoding.
 */
package com.google.zxing.client.android.decode;

import android.graphics.Rect;
import android.support.annotation.Nullable;

public class FrameData {
    private byte[] mLuminance;

    private byte[] mOriginalLuminance;

    private int mIndex;

    private int mOriginalWidth;
    private int mOriginalHeight;

    private int mWidth;
    private int mHeight;

    private long mDelay;
    private long mTime;

    private FrameData mLastFrame;

    private Rect mCenterRect;
    private boolean mPreciseCrop;

    public FrameData(int index, long time, long delay) {
        this.mIndex = index;

        this.mTime = time;
        this.mDelay = delay;
    }

    /**
     * Clears the previous frame's own link, so at most one earlier frame stays reachable and a
     * chain of frames cannot build up in memory.
     */
    public FrameData setLastFrameData(FrameData frame) {
        this.mLastFrame = frame;

        if (mLastFrame != null) {
            mLastFrame.setLastFrameData(null);
        }

        return this;
    }

    public FrameData setLuminance(byte[] luminance, int width, int height) {
        this.mLuminance = luminance;

        this.mWidth = width;
        this.mHeight = height;

        return this;
    }

    public FrameData setOriginalLuminance(byte[] luminance, int width, int height) {
        this.mOriginalLuminance = luminance;

        this.mOriginalWidth = width;
        this.mOriginalHeight = height;

        return this;
    }

    public Rect getCenterRect() {
        return mCenterRect;
    }

    public long getDelay() {
        return mDelay;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getIndex() {
        return mIndex;
    }

    @Nullable
    public FrameData getLastFrameData() {
        return mLastFrame;
    }

    public byte[] getLuminance() {
        return mLuminance;
    }

    public int getOriginalHeight() {
        return mOriginalHeight;
    }

    public byte[] getOriginalLuminance() {
        return mOriginalLuminance;
    }

    public int getOriginalWidth() {
        return mOriginalWidth;
    }

    public long getTime() {
        return mTime;
    }

    public int getWidth() {
        return mWidth;
    }

    public boolean isPreciseCropped() {
        return mPreciseCrop;
    }

    public boolean isValid() {
        // Requires exactly one byte per pixel, e.g. 640 by 480 needs 307200 bytes; a null buffer
        // or a zero or negative size fails.
        return mLuminance != null && mWidth > 0 && mHeight > 0 && mWidth * mHeight == mLuminance.length;
    }

    public FrameData setCenterRect(Rect centerRect) {
        this.mCenterRect = centerRect;
        return this;
    }

    /**
     * QrcodeLiteAlgorithm uses this flag to pick the method value it passes to the decoder, and
     * all algorithms record it as isDetected in the result strategy.
     */
    public FrameData setPreciseCropped(boolean precise) {
        this.mPreciseCrop = precise;
        return this;
    }
}
