package com.sankuai.xm.imui;

import android.app.Activity;
import android.text.TextUtils;

import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.imui.session.SessionProvider;
import com.sankuai.xm.imui.session.entity.UISession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry of the IM UI kit: sends messages into the open session, keeps each session's messages
 * for the screens that show them, and lists, reads and deletes sessions through IMClient.
 * A message is sent only while the client is connected; otherwise it is kept as failed
 * (status 4) and the send answers with an error code.
 */
public class IMUIManager {

    public static final int MSG_STATUS_SENDING = 3;
    public static final int MSG_STATUS_SEND_FAILED = 4;
    public static final int MSG_STATUS_SEND_SUCCESS = 5;

    /** sendMessage results: 0 accepted, else why not. */
    public static final int SEND_OK = 0;
    public static final int SEND_ERR_PARAM = 10011;
    public static final int SEND_ERR_UNINIT = 10019;
    public static final int SEND_ERR_NO_SESSION = 10020;
    public static final int SEND_ERR_NOT_CONNECTED = 10021;

    /** Default longest voice recording, in seconds. */
    public static final int DEFAULT_MAX_RECORD_DURATION = 60;

    private static final IMUIManager INSTANCE = new IMUIManager();

    private final Map<String, List<IMMessage>> mMessages = new ConcurrentHashMap<>();
    private final List<MessageListener> mMessageListeners = new CopyOnWriteArrayList<>();
    private volatile int mMaxRecordDuration = DEFAULT_MAX_RECORD_DURATION;
    private volatile Activity mSessionActivity;
    private final Map<String, SessionProvider> mSessionProviders = new ConcurrentHashMap<>();

    /** Told when a message is added to or changed in a session. */
    public interface MessageListener {
        void onMessageChanged(SessionId sessionId, IMMessage message);
    }

    private IMUIManager() {
    }

    public static IMUIManager getInstance() {
        return INSTANCE;
    }

    public boolean initFinished() {
        return IMClient.getInstance().initFinished();
    }

    /** Whether the open session's channel shows the peer's read state (opposite) of sent messages. */
    public static boolean isSupportOpposite() {
        return IMClient.getInstance().supportOppositeChannel(SessionCenter.getInstance().getSessionId().getChannel());
    }

    /**
     * The card a card message (VCardMessage) shares: the id, kind and name it carries. The
     * callback gets it (null for a null message).
     */
    public void getVCardByMessage(com.sankuai.xm.im.message.bean.VCardMessage message,
            IMClient.OperationCallback<com.sankuai.xm.im.vcard.entity.VCardInfo> callback) {
        if (callback == null) {
            return;
        }
        if (message == null) {
            callback.onResult(null);
            return;
        }
        com.sankuai.xm.im.vcard.entity.VCardInfo info = new com.sankuai.xm.im.vcard.entity.VCardInfo();
        info.infoId = message.getUid();
        info.type = message.getType();
        info.name = message.getName();
        callback.onResult(info);
    }

    /** The card of id (type: VCardInfo.TYPE_*), from the kit's card store; the callback gets null when none is known. */
    public void getVCard(long id, int type, short channel,
            final IMClient.OperationCallback<com.sankuai.xm.im.vcard.entity.VCardInfo> callback) {
        com.sankuai.xm.ui.vcard.VCardController.getInstance().queryUIInfo(
                com.sankuai.xm.im.vcard.InfoQueryParams.obtain(id, type, channel),
                new Callback<com.sankuai.xm.ui.entity.UIInfo>() {
                    @Override
                    public void onSuccess(com.sankuai.xm.ui.entity.UIInfo result) {
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }

                    @Override
                    public void onFailure(int code, String reason) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });
    }

