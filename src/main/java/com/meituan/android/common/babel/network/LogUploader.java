package com.meituan.android.common.babel.network;

import android.text.TextUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts BabelReporter's JSON reports. The report server is set by the system property
 * "babel.report.url"; without it nothing is sent and upload answers false, so the logs stay
 * cached.
 */
public class LogUploader {

    public static final String URL_PROPERTY = "babel.report.url";

    /** True when the server took the report (a 2xx answer). */
    public boolean upload(String json) {
        String address = System.getProperty(URL_PROPERTY);
        if (TextUtils.isEmpty(address) || json == null) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
