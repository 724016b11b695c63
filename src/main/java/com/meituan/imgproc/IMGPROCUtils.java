/*
 * Java front end to a native library that declares many native methods, named for pixel-format
 * conversions and for geometric, matching and detection operations. Callers get the shared
 * instance through getInstance, which also passes the context to the timing monitor on every call.
 * Each Buffer-based wrapper except bitmapToRgbBytes unpacks the buffers' backing arrays, calls the
 * matching native method, wraps the returned array, and records the elapsed milliseconds under
 * that native method's name. bitmapToRgbBytes is pure Java and packs a Bitmap into three bytes per
 * pixel.
 */
package com.meituan.imgproc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.meituan.android.paladin.a;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import unnamed.ImgProcMonitor;

public class IMGPROCUtils {
    static{a.c(1608602656295232239L);}

    static {
        // Any Throwable from loading is printed and swallowed, so class initialization still
        // succeeds; if the library did not load, the first native call throws
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary(a.e("IMGPROCUtils"));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * volatile is what makes the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    public static volatile IMGPROCUtils instance;

    public static IMGPROCUtils getInstance(Context context) {

        // The unlocked check skips the lock once the instance exists, and the second check inside
        // the lock stops two threads that both saw null from each constructing one.
        if (instance == null) {
            synchronized (IMGPROCUtils.class) {
                if (instance == null) {
                    instance = new IMGPROCUtils();
                }
            }
        }

        // Runs on every call, not just the first, so the monitor's init gets the given context
        // each time getInstance is called.
        init(context);
        return instance;
    }

    /*
     * *参数说明*
     * ***width：
     * 宽度
     * ***height：
     * 高度
     * ***src：输入bgr图像
     * ***dst：输出nv12图像
     */
    public native byte[] BGRToNV12(byte[] src, int width, int height);


    /*
     * *参数说明*
     * ***width：
     * 宽度
     * ***height：
     * 高度
     * ***src：输入bgr图像
     * ***dst：输出nv21图像
     */
    public native byte[] BGRToNV21(byte[] src, int width, int height);


    /*
     * *参数说明*
     * ***width：
     * 宽度
     * ***height：
     * 高度
     * ***src：输入bgr图像
     * ***dst：输出nv21图像
     */
    public native byte[] BGRToNV21NCNN(byte[] src, int width, int height);

    /*
     * *参数说明*
     * ***width：
     * 宽度
     * ***height：
     * 高度
     * ***src：输入需要转换的数组
     */
    public native byte[] BGRToGray(byte[] src, int width, int height);
    public native byte[] BGRToRGB(byte[] src, int width, int height);
    public native byte[] BGRToRGBA(byte[] src, int width, int height);

    /*
     * *参数说明*
     * ***width：
     * 宽度
     * ***height：
     * 高度
     * ***src：输入nv12图像
     * ***dst：输出bgr图像
     */
    public native byte[] NV12ToBGR(byte[] src, int width, int height);


    /*
     * *参数说明*
     * ***width：
     * 宽度
     * ***height：
     * 高度
     * ***src：输入nv12图像
     * ***dst：输出rgb图像
     */
    public native byte[] NV12ToRGB(byte[] src, int width, int height);


    /*
     * *参数说明*
     * ***width：
     * 宽度
     * ***height：
     * 高度
     * ***src：输入nv21图像
     * ***dst：输出bgr图像
     */
    public native byte[] NV21ToBGR(byte[] src, int width, int height);


    /*
     * *参数说明*
     * ***width：
     * 宽度
     * ***height：
     * 高度
     * ***src：输入nv21图像
     * ***dst：输出rgb图像
     */
    public native byte[] NV21ToRGB(byte[] src, int width, int height);

    /*
     * *参数说明*
     * ***width：
     * 宽度
     * ***height：
     * 高度
     * ***src：输入rgba图像
     * ***dst：输出bgr图像
     */
    public native byte[] RGBAToBGR(byte[] src, int width, int height);


    /*
     * *参数说明*
     * ***width：
     * 宽度
     * ***height：
     * 高度
     * ***src：输入需要转换的数组
     */
    public native byte[] RGBAToGray(byte[] src, int width, int height);

    public native byte[] RGBAToNV12(byte[] src, int width, int height);

    public native byte[] RGBAToNV21(byte[] src, int width, int height);

    public native byte[] RGBAToRGB(byte[] src, int width, int height);


    public native byte[] RGBToBGR(byte[] src, int width, int height);

    /*
     * *参数说明*
     * ***width：
     * 宽度
     * ***height：
     * 高度
     * ***src：输入需要转换的数组
     */
    public native byte[] RGBToGray(byte[] src, int width, int height);

    public native byte[] RGBToNV12(byte[] src, int width, int height);

    public native byte[] RGBToNV21(byte[] src, int width, int height);

    public native byte[] RGBToRGBA(byte[] src, int width, int height);

    // Transformation
    public native float[] getRotationMatrix(float s0, float s1, float s2, float s3);

    /**
     * Parameters from here on are named only by position; their meaning and any required array
     * lengths are decided on the native side and are not checked in Java.
     */
    public native float[] getAffineMatrix(float[] s0, float[] s1, int s2);

    public native byte[] resize(byte[] s0, int s1, int s2, int s3, int s4, int s5, int s6, int s7, int s8, int s9, int s10, int s11, int s12, int s13, int s14, int s15, int s16);

    public native byte[] resizeBGR(byte[] s0, int s1, int s2, int s3, int s4, int s5, int s6, int s7, int s8, int s9, int s10, int s11, int s12, int s13, int s14, int s15);

    public native byte[] resizeGray(byte[] s0, int s1, int s2, int s3, int s4, int s5, int s6, int s7, int s8, int s9, int s10, int s11, int s12, int s13, int s14, int s15);

    public native byte[] resizeNV12(byte[] s0, int s1, int s2, int s3, int s4, int s5, int s6, int s7, int s8, int s9, int s10, int s11, int s12, int s13, int s14, int s15);

    public native byte[] resizeNV21(byte[] s0, int s1, int s2, int s3, int s4, int s5, int s6, int s7, int s8, int s9, int s10, int s11, int s12, int s13, int s14, int s15);

    public native byte[] resizeRGB(byte[] s0, int s1, int s2, int s3, int s4, int s5, int s6, int s7, int s8, int s9, int s10, int s11, int s12, int s13, int s14, int s15);

    public native byte[] resizeRGBA(byte[] s0, int s1, int s2, int s3, int s4, int s5, int s6, int s7, int s8, int s9, int s10, int s11, int s12, int s13, int s14, int s15);

    public native byte[] resizeArea(byte[] s0, int s1, int s2, byte[] s3, int s4, int s5, int s6, int s7, int s8, int s9, int s10, int s11, int s12, int s13, int s14, int s15, int s16, int s17);

    public native byte[] wrapAffine(byte[] s0, int s1, int s2, int s3, int s4, int s5, float[] s6, int s7, int s8, int s9, int s10);

    public native byte[] rotate(byte[] s0, int s1, int s2, int s3, int s4, int s5, int s6, int s7, int s8);

    public native byte[] rotateBGR(byte[] s0, int s1, int s2, int s3, int s4, int s5);

    public native byte[] rotateGray(byte[] s0, int s1, int s2, int s3, int s4, int s5);

    public native byte[] rotateRGB(byte[] s0, int s1, int s2, int s3, int s4, int s5);

    public native byte[] rotateRGBA(byte[] s0, int s1, int s2, int s3, int s4, int s5);

    public native byte[] copyMakeBorder(byte[] s0, int s1, int s2, int s3, int s4, int s5, int s6, int s7, byte s8);

    // io.image
    public native float[] subMeanMulScale(byte[] s0, int s1, int s2, int s3, float[] s4, float[] s5, int s6);

    // io.box
    public native float[] detectionOutputToBBox(float[] s0, float[] s1, float[] s2, float[] s3, int[] s4, float s5, boolean s6);

    // grid anchors
    public native float[] geneGridAnchors(int[] s0, int s1, float[] s2, float[] s3, int s4, int s5);

    // imgMatch
    public native int[] matchImageGray(byte[] s0, int s1, int s2, byte[] s3, int s4, int s5, int s6, float s7, int s8, float s9, float s10, float s11, int s12);

    // nms
    public native float[] singleClassDetectionNMS(float[] s0, float[] s1, int s2, float s3, float s4);

    // imgMatch API
    public IntBuffer matchGrayImage(ByteBuffer s0, int s1, int s2, ByteBuffer s3, int s4, int s5, int s6, float s7, int s8, float s9, float s10, float s11, int s12) {

        // The timed span covers unwrapping, the native call and wrapping, at millisecond
        // resolution, so fast calls can record 0.
        long t0 = System.currentTimeMillis();
        // array() requires heap-backed, writable buffers, and a direct or read-only buffer throws
        // here. The whole backing array is passed, so position, limit and arrayOffset are ignored.
        IntBuffer ans = IntBuffer.wrap(matchImageGray(s0.array(), s1, s2, s3.array(), s4, s5, s6, s7, s8, s9, s10, s11, s12));
        long t1 = System.currentTimeMillis();

        ImgProcMonitor.getInstance().recordTime("matchImageGray", t1 - t0);

        return ans;

    }

    // nms API
    public FloatBuffer singleClassNms(FloatBuffer s0, FloatBuffer s1, int s2, float s3, float s4) {

        long t0 = System.currentTimeMillis();
        // Both FloatBuffers must be array-backed. The result array is wrapped without a copy, so
        // writes through the returned buffer change that array.
        FloatBuffer ans = FloatBuffer.wrap(singleClassDetectionNMS(s0.array(), s1.array(), s2, s3, s4));
        long t1 = System.currentTimeMillis();

        ImgProcMonitor.getInstance().recordTime("singleClassDetectionNMS", t1 - t0);

        return ans;
    }

    // loader API
    public ByteBuffer convertRgbToGray(ByteBuffer s0, int s1, int s2) {

        long t0 = System.currentTimeMillis();
        // s1 and s2 go straight to RGBToGray as width and height, and the returned buffer has
        // position 0 and a limit equal to the array length.
        ByteBuffer ans = ByteBuffer.wrap(RGBToGray(s0.array(), s1, s2));
        long t1 = System.currentTimeMillis();

        ImgProcMonitor.getInstance().recordTime("RGBToGray", t1 - t0);

        return ans;

    }

    public ByteBuffer bitmapToRgbBytes(Bitmap bitmap) {
        // Converting to ARGB_8888 first fixes the pixel layout that both branches below depend on.
        Bitmap b = bitmap.copy(Bitmap.Config.ARGB_8888, false);

        // Three bytes per pixel, so a 4x2 bitmap yields a 24-byte buffer.
        ByteBuffer buffer = ByteBuffer.allocate(b.getWidth() * b.getHeight() * 3);
        byte[] pixels = buffer.array();
        int bytesCount = b.getByteCount();
        // A byte count equal to width*height*4 means rows are tightly packed, so
        // copyPixelsToBuffer gives four bytes per pixel in R, G, B, A memory order. The loop keeps
        // the first three bytes and drops alpha; for example, pixel 2 reads bytes 8, 9 and 10 and
        // writes bytes 6, 7 and 8.
        if (bytesCount == b.getWidth() * b.getHeight() * 4) {
            ByteBuffer byteBuffer = ByteBuffer.allocate(bytesCount);
            b.copyPixelsToBuffer(byteBuffer);
            byte[] pixels2 = byteBuffer.array();
            for (int i = 0; i < pixels2.length / 4; ++i) {
                pixels[i * 3 + 0] = pixels2[i * 4 + 0];
                pixels[i * 3 + 1] = pixels2[i * 4 + 1];
                pixels[i * 3 + 2] = pixels2[i * 4 + 2];
            }
        } else {
            // Otherwise, for example when rows carry padding, pixels are read one at a time with
            // getPixel, which does not depend on row stride. pos is the row-major index, so in a
            // 4-wide bitmap pixel (i=1, j=2) has pos 9 and fills bytes 27 to 29.
            for (int j = 0; j < b.getHeight(); j++) {
                for (int i = 0; i < b.getWidth(); i++) {
                    final int pos = j * b.getWidth() + i;
                    int clr = b.getPixel(i, j);

                    // The byte cast keeps the low eight bits, so a channel value of 200 is stored
                    // as -56 and must be read back as unsigned.
                    pixels[pos * 3] = (byte) Color.red(clr);
                    pixels[pos * 3 + 1] = (byte) Color.green(clr);
                    pixels[pos * 3 + 2] = (byte) Color.blue(clr);
                }
            }
        }
        // Returned with position 0, so it is ready for array() or relative reads.
        return buffer;
    }

    // grid anchor API
    public FloatBuffer generateGridAnchors(IntBuffer imagegridSz, int kKey, FloatBuffer kMinScales, FloatBuffer kMaxScales, int searchWidth, int searchHeight) {

        long t0 = System.currentTimeMillis();
        // imagegridSz, kMinScales and kMaxScales must be array-backed, and their full backing
        // arrays go to geneGridAnchors with the search size unchanged.
        FloatBuffer ans = FloatBuffer.wrap(geneGridAnchors(imagegridSz.array(), kKey, kMinScales.array(), kMaxScales.array(), searchWidth, searchHeight));
        long t1 = System.currentTimeMillis();

        ImgProcMonitor.getInstance().recordTime("geneGridAnchors", t1 - t0);

        return ans;
    }

    // box to roi API
    public FloatBuffer detectBoxes(FloatBuffer scores, FloatBuffer locations, FloatBuffer priors, FloatBuffer variances, IntBuffer counts, float threshold, boolean filter) {
        long t0 = System.currentTimeMillis();
        // All five input buffers must be array-backed, and threshold and filter pass through
        // unchanged.
        FloatBuffer ans = FloatBuffer.wrap(detectionOutputToBBox(scores.array(), locations.array(), priors.array(), variances.array(), counts.array(), threshold, filter));
        long t1 = System.currentTimeMillis();

        ImgProcMonitor.getInstance().recordTime("detectionOutputToBBox", t1 - t0);

        return ans;

    }

    public static void init(Context context) {
        // Hands the context and two identical version strings to the monitor; this can be called
        // directly without creating the instance.
        ImgProcMonitor.getInstance().init(context, "0.0.24", "0.0.24");
    }
}
