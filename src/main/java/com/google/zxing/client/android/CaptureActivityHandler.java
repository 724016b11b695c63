package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.client.android.camera.CameraManager;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public class CaptureActivityHandler extends Handler {

    private static final String TAG = CaptureActivityHandler.class.getSimpleName();

    protected BaseCaptureActivity activity;
    protected DecodeThread decodeThread;
    protected State state;
    protected CameraManager cameraManager;

    /**
     * 处理状态
     */
    public enum State {
        PREVIEW, SUCCESS, DONE
    }

    /**
     * @param activity
     * @param cameraManager
     * @param decodeOnly    true 立即开始预览解码
     */
    public CaptureActivityHandler(BaseCaptureActivity activity, CameraManager cameraManager,
                                  boolean decodeOnly) {
        this(activity, cameraManager, decodeOnly, true);
    }

    /**
     * @param activity
     * @param cameraManager
     * @param decodeOnly    true 立即开始预览解码
     * @param restartPreview 设为false 不启动预览
     */
    public CaptureActivityHandler(BaseCaptureActivity activity, CameraManager cameraManager,
                                  boolean decodeOnly, boolean restartPreview) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        // The handler starts in SUCCESS because restartPreviewAndDecode only acts from that state,
        // which lets the first decode begin.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        this.cameraManager = cameraManager;

        if (restartPreview) {
            // 启动相机预览
            cameraManager.startPreview();
        }

        if (decodeOnly) {
            restartPreviewAndDecode();
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Message ids: 5 restarts decoding, 2 carries a decoded Result, and 1 reports a failed
            // frame. Id 4 is sent only to the decode thread, to quit.
            case 5:
                // 当有取消或重新识别的动作时，开始扫码等
                restartPreviewAndDecode();
                break;
            case 2:
                state = State.SUCCESS;
                // **********************
                // 对扫码的成功的结果进行处理
                // **********************
                Result result = (Result) message.obj;
                activity.handleDecode(result);

                break;
            case 1:
                // We're decoding as fast as possible, so when one decode fails,
                // start another.
                state = State.PREVIEW;
                // 如果扫码未成功，再次请求进行解码
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
                break;
            default:
                break;
        }
    }

    /**
     * 退出sync
     */
    public void quitSynchronously() {
        // The decode thread is told whether a frame request was still pending when it is asked to
        // quit.
        boolean isPreview = state == State.PREVIEW;
        state = State.DONE;
        cameraManager.stopPreview();
        // 4: 通知解码线程退出
        Message quit = Message.obtain(decodeThread.getHandler(), 4);
        quit.obj = isPreview;
        quit.sendToTarget();
        try {
            // Wait at most half a second; should be enough time, and onPause()
            // will timeout quickly
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(2);
        removeMessages(1);
    }

    /**
     * 重新启动预览和解码
     */
    protected void restartPreviewAndDecode() {
        // Repeated calls while already in PREVIEW do nothing, so only one frame request is
        // outstanding at a time.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            Message quit = Message.obtain(decodeThread.getHandler(), 5);
            quit.sendToTarget();
            // 如果当前状态为成功，则重新请求进行解码
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
            activity.drawViewfinder();
        }
    }

}
