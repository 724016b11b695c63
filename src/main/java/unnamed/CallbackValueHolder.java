/*
 * Keeps one process-wide cached AppInfoProvider2 value and a list of callbacks that want it, plus
 * a lazily created KiteflyReporter. addCallback stores the callback in pendingCallbacks while no
 * value is cached. Once a value is cached, it hands that value to the callback on a WebThreadPool
 * thread instead. All methods that touch the list or the provider are synchronized on the shared
 * instance.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class CallbackValueHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-2326111981813152779L);
    }

    /**
     * A null value means no value is available yet, and addCallback queues callbacks instead of
     * delivering them.
     */
    public volatile AppInfoProvider2 cachedValue;
    public volatile KiteflyReporter valueProvider;

    /**
     * Plain ArrayList; it is only touched inside synchronized methods of this instance.
     */
    public ArrayList<MTValueCallback<AppInfoProvider2>> pendingCallbacks;

    public CallbackValueHolder() {
        // When a Robust patch is registered for this constructor, the patched body runs instead,
        // so the list is not created here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14707212)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14707212);
            return;
        }
        pendingCallbacks = new ArrayList<>();
    }

    public synchronized void addCallback(@NonNull final MTValueCallback<AppInfoProvider2> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 4988035)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 4988035);
            return;
        }

        if (cachedValue == null) {
            pendingCallbacks.add(callback);
        } else {
            // Copying the volatile field into a local means the runnable delivers the value seen
            // at this moment, even if cachedValue is replaced later.
            final AppInfoProvider2 cached = cachedValue;
            // The callback runs on a pool thread, after this lock is released, never on the
            // caller's thread.
            WebThreadPool.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    callback.onReceiveValue(cached);
                }
            });
        }
    }

    public synchronized KiteflyReporter getValueProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15428386)) {
            return (KiteflyReporter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15428386);
        }

        // Lazy creation under the method lock, so concurrent first calls still create only one
        // LogAdapter2.
        if (valueProvider == null) {
            valueProvider = new LogAdapter2();
        }
        return valueProvider;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation makes that thread-safe without explicit locking.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final CallbackValueHolder instance = new CallbackValueHolder();

        public InstanceHolder() {}
    }

    public static CallbackValueHolder getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized AppInfoProvider2 getCachedValue() {
        return cachedValue;
    }
}
