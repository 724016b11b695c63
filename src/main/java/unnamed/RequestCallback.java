/*
 * Callback for a retrofit2 call: onSuccess receives the response and a start time, and onError
 * receives the failure Throwable.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Response;

public interface RequestCallback {
    void onSuccess(Call call, Request request, Response response, long startTime);

    void onError(Call call, Request request, Throwable th);
}
