package com.dianping.animated.webp;

import android.graphics.BitmapFactory;

import com.dianping.animated.base.AnimatedImageFrameInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A WebP file read from its RIFF container: the canvas size, the loop count and, for each frame,
 * its rectangle, duration, blending and disposal, with the frame's own bitstream. A still WebP is
 * one frame that covers the canvas.
 */
public class WebPImage {

    private int width;
    private int height;
    private int loopCount;
    private List<WebPFrame> frames = new ArrayList<>();

    private WebPImage() {
    }

    /** Reads the container; throws IllegalArgumentException when the bytes are not a WebP file. */
    public static WebPImage create(byte[] data) {
        if (data == null || data.length < 20 || !tag(data, 0, "RIFF") || !tag(data, 8, "WEBP")) {
            throw new IllegalArgumentException("not a WebP image");
        }
        WebPImage image = new WebPImage();
        int end = Math.min(data.length, 8 + (int) Math.min(u32(data, 4), Integer.MAX_VALUE - 8));
        byte[] alpha = null;
        int pos = 12;
        while (pos + 8 <= end) {
            int size = (int) Math.min(u32(data, pos + 4), end - pos - 8);
            int body = pos + 8;
            if (tag(data, pos, "VP8X")) {
                image.width = u24(data, body + 4) + 1;
                image.height = u24(data, body + 7) + 1;
            } else if (tag(data, pos, "ANIM")) {
                image.loopCount = u16(data, body + 4);
            } else if (tag(data, pos, "ANMF")) {
                image.frames.add(readFrame(data, body, size, image.frames.size()));
            } else if (tag(data, pos, "ALPH")) {
                alpha = Arrays.copyOfRange(data, pos, body + size + (size & 1));
            } else if (tag(data, pos, "VP8 ") || tag(data, pos, "VP8L")) {
                // A still image: the one bitstream is the whole canvas.
                byte[] bits = Arrays.copyOfRange(data, pos, body + size + (size & 1));
                int[] dims = bounds(alpha, bits);
                if (image.width == 0) {
                    image.width = dims[0];
                    image.height = dims[1];
                }
                image.frames.add(new WebPFrame(new AnimatedImageFrameInfo(0, 0, 0, dims[0], dims[1],
                        AnimatedImageFrameInfo.BlendOperation.NO_BLEND,
                        AnimatedImageFrameInfo.DisposalMethod.DISPOSE_DO_NOT), 0, alpha, bits));
            }
            pos = body + size + (size & 1);
        }
        if (image.frames.isEmpty() || image.width <= 0 || image.height <= 0) {
            throw new IllegalArgumentException("WebP image without frames");
        }
        return image;
    }

    private static WebPFrame readFrame(byte[] data, int body, int size, int index) {
        int x = u24(data, body) * 2;
        int y = u24(data, body + 3) * 2;
        int w = u24(data, body + 6) + 1;
        int h = u24(data, body + 9) + 1;
        int duration = u24(data, body + 12);
        int flags = data[body + 15] & 0xff;
        AnimatedImageFrameInfo info = new AnimatedImageFrameInfo(index, x, y, w, h,
                (flags & 0x02) != 0 ? AnimatedImageFrameInfo.BlendOperation.NO_BLEND
                        : AnimatedImageFrameInfo.BlendOperation.BLEND_WITH_PREVIOUS,
                (flags & 0x01) != 0 ? AnimatedImageFrameInfo.DisposalMethod.DISPOSE_TO_BACKGROUND
                        : AnimatedImageFrameInfo.DisposalMethod.DISPOSE_DO_NOT);
        byte[] alpha = null;
        byte[] bits = null;
        int pos = body + 16;
        int end = body + size;
        while (pos + 8 <= end) {
            int sub = (int) Math.min(u32(data, pos + 4), end - pos - 8);
            int next = pos + 8 + sub + (sub & 1);
            if (tag(data, pos, "ALPH")) {
                alpha = Arrays.copyOfRange(data, pos, Math.min(next, end));
            } else if (tag(data, pos, "VP8 ") || tag(data, pos, "VP8L")) {
                bits = Arrays.copyOfRange(data, pos, Math.min(next, end));
            }
            pos = next;
        }
        return new WebPFrame(info, duration, alpha, bits);
    }

    /** The width and height that the platform decoder reads from one frame's bitstream. */
    private static int[] bounds(byte[] alpha, byte[] bits) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bitstream alone carries the size; the alpha chunk would need a canvas header.
        byte[] file = WebPFrame.stillFile(0, 0, null, bits);
        BitmapFactory.decodeByteArray(file, 0, file.length, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    static boolean tag(byte[] data, int pos, String fourcc) {
        if (pos + 4 > data.length) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (data[pos + i] != fourcc.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    static int u16(byte[] d, int p) {
        return (d[p] & 0xff) | (d[p + 1] & 0xff) << 8;
    }

    static int u24(byte[] d, int p) {
        return (d[p] & 0xff) | (d[p + 1] & 0xff) << 8 | (d[p + 2] & 0xff) << 16;
    }

    static long u32(byte[] d, int p) {
        return u24(d, p) | (long) (d[p + 3] & 0xff) << 24;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /** 0 loops forever. */
    public int getLoopCount() {
        return loopCount;
    }

    /** Each frame's duration in ms. */
    public int[] getFrameDurations() {
        int[] durations = new int[frames.size()];
        for (int i = 0; i < durations.length; i++) {
            durations[i] = frames.get(i).duration;
        }
        return durations;
    }

    public AnimatedImageFrameInfo getFrameInfo(int index) {
        return frames.get(index).info;
    }

    public WebPFrame getFrame(int index) {
        return frames.get(index);
    }

    /** Frames render into a bitmap of their own size, to be drawn at their offset. */
    public boolean supportsDirectRender() {
        return true;
    }

    /** Drops the frames' bitstreams; the image has no frames afterwards. */
    @Override
    public void finalize() {
        frames = new ArrayList<>();
    }
}
