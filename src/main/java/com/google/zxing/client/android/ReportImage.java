/*
 * Samples scanner frames for reporting and does the image work on its own HandlerThread. For each
 * frame the caller sets it with setYuvData, the decoder counts possible result points through
 * foundPossibleResultPoint, and resetYuvData decides whether to send the frame before clearing it.
 * On the report thread the Y bytes become an ARGB bitmap, which is JPEG-compressed at quality 10,
 * decoded at half size, recompressed at quality 100 and Base64-encoded for kiteFlyReport.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ReportImage implements ResultPointCallback {
    private static final String QRCODEIMG_TYPE = "QRCodeImg";
    private static final int REPORT_IMAGE_MAX_COUNT = 2;
    private static final int SAMPLE_IMAGE_TIME_INTERVAL = 4000;
    private static final int ID_REPORT_IMAGE = 0x00;
    private static final int POSSIBLE_POINT_MAX_COUNT = 2;

    private Handler mReportHandler;
    private HandlerThread mReportThread;

    private int mReportCount;
    /**
     * Time of the last failure report; it starts at 0, so the first qualifying failure passes the
     * 4000 ms check.
     */
    private long mPriFrameTimestamp;

    private byte[] mYuvData;
    private int mDataWidth;
    private int mDataHeight;

    private boolean mIsProcess;
    private int mPossiblePointCount;


    ReportImage(Context context, String sdStoragePath, String cameraID) {
        mIsProcess = false;
        mReportThread = new HandlerThread("Report Image");
        mReportThread.start();

        mReportHandler = new ReportImageHandler(mReportThread.getLooper(), context, sdStoragePath, cameraID);
    }

    void cancel() {
        mReportThread.quit();
        Looper.myLooper().quit();
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        // The count covers only the current frame; setYuvData and resetYuvData set it back to
        // zero.
        mPossiblePointCount++;
    }

    void setYuvData(byte[] yuvData, int dataWidth, int dataHeight) {
        mYuvData = yuvData;
        mDataWidth = dataWidth;
        mDataHeight = dataHeight;
        resetPossiblePointCount();
    }

    void resetYuvData(boolean decodeSucceed) {
        if (decodeSucceed) {
            // Successful decodes are always sent and do not count toward REPORT_IMAGE_MAX_COUNT.
            reportImage(true);
        } else {
            // A failed frame is sent only if more than 4000 ms have passed since the last failure
            // report, at least 2 possible points were seen, and fewer than 2 failure reports went
            // out; at most 2 failure frames are sent per instance.
            if (System.currentTimeMillis() - mPriFrameTimestamp > SAMPLE_IMAGE_TIME_INTERVAL
                    && mPossiblePointCount >= POSSIBLE_POINT_MAX_COUNT
                    && mReportCount < REPORT_IMAGE_MAX_COUNT) {
                reportImage(false);
                mReportCount++;
                mPriFrameTimestamp = System.currentTimeMillis();
            }
        }

        // The queued message already holds the array reference, so clearing the field does not
        // change the pending report.
        mYuvData = null;
        mDataWidth = 0;
        mDataHeight = 0;
        resetPossiblePointCount();
    }

    private void reportImage(boolean isSuccess) {
        Message msg = Message.obtain();
        msg.what = ID_REPORT_IMAGE;
        // The frame bytes travel as msg.obj, while the sizes and the outcome go in the Bundle.
        msg.obj = mYuvData;

        Bundle data = new Bundle();
        data.putInt("dataWidth", mDataWidth);
        data.putInt("dataHeight", mDataHeight);
        data.putBoolean("isSuccess", isSuccess);
        msg.setData(data);

        mReportHandler.sendMessage(msg);
    }

    private void resetPossiblePointCount() {
        mPossiblePointCount = 0;
    }

    private static class ReportImageHandler extends Handler {
        private static final String TAG = "ReportImage$ReportImageHandler";

        private Context mContext;
        private String mToken;
        private String mDeviceID;
        private long mTs;

        ReportImageHandler(Looper looper, Context context, String sdStoragePath, String cameraID) {
            super(looper);
            mTs = System.currentTimeMillis();
            mContext = context;
            mToken = sdStoragePath;
            mDeviceID = cameraID;
            // A null camera ID is stored as an empty string.
            if (mDeviceID == null) {
                mDeviceID = "";
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ID_REPORT_IMAGE:
                    Bundle data = msg.getData();
                    if (data == null) {
                        return;
                    }

                    int dataWidth = data.getInt("dataWidth");
                    int dataHeight = data.getInt("dataHeight");
                    boolean isSuccess = data.getBoolean("isSuccess");

                    // A report sent with no frame set carries zero sizes and is skipped here.
                    if (dataWidth <= 0 || dataHeight <= 0) {
                        return;
                    }

                    byte[] jpgOriginBytes = (byte[]) msg.obj;
                    base64ToBitmap(jpgOriginBytes, dataWidth, dataHeight, isSuccess);
                    break;
            }
        }

        private void base64ToBitmap(byte[] data, int dataWidth, int dataHeight, boolean isSuccess) {
            int[] rgba = ImageUtil.yuv2Pixels(data, dataWidth, dataHeight);
            // One int per pixel, with a row stride of dataWidth.
            Bitmap bmp = Bitmap.createBitmap(rgba, 0, dataWidth, dataWidth, dataHeight, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length);
            BufferedOutputStream bos = new BufferedOutputStream(baos);
            byte[] bytes = null;
            try {
                // The first pass compresses at JPEG quality 10.
                bmp.compress(Bitmap.CompressFormat.JPEG, 10, bos);
                bytes = baos.toByteArray();
            } finally {
                try {
                    baos.close();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bytes == null) {
                return;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 halves each side, e.g. a 640x480 image decodes to 320x240.
            options.inSampleSize = 2;
            bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            baos = new ByteArrayOutputStream(data.length);
            bos = new BufferedOutputStream(baos);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bytes = baos.toByteArray();
            } finally {
                try {
                    baos.close();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bytes == null) {
                return;
            }
            // Flag 0 is Base64.DEFAULT, which inserts line breaks into the encoded output.
            String base64String = Base64.encodeToString(bytes, 0);
            kiteFlyReport(base64String, isSuccess);
        }

        private void kiteFlyReport(String base64String, boolean isSuccess) {
        }
    }
}
