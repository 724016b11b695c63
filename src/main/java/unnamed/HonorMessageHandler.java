/*
 * Passes the non-null message of a successfully completed task to the wrapped service through b; a
 * null result or a failed task never reaches the service.
 */
package unnamed;

import com.hihonor.push.sdk.HonorMessageService;

import org.json.JSONException;

public class HonorMessageHandler implements OnCompleteListener2<CacheEntry4> {
    public final HonorMessageService service;

    public HonorMessageHandler(HonorMessageService service) {
        this.service = service;
    }

    @Override
    public void onComplete(ReleaseCallback<CacheEntry4> task) {
        // getResult is read only after a success; on failure only the exception is looked at.
        if (task.isSuccessful()) {
            CacheEntry4 message = (CacheEntry4) task.getResult();
            if (message != null) {
                new StringBuilder("onMessageReceived. msgId is ").append(message.getTimestamp());
                this.service.b(message);
                return;
            }
            return;
        }
        boolean isJsonError = task.getException() instanceof JSONException;
    }
}
