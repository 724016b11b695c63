package com.meituan.android.edfu.cardscanner.maskview;

import android.view.View;

import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;

/**
 * The layer drawn over the camera preview while a card is scanned: it gives its view to the
 * scanner page and is told each recognition result.
 */
public interface MaskView {

    void onRecognized(RecognizeResult recognizeResult);

    View getView();
}
