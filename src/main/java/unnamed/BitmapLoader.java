/*
 * Decodes the image behind a content URI into a bitmap scaled down toward 500x500 and turned
 * upright by its EXIF orientation. decodeUri drives the path: decodeSampledBitmap reads the bounds
 * and then decodes with a power-of-two sample size from calculateInSampleSize, readRotation reads
 * the orientation through a second open of the same URI, and rotateBitmap applies it. Each static
 * method first offers its arguments to PatchProxy, and when a patch supports the call, its
 * dispatched result is returned in place of the body.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Title: 解析图像
 */
public class BitmapLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6814974197756536501L);
    }

    /**
     * Calculate an inSampleSize for use in a {@link BitmapFactory.Options} object when decoding
     * bitmaps using the decode* methods from {@link BitmapFactory}. This implementation calculates
     * the closest inSampleSize that will result in the final decoded bitmap having a width and
     * height equal to or larger than the requested width and height.
     *
     * @param options the options object that will be used in the call to
     * {@link BitmapFactory#decodeFile(String, BitmapFactory.Options)},
     * {@link BitmapFactory#decodeResource(android.content.res.Resources, int, BitmapFactory.Options)} or
     * {@link BitmapFactory#decodeStream(java.io.InputStream, android.graphics.Rect, BitmapFactory.Options)}
     * @param reqWidth The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        Object[] objArr = {options, new Integer(reqWidth), new Integer(reqHeight)};
        ChangeQuickRedirect changeQuickRedirect = BitmapLoader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4334709)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4334709)).intValue();
        }
        // Worked example for a 4000x3000 image and a 500x500 request: the halves are 2000x1500. At
        // 1 both exceed, so 2; at 2 they are 1000x750, so 4; at 4 they are 500x375 and the width
        // is no longer above 500. So 4 is returned and the decode is 1000x750.
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // An image already within the request in both dimensions keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (true) {
                int i = halfHeight / inSampleSize;
                int i2 = halfWidth / inSampleSize;
                if (i <= reqHeight || i2 <= reqWidth) {
                    break;
                }
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeUri(ContentResolverWrapper resolver, String uri) {
        Object[] objArr = {resolver, uri};
        ChangeQuickRedirect changeQuickRedirect = BitmapLoader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14132023)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14132023);
        }
        // Any failure is swallowed and reported as a null result, including a null bitmap from the
        // decode that throws once rotateBitmap reads its width.
        try {
            Uri pic = Uri.parse(uri);
            Bitmap bitmap = decodeSampledBitmap(resolver, pic);
            return rotateBitmap(readRotation(pic, resolver), bitmap);
        } catch (Throwable tt) {
            return null;
        }
    }

    public static int readRotation(Uri uri, ContentResolverWrapper resolver) throws Exception {
        Object[] objArr = {uri, resolver};
        ChangeQuickRedirect changeQuickRedirect = BitmapLoader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1247411)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1247411)).intValue();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Cursor cursor = resolver.query(uri, new String[]{"_data"}, null, null, null);
            if (cursor == null) {
                return 0;
            }
            try {
                if (!cursor.moveToFirst()) {
                    return 0;
                }
                ExifInterface exifInterface = new ExifInterface(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                return toRotationDegrees(exifInterface);
            } finally {
                // Closing in finally releases the cursor on the empty-row return and on any
                // exception from the EXIF read.
                cursor.close();
            }
        } else {
            InputStream input = resolver.openInputStream(uri);
            if (input == null) {
                return 0;
            }
            ExifInterface exifInterface2 = new ExifInterface(input);
            input.close();
            return toRotationDegrees(exifInterface2);
        }
    }

    public static Bitmap decodeSampledBitmap(ContentResolverWrapper resolver, Uri uri) throws IOException {
        Object[] objArr = {resolver, uri};
        ChangeQuickRedirect changeQuickRedirect = BitmapLoader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13814758)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13814758);
        }
        InputStream input = new BufferedInputStream(resolver.openInputStream(uri));
        try {
            // The mark lets the stream be rewound after the bounds-only pass. available() sets the
            // read limit, so if that pass reads past it, reset can fail and the URI is opened
            // again below.
            input.mark(input.available());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight, which
            // calculateInSampleSize reads.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options); // obtain size
            try {
                input.reset();
            } catch (Throwable tt) {
                input.close();
                input = new BufferedInputStream(resolver.openInputStream(uri));
            }
            options.inSampleSize = calculateInSampleSize(options, 500, 500);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            // Closes whichever stream is current, including the reopened one when reset failed.
            input.close();
        }
    }

    public static Bitmap rotateBitmap(int rotation, Bitmap src) {
        Object[] objArr = {new Integer(rotation), src};
        ChangeQuickRedirect changeQuickRedirect = BitmapLoader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12797963)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12797963);
        }
        // If createBitmap throws OutOfMemoryError, the source comes back unrotated. createBitmap
        // may also return the source itself, as for a 0 rotation on an immutable bitmap. src is
        // recycled only when a distinct bitmap came back, so callers must not use src afterwards
        // unless it was the one returned.
        Bitmap target = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        try {
            // create bitmap from matrix
            target = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        target = target == null ? src : target;
        // recycle source bitmap
        if (src != target) {
            src.recycle();
        }
        return target;
    }

    private static int toRotationDegrees(ExifInterface exifInterface) {
        Object[] objArr = {exifInterface};
        ChangeQuickRedirect changeQuickRedirect = BitmapLoader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 261471)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 261471)).intValue();
        }
        // EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degrees; every other value,
        // including a missing tag and the mirrored orientations, gives 0.
        int rotationDegrees = 0;
        switch (exifInterface.getAttributeInt("Orientation", 0)) {
            case 3:
                rotationDegrees = 180;
                break;
            case 6:
                rotationDegrees = 90;
                break;
            case 8:
                rotationDegrees = 270;
                break;
        }
        return rotationDegrees;
    }
}
