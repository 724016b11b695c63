package com.sankuai.xm.imui.session;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.SessionCenter;
import com.sankuai.xm.imui.listener.ListenerManager;
import com.sankuai.xm.imui.session.entity.HistoryMsgQueryParam;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.listener.IMsgProcessListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages of one session screen: the session's stored ones (IMClient) and those sent from
 * the kit (IMUIManager), oldest first, each once. It follows both and hands changes to the view
 * on the main thread.
 */
public class SessionPresenter implements SessionContract.Presenter, IMUIManager.MessageListener,
        IMClient.ReceiveMessageListener {

    private final SessionContract.View mView;
    private final SessionId mSessionId;
    private final List<UIMessage> mMsgList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private HistoryMsgQueryParam mQueryParam;
    private boolean mDestroyed;

    public SessionPresenter(SessionContract.View view, SessionId sessionId) {
        mView = view;
        mSessionId = sessionId;
    }

    @Override
    public void init() {
        IMUIManager.getInstance().addMessageListener(this);
        IMClient.getInstance().registerReceiveMessageListener(mSessionId.getChannel(), this);
        IMClient.getInstance().joinSession(mSessionId);
        obtainMessageList(0, mView.getHistoryQueryParam(), 0);
    }

    @Override
    public void destroy() {
        mDestroyed = true;
        IMUIManager.getInstance().removeMessageListener(this);
        IMClient.getInstance().unregisterReceiveMessageListener(mSessionId.getChannel(), this);
        IMClient.getInstance().leaveSession(mSessionId);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public SessionContract.View getView() {
        return mView;
    }

    /** Loads the session's messages in queryParam's range (the newest queryMsgCount of them when > 0). */
    @Override
    public void obtainMessageList(int queryMsgCount, HistoryMsgQueryParam queryParam, int invokeTiming) {
        mQueryParam = queryParam;
        List<UIMessage> loaded = load(queryMsgCount);
        mMsgList.clear();
        mMsgList.addAll(loaded);
        mView.onQueryMsgResult(0, mSessionId.getIDKey(), new ArrayList<>(mMsgList), 0, false);
    }

    private List<UIMessage> load(int count) {
        Map<String, IMMessage> byUuid = new LinkedHashMap<>();
        List<IMMessage> all = new ArrayList<>(IMClient.getInstance().getLocalMessages(mSessionId));
        all.addAll(IMUIManager.getInstance().getMessages(mSessionId));
        for (IMMessage message : all) {
            String key = TextUtils.isEmpty(message.getMsgUuid()) ? String.valueOf(System.identityHashCode(message)) : message.getMsgUuid();
            byUuid.put(key, message);
        }
        List<IMMessage> messages = new ArrayList<>(byUuid.values());
        IMsgProcessListener processListener = ListenerManager.getInstance()
                .getISessionFragmentListener(SessionCenter.getInstance().getChatActivityID());
        if (processListener != null) {
            List<IMMessage> processed = processListener.onProcessMessages(messages);
            if (processed != null) {
                messages = processed;
            }
        }
        List<UIMessage> list = new ArrayList<>();
        for (IMMessage message : messages) {
            if (mQueryParam == null || mQueryParam.contains(timeOf(message))) {
                list.add(createUIMessage(message));
            }
        }
        Collections.sort(list, new Comparator<UIMessage>() {
            @Override
            public int compare(UIMessage a, UIMessage b) {
                return Long.compare(timeOf(a.getRawMsg()), timeOf(b.getRawMsg()));
            }
        });
        int limit = count > 0 ? count : mQueryParam != null ? mQueryParam.getCount() : 0;
        if (limit > 0 && list.size() > limit) {
            list = new ArrayList<>(list.subList(list.size() - limit, list.size()));
        }
        return list;
    }

    static long timeOf(IMMessage message) {
        return message.getSts() > 0 ? message.getSts() : message.getCts();
    }

    @Override
    public List<UIMessage> getMsgList() {
        return mMsgList;
    }

    @Override
    public UIMessage getMsgByIndex(int index) {
        return index >= 0 && index < mMsgList.size() ? mMsgList.get(index) : null;
    }

    @Override
    public int msgIndexOf(String uuid) {
        for (int i = 0; i < mMsgList.size(); i++) {
            if (TextUtils.equals(mMsgList.get(i).getMsgUuid(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void jumpToMessage(IMMessage msg, Callback<Integer> callback) {
        mView.onJumpToMessage(msg, callback);
    }

    @Override
    public UIMessage createUIMessage(IMMessage msg) {
        UIMessage uiMessage = new UIMessage();
        uiMessage.setRawMsg(msg);
        return uiMessage;
    }

    // ---- changes ----

    @Override
    public void onMessageChanged(SessionId sessionId, IMMessage message) {
        if (sessionId != null && sessionId.equals(mSessionId)) {
            postReload();
        }
    }

    @Override
    public void onReceived(List<IMMessage> messages, boolean offline) {
        if (messages == null) {
            return;
        }
        for (IMMessage message : messages) {
            if (message != null && TextUtils.equals(SessionId.obtain(message).getIDKey(), mSessionId.getIDKey())) {
                postReload();
                return;
            }
        }
    }

    private void postReload() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                List<UIMessage> loaded = load(0);
                List<UIMessage> added = new ArrayList<>();
                for (UIMessage message : loaded) {
                    if (msgIndexOf(message.getMsgUuid()) < 0) {
                        added.add(message);
                    }
                }
                mMsgList.clear();
                mMsgList.addAll(loaded);
                mView.onReceiveMsg(added);
            }
        });
    }
}
