package com.sankuai.xm.imui.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.SessionCenter;
import com.sankuai.xm.imui.base.BaseFragment;
import com.sankuai.xm.imui.common.panel.SendPanel;
import com.sankuai.xm.imui.common.panel.adapter.DefaultSendPanelAdapter;
import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.common.view.titlebar.TitleBarAdapter;
import com.sankuai.xm.imui.common.widget.Widget;
import com.sankuai.xm.imui.listener.ListenerManager;
import com.sankuai.xm.base.db.DBConst;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.imui.session.entity.HistoryMsgQueryParam;
import com.sankuai.xm.imui.session.event.MsgListEvent;
import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.imui.session.presenter.AudioMsgViewPresenter;
import com.sankuai.xm.imui.session.view.MsgViewAdapterDecorator;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.listener.IMsgSendStateListener;
import com.sankuai.xm.imui.session.view.MsgViewType;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.imui.session.view.adapter.IExtraViewAdapter;
import com.sankuai.xm.imui.session.view.adapter.IGeneralMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.CommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.MsgViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat screen of the session SessionCenter holds (opened by IMKit.startSession): a title bar,
 * the session's messages and a send panel. Apps subclass it and change the parts through
 * getTitleBarAdapter, getMsgViewAdapter and getSendPanelAdapter; onPreSendMessage may hold a
 * message back. Messages are the session's stored ones (IMClient) and those sent from the kit
 * (IMUIManager); both tell the screen of changes.
 */
public class SessionFragment extends BaseFragment implements SessionContract.View {

