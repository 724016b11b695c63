package com.meituan.android.yoda.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ResourceUtils;
import com.sankuai.meituan.merchant.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Logger;

/**
 * Requests of the verification pages to the verification server: form posts to
 * mtgsig/v2/ext_api/{action}/{job}, answered with a {@link YodaResult}. Callbacks run on the main
 * thread. A request that fails on the way is a network error (see {@link Error#NETWORK_ERROR_CODE}).
 */
public final class NetworkClient {
    private static final String TAG = "NetworkClient";
    private static final NetworkClient INSTANCE = new NetworkClient();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NetworkClient() {
    }

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    /** Loads the data of the page of verification type for requestCode. */
    public void loadInfo(String tag, int type, String action, String requestCode, Map<String, String> params,
            String extra, YodaResultCallback<YodaResult> callback) {
        Map<String, String> fields = new HashMap<>();
        if (params != null) {
            fields.putAll(params);
        }
        fields.put("id", String.valueOf(type));
        if (!TextUtils.isEmpty(extra)) {
            fields.put("extra", extra);
        }
        post(tag, action, "info", requestCode, fields, callback);
    }

    /** Sends fields to action/job for requestCode. */
    public void post(final String tag, final String action, final String job, final String requestCode,
            Map<String, String> params, final YodaResultCallback<YodaResult> callback) {
        final Map<String, String> fields = new HashMap<>();
        if (params != null) {
            fields.putAll(params);
        }
        fields.put("requestCode", requestCode == null ? "" : requestCode);
        fields.put("fingerprint", YodaPlugins.getInstance().getFingerPrint());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                YodaResult result;
                Error error = null;
                try {
                    result = request(action, job, fields);
                } catch (Exception e) {
                    Logger.log(TAG, tag + " " + job + " failed: " + e.getMessage(), true);
                    result = null;
                    error = new Error("网络异常，请检查后重试", Error.MODEL_NETWORK, Error.NETWORK_ERROR_CODE);
                }
                deliver(requestCode, result, error, callback);
            }
        });
    }

    /** A captcha to show: its image and the prompt above it. */
    public static class CaptchaResponse {
        public Bitmap bitmap;
        public String title;
    }

    /** Loads the captcha image of action for requestCode; callback hears it on the main thread. */
    public void loadCaptcha(final String requestCode, final String action,
            final YodaResultCallback<CaptchaResponse> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CaptchaResponse response = null;
                try {
                    Bitmap bitmap = requestCaptcha(requestCode, action);
                    if (bitmap != null) {
                        response = new CaptchaResponse();
                        response.bitmap = bitmap;
                        response.title = ResourceUtils.getString(R.string.yoda_captcha_is_null);
                    }
                } catch (Exception e) {
                    Logger.log(TAG, "captcha failed: " + e.getMessage(), true);
                }
                final CaptchaResponse loaded = response;
                if (callback == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            callback.onSuccess(requestCode, loaded);
                        } else {
                            Error error = new Error("网络异常，请检查后重试", Error.MODEL_NETWORK, Error.NETWORK_ERROR_CODE);
                            error.requestCode = requestCode;
                            callback.onError(requestCode, error);
                        }
                    }
                });
            }
        });
    }

    static Bitmap requestCaptcha(String requestCode, String action) throws Exception {
        String url = YodaPlugins.getInstance().getBaseUrl() + "mtgsig/v2/captcha?request_code="
                + URLEncoder.encode(requestCode == null ? "" : requestCode, "UTF-8")
                + "&action=" + URLEncoder.encode(action == null ? "" : action, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void deliver(final String requestCode, final YodaResult result, final Error failure,
            final YodaResultCallback<YodaResult> callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    failure.requestCode = requestCode;
                    callback.onError(requestCode, failure);
                } else if (result.status == 1) {
                    callback.onSuccess(requestCode, result);
                } else {
                    Error error = result.error != null ? result.error : new Error(-2, "内部错误");
                    error.requestCode = requestCode;
                    callback.onError(requestCode, error);
                }
            }
        });
    }

    static YodaResult request(String action, String job, Map<String, String> fields) throws Exception {
        String path = "mtgsig/v2/ext_api/" + URLEncoder.encode(action == null ? "" : action, "UTF-8")
                + (TextUtils.isEmpty(job) ? "" : "/" + job);
        HttpURLConnection connection = (HttpURLConnection) new URL(YodaPlugins.getInstance().getBaseUrl() + path).openConnection();
        try {
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return parse(new JSONObject(buffer.toString("UTF-8")));
        } finally {
            connection.disconnect();
        }
    }

    /** Reads {"status":1,"data":{...}} or {"status":0,"error":{"code":..,"message":..}}. */
    public static YodaResult parse(JSONObject json) {
        YodaResult result = new YodaResult();
        result.status = json.optInt("status", 0);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            result.data = toMap(data);
        }
        JSONObject error = json.optJSONObject("error");
        if (error != null) {
            Error e = new Error(error.optInt("code", -1), error.optString("message"));
            e.requestCode = error.optString("requestCode", null);
            JSONArray icons = error.optJSONArray("icons");
            if (icons != null) {
                e.icons = new ArrayList<>();
                for (int i = 0; i < icons.length(); i++) {
                    e.icons.add(icons.optString(i));
                }
            }
            result.error = e;
        }
        return result;
    }

    /** JSON as maps, lists, strings, booleans and Doubles (numbers as the pages read them). */
    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
