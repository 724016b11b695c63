/*
 * Static helpers for image handling: naming cache files, reading width and height from URL query
 * parameters, mapping between integer type codes and image type strings, writing aspect-preserving
 * thumbnails, and decoding down-sampled bitmaps from a file path or byte array. Decoding takes two
 * passes. A getBoundOption method reads only the dimensions into a BitmapFactory.Options, a
 * findSampleSize method turns those and the target size into a power-of-two sample, and a private
 * getBitmapBy method reuses the same Options object to decode the pixels. Every method except
 * imageTypeInt2String first asks PatchProxy whether it supports the call under changeQuickRedirect
 * and, if so, returns the dispatched result instead of running the body.
 */
package com.sankuai.xm.pub.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.pub.PubLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Consulted by each PatchProxy.isSupport check below; when a check passes, that method's body
     * is skipped in favour of accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Size in bytes of the scratch buffer given to BitmapFactory as inTempStorage in
     * getBitmapByUri; the byte-array decode path does not set one.
     */
    private static final int BITMAP_OPTIONS_TEMP_SIZE = 16384;
    //宽高比之差的上限，超过时采样率保持为1
    private static final int WIDTH_HEIGHT_RATIO_LIMIT = 10;


    /**
     * Prefixes the name with IMG_ and the current time in milliseconds, so a.png becomes
     * IMG_<millis>_a.png; two calls with the same name in the same millisecond return the same
     * string.
     */
    public static String getImageCacheFileName(String fileName) {
        if (PatchProxy.isSupport(new Object[]{fileName}, null, changeQuickRedirect, true, 7781, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{fileName}, null, changeQuickRedirect, true, 7781, new Class[]{String.class}, String.class);
        }
        return "IMG_" + System.currentTimeMillis() + "_" + fileName;
    }


    /**
     * Reads the w query parameter as the width, so a URL ending in ?w=120&h=80 gives 120. Returns
     * 0 for an empty URL or a missing or empty parameter; a non-numeric value throws
     * NumberFormatException from Integer.valueOf.
     */
    public static int getImageWidthFromUrl(String urlString) {
        String temp;
        int width;
        if (PatchProxy.isSupport(new Object[]{urlString}, null, changeQuickRedirect, true, 7782, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{urlString}, null, changeQuickRedirect, true, 7782, new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if (TextUtils.isEmpty(urlString)) {
            return 0;
        } else {
            temp = Uri.parse(urlString).getQueryParameter("w");
            if (TextUtils.isEmpty(temp)) {
                width = 0;
            } else {
                width = Integer.valueOf(temp).intValue();
            }
            return width;
        }
    }


    /**
     * Works the same way as getImageWidthFromUrl but reads the h query parameter, so the
     * ?w=120&h=80 example gives 80.
     */
    public static int getImageHeightFromUrl(String urlString) {
        String temp;
        int height;
        if (PatchProxy.isSupport(new Object[]{urlString}, null, changeQuickRedirect, true, 7783, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{urlString}, null, changeQuickRedirect, true, 7783, new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if (TextUtils.isEmpty(urlString)) {
            return 0;
        } else {
            temp = Uri.parse(urlString).getQueryParameter("h");
            if (TextUtils.isEmpty(temp)) {
                height = 0;
            } else {
                height = Integer.valueOf(temp).intValue();
            }
            return height;
        }
    }


    /**
     * Maps 1 to png, 3 to bmp and 4 to gif; any other code falls to jpg, including the 2 that
     * imageTypeString2Int returns. Unlike the other methods it has no PatchProxy check.
     */
    public static String imageTypeInt2String(int type) {
        switch (type) {
            case 1:
                return "png";
            case 3:
                return "bmp";
            case 4:
                return "gif";
            default:
                return "jpg";
        }
    }


    /**
     * Inverse of imageTypeInt2String for MIME strings, matched after lowercasing: image/png gives
     * 1, image/bmp 3 and image/gif 4. Anything else, including empty or null, gives 2, which maps
     * back to jpg.
     */
    public static int imageTypeString2Int(String image_type) {
        if (PatchProxy.isSupport(new Object[]{image_type}, null, changeQuickRedirect, true, 7784, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{image_type}, null, changeQuickRedirect, true, 7784, new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if (TextUtils.isEmpty(image_type)) {
            return 2;
        } else {
            String typeLower = image_type.toLowerCase();
            if (TextUtils.equals(typeLower, "image/png")) {
                return 1;
            }
            if (TextUtils.equals(typeLower, "image/bmp")) {
                return 3;
            }
            if (TextUtils.equals(typeLower, "image/gif")) {
                return 4;
            }
            return 2;
        }
    }


    /**
     * Expects a bare extension without the dot and compares it case-insensitively against jpg,
     * jpeg, bmp, gif and png; JPG returns true, while a full name such as photo.JPG returns false.
     */
    public static boolean isAvalidImageType(String filename) {
        if (PatchProxy.isSupport(new Object[]{filename}, null, changeQuickRedirect, true, 7785, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{filename}, null, changeQuickRedirect, true, 7785, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(filename)) {
            return false;
        } else {
            String filenameLower = filename.toLowerCase();
            if (filenameLower.equals("jpg") || filenameLower.equals("jpeg") || filenameLower.equals("bmp") || filenameLower.equals("gif") || filenameLower.equals("png")) {
                return true;
            }
            return false;
        }
    }


    /**
     * Scales the source to fit the target box and writes the result to targetPath; any Exception
     * is logged rather than thrown. Only the bitmap this method creates is recycled; the caller
     * keeps ownership of bitmapSrc.
     */
    public static void createThumbnail(Bitmap bitmapSrc, String targetPath, int targetWidth, int targetHeight) {
        if (PatchProxy.isSupport(new Object[]{bitmapSrc, targetPath, new Integer(targetWidth), new Integer(targetHeight)}, null, changeQuickRedirect, true, 7786, new Class[]{Bitmap.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmapSrc, targetPath, new Integer(targetWidth), new Integer(targetHeight)}, null, changeQuickRedirect, true, 7786, new Class[]{Bitmap.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            // Shrinks the shorter target side to keep the source aspect ratio, so an 800x400
            // source with a 200x200 target gives 200x100; a square source keeps both target
            // values. The integer division rounds down.
            if (bitmapSrc.getWidth() > bitmapSrc.getHeight()) {
                targetHeight = (bitmapSrc.getHeight() * targetWidth) / bitmapSrc.getWidth();
            } else if (bitmapSrc.getWidth() < bitmapSrc.getHeight()) {
                targetWidth = (bitmapSrc.getWidth() * targetHeight) / bitmapSrc.getHeight();
            }
            // extractThumbnail scales and center-crops to exactly the given size, so the
            // adjustment above decides how much, if anything, is cropped.
            Bitmap target = ThumbnailUtils.extractThumbnail(bitmapSrc, targetWidth, targetHeight);
            FileOutputStream out = new FileOutputStream(targetPath);
            try {
                // Bitmaps with an alpha channel are written as PNG so transparency survives;
                // others are written as JPEG at quality 70, a value PNG ignores because it is
                // lossless.
                if (target.hasAlpha()) {
                    target.compress(Bitmap.CompressFormat.PNG, 70, out);
                } else {
                    target.compress(Bitmap.CompressFormat.JPEG, 70, out);
                }
                out.flush();
            } finally {
                out.close();
                // The identity check keeps the caller's source bitmap from being recycled if
                // extractThumbnail hands back the same object.
                if (target != bitmapSrc && !target.isRecycled()) {
                    target.recycle();
                }
            }
        } catch (Exception e) {
            PubLog.error("ImageMsgHandler.createThumbnail, exception = " + e.toString());
        }
    }

    /**
     * Decodes the file with the sample size from findSampleSizeSmallerThanDesire, so the result
     * fits within compressWidth x compressHeight on its larger-ratio side; returns null when the
     * file does not exist.
     */
    public static Bitmap getCompressBitmap(int compressWidth, int compressHeight, String localUrl) {
        if (PatchProxy.isSupport(new Object[]{new Integer(compressWidth), new Integer(compressHeight), localUrl}, null, changeQuickRedirect, true, 7787, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{new Integer(compressWidth), new Integer(compressHeight), localUrl}, null, changeQuickRedirect, true, 7787, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Bitmap.class);
        }
        BitmapFactory.Options bitmapOptions = getBoundOptionByUri(localUrl);
        return bitmapOptions == null ? null : getBitmapByUri(localUrl, bitmapOptions, findSampleSizeSmallerThanDesire(bitmapOptions.outWidth, bitmapOptions.outHeight, compressWidth, compressHeight));
    }

    /**
     * Same as getCompressBitmap but uses findSampleSizeLargerThanDesire, so both sides stay at or
     * above the requested size.
     */
    public static Bitmap getCompressBitmap2(int compressWidth, int compressHeight, String localUrl) {
        if (PatchProxy.isSupport(new Object[]{new Integer(compressWidth), new Integer(compressHeight), localUrl}, null, changeQuickRedirect, true, 7788, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{new Integer(compressWidth), new Integer(compressHeight), localUrl}, null, changeQuickRedirect, true, 7788, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Bitmap.class);
        }
        BitmapFactory.Options bitmapOptions = getBoundOptionByUri(localUrl);
        return bitmapOptions == null ? null : getBitmapByUri(localUrl, bitmapOptions, findSampleSizeLargerThanDesire(bitmapOptions.outWidth, bitmapOptions.outHeight, compressWidth, compressHeight));
    }

    /**
     * Second decode pass: it mutates the Options filled by getBoundOptionByUri and decodes through
     * the file's descriptor. Returns null if the file is missing or on any Exception or
     * OutOfMemoryError, each logged; other Throwables are rethrown. The stream is closed on every
     * path.
     */
    private static Bitmap getBitmapByUri(String uri, BitmapFactory.Options options, int sample) {
        if (PatchProxy.isSupport(new Object[]{uri, options, new Integer(sample)}, null, changeQuickRedirect, true, 7789, new Class[]{String.class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{uri, options, new Integer(sample)}, null, changeQuickRedirect, true, 7789, new Class[]{String.class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class);
        } else if (!FileUtils.isFileExist(uri)) {
            return null;
        } else {
            Bitmap bitmap = null;
            FileInputStream inputStream = null;
            try {
                options.inSampleSize = sample;
                // Must be cleared because the bounds pass left it true, which would make the
                // decode return null with only dimensions filled in.
                options.inJustDecodeBounds = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[BITMAP_OPTIONS_TEMP_SIZE];
                // RGB_565 stores two bytes per pixel instead of the four used by ARGB_8888,
                // halving memory but dropping alpha.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                inputStream = new FileInputStream(uri);
                bitmap = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, options);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return bitmap;
            } catch (Exception e2) {
                PubLog.error("ImageUtils.getBitmapByUri,Exception____" + e2.getMessage());
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e4) {
                PubLog.error("ImageUtils.getBitmapByUri,OutOfMemoryError___" + e4.getMessage());
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                }
                throw th;
            }
            return bitmap;
        }
    }


    /**
     * Byte-array counterpart of getCompressBitmap, using findSampleSizeSmallerThanDesire so the
     * result fits inside the target.
     */
    public static Bitmap getCompressBitmapByBytes(byte[] bytes, int compressWidth, int compressHeight) {
        if (PatchProxy.isSupport(new Object[]{bytes, new Integer(compressWidth), new Integer(compressHeight)}, null, changeQuickRedirect, true, 7790, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bytes, new Integer(compressWidth), new Integer(compressHeight)}, null, changeQuickRedirect, true, 7790, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        }
        BitmapFactory.Options bitmapOptions = getBoundOptionByBytes(bytes);
        return bitmapOptions == null ? null : getBitmapByBytes(bytes, bitmapOptions, findSampleSizeSmallerThanDesire(bitmapOptions.outWidth, bitmapOptions.outHeight, compressWidth, compressHeight));
    }

    /**
     * Byte-array counterpart of getCompressBitmap2, using findSampleSizeLargerThanDesire so both
     * sides stay at or above the target.
     */
    public static Bitmap getCompressBitmapByBytes2(byte[] bytes, int compressWidth, int compressHeight) {
        if (PatchProxy.isSupport(new Object[]{bytes, new Integer(compressWidth), new Integer(compressHeight)}, null, changeQuickRedirect, true, 7791, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bytes, new Integer(compressWidth), new Integer(compressHeight)}, null, changeQuickRedirect, true, 7791, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        }
        BitmapFactory.Options bitmapOptions = getBoundOptionByBytes(bytes);
        return bitmapOptions == null ? null : getBitmapByBytes(bytes, bitmapOptions, findSampleSizeLargerThanDesire(bitmapOptions.outWidth, bitmapOptions.outHeight, compressWidth, compressHeight));
    }


    /**
     * Uses the same decode settings as getBitmapByUri but without the temp buffer. Returns null
     * for null or empty bytes, and also on OutOfMemoryError after printing the trace; other errors
     * propagate.
     */
    private static Bitmap getBitmapByBytes(byte[] bytes, BitmapFactory.Options options, int sample) {
        if (PatchProxy.isSupport(new Object[]{bytes, options, new Integer(sample)}, null, changeQuickRedirect, true, 7792, new Class[]{byte[].class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bytes, options, new Integer(sample)}, null, changeQuickRedirect, true, 7792, new Class[]{byte[].class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class);
        }
        Bitmap bitmap = null;
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        try {
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return bitmap;
        }
    }


    /**
     * First pass: with inJustDecodeBounds set, decodeFile fills outWidth, outHeight and
     * outMimeType without allocating pixels. Returns null only if the file is missing; a decode
     * exception is printed and the Options are still returned.
     */
    public static BitmapFactory.Options getBoundOptionByUri(String uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, 7793, new Class[]{String.class}, BitmapFactory.Options.class)) {
            return (BitmapFactory.Options) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, 7793, new Class[]{String.class}, BitmapFactory.Options.class);
        } else if (!FileUtils.isFileExist(uri)) {
            return null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(uri, options);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // A bounds-only decode normally returns null, so this recycles a bitmap only if
                // one comes back anyway.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            return options;
        }
    }

    /**
     * Bounds pass for a byte array, filling the same fields as getBoundOptionByUri. A null array
     * throws NullPointerException at bytes.length.
     */
    public static BitmapFactory.Options getBoundOptionByBytes(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, null, changeQuickRedirect, true, 7794, new Class[]{byte[].class}, BitmapFactory.Options.class)) {
            return (BitmapFactory.Options) PatchProxy.accessDispatch(new Object[]{bytes}, null, changeQuickRedirect, true, 7794, new Class[]{byte[].class}, BitmapFactory.Options.class);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        return options;
    }


    /**
     * Returns the smallest power of two at or above the larger of the two shrink ratios, so the
     * decoded image fits inside the target. For 4000x3000 to 1000x1000 the ratios are 4 and 3, the
     * max is 4, and be goes 1, 2, 4 and stops, decoding to 1000x750. Ratios of 1 or less give 1.
     */
    public static int findSampleSizeSmallerThanDesire(int outWidth, int outHeight, int compressWidth, int compressHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(outWidth), new Integer(outHeight), new Integer(compressWidth), new Integer(compressHeight)}, null, changeQuickRedirect, true, 7795, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(outWidth), new Integer(outHeight), new Integer(compressWidth), new Integer(compressHeight)}, null, changeQuickRedirect, true, 7795, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int be = 1;
        double wRatio = ((double) outWidth) / ((double) compressWidth);
        double hRatio = ((double) outHeight) / ((double) compressHeight);
        double ratio = Math.max(wRatio, hRatio);
        // When the two ratios differ by more than WIDTH_HEIGHT_RATIO_LIMIT, the loop is skipped
        // and 1 is returned; 12000x500 to 1000x1000 gives ratios 12 and 0.5, a difference of 11.5.
        if (!(Math.abs(hRatio - wRatio) > ((double) WIDTH_HEIGHT_RATIO_LIMIT))) {
            while (((double) be) < ratio) {
                be <<= 1;
            }
        }
        return be;
    }


    /**
     * Returns the largest power of two not above the smaller shrink ratio, so both decoded sides
     * stay at or above the target. For 4000x3000 to 1000x1000 the min ratio is 3, so be doubles to
     * 2 and stops because 4 exceeds 3, decoding to 2000x1500.
     */
    public static int findSampleSizeLargerThanDesire(int outWidth, int outHeight, int compressWidth, int compressHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(outWidth), new Integer(outHeight), new Integer(compressWidth), new Integer(compressHeight)}, null, changeQuickRedirect, true, 7796, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(outWidth), new Integer(outHeight), new Integer(compressWidth), new Integer(compressHeight)}, null, changeQuickRedirect, true, 7796, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int be = 1;
        double wRatio = ((double) outWidth) / ((double) compressWidth);
        double hRatio = ((double) outHeight) / ((double) compressHeight);
        double ratio = Math.min(wRatio, hRatio);

        //宽高缩放比之差大于WIDTH_HEIGHT_RATIO_LIMIT时不做采样压缩
        if (!(Math.abs(hRatio - wRatio) > ((double) WIDTH_HEIGHT_RATIO_LIMIT))) {
            // Tests the next doubling before taking it, so be never exceeds ratio; a ratio below 2
            // leaves it at 1.
            while ((be << 1) <= ratio) {
                be <<= 1;
            }
        }
        return be;
    }
}
