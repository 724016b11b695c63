package unnamed;

import android.content.Intent;
import android.view.View;

import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;

/**
 * A mask page laid over the card scanner's camera preview: it gives the page its view, hears of
 * recognition results and key presses, and may take the result of an activity it started.
 */
public interface DealDetailView extends KeyDownListener {

    View getView();

    void onRecognizeResult(RecognizeResult result);

    /**
     * Return true when the page consumed the result; pages that start no activity leave it.
     */
    default boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
