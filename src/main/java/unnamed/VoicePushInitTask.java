/*
 * Startup task, registered with BaseLoader under the name "VoicePushManagerInitTask", that starts
 * the shared VoicePushManager.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VoicePushInitTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3784490972553334515L);
    }

    public VoicePushInitTask() {
        // The task name goes to BaseLoader first, as the super call must come before the
        // PatchProxy check.
        super("VoicePushManagerInitTask");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14250059)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14250059);
        }
    }

    @Override
    public void execute(Application application) {
        if (!PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 16132216)) {
            // Only starts the shared manager; the application argument is not used.
            VoicePushManager.getInstance().start();
        } else {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 16132216);
        }
    }

    @Override
    public boolean isMainThreadRequired() {
        // Always true, so the loader is told this task needs the main thread.
        return true;
    }
}
