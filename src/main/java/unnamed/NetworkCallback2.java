/*
 * Callback for nvnetwork requests that reports success or failure, each with both request and
 * response.
 */
package unnamed;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;

public interface NetworkCallback2 {
    void onResponse(Request request, Response response);

    void onFailure(Request request, Response response);
}
