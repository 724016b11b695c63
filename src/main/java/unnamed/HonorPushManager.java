/*
 * Singleton for honor push state: volatile initialized and registering flags set through static
 * setters, a weak context reference and a listener. runIfInitialized and isPushAvailable gate work
 * on that state and on a service status check.
 */
package unnamed;

import android.content.Context;

import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

import java.lang.ref.WeakReference;

/**
 * 荣耀厂商推送
 */
public class HonorPushManager {

    public volatile boolean registering = false;
    public static final HonorPushManager instance = new HonorPushManager();

    public volatile boolean initialized = false;
    public WeakReference<Context> contextRef;
    public AsyncApiDispatcher pushListener;

    public static void setInitialized(HonorPushManager manager, boolean initialized) {
        manager.initialized = initialized;
    }

    public static void setRegistering(HonorPushManager manager, boolean registering) {
        manager.registering = registering;
    }

    public Context getContext() {
        // Yields null once the context has been collected; contextRef must be assigned before this
        // call or it throws NullPointerException.
        return contextRef.get();
    }

    public final void runIfInitialized(final Runnable action, final ResultCallback47<?> callback) {
        ThreadPools.execute(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs on the pool, not when it is queued; with no callback
                // an uninitialized request is dropped silently.
                if (initialized) {
                    action.run();
                } else {
                    if (callback != null) {
                        HonorPushErrorEnum not_initialized = HonorPushErrorEnum.ERROR_NOT_INITIALIZED;
                        callback.onFailure(not_initialized.getErrorCode(), not_initialized.getMessage());
                    }
                }
            }
        });
    }

    public boolean isPushAvailable(Context context) {
        int status = PushServiceChecker.checkStatus(context);
        // Only the SUCCESS status code counts as available.
        if (HonorPushErrorEnum.SUCCESS.statusCode != status) {
            return false;
        }
        return true;
    }
}
