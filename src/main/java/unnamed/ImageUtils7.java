/*
 * Encodes raw image buffers into JPEG bytes, optionally shrinking them first. compressPixelsToJpeg
 * takes packed 3-byte RGB, expands it to opaque ARGB ints through toArgbPixels and
 * unsignedByteValue, scales it with a Matrix and compresses it. encodeYuvToJpeg takes NV21 data
 * and either compresses it directly or, for a sample size above 1, compresses at full quality and
 * passes the result to resizeJpeg, which decodes with subsampling and re-encodes at the requested
 * quality. Failures are printed and come back as a null or empty result, not as an exception.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;

public class ImageUtils7 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4480101601110058861L);
    }

    /**
     * rgbData needs 3 bytes per pixel and width*height pixels in all, since Bitmap.createBitmap
     * reads that many ints from the converted array; the result is null if any step inside the try
     * throws.
     */
    public static byte[] compressPixelsToJpeg(byte[] rgbData, int width, int height, int quality, int scaleDivisor) {
        Object[] args = {rgbData, new Integer(width), new Integer(height), new Integer(quality), new Integer(scaleDivisor)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15654989)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, redirect, 15654989);
        }
        byte[] jpegData = null;
        Bitmap bitmap = Bitmap.createBitmap(toArgbPixels(rgbData), width, height, Bitmap.Config.ARGB_8888);
        try {
            // A divisor of 2 scales 640x480 to 320x240 with filtering, while 0 or 1 keeps the
            // original size.
            if (scaleDivisor > 1) {
                Matrix matrix = new Matrix();
                float scale = 1.0f / scaleDivisor;
                matrix.setScale(scale, scale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            jpegData = byteArrayOutputStream.toByteArray();
            IoCloseUtils.closeQuietly(byteArrayOutputStream);
            bitmap.recycle();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return jpegData;
    }

    /**
     * Returns null when sampleSize is 0 or negative, because neither branch runs, and also when
     * encoding throws.
     */
    public static byte[] encodeYuvToJpeg(byte[] yuvData, int width, int height, int quality, int sampleSize) {
        Object[] args = {yuvData, new Integer(width), new Integer(height), new Integer(quality), new Integer(sampleSize)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 169436)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, redirect, 169436);
        }
        byte[] jpegData = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // 17 is ImageFormat.NV21
            YuvImage yuvImage = new YuvImage(yuvData, 17, width, height, null);
            byteArrayOutputStream = new ByteArrayOutputStream();
            if (sampleSize == 1) {
                yuvImage.compressToJpeg(new Rect(0, 0, width, height), quality, byteArrayOutputStream);
                jpegData = byteArrayOutputStream.toByteArray();
            } else if (sampleSize > 1) {
                // The intermediate JPEG is encoded at quality 100, so the requested quality is
                // applied only once, in the second encode after downsampling.
                yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, byteArrayOutputStream);
                jpegData = resizeJpeg(byteArrayOutputStream.toByteArray(), sampleSize, quality);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            IoCloseUtils.closeQuietly(byteArrayOutputStream);
        }
        return jpegData;
    }

    /**
     * Decodes jpegData with inSampleSize, so a sample size of 4 turns 1280x720 into 320x180, and
     * then re-encodes it at the given quality. Empty input or a failed decode leaves bitmap null,
     * and the method then returns an empty array rather than null; null comes only if the second
     * try throws.
     */
    private static byte[] resizeJpeg(byte[] jpegData, int sampleSize, int quality) {
        Object[] args = {jpegData, new Integer(sampleSize), new Integer(quality)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14944376)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, redirect, 14944376);
        }
        byte[] result = null;
        Bitmap bitmap = null;
        if (jpegData.length != 0) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            }
            result = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Packs each R, G, B byte triple into one opaque ARGB int, with -16777216 being the 0xFF000000
     * alpha mask: bytes 0x12, 0x34, 0x56 become 0xFF123456. Empty input returns null.
     */
    private static int[] toArgbPixels(byte[] rgbData) {
        Object[] args = {rgbData};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5270031)) {
            return (int[]) PatchProxy.accessDispatch(args, null, redirect, 5270031);
        }
        int length = rgbData.length;
        if (length == 0) {
            return null;
        }
        // A partial trailing triple still gets a slot: 7 bytes give 2 full pixels plus 1, so
        // pixelCount is 3 and the seventh byte's value is dropped.
        int hasRemainder = length % 3 != 0 ? 1 : 0;
        int pixelCount = (length / 3) + hasRemainder;
        int[] pixels = new int[pixelCount];
        int index = 0;
        if (hasRemainder != 0) {
            int lastIndex;
            while (true) {
                lastIndex = pixelCount - 1;
                if (index >= lastIndex) {
                    break;
                }
                int offset = index * 3;
                pixels[index] = unsignedByteValue(rgbData[offset + 2]) | (unsignedByteValue(rgbData[offset]) << 16) | (-16777216) | (unsignedByteValue(rgbData[offset + 1]) << 8);
                index++;
            }
            // incomplete trailing bytes become an opaque black pixel
            pixels[lastIndex] = -16777216;
        } else {
            while (index < pixelCount) {
                int offset = index * 3;
                pixels[index] = unsignedByteValue(rgbData[offset + 2]) | (unsignedByteValue(rgbData[offset]) << 16) | (-16777216) | (unsignedByteValue(rgbData[offset + 1]) << 8);
                index++;
            }
        }
        return pixels;
    }

    /**
     * Joins the high and low nibbles into the unsigned 0..255 value, the same as value & 0xFF:
     * byte -1 gives 15*16+15 = 255, and byte -128 gives 8*16+0 = 128.
     */
    private static int unsignedByteValue(byte value) {
        Object[] args = {new Byte(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, 13654346) ? ((Integer) PatchProxy.accessDispatch(args, null, redirect, 13654346)).intValue() : ((value >> 4) & 15) * 16 + (value & 15);
    }
}
