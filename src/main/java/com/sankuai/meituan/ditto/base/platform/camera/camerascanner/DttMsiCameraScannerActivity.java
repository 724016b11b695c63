/*
 * Receives a captured picture and, on an executor thread, downsamples, rotates and saves it as a
 * JPEG at the directory and file name given by the launching intent. It then returns that path and
 * any decoded code text as the activity result. handleDecode only stores the latest decode,
 * decodeAndSave does the work, and calculateSampleSize picks the downsampling factor. Past the
 * patch checks, every path through decodeAndSave finishes the activity, and failures set no
 * result.
 */
package com.sankuai.meituan.ditto.base.platform.camera.camerascanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.client.android.BaseCameraScannerActivity;
import com.google.zxing.client.android.Result;
import com.google.zxing.client.android.camerascanner.CameraScannerStatusObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.DensityUtils6;
import unnamed.DttExecutor;
import unnamed.IoUtils;
import unnamed.ShieldLogger;

/**
 * Description : 拍照二维码界面 base二维码扫描Activity
 */
public class DttMsiCameraScannerActivity extends BaseCameraScannerActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7174406869150315848L);
    }

    /**
     * Written by handleDecode and read when the result intent is built; if it is still null,
     * intent_qrcode is sent as an empty string.
     */
    public Result decodeResult;

    @Override
    public void handleDecode(Result rawResult) {
        this.decodeResult = rawResult;
    }

    @Override
    public void handlePicture(final byte[] data, final int orientation) {
        Object[] args = {data, orientation};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13174079)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13174079);
            return;
        }
        // The start time is taken on the calling thread, so the elapsed times logged later include
        // the wait in the DttExecutor queue.
        final long begin = System.currentTimeMillis();
        DttExecutor.getInstance().execute(() -> {
            decodeAndSave(data, begin, orientation);
        });
    }

    /**
     * 解码并保存
     *
     * @param data        图片数据
     * @param begin       开始时间
     * @param orientation 方向
     */
    private void decodeAndSave(byte[] data, final long begin, final int orientation) {
        Object[] args = {data, begin, orientation};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6465459)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6465459);
            return;
        }
        // With no extras there is no target file, so the screen closes at once with no result.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        FileOutputStream outputStream = null;
        Bitmap bitmap = null;
        Bitmap rotateBitmap = null;
        try {
            String filePath = getIntent().getStringExtra("intent_file_dir");
            String fileName = getIntent().getStringExtra("intent_file_name");
            // This return sits inside the try, so the finally block still recycles the bitmaps,
            // closes the stream and finishes the activity.
            if (filePath == null || TextUtils.isEmpty(fileName)) {
                return;
            }
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filePath, fileName);

            int[] wh = DensityUtils6.getWidthAndHeight();
            ShieldLogger.instance.logError("DttCameraScanner", "widthAndHeight --------------->" + wh[0] + " " + wh[1]);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // 不为bitmap分配内存，返回一个空bitmap
            opt.inJustDecodeBounds = true;
            // This bounds-only pass fills opt.outWidth and opt.outHeight for calculateSampleSize
            // without decoding any pixels.
            BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            int sampleSize = calculateSampleSize(opt, wh[0], wh[1]);
            opt.inSampleSize = sampleSize;
            opt.inJustDecodeBounds = false;
            ShieldLogger.instance.logError("DttCameraScanner", "sampleSize:" + opt.inSampleSize);
            ShieldLogger.instance.logError("DttCameraScanner", "decode start--------------->" + (System.currentTimeMillis() - begin));
            // Decodes at 1/sampleSize per side, so a sample size of 4 turns a 4000x3000 picture
            // into a 1000x750 bitmap.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            ShieldLogger.instance.logError("DttCameraScanner", "rotate start--------------->" + (System.currentTimeMillis() - begin));
            Matrix matrix = new Matrix();
            matrix.setRotate(orientation);
            // Rotates by orientation degrees with filtering; the result may be the same object as
            // bitmap when the matrix changes nothing.
            rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            outputStream = new FileOutputStream(file);
            ShieldLogger.instance.logError("DttCameraScanner", "compress start--------------->" + (System.currentTimeMillis() - begin));
            //压缩图片，压缩质量是0-100。
            if (rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream)) {
                outputStream.flush();
                IoUtils.closeQuietly(outputStream);
                ShieldLogger.instance.logError("DttCameraScanner", "compress close--------------->" + (System.currentTimeMillis() - begin));
            } else {
                // A failed compress leaves without calling setResult, so the caller gets the
                // default canceled result.
                return;
            }

            ShieldLogger.instance.logError("DttCameraScanner", "setResult start--------------->" + (System.currentTimeMillis() - begin));
            Intent intent = new Intent();
            intent.putExtra("intent_qrcode", decodeResult == null ? "" : decodeResult.getText());
            intent.putExtra("intent_picture", file.getAbsolutePath());
            setResult(Activity.RESULT_OK, intent);
        } catch (OutOfMemoryError oom) {
            // An out-of-memory error during decoding or rotation is absorbed here: a gc is
            // requested, and the activity finishes with no result.
            System.gc();
            ShieldLogger.instance.logError("DttCameraScanner", "catch out of memory");
        } catch (Exception e) {
            ShieldLogger.instance.logError("DttCameraScanner", e.getMessage());
        } finally {
            try {
                // Both bitmaps are recycled on every path, and the isRecycled checks cover the
                // case where rotateBitmap is the same object as bitmap.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (rotateBitmap != null && !rotateBitmap.isRecycled()) {
                    rotateBitmap.recycle();
                }
            } catch (Throwable ignore) {
            }
            IoUtils.closeQuietly(outputStream);
            ShieldLogger.instance.logError("DttCameraScanner", "finish--------------->" + (System.currentTimeMillis() - begin));
            finish();
        }
    }

    /**
     * 计算SampleSize
     *
     * @param options   Options
     * @param reqWidth  需要的宽
     * @param reqHeight 需要的高
     * @return 计算的SampleSize
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        Object[] args = {options, reqWidth, reqHeight};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4035845)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4035845);
        }
        int sampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // If neither side exceeds the request, the starting value of 1 is returned unchanged.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubles the factor while both halves, divided by it, still reach the request, which
            // keeps each decoded side near or above the requested size. Example: a 4000x3000
            // picture with a 720x720 request gives halves of 2000 and 1500. Factors 1 and 2 pass,
            // since 1500 and 750 both reach 720, while factor 4 gives 375, so 4 is returned.
            while (halfHeight / sampleSize >= reqHeight
                    && halfWidth / sampleSize >= reqWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Returns null, so the base activity receives no scan-status observer.
     */
    @Override
    public CameraScannerStatusObserver getScanStatusObserver() {
        return null;
    }
}
