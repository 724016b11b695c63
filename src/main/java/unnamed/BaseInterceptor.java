package unnamed;

import com.meituan.android.recce.common.bridge.request.exception.RequestException;
import com.sankuai.meituan.retrofit2.o;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * The base of the Recce bridge's request interceptors: each takes the chain, passes the request on
 * (chain.a) and may act on the response.
 */
public abstract class BaseInterceptor implements o {

    @Override
    public abstract RawResponse intercept(o.a chain) throws IOException, RequestException;
}
