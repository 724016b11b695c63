/*
 * Decodes camera preview frames on a looper thread, driven by messages: what 0 carries a frame
 * (bytes in obj, width and height in arg1 and arg2), 4 quits and 5 restarts a scan session. If
 * RemoteHandler.isMTQREnable() is true at construction, frames go to the inner AsyncDecodeImpl,
 * which hands them to a DecoderManager and gets results back through onResultCallback; otherwise
 * decode runs the native readers inline. Either path answers the activity's handler with what 2
 * and a Result on success, or with what 1 to ask for another frame. Timing, a saved frame, the
 * preview fps range and the latest accelerometer reading go to RemoteHandler.reportPerf on success
 * or, when the quit message asks for it, on failure.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.client.android.decode.DecoderManager;
import com.google.zxing.client.android.decode.FrameData;
import com.google.zxing.client.android.decode.ResultCallback;

import net.sourceforge.zbar.JniUtil;

import unnamed.SensorHelper;

/**
 * Also listens to the accelerometer, but only to put its latest reading into the performance
 * reports.
 */
final class DecodeHandler extends Handler implements SensorEventListener {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final CaptureActivityProvider activity;
    /**
     * Counts consecutive frames whose finder scale is below 0.4; IfZoom zooms the camera when it
     * reaches 5.
     */
    private int zoom_count = 0;
    private int resize_count = 0;
    /**
     * Cleared by the quit message; after that, handleMessage drops every message, restart
     * included.
     */
    private boolean running = true;
    /**
     * Frames seen by the synchronous path since construction or the last restart, null frames
     * included; it is 1 on the first frame.
     */
    private int frameCount = 0;
    /**
     * This field and those below hold the frame the synchronous path last saved for reporting; see
     * the end of decode for when it is overwritten.
     */
    private int lastFrameWidth;
    private int lastFrameHeight;
    private byte[] lastFrame;
    private byte[] lastCenterFrame;
    private int lastFrameCenterWidth;
    private int lastFrameCenterHeight;
    private int lastFrameCenterLeft;
    private int lastFrameCenterTop;
    private int selectedFrameNumber = 0;

    /**
     * Set once a result has been posted to the activity; it stops quit from sending a failure
     * report, and restart clears it.
     */
    private boolean bSuccess = false;
    /**
     * Wall-clock start of the scan session, reset on restart; totalDuration in each report is
     * measured from here.
     */
    private long totalStartStamp = System.currentTimeMillis();
    private SensorManager sensorManager;
    /**
     * Rounded squared magnitude of the last accelerometer vector, not its length.
     */
    private long lastAccelerometer;

    /**
     * Non-null only when the remote switch was on at construction; its presence alone picks the
     * asynchronous path everywhere below.
     */
    private AsyncDecodeImpl mAsyncDecodeImpl;

    /**
     * Posts frames to a DecoderManager without waiting for their results, and keeps a linked chain
     * of posted frames so a report can include the frame before the one that succeeded.
     */
    private class AsyncDecodeImpl implements ResultCallback {

        private DecoderManager mDecoderManager = new DecoderManager(
                activity.getContext(), this
        );

        /**
         * Set on quit and on the first result; while set, no frame is posted, no next frame is
         * requested and later results are dropped.
         */
        private volatile boolean mPaused;

        public AsyncDecodeImpl() {
        }

