/*
 * Initialises a HonorPushManager once from PushInitOptions. It marks the manager initialised,
 * holds the context weakly, stores the register flag and a new AsyncApiDispatcher, and, if
 * registering was requested, passes a DispatchTask to runIfInitialized.
 */
package unnamed;

import java.lang.ref.WeakReference;

public class InitRunnable implements Runnable {
    public final HonorPushManager owner;
    public final PushInitOptions source;

    @Override
    public void run() {
        if (!owner.initialized) {
            HonorPushManager.setInitialized(owner, true);
            owner.contextRef = new WeakReference<>(source.context);
            HonorPushManager.setRegistering(owner, source.register);
            owner.pushListener = new AsyncApiDispatcher(source.context);
            if (owner.registering) {
                HonorPushManager honorPushManager = owner;
                honorPushManager.runIfInitialized(new DispatchTask(honorPushManager, null, true), null);
            }
        }
    }

    public InitRunnable(HonorPushManager owner, PushInitOptions source) {
        this.owner = owner;
        this.source = source;
    }
}
