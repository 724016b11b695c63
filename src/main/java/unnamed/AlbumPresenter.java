package unnamed;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.edfu.cardscanner.recognize.RecognizeCallback;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;

import java.util.HashMap;

/**
 * Recognizes a picture picked from the album for the card scanner, reports the timing, and closes
 * the page with the result; cancel() closes it with error 1007.
 */
public class AlbumPresenter implements CardRecognizeCallback {
    public static final String TAG = "AlbumPresenter";
    public FragmentActivity activity;
    public int mode;
    public long startTime;
    public CardRecognizer recognizer;

    public AlbumPresenter(FragmentActivity activity, int mode, long startTime) {
        this.activity = activity;
        this.mode = mode;
        this.startTime = startTime;
        recognizer = new InspectProcessor(mode);
    }

    @Override
    public void onPreview(Bitmap bitmap, final RecognizeCallback callback) {
        recognizer.recognize(bitmap, new RecognizeCallback() {
            @Override
            public void onRecognize(RecognizeResult result) {
                reportScanResult(result);
                if (callback != null) {
                    callback.onRecognize(result);
                }
            }
        });
    }

    @Override
    public void onRecognized(RecognizeResult result) {
        CardScanner.getInstance().notifyResult(result);
        finishPage();
    }

    public void cancel() {
        LogUtils4.logInfo(TAG, "cancel");
        CardScanner.getInstance().notifyError(1007, ErrorMessageTable.getErrorMessage(1007));
        finishPage();
    }

    public void release() {
        recognizer.release();
    }

    private void reportScanResult(RecognizeResult result) {
        HashMap<String, String> param = new HashMap<>();
        param.put("SUCCEED", String.valueOf(result.code == 0 ? 1 : 0));
        param.put("DETECT_CAPABILITY", String.valueOf(CardScanner.getInstance().getConfig().getMode()));
        CardScannerReporter.getInstance().reportValueWithTags("cardscanner_total_time", System.currentTimeMillis() - startTime, param);
    }

    private void finishPage() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
