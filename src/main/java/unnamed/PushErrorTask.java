/*
 * Runnable that, when run, converts its stored error code with HonorPushErrorEnum.fromCode and
 * passes the result to the callback given at construction.
 */
package unnamed;

import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

public class PushErrorTask implements Runnable {
    public final TaskHolder.PushResultHandler callback;
    public final int code;

    public PushErrorTask(TaskHolder.PushResultHandler callback, int code) {
        this.code = code;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.onResult(HonorPushErrorEnum.fromCode(code));
    }
}
