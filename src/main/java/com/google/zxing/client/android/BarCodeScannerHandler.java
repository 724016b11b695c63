package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

/**
 * The scanner fragment's side of decoding: it starts the decode thread and the camera preview,
 * asks for preview frames, hands a decoded result to the fragment and, when told (message 5),
 * arms decoding again.
 */
public final class BarCodeScannerHandler extends Handler {

    /** The message that arms decoding again, as the fragment sends it after a result. */
    private static final int RESTART_PREVIEW = 5;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final BarCodeScannerHost fragment;
    private final BarCodeDecodeThread decodeThread;
    private final CameraManager cameraManager;
    private State state;

    public BarCodeScannerHandler(BarCodeScannerHost fragment,
                                 Collection<BarcodeFormat> decodeFormats,
                                 Map<DecodeHintType, ?> baseHints,
                                 String characterSet,
                                 CameraManager cameraManager) {
        this.fragment = fragment;
        this.decodeThread = new BarCodeDecodeThread(fragment, decodeFormats, baseHints, characterSet);
        this.decodeThread.start();
        this.state = State.SUCCESS;
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == RESTART_PREVIEW) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            fragment.handleDecodeResult((Result) message.obj);
        } else if (message.what == R.id.decode_failed) {
            // Nothing found in that frame: decode the next one.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /** Stops the preview and the decode thread; waits up to half a second for the thread. */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            fragment.drawViewfinder();
        }
    }
}
