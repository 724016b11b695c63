/*
 * Singleton that delivers upload task events to the callback held in UploadParams. Each notify
 * method either calls the callback directly or, when params.enabled is set and the caller is off
 * the main thread, posts the call to a Handler on the main looper so it runs on the UI thread.
 * Progress goes to any non-null callback, while the remaining events need a PlayerListener2. The
 * instance is created lazily by the holder class the first time getInstance is called.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EventDispatcher4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7588423857075191452L);
    }

    /**
     * The JVM initializes this holder class on first access, so the instance is built once,
     * lazily, without explicit locking.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final EventDispatcher4 instance = new EventDispatcher4();
    }

    public static EventDispatcher4 getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Main-looper handler shared by every notify method for posting callbacks to the UI thread.
     */
    public Handler mainHandler;

    public EventDispatcher4() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15432386)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15432386);
        } else {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Progress needs only a non-null callback, not a PlayerListener2; with enabled false, a call
     * from a worker thread runs onProgress on that same worker thread.
     */
    public void notifyProgress(final MssUploadTask task, final long uploaded, final long totalLength, final UploadParams params) {
        if (PatchProxy.isSupport(new Object[]{task, new Long(uploaded), new Long(totalLength), params}, this, changeQuickRedirect, 801928)) {
            PatchProxy.accessDispatch(new Object[]{task, new Long(uploaded), new Long(totalLength), params}, this, changeQuickRedirect, 801928);
            return;
        }
        if (params.callback == null) {
            return;
        }
        // A caller already on the main thread gets the callback synchronously, before this method
        // returns; posting happens only when enabled is set and the current thread is another one.
        if (params.enabled && Thread.currentThread() != Looper.getMainLooper().getThread()) {
            // The arguments are captured as finals, so the posted task reports this call's values
            // even though it runs later.
            this.mainHandler.post(new Runnable() {
                public void run() {
                    params.callback.onProgress(task, uploaded, totalLength);
                }
            });
            return;
        }
        params.callback.onProgress(task, uploaded, totalLength);
    }

    /**
     * Only PlayerListener2 callbacks receive this and the end and cancel events; a null or other
     * callback fails instanceof and is skipped. notifyListenerStart reports a failure,
     * notifyListenerEnd a success and notifyCancel the start, as MssUploadTask calls them.
     */
    public void notifyListenerStart(final MssUploadTask task, final MssResult result, final UploadParams params) {
        if (PatchProxy.isSupport(new Object[]{task, result, params}, this, changeQuickRedirect, 973575)) {
            PatchProxy.accessDispatch(new Object[]{task, result, params}, this, changeQuickRedirect, 973575);
        } else if ((params.callback instanceof PlayerListener2)) {
            final PlayerListener2 listener = params.callback;
            if (params.enabled && Thread.currentThread() != Looper.getMainLooper().getThread()) {
                this.mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onFailure(task, result);
                    }
                });
            } else {
                listener.onFailure(task, result);
            }
        }
    }

    public void notifyListenerEnd(final MssUploadTask task, final MssResult result, final UploadParams params) {
        if (PatchProxy.isSupport(new Object[]{task, result, params}, this, changeQuickRedirect, 955089)) {
            PatchProxy.accessDispatch(new Object[]{task, result, params}, this, changeQuickRedirect, 955089);
        } else if ((params.callback instanceof PlayerListener2)) {
            final PlayerListener2 listener = params.callback;
            // Same thread rule as notifyProgress: a direct call on the main thread or when enabled
            // is false, a posted call otherwise.
            if (params.enabled && Thread.currentThread() != Looper.getMainLooper().getThread()) {
                this.mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onSuccess(task, result);
                    }
                });
            } else {
                listener.onSuccess(task, result);
            }
        }
    }

    public void notifyCancel(final MssUploadTask task, final UploadParams params) {
        if (PatchProxy.isSupport(new Object[]{task, params}, this, changeQuickRedirect, 7174600)) {
            PatchProxy.accessDispatch(new Object[]{task, params}, this, changeQuickRedirect, 7174600);
        } else if ((params.callback instanceof PlayerListener2)) {
            final PlayerListener2 listener = params.callback;
            if (params.enabled && Thread.currentThread() != Looper.getMainLooper().getThread()) {
                this.mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onStart(task);
                    }
                });
            } else {
                listener.onStart(task);
            }
        }
    }
}
