package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a request through the NV network service, synchronously. The answer's raw response is
 * the NV Response itself.
 */
public class DefaultNetworkSender implements HttpClient2 {
    private static volatile NVDefaultNetworkService service;

    public DefaultNetworkSender(Context context) {
        if (service == null) {
            synchronized (DefaultNetworkSender.class) {
                if (service == null) {
                    service = new NVDefaultNetworkService(context.getApplicationContext());
                }
            }
        }
    }

    @Override
    public HttpResponse execute(HttpRequestInfo httpRequestInfo, String tag) {
        if (httpRequestInfo == null) {
            return null;
        }
        Request.Builder builder = new Request.Builder().url(httpRequestInfo.getUrl());
        if (httpRequestInfo.getHeaders() != null) {
            for (Map.Entry<String, Object> entry : httpRequestInfo.getHeaders().entrySet()) {
                if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString())) {
                    builder.addHeaders(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        if (!TextUtils.isEmpty(httpRequestInfo.getContentType())) {
            builder.addHeaders("Content-Type", httpRequestInfo.getContentType());
        }
        if (TextUtils.isEmpty(httpRequestInfo.getBody())) {
            builder.method(TextUtils.isEmpty(httpRequestInfo.getMethod()) ? Request.GET : httpRequestInfo.getMethod());
        } else {
            builder.method(TextUtils.isEmpty(httpRequestInfo.getMethod()) ? Request.POST : httpRequestInfo.getMethod());
            builder.input(httpRequestInfo.getBody());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        Response response = service.execSync(builder.build());
        return response == null ? null : new NVResponse(response);
    }

    /**
     * An NV Response as an HttpResponse.
     */
    static class NVResponse implements HttpResponse {
        private final Response response;

        NVResponse(Response response) {
            this.response = response;
        }

        @Override
        public int statusCode() {
            return response.statusCode();
        }

        @Override
        public List<HeaderPair> headers() {
            List<HeaderPair> list = new ArrayList<>();
            HashMap<String, String> headers = response.headers();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
            }
            return list;
        }

        @Override
        public Object getRawResponse() {
            return response;
        }

        @Override
        public Object result() {
            return response.result();
        }

        @Override
        public Object error() {
            return response.error();
        }
    }
}
