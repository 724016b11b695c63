package com.sankuai.xm.ui.session;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;
import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.chatbridge.ListenerManager;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.service.ISessionFragmentListener;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.service.SendMessageUIListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list and text input of the session set in SessionCenter. It shows the session's
 * stored messages through SessionAdapter (one message fragment a message type), sends what is
 * typed, and follows the session: messages received or sent, send results, card updates, deletes
 * and the state of the connection.
 */
public class SessionFragment extends BaseFragment implements ISessionFragmentListener,
        IMClient.IConnectListener, SendMessageUIListener {

    /** The view holding the message ListView (android.R.id.list). */
    public View mListChat;
    protected ListView mListView;
    protected SessionAdapter mAdapter;
    protected final List<IMMessage> mMsgList = new ArrayList<>();
    private EditText mInputView;
    private View mEmptyView;
    private SessionId mSessionId;
    private String mChatActivityId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xm_ui_session_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListChat = view.findViewById(R.id.xm_session_list_container);
        mListView = (ListView) mListChat.findViewById(android.R.id.list);
        mEmptyView = view.findViewById(R.id.xm_session_empty);
        mInputView = (EditText) view.findViewById(R.id.xm_session_input);
        view.findViewById(R.id.xm_session_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInputText();
            }
        });

        mSessionId = SessionCenter.getInstance().getSessionId();
        mChatActivityId = SessionCenter.getInstance().getChatActivityID();
        mMsgList.clear();
        mMsgList.addAll(IMClient.getInstance().getLocalMessages(mSessionId));
        mAdapter = new SessionAdapter(getActivity(), mMsgList, getChildFragmentManager());
        mListView.setAdapter(mAdapter);
        refreshList();

        ListenerManager.getInstance().registerIChatFragmentListener(mChatActivityId, this);
        MessageTransferManager.getInstance().registerSendMessageListener(this);
        IMClient.getInstance().registerIConnectListener(this);
        if (mSessionId != null) {
            IMClient.getInstance().joinSession(mSessionId);
        }
    }

    @Override
    public void onDestroyView() {
        ListenerManager.getInstance().removeISessionFragmentListener(mChatActivityId);
        MessageTransferManager.getInstance().unRegisterSendMessageListener(this);
        IMClient.getInstance().unregisterIConnectListener(this);
        if (mSessionId != null) {
            IMClient.getInstance().leaveSession(mSessionId);
        }
        if (mAdapter != null) {
            mAdapter.stopPlayVoice();
        }
        super.onDestroyView();
    }

    /** Stops a voice message that is playing (e.g. before recording starts). */
    public void stopPlayVoice() {
        if (mAdapter != null) {
            mAdapter.stopPlayVoice();
        }
    }

    // ---- sending ----

    private void sendInputText() {
        String text = mInputView.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        TextMessage message = new TextMessage();
        message.setText(text);
        if (sendMessage(message, false) == 0) {
            mInputView.setText("");
        }
    }

    /**
     * Sends message into this session (resend keeps its uuid); it joins the list at once. Returns
     * 0 when the send was started, else the error code, which is also shown.
     */
    public int sendMessage(IMMessage message, boolean resend) {
        if (message == null) {
            return IMClient.ConnectCode.PARAM_ERROR;
        }
        if (mSessionId != null) {
            message.setSessionId(mSessionId);
            message.setChatId(mSessionId.getChatId());
            message.setPeerUid(mSessionId.getSubChatId());
            message.setCategory(mSessionId.getCategory());
            message.setPeerAppId(mSessionId.getPeerAppId());
            message.setChannel(mSessionId.getChannel());
        }
        int code = MessageTransferManager.getInstance().sendSimpleMessage(message, resend);
        if (code != 0) {
            showErrorNotify(code);
            return code;
        }
        addOrUpdate(message);
        setListViewSelectionLast();
        return 0;
    }

    /** Tells the user a message could not be sent (code is the IM error code). */
    public void showErrorNotify(int errCode) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), getString(R.string.xm_ui_session_send_failed, errCode), Toast.LENGTH_SHORT).show();
        }
    }

    /** A send result came for message: it replaces the listed copy. */
    public void onSendMessageUIRes(IMMessage message) {
        addOrUpdate(message);
    }

    /** message now has status (a send failed, a recall took effect...). */
    public void updateMessageStatus(IMMessage message, int status) {
        if (message == null) {
            return;
        }
        message.setMsgStatus(status);
        addOrUpdate(message);
    }

    public void setListViewSelectionLast() {
        if (mListView != null && mAdapter != null && mAdapter.getCount() > 0) {
            mListView.setSelection(mAdapter.getCount() - 1);
        }
    }

    // ---- the list ----

    private boolean inThisSession(IMMessage message) {
        return message != null && mSessionId != null
                && TextUtils.equals(SessionId.obtain(message).getIDKey(), mSessionId.getIDKey());
    }

    /** Adds message to the list, or replaces the listed message with its uuid. */
    private void addOrUpdate(final IMMessage message) {
        if (!inThisSession(message)) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                int index = indexOf(message.getMsgUuid());
                if (index >= 0) {
                    mMsgList.set(index, message);
                } else {
                    mMsgList.add(message);
                }
                refreshList();
            }
        });
    }

    private int indexOf(String msgUuid) {
        for (int i = 0; i < mMsgList.size(); i++) {
            if (TextUtils.equals(mMsgList.get(i).getMsgUuid(), msgUuid)) {
                return i;
            }
        }
        return -1;
    }

    private void refreshList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(mMsgList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void runOnUi(Runnable runnable) {
        ThreadPoolScheduler.getInstance().runOnUIThread(runnable, 0);
    }

    // ---- ISessionFragmentListener ----

    @Override
    public void onRcvMessageUIRes(List<IMMessage> messages) {
        if (messages == null) {
            return;
        }
        for (IMMessage message : messages) {
            addOrUpdate(message);
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                setListViewSelectionLast();
            }
        });
    }

    @Override
    public void onDeleteMessageRes(int code, final String msgUuid) {
        if (code != 0) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                int index = indexOf(msgUuid);
                if (index >= 0) {
                    mMsgList.remove(index);
                    if (mAdapter != null) {
                        mAdapter.onDeleteMessageRes(msgUuid);
                    }
                    refreshList();
                }
            }
        });
    }

    @Override
    public void onQueryUInfoRes(long infoId, UIInfo info) {
        // A name or avatar shown in the list may have changed.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                refreshList();
            }
        });
    }

    @Override
    public void onChatTitleChange(final CharSequence title) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity instanceof SessionActivity) {
                    ((SessionActivity) activity).setTitleString(title == null ? "" : title.toString(), false);
                }
            }
        });
    }

    @Override
    public List<IMMessage> getMsgLists() {
        return mMsgList;
    }

    // ---- SendMessageUIListener ----

    /** Messages of other sessions are none of this screen's business; empty ones are not sent. */
    @Override
    public boolean onPrepare(IMMessage message) {
        if (message instanceof TextMessage && inThisSession(message)) {
            return !TextUtils.isEmpty(((TextMessage) message).getText());
        }
        return true;
    }

    @Override
    public void onSuccess(IMMessage message) {
        addOrUpdate(message);
    }

    @Override
    public void onFailure(final IMMessage message, final int code) {
        if (!inThisSession(message)) {
            return;
        }
        addOrUpdate(message);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                showErrorNotify(code);
            }
        });
    }

    @Override
    public void onStatusChanged(IMMessage message, int status) {
        updateMessageStatus(message, status);
    }

    @Override
    public void onProgress(MediaMessage message, double progress, double total) {
        addOrUpdate(message);
    }

    // ---- IMClient.IConnectListener ----

    /** Shows text as a temporary suffix of the screen's title; null shows the session's title again. */
    private void showConnectState(final Integer textRes) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (!(activity instanceof SessionActivity)) {
                    return;
                }
                SessionActivity sessionActivity = (SessionActivity) activity;
                sessionActivity.restoreTitle();
                if (textRes != null) {
                    CharSequence title = ((android.widget.TextView) sessionActivity.findViewById(R.id.xm_session_title)).getText();
                    sessionActivity.setTitleString(title + getString(textRes), true);
                }
            }
        });
    }

    private void toastAndClose(final int textRes, final boolean close) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Toast.makeText(activity, textRes, Toast.LENGTH_SHORT).show();
                if (close) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onConnected(long uid, String xsid, String account, String device) {
        showConnectState(null);
    }

    @Override
    public void onAuthError(int code) {
        toastAndClose(R.string.xm_ui_session_auth_error, false);
    }

    /** The account logged off: its chats are gone, and so is this screen. */
    @Override
    public void onLogoff(boolean isReconnect) {
        toastAndClose(R.string.xm_ui_session_logoff, true);
    }

    /** The account was signed in elsewhere: this screen closes. */
    @Override
    public void onKickedOut(long uid, int reason) {
        toastAndClose(R.string.xm_ui_session_kicked_out, true);
    }

    @Override
    public void onStatusChanged(ConnectStatus status) {
        if (status == null) {
            return;
        }
        switch (status) {
            case CONNECTING:
                showConnectState(R.string.xm_ui_session_connecting);
                break;
            case DISCONNECT:
            case DISCONNECTED:
            case NONE_NET:
                showConnectState(R.string.xm_ui_session_disconnected);
                break;
            case CONNECTED:
                showConnectState(null);
                break;
            default:
                break;
        }
    }
}
