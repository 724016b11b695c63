package unnamed;

import java.util.List;

/**
 * An HTTP answer of the app's HTTP service: status code, headers, and as result the body bytes
 * (error holds what went wrong, if anything).
 */
public interface HttpResponseInfo extends BaseResponse3 {
    int statusCode();

    List<Header3> headers();
}