        /**
         * Crops the frame to a luminance source and picks the request type: 0 when MBar did not
         * load, 2 when the detector finds nothing, 1 for a barcode, 3 for a QR code. If the
         * detector returns a result that is neither kind, the frame is dropped. The full frame and
         * crop rectangle stay on the FrameData for reporting.
         */
        private void onDecode(byte[] data, int width, int height, int frameIndex, long delay) {
            if (data == null) {
                return;
            }
            long now = System.currentTimeMillis();

            PlanarYUVLuminanceSource source = activity.getCameraManager()
                    .buildLuminanceSource(data, width, height);
            if (source == null) {
                return;
            }

            byte[] luminance = source.getMatrix();
            int luminanceWidth = source.getWidth();
            int luminanceHeight = source.getHeight();

            FrameData frameData = new FrameData(frameIndex, now, delay);
            frameData.setOriginalLuminance(data, width, height);
            frameData.setCenterRect(source.getRect());
            if (!MBarDynloader.DynLoadSuceess) {
                frameData.setLuminance(luminance, luminanceWidth, luminanceHeight);
                postDecodeRequest(0, frameData);
            } else {
                CodeDetector.DetectResult detectResult = CodeDetector.detect(luminanceWidth, luminanceHeight, luminance);
                if (detectResult == null) {
                    frameData.setLuminance(luminance, luminanceWidth, luminanceHeight);
                    postDecodeRequest(2, frameData);
                } else {
                    // With a detection, only the detected region is decoded, and the frame is
                    // marked as precisely cropped.
                    frameData.setLuminance(detectResult.getROI(), detectResult.getWidth(), detectResult.getHeight())
                            .setPreciseCropped(true);
                    if (detectResult.isBarcode()) {
                        postDecodeRequest(1, frameData);
                    } else if (detectResult.isQrcode()) {
                        postDecodeRequest(3, frameData);
                    }
                }
            }
        }

        /**
         * Newest posted frame; each new frame links back to it, so the frames form a chain from
         * newest to oldest.
         */
        private FrameData mCurrentFrame;

        /**
         * Newest frame whose index is at or below the remotely selected frame number. Indices
         * start at 1, so with no selection (-1) this stays null.
         */
        private FrameData mUploadFrame;

        private void postDecodeRequest(int type, FrameData data) {
            if (!mPaused) {
                data.setLastFrameData(mCurrentFrame);
                mCurrentFrame = data;
                mDecoderManager.decode(type, data);
                if (data.getIndex() <= RemoteHandler.getSelectedFrame()) {
                    mUploadFrame = data;
                }
            }
        }

        /**
         * Incremented before each frame is posted, so the first frame is 1; onRestart leaves it
         * unchanged.
         */
        private int mFrameIndex;

        /**
         * Builds and sends one report for the frame that finished (with a null result when the
         * scan failed). The uploaded image is the frame before it when nothing was selected
         * remotely, or the frame itself when MBar decoded a QR code; when a frame was selected, it
         * is mUploadFrame. Only the crop geometry is sent, not the cropped bytes.
         */
        private void report(@NonNull FrameData frameData, @Nullable Result result) {
            long currentTime = System.currentTimeMillis();
            RemoteHandler.DecodeRerfData rerfData = new RemoteHandler.DecodeRerfData();
            rerfData.totalDuration = currentTime - totalStartStamp;
            rerfData.blockDuration = frameData.getDelay();
            rerfData.currentFrameDuration = currentTime - frameData.getTime();
            rerfData.frameCount = frameData.getIndex();
            boolean isQr = false;
            boolean hitTuning = false;
            if (result != null) {
                rerfData.isSuccess = true;
                rerfData.decodeResult = result.getText();
                rerfData.decodeDuration = result.getDecodeCost();
                isQr = result.getBarcodeFormat() == BarcodeFormat.QR_CODE;
                Result.Strategy strategy = result.getStrategy();
                if (strategy != null) {
                    if (TextUtils.equals("mbar", strategy.algorithm) && isQr) {
                        hitTuning = true;
                    }
                    rerfData.strategyParams = strategy.toMap();
                }
            }
            // Example: with no selection, a QR result from strategy "mbar" on frame 7 uploads
            // frame 7; any other result on frame 7 uploads frame 6, or nothing if frame 7 was the
            // first.
            if (RemoteHandler.getSelectedFrame() == -1) {
                if (!hitTuning) {
                    frameData = frameData.getLastFrameData();
                }
            } else {
                frameData = mUploadFrame;
            }
            if (frameData != null) {
                rerfData.lastFailedFrame = frameData.getOriginalLuminance();
                rerfData.lastFailedFrameWidth = frameData.getOriginalWidth();
                rerfData.lastFailedFrameHeight = frameData.getOriginalHeight();
                rerfData.lastFailedCenterFrame = null;
                rerfData.selectedFrameNumber = frameData.getIndex();
                rerfData.remoteSelectedFrameNumber = RemoteHandler.getSelectedFrame();
                Rect rect = frameData.getCenterRect();
                if (rect != null) {
                    rerfData.lastFailedCenterFrameWidth = rect.width();
                    rerfData.lastFailedCenterFrameHeight = rect.height();
                    rerfData.lastFailedFrameCenterLeft = rect.left;
                    rerfData.lastFailedFrameCenterTop = rect.top;
                }
            }
            rerfData.accelerometer = lastAccelerometer;
            rerfData.isNewVersion = MBarDynloader.DynLoadSuceess;
            rerfData.MTQRVersion = 1;
            rerfData.activityName = activity.getClass().getName();
            int[] fpsRange = new int[2];
            activity.getCameraManager().getPreviewFpsRange(fpsRange);
            rerfData.minFps = fpsRange[0];
            rerfData.maxFps = fpsRange[1];
            RemoteHandler.reportPerf(isQr, rerfData);
        }

