/*
 * Starts microphone recording for a JS bridge call. It checks the record-audio permission and
 * fails the call with code 543 if it is missing. Otherwise it asks the recorder from
 * AudioRecorder3.getInstance() to write to a new .aac file in the Titans temp dir, passing itself
 * as the callback. The recorder's onStart answers the JS call with success and onFail forwards the
 * recorder's code and message. Pausing or destroying the handler stops the recorder.
 */
package com.dianping.base.web.js.record;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.PermissionChecker;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.android.knb.util.EnvUtil;

import java.io.File;

import unnamed.AudioRecorder3;

public class StartRecordJsHandler extends BaseJsHandler implements AudioRecorder3.RecordCallback {

    static {
        a.c(-1987485574842679567L);
    }

    public static final int ERROR_CODE_NO_PERMISSION = 543;

    @Override
    public void exec() {
        if (PermissionChecker.checkSelfPermission(jsHost().getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            jsCallbackError(ERROR_CODE_NO_PERMISSION, "no microphone permission");
        } else {
            // The name is the current epoch millis plus ".aac", so a call at 1234 ms gives
            // "1234.aac".
            final String fileName = System.currentTimeMillis() + ".aac";
            final File audioFile = new File(EnvUtil.self().getTitansTempDir(), fileName);
            AudioRecorder3.getInstance().startRecord(this, audioFile);
        }
    }

    @Override
    public void onDestroy() {
        AudioRecorder3.logMessage("onDestroy", null);
        // Destroy goes through onPause, so the recording is stopped on either path.
        onPause();
    }

    @Override
    public void onPause() {
        // The null callback means this stop sends no completion result back through this handler.
        AudioRecorder3.getInstance().stopRecord(null);
        AudioRecorder3.logMessage("onPause", null);
    }

    @Override
    public String getSignature() {
        return "g2F10vX0ZF1EbZeFkCnsd7xVVVHMhOHvRzMPypa+tgtVaRrBe14dlVA7gFH1qFpPNNxXmZl/DMleRu8liKsKFA==";
    }

    @Override
    public void onStart() {
        jsCallback();
    }

    @Override
    public void onCompleted(File audioFile, long duration) {
    }

    @Override
    public void onFail(String errorMessage, int errorCode) {
        jsCallbackError(errorCode, errorMessage);
    }
}
