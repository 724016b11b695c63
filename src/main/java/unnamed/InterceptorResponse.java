package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

/**
 * What an HttpInterceptor hands back from the retrofit2 chain: the raw response it proceeded to.
 */
public class InterceptorResponse {
    public final RawResponse response;

    public InterceptorResponse(RawResponse response) {
        this.response = response;
    }
}
