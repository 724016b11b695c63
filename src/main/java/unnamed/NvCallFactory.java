package unnamed;

import com.dianping.nvnetwork.NVNetworkService;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.ok3nv.Ok3NvCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * The NV network channel as a call factory of the containers: each request goes out through the
 * given NV network service (retrofit's Ok3NvCallFactory).
 */
public final class NvCallFactory implements HttpClient.Builder {

    private final RawCall.Factory delegate;

    private NvCallFactory(RawCall.Factory delegate) {
        this.delegate = delegate;
    }

    public static NvCallFactory create(NVNetworkService service) {
        return new NvCallFactory(Ok3NvCallFactory.create(null, service));
    }

    @Override
    public HttpClient get(Request request) {
        return HttpClient.of(delegate.get(request));
    }
}
