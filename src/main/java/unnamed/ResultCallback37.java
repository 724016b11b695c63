/*
 * Callback taking a request config, an action string and a failure listener.
 */
package unnamed;

import com.sankuai.merchant.platform.net.request.RequestConfig;

public interface ResultCallback37 {
    void onResult(RequestConfig target, String action, FailureListener callback);
}
