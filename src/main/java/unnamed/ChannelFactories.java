package unnamed;

import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import okhttp3.OkHttpClient;

/**
 * The OkHttp channel as a call factory of the containers: each request goes out through the given
 * OkHttpClient (retrofit's OkHttp3CallFactory).
 */
public final class ChannelFactories implements HttpClient.Builder {

    private final RawCall.Factory delegate;

    private ChannelFactories(RawCall.Factory delegate) {
        this.delegate = delegate;
    }

    public static ChannelFactories create(OkHttpClient client) {
        return new ChannelFactories(OkHttp3CallFactory.create(client));
    }

    @Override
    public RawCall get(Request request) {
        return delegate.get(request);
    }
}
