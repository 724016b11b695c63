/*
 * Runs recognition on an album bitmap through a FrameDetector built from the given code, records
 * how long the scan took, and ends the page. A detect result is first reported as a timing metric
 * and then passed to the caller's listener. onRecognized pushes the result to the CardScanner
 * singleton and finishes the activity, while close reports error 1007 and finishes it instead.
 * startTime is set once at construction and is the baseline for every timing report.
 */
package com.meituan.android.edfu.cardscanner.album;

import android.app.Activity;
import android.graphics.Bitmap;

import com.meituan.android.edfu.cardscanner.CardScanner;
import com.meituan.android.edfu.cardscanner.constants.ResultMessages;
import com.meituan.android.edfu.cardscanner.detector.Detector;
import com.meituan.android.edfu.cardscanner.detector.FrameDetector;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeCallback;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.android.edfu.cardscanner.tools.MonitorReporter;
import com.meituan.android.edfu.cardscanner.utils.LogUtils2;

import java.util.HashMap;

public class AlbumPresenterImp implements AlbumPresenter {

    public Detector detector;
    public long startTime;
    public Activity activity;

    public AlbumPresenterImp(Activity activity, int code, long startTime) {
        this.activity = activity;
        detector = new FrameDetector(code);
        this.startTime = startTime;
    }

    @Override
    public void recognize(Bitmap bitmap, RecognizeCallback listener) {
        // The metric is reported before the result is forwarded, so it is recorded even when
        // listener is null.
        detector.detect(bitmap, result -> {
            reportResult(result.code);
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }

    public void close() {
        LogUtils2.logPrefixed("AlbumPresenterImp", "close page");
        CardScanner.getInstance().notifyError(1007, ResultMessages.getMessage(1007));
        // runOnUiThread lets close be called from any thread; the activity finishes on the UI
        // thread after the error has been sent.
        activity.runOnUiThread(CloseTask.create(activity));
    }

    @Override
    public void onRecognized(RecognizeResult result) {
        CardScanner.getInstance().notifyResult(result);
        // The result is handed to CardScanner before the finish is queued on the UI thread.
        activity.runOnUiThread(FinishTask.create(activity));
    }

    public void stopDetect() {
        detector.stop();
    }

    // Reports the total scan time, tagged with success and the detect capability.
    private void reportResult(int errorCode) {
        HashMap<String, String> tags = new HashMap<>();
        // A code of 0 gives SUCCEED "1"; any other code, for example 3, gives "0".
        tags.put("SUCCEED", String.valueOf(errorCode == 0 ? 1 : 0));
        tags.put("DETECT_CAPABILITY", String.valueOf(CardScanner.getInstance().getRecognizeConfig().getDetectCapability()));
        // This is the time elapsed since construction in milliseconds: a startTime of 1000 with a
        // current time of 3500 reports 2500.
        MonitorReporter.getInstance().reportValueWithTags("cardscanner_total_time", System.currentTimeMillis() - startTime, tags);
    }
}
