/*
 * Drives the scan loop on this handler's looper: it owns a DecodeThread, asks the CameraManager
 * for preview frames aimed at that thread's handler, and reacts to the message codes that come
 * back. The state field gates the loop. restartPreviewAndDecode only requests a frame from
 * SUCCESS, message 1 requests another frame in PREVIEW, message 2 returns to SUCCESS and hands the
 * Result to OnScanCallback, and quitSynchronously moves to DONE and stops the camera and thread.
 */
package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.client.android.camera.CameraManager;
import com.meituan.doraemon.api.log.MCLog;

/**
 * 扫码 Handler，手动控制启动、关闭扫描等步骤
 */
public class MCCaptureHandler extends Handler {

    private static final String TAG = MCCaptureHandler.class.getSimpleName();

    protected OnScanCallback onScanCallback;
    protected CameraManager cameraManager;
    protected DecodeThread decodeThread;
    protected State state;

    public MCCaptureHandler(OnScanCallback onScanCallback, CameraManager cameraManager, boolean
            startDecode) {
        this(onScanCallback, cameraManager, startDecode, true);
    }

    public MCCaptureHandler(OnScanCallback onScanCallback, CameraManager cameraManager, boolean
            startDecode, boolean startPreview) {
        this.onScanCallback = onScanCallback;
        decodeThread = new DecodeThread(onScanCallback);
        decodeThread.start();
        // Starting in SUCCESS is what lets the restartPreviewAndDecode call below go ahead.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        this.cameraManager = cameraManager;

        // Open camera preview if requested
        if (startPreview) {
            cameraManager.startPreview();
        }

        if (startDecode) {
            restartPreviewAndDecode();
        }

    }


    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 5:
                restartPreviewAndDecode();
                break;
            case 2:
                state = State.SUCCESS;

                //回调result
                Result result = (Result) message.obj;
                onScanCallback.onScanResult(result);
                break;
            case 1:
                // 继续请求下一帧预览数据
                state = State.PREVIEW;
                // Unlike restartPreviewAndDecode, this path does not call drawViewfinder, so the
                // overlay is not redrawn for each frame.
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        try {
            cameraManager.stopPreview();
        } catch (RuntimeException e) {
            MCLog.codeLog(TAG, e);
        }
        // Message 4 goes to the decode thread, which then gets up to 500 ms to finish; if it is
        // still running, this method returns anyway.
        Message quit = Message.obtain(decodeThread.getHandler(), 4);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(2);
        removeMessages(1);
    }

    protected void restartPreviewAndDecode() {
        // Calls in PREVIEW or DONE are ignored, so a restart after quitSynchronously does nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
            onScanCallback.drawViewfinder();
        }
    }


    protected enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }


}
