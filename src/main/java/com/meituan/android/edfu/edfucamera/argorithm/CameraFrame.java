package com.meituan.android.edfu.edfucamera.argorithm;

import android.support.annotation.Keep;

/**
 * One camera picture as the algorithms take it: the pixel bytes and their layout. format takes the
 * {@link RawImage} IMAGE_FORMAT_* values (1 or 2 for NV21/NV12, 3 for RGB). Callers set the fields
 * directly.
 */
@Keep
public class CameraFrame {

    public byte[] data;
    public int width;
    public int height;
    /** Row length, in pixels. */
    public int stride;
    /** Row length, in bytes. */
    public int rowStride;
    /** Bytes from one pixel to the next. */
    public int pixelStride;
    /** Where the picture starts in data. */
    public int offset;
    public int format;
}
