package com.meituan.android.yoda.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.android.yoda.retrofit.Error;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

/**
 * Transparent page that the yoda://.../v2/verify scheme opens. It asks the verification server
 * for the page data of the request code and reports the outcome by the
 * "com.meituan.android.yoda.result" broadcast (errorCode 1 passed, 0 cancelled, -1 error with
 * e_code/e_msg, -2 internal error). A verification passes only on the server's word.
 */
public class YodaRouterTransparentActivity extends Activity {
    public static final String ACTION_RESULT = "com.meituan.android.yoda.result";

    /** The listeners wait for one result; they are held here until the result is delivered. */
    private static final List<YodaResponseListener> sListeners = new ArrayList<>();

    private String requestCode;

    public static synchronized void addListener(YodaResponseListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static synchronized List<WeakReference<YodaResponseListener>> getListeners() {
        List<WeakReference<YodaResponseListener>> refs = new ArrayList<>();
        for (YodaResponseListener listener : sListeners) {
            refs.add(new WeakReference<>(listener));
        }
        return refs;
    }

    public static synchronized void clearListeners() {
        sListeners.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent() != null ? getIntent().getData() : null;
        requestCode = uri != null ? uri.getQueryParameter("requestCode") : null;
        Logger.log("YodaRouter", "onCreate, requestCode = " + requestCode, true);
        if (TextUtils.isEmpty(requestCode)) {
            sendResult(new Intent(ACTION_RESULT).putExtra("errorCode", -1)
                    .putExtra("e_code", -1).putExtra("e_msg", "参数错误"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent result = requestPageData(requestCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendResult(result);
                    }
                });
            }
        }, "yoda-page-data").start();
    }

    @Override
    public void onBackPressed() {
        sendResult(new Intent(ACTION_RESULT).putExtra("errorCode", 0));
    }

    private void sendResult(Intent result) {
        if (isFinishing()) {
            return;
        }
        result.setPackage(getPackageName());
        sendBroadcast(result);
        finish();
    }

    /**
     * Fetches the page data of requestCode. A failed connection is a network error (1107); an
     * error that the server answers with is handed on; page data of a kind that this build has no
     * page for is an internal error.
     */
    static Intent requestPageData(String requestCode) {
        Intent result = new Intent(ACTION_RESULT);
        HttpURLConnection connection = null;
        try {
            YodaPlugins plugins = YodaPlugins.getInstance();
            connection = (HttpURLConnection) new URL(plugins.getBaseUrl() + "mtgsig/v2/ext_api/page_data").openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String body = "requestCode=" + URLEncoder.encode(requestCode, "UTF-8") + "&source=3"
                    + "&fingerprint=" + URLEncoder.encode(plugins.getFingerPrint(), "UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return result.putExtra("errorCode", -1).putExtra("e_code", Error.NETWORK_ERROR_CODE)
                        .putExtra("e_msg", "网络异常，请检查后重试");
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(buffer.toString("UTF-8"));
            JSONObject error = json.optJSONObject("error");
            if (error != null) {
                return result.putExtra("errorCode", -1).putExtra("e_code", error.optInt("code", -1))
                        .putExtra("e_msg", error.optString("message"));
            }
            return result.putExtra("errorCode", -2);
        } catch (Exception e) {
            Logger.log("YodaRouter", "page data failed: " + e.getMessage(), true);
            return result.putExtra("errorCode", -1).putExtra("e_code", Error.NETWORK_ERROR_CODE)
                    .putExtra("e_msg", "网络异常，请检查后重试");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
