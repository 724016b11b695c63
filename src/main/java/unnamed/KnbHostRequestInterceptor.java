package unnamed;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.utils.UserAgentHelper;
import com.meituan.android.knb.request.IKnbRequestInterceptor;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The host's step of the main-document chain: a page opened as a request (knb_request, with a
 * body) has its main document posted by the container with that body, as a form post, and the
 * answer served to the web view. Any other request, or a failed post, goes on down the chain.
 */
public class KnbHostRequestInterceptor implements IKnbRequestInterceptor {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    public KnbHost knbHost;

    /** The URL of the first main document posted; only it, as on a reload, is posted again. */
    private volatile String postedUrl;

    public KnbHostRequestInterceptor(KnbHost knbHost) {
        this.knbHost = knbHost;
    }

    private String getRequestBody() {
        return knbHost == null ? null : KnbRequestUtils.getRequestBody(knbHost.getPageInfo());
    }

    @Override
    public PRIORITY priority() {
        return PRIORITY.HOST;
    }

    @Override
    public boolean b(MTWebResourceRequest request) {
        return request != null && request.isForMainFrame() && request.getUrl() != null
                && (postedUrl == null || postedUrl.equals(request.getUrl().toString()))
                && UriUtils.isHttpScheme(request.getUrl().getScheme()) && !TextUtils.isEmpty(getRequestBody());
    }

    @Override
    public MTWebResourceResponse a(IKnbRequestInterceptor.a chain) {
        MTWebResourceRequest request = chain.request();
        if (!b(request)) {
            return chain.a(request);
        }
        postedUrl = request.getUrl().toString();
        try {
            Request.Builder builder = new Request.Builder()
                    .url(request.getUrl().toString())
                    .post(RequestBody.create(FORM, getRequestBody()));
            Map<String, String> headers = request.getRequestHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        builder.header(header.getKey(), header.getValue());
                    }
                }
            }
            builder.header("User-Agent", UserAgentHelper.getWebViewUserAgent(knbHost.getContext()));
            Response response = CLIENT.newCall(builder.build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                KnbLog.l(knbHost, "knb_request", "KnbHostRequestInterceptor", "请求失败: " + response.code());
                response.close();
                return chain.a(request);
            }
            String mimeType = "text/html";
            String encoding = "utf-8";
            MediaType contentType = body.contentType();
            if (contentType != null) {
                mimeType = contentType.type() + "/" + contentType.subtype();
                if (contentType.charset() != null) {
                    encoding = contentType.charset().name();
                }
            }
            Map<String, String> responseHeaders = new HashMap<>();
            for (String name : response.headers().names()) {
                responseHeaders.put(name, response.header(name));
            }
            String reason = TextUtils.isEmpty(response.message()) ? "OK" : response.message();
            return new MTWebResourceResponse(mimeType, encoding, response.code(), reason, responseHeaders, body.byteStream());
        } catch (Exception e) {
            KnbLog.d(knbHost, "knb_request", "KnbHostRequestInterceptor", "请求异常", e);
            return chain.a(request);
        }
    }
}
