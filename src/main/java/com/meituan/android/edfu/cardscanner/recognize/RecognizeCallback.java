package com.meituan.android.edfu.cardscanner.recognize;

/**
 * Hears the result of recognising a card in an image.
 */
public interface RecognizeCallback {
    void onRecognize(RecognizeResult result);
}
