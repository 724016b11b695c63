/*
 * Keeps one process-wide registry of Pike clients keyed by bizId, plus sets of event listeners
 * keyed by string, and reports outcomes through a CallbackWrapper. initClient must run first for a
 * bizId: it builds the client, records its alias in a ClientHolder and installs a message listener
 * that converts incoming tunnel requests and dispatches them to the listeners. bindTag, unbindTag,
 * sendMessage, startClient and stopClient look the holder up and fail with code 500 when none with
 * a client exists. release stops and unregisters the client and drops that bizId's listeners.
 */
package unnamed;

import android.content.Context;
import unnamed.PikeManager.ClientHolder;
import android.support.annotation.NonNull;

import com.dianping.sdk.pike.PikeConfig;
import com.meituan.msi.pike.PikeBaseParams;
import com.meituan.msi.pike.PikeInitParams;
import com.meituan.msi.pike.PikeMessageResponse;
import com.meituan.msi.pike.PikeTagParam;
import com.meituan.msi.pike.PikeUploadMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PikeManager {
    /**
     * Every public method first asks PatchProxy.isSupport with this field; when it reports
     * support, accessDispatch handles the call and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    public static volatile PikeManager instance;
    /**
     * One holder per bizId; initClient inserts, release removes, and the other client calls only
     * read it.
     */
    public Map<String, ClientHolder> clients;
    public String logTag;
    /**
     * Listener sets keyed by the string given to addTagListener; release removes the entry for the
     * released bizId, and addTagListener, release and dispatchListener lock on this map while
     * touching it.
     */
    public Map<String, Set<ClientUtils.EventListener2>> tagListeners;

    public static class ClientHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Aliases accepted for this client; initClient compares a repeated call's alias against
         * this set.
         */
        public Set<String> aliases;
        public PikeClient client;

        public ClientHolder(@NonNull PikeClient pikeClient, @NonNull String str) {
            Object[] objArr = {pikeClient, str};
            ChangeQuickRedirect changeQuickRedirect = ClientHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13984983)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13984983);
                return;
            }
            // The set starts with exactly the alias used at creation, and nothing in this class
            // adds more later.
            this.aliases = new HashSet();
            this.client = pikeClient;
            this.aliases.add(str);
        }

        public boolean hasAlias(String str) {
            Object[] objArr = {str};
            ChangeQuickRedirect changeQuickRedirect = ClientHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11241854)) {
                return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11241854);
            }
            return this.aliases.contains(str);
        }
    }

    static {
        com.meituan.android.paladin.a.c(5838328638435948712L);
    }

    public static PikeManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5432669)) {
            return (PikeManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5432669);
        }
        // The unsynchronized check skips the lock once the instance exists, and the second check
        // inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (PikeManager.class) {
                if (instance == null) {
                    instance = new PikeManager();
                }
            }
        }
        return instance;
    }

    public PikeManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 592191)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 592191);
            return;
        }
        this.clients = new HashMap();
        this.tagListeners = new HashMap();
        this.logTag = "Pike";
    }

    public void addTagListener(@NonNull String str, @NonNull ClientUtils.EventListener2 eventListener, final CallbackWrapper<Object> callbackWrapper) {
        ClientUtils.EventListener2 eventListener2 = eventListener;
        Object[] objArr = {str, eventListener, callbackWrapper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15977167)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15977167);
            return;
        }
        // Sets are created lazily per key, and being HashSets they keep one entry for an equal
        // listener added twice; for example, two adds for key "a" with different listeners leave a
        // set of size 2.
        synchronized (this.tagListeners) {
            Set set = this.tagListeners.get(str);
            if (set == null) {
                set = new HashSet();
                this.tagListeners.put(str, set);
            }
            set.add(eventListener2);
        }
        // Success is reported unconditionally and outside the lock.
        callbackWrapper.onSuccess("");
    }

    public void bindTag(PikeTagParam pikeTagParam, final CallbackWrapper<Object> callbackWrapper) {
        Object[] objArr = {pikeTagParam, callbackWrapper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15951037)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15951037);
            return;
        }
        ClientHolder clientHolder = this.clients.get(pikeTagParam.bizId);
        // A holder without a client counts as uninitialized, the same as a missing one.
        if (clientHolder == null || clientHolder.client == null) {
            callbackWrapper.fail(500, "init client first", new com.meituan.msi.api.e(2, 20003));
            return;
        }
        // The outcome of the bind itself reaches the caller through the wrapped callback, not from
        // this method.
        clientHolder.client.bindTag(pikeTagParam.tag, ClientUtils.wrapCallback(callbackWrapper));
        ClientUtils.logError("Pike", "bindTag bizId = " + pikeTagParam.bizId + " tag= " + pikeTagParam.tag);
    }

    public void initClient(final PikeInitParams pikeInitParams, Context context, CallbackWrapper<Object> callbackWrapper) {
        Object[] objArr = {pikeInitParams, context, callbackWrapper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16445584)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16445584);
            return;
        }
        ClientHolder clientHolder = this.clients.get(pikeInitParams.bizId);
        // An existing holder makes initClient idempotent for the same alias: after init with bizId
        // "a" and alias "x", a second init("a", "x") just succeeds with the same client, while
        // init("a", "y") fails with the conflict message built from aliases {x} and no new client
        // is made.
        if (clientHolder != null && clientHolder.client != null && !clientHolder.aliases.isEmpty()) {
            if (clientHolder.hasAlias(pikeInitParams.alias)) {
                callbackWrapper.onSuccess("");
            } else {
                callbackWrapper.fail(500, ClientUtils.buildAliasConflictMessage(pikeInitParams.bizId, clientHolder.aliases), new com.meituan.msi.api.e(1, 10001));
            }
        } else if (context == null) {
            callbackWrapper.fail(500, "context is null", new com.meituan.msi.api.e(1, 19998));
        } else {
            PikeClient pikeClient = PikeClient.newInstance(context, new PikeConfig.Builder().bzId(pikeInitParams.bizId).alias(pikeInitParams.alias).extraInfo(ClientUtils.toStringMap(pikeInitParams.extra)).build());
            ClientUtils.logError("Pike", pikeInitParams.display());
            // The holder is registered before the message listener is installed and before success
            // is reported; the client is not started here, so startClient is still needed.
            this.clients.put(pikeInitParams.bizId, new ClientHolder(pikeClient, pikeInitParams.alias));
            pikeClient.setMessageListener(new MessageListener2() {
                @Override
                public void onMessageReceived(List<TunnelRequest> list) {
                    try {
                        // Empty or null batches are only logged, and nothing is dispatched.
                        if (list == null || list.isEmpty()) {
                            ClientUtils.logError("Pike", "收到pike消息，但是message为空");
                            return;
                        }
                        PikeMessageResponse pikeMessageResponse = new PikeMessageResponse();
                        for (TunnelRequest next : list) {
                            // Null entries are skipped, so the response can hold fewer messages
                            // than the batch.
                            if (next != null) {
                                PikeMessageResponse.Message message = new PikeMessageResponse.Message();
                                message.bizId = next.getBizId();
                                message.messageId = next.getMessageId();
                                // Payload bytes are decoded with the platform default charset, the
                                // same charset sendMessage uses to encode outgoing content.
                                message.content = new String(next.getPayload(), Charset.defaultCharset());
                                pikeMessageResponse.messageList.add(message);
                            }
                        }
                        // The event name carries the bizId, so bizId "a" gives "pike_client_a",
                        // and the whole listener map goes along with the bizId.
                        ClientUtils.dispatchEvent("pike_client_" + pikeInitParams.bizId, pikeInitParams.bizId, PikeManager.getTagListeners(PikeManager.this), pikeMessageResponse, true);
                    } catch (Throwable th) {
                        ClientUtils.logError("Pike", "get pike message exception" + th.getMessage());
                    }
                }
            });
            callbackWrapper.onSuccess("");
        }
    }

    public void release(PikeBaseParams pikeBaseParams, CallbackWrapper<Object> callbackWrapper) {
        Object[] objArr = {pikeBaseParams, callbackWrapper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8893930)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8893930);
            return;
        }
        // The holder is removed before stop is called; a missing or client-less holder is only
        // logged, and release still continues and reports success.
        ClientHolder remove = this.clients.remove(pikeBaseParams.bizId);
        if (remove == null || remove.client == null) {
            ClientUtils.logError("Pike", "client is empty,bizId is " + pikeBaseParams.bizId);
        } else {
            remove.client.stop();
            ClientUtils.logError("Pike", "stop pike client bizId is " + pikeBaseParams.bizId);
        }
        synchronized (this.tagListeners) {
            // The release event is dispatched before the bizId's listener set is removed, so those
            // listeners still receive it; both steps run under the map lock.
            ClientUtils.dispatchEvent("pike_client_release", pikeBaseParams.bizId, this.tagListeners, pikeBaseParams, false);
            this.tagListeners.remove(pikeBaseParams.bizId);
        }
        callbackWrapper.onSuccess("");
    }

    public void sendMessage(PikeUploadMessage pikeUploadMessage, CallbackWrapper<Object> callbackWrapper) {
        Object[] objArr = {pikeUploadMessage, callbackWrapper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7575116)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7575116);
            return;
        }
        ClientHolder clientHolder = this.clients.get(pikeUploadMessage.bizId);
        if (clientHolder == null || clientHolder.client == null) {
            callbackWrapper.fail(500, "init client first", new com.meituan.msi.api.e(2, 20004));
            return;
        }
        // Only alias and data are set on the upload request; the bizId is used only to pick the
        // client.
        PikeUploadRequest pikeUploadRequest = new PikeUploadRequest();
        pikeUploadRequest.setAlias(pikeUploadMessage.alias);
        pikeUploadRequest.setData(pikeUploadMessage.content.getBytes());
        // The send result reaches the caller through the wrapped callback.
        clientHolder.client.sendMessage(pikeUploadRequest, ClientUtils.wrapCallback(callbackWrapper));
        ClientUtils.logError("Pike", "pike sendMessage bizId is " + pikeUploadMessage.bizId + "alias is" + pikeUploadMessage.alias);
    }

    public void unbindTag(PikeTagParam pikeTagParam, final CallbackWrapper<Object> callbackWrapper) {
        Object[] objArr = {pikeTagParam, callbackWrapper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1746926)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1746926);
            return;
        }
        ClientHolder clientHolder = this.clients.get(pikeTagParam.bizId);
        // Mirrors bindTag's check, with its own error object for a missing client.
        if (clientHolder == null || clientHolder.client == null) {
            callbackWrapper.fail(500, "init client first", new com.meituan.msi.api.e(1, 10001));
            return;
        }
        clientHolder.client.unbindTag(pikeTagParam.tag, ClientUtils.wrapCallback(callbackWrapper));
        ClientUtils.logError("Pike", "unbindTag bizId = " + pikeTagParam.bizId + " tag= " + pikeTagParam.tag);
    }

    public void startClient(PikeBaseParams pikeBaseParams, CallbackWrapper<Object> callbackWrapper) {
        Object[] objArr = {pikeBaseParams, callbackWrapper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13871540)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13871540);
            return;
        }
        ClientHolder clientHolder = this.clients.get(pikeBaseParams.bizId);
        if (clientHolder == null || clientHolder.client == null) {
            callbackWrapper.fail(500, "start, init client first", new com.meituan.msi.api.e(2, 20001));
            return;
        }
        // Success is reported as soon as start returns.
        clientHolder.client.start();
        callbackWrapper.onSuccess("");
        ClientUtils.logError("Pike", "start pike client bizId is " + pikeBaseParams.bizId);
    }

    public void stopClient(PikeBaseParams pikeBaseParams, CallbackWrapper<Object> callbackWrapper) {
        Object[] objArr = {pikeBaseParams, callbackWrapper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8411856)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8411856);
            return;
        }
        ClientHolder clientHolder = this.clients.get(pikeBaseParams.bizId);
        if (clientHolder == null || clientHolder.client == null) {
            callbackWrapper.fail(500, "stop, init client first", new com.meituan.msi.api.e(1, 10001));
            return;
        }
        // Stopping keeps the holder registered, so startClient or bindTag still find it later;
        // only release removes it.
        clientHolder.client.stop();
        callbackWrapper.onSuccess("");
        ClientUtils.logError("Pike", "stop client bizId = " + pikeBaseParams.bizId);
    }

    // Accessor for the tag listener map, used by the inner callbacks.
    public static Map getTagListeners(PikeManager manager) {
        // Returns the field itself rather than a copy; release and dispatchListener lock on this
        // same object.
        return manager.tagListeners;
    }

    public void dispatchListener(final ClientUtils.EventListener2 eventListener) {
        Object[] objArr = {eventListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5380667)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5380667);
        } else {
            // The work runs later on ExecutorHolder2.INSTANCE, so this method returns before it
            // happens; the task holds the map's lock around ClientUtils.removeListener.
            ExecutorHolder2.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    Map listeners = PikeManager.getTagListeners(PikeManager.this);
                    synchronized (listeners) {
                        ClientUtils.removeListener(eventListener, listeners);
                    }
                }
            });
        }
    }
}
