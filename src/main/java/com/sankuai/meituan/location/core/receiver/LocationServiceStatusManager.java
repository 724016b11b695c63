/*
 * Tracks whether the device location service is switched on and passes each change to a set of
 * listeners. A lazily created, lock-guarded singleton owns one LocationServiceStatusReceiver and
 * passes itself as that receiver's only listener. The receiver calls
 * onLocationServiceStatusChanged here, which fans the value out to every registered listener. The
 * receiver is registered when the first listener is added and unregistered when the last one is
 * removed. An optional inner listener forwards changes to a native method through a weak
 * reference.
 */
package com.sankuai.meituan.location.core.receiver;

import com.sankuai.meituan.location.core.config.CommonConfig;
import com.sankuai.meituan.location.core.logs.LocateLog;
import com.sankuai.meituan.location.core.utils.NativeChecker;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class LocationServiceStatusManager implements LocationServiceStatusListener {
    public static final String TAG = "LocationServiceStatusManager ";
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    public static volatile LocationServiceStatusManager sInstance;
    public Set<LocationServiceStatusListener> mListeners;
    public long nativePtr;
    public LocationServiceStatusReceiver mReceiver;
    public LocationServiceStatusListener mNativeLocationServiceListener;

    public LocationServiceStatusManager() {
        // A copy-on-write set lets the fan-out loop iterate without locking while add and remove
        // change the set, and it rejects duplicate listeners.
        mListeners = new CopyOnWriteArraySet<>();
        nativePtr = 0;
        mReceiver = new LocationServiceStatusReceiver(this);
    }

    public static LocationServiceStatusManager getInstance() {
        if (sInstance == null) {
            synchronized (LocationServiceStatusManager.class) {
                if (sInstance == null) {
                    sInstance = new LocationServiceStatusManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addLocationServiceStatusListener(LocationServiceStatusListener listener) {
        // When monitoring is turned off in CommonConfig, the listener is dropped and the receiver
        // is not registered; removal has no such check.
        if (!CommonConfig.getInstance().isMonitorLocateRequirement()) return;
        if (listener == null || !mListeners.add(listener)) {
            return;
        }
        // Only the first listener registers the receiver. For example, adding A then B registers
        // once, on A, and adding A again returns early because add returns false.
        if (mListeners.size() == 1) {
            mReceiver.registerReceiver();
        }
        LocateLog.d("LocationServiceStatusManager addLocationServiceStatusListener: " + listener.getClass().getSimpleName());
    }

    public void addNativeListener() {
        // The native listener is created once and then reused, so repeated calls hit the duplicate
        // check instead of adding a second copy.
        if (mNativeLocationServiceListener == null) {
            mNativeLocationServiceListener = new NativeLocationServiceListener(this);
        }
        addLocationServiceStatusListener(mNativeLocationServiceListener);
    }

    @Override
    public void onLocationServiceStatusChanged(boolean isEnabled) {
        LocateLog.d("LocationServiceStatusManager onLocationServiceStatusChanged: isEnabled=" + isEnabled);
        for (LocationServiceStatusListener listener : mListeners) {
            // Each listener's exception is caught and reported so that one failing listener does
            // not stop the rest from being notified.
            try {
                listener.onLocationServiceStatusChanged(isEnabled);
            } catch (Exception e) {
                LocateLog.reportException(TAG, e);
            }
        }
    }

    public synchronized void removeLocationServiceStatusListener(LocationServiceStatusListener listener) {
        if (listener == null || !mListeners.remove(listener)) {
            return;
        }
        // This mirrors the first-add rule: removing the last listener unregisters the receiver,
        // and the next add registers it again.
        if (mListeners.isEmpty()) {
            mReceiver.unregisterReceiver();
        }
        LocateLog.d("LocationServiceStatusManager removeLocationServiceStatusListener: " + listener.getClass().getSimpleName());
    }

    private native void nativeOnStatusChanged(boolean isEnabled);

    private void destroy() {
        nativePtr = 0;
    }

    private void setNativePtr(long nativePtr) {
        this.nativePtr = nativePtr;
    }

    private static class NativeLocationServiceListener
            implements LocationServiceStatusListener {
        public WeakReference<LocationServiceStatusManager> mManagerRef;

        private NativeLocationServiceListener(LocationServiceStatusManager manager) {
            // A weak reference, so this listener does not keep the manager reachable on its own;
            // once the manager is gone, callbacks return without doing anything.
            mManagerRef = new WeakReference<>(manager);
        }

        @Override
        public void onLocationServiceStatusChanged
                (boolean isEnabled) {
            LocationServiceStatusManager manager = mManagerRef.get();
            if (manager == null) {
                return;
            }
            // The native method is called only when NativeChecker.check passes.
            if (!NativeChecker.check("LocationServiceStatusManager#onLocationServiceStatusChanged")) {
                return;
            }
            manager.nativeOnStatusChanged(isEnabled);
        }
    }

    public void removeNativeListener() {
        // If addNativeListener was never called, the field is null and the remove call returns at
        // its null check.
        removeLocationServiceStatusListener(mNativeLocationServiceListener);
    }
}
