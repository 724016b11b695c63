/*
 * Contract for recognizing an album image: pass a bitmap with a callback, then deliver the
 * finished result.
 */
package com.meituan.android.edfu.cardscanner.album;

import android.graphics.Bitmap;

import com.meituan.android.edfu.cardscanner.recognize.RecognizeCallback;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;

public interface AlbumPresenter {
    void recognize(Bitmap bitmap, RecognizeCallback listener);

    void onRecognized(RecognizeResult result);
}
