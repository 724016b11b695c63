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
import com.sankuai.xm.imui.listener.ListenerManager;
import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.listener.IMsgProcessListener;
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
public class SessionFragment extends BaseFragment implements IMUIManager.MessageListener,
        IMClient.ReceiveMessageListener {

    /** A timestamp row shows above a message sent this long (ms) after the one before it. */
    private static final long MSG_TIME_SHOW_SEPARATE = 180000;

    private SessionContext mSessionContext;
    private SessionId mSessionId;
    private SessionParams mSessionParams;
    private TitleBarAdapter mTitleBarAdapter;
    private IMsgViewAdapter mMsgViewAdapter;
    private ICommonAdapter mCommonAdapter;
    private final SparseArray<IExtraAdapter> mExtraAdapters = new SparseArray<>();
    private ListView mListView;
    private SendPanel mSendPanel;
    private final MsgListAdapter mListAdapter = new MsgListAdapter();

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
        mListView.setAdapter(mListAdapter);
        mSendPanel = (SendPanel) view.findViewById(R.id.xm_sdk_send_panel);
        ISendPanelAdapter sendPanelAdapter = getSendPanelAdapter();
        mSendPanel.setAdapter(sendPanelAdapter != null ? sendPanelAdapter : new DefaultSendPanelAdapter());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IMUIManager.getInstance().addMessageListener(this);
        IMClient.getInstance().registerReceiveMessageListener(mSessionId.getChannel(), this);
        IMClient.getInstance().joinSession(mSessionId);
        reloadMessages();
    }

    @Override
    public void onDestroyView() {
        IMUIManager.getInstance().removeMessageListener(this);
        IMClient.getInstance().unregisterReceiveMessageListener(mSessionId.getChannel(), this);
        IMClient.getInstance().leaveSession(mSessionId);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        for (int i = 0; i < mExtraAdapters.size(); i++) {
            if (mExtraAdapters.valueAt(i) != null) {
                mExtraAdapters.valueAt(i).release();
            }
        }
        mExtraAdapters.clear();
        if (mCommonAdapter instanceof CommonAdapter) {
            ((CommonAdapter) mCommonAdapter).release();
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

    /** The message view adapter, asked once; the kit's own when the subclass gives none. */
    public IMsgViewAdapter getSafeMsgViewAdapter() {
        if (mMsgViewAdapter == null) {
            mMsgViewAdapter = getMsgViewAdapter();
            if (mMsgViewAdapter == null) {
                mMsgViewAdapter = new MsgViewAdapter();
            }
        }
        return mMsgViewAdapter;
    }

    /** The common adapter of the rows, set up with this screen's Context. */
    public ICommonAdapter getSafeCommonAdapter() {
        if (mCommonAdapter == null) {
            mCommonAdapter = getSafeMsgViewAdapter().getCommonAdapter();
            if (mCommonAdapter == null) {
                mCommonAdapter = new CommonAdapter();
            }
            if (mCommonAdapter instanceof CommonAdapter) {
                ((CommonAdapter) mCommonAdapter).init(getActivity() != null ? getActivity() : getContext());
            }
        }
        return mCommonAdapter;
    }

    /** The adapter of a message view type (MsgViewType), set up with this screen's Context; may be null. */
    public IExtraAdapter getSafeExtraAdapter(int viewType) {
        if (mExtraAdapters.indexOfKey(viewType) < 0) {
            IExtraAdapter adapter = getSafeMsgViewAdapter().getExtraAdapter(viewType);
            if (adapter != null) {
                adapter.init(getActivity() != null ? getActivity() : getContext());
            }
            mExtraAdapters.put(viewType, adapter);
        }
        return mExtraAdapters.get(viewType);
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
        return mListAdapter.mMessages;
    }

    // ---- message changes ----

    @Override
    public void onMessageChanged(SessionId sessionId, IMMessage message) {
        if (sessionId != null && sessionId.equals(getSessionId())) {
            postReload();
        }
    }

    @Override
    public void onReceived(List<IMMessage> messages, boolean offline) {
        if (messages == null) {
            return;
        }
        for (IMMessage message : messages) {
            if (message != null && TextUtils.equals(SessionId.obtain(message).getIDKey(), getSessionId().getIDKey())) {
                postReload();
                return;
            }
        }
    }

    private void postReload() {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    reloadMessages();
                }
            });
        }
    }

    /** The session's stored and sent messages, oldest first, each once (by uuid). */
    private void reloadMessages() {
        if (mListView == null) {
            return;
        }
        Map<String, IMMessage> byUuid = new LinkedHashMap<>();
        List<IMMessage> all = new ArrayList<>(IMClient.getInstance().getLocalMessages(getSessionId()));
        all.addAll(IMUIManager.getInstance().getMessages(getSessionId()));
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
            list.add(createUIMessage(message));
        }
        Collections.sort(list, new Comparator<UIMessage>() {
            @Override
            public int compare(UIMessage a, UIMessage b) {
                return Long.compare(timeOf(a), timeOf(b));
            }
        });
        boolean atBottom = mListView.getLastVisiblePosition() >= mListView.getCount() - 2;
        mListAdapter.mMessages.clear();
        mListAdapter.mMessages.addAll(list);
        mListAdapter.notifyDataSetChanged();
        if (atBottom) {
            mListView.setSelection(mListView.getCount() - 1);
        }
    }

    private static long timeOf(UIMessage message) {
        IMMessage raw = message.getRawMsg();
        return raw.getSts() > 0 ? raw.getSts() : raw.getCts();
    }

    // ---- the rows ----

    private static final class RowHolder {
        TextView time;
        LinearLayout row;
        ImageView avatarLeft;
        ImageView avatarRight;
        LinearLayout column;
        TextView nick;
        FrameLayout content;
        TextView status;
        View contentView;
        int typeKey;
    }

    /**
     * One row per message: time, avatar on the sender's side, nickname, the bubble with the
     * content its type's adapter draws (else a text of what it is), and the send state.
     */
    private final class MsgListAdapter extends BaseAdapter {
        private static final int MAX_VIEW_TYPES = 64;
        final List<UIMessage> mMessages = new ArrayList<>();
        private final Map<Integer, Integer> mTypeIndexes = new HashMap<>();

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return MAX_VIEW_TYPES;
        }

        /** The message view type, and for general messages the app's sub type too. */
        private int typeKey(UIMessage message) {
            int viewType = MsgViewType.getMsgViewType(message.getRawMsg());
            if (viewType == MsgViewType.TYPE_GENERAL) {
                IExtraAdapter adapter = getSafeExtraAdapter(viewType);
                if (adapter instanceof IGeneralMsgAdapter) {
                    return viewType * 1000 + ((IGeneralMsgAdapter) adapter).getViewType((GeneralMessage) message.getRawMsg()) + 1;
                }
            }
            return viewType * 1000;
        }

        @Override
        public int getItemViewType(int position) {
            int key = typeKey(getItem(position));
            Integer index = mTypeIndexes.get(key);
            if (index == null) {
                if (mTypeIndexes.size() >= MAX_VIEW_TYPES) {
                    return IGNORE_ITEM_VIEW_TYPE;
                }
                index = mTypeIndexes.size();
                mTypeIndexes.put(key, index);
            }
            return index;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            final UIMessage message = getItem(position);
            int key = typeKey(message);
            RowHolder holder = convertView == null ? null : (RowHolder) convertView.getTag();
            if (holder == null || holder.typeKey != key) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xm_sdk_session_msg_item, parent, false);
                holder = new RowHolder();
                holder.time = (TextView) convertView.findViewById(R.id.xm_sdk_session_msg_time);
                holder.row = (LinearLayout) convertView.findViewById(R.id.xm_sdk_session_msg_row);
                holder.avatarLeft = (ImageView) convertView.findViewById(R.id.xm_sdk_session_msg_avatar_left);
                holder.avatarRight = (ImageView) convertView.findViewById(R.id.xm_sdk_session_msg_avatar_right);
                holder.column = (LinearLayout) convertView.findViewById(R.id.xm_sdk_session_msg_column);
                holder.nick = (TextView) convertView.findViewById(R.id.xm_sdk_session_msg_nick);
                holder.content = (FrameLayout) convertView.findViewById(R.id.xm_sdk_session_msg_content);
                holder.status = (TextView) convertView.findViewById(R.id.xm_sdk_session_msg_status);
                holder.typeKey = key;
                convertView.setTag(holder);
                IExtraAdapter adapter = getSafeExtraAdapter(MsgViewType.getMsgViewType(message.getRawMsg()));
                if (adapter instanceof IExtraViewAdapter) {
                    holder.contentView = ((IExtraViewAdapter) adapter).createView(parent.getContext(), message, holder.content);
                    if (holder.contentView != null && holder.contentView != holder.content && holder.contentView.getParent() == null) {
                        holder.content.addView(holder.contentView);
                    }
                }
                if (holder.contentView == null) {
                    TextView textView = new TextView(parent.getContext());
                    holder.content.addView(textView);
                    holder.contentView = textView;
                    holder.contentView.setTag(R.id.xm_sdk_session_msg_content, Boolean.TRUE);
                }
            }
            bindRow(holder, message, position);
            return convertView;
        }

        @SuppressWarnings("unchecked")
        private void bindRow(RowHolder holder, final UIMessage message, int position) {
            final ICommonAdapter common = getSafeCommonAdapter();
            long time = timeOf(message);
            boolean showTime = position == 0 || time - timeOf(getItem(position - 1)) > MSG_TIME_SHOW_SEPARATE;
            holder.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
            if (showTime) {
                holder.time.setText(DateFormat.format("yyyy-MM-dd HH:mm", time));
            }
            int style = common.getStyle(message);
            holder.row.setGravity(style == UIMessage.STYLE_RIGHT ? Gravity.END : style == 3 ? Gravity.CENTER_HORIZONTAL : Gravity.START);
            holder.column.setGravity(style == UIMessage.STYLE_RIGHT ? Gravity.END : style == 3 ? Gravity.CENTER_HORIZONTAL : Gravity.START);
            ImageView avatar = style == UIMessage.STYLE_RIGHT ? holder.avatarRight : holder.avatarLeft;
            ImageView otherAvatar = style == UIMessage.STYLE_RIGHT ? holder.avatarLeft : holder.avatarRight;
            otherAvatar.setVisibility(View.GONE);
            avatar.setVisibility(style == 3 ? View.GONE : common.getAvatarVisibility(message));
            if (avatar.getVisibility() == View.VISIBLE) {
                int size = common.getAvatarSize(message);
                ViewGroup.LayoutParams lp = avatar.getLayoutParams();
                lp.width = size;
                lp.height = size;
                avatar.setLayoutParams(lp);
                avatar.setImageResource(common.getDefaultAvatarDrawableResource(message));
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        common.onAvatarClick(v, message);
                    }
                });
                avatar.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        common.onAvatarLongClick(v, message);
                        return true;
                    }
                });
            }
            holder.nick.setVisibility(common.getNickNameVisibility(message));
            holder.nick.setText(message.getSenderName());
            holder.content.setBackgroundResource(common.getBackgroundResource(message));
            int[] padding = common.getPadding(message);
            if (padding != null && padding.length == 4) {
                holder.content.setPadding(padding[0], padding[1], padding[2], padding[3]);
            }
            IExtraAdapter adapter = getSafeExtraAdapter(MsgViewType.getMsgViewType(message.getRawMsg()));
            if (Boolean.TRUE.equals(holder.contentView.getTag(R.id.xm_sdk_session_msg_content))) {
                TextView textView = (TextView) holder.contentView;
                textView.setText(describe(message.getRawMsg()));
                textView.setTextColor(common.getTextColor(message));
                textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, common.getTextFontSize(message));
            } else if (adapter instanceof IExtraViewAdapter) {
                ((IExtraViewAdapter) adapter).bindView(holder.contentView, message);
            }
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    common.onClick(v, message);
                }
            });
            holder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return common.onLongClick(v, message);
                }
            });
            int msgStatus = message.getMsgStatus();
            if (msgStatus == IMUIManager.MSG_STATUS_SEND_FAILED) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText(R.string.xm_sdk_session_msg_status_failed);
                holder.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        common.onMsgFailTipClick(v, message);
                    }
                });
            } else if (msgStatus == IMUIManager.MSG_STATUS_SENDING) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText(R.string.xm_sdk_session_msg_status_sending);
                holder.status.setOnClickListener(null);
            } else {
                holder.status.setVisibility(View.GONE);
            }
        }

        /** What a message without a content view shows: its text, else what kind it is. */
        private CharSequence describe(IMMessage message) {
            if (message instanceof TextMessage) {
                return ((TextMessage) message).getText();
            }
            int res;
            switch (MsgViewType.getMsgViewType(message)) {
                case MsgViewType.TYPE_IMAGE:
                    res = R.string.xm_sdk_msg_img;
                    break;
                case MsgViewType.TYPE_AUDIO:
                    res = R.string.xm_sdk_msg_voice;
                    break;
                case MsgViewType.TYPE_VIDEO:
                    res = R.string.xm_sdk_msg_video;
                    break;
                case MsgViewType.TYPE_GPS:
                    res = R.string.xm_sdk_msg_location;
                    break;
                case MsgViewType.TYPE_FILE:
                    res = R.string.xm_sdk_msg_file;
                    break;
                case MsgViewType.TYPE_LINK:
                case MsgViewType.TYPE_MULTI_LINK:
                case MsgViewType.TYPE_PUB_LINK:
                case MsgViewType.TYPE_PUB_MULTI_LINK:
                    res = R.string.xm_sdk_msg_link;
                    break;
                case MsgViewType.TYPE_TEMPLATE:
                    res = R.string.xm_sdk_msg_template;
                    break;
                case MsgViewType.TYPE_VCARD:
                case MsgViewType.TYPE_GVCARD:
                    res = R.string.xm_sdk_msg_vcard;
                    break;
                case MsgViewType.TYPE_EMOTION:
                case MsgViewType.TYPE_CUSTOM_EMOTION:
                    res = R.string.xm_sdk_msg_emotion;
                    break;
                case MsgViewType.TYPE_CALENDAR:
                    res = R.string.xm_sdk_msg_calendar;
                    break;
                case MsgViewType.TYPE_NOTICE:
                    res = R.string.xm_sdk_msg_notice;
                    break;
                case MsgViewType.TYPE_GENERAL:
                    res = R.string.xm_sdk_msg_general;
                    break;
                default:
                    return getString(R.string.xm_sdk_msg_unknown_tips);
            }
            return "[" + getString(res) + "]";
        }
    }
}