        /**
         * Holds the same lock as onQuit, so no request is sent after quit has paused this object.
         */
        private void requestNextFrame() {
            synchronized (this) {
                Handler handler = activity.getHandler();
                if (!mPaused && handler != null) {
                    Message msg = Message.obtain(handler, 1);
                    msg.sendToTarget();
                }
            }
        }

        /**
         * startTime is the message's delivery time on the uptime clock, so delay is how long the
         * frame waited in the queue before decoding began.
         */
        public void decode(byte[] data, int width, int height, long startTime) {
            long delay = SystemClock.uptimeMillis() - startTime;
            // Checking the pause flag and calling scanBegin under the lock keeps a frame from
            // starting after quit or after a result.
            synchronized (this) {
                if (mPaused) {
                    return;
                }
                activity.scanBegin();
            }
            onDecode(data, width, height, ++mFrameIndex, delay);
            // The next frame is requested right away, without waiting for this frame's result, so
            // several frames can be decoding at once.
            requestNextFrame();
        }

        /**
         * The manager is destroyed outside the lock, after the pause flag is set, so callbacks
         * arriving meanwhile are already ignored.
         */
        public void onQuit() {
            synchronized (this) {
                mPaused = true;
            }
            mDecoderManager.destroy();
        }

        /**
         * Clears the frame chain and session timing so the next report covers only the new
         * session; mFrameIndex keeps counting.
         */
        public void onRestart() {
            synchronized (this) {
                mPaused = false;
                mCurrentFrame = null;
                mUploadFrame = null;
                totalStartStamp = System.currentTimeMillis();
                bSuccess = false;
            }
            mDecoderManager.reset();
        }

        /**
         * Synchronized with the other methods, so the first non-null result wins: it sets the
         * pause flag before reporting and posting, and any later callback finds it set.
         */
        @Override
        public synchronized void onResultCallback(FrameData frameData, Result result) {
            Handler handler = activity.getHandler();
            if (!mPaused && result != null && handler != null) {
                mPaused = true;
                report(frameData, result);
                activity.scanSuccess();
                Message msg = Message.obtain(handler, 2, result);
                msg.sendToTarget();
                bSuccess = true;
            }
        }

        /**
         * Reports a failure for the newest posted frame; if no frame was ever posted, nothing is
         * sent.
         */
        public void reportWithoutResult() {
            if (mCurrentFrame != null) {
                report(mCurrentFrame, null);
            }
        }

    }

    /**
     * Registers for accelerometer updates when the sensor service and sensor exist; without them,
     * lastAccelerometer stays 0 in reports.
     */
    DecodeHandler(CaptureActivityProvider activity) {
        this.activity = activity;
        activity.getCameraManager().getFramingRectInPreview();
        sensorManager = (SensorManager) activity.getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor daValue = SensorHelper.getSensor(sensorManager, Sensor.TYPE_ACCELEROMETER);
            if (daValue != null) {
                SensorHelper.registerListener(sensorManager, this, daValue, SensorManager.SENSOR_DELAY_UI);
            }
        }

