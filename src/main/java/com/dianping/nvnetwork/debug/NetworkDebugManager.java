/*
 * Collects live network debug state from an event bus into one process-wide NetworkDebugManager
 * reached through getInstance. startListening subscribes once to DebugEventReporter events,
 * delivered on the Android main thread. Each event updates counters, the connection map, tunnel or
 * login state, and then notifies the single listener. Connections are keyed by patchId and merged
 * in place, and resolveAddress fills their patchMd5 from a cache keyed by patchUrl. The post
 * methods and startListening emit Message objects with fixed what codes through EventBus2, while
 * stopListening ends the subscription but keeps the collected values.
 */
package com.dianping.nvnetwork.debug;

import android.os.Message;
import android.text.TextUtils;

import com.dianping.nvnetwork.http.impl.RxDefaultHttpService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import unnamed.DebugEventReporter;
import unnamed.EventBus2;
import unnamed.PatchInfo;

public class NetworkDebugManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-1502661914712877424L);
    }

    public static volatile NetworkDebugManager instance;
    public int loginStatus;
    /**
     * Written by the tunnel status event and by connection add and remove, and whichever runs last
     * wins: after a status event of false, adding a connection sets it back to true.
     */
    public boolean connected;
    /**
     * These counters are static, so every instance shares them; they are only incremented, on the
     * main thread, and stopListening does not reset them.
     */
    public static int cipRequestCount;
    public static int cipRequestSucceededCount;
    public static int cipRequestFailedCount;
    public static int cipRequestFailoverCount;
    public static int httpRequestCount;
    public static int httpRequestSucceededCount;
    public static int httpRequestFailedCount;
    public static int pushReceiveMsgCount;
    public boolean pushTunnelOpen;
    /**
     * The key is the tunnel host taken from the payload; the value stays null.
     */
    public Map.Entry<String, String> pushTunnelInfo;
    /**
     * Keyed by patchId; later events update the stored object in place, so the map entry carries
     * the merged state.
     */
    public Map<String, PatchInfo> connections;
    public RxDefaultHttpService httpService;
    /**
     * Cache keyed by patchUrl; an entry whose value is null marks a lookup that was started but
     * has no result yet.
     */
    public ConcurrentHashMap<String, Map.Entry<String, String>> resolvedAddresses;
    /**
     * Non-null while subscribed; startListening uses it to avoid subscribing twice.
     */
    public Subscription eventSubscription;
    public OnDebugChangeListener listener;

    public NetworkDebugManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15660193)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15660193);
            return;
        }
        connections = new ConcurrentHashMap<>();
        resolvedAddresses = new ConcurrentHashMap<>();
        httpService = new RxDefaultHttpService();
    }

    /**
     * Only one listener is held; a new call replaces the previous one, and null stops
     * notifications.
     */
    public void setListener(OnDebugChangeListener listener) {
        this.listener = listener;
    }

    public static NetworkDebugManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8815699)) {
            return (NetworkDebugManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8815699);
        }
        // Double-checked locking: because instance is volatile, threads that skip the lock still
        // see the fully constructed object written inside it.
        if (instance == null) {
            synchronized (NetworkDebugManager.class) {
                if (instance == null) {
                    instance = new NetworkDebugManager();
                }
            }
        }
        return instance;
    }

    // Intentionally empty.
    private void onHostPending(String host) {

    }

    private void resolveAddress(PatchInfo connection) {
        if (PatchProxy.isSupport(new Object[]{connection}, this, changeQuickRedirect, 4876503)) {
            PatchProxy.accessDispatch(new Object[]{connection}, this, changeQuickRedirect, 4876503);
            return;
        }
        // A connection that already has a patchMd5 is left unchanged.
        if (!TextUtils.isEmpty(connection.patchMd5)) {
            return;
        }
        // Example: the first connection with patchUrl u finds no entry, so (u, null) is stored and
        // onHostPending runs. A second connection with u finds that entry, sees the null value and
        // returns unchanged. Once the entry holds a value, later connections with u copy it into
        // patchMd5.
        Map.Entry<String, String> resolved = resolvedAddresses.get(connection.patchUrl);
        if (resolved != null) {
            if (resolved.getValue() != null) {
                connection.patchMd5 = resolved.getValue();
            }
            return;
        }
        resolved = new AbstractMap.SimpleEntry<>(connection.patchUrl, null);
        resolvedAddresses.put(connection.patchUrl, resolved);
        onHostPending(connection.patchUrl);
    }

    public void postStatsRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8003963)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8003963);
            return;
        }
        // Only emits a Message with what 10005 and returns; nothing here waits for a reply.
        Message message = new Message();
        message.what = 10005;
        EventBus2.getInstance().emit(message);
    }

    public void postConnectionsRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12167842)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12167842);
            return;
        }
        Message message = new Message();
        // Emits what 30002, with the same fire-and-forget behaviour as postStatsRequest.
        message.what = 30002;
        EventBus2.getInstance().emit(message);
    }

    public void stopListening() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8907424)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8907424);
            return;
        }
        if (eventSubscription != null) {
            // Nulling the field lets the next startListening subscribe again.
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
    }

    public void startListening() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12832090)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12832090);
            return;
        }
        // Subscribing only when none is active keeps repeated calls from adding handlers. The two
        // messages at the end are still emitted on every call.
        if (eventSubscription == null) {
            // Only DebugEventReporter events pass the filter, and observeOn moves their handling
            // to the main thread, so the fields below change there.
            eventSubscription = EventBus2.getInstance()
                    .observe(DebugEventReporter.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DebugEventReporter>() {
                        @Override
                        public void call(DebugEventReporter debugEventReporter) {
                            switch (debugEventReporter.code) {
                                case NV_DEBUG_EVENT_CODE_SHARK_TUNNEL_STATUS_CHANGE:
                                    // The payload is cast to boolean, so this code expects a
                                    // Boolean.
                                    connected = (boolean) debugEventReporter.payload;
                                    break;
                                case NV_DEBUG_EVENT_CODE_SHARK_CIP_REQUEST_COUNT_ADD:
                                    cipRequestCount++;
                                    break;
                                case NV_DEBUG_EVENT_CODE_SHARK_CIP_REQUEST_SUCCEEDED_COUNT_ADD:
                                    cipRequestSucceededCount++;
                                    break;
                                case NV_DEBUG_EVENT_CODE_SHARK_CIP_REQUEST_FAILED_COUNT_ADD:
                                    cipRequestFailedCount++;
                                    break;
                                case NV_DEBUG_EVENT_CODE_SHARK_HTTP_REQUEST_COUNT_ADD:
                                    httpRequestCount++;
                                    break;
                                case NV_DEBUG_EVENT_CODE_SHARK_HTTP_REQUEST_SUCCEEDED_COUNT_ADD:
                                    httpRequestSucceededCount++;
                                    break;
                                case NV_DEBUG_EVENT_CODE_SHARK_HTTP_REQUEST_FAILED_COUNT_ADD:
                                    httpRequestFailedCount++;
                                    break;
                                case NV_DEBUG_EVENT_CODE_SHARK_CIP_REQUEST_FAILOVER_COUNT_ADD:
                                    cipRequestFailoverCount++;
                                    break;
                                case NV_DEBUG_EVENT_CODE_SHARK_CONNECTION_ADDED: {
                                    PatchInfo connection = (PatchInfo) debugEventReporter.payload;
                                    // An entry with the same patchId absorbs the new data through
                                    // copyFrom and stays in the map; otherwise the payload itself
                                    // is stored.
                                    PatchInfo old = connections.get(connection.patchId);
                                    if (old != null) {
                                        old.copyFrom(connection);
                                    } else {
                                        connections.put(connection.patchId, connection);
                                    }
                                    // Resolution runs on the stored object, so patchMd5 lands on
                                    // the instance held in the map.
                                    resolveAddress(old != null ? old : connection);
                                    // Any stored connection means connected: after two adds it is
                                    // true, whatever earlier tunnel events said.
                                    connected = connections.size() > 0;
                                    break;
                                }
                                case NV_DEBUG_EVENT_CODE_SHARK_CONNECTION_INFO_CHANGE: {
                                    PatchInfo connection = (PatchInfo) debugEventReporter.payload;
                                    PatchInfo old = connections.get(connection.patchId);
                                    // Unlike the add case, an unknown patchId is ignored here, not
                                    // inserted.
                                    if (old != null) {
                                        old.copyFrom(connection);
                                    }
                                    break;
                                }
                                case NV_DEBUG_EVENT_CODE_SHARK_CONNECTION_REMOVED: {
                                    PatchInfo connection = (PatchInfo) debugEventReporter.payload;
                                    connections.remove(connection.patchId);
                                    // Removing the only connection leaves size 0, so connected
                                    // becomes false.
                                    connected = connections.size() > 0;
                                    break;
                                }
                                case NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE: {
                                    // A non-null payload is read as the host String and marks the
                                    // tunnel open; null closes it and drops the info.
                                    if (debugEventReporter.payload != null) {
                                        pushTunnelOpen = true;
                                        pushTunnelInfo = new AbstractMap.SimpleEntry<>((String) debugEventReporter.payload, null);
                                        onHostPending(pushTunnelInfo.getKey());
                                    } else {
                                        pushTunnelOpen = false;
                                        pushTunnelInfo = null;
                                    }
                                    break;
                                }
                                case NV_SHARK_PUSH_DEBUG_EVENT_CODE_LOGIN_STATUS_CHANGE:
                                    // The payload is either an Integer or an AtomicInteger.
                                    try {
                                        // A (int) cast on an Object casts to Integer and unboxes,
                                        // so an AtomicInteger payload throws ClassCastException
                                        // and is read through get() in the catch.
                                        loginStatus = (int) debugEventReporter.payload;
                                    } catch (Exception e) {
                                        AtomicInteger ai = (AtomicInteger) debugEventReporter.payload;
                                        loginStatus = ai.get();
                                    }
                                    break;
                                case NV_SHARK_PUSH_DEBUG_EVENT_CODE_RECEIVE_MSG:
                                    pushReceiveMsgCount++;
                                    break;
                                default:
                                    break;
                            }
                            // The listener runs after every event, including codes that the
                            // default branch ignores.
                            if (listener != null) {
                                listener.onChanged();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors are only printed; no retry is made here.
                            throwable.printStackTrace();
                        }
                    });
        }
        // Emitted on every call, after the subscription check, with what 30001 first and then
        // 10004.
        Message message = new Message();
        message.what = 30001;
        EventBus2.getInstance().emit(message);

        message = new Message();
        message.what = 10004;
        EventBus2.getInstance().emit(message);
    }

    public void postSnapshotRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6083563)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6083563);
            return;
        }
        Message message = new Message();
        // Emits what 10006 and returns at once.
        message.what = 10006;
        EventBus2.getInstance().emit(message);
    }

    public void postResetRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14618582)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14618582);
            return;
        }
        Message message = new Message();
        // Emits what 30003; the local counters and maps are not touched here.
        message.what = 30003;
        EventBus2.getInstance().emit(message);
    }

    public interface OnDebugChangeListener {
        void onChanged();
    }
}
