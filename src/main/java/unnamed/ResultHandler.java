/*
 * Two hooks around an API call: handleRequest sees the request, and handleResult returns the
 * response to use in place of the one passed in.
 */
package unnamed;

import com.meituan.msi.api.ApiRequest;

public interface ResultHandler<R> {
    R handleResult(ApiRequest<?> request, R response);

    void handleRequest(ApiRequest<?> request);
}
