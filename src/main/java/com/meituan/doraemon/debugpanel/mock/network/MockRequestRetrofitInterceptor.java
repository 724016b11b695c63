/*
 * Records outgoing requests on the "mc" and "doraemontest" request-interceptor channels into
 * MockNetworkCache so they can be inspected. mock() appends a capturing Interceptor to each
 * channel's list and remembers it per channel in interceptorMap. unmock() takes those same
 * instances back out and clears the map, so mock() must be undone by unmock() before it can
 * register again. Each captured request is turned by putDataToCache into a MockNetworkRequestData
 * holding the URL, query parameters, headers and decoded body.
 */
package com.meituan.doraemon.debugpanel.mock.network;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.net.interceptors.MCRequestInterceptor;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.o;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.z;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class MockRequestRetrofitInterceptor extends MockNetworkInterceptor<Interceptor, Request> {

    static {
        b.a(7662199906917248013L);
    }

    public static final String DEFAULT_CHANNEL_NAME = "mc";
    public static final String DEFAULT_CHANNEL_NAME2 = "doraemontest";
    public static final String TYPE = "request";

    /**
     * Maps each channel name to the Interceptor this object added; a non-empty map means mock() is
     * active, and unmock() removes these exact instances.
     */
    public Map<String, Interceptor> interceptorMap;
    /**
     * Fixed-size list built by Arrays.asList, holding the channels hooked by mock().
     */
    public List<String> channelList;


    public MockRequestRetrofitInterceptor(@NonNull String name) {
        this(TYPE, name);
    }

    public MockRequestRetrofitInterceptor(@NonNull String type, @NonNull String name) {
        super(type, name);
        interceptorMap = new HashMap<>();
        channelList = Arrays.asList(DEFAULT_CHANNEL_NAME, DEFAULT_CHANNEL_NAME2);
    }

    @Override
    public boolean mock() {
        // A second mock() without an unmock() in between is refused, so a channel never gets two
        // capturing interceptors from this object.
        if (!interceptorMap.isEmpty()) {
            MockLog.e("已注册request拦截器");
            return false;
        }
        for (String channelName : channelList) {
            addInterceptor(channelName);
        }
        return true;
    }

    private void addInterceptor(@NonNull String channelName) {
        Map<String, MCRequestInterceptor> channelInterceptors = APIEnviroment.getInstance().getChannelRequestInterceptor();
        MCRequestInterceptor interceptor = channelInterceptors.get(channelName);
        List<Interceptor> interceptors = null;
        if (interceptor != null) {
            interceptors = interceptor.getInterceptors();
        }
        // Starts a fresh list when the channel has no interceptor or its list is null; otherwise
        // the new interceptor is appended to the list the existing one returns.
        if (interceptors == null) {
            interceptors = new ArrayList<>();
        }

        Interceptor newinterceptor = new Interceptor() {
            @Override
            public com.sankuai.meituan.retrofit2.raw.RawResponse intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // Captures with gzip false, so the body is decoded as plain text, then lets the
                // request proceed unchanged.
                putDataToCache(request, false);
                return chain.proceed(request);
            }
        };
        interceptors.add(newinterceptor);
        interceptorMap.put(channelName, newinterceptor);
        List<Interceptor> finalInterceptors = interceptors;

        // Replaces the channel entry with a wrapper returning the combined list, so a channel that
        // had no entry before mock() now has one.
        channelInterceptors.put(channelName, new MCRequestInterceptor() {
            @Override
            public List<Interceptor> getInterceptors() {
                return finalInterceptors;
            }
        });
    }

    /**
     * 从原有的存储列表中移除拦截器
     */
    @Override
    public void unmock() {
        // Only channels recorded by mock() are touched, and their map entries stay in place; only
        // the recorded interceptor is removed from each channel's list.
        if (!interceptorMap.isEmpty()) {
            Map<String, MCRequestInterceptor> interceptors = MCEnviroment.getChannelRequestInterceptor();
            if (interceptors != null) {
                Iterator<String> iterator = interceptorMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String channelName = iterator.next();
                    MCRequestInterceptor mcRequestInterceptor = interceptors.get(channelName);
                    if (mcRequestInterceptor != null) {
                        mcRequestInterceptor.getInterceptors().remove(interceptorMap.get(channelName));
                    }
                }
            }
            interceptorMap.clear();
        }
    }

    @Override
    public void putDataToCache(@NonNull Request request, boolean gzip) {
        MockNetworkRequestData networkRequestData = new MockNetworkRequestData();
        networkRequestData.interceptorUrl = request.url();
        // For a repeated key such as ?a=1&a=2, getQueryParameter gives the first value, so query
        // ends up holding a=1.
        if (!TextUtils.isEmpty(request.url())) {
            Uri uri = Uri.parse(networkRequestData.interceptorUrl);
            if (uri.getQueryParameterNames() != null) {
                JSONObject jsonObject = new JSONObject();
                for (String key : uri.getQueryParameterNames()) {
                    try {
                        jsonObject.put(key, uri.getQueryParameter(key));
                    } catch (JSONException e) {
                        MockLog.e(e);
                    }
                }
                networkRequestData.query = jsonObject;
            }
        }
        if (request.headers() != null && request.headers().size() > 0) {
            JSONObject jsonObject = new JSONObject();
            // Later headers with the same name overwrite earlier ones in the JSON object, so only
            // the last value is kept.
            for (Header header : request.headers()) {
                try {
                    jsonObject.put(header.getName(), header.getValue());
                } catch (JSONException e) {
                    MockLog.e(e);
                }
            }
            networkRequestData.header = jsonObject;
        }
        // Bodies of unknown length (-1) or zero length are skipped, leaving body null.
        if (request.body() != null && request.body().contentLength() > 0) {
            networkRequestData.body = requestBodyToString(request.body(), gzip);
        }
        // TYPE here resolves to this class's "request" constant even when a subclass calls this
        // method; the nanoTime suffix keeps the keys of separate requests apart.
        MockNetworkCache.put(TYPE + System.nanoTime(), networkRequestData);
    }

    /**
     * Returns null when writing or decoding the body throws an IOException; the charset comes from
     * the content type's b() value when present and falls back to UTF-8.
     */
    private String requestBodyToString(@NonNull RequestBody body, boolean gzip) {
        String charset = null;
        z contentType = null;
        if (body.contentType() != null) {
            contentType = z.a(body.contentType());
            if (contentType != null && contentType.b() != null) {
                charset = contentType.b().name();
            }
        }
        if (charset == null) {
            charset = "UTF-8";
        }
        String str = null;
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer.outputStream());

            // The gzip path needs gzip-formatted bytes; otherwise GZIPInputStream throws, the
            // error is logged and the result stays null.
            if (gzip) {
                GZIPInputStream inputStream = new GZIPInputStream(buffer.inputStream());
                str = new Buffer().readFrom(inputStream).readString(Charset.forName(charset));
            } else {
                str = new String(buffer.readByteArray(), charset);
            }
        } catch (IOException e) {
            MockLog.e(e);
        }
        return str;
    }


}
