/*
 * Runs on the creating thread's looper and drives a preview-and-decode loop with a DecodeThread.
 * It asks the CameraManager for preview frames addressed to the decode thread's handler and reacts
 * to the numbered messages that come back. The State field gates restarts. quitSynchronously stops
 * the camera and the decode thread and drops pending messages.
 */
package com.google.zxing.client.android.camerascanner;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.google.zxing.client.android.CaptureActivityProvider;
import com.google.zxing.client.android.DecodeThread;
import com.google.zxing.client.android.Result;
import com.google.zxing.client.android.camera.CameraManager;

public class CameraScannerHandler extends Handler {

    private static final String TAG = "CameraCaptureHandler";

    protected enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private ICameraScannerListener iCameraScannerListener;

    protected State state;

    protected DecodeThread decodeThread;
    protected CaptureActivityProvider activity;

    protected CameraManager cameraManager;

    public CameraScannerHandler(CaptureActivityProvider activity, @NonNull ICameraScannerListener iCameraScannerListener, boolean restartPreviewAndDecode) {
        this(activity, iCameraScannerListener, restartPreviewAndDecode, true);
    }

    public CameraScannerHandler(CaptureActivityProvider activity,
                                @NonNull ICameraScannerListener iCameraScannerListener,
                                boolean scann, boolean startPreview) {

        this.iCameraScannerListener = iCameraScannerListener;
        this.activity = activity;

        this.decodeThread = new DecodeThread(activity);
        decodeThread.start();
        // Starting in SUCCESS lets the first restartPreviewAndDecode pass its guard.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        cameraManager = iCameraScannerListener.getCameraManager();
        if (startPreview) {
            cameraManager.startPreview();
        }
        if (scann) {
            restartPreviewAndDecode();
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 5:
                restartPreviewAndDecode();
                break;
            // Sets SUCCESS before notifying, so a restartPreviewAndDecode made by the listener
            // will run.
            case 2:
                state = State.SUCCESS;
                if (null != iCameraScannerListener) {
                    iCameraScannerListener.onDecodeSuccess((Result) message.obj);
                }
                break;
            // Asks for the next frame, again addressed to the decode thread.
            case 1:
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
                break;
        }
    }

    /**
     * Marks DONE so later restarts do nothing, and tells the decode thread whether a preview was
     * running. It then waits up to 500 ms for that thread to end, ignoring an interrupt.
     * Afterwards it removes pending messages 2 and 1, so no result or frame request is handled
     * after quitting.
     */
    public void quitSynchronously() {
        boolean isPreview = state == State.PREVIEW;
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), 4);
        quit.obj = isPreview;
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

    /**
     * Resume frame capture if it had been paused and a result has already been returned.
     */
    public void restartPreviewAndDecode() {
        // Acts only at start or after a result; in PREVIEW or DONE the call does nothing, so
        // repeated calls do not queue extra frame requests.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            Message.obtain(decodeThread.getHandler(), 5).sendToTarget();
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
            if (null != iCameraScannerListener) {
                iCameraScannerListener.onRestart();
            }
        }
    }

}
