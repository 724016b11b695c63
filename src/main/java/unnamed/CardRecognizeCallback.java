/*
 * Callback with two hooks, one receiving a finished RecognizeResult and one a preview Bitmap with
 * a RecognizeCallback.
 */
package unnamed;

import android.graphics.Bitmap;

import com.meituan.android.edfu.cardscanner.recognize.RecognizeCallback;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;

public interface CardRecognizeCallback {

    void onRecognized(RecognizeResult recognizeResult);

    void onPreview(Bitmap bitmap, RecognizeCallback callback);
}
