/*
 * Drives the scanner screen's capture loop in one of two modes. In QR mode, preview frames go to a
 * DecodeThread and each failed decode asks for the next frame. In AR mode, frames go to an
 * ArCaptureHandler. A State value gates the loop: restartPreviewAndDecode only asks for a frame
 * from SUCCESS, and DONE, set by quitSynchronously, makes late AR results be dropped. The
 * constructor starts the camera preview before the first restart, and switchScanMode resets the
 * state so the newly chosen mode can start.
 */
package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.client.android.ar.ArCaptureHandler;
import com.google.zxing.client.android.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

public final class ArSupportCaptureActivityHandler extends Handler {


    private static final String TAG = "ArSupportCaptureActivityHandler";


    /**
     * 扫码界面
     */
    private final ArSupportCaptureActivity activity;

    /**
     * 解码线程
     */
    private final DecodeThread decodeThread;


    private final CameraManager cameraManager;

    private ArCaptureHandler arCaptureHandler;


    /**
     * PREVIEW while a frame request is outstanding, SUCCESS after a result or a reset so a new
     * frame may be requested, DONE once quitSynchronously has run.
     */
    private State state;



    /**
     * Chooses where frames go: true sends them to arCaptureHandler, false to decodeThread; decode
     * failures only re-request frames when this is false.
     */
    private boolean isAr;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    ArSupportCaptureActivityHandler(ArSupportCaptureActivity activity,
                                    Collection<BarcodeFormat> decodeFormats,
                                    Map<DecodeHintType, ?> baseHints,
                                    String characterSet,
                                    CameraManager cameraManager) {
        this(activity, decodeFormats, baseHints, characterSet, cameraManager, false);
    }

    ArSupportCaptureActivityHandler(ArSupportCaptureActivity activity,
                                    Collection<BarcodeFormat> decodeFormats,
                                    Map<DecodeHintType, ?> baseHints,
                                    String characterSet,
                                    CameraManager cameraManager,
                                    boolean isAr) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, baseHints, characterSet);
        decodeThread.start();
        // Starting at SUCCESS lets the restartPreview call below pass the guard in
        // restartPreviewAndDecode and issue the first frame request.
        state = State.SUCCESS;
        this.cameraManager = cameraManager;
        this.isAr = isAr;

        // Start ourselves capturing previews and decoding.
        cameraManager.startPreview();
        restartPreview();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // In QR mode each failed decode at once asks for another frame, which keeps the decode
            // loop running; in AR mode the failure is ignored.
            case R.id.decode_failed:
                if (!isAr){
                    state = State.PREVIEW;
                    cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
                }
                break;
            case R.id.decode_succeeded:
                state = State.SUCCESS;
                activity.handleDecode((String)message.obj);
                break;
            case R.id.return_ar_capture_result:
                // After quitSynchronously has run, no AR result reaches the activity.
                if (state == State.DONE) {
                    break;
                }
                // decode AR point succeed
                state = State.SUCCESS;
                if(activity instanceof ArSupportCaptureActivity){
                    activity.handleAr((byte[]) message.obj, message.arg1,message.arg2);
                }
                // stop the AR preview.
                stopArPreview();
                break;
            case R.id.request_next_preview_ar:
                restartArCapture();
                break;
            case R.id.restart_camera_preview:
                restartPreview();
                break;
            default:
                break;
        }

    }

    public void switchScanMode(boolean isAr){

        this.isAr = isAr;
        // reset state before restarting the preview
        state = State.SUCCESS;
        restartPreview();
    }

    public void quitSynchronously() {
        // Set first so that AR results still waiting in the queue are dropped by handleMessage.
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        // Waits at most 500 ms for the decode thread to exit; an interrupt only ends the wait.
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        if(arCaptureHandler != null)
        {
            Message arQuit = Message.obtain(arCaptureHandler, R.id.quit);
            arQuit.sendToTarget();
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.return_ar_capture_result);
    }

    private void restartPreview(){
        if(!isAr){
            restartPreviewAndDecode();
            // Switching to QR mode also stops any AR preview that was running.
            stopArPreview();
        }else{
            restartArPreview();
        }
    }

    private void restartPreviewAndDecode() {
        // The check keeps a single frame request outstanding: a second call while in PREVIEW does
        // nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            activity.drawViewfinder();
        }
    }

    private void restartArPreview(){
        // Creates the AR handler on first use and reuses it after that.
        if(arCaptureHandler == null)
            arCaptureHandler = new ArCaptureHandler(activity);

        arCaptureHandler.startArPreview();
        if(activity instanceof ArSupportCaptureActivity){
            activity.drawArView();
        }
    }

    private void stopArPreview(){
        if(arCaptureHandler != null){
            arCaptureHandler.stopArPreview();
        }
    }

    private void stopQrPreivew(){
    }

    private void restartArCapture(){
        if(arCaptureHandler == null)
            arCaptureHandler = new ArCaptureHandler(activity);

        state = State.PREVIEW;
        // The frame is delivered to arCaptureHandler with request_next_preview_ar rather than to
        // the decode thread.
        cameraManager.requestPreviewFrame(arCaptureHandler, R.id.request_next_preview_ar);
    }

}
