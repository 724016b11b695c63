package com.dianping.codelog.Utils;

import android.content.Context;

import com.dianping.codelog.NovaCodeLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

/**
 * Shapes log lines and sends them to the log collector: a batch of stored lines, or one error line
 * at once. The body is the lines as a JSON array (gzip-compressed when the config says so) with
 * the app's identity; a 2xx answer counts as delivered.
 */
public final class UploadUtils {

    private static final ExecutorService IMMEDIATE = Executors.newSingleThreadExecutor();

    private UploadUtils() {
    }

    /** The message cut to the longest single line the collector takes; null becomes "". */
    public static String filterLog(String msg) {
        if (msg == null) {
            return "";
        }
        return msg.length() > LogConfig.MAX_LENGTH_SINGLE_LOG ? msg.substring(0, LogConfig.MAX_LENGTH_SINGLE_LOG) : msg;
    }

    public static JSONObject formatMessage(String level, long time, String category, String msg) {
        String cat = category == null ? "" : category;
        if (cat.length() > LogConfig.MAX_LENGTH_TAG) {
            cat = cat.substring(cat.length() - LogConfig.MAX_LENGTH_TAG);
        }
        return Json.build(level, time, cat, msg);
    }

    /** Sends one line now, on a background thread, when uploads are on. */
    public static void postLogImmediately(boolean isError, final JSONObject json, final UploadListener listener) {
        if (!ConfigChecker.isEnableUpload() || json == null) {
            return;
        }
        IMMEDIATE.execute(new Runnable() {
            @Override
            public void run() {
                postLog(new JSONArray().put(json).toString(), listener);
            }
        });
    }

    /** Sends a batch (a JSON array's text) and tells the listener how it went. Blocks. */
    public static void postLog(String logs, UploadListener listener) {
        boolean ok = false;
        if (ConfigChecker.isEnableUpload() && logs != null && !"[]".equals(logs)) {
            ok = post(ConfigChecker.getUploadUrl(ConfigChecker.isEnableOnline()), body(logs));
        }
        if (listener != null) {
            if (ok) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }
    }

    private static byte[] body(String logs) {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", NovaCodeLog.getAppId());
            body.put("unionId", NovaCodeLog.getUnionId());
            Context context = NovaCodeLog.getContext();
            if (context != null) {
                body.put("appVersion", AppUtils.getVersionName(context));
                body.put("network", NetworkHelper.getNetworkType(context));
            }
            JSONObject extra = NovaCodeLog.getExtraInfo();
            if (extra != null) {
                body.put("extra", extra);
            }
            body.put("logs", new JSONArray(logs));
        } catch (JSONException e) {
            LogLog.e("UploadUtils", "bad log batch: " + e.getMessage());
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static boolean post(String url, byte[] body) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            byte[] payload = body;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (LogConfig.isGzipHttpBody) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(body);
                }
                payload = zipped.toByteArray();
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload);
            }
            int code = connection.getResponseCode();
            return code / 100 == 2;
        } catch (IOException | RuntimeException e) {
            LogLog.e("UploadUtils", "upload failed: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
