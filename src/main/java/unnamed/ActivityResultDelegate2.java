/*
 * Adapts a KnbHost into an ActivityHost by holding the host weakly and deriving the activity,
 * application context and lifecycle state from the host's context. A launch first registers the
 * callback with the ActivityResultDispatcher under its request code, then calls
 * Activity.startActivityForResult, then passes the started intent to the host's lifecycle module.
 * If the host has been collected or its context is not an Activity, the accessors return null and
 * a launch fails the callback instead.
 */
package unnamed;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ActivityResultDelegate2 implements ActivityHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    public WeakReference<KnbHost> hostRef;
    public ActivityResultDispatcher resultCallback;

    static {
        com.meituan.android.paladin.a.c(3781231563191706804L);
    }

    /**
     * Only the host is held weakly; the dispatcher is kept by a strong reference for the
     * delegate's whole life.
     */
    public ActivityResultDelegate2(KnbHost bridgeContext, ActivityResultDispatcher callback) {
        Object[] objArr = {bridgeContext, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support for this method id, the call goes to accessDispatch and
        // the body below is skipped; most methods below repeat this guard with their own id.
        if (PatchProxy.isSupport(objArr, this, redirect, 13915208)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 13915208);
            return;
        }
        // Weak so the delegate does not keep the host, and with it the Activity, reachable; every
        // read must handle get() returning null.
        this.hostRef = new WeakReference<>(bridgeContext);
        this.resultCallback = callback;
    }

    private Context getHostContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 14750151)) {
            return (Context) PatchProxy.accessDispatch(objArr, this, redirect, 14750151);
        }
        // Shared by every getter below; null here means the host was collected.
        KnbHost host = hostRef.get();
        if (host == null) {
            return null;
        }
        return host.getContext();
    }

    // Tells the host's lifecycle module that an activity was started
    private void notifyLifecycle(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 11585655)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 11585655);
            return;
        }
        KnbHost host = hostRef.get();
        if (host == null) {
            return;
        }
        // Only a LifecycleModule receives the intent; a null or other module is ignored because
        // instanceof is false for them.
        KnbModule module = host.getModule(KnbModuleType.KNB_LIFECYCLE);
        if (module instanceof LifecycleModule) {
            ((LifecycleModule) module).onStartActivity(intent);
        }
    }

    @Override
    public Activity getActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 2971711)) {
            return (Activity) PatchProxy.accessDispatch(objArr, this, redirect, 2971711);
        }
        Context context = getHostContext();
        // instanceof is false for null, so a collected host also ends in null here.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    @Override
    public Context getContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 7001980)) {
            return (Context) PatchProxy.accessDispatch(objArr, this, redirect, 7001980);
        }
        Context host = getHostContext();
        if (host == null) {
            return null;
        }
        // Returns the application context rather than the host's own, so holding it does not keep
        // the Activity.
        return host.getApplicationContext();
    }

    @Override
    public Lifecycle.State getLifecycleState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 5118529)) {
            return (Lifecycle.State) PatchProxy.accessDispatch(objArr, this, redirect, 5118529);
        }
        Context hostContext = getHostContext();
        // Null when the host context is no LifecycleOwner, or when the host is gone.
        if (hostContext instanceof LifecycleOwner) {
            return ((LifecycleOwner) hostContext).getLifecycle().getCurrentState();
        }
        return null;
    }

    /**
     * The MSI form: the result goes to the callback with no call context; a launch that cannot
     * happen answers RESULT_CANCELED with no data.
     */
    @Override
    public void startActivityForResult(int requestCode, Intent intent, final ActivityResultCallback callback) {
        // A null callback makes both branches do nothing, so a launch with no listener is allowed;
        // every result reaches the listener with null as the third argument.
        startActivityForResult(requestCode, intent, new ResultCallback3() {
            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onResult(Activity.RESULT_CANCELED, null, null);
                }
            }

            @Override
            public void onResult(int resultCode, Intent data) {
                if (callback != null) {
                    callback.onResult(resultCode, data, null);
                }
            }
        });
    }

    /**
     * The callback must be non-null, since the failure path calls onFail on it without a check.
     */
    public void startActivityForResult(int requestCode, Intent intent, ResultCallback3 callback) {
        Object[] objArr = {new Integer(requestCode), intent, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 3925744)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 3925744);
            return;
        }
        Context hostContext = getHostContext();
        // One check covers both a collected host and a non-Activity context; the failure is
        // reported with code 0.
        if (!(hostContext instanceof Activity)) {
            callback.onFail(0, "activity destroyed or not an activity");
            return;
        }
        // Registration comes before the launch so the callback is in place before any result for
        // requestCode can arrive; with no dispatcher the activity still starts but nothing is
        // registered.
        if (this.resultCallback != null) {
            this.resultCallback.registerCallback(requestCode, callback);
        }
        ((Activity) hostContext).startActivityForResult(intent, requestCode);
        // Runs only after the launch call, and never on the failure path above.
        notifyLifecycle(intent);
    }
}
