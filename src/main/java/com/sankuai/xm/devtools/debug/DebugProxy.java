package com.sankuai.xm.devtools.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.sankuai.xm.base.lifecycle.LifecycleService;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.IMConstant;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.Message;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.network.setting.HostManager;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The IM SDK's debug tools behind the dev-tools screen: it keeps the latest sent and received
 * messages and changed sessions (from the time init is called), inserts local messages, mocks
 * received messages in the latest active session, and switches the app mock of HTTP requests.
 */
public class DebugProxy {

    /** What printCache prints. */
    public enum DebugDataType {
        SEND_MSG,
        RECV_MSG,
        SESSION_CHANGE
    }

    private static final int MAX_SEND_MSG = 30;
    private static final int MAX_RECV_MSG = 30;
    private static final int MAX_SESSION_CHANGE = 10;

    private final LinkedList<DebugBean<IMMessage>> mSendMsgs = new LinkedList<>();
    private final LinkedList<DebugBean<IMMessage>> mRecvMsgs = new LinkedList<>();
    /** Changed sessions by their id key, the latest active last. */
    private final LinkedHashMap<String, DebugBean<Session>> mSessions = new LinkedHashMap<>();

    private AppMockHttpInterceptor mAppMockInterceptor;
    private boolean mInited;

    private final IMClient.ReceiveMessageListener mReceiveListener = new IMClient.ReceiveMessageListener() {
        @Override
        public void onReceived(List<IMMessage> messages, boolean offline) {
            if (messages == null) {
                return;
            }
            for (IMMessage message : messages) {
                add(mRecvMsgs, message, MAX_RECV_MSG);
            }
        }
    };

    private final IMClient.OnSessionChangeListener mSessionListener = new IMClient.OnSessionChangeListener() {
        @Override
        public void onSessionChanged(List<Session> sessions) {
            if (sessions == null) {
                return;
            }
            long uid = IMClient.getInstance().getUid();
            for (Session session : sessions) {
                if (session == null || session.getSessionId() == null) {
                    continue;
                }
                synchronized (mSessions) {
                    String key = session.getSessionId().getIDKey();
                    mSessions.remove(key);
                    mSessions.put(key, new DebugBean<>(session));
                    while (mSessions.size() > MAX_SESSION_CHANGE) {
                        mSessions.remove(mSessions.keySet().iterator().next());
                    }
                }
                // A message this account sent shows as the last message of its session.
                IMMessage last = session.getIMMessage();
                if (last != null && last.getFromUid() == uid && !contains(mSendMsgs, last)) {
                    add(mSendMsgs, last, MAX_SEND_MSG);
                }
            }
        }

        @Override
        public void onSessionDeleted(List<Session> sessions) {
            if (sessions == null) {
                return;
            }
            synchronized (mSessions) {
                for (Session session : sessions) {
                    if (session != null && session.getSessionId() != null) {
                        mSessions.remove(session.getSessionId().getIDKey());
                    }
                }
            }
        }
    };

    private static class Holder {
        static final DebugProxy INSTANCE = new DebugProxy();
    }

    public static DebugProxy getInstance() {
        return Holder.INSTANCE;
    }

    private DebugProxy() {
    }

    /** Starts keeping the messages and sessions of all channels; later calls do nothing. */
    public synchronized void init() {
        if (mInited) {
            return;
        }
        mInited = true;
        IMClient.getInstance().registerReceiveMessageListener(IMClient.ALL_CHANNEL, mReceiveListener);
        IMClient.getInstance().registerSessionChangeListener(IMClient.ALL_CHANNEL, mSessionListener);
    }

    public synchronized boolean isMock() {
        return mAppMockInterceptor != null && mAppMockInterceptor.mock;
    }

    /**
     * Turns the app mock of the SDK's HTTP requests on or off. It is for the test and staging
     * servers only: on the release environment it fails.
     */
    public synchronized void openOrCloseAppMock(Callback<String> callback) {
        EnvType env = HostManager.getInstance().getSetting().getType();
        if (env == EnvType.ENV_RELEASE) {
            if (callback != null) {
                callback.onFailure(-1, "AppMock仅内网线下环境可用");
            }
            return;
        }
        if (mAppMockInterceptor == null) {
            mAppMockInterceptor = new AppMockHttpInterceptor();
            HttpScheduler.getInstance().registerBizInterceptor(mAppMockInterceptor);
        }
        mAppMockInterceptor.setMock(!mAppMockInterceptor.mock);
        if (callback != null) {
            callback.onSuccess(mAppMockInterceptor.mock ? "AppMock已开启" : "AppMock已关闭");
        }
    }

    /** Hands the kept data of the type, as text, to the callback. */
    public void printCache(DebugDataType type, IMClient.OperationCallback<String> callback) {
        StringBuilder builder = new StringBuilder();
        if (type == DebugDataType.SESSION_CHANGE) {
            List<DebugBean<Session>> sessions;
            synchronized (mSessions) {
                sessions = new ArrayList<>(mSessions.values());
            }
            Collections.reverse(sessions);
            builder.append("最近").append(sessions.size()).append("条发生变化的会话:");
            for (DebugBean<Session> bean : sessions) {
                builder.append('\n').append(bean.getActiveTs()).append(' ').append(bean.getObj());
            }
        } else {
            LinkedList<DebugBean<IMMessage>> list = type == DebugDataType.SEND_MSG ? mSendMsgs : mRecvMsgs;
            List<DebugBean<IMMessage>> messages;
            synchronized (list) {
                messages = new ArrayList<>(list);
            }
            Collections.reverse(messages);
            builder.append("最近").append(messages.size()).append(type == DebugDataType.SEND_MSG ? "条发送的消息:" : "条接收的消息:");
            for (DebugBean<IMMessage> bean : messages) {
                builder.append('\n').append(describe(bean.getObj()));
            }
        }
        if (callback != null) {
            callback.onSuccess(builder.toString());
        }
    }

