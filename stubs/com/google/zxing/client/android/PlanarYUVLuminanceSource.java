// Stand-in for a class of the ZXing Android client (barcode scanner app), which is not served as a library;
// the luminance (Y) plane of a camera frame, cropped to a rectangle.
package com.google.zxing.client.android;

import android.graphics.Rect;

public final class PlanarYUVLuminanceSource {
    private final byte[] yuvData;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        if (left < 0 || top < 0 || left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /** The cropped luminance, row by row (width * height bytes). */
    public byte[] getMatrix() {
        if (left == 0 && top == 0 && width == dataWidth && height == dataHeight) {
            return yuvData;
        }
        byte[] matrix = new byte[width * height];
        int offset = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            System.arraycopy(yuvData, offset, matrix, y * width, width);
            offset += dataWidth;
        }
        return matrix;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    /** The crop rectangle in frame coordinates. */
    public Rect getRect() {
        return new Rect(left, top, left + width, top + height);
    }
}
