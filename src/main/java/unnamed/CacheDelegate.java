/*
 * Holds one process-wide MonitorReporter5 and passes events on to it. getInstance returns a single
 * instance built through a nested holder class. Call init before forward, because events that
 * arrive while no reporter exists are dropped without notice.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CacheDelegate {

    public static ChangeQuickRedirect changeQuickRedirect;
    public MonitorReporter5 delegate;

    public static CacheDelegate getInstance() {
        return Holder.INSTANCE;
    }

    static {
        com.meituan.android.paladin.a.c(-5230056977674707529L);
    }

    /**
     * Synchronized so that concurrent first calls create only one reporter; after the first call,
     * later context and appId values are ignored.
     */
    public synchronized void init(Context context, int appId) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(appId)}, this, changeQuickRedirect, 5442305)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(appId)}, this, changeQuickRedirect, 5442305);
            return;
        }

        if (delegate == null) {
            delegate = new MonitorReporter5(context, appId);
        }
    }

    public void forward(Event2 event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 15394928)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 15394928);
            return;
        }

        if (delegate != null) {
            delegate.report(event);
        }
    }

    /**
     * The JVM initialises this nested class on first access, so the instance is built lazily on
     * the first getInstance call.
     */
    private static final class Holder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final CacheDelegate INSTANCE = new CacheDelegate();

    }
}