    /**
     * Inserts one local text message, with the given status (IMConstant's STATE_RECEIVED for
     * unread, STATE_READ for read), in the latest session of each session category.
     */
    public void insertLocalMsg(final int msgStatus) {
        IMClient.getInstance().getAllSession(new IMClient.OperationCallback<List<Session>>() {
            @Override
            public void onResult(List<Session> sessions) {
                Map<Integer, Session> latest = latestByCategory(sessions);
                if (latest.isEmpty()) {
                    putTextIntoClip("没有会话, 未插入消息");
                    return;
                }
                List<IMMessage> messages = new ArrayList<>();
                for (Session session : latest.values()) {
                    messages.add(buildReceivedText(session.getSessionId(), msgStatus, "本地插入消息"));
                }
                IMClient.getInstance().insertLocalMessages(messages, msgStatus == IMConstant.Message.STATE_READ, null);
            }
        });
    }

    /** Makes the latest active session receive one text message, online or offline. */
    public void mockRecvMsg(final boolean offline) {
        SessionId sessionId = null;
        synchronized (mSessions) {
            for (DebugBean<Session> bean : mSessions.values()) {
                sessionId = bean.getObj().getSessionId();
            }
        }
        if (sessionId == null) {
            putTextIntoClip("没有最近活动的会话, 未MOCK消息");
            return;
        }
        List<IMMessage> messages = new ArrayList<>();
        messages.add(buildReceivedText(sessionId, IMConstant.Message.STATE_RECEIVED, offline ? "MOCK离线消息" : "MOCK在线消息"));
        IMClient.getInstance().notifyReceivedMessages(messages, offline);
    }

    /** Puts the text on the clipboard and tells the user so. */
    public static void putTextIntoClip(final String text) {
        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Context context = LifecycleService.getInstance().getApp();
                if (context == null) {
                    context = IMClient.getInstance().getContext();
                }
                if (context == null) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("xm_debug", text));
                }
                Context top = LifecycleService.getInstance().getTopActivity();
                ToastUtils.showToast(top != null ? top : context, "已复制: " + text);
            }
        }, 0);
    }

    private static Map<Integer, Session> latestByCategory(List<Session> sessions) {
        Map<Integer, Session> latest = new LinkedHashMap<>();
        if (sessions == null) {
            return latest;
        }
        List<Session> sorted = new ArrayList<>();
        for (Session session : sessions) {
            if (session != null && session.getSessionId() != null) {
                sorted.add(session);
            }
        }
        Collections.sort(sorted, new Comparator<Session>() {
            @Override
            public int compare(Session a, Session b) {
                long ta = a.getIMMessage() != null ? a.getIMMessage().getCts() : 0;
                long tb = b.getIMMessage() != null ? b.getIMMessage().getCts() : 0;
                return Long.compare(tb, ta);
            }
        });
        for (Session session : sorted) {
            if (!latest.containsKey(session.getCategory())) {
                latest.put(session.getCategory(), session);
            }
        }
        return latest;
    }

    private static IMMessage buildReceivedText(SessionId sessionId, int msgStatus, String text) {
        long now = System.currentTimeMillis();
        TextMessage message = new TextMessage();
        message.setText(text + " " + now);
        message.setMsgUuid(UUID.randomUUID().toString());
        message.setCategory(sessionId.getCategory());
        message.setChatId(sessionId.getChatId());
        message.setPeerAppId(sessionId.getPeerAppId());
        message.setChannel(sessionId.getChannel());
        message.setFromUid(sessionId.getChatId());
        message.setToUid(IMClient.getInstance().getUid());
        message.setDirection(2);
        message.setMsgStatus(msgStatus);
        message.setCts(now);
        message.setSts(now);
        return message;
    }

    private static String describe(Message message) {
        if (message == null) {
            return "null";
        }
        return "uuid=" + message.getMsgUuid() + ", type=" + message.getMsgType() + ", category=" + message.getCategory()
                + ", chatId=" + message.getChatId() + ", fromUid=" + message.getFromUid() + ", status=" + message.getMsgStatus()
                + ", channel=" + message.getChannel() + ", cts=" + message.getCts();
    }

    private static boolean contains(LinkedList<DebugBean<IMMessage>> list, IMMessage message) {
        synchronized (list) {
            for (DebugBean<IMMessage> bean : list) {
                IMMessage kept = bean.getObj();
                if (kept == message || (kept.getMsgUuid() != null && kept.getMsgUuid().equals(message.getMsgUuid()))) {
                    bean.updateActiveTs();
                    return true;
                }
            }
        }
        return false;
    }

    private static void add(LinkedList<DebugBean<IMMessage>> list, IMMessage message, int max) {
        if (message == null) {
            return;
        }
        synchronized (list) {
            list.add(new DebugBean<>(message));
            while (list.size() > max) {
                list.removeFirst();
            }
        }
    }
}
