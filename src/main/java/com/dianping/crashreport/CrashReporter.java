/*
 * Uploads one crash report on its own thread and signals success through ReportInterface. report
 * returns at once: it skips null or empty content. Otherwise it gzips the content and posts it to
 * CRASH_URL with a shared OkHttpClient. On a successful response it calls deleteReport, unless the
 * type is 3 or no callback was given.
 */
package com.dianping.crashreport;

import android.text.TextUtils;

import com.dianping.codelog.Utils.LogLog;
import com.dianping.util.StringUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CrashReporter {

    private final static String CRASH_URL = "https://crash-report.example/broker-service/crashlog";
    public final static String TAG = CrashReporter.class.getSimpleName();
    private static OkHttpClient client = new OkHttpClient();

    public CrashReporter() {
    }

    public static void report(final int crashType, final String crashCtnt, final ReportInterface reportInterface) {
        if (!TextUtils.isEmpty(crashCtnt)) {
            LogLog.i(TAG, crashCtnt);
            new Thread("send crash report") {
                @Override
                public void run() {
                    try {

                        MediaType type = MediaType.parse("multipart/form-data");

                        RequestBody requestBody = RequestBody.create(type,StringUtils.gzipString(crashCtnt, null));

                        Request request = new Request.Builder().url(CRASH_URL).header("Accept-Encoding", "gzip").post(requestBody).build();

                        Response response = client.newCall(request).execute();
                        response.body().close();
                        // A failed response or an exception is only logged, so the caller's file
                        // is kept and a later call can send it again.
                        if (response.isSuccessful()) {
                            LogLog.i(TAG, "Crash report send success");
                            if(crashType != 3 && null != reportInterface) {
                                reportInterface.deleteReport();
                            }

                        } else {
                            //处理错误信息
                            LogLog.e(TAG, "Failed to send crash report");
                        }
                    } catch (Exception e) {
                        LogLog.e(TAG, "Failed to send crash report " + e);
                    }

                }
            }.start();
        }

    }

    /**
     * Runs on the upload thread, and only after a successful send.
     */
    public interface ReportInterface {
        void deleteReport();
    }

}
