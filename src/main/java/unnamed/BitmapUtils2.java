/*
 * Decodes an image from a stream into a Bitmap that is shrunk by a power of two but stays at least
 * as large as a requested size. The stream is first read fully into a byte array. The same bytes
 * are then decoded twice: once to read only the image bounds, then again to decode the pixels with
 * a sample size worked out from those bounds. Each method first lets the patch dispatcher supply
 * the result instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3801359551896719694L);
    }

    /**
     * Reads the stream to its end in 4096-byte chunks. Returns null for a null stream or on any
     * IOException, and discards any partial data. The stream is not closed here.
     */
    private static byte[] readAll(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    // Doubles the sample size while both halved dimensions still exceed the requested size.
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        Object[] args = {options, new Integer(reqWidth), new Integer(reqHeight)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2975127)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 2975127)).intValue();
        } else if (options == null) {
            return -1;
        } else {
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;
            // Only a source larger than requested in some dimension is sampled; otherwise the
            // result is 1. Example: 4000x3000 with a request of 500x500 gives halves of 2000x1500.
            // The factor goes 1 to 2 (1500 > 500 and 2000 > 500), then 2 to 4 (750 and 1000 are
            // still larger), then stops at 4 because 375 is not above 500. The decoded image is
            // 1000x750.
            if (height > reqHeight || width > reqWidth) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                    inSampleSize *= 2;
                }
            }
            return inSampleSize;
        }
    }

    public static Bitmap decodeSampledBitmap(Bitmap.Config config, InputStream inputStream, int reqWidth, int reqHeight) {
        Object[] args = {config, inputStream, new Integer(reqWidth), new Integer(reqHeight)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5241677)) {
            return (Bitmap) PatchProxy.accessDispatch(args, null, redirect, 5241677);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        byte[] data = readAll(inputStream);
        if (data == null) {
            return null;
        }
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, and
        // calculateInSampleSize reads them. It must therefore run before the sample size is set.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inPreferredConfig = config;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Bounds-only mode must be switched off here, or the second decode would also produce no
        // bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
