/*
 * Converts bitmaps and image streams into the forms other code consumes: packed 3-byte pixel
 * arrays, a RawImage that wraps those bytes, JPEG bytes, and a decoded Bitmap bounded by a pixel
 * budget. toRawImage takes its data from toRgbBytes, and its stride of three bytes per pixel
 * matches that packing. decodeSampled reads the same stream twice, once for bounds and once for
 * pixels, rewinding a buffered wrapper between passes. Each static method first checks PatchProxy
 * with a null receiver.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.android.edfu.edfucamera.argorithm.RawImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class BitmapUtils4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4601334045368849380L);
    }

    /**
     * Used as the log tag in decodeSampled.
     */
    public static final String TAG = BitmapUtils4.class.getSimpleName();
    /**
     * Converts the bitmap's 4-byte pixels to 3-byte pixels by dropping
     * every fourth byte.
     *
     * @param bitmap the chosen photo bitmap
     * @return 3-byte-per-pixel representation of the chosen photo bitmap
     */
    public static byte[] toRgbBytes(Bitmap bitmap) {
        Object[] objArr = {bitmap};
        ChangeQuickRedirect changeQuickRedirect = BitmapUtils4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9258226)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9258226);
        }

        // Convert bitmap to bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        // The buffer is sized from getByteCount, so the copy fits exactly; the loop below reads it
        // as four bytes per pixel.
        bitmap.copyPixelsToBuffer(byteBuffer);
        byte[] bgraBytes = byteBuffer.array();

        // For example, a 2×2 bitmap gives 16 source bytes, 4 pixels and a 12-byte result.
        byte[] rgbBytes = new byte[3 * (bgraBytes.length / 4)];
        // j counts pixels and i moves through the output in steps of 3; pixel 1 reads source bytes
        // 4–6 into output bytes 3–5.
        for (int i = 0, j = 0; j < bgraBytes.length / 4; j++, i += 3) {
            rgbBytes[i] = bgraBytes[4 * j];
            rgbBytes[i + 1] = bgraBytes[4 * j + 1];
            rgbBytes[i + 2] = bgraBytes[4 * j + 2];
            // bgraBytes[4 * j + 3] is skipped
        }

        return rgbBytes;
    }

    /**
     * Creates a Raw Image object with specifications that can be understood by
     * the algorithm.
     *
     * @param bitmap the chosen photo bitmap
     * @return raw image representation of the chosen photo bitmap
     */
    public static RawImage toRawImage(Bitmap bitmap) {
        Object[] objArr = {bitmap};
        ChangeQuickRedirect changeQuickRedirect = BitmapUtils4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15850917)) {
            return (RawImage) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15850917);
        }

        RawImage rawImage = new RawImage();
        rawImage.m_nImgWidth = bitmap.getWidth();
        rawImage.m_nImgHeight = bitmap.getHeight();
        // Bytes per row of the packed array, three per pixel with no row padding; for example,
        // width 640 gives 1920.
        rawImage.m_nStride = 3 * bitmap.getWidth();
        rawImage.m_nOrientation = 0;
        rawImage.m_imageFormat = 3;
        // Filled from the same bitmap as the size fields above, so width, height and stride
        // describe this array.
        rawImage.m_jDataObj = toRgbBytes(bitmap);

        return rawImage;
    }

    /**
     * 将Bitmap压缩成jpeg
     */
    public static byte[] compressToJpeg(Bitmap bitmap, int quality) throws IOException{
        Object[] objArr = {bitmap, new Integer(quality)};
        ChangeQuickRedirect changeQuickRedirect = BitmapUtils4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6499336)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6499336);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // quality goes straight to Bitmap.compress, which takes a value from 0 to 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        byte[] byteArray = stream.toByteArray();
        // Closing a ByteArrayOutputStream has no effect; the bytes were already copied out.
        stream.close();
        return byteArray;
    }

    public static Bitmap decodeSampled(InputStream inputStream, int maxPixels) throws IOException {
        Object[] objArr = {inputStream, new Integer(maxPixels)};
        ChangeQuickRedirect changeQuickRedirect = BitmapUtils4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14160472)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14160472);
        }

        BufferedInputStream bis = new BufferedInputStream(inputStream);
        // Marks the start with an unlimited read limit so reset can rewind after the bounds pass,
        // which lets the whole stream be buffered.
        bis.mark(Integer.MAX_VALUE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(bis, null, options); // just decode size
        bis.reset();
        int w = options.outWidth;
        int h = options.outHeight;
        // A non-positive size means the header could not be read, so the stream is closed and null
        // returned.
        if (w <= 0 || h <= 0) {
            bis.close();
            return null;
        }
        float scaleFactor = 1.0f;
        int outPixels = w * h;
        if (outPixels > maxPixels) {
            // Integer division runs before sqrt: 12,000,000 pixels over a budget of 2,000,000
            // gives 6, so the factor is about 2.45; a maxPixels of zero throws ArithmeticException
            // here.
            scaleFactor = (float) Math.sqrt(outPixels / maxPixels);
        }
        if (scaleFactor <= 0) {
            scaleFactor = 1;
        }
        // Fresh options clear inJustDecodeBounds so the second pass decodes pixels.
        options = new BitmapFactory.Options();
        // Truncated to an int, so 2.45 becomes 2 and each dimension is sampled at one in two.
        options.inSampleSize = (int) scaleFactor;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeStream(bis, null, options);
        if (bitmap != null) {
            // Logs the float factor, which can differ from the truncated sample size used.
            LogUtils4.logInfo(TAG, "originalWidth: " + w + "," + h + " inSampleSize: " + scaleFactor + " bitmap w: " + bitmap.getWidth() + " h: " + bitmap.getHeight());
        }
        // Closing the wrapper also closes the caller's stream.
        bis.close();
        return bitmap;
    }
}
