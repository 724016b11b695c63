/*
 * Keeps one shared manager that maps string keys to PikeAggClient instances and wires a
 * PlaybackController to message handlers. getInstance creates the instance lazily with
 * double-checked locking on the volatile field. init points the static handlerHolder's callback at
 * the given controller. It then registers handlers on the controller when TunnelServiceManager
 * grants the tunnel key, or, for an empty key, on the first such call in the process, guarded by
 * defaultInitDone. register and unregister change the client map while holding a lock on the map
 * itself.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.sdk.pike.agg.PikeAggClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PikeAggClientManager {

    public static volatile PikeAggClientManager instance = null;

    public static ChangeQuickRedirect changeQuickRedirect;

    public Map<String, PikeAggClient> clients;

    static {
        com.meituan.android.paladin.a.c(5797263395458539886L);
    }

    public static final AtomicBoolean defaultInitDone = new AtomicBoolean(false);

    /**
     * Each method first asks PatchProxy whether changeQuickRedirect supports the call. If it does,
     * the call is dispatched there and the body below is skipped.
     */
    public PikeAggClientManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13107192)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13107192);
            return;
        }
        clients = new HashMap<String, PikeAggClient>();
    }

    /**
     * One registry shared by every controller registered here. Each init passes it a new callback
     * that forwards messages to that init's controller.
     */
    public static final HandlerRegistry handlerHolder = new HandlerRegistry();

    /**
     * Binds event ids 31 and 32 to one new ControlEventHandler, 27 and 28 to the shared
     * handlerHolder, and 29 and 30 to one new StatusEventHandler. Each call makes fresh control
     * and status handlers.
     */
    private void registerHandlers(final PlaybackController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, 12346055)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, 12346055);
            return;
        }
        ControlEventHandler controlEventHandler = new ControlEventHandler();
        StatusEventHandler statusEventHandler = new StatusEventHandler();

        controller.addHandler(31, controlEventHandler);
        controller.addHandler(32, controlEventHandler);
        controller.addHandler(27, handlerHolder);
        controller.addHandler(28, handlerHolder);
        controller.addHandler(29, statusEventHandler);
        controller.addHandler(30, statusEventHandler);
    }

    public static PikeAggClientManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7091005)) {
            return (PikeAggClientManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7091005);
        }
        // The second null check inside the lock stops two threads that both saw null from making
        // two instances. Because the field is volatile, the published instance is visible to other
        // threads.
        if (instance == null) {
            synchronized (PikeAggClientManager.class) {
                if (instance == null) {
                    instance = new PikeAggClientManager();
                }
            }
        }
        return instance;
    }

    public void init(final PlaybackController controller, final String currentTunnelKey) {
        if (PatchProxy.isSupport(new Object[]{controller, currentTunnelKey}, this, changeQuickRedirect, 6791610)) {
            PatchProxy.accessDispatch(new Object[]{controller, currentTunnelKey}, this, changeQuickRedirect, 6791610);
            return;
        }
        handlerHolder.setCallback(new HandlerRegistry.Callback() {
            @Override
            public void onMessage(AggMessage message) {
                controller.handleMessage(message);
            }
        });

        TunnelServiceManager tunnelServiceManager = TunnelServiceManager.getInstance();
        boolean isInitHandler = tunnelServiceManager.acquireTunnelHandler(currentTunnelKey);
        PikeLiveLog.logWarnIfDebug("PikeAggClientManager", "isInitHandler:" + isInitHandler);
        if (isInitHandler) {
            registerHandlers(controller);
        }
        // compareAndSet lets only the first empty-key init in the process register here, even
        // across threads. Later empty-key calls skip this block.
        if (TextUtils.isEmpty(currentTunnelKey)) {
            if (defaultInitDone.compareAndSet(false, true)) {
                PikeLiveLog.logWarnIfDebug("PikeAggClientManager", "default-currentTunnelKey:" + currentTunnelKey);
                registerHandlers(controller);
            }
        }
    }

    public void register(String key, PikeAggClient pikeAggClient) {
        if (PatchProxy.isSupport(new Object[]{key, pikeAggClient}, this, changeQuickRedirect, 6219402)) {
            PatchProxy.accessDispatch(new Object[]{key, pikeAggClient}, this, changeQuickRedirect, 6219402);
            return;
        }
        // An empty key or a null client is ignored.
        if (StringUtils.isEmpty(key) || pikeAggClient == null) {
            return;
        }
        synchronized (clients) {
            // A client already held under this key has i0() called on it before the new one
            // replaces it.
            if (clients.containsKey(key)) {
                clients.get(key).i0();
            }
            clients.put(key, pikeAggClient);
        }
    }

    public void unregister(String key, PikeAggClient pikeAggClient) {
        if (PatchProxy.isSupport(new Object[]{key, pikeAggClient}, this, changeQuickRedirect, 10873940)) {
            PatchProxy.accessDispatch(new Object[]{key, pikeAggClient}, this, changeQuickRedirect, 10873940);
            return;
        }
        if (StringUtils.isEmpty(key) || pikeAggClient == null) {
            return;
        }
        // The entry is removed by key alone. pikeAggClient is only checked for null, not matched
        // against the stored client.
        synchronized (clients) {
            if (clients.containsKey(key)) {
                clients.remove(key);
            }
        }
    }
}
