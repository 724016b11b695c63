/*
 * Routes app lifecycle events to per-app handlers and times each one. A single lazily built
 * instance loads the handlers when constructed and subscribes a listener to a multi-process
 * receiver. Each parcel that arrives is unpacked into dispatch, which callers can also invoke
 * directly. dispatch finds the first handler whose app id matches and checks that the event is in
 * that handler's lifecycle list. It then runs the handler and records a cost-time metric.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.msc.modules.api.appLifecycle.MSCAppLifecycle;
import com.meituan.msc.modules.api.appLifecycle.MSCAppLifecycleParams;
import com.meituan.msc.modules.api.appLifecycle.MSCAppLifecycleParcel;
import com.meituan.msc.modules.reporter.MSCReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class AppLifecycleManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile AppLifecycleManager instance;

    /**
     * Filled once from the service loader in the constructor. Lookups scan it in order, so the
     * first handler with a given app id wins.
     */
    public List<AppLifecycleHandler> handlers;
    public MultiProcessReceiver<MSCAppLifecycleParcel> receiver;
    public ProcessEventListener<MSCAppLifecycleParcel> listener;
    public MSCReporter reporter;

    static {
        com.meituan.android.paladin.a.c(8378584022090451148L);
    }

    public AppLifecycleManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppLifecycleManager.changeQuickRedirect;
        // When PatchProxy reports support for this method id, the call goes to PatchProxy and the
        // body below is skipped. The same guard opens the other guarded methods in these files.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 785226)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 785226);
            return;
        }
        handlers = new ArrayList<>(MetaServiceLoader.loadServices(AppLifecycleHandler.class, null));
        receiver = new MultiProcessReceiver<>(AppLifecycleChannel.class);
        listener = new ProcessEventListener<MSCAppLifecycleParcel>() {
            @Override
            public void onReceive(String token, MSCAppLifecycleParcel data) {
                // The parcel's fields map onto dispatch's parameters in order: app id, lifecycle,
                // params.
                AppLifecycleManager.this.dispatch(data.b, data.a_4, data.c);
            }
        };
        reporter = new MSCReporter();

        // Runs last because it subscribes listener, which must already be assigned. From here on,
        // each parcel received reaches dispatch.
        registerListener();
    }

    public static AppLifecycleManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppLifecycleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3160085)) {
            return (AppLifecycleManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3160085);
        }
        // Double-checked locking. The volatile field lets the unsynchronized first check see a
        // fully built instance. The second check inside the lock stops two threads that both
        // passed the first check from each constructing one.
        if (instance == null) {
            synchronized (AppLifecycleManager.class) {
                if (instance == null) {
                    instance = new AppLifecycleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first handler whose app id equals appId, or null when none matches.
     * TextUtils.equals treats two nulls as equal, so a null appId matches a handler that reports a
     * null id.
     */
    private AppLifecycleHandler findHandler(String appId) {
        Object[] args = {appId};
        ChangeQuickRedirect changeQuickRedirect = AppLifecycleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3494334)) {
            return (AppLifecycleHandler) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3494334);
        }
        for (AppLifecycleHandler handler : handlers) {
            if (TextUtils.equals(handler.getAppId(), appId)) {
                return handler;
            }
        }
        return null;
    }

    private boolean hasLifecycle(String appId, MSCAppLifecycle lifecycle) {
        Object[] args = {appId, lifecycle};
        ChangeQuickRedirect changeQuickRedirect = AppLifecycleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7067556)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7067556);
        }
        // dispatch calls this only after findHandler has found a handler. getLifecycles walks the
        // same list with the same match, so it reaches that same handler's list.
        for (MSCAppLifecycle event : getLifecycles(appId)) {
            if (event == lifecycle) {
                return true;
            }
        }
        return false;
    }

    public List<MSCAppLifecycle> getLifecycles(String appId) {
        Object[] args = {appId};
        ChangeQuickRedirect changeQuickRedirect = AppLifecycleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12280265)) {
            return (List) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12280265);
        }
        for (AppLifecycleHandler handler : handlers) {
            if (TextUtils.equals(handler.getAppId(), appId)) {
                return handler.getLifecycles();
            }
        }
        // No handler for appId yields null rather than an empty list.
        return null;
    }

    public void dispatch(String appId, MSCAppLifecycle lifecycle, MSCAppLifecycleParams params) {
        Object[] args = {appId, lifecycle, params};
        ChangeQuickRedirect changeQuickRedirect = AppLifecycleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13510394)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13510394);
            return;
        }
        AppLifecycleHandler handler = findHandler(appId);
        // Events for an unknown app, or events not listed by its handler, are dropped silently and
        // report no metric. For example, a handler that lists a single lifecycle never sees any
        // other.
        if (handler == null || !hasLifecycle(appId, lifecycle)) {
            return;
        }

        // The start time is taken before the handler runs. The metric is built in finally, so it
        // is recorded even when handle throws, and the exception still reaches the caller.
        long now = System.currentTimeMillis();
        try {
            handler.handle(lifecycle, params);
        } finally {
            reporter.record("msc.observer.lifecycle.cost.time")
                    .p("event", lifecycle)
                    .p("appId", appId)
                    .c(now)
                    .m();
        }
    }

    public void registerListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppLifecycleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14249086)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14249086);
            return;
        }
        receiver.addListener(listener);
    }

}
