/*
 * Runnable that asks the manager's AsyncApiDispatcher to run a PushTokenCallable carrying the
 * refreshToken flag, and to deliver its result to the stored callback.
 */
package unnamed;

public class DispatchTask implements Runnable {
    public final HonorPushManager HonorPushManager;
    public final ResultCallback47 ResultCallback47;
    public final boolean refreshToken;

    public DispatchTask(HonorPushManager HonorPushManager, ResultCallback47 ResultCallback47, boolean z) {
        this.HonorPushManager = HonorPushManager;
        this.ResultCallback47 = ResultCallback47;
        this.refreshToken = z;
    }

    @Override
    public void run() {
        // The dispatcher is read when run executes, not when the task is built.
        AsyncApiDispatcher pushListener = this.HonorPushManager.pushListener;
        pushListener.execute(new PushTokenCallable(pushListener, this.refreshToken), this.ResultCallback47);
    }
}
