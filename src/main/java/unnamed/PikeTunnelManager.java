/*
 * Tracks, per bizId, the event listeners that want tunnel readiness updates, plus one
 * TunnelStateListener registered with PikeTunnelMonitor for that bizId. subscribe adds a listener
 * and registers the state listener the first time a bizId is seen. Each ready or not-ready change
 * then goes through notifyReady, which dispatches a PikeTunnelResponse to that bizId's listeners.
 * release undoes both registrations for a bizId, while onDestroy removes one listener on a
 * background executor. isReady answers a one-off query without touching either map, and a single
 * shared instance comes from getInstance.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.pike.PikeBaseParams;
import com.meituan.msi.pike.PikeTunnelResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PikeTunnelManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile PikeTunnelManager instance;
    /**
     * Maps bizId to its event listeners; because each value is a set, subscribing the same
     * listener twice keeps one entry.
     */
    public Map<String, Set<ClientUtils.EventListener2>> callbacks;
    /**
     * Maps bizId to the single TunnelStateListener registered with PikeTunnelMonitor for it; an
     * entry here means the monitor already has a listener for that bizId.
     */
    public Map<String, TunnelStateListener> listeners;

    static {
        Paladin.record(1799605206853571179L);
    }

    public PikeTunnelManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7985864)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7985864);
            return;
        }
        this.listeners = new HashMap<>();
        this.callbacks = new HashMap<>();
    }

    public static PikeTunnelManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10976034)) {
            return (PikeTunnelManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10976034);
        }
        PikeTunnelManager pikeTunnelManager = instance;
        if (pikeTunnelManager == null) {
            // The volatile field and the second check inside the lock mean concurrent first calls
            // create only one instance, and later calls skip the lock.
            synchronized (AggPikeManager.class) {
                pikeTunnelManager = instance;
                if (pikeTunnelManager == null) {
                    pikeTunnelManager = new PikeTunnelManager();
                    instance = pikeTunnelManager;
                }
            }
        }
        return pikeTunnelManager;
    }

    private void notifyReady(String str, boolean z) {
        Object[] objArr = {str, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 813133)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 813133);
            return;
        }
        PikeTunnelResponse response = new PikeTunnelResponse();
        response.isReady = z;
        // The event name is pike_tunnel_ followed by the bizId, and the final argument is true
        // here but false in release.
        ClientUtils.dispatchEvent("pike_tunnel_" + str, str, this.callbacks, response, true);
    }

    public void isReady(PikeBaseParams pikeBaseParams, CallbackWrapper<Object> callbackWrapper) {
        Object[] objArr = {pikeBaseParams, callbackWrapper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2745903)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2745903);
            return;
        }
        try {
            PikeTunnelResponse response = new PikeTunnelResponse();
            // Reads the monitor's state at call time; any exception here is reported through fail
            // with status 500 and ApiErrorInfo code 20001 instead of being thrown.
            response.isReady = com.dianping.sdk.pike.PikeTunnelMonitor.isTunnelReady(pikeBaseParams.bizId);
            callbackWrapper.onSuccess(response);
        } catch (Exception e) {
            callbackWrapper.fail(500, e.getMessage(), ApiErrorInfo.fromCode(20001));
        }
    }

    public void onDestroy(ClientUtils.EventListener2 eventListener2) {
        Object[] objArr = {eventListener2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12095354)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12095354);
            return;
        }
        ClientUtils.logError("globalPike", "onDestroy");
        // Removal runs on ExecutorHolder2.executor, so the listener may still be in callbacks for
        // a short time after this method returns.
        ExecutorHolder2.executor.execute(new Runnable() {
            @Override
            public void run() {
                ClientUtils.removeListener(eventListener2, PikeTunnelManager.this.callbacks);
            }
        });
    }

    public void release(PikeBaseParams pikeBaseParams, CallbackWrapper<Object> callbackWrapper, ClientUtils.EventListener2 eventListener2) {
        Object[] objArr = {pikeBaseParams, callbackWrapper, eventListener2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5668603)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5668603);
            return;
        }
        TunnelStateListener listener = this.listeners.get(pikeBaseParams.bizId);
        if (listener != null) {
            com.dianping.sdk.pike.PikeTunnelMonitor.removeTunnelStateListener(pikeBaseParams.bizId, listener);
            this.listeners.remove(pikeBaseParams.bizId);
        }
        // The release event is dispatched before the bizId's set is removed, so the set is still
        // in the map when dispatchEvent is given it. Success is reported even if nothing was
        // registered for the bizId.
        ClientUtils.dispatchEvent("global_pike_release", pikeBaseParams.bizId, this.callbacks, pikeBaseParams, false);
        this.callbacks.remove(pikeBaseParams.bizId);
        callbackWrapper.onSuccess("");
    }

    public void subscribe(PikeBaseParams pikeBaseParams, CallbackWrapper<Object> callbackWrapper, ClientUtils.EventListener2 eventListener2) {
        Object[] objArr = {pikeBaseParams, callbackWrapper, eventListener2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12080163)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12080163);
            return;
        }
        Set<ClientUtils.EventListener2> set = this.callbacks.get(pikeBaseParams.bizId);
        if (set == null) {
            set = new HashSet<>();
            this.callbacks.put(pikeBaseParams.bizId, set);
        }
        set.add(eventListener2);
        // The state listener is created only for the first subscriber of a bizId. Example:
        // subscribing A then B for bizId x gives callbacks {A, B} and one monitor listener, and
        // each readiness change reaches both; after release(x), the next subscribe registers
        // afresh.
        if (this.listeners.get(pikeBaseParams.bizId) == null) {
            TunnelStateListener listener = new TunnelStateListener() {
                @Override
                public void onTunnelNotReady() {
                    PikeTunnelManager.this.notifyReady(pikeBaseParams.bizId, false);
                }

                @Override
                public void onTunnelReady() {
                    PikeTunnelManager.this.notifyReady(pikeBaseParams.bizId, true);
                }
            };
            this.listeners.put(pikeBaseParams.bizId, listener);
            com.dianping.sdk.pike.PikeTunnelMonitor.addTunnelStateListener(pikeBaseParams.bizId, listener);
        }
        callbackWrapper.onSuccess("");
    }
}
