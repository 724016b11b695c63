package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.data.prefetch.PrefetchLog;
import com.meituan.android.data.prefetch.protocol.PrefetchData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The data prefetch of one page (its main url and remote config): sendRequest fires each valid
 * request of the config, and the answers are kept by the request's key. A reader asks by key:
 * prefetchSync gives what is there now (null before an answer), prefetchAsync answers once the
 * request of that key has ended (null for a key the config doesn't name).
 */
public class PrefetchDataCollectionManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Uri mainUri;
    private final RemoteConfig2 config;
    private final Map<String, PrefetchData> results = new HashMap<>();
    private final Map<String, List<PrefetchListener>> waiting = new HashMap<>();

    public PrefetchDataCollectionManager(Uri mainUri, RemoteConfig2 config) {
        this.mainUri = mainUri;
        this.config = config;
    }

    /** Sends every valid request of the config; params holds the values its "$name" params take. */
    public void sendRequest(Map<String, Object> params) {
        List<RemoteConfig2.DataUrl> dataUrls = config.getDataUrls();
        if (dataUrls == null) {
            return;
        }
        Map<String, String> trackers = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                trackers.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        for (String name : mainUri.getQueryParameterNames()) {
            if (!trackers.containsKey(name)) {
                trackers.put(name, mainUri.getQueryParameter(name));
            }
        }
        for (RemoteConfig2.DataUrl dataUrl : dataUrls) {
            if (dataUrl == null || !dataUrl.isValid()) {
                continue;
            }
            synchronized (this) {
                waiting.put(dataUrl.getKey(), new ArrayList<>());
            }
            send(dataUrl, trackers);
        }
    }

    private void send(final RemoteConfig2.DataUrl dataUrl, Map<String, String> trackers) {
        final Map<String, Object> requestParams = dataUrl.getParams() == null ? new HashMap<>()
                : ParamsUtils.resolveParams(dataUrl.getParams(), trackers);
        Request request;
        try {
            Request.Builder builder = new Request.Builder();
            if (dataUrl.getHeaders() != null) {
                for (Map.Entry<String, String> header : dataUrl.getHeaders().entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            if ("POST".equalsIgnoreCase(dataUrl.getMethod())) {
                builder.url(dataUrl.getUrl()).post(RequestBody.create(JSON, new Gson().toJson(requestParams)));
            } else {
                HttpUrl.Builder url = HttpUrl.get(dataUrl.getUrl()).newBuilder();
                for (Map.Entry<String, Object> param : requestParams.entrySet()) {
                    url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
                builder.url(url.build()).get();
            }
            request = builder.build();
        } catch (Exception e) {
            PrefetchLog.b("prefetchSDK", "PrefetchDataCollectionManager", "bad request: " + dataUrl.getUrl(), e);
            finish(dataUrl, null, requestParams);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PrefetchLog.b("prefetchSDK", "PrefetchDataCollectionManager", "request failed: " + dataUrl.getUrl(), e);
                finish(dataUrl, null, requestParams);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                NetworkResponse answer = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        final String text = body.string();
                        final MediaType type = body.contentType();
                        answer = new NetworkResponse() {
                            @Override
                            public String bodyString() {
                                return text;
                            }

                            @Override
                            public String contentType() {
                                return type == null ? null : type.toString();
                            }
                        };
                    }
                } catch (IOException e) {
                    PrefetchLog.b("prefetchSDK", "PrefetchDataCollectionManager", "read failed: " + dataUrl.getUrl(), e);
                }
                finish(dataUrl, answer, requestParams);
            }
        });
    }

    private void finish(RemoteConfig2.DataUrl dataUrl, NetworkResponse answer, Map<String, Object> requestParams) {
        PrefetchData data = new PrefetchData();
        data.setUrl(dataUrl.getUrl());
        data.setResponse(answer, requestParams);
        List<PrefetchListener> listeners;
        synchronized (this) {
            results.put(dataUrl.getKey(), data);
            listeners = waiting.remove(dataUrl.getKey());
        }
        if (listeners != null) {
            for (PrefetchListener listener : listeners) {
                listener.onPrefetch(data);
            }
        }
    }

    /** The answer of the key's request as it stands: null while it runs or for an unknown key. */
    public synchronized PrefetchData prefetchSync(String key) {
        return TextUtils.isEmpty(key) ? null : results.get(key);
    }

    /** Hands the answer of the key's request to the listener, now or when the request ends. */
    public void prefetchAsync(String key, PrefetchListener listener) {
        PrefetchData data;
        synchronized (this) {
            data = results.get(key);
            if (data == null) {
                List<PrefetchListener> listeners = waiting.get(key);
                if (listeners != null) {
                    listeners.add(listener);
                    return;
                }
            }
        }
        listener.onPrefetch(data);
    }
}
