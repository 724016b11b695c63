package com.sankuai.meituan.merchant.xmsdk;

import android.content.Context;

import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;
import com.sankuai.xm.im.IMChatList;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.pub.PubChatList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The older merchant screens' entry to the XM chat SDK: login, logoff and network changes go to the
 * app's IM client ({@link XmSdkManager}); its connection events reach the registered
 * {@link XConnectionListener}s; chat lists are kept by {@link ChatManager}.
 */
public class SDKManager {

    private static volatile SDKManager instance;

    private final List<XConnectionListener> listeners = new CopyOnWriteArrayList<>();
    /** Objects that take part in the chat session, by name (e.g. the notification service). */
    private final Map<String, Object> sessions = new ConcurrentHashMap<>();

    private final IMClient.IConnectListener connectListener = new IMClient.IConnectListener() {
        @Override
        public void onConnected(long uid, String xsid, String account, String device) {
            for (XConnectionListener listener : listeners) {
                listener.onLoginState(0, 0L, device);
            }
        }

        @Override
        public void onAuthError(int code) {
            for (XConnectionListener listener : listeners) {
                listener.onLoginState(code, 0L, null);
            }
        }

        @Override
        public void onLogoff(boolean isReconnect) {
            for (XConnectionListener listener : listeners) {
                listener.onLoggedOut();
            }
        }

        @Override
        public void onKickedOut(long uid, int reason) {
            for (XConnectionListener listener : listeners) {
                listener.onKickedOff(0L, reason);
            }
        }

        @Override
        public void onStatusChanged(ConnectStatus status) {
            for (XConnectionListener listener : listeners) {
                if (status == ConnectStatus.CONNECTED) {
                    listener.onConnected();
                } else if (status == ConnectStatus.CONNECTING) {
                    listener.onConnecting();
                } else if (status == ConnectStatus.DISCONNECT || status == ConnectStatus.DISCONNECTED) {
                    listener.onDisconnected();
                }
            }
        }
    };

    private SDKManager() {
        listeners.add(XLoginManager.getInstance());
        XmSdkManager.getInstance().addConnectListener(connectListener);
    }

    public static SDKManager getInstance() {
        if (instance == null) {
            synchronized (SDKManager.class) {
                if (instance == null) {
                    instance = new SDKManager();
                }
            }
        }
        return instance;
    }

    public void login(String uid, String token) {
        XmSdkManager.getInstance().login(uid, token);
    }

    public void logoff() {
        XmSdkManager.getInstance().logout();
    }

    /** netType: 0 none, 1 Wi-Fi, 2 and 3 mobile (as NetWorkReceiver classifies it). */
    public void notifyNetworkChange(int netType) {
        XmSdkManager.getInstance().setNetworkType(netType);
    }

    public void addListener(XConnectionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(XConnectionListener listener) {
        listeners.remove(listener);
    }

    public void putSession(String name, Object session) {
        if (name != null && session != null) {
            sessions.put(name, session);
        }
    }

    public Object getSession(String name) {
        return name == null ? null : sessions.get(name);
    }

    /** The public account chats (account manager chats among them) as last reported. */
    public ArrayList<PubChatList> getPubChatLists() {
        return new ArrayList<>(ChatManager.getInstance().getChatList());
    }

    /** The unread count of the chats with this peer (an account manager's uid). */
    public int getPubUnreadByPeer(long peerUid) {
        int unread = 0;
        for (PubChatList chat : ChatManager.getInstance().getChatList()) {
            if (chat != null && chat.peerUid == peerUid) {
                unread += chat.unread;
            }
        }
        return unread;
    }

    /** The IM chat list changed: the chat list screens refresh. */
    public void notifyIMChatListChange(ArrayList<IMChatList> chats) {
        ChatManager.getInstance().notifyChatListChanged();
    }

    /**
     * Opens the chat with an account manager (peerUid) of the public account pubId. The chat page
     * of the app's IM client shows it; appId, category and unreadCount describe the chat as the
     * older SDK took them.
     */
    public void startChatActivity(Context context, long pubId, short appId, short category, long peerUid,
                                  CharSequence title, int unreadCount) {
        ChatManager.getInstance().startChatActivity(context, pubId, appId, category, peerUid, title, unreadCount);
    }
}
