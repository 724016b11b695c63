/*
 * Stops the current recording for a JS bridge call and returns its result to the page. It hands an
 * anonymous callback to stopRecord. On completion that callback checks the file, turns its file
 * Uri into a local id with LocalIdUtils, and replies with a JSON object holding "fileName" (that
 * id) and "duration". On failure it forwards the recorder's code and message, and onStart does
 * nothing.
 */
package com.dianping.base.web.js.record;

import android.net.Uri;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.utils.LocalIdUtils;
import com.meituan.android.paladin.a;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AudioRecorder3;

public class StopRecordJsHandler extends BaseJsHandler {

    static {
        a.c(-7065713304687108065L);
    }

    @Override
    public void exec() {
        AudioRecorder3.logMessage("StopRecordJsHandler", null);

        AudioRecorder3.getInstance().stopRecord(new AudioRecorder3.RecordCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted(File audioFile, long duration) {
                // A null reference, a missing path and a directory all end in the same "audio file
                // is null" error.
                if ((audioFile == null) || !audioFile.exists() || !audioFile.isFile()) {
                    jsCallbackErrorMsg("audio file is null");
                    return;
                }

                JSONObject jsonObject = new JSONObject();

                try {
                    LocalIdUtils.Builder builder = new LocalIdUtils.Builder(Uri.fromFile(audioFile));
                    String localId = builder.build();
                    jsonObject.put("fileName", localId);
                    // The duration is passed on as the recorder reported it, with no unit
                    // conversion here.
                    jsonObject.put("duration", duration);
                } catch (JSONException e) {
                    final String error = e.getMessage();
                    NovaCodeLog.a(StopRecordJsHandler.class, "onCompleted build json Exception" + error);
                }

                jsCallback(jsonObject);
            }

            @Override
            public void onFail(String errorMessage, int errorCode) {
                jsCallbackError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public String getSignature() {
        return "Q246nwKF4MFhFa7/jccW4sIpRp4QuoUWlH9ETWOpzB4RQT/qWuRhKX9FMJgSqqaQMb3g1YLIF9Uo435hq52i9A==";
    }
}
