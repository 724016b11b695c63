package unnamed;

import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * The OkHttp 2 channel as a call factory of the containers: each request goes out through the
 * given client (retrofit's OkHttp 2 call factory).
 */
public final class OkHttpCallFactory implements HttpClient.Builder {

    private final RawCall.Factory delegate;

    private OkHttpCallFactory(RawCall.Factory delegate) {
        this.delegate = delegate;
    }

    public static OkHttpCallFactory create(com.squareup.okhttp.OkHttpClient client) {
        return new OkHttpCallFactory(
                com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory.create(client));
    }

    @Override
    public HttpClient get(Request request) {
        return HttpClient.of(delegate.get(request));
    }
}
