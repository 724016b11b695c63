/*
 * Forwards each BlockLifecycle call to the matching static EventReporter method, passing itself as
 * the first argument; it keeps no state of its own.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class LifecycleAdapter implements BlockLifecycle {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(430276929594271053L);
    }

    @Override
    public void start() {
        EventReporter.start(this);
    }

    @Override
    public void setLabel(String str) {
        EventReporter.setLabel(this, str);
    }

    @Override
    public void setStatus(int i) {
        EventReporter.setStatus(this, i);
    }

    @Override
    public void reportEvent(boolean z, int i, String str, long j) {
        // The remaining arguments are passed unchanged and in the same order.
        EventReporter.reportEvent(this, z, i, str, j);
    }
}
