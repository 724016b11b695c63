package unnamed;

import android.content.Context;
import android.net.Network;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.network.NetworkClient;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.android.yoda.retrofit.Error;
import com.sankuai.meituan.retrofit2.ResponseBody;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The network helper NetworkRequestManager hands its queued calls to. Form posts go through
 * NetworkClient to the verification server's ext_api paths; uploads and raw fetches are sent
 * here over HttpURLConnection. Every call runs on the caller's thread (the manager's serial
 * dispatcher) and ends in exactly one callback, keyed by the request code.
 */
public class NetworkHelperFactory extends NetworkHelper4 {
    private static final String TAG = "NetworkHelperFactory";
    private static final int TIMEOUT_MS = 6000;
    private static final NetworkHelperFactory INSTANCE = new NetworkHelperFactory();

    private volatile Context context;

    private NetworkHelperFactory() {
    }

    public static NetworkHelperFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public NetworkHelper4 attachContext(Context ctx) {
        if (ctx != null) {
            this.context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        return this;
    }

    @Override
    public NetworkHelper4 init(Context ctx) {
        return attachContext(ctx);
    }

    /** Loads the page info of a request code (the page_data call). */
    @Override
    public void queryYoda(String requestCode, ResultCallback27<YodaResult> callback) {
        NetworkClient.getInstance().post(TAG, "page_data", null, requestCode, new HashMap<String, String>(),
                adapt(callback));
    }

    @Override
    public void queryResponseBody(String requestCode, String url, ResultCallback27<ResponseBody> callback) {
        if (callback == null) {
            return;
        }
        try {
            HttpURLConnection connection = open(url);
            try {
                connection.setRequestMethod("GET");
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    callback.onError(requestCode, networkError(requestCode));
                    return;
                }
                byte[] bytes = readAll(connection.getInputStream());
                callback.onSuccess(requestCode, ResponseBody.create(connection.getContentType(), bytes.length,
                        new ByteArrayInputStream(bytes)));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger.log(TAG, "queryResponseBody failed: " + e.getMessage(), true);
            callback.onError(requestCode, networkError(requestCode));
        }
    }

    /** Posts params, the list index as id and the body, to ext_api/{action}/{type}. */
    @Override
    public void requestWithBody(String requestCode, int listIndex, String action, String type, String body,
                                boolean encrypt, HashMap<String, String> params, ResultCallback27<YodaResult> callback) {
        Map<String, String> fields = fields(listIndex, params);
        if (body != null) {
            fields.put("body", body);
        }
        NetworkClient.getInstance().post(TAG, action, type, requestCode, fields, adapt(callback));
    }

    @Override
    public void requestWithoutFile(String requestCode, int listIndex, String action, String type, String body,
                                   boolean encrypt, HashMap<String, String> params, ResultCallback27<YodaResult> callback) {
        NetworkClient.getInstance().post(TAG, action, type, requestCode, fields(listIndex, params), adapt(callback));
    }

    /**
     * Sends the file as a multipart part called name, with the fields beside it, to url, or to
     * ext_api/{action}/{type} when url is empty.
     */
    @Override
    public void uploadWithFile(String requestCode, int listIndex, String action, String type, String name, File file,
                               String url, boolean encrypt, HashMap<String, String> params,
                               ResultCallback27<YodaResult> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> fields = fields(listIndex, params);
        fields.put("requestCode", requestCode == null ? "" : requestCode);
        fields.put("fingerprint", YodaPlugins.getInstance().getFingerPrint());
        String boundary = "----yoda" + System.nanoTime();
        try {
            String target = !TextUtils.isEmpty(url) ? url : YodaPlugins.getInstance().getBaseUrl()
                    + "mtgsig/v2/ext_api/" + URLEncoder.encode(action == null ? "" : action, "UTF-8") + "/" + type;
            HttpURLConnection connection = open(target);
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                for (Map.Entry<String, String> entry : fields.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes("UTF-8"));
                }
                if (file != null) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                            + (TextUtils.isEmpty(name) ? "file" : name) + "\"; filename=\"" + file.getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] chunk = new byte[4096];
                        int n;
                        while ((n = in.read(chunk)) > 0) {
                            out.write(chunk, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                out.close();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    callback.onError(requestCode, networkError(requestCode));
                    return;
                }
                YodaResult result = NetworkClient.parse(new JSONObject(new String(readAll(connection.getInputStream()), "UTF-8")));
                if (result.status == 1) {
                    callback.onSuccess(requestCode, result);
                } else {
                    Error error = result.error != null ? result.error : new Error(-2, "内部错误");
                    error.requestCode = requestCode;
                    callback.onError(requestCode, error);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger.log(TAG, "uploadWithFile failed: " + e.getMessage(), true);
            callback.onError(requestCode, networkError(requestCode));
        }
    }

    /** Plain requests are sent by the manager itself over the given network. */
    @Override
    public void executeHttpRequest(Network network, String url, String method, String header, String param,
                                   ResultCallback27<String> callback, boolean followRedirects) {
        NetworkRequestManager.getInstance().executeHttpRequest(network, url, method, header, param, callback, followRedirects);
    }

    private static Map<String, String> fields(int listIndex, HashMap<String, String> params) {
        Map<String, String> fields = new HashMap<>();
        if (params != null) {
            fields.putAll(params);
        }
        fields.put("id", String.valueOf(listIndex));
        return fields;
    }

    private static YodaResultCallback<YodaResult> adapt(final ResultCallback27<YodaResult> callback) {
        if (callback == null) {
            return null;
        }
        return new YodaResultCallback<YodaResult>() {
            @Override
            public void onSuccess(String requestCode, @NonNull YodaResult result) {
                callback.onSuccess(requestCode, result);
            }

            @Override
            public void onError(String requestCode, @NonNull Error error) {
                callback.onError(requestCode, error);
            }
        };
    }

    private static Error networkError(String requestCode) {
        Error error = new Error("网络异常，请检查后重试", Error.MODEL_NETWORK, Error.NETWORK_ERROR_CODE);
        error.requestCode = requestCode;
        return error;
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        } finally {
            in.close();
        }
    }
}
