/*
 * Keeps one process-wide registry of UI listeners for message send state, session changes,
 * downloads, message processing and contact cards, each held in a concurrent map keyed by a string
 * id. The constructor subscribes once to the client's session changes on every channel and fans
 * each change out to a snapshot of the registered session listeners. Send-state listeners are
 * lists per session id, and lookups merge in the ones stored under GLOBAL_KEY. Every public method
 * is synchronized on the single instance, so registration, removal and the copying getters never
 * interleave.
 */
package com.sankuai.xm.imui.listener;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.im.vcard.IVCardEventListener;
import com.sankuai.xm.imui.session.listener.IMsgProcessListener;
import com.sankuai.xm.imui.session.listener.IMsgSendStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ListenerManager {

    /**
     * Send-state listeners added under this id are appended by getMsgSendStateListeners to the
     * result for every session id, after that session's own listeners.
     */
    public static final String GLOBAL_KEY = "IMUI_GLOBAL_KEY";
    public static ChangeQuickRedirect changeQuickRedirect;
    // 发送状态监听
    public ConcurrentHashMap<String, List<IMsgSendStateListener>> mMsgSendStateListeners;
    // 会话状态监听
    public ConcurrentHashMap<String, ISessionListener> mSessionListeners;
    // 下载状态、进度监听
    public ConcurrentHashMap<String, IDownloadStateListener> downloadUIListeners;
    // 消息加载监听
    public ConcurrentHashMap<String, IMsgProcessListener> mMsgProcessListeners;

    //名片加载监听器
    public ConcurrentHashMap<String, IVCardEventListener> mIVCardEventListeners;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    public static volatile ListenerManager mManager;

    static {
        a.c(-3814199523390740604L);
    }

    public static ListenerManager getInstance() {
        // When PatchProxy reports a redirect for this call, the redirected result is returned and
        // the body below is skipped; every method here opens with the same check.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12735062)) {
            return (ListenerManager) PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect, 12735062);
        }
        // The outer check avoids the lock once the instance exists; the inner check stops a second
        // thread that waited on the lock from building another one.
        if (mManager == null) {
            synchronized (ListenerManager.class) {
                if (mManager == null) {
                    mManager = new ListenerManager();
                }
            }
        }
        return mManager;
    }

    public ListenerManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2583135)) {
            // A redirected constructor returns before the maps are created and before the
            // session-change subscription is made.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2583135);
            return;
        }
        // The maps must exist before the subscription below, because its callback reads
        // mSessionListeners through getISessionListeners.
        mMsgSendStateListeners = new ConcurrentHashMap<>();
        mSessionListeners = new ConcurrentHashMap<>();
        downloadUIListeners = new ConcurrentHashMap<>();
        mMsgProcessListeners = new ConcurrentHashMap<>();
        mIVCardEventListeners = new ConcurrentHashMap<>();
        // The registered session listeners hear the client's session changes of every channel.
        IMClient.getInstance().registerSessionChangeListener(IMClient.ALL_CHANNEL, new IMClient.OnSessionChangeListener() {
            @Override
            public void onSessionChanged(List<Session> sessions) {
                // Iterates over a copy, so a listener that registers or unregisters during the
                // callback doesn't disturb this loop.
                for (ISessionListener listener : getISessionListeners().values()) {
                    listener.onSessionChanged(sessions);
                }
            }

            @Override
            public void onSessionDeleted(List<Session> sessions) {
                for (ISessionListener listener : getISessionListeners().values()) {
                    listener.onSessionDeleted(sessions);
                }
            }
        });
    }

    // --------------------------- 添加监听 ----------------------------//

    public synchronized void addMsgSendStateListener(String sessionId, IMsgSendStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{sessionId, listener}, this, changeQuickRedirect, 16088404)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, listener}, this, changeQuickRedirect, 16088404);
            return;
        }
        // An empty or null session id is ignored, so nothing is stored under it.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        List<IMsgSendStateListener> listeners = mMsgSendStateListeners.get(sessionId);
        // The list is created on the first add for a session and dropped again by
        // removeMsgSendStateListener once it empties.
        if (listeners == null) {
            listeners = new ArrayList<>();
            mMsgSendStateListeners.put(sessionId, listeners);
        }
        // Adding the same listener twice keeps both entries, so it is notified twice until each
        // entry is removed.
        listeners.add(listener);
    }

    public synchronized IMsgProcessListener getISessionFragmentListener(String clientKey) {
        if (PatchProxy.isSupport(new Object[]{clientKey}, this, changeQuickRedirect, 6803112)) {
            return (IMsgProcessListener) PatchProxy.accessDispatch(new Object[]{clientKey}, this, changeQuickRedirect, 6803112);
        }
        // Reads the message-process map, not the session map; returns null for an empty key or a
        // key that was never registered.
        if (TextUtils.isEmpty(clientKey)) {
            return null;
        }

        if (!mMsgProcessListeners.containsKey(clientKey)) {
            return null;
        }

        return mMsgProcessListeners.get(clientKey);
    }

    public synchronized ISessionListener getISessionListener(String uuid) {
        if (PatchProxy.isSupport(new Object[]{uuid}, this, changeQuickRedirect, 6144837)) {
            return (ISessionListener) PatchProxy.accessDispatch(new Object[]{uuid}, this, changeQuickRedirect, 6144837);
        }
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        // Returns null for an empty id or one with no registered listener.
        return mSessionListeners.get(uuid);
    }

    public synchronized Map<String, ISessionListener> getISessionListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6485800)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6485800);
        }
        // A new HashMap is returned so callers can iterate while other threads register or remove
        // listeners.
        Map<String, ISessionListener> keyMap = new HashMap<>();
        keyMap.putAll(mSessionListeners);
        return keyMap;
    }

    public synchronized List<IMsgSendStateListener> getMsgSendStateListeners(String sessionId) {
        if (PatchProxy.isSupport(new Object[]{sessionId}, this, changeQuickRedirect, 7385888)) {
            return (List) PatchProxy.accessDispatch(new Object[]{sessionId}, this, changeQuickRedirect, 7385888);
        }
        // 避免并发，返回新的List
        List<IMsgSendStateListener> data = new ArrayList<>();
        // For session "s1" with listeners [A] and GLOBAL_KEY holding [G], the result is [A, G];
        // with neither present it is an empty list, never null.
        List<IMsgSendStateListener> listeners = mMsgSendStateListeners.get(sessionId);
        if (!CollectionUtils.isEmpty(listeners)) {
            data.addAll(listeners);
        }
        // Passing GLOBAL_KEY itself as sessionId returns the global listeners twice.
        listeners = mMsgSendStateListeners.get(GLOBAL_KEY);
        if (!CollectionUtils.isEmpty(listeners)) {
            data.addAll(listeners);
        }
        return data;
    }

    public synchronized void registerDownloadUIListener(String uuid, IDownloadStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{uuid, listener}, this, changeQuickRedirect, 3637390)) {
            PatchProxy.accessDispatch(new Object[]{uuid, listener}, this, changeQuickRedirect, 3637390);
            return;
        }
        // No empty-id check here; a null uuid or listener makes ConcurrentHashMap throw
        // NullPointerException, and a repeated uuid replaces the earlier listener.
        downloadUIListeners.put(uuid, listener);
    }

    public synchronized void registerISessionListener(String uuid, ISessionListener isListener) {
        if (PatchProxy.isSupport(new Object[]{uuid, isListener}, this, changeQuickRedirect, 15160686)) {
            PatchProxy.accessDispatch(new Object[]{uuid, isListener}, this, changeQuickRedirect, 15160686);
            return;
        }
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        // One listener per uuid, so registering again replaces the old one; a null listener throws
        // NullPointerException from ConcurrentHashMap.
        mSessionListeners.put(uuid, isListener);
    }

    public synchronized void registerMsgProcessListener(String uuid, IMsgProcessListener listener) {
        if (PatchProxy.isSupport(new Object[]{uuid, listener}, this, changeQuickRedirect, 12595897)) {
            PatchProxy.accessDispatch(new Object[]{uuid, listener}, this, changeQuickRedirect, 12595897);
            return;
        }
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        // Replaces any listener already held for this uuid; a null listener throws
        // NullPointerException.
        mMsgProcessListeners.put(uuid, listener);
    }

    public synchronized void registerVCardEventListener(String uuid, IVCardEventListener iVCardEventListener) {
        if (PatchProxy.isSupport(new Object[]{uuid, iVCardEventListener}, this, changeQuickRedirect, 15420057)) {
            PatchProxy.accessDispatch(new Object[]{uuid, iVCardEventListener}, this, changeQuickRedirect, 15420057);
            return;
        }
        // Like registerDownloadUIListener, there is no empty-id check, and null key or value
        // throws NullPointerException.
        mIVCardEventListeners.put(uuid, iVCardEventListener);
    }

    // --------------------------- 解除监听 ----------------------------//

    public synchronized void removeMsgSendStateListener(String sessionId, IMsgSendStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{sessionId, listener}, this, changeQuickRedirect, 4919758)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, listener}, this, changeQuickRedirect, 4919758);
            return;
        }
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        // A null listener works as "remove all" for the session rather than being looked up in the
        // list.
        if (listener == null) {
            // 移除 sessionId 关联的所有监听
            mMsgSendStateListeners.remove(sessionId);
            return;
        }
        List<IMsgSendStateListener> listeners = mMsgSendStateListeners.get(sessionId);
        if (listeners != null) {
            // List.remove drops only the first matching entry, so a listener added twice needs two
            // removals.
            listeners.remove(listener);
            // Removing the empty list keeps getMsgSendStateListeners and later adds from seeing a
            // stale entry.
            if (listeners.size() == 0) {
                mMsgSendStateListeners.remove(sessionId);
            }
        }
    }

    public synchronized void unregisterISessionListener(String uuid) {
        if (PatchProxy.isSupport(new Object[]{uuid}, this, changeQuickRedirect, 12165968)) {
            PatchProxy.accessDispatch(new Object[]{uuid}, this, changeQuickRedirect, 12165968);
            return;
        }
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        // Removing an id that was never registered does nothing.
        mSessionListeners.remove(uuid);
    }

    public synchronized IMsgProcessListener unregisterMsgProcessListener(String uuid) {
        if (PatchProxy.isSupport(new Object[]{uuid}, this, changeQuickRedirect, 10274764)) {
            return (IMsgProcessListener) PatchProxy.accessDispatch(new Object[]{uuid}, this, changeQuickRedirect, 10274764);
        }
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        // Returns the removed listener, or null if none was registered under this uuid.
        return mMsgProcessListeners.remove(uuid);
    }

    public synchronized ConcurrentHashMap<String, IDownloadStateListener> getDownloadListeners() {
        // Returns the live map, not a copy, so callers' changes and iteration act on the registry
        // itself.
        return downloadUIListeners;
    }

    public synchronized ConcurrentHashMap<String, IVCardEventListener> getIVCardEventListeners() {
        // Also the live map; entries put here bypass registerVCardEventListener.
        return mIVCardEventListeners;
    }

    public synchronized IDownloadStateListener removeDownloadUIListener(String uuid) {
        if (PatchProxy.isSupport(new Object[]{uuid}, this, changeQuickRedirect, 5595363)) {
            return (IDownloadStateListener) PatchProxy.accessDispatch(new Object[]{uuid}, this, changeQuickRedirect, 5595363);
        }
        // Returns the removed listener or null; a null uuid throws NullPointerException from
        // ConcurrentHashMap.
        return downloadUIListeners.remove(uuid);
    }

    public synchronized IVCardEventListener unRegisterVCardEventListener(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 9172569)) {
            return (IVCardEventListener) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 9172569);
        }
        // Returns the removed listener or null; a null key throws NullPointerException.
        return mIVCardEventListeners.remove(key);
    }
}
