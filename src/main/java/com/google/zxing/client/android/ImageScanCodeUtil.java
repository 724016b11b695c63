/*
 * Decodes a barcode from an image file off the main thread and reports it to a listener. scanCode
 * cancels any running scan, stores a new task in the static field and runs it on a shared
 * executor. The task decodes a reduced bitmap, converts it to YUV bytes and asks the native reader
 * for a QR code. If none is found, it asks for a one-dimensional code on a smaller, rotated copy.
 * Only the latest task is tracked, and its result reaches the listener on the main thread through
 * onPostExecute.
 */
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.Executor;

import net.sourceforge.zbar.JniUtil;

public final class ImageScanCodeUtil {
    private static final String TAG = "ImageScanCodeUtil";

    /**
     * Holds the latest scan so that a new scanCode call or cancelScanCode can cancel it;
     * onPostExecute clears it.
     */
    private static volatile ImageScanCodeAsyncTask task = null;
    /**
     * Scans run on this executor rather than on AsyncTask's default one.
     */
    private static Executor mExecutor = Jarvis.newCachedThreadPool(Config.getThreadName("ImageScanCodeUtil"));

    /**
     * The two scanCode overloads each build it with one listener set and the other null.
     */
    private static final class ImageScanCodeAsyncTask extends AsyncTask<Object, Void, Result> {
        private ImageScanCodeListener imageScanCodeListener;
        private ImageScanCodeResultListener imageScanCodeResultListener;

        ImageScanCodeAsyncTask(ImageScanCodeListener imageScanCodeListener, ImageScanCodeResultListener imageScanCodeResultListener) {
            this.imageScanCodeListener = imageScanCodeListener;
            this.imageScanCodeResultListener = imageScanCodeResultListener;
        }

        protected Result doInBackground(Object... objects) {
            // Exactly one argument, the file path, is expected; anything else yields null.
            if (objects.length != 1) {
                return null;
            }
            String path = (String) objects[0];
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only fills in the image size, which is used to choose the sample
            // size for the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, 500, 500);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            int[] pixs = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixs, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            byte[] yuvData = ImageUtil.getYUVData(pixs, bitmap.getWidth(), bitmap.getHeight());
            if (yuvData == null) {
                return null;
            }
            JniUtil jniUtil = new JniUtil();
            int[] corner = new int[300];
            String barcide = jniUtil.MTQRcodeReader(bitmap.getWidth(), bitmap.getHeight(), yuvData, corner);
            if (!TextUtils.isEmpty(barcide)) {
                Result.ResultPoint resultPoint = null;
                // At least eight corner values are needed, and they are copied in order into the
                // eight point fields; otherwise the Result carries a null point.
                int[] cornerTmp = jniUtil.GetQRcodeCorner();
                if (cornerTmp != null && cornerTmp.length >= 8) {
                    resultPoint = new Result.ResultPoint();
                    resultPoint.lbx = cornerTmp[0];
                    resultPoint.lby = cornerTmp[1];
                    resultPoint.ltx = cornerTmp[2];
                    resultPoint.lty = cornerTmp[3];
                    resultPoint.rtx = cornerTmp[4];
                    resultPoint.rty = cornerTmp[5];
                    resultPoint.rbx = cornerTmp[6];
                    resultPoint.rby = cornerTmp[7];
                }
                return new Result(barcide, BarcodeFormatUtil.BarcodeStringToBarcodeFormat(jniUtil.getQRcodeFormat()), System.currentTimeMillis(), resultPoint);
            }

            // No QR code found: try a one-dimensional barcode on a reduced, rotated image
            int width, height;
            // Larger images are resized to 400x400. Smaller ones keep their pixels, with width and
            // height swapped because the 90° rotation stands the image on its side.
            if (bitmap.getHeight() > 400 || bitmap.getWidth() > 400) {
                width = 400;
                height = 400;
                byte[] resizedPixs = new byte[(400 * 400)];
                jniUtil.resize(bitmap.getWidth(), bitmap.getHeight(), yuvData, 400, 400, resizedPixs);
                yuvData = resizedPixs;
            } else {
                width = bitmap.getHeight();
                height = bitmap.getWidth();
            }
            byte[] roat = new byte[(width * height)];
            // rot90 is given the unrotated sizes, and its output is read back from yuvData; roat
            // then takes the first width * height bytes for the 1D reader.
            jniUtil.rot90(height, width, yuvData);
            System.arraycopy(yuvData, 0, roat, 0, roat.length);
            String oneDCode = jniUtil.MTOnedReader(width, height, roat, 999);
            if (!TextUtils.isEmpty(oneDCode)) {
                return new Result(oneDCode, BarcodeFormatUtil.BarcodeStringToBarcodeFormat(jniUtil.getBarcodeFormat()), System.currentTimeMillis(), null);
            }
            return null;
        }

        protected void onCancelled() {
        }

        /**
         * Runs on the main thread. A cancelled task never reaches it, so that task's listener is
         * not called. The deprecated listener gets the text, or an empty string if nothing was
         * found; the result listener gets the Result, or null.
         */
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
            ImageScanCodeUtil.task = null;
            if (imageScanCodeResultListener != null) {
                imageScanCodeResultListener.imageScanCodeFinish(result);
            }
            if (imageScanCodeListener != null) {
                if (result!= null) {
                    imageScanCodeListener.imageScanCodeFinish(result.getText());
                } else {
                    imageScanCodeListener.imageScanCodeFinish("");
                }
            }
        }
    }


    @Deprecated
    public static void scanCode(String picPath, ImageScanCodeListener imageScanCodeListener) {
        // An empty path or a null listener does nothing and leaves any running scan alone.
        if (!TextUtils.isEmpty(picPath) && imageScanCodeListener != null) {
            cancelScanCode();
            task = new ImageScanCodeAsyncTask(imageScanCodeListener, null);
            task.executeOnExecutor(mExecutor, picPath);
        }
    }

    public static void scanCode(String picPath, ImageScanCodeResultListener imageScanCodeResultListener) {
        if (!TextUtils.isEmpty(picPath) && imageScanCodeResultListener != null) {
            cancelScanCode();
            task = new ImageScanCodeAsyncTask(null, imageScanCodeResultListener);
            task.executeOnExecutor(mExecutor, picPath);
        }
    }

    /**
     * Doubles the sample size while both halved dimensions stay above the request. For 4000x3000
     * with 500x500: halves 2000 and 1500 pass at 1 and at 2, then 1500/4 = 375 fails, giving 4 and
     * a decode of about 1000x750.
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static void cancelScanCode() {
        if (task != null && !task.isCancelled()) {
            // Cancels with interruption; the field is cleared even when there was nothing to
            // cancel.
            task.cancel(true);
        }
        task = null;
    }

    @Deprecated
    public interface ImageScanCodeListener {
        @MainThread
        void imageScanCodeFinish(String str);
    }

    public interface ImageScanCodeResultListener {
        @MainThread
        void imageScanCodeFinish(Result result);
    }
}
