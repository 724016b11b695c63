/*
 * Describes one push API request: its name, the message entity sent with it, and a cache key built
 * from the name at construction. Results come back through notifyResult, which forwards them to
 * the subclass's onComplete only after a task completion source has been assigned.
 */
package unnamed;

import com.hihonor.push.framework.aidl.IMessageEntity;
import com.hihonor.push.framework.aidl.entity.RequestHeader;
import com.hihonor.push.sdk.common.data.ApiException;

public abstract class PushApiCall<TResult> {
    public final String apiName;
    public final CacheKey cacheKey;
    public final IMessageEntity messageEntity;
    public RequestHeader requestHeader;
    public TaskCompletionSource<TResult> task;

    public PushApiCall(String apiName, IMessageEntity messageEntity) {
        this.apiName = apiName;
        this.messageEntity = messageEntity;
        this.cacheKey = CacheKey.of(apiName);
    }

    public abstract void onComplete(ApiException apiException, Object result);

    /**
     * A result that arrives while task is still null is dropped without any notice, so task has to
     * be set before the result is delivered.
     */
    public final void notifyResult(ApiException apiException, Object result) {
        TaskCompletionSource<TResult> taskCompletionSource = this.task;
        if (taskCompletionSource != null) {
            onComplete(apiException, result);
        }
    }
}
