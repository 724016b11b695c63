package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames: it runs a looper with a DecodeHandler, which takes the
 * frames (what 0), quit (4) and restart (5) messages.
 */
public final class DecodeThread extends Thread {

    private final CaptureActivityProvider activity;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(CaptureActivityProvider activity) {
        super("DecodeThread");
        this.activity = activity;
    }

    /**
     * The formats, hints and character set are those of ZXing's own reader; the frames are decoded
     * by DecodeHandler's readers, which look for every format.
     */
    public DecodeThread(CaptureActivityProvider activity, Collection<BarcodeFormat> decodeFormats,
                        Map<DecodeHintType, ?> baseHints, String characterSet) {
        this(activity);
    }

    /** Waits until the thread has made its handler. */
    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
