/*
 * Converts card-scanner images between Bitmap, JPEG bytes, YUV or packed RGB byte arrays, and
 * CameraFrame. frameToBitmap and bitmapToFrame are the entry points, and they pick a path by
 * frame.format. RGB frames go out through bitmapToRgbBytes and come back through rgbBytesToPixels
 * with unsignedByteValue. YUV frames are round-tripped through JPEG. loadScaledBitmap opens a
 * content Uri twice, first for the bounds only and then for the downsampled pixels. Every method
 * is static and keeps no state apart from the shared PatchProxy redirect.
 */
package com.meituan.android.edfu.cardscanner.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;

import com.meituan.android.edfu.edfucamera.argorithm.CameraFrame;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ImageUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Class simple name, used as the tag when loadScaledBitmap logs sizes.
     */
    private static final String TAG;

    static {
        com.meituan.android.paladin.b.a("b99ed61f24fec1448645eef057e1d2a0");
        TAG = ImageUtils2.class.getSimpleName();
    }

    public static byte[] bitmapToJpeg(Bitmap capturedBitmap) throws IOException {
        Object[] args = {capturedBitmap};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a25e918a057b24f4959cf725082ed523",
                4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, redirect, true,
                    "a25e918a057b24f4959cf725082ed523");
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality is 80 of 100. Closing a ByteArrayOutputStream has no effect, so the bytes are
        // already complete when toByteArray runs.
        capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        byte[] bytes = outputStream.toByteArray();
        outputStream.close();
        return bytes;
    }

    /**
     * 从本地URi获取proper size的bitmap避免oom.
     */
    public static Bitmap loadScaledBitmap(Activity activity, Uri localUri) throws FileNotFoundException, IOException {
        Object[] args = {activity, localUri};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "931ad2cba045a2eb34baa52cb599c41d",
                4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(args, null, redirect, true,
                    "931ad2cba045a2eb34baa52cb599c41d");
        }
        // Create the input stream
        InputStream inputStream = activity.getContentResolver().openInputStream(localUri);

        // Get just the bitmap bounds
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and returns
        // no pixels; the stream is consumed, so it must be reopened for the real decode.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(inputStream, null, options);

        // Close the stream and open it again to decode the bitmap
        inputStream.close();

        // Get the image dimensions
        int width = options.outWidth;
        int height = options.outHeight;
        // BitmapFactory reports a size of -1 when the stream cannot be decoded, so null is
        // returned before any pixels are read.
        if (width <= 0 || height <= 0) {
            return null;
        }
        float scale = 1F;
        //使用1080p的图像
        if (width * height > 1920 * 1080) {
            // Example: 4000x3000 gives 12,000,000 / 2,073,600, which is 5 in int division; sqrt(5)
            // is about 2.24, and the later int cast makes inSampleSize 2. An image at or under
            // 1920x1080 keeps scale 1.
            scale = (float) Math.sqrt(width * height / (1920 * 1080));
        }
        if (scale <= 0) {
            scale = 1;
        }

        BitmapFactory.Options options2 = new BitmapFactory.Options();
        // inSampleSize is the truncated scale; the decoder then reads every Nth pixel in each
        // dimension, so a value of 2 halves both width and height.
        options2.inSampleSize = (int) scale;
        options2.inDither = true;
        options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
        InputStream inputStream2 = activity.getContentResolver().openInputStream(localUri);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream2, null, options2);
        if (bitmap != null) {
            // Logged only when decoding succeeded; a null bitmap is still returned to the caller.
            LogUtils2.logPrefixed(TAG, "originalWidth: " + width + "," + height + " inSampleSize: " + scale + " bitmap w: " + bitmap.getWidth() + " h: " + bitmap.getHeight());
        }
        inputStream2.close();
        return bitmap;
    }

    /**
     * 将YUV格式数据转成bitmap
     *
     * @param src yuv原始数据
     * @param subsample   yuv格式, 如 ImageFormat.NV21
     * @param width  图片宽度
     * @param height 图片高度
     * @return bitmap
     * @throws IOException
     */
    public static Bitmap yuvToBitmap(byte[] src, int subsample, int width, int height) throws IOException {
        Object[] args = {src, new Integer(subsample), new Integer(width), new Integer(height)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ab30b8c61ba4ce67b96c63b3ff0c331f",
                4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(args, null, redirect, true,
                    "ab30b8c61ba4ce67b96c63b3ff0c331f");
        }
        // Null strides let YuvImage derive row strides from the width and format. The data is
        // JPEG-encoded at quality 80 over the full-frame rect and then decoded back, so the result
        // carries JPEG loss.
        YuvImage image = new YuvImage(src, subsample, width, height, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, width, height), 80, stream);
        byte[] jpegData = stream.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
        stream.close();
        return bitmap;
    }

    public static Bitmap frameToBitmap(CameraFrame frame) throws IOException {
        Object[] args = {frame};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Bitmap bmp = null;
        if (PatchProxy.isSupport(args, null, redirect, true, "5752edaae536d3a8552e8e6c588a2d51",
                4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(args, null, redirect, true,
                    "5752edaae536d3a8552e8e6c588a2d51");
        }
        // Formats 1 and 2 both take the NV21 path and format 3 takes the packed RGB path; any
        // other value leaves bmp null, and null is returned.
        if (frame.format == 2 || frame.format == 1) { // NV21
            bmp = yuvToBitmap(frame.data, ImageFormat.NV21, frame.width, frame.height);
        }
        if (frame.format == 3) { //rgb
            bmp = rgbBytesToBitmap(frame.data, frame.width, frame.height);
        }
        return bmp;
    }

    public static byte[] bitmapToRgbBytes(Bitmap bitmap) {
        Object[] args = {bitmap};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "f54bf5008aa6b07b780f07bc2ece8b73",
                4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, redirect, true,
                    "f54bf5008aa6b07b780f07bc2ece8b73");
        }
        // The buffer is sized from getByteCount, and the loop treats every 4 bytes as one pixel,
        // keeping the first three and dropping the fourth; e.g. a 2x2 bitmap gives 16 bytes in and
        // 12 out.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] rgbaBytes = buffer.array();
        byte[] rgbBytes = new byte[rgbaBytes.length / 4 * 3];
        for (int i = 0; i < rgbaBytes.length / 4; i++) {
            rgbBytes[i * 3] = rgbaBytes[i * 4];//r
            rgbBytes[i * 3 + 1] = rgbaBytes[i * 4 + 1];//g
            rgbBytes[i * 3 + 2] = rgbaBytes[i * 4 + 2];//b
        }
        return rgbBytes;
    }

    public static CameraFrame bitmapToFrame(Bitmap bitemap) {
        Object[] args = {bitemap};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "037e8f5be9b1c621f2a32a7d8964d971",
                4611686018427387904L)) {
            return (CameraFrame) PatchProxy.accessDispatch(args, null, redirect, true,
                    "037e8f5be9b1c621f2a32a7d8964d971");
        }
        CameraFrame frame = new CameraFrame();
        frame.width = bitemap.getWidth();
        frame.height = bitemap.getHeight();
        // Stride equals width and offset is 0, matching the tightly packed array from
        // bitmapToRgbBytes; format 3 sends the frame back through rgbBytesToBitmap in
        // frameToBitmap.
        frame.stride = bitemap.getWidth();
        frame.offset = 0;
        frame.format = 3; //rgb
        frame.data = bitmapToRgbBytes(bitemap);
        return frame;
    }

    public static Bitmap rgbBytesToBitmap(byte[] bytes, int w, int h) {
        Object[] args = {bytes, new Integer(w), new Integer(h)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ecd06722436a5ad25b1db27a9ca3f5e1",
                4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(args, null, redirect, true,
                    "ecd06722436a5ad25b1db27a9ca3f5e1");
        }
        // Returns null for an empty array. Otherwise the pixel array must hold at least w*h
        // entries with row stride w, or Bitmap.createBitmap throws.
        int[] pixels = rgbBytesToPixels(bytes);
        if (pixels == null) return null;
        return Bitmap.createBitmap(pixels, 0, w, w, h,  Bitmap.Config.ARGB_8888);
    }

    public static int[] rgbBytesToPixels(final byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "55fb3b4d361fa6f263e6f8a961120484",
                4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(args, null, redirect, true,
                    "55fb3b4d361fa6f263e6f8a961120484");
        }
        int length = bytes.length;
        if (length == 0)  {
            return null;
        }
        // When length is not a multiple of 3, one extra slot is added; e.g. 7 bytes give 7/3+1 = 3
        // ints, the first two built from bytes 0 to 5 and the last set to opaque black, with byte
        // 6 never read.
        int dropBits = 0;
        if (length % 3 != 0) { // trailing bytes that do not form a whole pixel
            dropBits = 1;
        }
        int[] rgbInts = new int[length / 3 + dropBits];
        int rgbIntsLength = rgbInts.length;
        int pos = 0;
        int rgbBytesIndex = 0;
        if (dropBits != 0) {
            for (pos = 0; pos < rgbIntsLength - 1; pos++) {
                int r = unsignedByteValue(bytes[rgbBytesIndex++]);
                int g = unsignedByteValue(bytes[rgbBytesIndex++]);
                int b = unsignedByteValue(bytes[rgbBytesIndex++]);
                // Alpha is forced to 0xFF and R, G, B fill the next three bytes from high to low,
                // so the bytes 0x10, 0x20, 0x30 become 0xFF102030.
                rgbInts[pos] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
            rgbInts[rgbIntsLength - 1] = 0xff000000;
        } else {
            for (pos = 0; pos < rgbIntsLength; pos++) {
                int r = unsignedByteValue(bytes[rgbBytesIndex++]);
                int g = unsignedByteValue(bytes[rgbBytesIndex++]);
                int b = unsignedByteValue(bytes[rgbBytesIndex++]);
                rgbInts[pos] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return rgbInts;
    }

    public static int unsignedByteValue(final byte b) {
        Object[] args = {new Byte(b)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "1500778d80547d6107eb05281eb050c7",
                4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, null, redirect, true,
                    "1500778d80547d6107eb05281eb050c7");
        }
        // Splits the sign-extended int into two nibbles, so the result is always 0 to 255; e.g.
        // byte -1 becomes 0xFFFFFFFF, giving top 15 and bot 15, and 15*16+15 = 255.
        final int u = b;
        final int top = u >> 4 & 0x0f;  // 0000 0000 - 0000 1111
        final int bot = u & 0x0f;
        return top * 16 + bot;
    }

}
