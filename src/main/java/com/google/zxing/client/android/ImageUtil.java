/*
 * Converts between packed ARGB pixel arrays and one-byte-per-pixel gray data, and turns a camera
 * frame's luminance plane into gray bitmaps that are either compressed to JPEG bytes or written
 * out as a PNG file. Gray goes to ARGB by copying each byte into the red, green and blue channels
 * with full alpha. ARGB goes back to gray either by a weighted channel sum or by dividing the
 * 24-bit colour by a constant. yuv2Pixels feeds both yuvToCompressBitmap and generateTestBitmap,
 * and generateTestBitmap hands its bitmap to saveBitmap.
 */
package com.google.zxing.client.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.meituan.android.cipstorage.CIPStorageCenter;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtil {

    /**
     * Channel weights for convertRGBToByte; all three are one third, so the gray value is the
     * plain mean of red, green and blue.
     */
    private static double rWeight = (double) 1 / 3;
    private static double gWeight = (double) 1 / 3;
    private static double bWeight = (double) 1 / 3;

    /**
     * 灰度数组转RGB
     * 对应convertRGBToByte()
     */
    static int[] convertByteToRGB(byte[] grayData) {
        int len = grayData.length;
        int[] grayRGB = new int[len];
        int curGray;
        // Full opacity in the top byte; without it every pixel would be fully transparent when
        // drawn.
        int alpha = 0xFF << 24;
        for (int i = 0; i < len; i++) {
            // Masking undoes sign extension: byte -56 becomes 200, which then fills all three
            // channels, so 200 gives 0xFFC8C8C8.
            curGray = grayData[i] & 0xFF;
            grayRGB[i] = (alpha | (curGray << 16) | (curGray << 8) | curGray);
        }
        return grayRGB;
    }

    /**
     * 将包含灰度信息的RGB数组转成byte类型的数组，最终的结果就是一组byte
     * 对应convertByteToRGB()
     */
    static byte[] convertRGBToByte(int[] rgb) {
        double[] weight = new double[3];
        weight[0] = rWeight;
        weight[1] = gWeight;
        weight[2] = bWeight;
        int len = rgb.length;
        double rw = weight[0];
        double gw = weight[1];
        double bw = weight[2];
        byte[] grayData = new byte[len];
        int red, green, blue;
        byte curGray;
        for (int i = 0; i < len; i++) {
            int pr = 0xFF << 16;
            int pg = 0xFF << 8;
            int pb = 0xFF;
            // Each channel is masked out and shifted down to 0..255; the alpha byte is ignored.
            red = (rgb[i] & pr) >> 16;
            green = (rgb[i] & pg) >> 8;
            blue = (rgb[i] & pb);
            // Adding 0.5 before the cast rounds to nearest: red 10, green 11, blue 11 gives 10.667
            // + 0.5, truncated to 11. Values above 127 wrap to negative bytes, which
            // convertByteToRGB turns back with its 0xFF mask.
            curGray = (byte) (red * rw + green * gw + blue * bw + 0.5);
            grayData[i] = curGray;
        }
        return grayData;
    }

    /**
     * 取灰度数组
     */
    static byte[] getYUVData(int[] rgb, int width, int height) {
        // Reads the first width*height entries of rgb row by row; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        int len = width * height;
        byte[] yuvData = new byte[len];
        int curPixelGrayData;
        for (int i = 0, offset = 0; i < height; i++, offset += width) {
            int pixOff = offset;
            for (int j = 0; j < width; j++) {
                // Dropping alpha and dividing recovers the channel value for gray pixels: channels
                // all 10 give 10*65536 + 10*256 + 10 = 657930, and 657930 / 65793 = 10.
                curPixelGrayData = (rgb[pixOff + j] & 0x00FFFFFF) / 65793;
                yuvData[i * width + j] = (byte) ((curPixelGrayData) & 0xff);
            }
        }
        return yuvData;
    }

    /**
     * 保存bitmap
     * 根据需求在调用的地方使用异步或同步
     * 测试接口
     */
    @Deprecated
    public static void saveBitmap(Context context, Bitmap bitmap, String
            filePath) throws
            IOException {
        // The target is resolved through the storage center's external path for the Config
        // channel, and an existing file there is deleted first so the PNG replaces it.
        File file = CIPStorageCenter.requestExternalFilePath(context,
                Config.ZXING_CIPS_CHANNEL, filePath);
        if (file.exists()) {
            file.delete();
        }
        // Missing parent directories are created; the results of delete and mkdirs are not
        // checked, so a failure shows up as the FileNotFoundException from the stream.
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // flush runs only when compress reports success.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                fos.flush();
            }
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            // The stream is closed in every case, and close may itself throw IOException to the
            // caller.
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * yuv转ARGB格式的像素数组，将yuv中的y通道给算出来拼写成argb数组，舍弃
     * uv通道
     */
    static int[] yuv2Pixels(byte[] yuv, int width, int height) {
        // Only the first width*height bytes, the Y samples, are read; any chroma bytes after them
        // are skipped.
        int[] pixels = new int[width * height];
        int rgb; // 对应于图像中某个像素点的RGB信息
        int y1; // 对应于yuv中的y信息
        for (int i = 0, offset = 0; i < height; i++, offset += width) {
            int pixOff = offset;
            for (int j = 0; j < width; j++) {
                y1 = yuv[pixOff + j] & 0xff;
                // Copies the luma into all three channels with opaque alpha, so y 0x80 gives
                // 0xFF808080.
                rgb = (0xff << 24) | ((y1) | (y1 << 8) | (y1 << 16));
                pixels[i * width + j] = rgb;
            }
        }
        return pixels;
    }

    /**
     * 将预览中的数据压缩为JPEG数据
     *
     * @param originalImage 原始数据
     * @param width         图像宽度
     * @param height        图像高度
     */
    static byte[] yuvToCompressBitmap(byte[] originalImage, int width, int
            height) {
        // Builds a gray ARGB_8888 bitmap from the luma plane with a row stride equal to width.
        int[] pixels = yuv2Pixels(originalImage, width, height);
        Bitmap bmp = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap
                .Config.ARGB_8888);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(originalImage
                .length);
        BufferedOutputStream bos = new BufferedOutputStream(baos);
        byte[] ydata = null;
        try {
            // First pass encodes at quality 10.
            bmp.compress(Bitmap.CompressFormat.JPEG, 10, bos);
            ydata = baos.toByteArray();

        } finally {
            try {
                baos.close();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (ydata == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 decodes at half width and half height, so 640x480 becomes 320x240, before
        // the second encode at quality 100 whose bytes are returned.
        options.inSampleSize = 2;
        Bitmap preBitmap = BitmapFactory.decodeByteArray(ydata, 0, ydata
                .length, options);
        // Fresh streams are created because the first pair was closed in the finally block.
        baos = new ByteArrayOutputStream(originalImage.length);
        bos = new BufferedOutputStream(baos);
        try {
            preBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            return baos.toByteArray();

        } finally {
            try {
                baos.close();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成测试的bitmap
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void generateTestBitmap(final Context context, final byte[]
            originalImage, int width, int height, String filePath) {
        // Same gray bitmap as yuvToCompressBitmap, saved as PNG at filePath; an IOException is
        // printed rather than thrown.
        int[] pixels = yuv2Pixels(originalImage, width, height);
        Bitmap bmp = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap
                .Config.ARGB_8888);
        // getAllocationByteCount is the call that needs the KITKAT target.
        System.out.printf("开始存储图片，图片大小为%d\n", bmp
                .getAllocationByteCount());
        try {
            saveBitmap(context, bmp, filePath);
            System.out.printf("图片存储成功\n");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
