package com.dianping.animated.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.dianping.animated.base.AnimatedImageFrameInfo;

/**
 * One frame of a WebPImage: its rectangle on the canvas and its bitstream, decoded on demand by
 * wrapping it as a still WebP file for the platform decoder.
 */
public class WebPFrame {
    final AnimatedImageFrameInfo info;
    final int duration;
    private final byte[] alpha;
    private final byte[] bits;

    WebPFrame(AnimatedImageFrameInfo info, int duration, byte[] alpha, byte[] bits) {
        this.info = info;
        this.duration = duration;
        this.alpha = alpha;
        this.bits = bits;
    }

    public int getXOffset() {
        return info.xOffset;
    }

    public int getYOffset() {
        return info.yOffset;
    }

    public int getWidth() {
        return info.width;
    }

    public int getHeight() {
        return info.height;
    }

    /** Decodes the frame and draws it, scaled to width x height, at the top left of bitmap. */
    public void renderFrame(int width, int height, Bitmap bitmap) {
        if (bits == null) {
            return;
        }
        byte[] file = stillFile(info.width, info.height, alpha, bits);
        Bitmap decoded = BitmapFactory.decodeByteArray(file, 0, file.length);
        if (decoded == null) {
            return;
        }
        new Canvas(bitmap).drawBitmap(decoded, null, new Rect(0, 0, width, height), null);
        decoded.recycle();
    }

    /** Nothing is held beyond the bitstream, which stays with the image. */
    public void dispose() {
    }

    /**
     * A still WebP file holding the given VP8/VP8L chunk, with an extended header when an alpha
     * chunk goes with it (width and height are needed only then).
     */
    static byte[] stillFile(int width, int height, byte[] alpha, byte[] bits) {
        int extended = alpha != null ? 18 + alpha.length : 0;
        int size = 4 + extended + bits.length;
        byte[] out = new byte[8 + size];
        put(out, 0, "RIFF");
        le(out, 4, size, 4);
        put(out, 8, "WEBP");
        int pos = 12;
        if (alpha != null) {
            put(out, pos, "VP8X");
            le(out, pos + 4, 10, 4);
            out[pos + 8] = 0x10;
            le(out, pos + 12, width - 1, 3);
            le(out, pos + 15, height - 1, 3);
            pos += 18;
            System.arraycopy(alpha, 0, out, pos, alpha.length);
            pos += alpha.length;
        }
        System.arraycopy(bits, 0, out, pos, bits.length);
        return out;
    }

    private static void put(byte[] out, int pos, String fourcc) {
        for (int i = 0; i < 4; i++) {
            out[pos + i] = (byte) fourcc.charAt(i);
        }
    }

    private static void le(byte[] out, int pos, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out[pos + i] = (byte) (value >>> (8 * i));
        }
    }
}
