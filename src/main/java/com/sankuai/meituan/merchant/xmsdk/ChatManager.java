package com.sankuai.meituan.merchant.xmsdk;

import android.app.Activity;
import android.content.Context;

import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;
import com.sankuai.xm.pub.PubChatList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat list of the older merchant screens: the public account chats (one a public account and
 * peer) and the listeners, by name, told when it changes; and the opening of a chat.
 */
public class ChatManager {

    private static volatile ChatManager instance;

    private final Map<String, ChatListListener> listeners = new ConcurrentHashMap<>();
    private final List<PubChatList> chatList = new ArrayList<>();

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    public void addListener(String name, ChatListListener listener) {
        if (name != null && listener != null) {
            listeners.put(name, listener);
        }
    }

    public void removeListener(String name) {
        if (name != null) {
            listeners.remove(name);
        }
    }

    /** A copy of the chats as last reported. */
    public List<PubChatList> getChatList() {
        synchronized (chatList) {
            return new ArrayList<>(chatList);
        }
    }

    /**
     * Chats reported by the SDK: each replaces the row of the same public account and peer, or is
     * added; then the listeners are told.
     */
    public void onChatListChange(List<PubChatList> chats) {
        if (chats != null) {
            synchronized (chatList) {
                for (PubChatList chat : chats) {
                    if (chat == null) {
                        continue;
                    }
                    int index = -1;
                    for (int i = 0; i < chatList.size(); i++) {
                        PubChatList old = chatList.get(i);
                        if (old.pubUid == chat.pubUid && old.peerUid == chat.peerUid) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        chatList.set(index, chat);
                    } else {
                        chatList.add(chat);
                    }
                }
            }
        }
        notifyChatListChanged();
    }

    public void notifyChatListChanged() {
        for (ChatListListener listener : listeners.values()) {
            listener.onChatListChanged();
        }
    }

    /**
     * Opens the chat with the account manager peerUid in the app's chat page (which needs an
     * activity to start from); the title's text is the name shown.
     */
    public void startChatActivity(Context context, long pubId, short appId, short category, long peerUid,
                                  CharSequence title, int chatType) {
        if (!(context instanceof Activity)) {
            return;
        }
        XmSdkManager.getInstance().startChat((Activity) context, peerUid, title == null ? "" : title.toString(), "", "");
    }
}
