package com.meituan.poi.video.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

/**
 * Checks, while a step is shot, that the picture shows what the step asks for (its step code,
 * e.g. a sign's text). The check is the maker's recognition service, which is not here: a
 * started recognition reports that it is recognizing, no recognizer answers, and when the
 * step's timeout (or, without one, its step length) has passed it reports failure. Nothing
 * is reported after stopRecognition() or release().
 */
public class RecognitionManager {

    public interface RecognitionListener {
        void onSuccess(String text);

        void onFailed(String msg);

        void onRecognizing(String text);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextureView textureView;
    private RecognitionListener listener;
    private Runnable pendingTimeout;
    private boolean released;

    public RecognitionManager(Context context) {
    }

    /** The preview whose frames the recognition would read. */
    public void bindTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    public void setRecognitionListener(RecognitionListener listener) {
        this.listener = listener;
    }

    /**
     * Starts recognizing code in the bound preview; stepLength and timeout are in ms, resize is
     * the scale of the frames sent. A running recognition is replaced.
     */
    public void startRecognition(final String code, long stepLength, long timeout, float resize) {
        stopRecognition();
        if (released || listener == null) {
            return;
        }
        listener.onRecognizing(code);
        long wait = timeout > 0 ? timeout : Math.max(stepLength, 0);
        pendingTimeout = new Runnable() {
            @Override
            public void run() {
                pendingTimeout = null;
                if (listener != null) {
                    listener.onFailed(textureView == null ? "no preview" : "recognition service unavailable");
                }
            }
        };
        handler.postDelayed(pendingTimeout, wait);
    }

    public void stopRecognition() {
        if (pendingTimeout != null) {
            handler.removeCallbacks(pendingTimeout);
            pendingTimeout = null;
        }
    }

    public void release() {
        stopRecognition();
        released = true;
        listener = null;
        textureView = null;
    }
}