        if (RemoteHandler.isMTQREnable()) {
            mAsyncDecodeImpl = new AsyncDecodeImpl();
        }
    }

    /**
     * Every case runs on this handler's looper thread, so the synchronous path needs no locking;
     * only the asynchronous path shares state with decoder callbacks.
     */
    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case 0:
                // decode one preview frame
                decode((byte[]) message.obj, message.arg1, message.arg2, message.getWhen());
                break;
            case 4:
                // quit: report a failed scan if requested, then stop the looper
                if (!bSuccess && message.obj instanceof Boolean && (Boolean) message.obj) {
                    if (mAsyncDecodeImpl == null) {
                        report(false, System.currentTimeMillis(), message.getWhen(), null,
                                MBarDynloader.DynLoadSuceess, false
                        );
                    } else {
                        mAsyncDecodeImpl.reportWithoutResult();
                    }
                }
                running = false;

                if (sensorManager != null) {
                    SensorHelper.unregisterListener(sensorManager, this);
                }
                if (mAsyncDecodeImpl != null) {
                    mAsyncDecodeImpl.onQuit();
                }

                // Runs on this handler's thread, so this quits its own looper, and no further
                // messages are handled.
                Looper.myLooper().quit();
                break;
            case 5:
                // restart
                if (mAsyncDecodeImpl != null) {
                    mAsyncDecodeImpl.onRestart();
                } else {
                    bSuccess = false;
                    frameCount = 0;
                    totalStartStamp = System.currentTimeMillis();
                }
                break;
        }
    }

    /**
     * On the synchronous path, every call ends in launchResult, which either posts the result or
     * requests another frame.
     */
    private void decode(byte[] data, int width, int height, long startTime) {
        if (mAsyncDecodeImpl != null) {
            mAsyncDecodeImpl.decode(data, width, height, startTime);
            return;
        }
        frameCount++;
        long zb_start = System.currentTimeMillis();
        activity.scanBegin();
        // A missing frame or crop still ends in launchResult with no text, which asks for the next
        // frame so the preview loop keeps going.
        if (data == null) {
            launchResult(
                    false, zb_start, startTime, null, null, null, MBarDynloader.DynLoadSuceess);
            return;
        }
        PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(data, width, height);
        if (source == null) {
            launchResult(
                    false, zb_start, startTime, null, null, null, MBarDynloader.DynLoadSuceess);
            return;
        }

        byte[] zb_data = source.getMatrix();

        int zb_width = source.getWidth();
        int zb_height = source.getHeight();

        //如果MBar未加载成功，使用JniUtil解码
        if (!MBarDynloader.DynLoadSuceess) {
            JniUtil jniutil = new JniUtil();
            // The QR reader fills this array; element 0 is read as the number of finder points,
            // followed by x,y pairs (see GetFinderScale).
            int[] corners = new int[300];

            String mtqr_result = jniutil.MTQRcodeReader(zb_width, zb_height, zb_data, corners);
            String qrcodeFormat = jniutil.getQRcodeFormat();

            if (!TextUtils.isEmpty(mtqr_result)) {
                Result.ResultPoint rp = null;
                // get points
                int[] values = jniutil.GetQRcodeCorner();
                // Four corners need eight values; with fewer, the result is posted without points.
                if (values != null && values.length >= 8) {
                    rp = new Result.ResultPoint();
                    rp.lbx = values[0];
                    rp.lby = values[1];
                    rp.ltx = values[2];
                    rp.lty = values[3];
                    rp.rtx = values[4];
                    rp.rty = values[5];
                    rp.rbx = values[6];
                    rp.rby = values[7];
                }

                launchResult(true, zb_start, startTime, mtqr_result, qrcodeFormat, rp, false);
                return;
            }
            // Restarted so that a 1D result's currentFrameDuration covers only the 1D pass.
            zb_start = System.currentTimeMillis();
            byte[] tmp = zb_data;
            int tmpheight = zb_height;
            int tmpwidth = zb_width;
            //图片宽或高超过400时，缩放到400x400
            if ((zb_height > 400) || (zb_width > 400)) {
                // Both sides become 400 even when only one is larger, so a 640x480 crop is
                // stretched to 400x400, not scaled in proportion.
                tmpheight = 400;
                tmpwidth = 400;
                tmp = new byte[tmpheight * tmpwidth];
                jniutil.resize(zb_width, zb_height, zb_data, tmpwidth, tmpheight, tmp);
            }
            // The buffer is rotated in place, and the 1D reader is then given height and width
            // swapped to match.
            jniutil.rot90(tmpwidth, tmpheight, tmp);
            String result = jniutil.MTOnedReader(tmpheight, tmpwidth, tmp, 999);
            String format = jniutil.getBarcodeFormat();

            // A scale of 1 means the code fills the view, so IfZoom's low-scale streak is reset; a
            // point count of 300 or more skips the corner scan.
            float minimumScale = 1f;
            if (corners[0] < 300) {
                minimumScale = GetFinderScale(corners, source);
            }
            IfZoom(minimumScale);
            // If the 1D reader found text, this still posts it as a success; there is no return
            // after it, so the snapshot below runs for this frame too.
            launchResult(false, zb_start, startTime, result, format, null, false);
        } else {
            String result = CodeDetector.MBarCodeReader(zb_width, zb_height, zb_data);
            if (!TextUtils.isEmpty(result)) {
                Result.ResultPoint rp = null;
                // Corners are read only for QR codes; other formats are posted without points.
                if (CodeDetector.getCodeFormat().equals("qrcode")) {
                    rp = Result.cvtPoint2Result(CodeDetector.GetQRcodeCorner());
                }

                launchResult(true, zb_start, startTime, result, CodeDetector.getQRcodeFormat(), rp, true);
                return;
            }
            launchResult(false, zb_start, startTime, null, CodeDetector.getCodeFormat(), null, true);
        }

        // Reached only by frames that were not returned early, i.e. ones where no QR code was
        // read. With a remote selection of 3, frames 1 to 3 overwrite the snapshot and later
        // frames leave frame 3 in place. Because this runs after launchResult, a success report
        // always shows an earlier frame.
        if ((RemoteHandler.getSelectedFrame() == -1) || (frameCount <= RemoteHandler.getSelectedFrame())) {
            lastFrame = data;
            lastFrameWidth = width;
            lastFrameHeight = height;
            lastCenterFrame = zb_data;
            lastFrameCenterWidth = zb_width;
            lastFrameCenterHeight = zb_height;
            lastFrameCenterLeft = source.getLeft();
            lastFrameCenterTop = source.getTop();
            selectedFrameNumber = frameCount;
        }
    }

    /**
     * Success is decided by a non-null result, not by isMTQRResult, which only picks the report
     * type. A success is reported even when the activity handler is gone, but bSuccess is set only
     * if the result was posted.
     */
    private void launchResult(
            boolean isMTQRResult,
            long zb_start,
            long startTime,
            String result,
            String format,
            Result.ResultPoint rp,
            boolean mbar
    ) {
        long curTime = System.currentTimeMillis();
        Handler handler = activity.getHandler();
        if (result != null) {
            report(isMTQRResult, zb_start, startTime, result, mbar, true);

            Result rawResult = new Result(result,
                    BarcodeFormatUtil.BarcodeStringToBarcodeFormat(format), System.currentTimeMillis(), rp);

            if (handler != null) {
                activity.scanSuccess();
                Message message = Message.obtain(handler, 2, rawResult);
                message.sendToTarget();
                bSuccess = true;
            }
        } else {
            // With no activity handler, no next frame is requested from this path.
            if (handler != null) {
                Message message = Message.obtain(handler, 1);
                message.sendToTarget();
            }
        }
    }

    /**
     * @param isMTQRResult 是MTQR结果还是ZB结果
     * @param zb_start     起始点
     * @param startTime    起始点
     * @param result       二维码原始内容
     */
    private void report(boolean isMTQRResult, long zb_start, long startTime, String result, boolean mbar, boolean bSuccess) {
        long curTime = System.currentTimeMillis();
        RemoteHandler.DecodeRerfData data = new RemoteHandler.DecodeRerfData();
        data.totalDuration = curTime - totalStartStamp;
        // Measured at report time, so it covers both the queue wait and the decoding of this
        // frame.
        data.blockDuration = SystemClock.uptimeMillis() - startTime;
        data.currentFrameDuration = curTime - zb_start;
        data.frameCount = frameCount;
        data.lastFailedFrame = lastFrame;
        data.lastFailedFrameWidth = lastFrameWidth;
        data.lastFailedFrameHeight = lastFrameHeight;
        data.lastFailedCenterFrame = lastCenterFrame;
        data.lastFailedCenterFrameWidth = lastFrameCenterWidth;
        data.lastFailedCenterFrameHeight = lastFrameCenterHeight;
        data.lastFailedFrameCenterLeft = lastFrameCenterLeft;
        data.lastFailedFrameCenterTop = lastFrameCenterTop;
        data.selectedFrameNumber = selectedFrameNumber;
        data.decodeResult = result;
        data.accelerometer = lastAccelerometer;
        data.isNewVersion = mbar;
        data.isSuccess = bSuccess;
        data.activityName = activity.getClass().getName();
        int[] fpsRange = new int[2];
        activity.getCameraManager().getPreviewFpsRange(fpsRange);
        data.minFps = fpsRange[0];
        data.maxFps = fpsRange[1];
        RemoteHandler.reportPerf(isMTQRResult, data);
    }

    // 获取角点范围相对画面宽、高的比例中较大的一个
    public float GetFinderScale(int[] corners, PlanarYUVLuminanceSource source) {
        int xmin = source.getWidth();
        int xmax = 0;
        int ymin = source.getHeight();
        int ymax = 0;
        for (int i = 0; (i < corners[0]) && (corners[0] >= 3) && (i <= 150); i++) {
            if ((2 * i + 1) < 300) {
                if (corners[2 * i + 1] > xmax) {
                    xmax = corners[2 * i + 1];
                }
                if (corners[2 * i + 1] < xmin) {
                    xmin = corners[2 * i + 1];
                }
            }
            if ((2 * i + 2) < 300) {
                if (corners[2 * i + 2] > ymax) {
                    ymax = corners[2 * i + 2];
                }
                if (corners[2 * i + 2] < ymin) {
                    ymin = corners[2 * i + 2];
                }
            }

        }

        int xdetal = Math.abs(xmax - xmin);
        int ydetal = Math.abs(ymax - ymin);

        float xSacle = (float) xdetal / source.getWidth();
        float yScale = (float) ydetal / source.getHeight();
        return (xSacle > yScale) ? xSacle : yScale;

    }

    /**
     * Zooms after 5 frames in a row with scale below 0.4, then starts the count again; the rate is
     * 50 divided by the scale, so 0.25 gives 200. Failures from the camera are ignored.
     */
    public void IfZoom(float minimumScale) {
        if (minimumScale < 0.4) {
            zoom_count++;
        } else {
            zoom_count = 0;
        }
        if (zoom_count == 5) {
            zoom_count = 0;
            int zoomRate = (int) (50 / minimumScale);
            try {
                activity.getCameraManager().cameraZoom(zoomRate);
            } catch (Exception e) {
                // just ignore
            }
        }
        if ((minimumScale > 0.5) && (minimumScale < 1)) {
            resize_count++;
        } else {
            resize_count = 0;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // At rest this reads about 96 (9.81 squared).
        lastAccelerometer = Math.round(x * x + y * y + z * z);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