    private SessionContext mSessionContext;
    private SessionId mSessionId;
    private SessionParams mSessionParams;
    private TitleBarAdapter mTitleBarAdapter;
    private MsgViewAdapterDecorator mMsgViewAdapter;
    private ListView mListView;
    private SendPanel mSendPanel;
    private SessionContract.Presenter mPresenter;
    private AudioMsgViewPresenter mAudioPresenter;
    private SessionMsgListAdapter mMsgListAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mSessionContext == null) {
            mSessionContext = new SessionContext(this);
        }
        SessionContext.attach(getActivity(), mSessionContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSessionId = SessionCenter.getInstance().getSessionId();
        mSessionParams = SessionCenter.getInstance().getSessionParams();
        if (mSessionParams == null) {
            mSessionParams = new SessionParams();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xm_sdk_session_fragment, container, false);
        ViewGroup titleContainer = (ViewGroup) view.findViewById(R.id.xm_sdk_title_bar_container);
        mTitleBarAdapter = getTitleBarAdapter();
        if (mTitleBarAdapter != null) {
            mTitleBarAdapter.onAttach(getActivity());
            View titleView = mTitleBarAdapter.createView(getContext(), titleContainer);
            if (titleView != null && titleView.getParent() == null) {
                titleContainer.addView(titleView);
            }
            mTitleBarAdapter.setOnBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
        }
        mListView = (ListView) view.findViewById(R.id.xm_sdk_msg_list);
        // A header keeps room above the first message (the list's adapter is then a HeaderViewListAdapter).
        View header = new View(getContext());
        header.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.xm_sdk_msg_layout_padding_vertical));
        mListView.addHeaderView(header, null, false);
        mSendPanel = (SendPanel) view.findViewById(R.id.xm_sdk_send_panel);
        ISendPanelAdapter sendPanelAdapter = getSendPanelAdapter();
        mSendPanel.setAdapter(sendPanelAdapter != null ? sendPanelAdapter : new DefaultSendPanelAdapter());
        mPresenter = new SessionPresenter(this, getSessionId());
        mAudioPresenter = new AudioMsgViewPresenter();
        mMsgListAdapter = new SessionMsgListAdapter(getActivity(), mPresenter, mAudioPresenter);
        mListView.setAdapter(mMsgListAdapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.init();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mAudioPresenter != null) {
            mAudioPresenter.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mMsgViewAdapter != null) {
            mMsgViewAdapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        SessionContext.detach(getActivity(), mSessionContext);
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSendPanel == null || !mSendPanel.onPluginActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ---- what subclasses change ----

    /** The title bar; by default the kit's, titled by the params' "title" extra. */
    public TitleBarAdapter getTitleBarAdapter() {
        DefaultTitleBarAdapter adapter = new DefaultTitleBarAdapter();
        String title = getSessionParams().getExtraParamBundle().getString("title");
        if (!TextUtils.isEmpty(title)) {
            adapter.setTitle(title);
        }
        return adapter;
    }

    public IMsgViewAdapter getMsgViewAdapter() {
        return new MsgViewAdapter();
    }

    public ISendPanelAdapter getSendPanelAdapter() {
        return new DefaultSendPanelAdapter();
    }

    /** The app's own widgets around the message list (MessageListWidget); none by default. */
    public List<Widget> getCustomWidgets() {
        return new ArrayList<>();
    }

    /** Called before a message goes out; true holds it back. */
    public boolean onPreSendMessage(UIMessage message) {
        return false;
    }

    // ---- the session ----

    public SessionParams getSessionParams() {
        if (mSessionParams == null) {
            mSessionParams = SessionCenter.getInstance().getSessionParams();
            if (mSessionParams == null) {
                mSessionParams = new SessionParams();
            }
        }
        return mSessionParams;
    }

    public SessionId getSessionId() {
        return mSessionId != null ? mSessionId : SessionCenter.getInstance().getSessionId();
    }

    public SessionContext getSessionContext() {
        return mSessionContext;
    }

    public SendPanel getSendPanel() {
        return mSendPanel;
    }

    /** The list the messages are shown in. */
    public ListView getHostView() {
        return mListView;
    }

    public void setTitle(CharSequence title) {
        if (mTitleBarAdapter != null) {
            mTitleBarAdapter.setTitle(title);
        }
    }

    /** With enabled false the send panel shows tip instead of its input bar. */
    public void setInputEnabled(boolean enabled, CharSequence tip) {
        if (mSendPanel != null) {
            mSendPanel.setInputEnabled(enabled, tip);
        }
    }

    /** The message view adapter: the subclass's, else the kit's, per view type; set up with this screen's Context. */
    @NonNull
    @Override
    public MsgViewAdapterDecorator getSafeMsgViewAdapter() {
        if (mMsgViewAdapter == null) {
            mMsgViewAdapter = new MsgViewAdapterDecorator(getActivity() != null ? getActivity() : getContext(), getMsgViewAdapter());
        }
        return mMsgViewAdapter;
    }

    /** The common adapter of the rows. */
    public ICommonAdapter getSafeCommonAdapter() {
        return getSafeMsgViewAdapter().getCommonAdapter();
    }

    /**
     * Sends message in this session unless onPreSendMessage holds it back (false then). A message
     * that can't go out (no connection) stays in the list marked failed.
     */
    public boolean sendMessage(IMMessage message, boolean isResend) {
        if (message == null) {
            return false;
        }
        UIMessage uiMessage = createUIMessage(message);
        if (onPreSendMessage(uiMessage)) {
            return false;
        }
        int code = IMUIManager.getInstance().sendSimpleMessage(message, isResend);
        for (IMsgSendStateListener listener : ListenerManager.getInstance().getMsgSendStateListeners(getSessionId().getIDKey())) {
            listener.onMsgSendState(message, code);
        }
        if (code == IMUIManager.SEND_ERR_NOT_CONNECTED && getContext() != null) {
            Toast.makeText(getContext(), R.string.xm_sdk_session_msg_error_not_login, Toast.LENGTH_SHORT).show();
        } else if (code != IMUIManager.SEND_OK && code != IMUIManager.SEND_ERR_NOT_CONNECTED && getContext() != null) {
            Toast.makeText(getContext(), R.string.xm_sdk_session_msg_error_fail, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    public UIMessage createUIMessage(IMMessage message) {
        UIMessage uiMessage = new UIMessage();
        uiMessage.setRawMsg(message);
        return uiMessage;
    }

    public List<UIMessage> getMsgList() {
        return mPresenter != null ? mPresenter.getMsgList() : new ArrayList<UIMessage>();
    }

    // ---- SessionContract.View ----

    @Override
    public void setPresenter(SessionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public SessionContract.Presenter getPresenter() {
        return mPresenter;
    }

    /** All the session's messages. */
    @Override
    public HistoryMsgQueryParam getHistoryQueryParam() {
        return new HistoryMsgQueryParam(0, 0, 0);
    }

    @Override
    public boolean onPrepareMsg(UIMessage uiMessage) {
        return !onPreSendMessage(uiMessage);
    }

    @Override
    public void onSendMsg(int code, UIMessage message) {
        refreshList(true);
    }

    @Override
    public void onUpdateMsgStatus(UIMessage message, int action) {
        refreshList(false);
    }

    @Override
    public void onUpdateMsgFileStatus(String msgUuid, String fileUrl, int code, int progress) {
        if (mPresenter == null) {
            return;
        }
        UIMessage message = mPresenter.getMsgByIndex(mPresenter.msgIndexOf(msgUuid));
        if (message != null) {
            message.setProgress(progress);
            refreshList(false);
        }
    }

    @Override
    public void onReceiveMsg(List<UIMessage> msgList) {
        refreshList(msgList != null && !msgList.isEmpty());
    }

    @Override
    public void onDeleteMsg(List<UIMessage> msgList) {
        refreshList(false);
    }

    @Override
    public void onQueryMsgResult(int code, String cid, List<UIMessage> msgList, int page, boolean hasMore) {
        refreshList(true);
    }

    @Override
    public void onDBStateChange(DBConst.State state) {
    }

    @Override
    public void onUnreadChange() {
    }

    @Override
    public void onJumpToMessage(IMMessage message, Callback<Integer> callback) {
        int index = mPresenter == null || message == null ? -1 : mPresenter.msgIndexOf(message.getMsgUuid());
        if (index < 0 || mListView == null) {
            if (callback != null) {
                callback.onFailure(-1, "message not in the list");
            }
            return;
        }
        mListView.setSelection(index + mListView.getHeaderViewsCount());
        if (callback != null) {
            callback.onSuccess(index);
        }
    }

    /** Scrolls the message list as a widget asked (MessageListWidget.requestMessageListScroll). */
    public void messageListScroll(MsgListEvent.ScrollRequest request) {
        if (mListView == null || request == null) {
            return;
        }
        int index = request.getMsgUuid() == null || mPresenter == null ? mListView.getCount() - 1
                : mPresenter.msgIndexOf(request.getMsgUuid());
        if (index < 0) {
            return;
        }
        if (request.getMsgUuid() != null && mPresenter != null) {
            index += mListView.getHeaderViewsCount();
        }
        if (request.isSmooth()) {
            mListView.smoothScrollToPosition(index);
        } else {
            mListView.setSelection(index);
        }
    }

    /** Redraws the list; toBottom scrolls to the newest message when the list was there already. */
    private void refreshList(boolean toBottom) {
        if (mMsgListAdapter == null || mListView == null) {
            return;
        }
        boolean atBottom = mListView.getLastVisiblePosition() >= mListView.getCount() - 2;
        mMsgListAdapter.notifyDataSetChanged();
        if (toBottom && atBottom) {
            mListView.setSelection(mListView.getCount() - 1);
        }
    }
}