    /**
     * Opens the chat screen of sessionId: the fragment comes from provider (the kit's own when
     * null), and params go to it (SessionFragment.getSessionParams).
     */
    public void startSession(android.content.Context context, SessionId sessionId,
            com.sankuai.xm.imui.session.SessionProvider provider,
            com.sankuai.xm.imui.session.entity.SessionParams params) {
        if (context == null || sessionId == null) {
            return;
        }
        SessionCenter.getInstance().setSessionInfo(sessionId);
        SessionCenter.getInstance().setSessionParams(params);
        String chatActivityId = SessionCenter.getInstance().getChatActivityID();
        setSessionAdapter(chatActivityId, provider);
        android.content.Intent intent = new android.content.Intent(context, com.sankuai.xm.imui.session.SessionActivity.class);
        intent.putExtra(com.sankuai.xm.imui.session.SessionActivity.EXTRA_CHAT_ACTIVITY_ID, chatActivityId);
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public long getCurrentUid() {
        return IMClient.getInstance().getUid();
    }

    /** The account the user signed in with (the passport), or "" before a connect. */
    public String getCurrentThirdUserId() {
        String passport = IMClient.getInstance().getPassport();
        return passport == null ? "" : passport;
    }

    public void setMaxRecordDuration(int seconds) {
        if (seconds > 0) {
            mMaxRecordDuration = seconds;
        }
    }

    public int getMaxRecordDuration() {
        return mMaxRecordDuration;
    }

    /** The app's own activity shows sessions instead of the kit's one, until released. */
    public void replaceSessionActivity(Activity activity) {
        mSessionActivity = activity;
    }

    public void releaseSessionActivity(Activity activity) {
        if (mSessionActivity == activity) {
            mSessionActivity = null;
        }
    }

    public Activity getSessionActivity() {
        return mSessionActivity;
    }

    /** Keeps the provider of the chat screen chatActivityId (SessionCenter.getChatActivityID) while it is open. */
    public void setSessionAdapter(String chatActivityId, SessionProvider provider) {
        if (chatActivityId == null) {
            return;
        }
        if (provider == null) {
            mSessionProviders.remove(chatActivityId);
        } else {
            mSessionProviders.put(chatActivityId, provider);
        }
    }

    /** The provider the chat screen chatActivityId was opened with, or null. */
    public SessionProvider getSessionAdapter(String chatActivityId) {
        return chatActivityId == null ? null : mSessionProviders.get(chatActivityId);
    }

    public void removeSessionAdapter(String chatActivityId) {
        if (chatActivityId != null) {
            mSessionProviders.remove(chatActivityId);
        }
    }

    public void addMessageListener(MessageListener listener) {
        if (listener != null && !mMessageListeners.contains(listener)) {
            mMessageListeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        mMessageListeners.remove(listener);
    }

    // ---- messages ----

    /** Sends message into the open session, as a new message. */
    public int sendSimpleMessage(IMMessage message, boolean isResend) {
        return sendMessage(message, isResend);
    }

    /**
     * Sends message into the open session. The message joins the session's list first, so the
     * screen shows it even when it fails; a resend keeps its uuid and place.
     */
    public int sendMessage(IMMessage message, boolean isResend) {
        if (message == null) {
            return SEND_ERR_PARAM;
        }
        IMClient client = IMClient.getInstance();
        if (!client.initFinished()) {
            return SEND_ERR_UNINIT;
        }
        SessionId sessionId = client.getCurrentSession();
        if (sessionId == null) {
            return SEND_ERR_NO_SESSION;
        }
        if (!isResend || TextUtils.isEmpty(message.getMsgUuid())) {
            message.setMsgUuid(UUID.randomUUID().toString());
        }
        message.setSessionId(sessionId);
        message.setChatId(sessionId.getChatId());
        message.setCategory(sessionId.getCategory());
        message.setPeerAppId(sessionId.getPeerAppId());
        message.setChannel(sessionId.getChannel());
        message.setFromUid(client.getUid());
        message.setFromAppId(client.getAppId());
        message.setDirection(1);
        message.setCts(System.currentTimeMillis());
        boolean connected = client.getConnectStatus() == ConnectStatus.CONNECTED;
        message.setMsgStatus(connected ? MSG_STATUS_SENDING : MSG_STATUS_SEND_FAILED);
        putMessage(sessionId, message);

        Session session = new Session(sessionId);
        session.setIMMessage(message);
        session.setMsgStatus(message.getMsgStatus());
        client.updateSessions(Collections.singletonList(session));
        return connected ? SEND_OK : SEND_ERR_NOT_CONNECTED;
    }

    /** Removes message from its session's list. */
    public void deleteMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        SessionId sessionId = SessionId.obtain(message.getChatId(), message.getPeerUid(), message.getCategory(),
                message.getPeerAppId(), message.getChannel());
        List<IMMessage> list = mMessages.get(sessionId.getIDKey());
        if (list == null) {
            return;
        }
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(list.get(i).getMsgUuid(), message.getMsgUuid())) {
                    list.remove(i);
                }
            }
        }
        notifyMessage(sessionId, message);
    }

    /** The messages of a session, oldest first (a copy). */
    public List<IMMessage> getMessages(SessionId sessionId) {
        List<IMMessage> list = sessionId == null ? null : mMessages.get(sessionId.getIDKey());
        if (list == null) {
            return new ArrayList<>();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private void putMessage(SessionId sessionId, IMMessage message) {
        List<IMMessage> list = mMessages.get(sessionId.getIDKey());
        if (list == null) {
            list = new ArrayList<>();
            List<IMMessage> old = ((ConcurrentHashMap<String, List<IMMessage>>) mMessages).putIfAbsent(sessionId.getIDKey(), list);
            if (old != null) {
                list = old;
            }
        }
        synchronized (list) {
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getMsgUuid(), message.getMsgUuid())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                list.set(index, message);
            } else {
                list.add(message);
            }
        }
        notifyMessage(sessionId, message);
    }

    private void notifyMessage(SessionId sessionId, IMMessage message) {
        for (MessageListener listener : mMessageListeners) {
            listener.onMessageChanged(sessionId, message);
        }
    }

    // ---- sessions ----

    /** Every session of the client, as the kit shows them. */
    public void getUISessionList(final OperationUICallback<List<UISession>> callback) {
        IMClient.getInstance().getAllSession(new IMClient.OperationCallback<List<Session>>() {
            @Override
            public void onResult(List<Session> sessions) {
                List<UISession> list = new ArrayList<>();
                if (sessions != null) {
                    for (Session session : sessions) {
                        list.add(new UISession(session));
                    }
                }
                if (callback != null) {
                    callback.onResult(list);
                }
            }
        });
    }

    public void notifySessionRead(List<UISession> sessions) {
        if (sessions == null) {
            return;
        }
        for (UISession session : sessions) {
            if (session != null && session.getSessionId() != null) {
                IMClient.getInstance().readSessionSync(session.getSessionId());
            }
        }
    }

    /** Deletes the session and its messages. */
    public void deleteSession(UISession session, Callback<Void> callback) {
        if (session == null || session.getSessionId() == null) {
            if (callback != null) {
                callback.onFailure(SEND_ERR_PARAM, "session is null");
            }
            return;
        }
        mMessages.remove(session.getSessionId().getIDKey());
        IMClient.getInstance().deleteSessionSync(session.getSessionId());
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
