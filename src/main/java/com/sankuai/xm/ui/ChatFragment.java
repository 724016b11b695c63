package com.sankuai.xm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitVCardInfo;
import com.sankuai.xm.chatkit.msg.view.BaseChatMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatFileMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatPictureMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatSingleLinkMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVCardMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVideoMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatVoiceMsgView;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.OnFragmentScrollEventListener;
import com.sankuai.xm.ui.adapter.ChatLogAdapter;
import com.sankuai.xm.ui.adapter.SuggestAdapter;
import com.sankuai.xm.ui.adapter.UIAudioInfo;
import com.sankuai.xm.ui.adapter.UIFileInfo;
import com.sankuai.xm.ui.adapter.UIImageInfo;
import com.sankuai.xm.ui.adapter.UIMessage;
import com.sankuai.xm.ui.adapter.UITextInfo;
import com.sankuai.xm.ui.adapter.UIVideoInfo;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.sendpanel.SendPanel;
import com.sankuai.xm.ui.service.IChatFragmentListener;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.service.SuggestListener;
import com.sankuai.xm.ui.service.SuggestManager;
import com.sankuai.xm.ui.service.TextChangeListener;
import com.sankuai.xm.ui.service.UnreadCountChangedListener;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.ui.util.ProtoLog;
import com.sankuai.xm.ui.util.UiUtils;
import com.sankuai.xm.ui.util.pulltorefresh.PullToRefreshBase;
import com.sankuai.xm.ui.util.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天界面fragment
 */
public class ChatFragment extends BaseFragment implements IChatFragmentListener, SuggestListener {
    private static final String TAG = "ChatFragment";
    public static ChangeQuickRedirect changeQuickRedirect;

    private long mChatId = 0L; //会话id
    public PullToRefreshListView mListChat; // 消息列表
    private ArrayList<UIMessage> mMsgList = new ArrayList<UIMessage>(); //会话消息列表
    private ChatLogAdapter mListAdapter; //消息列表适配器
    private SuggestAdapter mSuggestAdapter; //智能提示列表适配器
    private ListView mSuggestListView; //智能提示列表
    private Button btnUnreadOld; //查看旧信息button
    private Button btnUnreadNew; //未读消息button
    private int mCurrentUnReadMsgCount; //当前某个会话的未读数

    private boolean hasMore = true; // 是否有更多历史消息
    private long mMinMsgId = 0; // 最小消息id
    private final Object mMsgLock = new Object();

    //fragment滑动监听
    float xStart = 0;
    float yStart = 0;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private static final int INTENT_PICK_RECENT_CHAT = 101;

    boolean scroll = false; // 是否在滚动状态
    int oldMsgUnreadPos = 0; //旧未读消息位置
    int newMsgUnReadPos = 0; //新未读消息位置


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13268, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13268, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        mChatId = MessageTransferManager.getInstance().getChatId();
        MessageTransferManager.getInstance().registerIChatFragmentListener(mChatId, this); //消息监听
        mCurrentUnReadMsgCount = getCurrentUnReadMsgCount();
        MessageTransferManager.getInstance().notifyJoinChat();
        SuggestManager.getInstance().setSuggestListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13269, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13269, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = inflater.inflate(R.layout.xmui_chat_fargment_layout, null); //加载布局：xmui_chat_fargment_layout
        initView(view); //初始化fragment
        return view;
    }


    /**
     * 初始化聊天消息界面
     *
     * @param view
     */
    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 13270, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 13270, new Class[]{View.class}, Void.TYPE);
            return;
        }
        mListChat = (PullToRefreshListView) view.findViewById(R.id.xmui_pulllist_chat); //下拉列表：xmui_pulllist_chat
        final ListView chatLogList = (ListView) mListChat.findViewById(android.R.id.list); //listview
        mListChat.setMode(PullToRefreshBase.Mode.PULL_FROM_START); //设置加载模式
        mListChat.getLoadingLayoutProxy(false, true).setPullLabel(null); //底部上拉 文本描述
        mListChat.getLoadingLayoutProxy(false, true).setRefreshingLabel(null); //刷新 文本描述
        mListChat.getLoadingLayoutProxy(false, true).setReleaseLabel(null); //放开 文本描述
        mListChat.getLoadingLayoutProxy(false, true).setLoadingDrawable(null);
        //顶部刷新状态图标
        mListChat.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.xmui_chat_pulllist_top_progressbar));
        mListAdapter = new ChatLogAdapter(getActivity(), mMsgList, getChildFragmentManager()); //创建该会话聊天适配器
        mListChat.setAdapter(mListAdapter); //添加适配器

        btnUnreadOld = (Button) view.findViewById(R.id.xmui_btn_chat_unread_notify_old); //查看旧消息button
        btnUnreadNew = (Button) view.findViewById(R.id.xmui_btn_chat_unread_notify_new); //未读消息button
        chatLogList.setStackFromBottom(false); //false-消息从顶部排布 true-从底部排布

        /**
         * chatLogList touch事件监听
         */
        chatLogList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 13241, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 13241, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        xStart = event.getX();
                        yStart = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (getActivity() instanceof ChatActivity) {
                            UiUtils.hideKeyBoard(getActivity());
                            View sendPanelView = getActivity().findViewById(R.id.send_panel);
                            if (sendPanelView instanceof SendPanel) {
                                ((SendPanel) sendPanelView).closeExtra();
                            }
                            SuggestManager.getInstance().notifySuggest(null);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float xEnd = event.getX();
                        float yEnd = event.getY();

                        //从左向右滑动，通知fragment滑动监听
                        if (xEnd - xStart > 300 && Math.abs(yEnd - yStart) < 300) {
                            OnFragmentScrollEventListener listener = ActionManager.getInstance().getOnFragmentScrollEventListener();
                            if (listener != null) {
                                listener.onScrollFromLeft(ChatFragment.this);
                                return true;
                            }
                        }
                    default:
                        break;
                }
                return false;
            }
        });
        chatLogList.setOnScrollListener(new AbsListView.OnScrollListener() {
            /**
             * 滑动状态变化监听
             * @param view
             * @param scrollState
             */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 13251, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 13251, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        updateUnReadNotify(); //更新未读消息
                        //继续执行滑动开始处理
                    case OnScrollListener.SCROLL_STATE_FLING: {
                        if (!scroll) {
                            scroll = true;
                            mListAdapter.onScrollStart(); //滑动开始
                        }
                    }
                    break;
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        if (scroll) {
                            scroll = false;
                            mListAdapter.onScrollStop(); //滑动停止
                            updateUnReadNotify(); //更新未读消息
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //下拉刷新监听
        mListChat.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 13261, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeQuickRedirect, false, 13261, new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    return;
                }
                if (hasMore) {
					//加载历史消息
                    final ArrayList<UIMessage> uiMessages = getMessageList(getStamp(), 0);
                    if (null == uiMessages || uiMessages.size() <= 0) {
                        if (mListChat.isHeaderShown()) {
                            MessageTransferManager.getInstance().queryMessageListByMsgId(getMinMsgId(), 0); //按消息id查询历史消息
                        }
                    } else {
                        addMessage2List(uiMessages); //将消息添加到消息列表
                        mListChat.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13259, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13259, new Class[0], Void.TYPE);
                                    return;
                                }
                                mListChat.onRefreshComplete(); //完成刷新
                                mListAdapter.notifyDataSetChanged(); //刷新消息列表
                                mListChat.setSelection(mMsgList.size() > uiMessages.size() ? uiMessages.size() + 1 : uiMessages.size()); //设置新的选中位置
                                oldMsgUnreadPos += uiMessages.size();
                                newMsgUnReadPos += uiMessages.size();
                                updateUnReadNotify(); //更新未读消息
                            }
                        }, 100);

                    }
                } else {
                    mListChat.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13260, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13260, new Class[0], Void.TYPE);
                                return;
                            }
                            mListChat.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });


        ArrayList<UIMessage> messageList = getMessageList(0, 0); //获取聊天消息
        mMsgList = messageSort(messageList); //排序
        oldMsgUnreadPos = mMsgList.size();
        newMsgUnReadPos = oldMsgUnreadPos;
        mListAdapter.setMsgList(mMsgList);
        //判断有无消息
        if (null != messageList) {
            mListChat.setSelection(mMsgList.size());
            mListChat.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
        mListChat.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        mListAdapter.notifyDataSetChanged();
        //没有消息时查询历史消息
        if (null != mMsgList && mMsgList.isEmpty()) {
            MessageTransferManager.getInstance().queryMessageListByMsgId(getMinMsgId(), 0);
        }
        mSuggestListView = (ListView) view.findViewById(R.id.suggest_list); //智能提示listview：suggest_list
        mSuggestListView.setStackFromBottom(true); //设置智能提示从下方开始
        mSuggestAdapter = new SuggestAdapter(mSuggestListView); //创建智能提示适配器
        mSuggestListView.setAdapter(mSuggestAdapter); //添加适配器
        /**
         * 智能提示listview点击事件监听
         */
        mSuggestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13262, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13262, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    return;
                }
                //获取点击智能提示列表选中内容，发送到输入框
                String strItem = (String) mSuggestAdapter.getItem(position);
                if (null != strItem && strItem.length() > 0) {
                    sendTextToInputPanel(strItem);
                }
                SuggestManager.getInstance().notifySuggest(null);
            }
        });
        if (mCurrentUnReadMsgCount > 0) {
            mListChat.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13263, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13263, new Class[0], Void.TYPE);
                        return;
                    }
                    updateUnReadNotify();
                }
            }, 100);
        }

		//查看旧消息 点击事件监听
        btnUnreadOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13264, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13264, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                int first = ((ListView) mListChat.findViewById(android.R.id.list)).getFirstVisiblePosition() - 1;
                if (first - mCurrentUnReadMsgCount >= 0) {
                    mListChat.setSelection(first - mCurrentUnReadMsgCount + 1);
                    updateUnReadNotify();
                } else {
                    mCurrentUnReadMsgCount = mCurrentUnReadMsgCount - oldMsgUnreadPos;
                    oldMsgUnreadPos = 0;
					//取出未读消息
                    ArrayList<UIMessage> uiMessages = getMessageList(getStamp(), mCurrentUnReadMsgCount);
                    int count = 0;
                    if (null != uiMessages) {
                        count = uiMessages.size();
                    }
                    if (count > 0) {
                        addMessage2List(uiMessages); //将未读消息添加到消息列表
                        oldMsgUnreadPos += count;
                        newMsgUnReadPos += count;
                        mListAdapter.notifyDataSetChanged();
                        mListChat.setSelection(1); //设置选中第一个
                        oldMsgUnreadPos += mCurrentUnReadMsgCount;
                        updateUnReadNotify(); //更新未读消息
                    }
                }
            }
        });
		//未读消息 点击事件监听
        btnUnreadNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13265, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13265, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                mListChat.setSelection(mMsgList.size()); //设置选中最后一条消息
                btnUnreadNew.setVisibility(View.GONE);
            }
        });
    }

    private void updateUnReadNotify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13271, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13271, new Class[0], Void.TYPE);
            return;
        }
        mListChat.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13266, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13266, new Class[0], Void.TYPE);
                    return;
                }
                ListView listView = (ListView) mListChat.findViewById(android.R.id.list);
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                int realCount = mMsgList.size();
                //设置最旧消息点
                if (first > 0) {
                    --first;
                }
                // 因为有列表头，所以，last需要-1
                last = last > realCount ? realCount : (last - 1);
				//更新最旧消息数
                if (mCurrentUnReadMsgCount > 0 && first <= oldMsgUnreadPos) {
                    if (mCurrentUnReadMsgCount > (oldMsgUnreadPos - first)) {
                        mCurrentUnReadMsgCount = mCurrentUnReadMsgCount - (oldMsgUnreadPos - first);
                        btnUnreadOld.setText(mCurrentUnReadMsgCount + getString(R.string.uisdk_chat_fragment_unread_old_notify_text));
                        btnUnreadOld.setVisibility(View.VISIBLE);
                    } else {
                        mCurrentUnReadMsgCount = 0;
                        btnUnreadOld.setVisibility(View.GONE);
                    }
                    oldMsgUnreadPos = first;
                }

				//更新消息列表最新位置
                if (newMsgUnReadPos < last) {
                    newMsgUnReadPos = last;
                }

				//更新列表中没读的最新消息数量
                if (newMsgUnReadPos < realCount) {
                    btnUnreadNew.setText(String.valueOf(realCount - newMsgUnReadPos));
                    btnUnreadNew.setVisibility(View.VISIBLE);
                } else {
                    btnUnreadNew.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    private int getCurrentUnReadMsgCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13272, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13272, new Class[0], Integer.TYPE);
        }
        return MessageTransferManager.getInstance().getCurrentUnReadMsgCount();
    }

    //智能提示，发送文本
    private void sendTextToInputPanel(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 13273, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 13273, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Activity activity = getActivity();
        if (null == activity) {
            return;
        }
        SendPanel sendPanel = (SendPanel) activity.findViewById(R.id.send_panel);
        if (null == sendPanel) {
            return;
        }
        sendPanel.setText(text);
    }

    private long getStamp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13274, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13274, new Class[0], Long.TYPE);
        }
        return mMsgList.size() < 1 ? 0 : mMsgList.get(0).stamp;
    }

    private long getMinMsgId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13275, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13275, new Class[0], Long.TYPE);
        }
        findMinMsgId(mMsgList);
        return mMinMsgId;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13276, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13276, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        MessageTransferManager.getInstance().onResumeNotity();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13277, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13277, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        MessageTransferManager.getInstance().onPauseNotify();
        mListChat.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13278, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13278, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        setDraft(); //草稿
        MessageTransferManager.getInstance().notifyLeaveChat();
        MessageTransferManager.getInstance().removeIChatFragmentListener(mChatId);
        SuggestManager.getInstance().setSuggestListener(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    //设置最后一条消息
    public void setListViewSelectionLast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13279, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13279, new Class[0], Void.TYPE);
            return;
        }
        mListChat.post(new Runnable() {
            //listview的post方法将Runnable对象入队到消息队列中
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13267, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13267, new Class[0], Void.TYPE);
                } else {
                    mListChat.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    mListChat.setSelection(mListAdapter.getCount() + 1);
                }
            }
        });

    }


	/**
	 * 更新消息状态
	 * @param msgUuid - 内部消息唯一id
	 * @param msgStatus - 消息状态
	 * @param fileStatus - 文件消息状态
	 */
    public void updateMessageStatus(String msgUuid, int msgStatus, int fileStatus) {
        if (PatchProxy.isSupport(new Object[]{msgUuid, new Integer(msgStatus), new Integer(fileStatus)}, this, changeQuickRedirect, false, 13280, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgUuid, new Integer(msgStatus), new Integer(fileStatus)}, this, changeQuickRedirect, false, 13280, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        for (UIMessage uiMessage : mMsgList) {
            if (uiMessage.msgUuid.equalsIgnoreCase(msgUuid)) {
                uiMessage.msgStatus = msgStatus;
                uiMessage.fileStatus = fileStatus;
            }
        }

        final ListView listView = (ListView) mListChat.findViewById(android.R.id.list);
        int first = listView.getFirstVisiblePosition();
        int count = listView.getLastVisiblePosition() - first;
		//更新消息状态
        for (int i = 0; i < count + 1; ++i) {
            View view = listView.getChildAt(i);
            if (view != null) {
                ChatLogAdapter.ViewHolder viewHolder = (ChatLogAdapter.ViewHolder) view.getTag();
                if (viewHolder != null && viewHolder.uiMessage != null && viewHolder.uiMessage.msgUuid.equalsIgnoreCase(msgUuid)) {
                    switch (viewHolder.uiMessage.msgType) {
                        case 2:
                        case 3:
                        case 4:
                        case 8:
                            UIMessage uiMessage = MessageTransferManager.getInstance().getMessageByUuid(msgUuid);
                            if (uiMessage != null) {
                                viewHolder.uiMessage = uiMessage;
                            }
                            break;
                    }
                    viewHolder.uiMessage.msgStatus = msgStatus;
                    viewHolder.uiMessage.fileStatus = fileStatus;
                    if (view instanceof BaseChatMsgView) {
                        dealMessageStatues((BaseChatMsgView) view, viewHolder.uiMessage);
                    }
                }
            }
        }
    }

    /**
     * 消息状态处理
     *
     * @param baseChatMsgView
     * @param uiMessage
     */
    public void dealMessageStatues(BaseChatMsgView baseChatMsgView, UIMessage uiMessage) {
        if (PatchProxy.isSupport(new Object[]{baseChatMsgView, uiMessage}, this, changeQuickRedirect, false, 13281, new Class[]{BaseChatMsgView.class, UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseChatMsgView, uiMessage}, this, changeQuickRedirect, false, 13281, new Class[]{BaseChatMsgView.class, UIMessage.class}, Void.TYPE);
            return;
        }
        //自己发送的消息，更新发送状态显示
        if (uiMessage.sender == MessageTransferManager.getInstance().getMyUId()) {
            if (uiMessage.msgStatus == 4 || (uiMessage.msgStatus >= 900 && uiMessage.msgStatus <= 1000)) {
                baseChatMsgView.updateStatus(1);
            } else if (uiMessage.msgStatus == 3) {
                baseChatMsgView.updateStatus(2);
            } else if (uiMessage.fileStatus == 11) {
                baseChatMsgView.updateStatus(3);
            } else {
                baseChatMsgView.updateStatus(0);
                //带文件的消息按文件状态显示
                if (baseChatMsgView instanceof ChatFileMsgView || baseChatMsgView instanceof ChatPictureMsgView || baseChatMsgView instanceof ChatVideoMsgView
                        || baseChatMsgView instanceof ChatVoiceMsgView || baseChatMsgView instanceof ChatSingleLinkMsgView) {
                    if (uiMessage.fileStatus == 3) {
                        baseChatMsgView.updateStatus(1);
                    } else if (uiMessage.fileStatus == 2) {
                        baseChatMsgView.updateStatus(2);
                    }
                }
            }
        }

        if (baseChatMsgView instanceof ChatPictureMsgView && uiMessage.fileStatus == 14) {
            onDownloadPicRes((ChatPictureMsgView) baseChatMsgView, uiMessage);
        } else if (baseChatMsgView instanceof ChatVideoMsgView && uiMessage.fileStatus == 14) {
            onDownloadVideoRes((ChatVideoMsgView) baseChatMsgView, uiMessage);
        } else if (baseChatMsgView instanceof ChatFileMsgView && uiMessage.msgStatus == 5) {
            onUploadFileRes((ChatFileMsgView) baseChatMsgView, uiMessage);
        }



    }



    private void onUploadFileRes(ChatFileMsgView baseChatMsgView, UIMessage uiMessage) {
        if (PatchProxy.isSupport(new Object[]{baseChatMsgView, uiMessage}, this, changeQuickRedirect, false, 13282, new Class[]{ChatFileMsgView.class, UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseChatMsgView, uiMessage}, this, changeQuickRedirect, false, 13282, new Class[]{ChatFileMsgView.class, UIMessage.class}, Void.TYPE);
            return;
        }
        if (uiMessage == null) {
            return;
        }
        //获取文件大小
        UIFileInfo uiFileInfo = (UIFileInfo) uiMessage.body;
        String filesize = FileUtils.formatFileSize(uiFileInfo.size);

        ChatFileMsgView chatFileMsgView = baseChatMsgView;
        if (chatFileMsgView != null) {
            chatFileMsgView.updateFileSize(filesize);
        }
    }

    public ArrayList<UIMessage> messageSort(ArrayList<UIMessage> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 13283, new Class[]{ArrayList.class}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 13283, new Class[]{ArrayList.class}, ArrayList.class);
        }
        if (null == list || list.isEmpty()) {
            return new ArrayList<>();
        }
        Collections.sort(list, new Comparator<UIMessage>() {
            @Override
            public int compare(UIMessage uiMessage, UIMessage uiMessage2) {
                return uiMessage.stamp > uiMessage2.stamp ? 1 : (uiMessage.stamp == uiMessage2.stamp ? 0 : -1);
            }
        });
        return list;
    }

    /**
     * 添加消息到消息列表，并返回添加成功的数量
     *
     * @param uiMessages
     * @return
     */
    public int addMessage2List(ArrayList<UIMessage> uiMessages) {
        if (PatchProxy.isSupport(new Object[]{uiMessages}, this, changeQuickRedirect, false, 13284, new Class[]{ArrayList.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{uiMessages}, this, changeQuickRedirect, false, 13284, new Class[]{ArrayList.class}, Integer.TYPE);
        }
        int ret = 0;
        if (null != uiMessages) {
            for (UIMessage msg : uiMessages) {
                if (addMessage(msg)) {
                    ++ret;
                }
            }
            mMsgList = messageSort(mMsgList); //排序
            if (ret > 0) {
                MessageTransferManager.getInstance().notifyMsgCountChange(mMsgList.size()); //通知最新会话消息数量变化
            }
        }
        return ret;
    }

    /**
     * 更新消息列表并更新数据
     *
     * @param uiMessages
     * @param pos
     */
    public void resetMessagesAndUpdate(final ArrayList<UIMessage> uiMessages, final int pos) {
        if (PatchProxy.isSupport(new Object[]{uiMessages, new Integer(pos)}, this, changeQuickRedirect, false, 13285, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiMessages, new Integer(pos)}, this, changeQuickRedirect, false, 13285, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        mMsgList.clear();
        addMessage2List(uiMessages);
        oldMsgUnreadPos = mMsgList.size();
        newMsgUnReadPos = oldMsgUnreadPos;
        mCurrentUnReadMsgCount = 0;
        mListAdapter.notifyDataSetChanged();

        if (!mMsgList.isEmpty()) {
            mListChat.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13242, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13242, new Class[0], Void.TYPE);
                        return;
                    }
                    mListChat.onRefreshComplete();
                    mListChat.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                    mListChat.setSelection(pos);
                    updateUnReadNotify();
                }
            }, 100);
        } else {
            MessageTransferManager.getInstance().notifyMsgCountChange(0); //通知最新会话消息数量变化
        }
    }

    /**
     * 消息列表添加新的消息并更新数据
     *
     * @param uiMessages
     */
    public void addMessagesAndUpdate(ArrayList<UIMessage> uiMessages) {
        if (PatchProxy.isSupport(new Object[]{uiMessages}, this, changeQuickRedirect, false, 13286, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiMessages}, this, changeQuickRedirect, false, 13286, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        addMessage2List(uiMessages);
        oldMsgUnreadPos = mMsgList.size();
        newMsgUnReadPos = oldMsgUnreadPos;
        mCurrentUnReadMsgCount = 0;
        mListAdapter.notifyDataSetChanged();
        if (!mMsgList.isEmpty()) {
            mListChat.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13243, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13243, new Class[0], Void.TYPE);
                        return;
                    }
                    mListChat.onRefreshComplete();
                    updateUnReadNotify();
                }
            }, 100);
        }
    }


    /*****************************************对外接口*****************************************/
	
    /**
     * 停止播放语音
     */
    public void stopPlayVoice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13315, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13315, new Class[0], Void.TYPE);
            return;
        }
        mListAdapter.stopPlayVoice();
    }

	/**
	 * 设置语音可见性
	 * @param isHide
	 */
    public void hideVoiceBtn(boolean isHide) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isHide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13287, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isHide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13287, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        SendPanel sendPanel = (SendPanel) getActivity().findViewById(R.id.send_panel);
        if (null != sendPanel) {
            sendPanel.hideVoiceBtn(isHide);
        }
    }

	/**
	 * 补充文本
	 * @param text
	 */
    public void sendPanelAppendText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 13288, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 13288, new Class[]{String.class}, Void.TYPE);
            return;
        }
        SendPanel sendPanel = (SendPanel) getActivity().findViewById(R.id.send_panel);
        if (null != sendPanel && !sendPanel.getText().toString().contains(text)) {
            sendPanel.appendText(text);
        }
    }

    /**
     * 设置文本改变监听事件
     *
     * @param listener
     */
    public void setTextChangeListener(TextChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 13289, new Class[]{TextChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 13289, new Class[]{TextChangeListener.class}, Void.TYPE);
            return;
        }
        SuggestManager.getInstance().setTextChangeListener(listener);
    }

	/**
	 * 通知智能提示内容
	 * @param list
	 */
    public void notifySuggest(ArrayList<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 13290, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 13290, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        SuggestManager.getInstance().notifySuggest(list);
    }


    /*****************************************IChatFragmentListener接口*****************************************/

    @Override
    public void onSendMessageUIRes(final UIMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 13291, new Class[]{UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 13291, new Class[]{UIMessage.class}, Void.TYPE);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13244, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13244, new Class[0], Void.TYPE);
                    return;
                }
                ArrayList<UIMessage> newMessage = new ArrayList<>();
                newMessage.add(message);
                addMessage2List(newMessage);
                mMsgList = messageSort(mMsgList);
                mListAdapter.notifyDataSetChanged();
                setListViewSelectionLast();
                newMsgUnReadPos = mMsgList.size();
            }
        });
    }

    @Override
    public void onSendMessageUIStatusRes(final String msgUuid, final int msgStatus, final int fileStatus) {
        if (PatchProxy.isSupport(new Object[]{msgUuid, new Integer(msgStatus), new Integer(fileStatus)}, this, changeQuickRedirect, false, 13292, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgUuid, new Integer(msgStatus), new Integer(fileStatus)}, this, changeQuickRedirect, false, 13292, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13245, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13245, new Class[0], Void.TYPE);
                    return;
                }
                updateMessageStatus(msgUuid, msgStatus, fileStatus);
            }
        });
    }


	/**
	 * 接收消息回调
	 * @param msgs
	 */
    @Override
    public void onRecvMessageUIRes(final ArrayList<UIMessage> msgs) {
        if (PatchProxy.isSupport(new Object[]{msgs}, this, changeQuickRedirect, false, 13293, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgs}, this, changeQuickRedirect, false, 13293, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13246, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13246, new Class[0], Void.TYPE);
                    return;
                }
                int last = ((ListView) mListChat.findViewById(android.R.id.list)).getLastVisiblePosition();
                if (getActivity() instanceof UnreadCountChangedListener) {
                    ((UnreadCountChangedListener) getActivity()).onUnreadCountChanged(MessageTransferManager.getInstance().getUnreadCount());
                }
                if (getActivity() instanceof ChatActivity) {
                    ((ChatActivity) getActivity()).setTitle(false);
                }
                int ret = addMessage2List(msgs); //添加消息
                mListChat.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                mListAdapter.notifyDataSetChanged(); //更新数据
                //直接在最新消息位置
                if (ret > 0) {
                    if (last >= mMsgList.size()) {
                        mListChat.setSelection(mMsgList.size());
                        newMsgUnReadPos = mMsgList.size();
                    }
                    updateUnReadNotify();
                }
            }
        });
    }

    @Override
    public void onRecvMessageStatusUIRes(final String msgUuid, final int msgStatus, final int fileStatus) {
        if (PatchProxy.isSupport(new Object[]{msgUuid, new Integer(msgStatus), new Integer(fileStatus)}, this, changeQuickRedirect, false, 13294, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgUuid, new Integer(msgStatus), new Integer(fileStatus)}, this, changeQuickRedirect, false, 13294, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13247, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13247, new Class[0], Void.TYPE);
                    return;
                }
                updateMessageStatus(msgUuid, msgStatus, fileStatus); //更新消息状态
            }
        });
    }

	/**
	 * 按消息id查询历史消息的结果回调
	 * @param reason
	 * @param uiMessages
	 */
    @Override
    public void onQueryMessageUIRes(final int reason, final ArrayList<UIMessage> uiMessages) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reason), uiMessages}, this, changeQuickRedirect, false, 13295, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reason), uiMessages}, this, changeQuickRedirect, false, 13295, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE);
            return;
        }
        ProtoLog.e("ChatFragment.onQueryMessageUIRes,res=" + reason + "," + (uiMessages == null ? "uimessage=null" : "uimessage.size=" + uiMessages.size()));
        if (reason != 0) {
            Toast.makeText(getActivity(), "拉取历史消息失败，请稍后重试", Toast.LENGTH_SHORT).show();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13248, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13248, new Class[0], Void.TYPE);
                        return;
                    }
                    mListChat.onRefreshComplete();
                    onQueryMessageListResult(reason, uiMessages);
                }
            });
        } else {
            if (null != uiMessages && !uiMessages.isEmpty()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13250, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13250, new Class[0], Void.TYPE);
                            return;
                        }
                        mListChat.onRefreshComplete();
                        addMessage2List(uiMessages);
                        mListAdapter.notifyDataSetChanged();
                        int count = uiMessages.size();
                        mListChat.setSelection(mMsgList.size() > count ? count + 1 : count);
                        if (mCurrentUnReadMsgCount > 0) {
                            oldMsgUnreadPos += count;
                        }
                        newMsgUnReadPos += count;
                        onQueryMessageListResult(reason, uiMessages);
                    }
                });
            } else {
                mListChat.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.no_more_messages));
                mListChat.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.no_more_messages));
                mListChat.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.no_more_messages));
                hasMore = false;
                mListChat.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13249, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13249, new Class[0], Void.TYPE);
                            return;
                        }
                        mListChat.getLoadingLayoutProxy(true, false).setLoadingDrawable(null);
                        mListChat.onRefreshComplete();
                        onQueryMessageListResult(reason, uiMessages);
                    }
                }, 500);
            }
        }
    }

    /**
     * 通知菜单变化
     *
     * @param hasMenu
     */
    @Override
    public void onNotifyPubMenuChanges(final boolean hasMenu) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasMenu ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13296, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasMenu ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13296, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13252, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13252, new Class[0], Void.TYPE);
                    return;
                }
                Activity activity = getActivity();
                if (null != activity) {
                    SendPanel sendPanel = (SendPanel) activity.findViewById(R.id.send_panel);
                    sendPanel.onNotifyPubMenuChanges(hasMenu);
                }
            }
        });
    }


    /*****************************************SuggestListener接口 智能提示监听*****************************************/

    @Override
    public void onSuggestText(ArrayList<String> suggest) {
        if (PatchProxy.isSupport(new Object[]{suggest}, this, changeQuickRedirect, false, 13297, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{suggest}, this, changeQuickRedirect, false, 13297, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        mSuggestAdapter.setTextList(suggest);
    }

    @Override
    public void onQueryUInfoRes(long chatId, final UIInfo uiInfo) {
        if (PatchProxy.isSupport(new Object[]{new Long(chatId), uiInfo}, this, changeQuickRedirect, false, 13298, new Class[]{Long.TYPE, UIInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(chatId), uiInfo}, this, changeQuickRedirect, false, 13298, new Class[]{Long.TYPE, UIInfo.class}, Void.TYPE);
            return;
        }

        if (null == uiInfo) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13253, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13253, new Class[0], Void.TYPE);
                    return;
                }
                //发起联系人信息查询之后调用并刷新当前的界面
                ListView listView = (ListView) mListChat.findViewById(android.R.id.list);
                if (null != listView) {
                    int count = listView.getChildCount();
                    for (int i = 0; i < count; ++i) {
                        View childView = listView.getChildAt(i);
                        if (null != childView && childView instanceof BaseChatMsgView) {
                            BaseChatMsgView msgView = (BaseChatMsgView) childView;
                            if (msgView.message.sender == uiInfo.infoId) {
                                msgView.setSenderInfo(uiInfo.name, uiInfo.avatarUrl);
                            }
                            if (msgView.message.body instanceof ChatKitVCardInfo) {
                                ChatKitVCardInfo vCardInfo = (ChatKitVCardInfo) msgView.message.body;
                                if (vCardInfo.uid == uiInfo.infoId) {
                                    ((ChatVCardMsgView) msgView).setVCardInfo(uiInfo.name, uiInfo.avatarUrl);
                                }
                            }
                        }
                    }
                }
            }
        });

        if (!TextUtils.isEmpty(uiInfo.name) && MessageTransferManager.getInstance().getChatId() == chatId && getActivity() instanceof ChatActivity) {
            ((ChatActivity) getActivity()).setTitleString(uiInfo.name + "(" + uiInfo.cid + ")");
        }

    }

    /**
     * 删除消息回应
     *
     * @param reason
     * @param msgUuid
     */
    @Override
    public void onDeleteMessageRes(int reason, final String msgUuid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reason), msgUuid}, this, changeQuickRedirect, false, 13299, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reason), msgUuid}, this, changeQuickRedirect, false, 13299, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        if (reason != 0) {
            Toast.makeText(getActivity(), R.string.delete_message_failed, Toast.LENGTH_SHORT).show();
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13254, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13254, new Class[0], Void.TYPE);
                        return;
                    }
                    mListAdapter.onDeleteMessageRes(msgUuid);
                    mListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 聊天标题改变
     *
     * @param s
     */
    @Override
    public void onChatTitleChange(CharSequence s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 13300, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 13300, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        if (getActivity() instanceof ChatActivity) {
            ((ChatActivity) getActivity()).setTitleString(s);
        }
    }

    @Override
    public ArrayList<UIMessage> getMsgLists() {
        return mMsgList;
    }

    @Override
    public void onUploadProgress(final String msgUuid, final int progress) {
        if (PatchProxy.isSupport(new Object[]{msgUuid, new Integer(progress)}, this, changeQuickRedirect, false, 13301, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgUuid, new Integer(progress)}, this, changeQuickRedirect, false, 13301, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (progress <= 0) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13255, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13255, new Class[0], Void.TYPE);
                    return;
                }
                final ListView listView = (ListView) mListChat.findViewById(android.R.id.list);
                int first = listView.getFirstVisiblePosition();
                int count = listView.getLastVisiblePosition() - first;
                for (int i = 0; i < count + 1; ++i) {
                    View view = listView.getChildAt(i);
                    if (view == null) {
                        continue;
                    }
                    Object obj = view.getTag();
                    if (obj == null) {
                        continue;
                    }
                    ChatLogAdapter.ViewHolder viewHolder = (ChatLogAdapter.ViewHolder) obj;
                    if (viewHolder.type == 8) {
                        ChatLogAdapter.FileView fileView = (ChatLogAdapter.FileView) viewHolder;
                        UIMessage message = viewHolder.uiMessage;
                        //获取文件信息
                        if (message != null && message.msgUuid.equalsIgnoreCase(msgUuid)) {
                            if (fileView.chatFileMsgView != null) {
                                //获取文件大小转换
                                UIFileInfo uiFileInfo = (UIFileInfo) message.body;
                                String filesize = FileUtils.formatFileSize(uiFileInfo.size);
                                filesize = FileUtils.formatFileSize((uiFileInfo.size * progress) / 100) + "/" + filesize;

                                if (progress == 100) {
                                    fileView.chatFileMsgView.updateFileSize(FileUtils.formatFileSize(uiFileInfo.size));
                                } else {
                                    fileView.chatFileMsgView.updateFileSize(filesize);
                                }

                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onDownloadProgress(final String url, final int progress) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(progress)}, this, changeQuickRedirect, false, 13302, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(progress)}, this, changeQuickRedirect, false, 13302, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13256, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13256, new Class[0], Void.TYPE);
                    return;
                }
                final ListView listView = (ListView) mListChat.findViewById(android.R.id.list);
                int first = listView.getFirstVisiblePosition();
                int count = listView.getLastVisiblePosition() - first;
                for (int i = 0; i < count + 1; ++i) {
                    View view = listView.getChildAt(i);
                    if (view == null) {
                        continue;
                    }
                    Object obj = view.getTag();
                    if (obj == null) {
                        continue;
                    }
                    ChatLogAdapter.ViewHolder viewHolder = (ChatLogAdapter.ViewHolder) obj;
                    switch (viewHolder.type) {
                        case 3:
                            UIVideoInfo videoInfo = (UIVideoInfo) viewHolder.uiMessage.body;
                            if (TextUtils.equals(url, videoInfo.videoUrl)) {
                                ((ChatLogAdapter.VideoHolder) viewHolder).chatVideoMsgView.setProgress(progress);
                            }
                            break;
                        case 8:
                            UIFileInfo uiFileInfo = (UIFileInfo) viewHolder.uiMessage.body;
                            if (TextUtils.equals(url, uiFileInfo.url)) {
                                String filesize = FileUtils.formatFileSize(uiFileInfo.size);
                                filesize = FileUtils.formatFileSize((uiFileInfo.size * progress) / 100) + "/" + filesize;

                                if (((ChatLogAdapter.FileView) viewHolder).chatFileMsgView != null) {
                                    ((ChatLogAdapter.FileView) viewHolder).chatFileMsgView.updateFileSize(filesize);
                                }
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onDownloadFinish(final int reason, final String url, String path) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reason), url, path}, this, changeQuickRedirect, false, 13303, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reason), url, path}, this, changeQuickRedirect, false, 13303, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13257, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13257, new Class[0], Void.TYPE);
                    return;
                }
                if (reason != 14 || TextUtils.isEmpty(url)) {
                    return;
                }
                final ListView listView = (ListView) mListChat.findViewById(android.R.id.list);
                int first = listView.getFirstVisiblePosition();
                int count = listView.getLastVisiblePosition() - first;
                for (int i = 0; i < count + 1; ++i) {
                    View view = listView.getChildAt(i);
                    if (view == null) {
                        continue;
                    }
                    Object obj = view.getTag();
                    if (obj == null) {
                        continue;
                    }
                    ChatLogAdapter.ViewHolder viewHolder = (ChatLogAdapter.ViewHolder) obj;
                    switch (viewHolder.type) {
                        case 2:
                            UIAudioInfo audioInfo = (UIAudioInfo) viewHolder.uiMessage.body;
                            if (TextUtils.equals(audioInfo.url, url)) {
                            }
                            break;
                        case 8:
                            UIFileInfo fileInfo = (UIFileInfo) viewHolder.uiMessage.body;
                            if (TextUtils.equals(fileInfo.url, url)) {
                                onDownloadFileRes((ChatLogAdapter.FileView) viewHolder);
                            }
                            break;
                        case 4:
                            UIImageInfo imageInfo = (UIImageInfo) viewHolder.uiMessage.body;
                            if (TextUtils.equals(imageInfo.thumbnailUrl, url)
                                    || TextUtils.equals(imageInfo.normalUrl, url)
                                    || TextUtils.equals(imageInfo.originUrl, url)) {
                                onDownloadPicRes((ChatPictureMsgView) view, viewHolder.uiMessage);
                            }
                            break;
                        case 3:
                            UIVideoInfo videoInfo = (UIVideoInfo) viewHolder.uiMessage.body;
                            if (TextUtils.equals(videoInfo.screenshotUrl, url)
                                    || TextUtils.equals(videoInfo.videoUrl, url)) {
                                onDownloadVideoRes((ChatVideoMsgView) view, viewHolder.uiMessage);
                            }
                            break;
                    }
                }
            }
        });
    }

    //文件下载成功
    private void onDownloadFileRes(ChatLogAdapter.FileView fileView) {
        if (PatchProxy.isSupport(new Object[]{fileView}, this, changeQuickRedirect, false, 13304, new Class[]{ChatLogAdapter.FileView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileView}, this, changeQuickRedirect, false, 13304, new Class[]{ChatLogAdapter.FileView.class}, Void.TYPE);
            return;
        }
        UIMessage uiMessage = fileView.uiMessage;
        if (uiMessage == null) {
            return;
        }
        //获取文件大小
        UIFileInfo uiFileInfo = (UIFileInfo) uiMessage.body;
        String filesize = FileUtils.formatFileSize(uiFileInfo.size);
        if (fileView.chatFileMsgView != null) {
            fileView.chatFileMsgView.updateFileSize(filesize);
        }
    }

    //视频下载成功
    private void onDownloadVideoRes(ChatVideoMsgView view, UIMessage message) {
        if (PatchProxy.isSupport(new Object[]{view, message}, this, changeQuickRedirect, false, 13305, new Class[]{ChatVideoMsgView.class, UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, message}, this, changeQuickRedirect, false, 13305, new Class[]{ChatVideoMsgView.class, UIMessage.class}, Void.TYPE);
            return;
        }

        UIVideoInfo body = (UIVideoInfo) message.body;
        File videoFile = new File(body.videoPath);
        File videoImageFile = new File(body.screenshotPath);
        if (videoFile.exists()) {
            view.startPlay();
        } else if (videoImageFile.exists()) {
            view.updateScreenShotPath();
        }
    }

    //图片下载成功
    private void onDownloadPicRes(ChatPictureMsgView view, UIMessage message) {
        if (PatchProxy.isSupport(new Object[]{view, message}, this, changeQuickRedirect, false, 13306, new Class[]{ChatPictureMsgView.class, UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, message}, this, changeQuickRedirect, false, 13306, new Class[]{ChatPictureMsgView.class, UIMessage.class}, Void.TYPE);
            return;
        }
        UIImageInfo body = (UIImageInfo) message.body;

        boolean isGif = false;
        if (!TextUtils.isEmpty(body.type) && TextUtils.equals(body.type.toLowerCase(), "gif")) {
            isGif = true;
        }

        File orignFile = MessageTransferManager.getInstance().getDownloadFile(body.originUrl);
        File thumFile = MessageTransferManager.getInstance().getDownloadFile(body.thumbnailUrl);
        view.setPicSize(mListAdapter.parsePicSize((UIImageInfo) message.body));
        if (isGif && orignFile.exists()) {
            view.setPicPath(orignFile.getPath());
        } else if (thumFile.exists()) {
            view.setPicPath(thumFile.getPath());
        }
    }


    @Override
    public void onGetBuddyList(ArrayList<UIInfo> listBuddy) {
        if (PatchProxy.isSupport(new Object[]{listBuddy}, this, changeQuickRedirect, false, 13307, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listBuddy}, this, changeQuickRedirect, false, 13307, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        for (UIInfo info : listBuddy) {
            if (null != info) {
                onQueryUInfoRes(info.infoId, info);
            }
        }
    }

	/**
	 * 添加消息到消息列表中
	 * @param message
	 * @return
	 */
    public boolean addMessage(UIMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 13308, new Class[]{UIMessage.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 13308, new Class[]{UIMessage.class}, Boolean.TYPE);
        }
        if (message == null) {
            return false;
        }
        boolean bFind = false;
        int i = 0;
        for (UIMessage msg : mMsgList) {
            if (null != msg && msg.msgUuid.equals(message.msgUuid)) {
                if (message.msgType == 12) {
                    mMsgList.set(i, message); //替换为新消息
                } else {
                    msg.stamp = message.stamp;
                }
                bFind = true;//寻找到
            }
            ++i;
        }
        if (!bFind && message.chatId == MessageTransferManager.getInstance().getChatId()) {
            switch (MessageTransferManager.getInstance().getChatFormat()) {
                case 1:
                    if (message.peerAppid == MessageTransferManager.getInstance().getPeerAppId()) {
                        mMsgList.add(message);
                    }
                    break;
                case 2:
                case 3:
                    mMsgList.add(message);
                    break;
                case 4:
                    if (MessageTransferManager.getInstance().getcustomerUid() != 0 && message.customerUid == MessageTransferManager.getInstance().getcustomerUid()) {
                        mMsgList.add(message);
                    } else if (MessageTransferManager.getInstance().getcustomerUid() == 0) {
                        mMsgList.add(message);
                    }
                    break;
                default:
                    break;
            }
        }
        return message.sender != MessageTransferManager.getInstance().getMyUId();
    }

	/**
	 * 找出当前消息列表获取最小的msgId
	 * @param uiMessages
	 */
    private void findMinMsgId(ArrayList<UIMessage> uiMessages) {
        if (PatchProxy.isSupport(new Object[]{uiMessages}, this, changeQuickRedirect, false, 13309, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiMessages}, this, changeQuickRedirect, false, 13309, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        if (uiMessages != null && !uiMessages.isEmpty()) {
            UIMessage uiMessage = Collections.min(uiMessages, new Comparator<UIMessage>() {
                @Override
                public int compare(UIMessage uiMessage, UIMessage uiMessage2) {
                    long min = uiMessage.msgId;
                    long min2 = uiMessage2.msgId;
                    //状态为4的消息排在最后
                    if (uiMessage.msgStatus == 4) {
                        min = Long.MAX_VALUE;
                    }
                    if (uiMessage2.msgStatus == 4) {
                        min2 = Long.MAX_VALUE;
                    }
                    return min > min2 ? 1 : (min == min2 ? 0 : -1);
                }
            });
            if (mMinMsgId == 0 || mMinMsgId > uiMessage.msgId) {
                ProtoLog.i("chatFragment.findMinMsgId.minMsgId change");
                mMinMsgId = uiMessage.msgId;
            }
            ProtoLog.i("chatFragment.findMinMsgId.minMsgId=" + mMinMsgId + ",sort msgId=" + uiMessage.msgId + ",uiMessage.size=" + uiMessages.size());
        }
    }

	/**
	 * 转发消息
	 * @param msg
	 */
    public void forwordMessage(UIMessage msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 13310, new Class[]{UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 13310, new Class[]{UIMessage.class}, Void.TYPE);
            return;
        }
        //从最近聊天列表选择转发目标
        Intent intent = new Intent(getActivity(), PickRecentChatActivity.class);
        message = msg;
        startActivityForResult(intent, INTENT_PICK_RECENT_CHAT);
    }

    public UIMessage message;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 13311, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 13311, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case INTENT_PICK_RECENT_CHAT:
                if (resultCode == Activity.RESULT_OK) {
                    //转发消息
                    long chatId = intent.getLongExtra("chatId", 0);
                    short appid = intent.getShortExtra("appid", MessageTransferManager.getInstance().getMyAppid());
                    long customerId = intent.getLongExtra("customerId", 0);
                    short chatFormat = intent.getShortExtra("chatFormat", (short) 1);
                    int unReadCount = intent.getIntExtra("unReadCount", 0);
                    //消息构成
                    UIMessage msg = new UIMessage();
                    msg.chatId = chatId;
                    msg.fromNick = MessageTransferManager.getInstance().getMyName(); //设置发送人昵称
                    msg.sender = MessageTransferManager.getInstance().getMyUId(); //设置发送人id
                    msg.msgType = message.msgType; //消息类型
                    msg.extension = message.extension; //扩展信息
                    msg.body = message.body; //消息内容

                    UIInfo uiInfo = null;
                    switch (chatFormat) {
                        case 1:
                            uiInfo = MessageTransferManager.getInstance().getUIInfo(chatId, (short) 1);
                            msg.isGroup = false;
                            msg.peerAppid = appid;
                            break;
                        case 2:
                            uiInfo = MessageTransferManager.getInstance().getUIInfo(chatId, (short) 2);
                            msg.isGroup = true;
                            break;
                        case 3:
                            uiInfo = MessageTransferManager.getInstance().getUIInfo(chatId, (short) 3);
                            msg.category = 2;
                            break;
                        case 4:
                            uiInfo = MessageTransferManager.getInstance().getUIInfo(chatId, (short) 3);
                            msg.category = 1;
                            msg.customerUid = customerId;
                            break;
                        default:
                            break;
                    }
                    if (msg.msgType == 1) {
                        ((UITextInfo) msg.body).cipher_type = MessageTransferManager.getInstance().getCipherType(); //加密类型
                    }
                    int res = MessageTransferManager.getInstance().sendMessage(msg, chatFormat);
                    if (res != 0) {
                        showErrorNotify(res);
                    } else {
                        if (chatId != MessageTransferManager.getInstance().getChatId() || chatFormat != MessageTransferManager.getInstance().getChatFormat() ||
                                appid != MessageTransferManager.getInstance().getPeerAppId() || customerId != MessageTransferManager.getInstance().getcustomerUid()) {
                            String title = "";

                            if (uiInfo != null && !TextUtils.isEmpty(uiInfo.name)) {
                                title = uiInfo.name + "(" + uiInfo.cid + ")"; //设置标题
                            } else {
                                title = String.valueOf(msg.chatId);
                            }
                            MessageTransferManager.getInstance().startChatActivity(getActivity(), msg.chatId, msg.peerAppid, chatFormat, customerId, title, unReadCount);
                        }
                    }
                }
                break;
        }

    }

    /**
     * 发送消息
     *
     * @param message
     * @return
     */
    public int sendMessage(UIMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 13312, new Class[]{UIMessage.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 13312, new Class[]{UIMessage.class}, Integer.TYPE);
        }
        int res;
        short chatFormat = MessageTransferManager.getInstance().getChatFormat(); //聊天类型
        long chatId = MessageTransferManager.getInstance().getChatId(); //会话id
        short appid = MessageTransferManager.getInstance().getPeerAppId(); //appid
        long customerId = MessageTransferManager.getInstance().getcustomerUid(); //顾客id
        message.chatId = chatId;
        switch (chatFormat) {
            case 1: //单聊
                message.isGroup = false;
                message.peerAppid = appid;
                break;
            case 2: //群聊
                message.isGroup = true;
                break;
            case 3:
                message.category = 2;
                break;
            case 4: //客服
                message.category = 1;
                message.customerUid = customerId;
                break;
            default:
                break;
        }
        if (message.msgType == 1) {
            ((UITextInfo) message.body).cipher_type = MessageTransferManager.getInstance().getCipherType(); //加密类型
        }
        res = MessageTransferManager.getInstance().sendMessage(message, chatFormat);
        showErrorNotify(res);
        return res;
    }

    /**
     * 发送多条消息
     *
     * @param uiMessages
     */
    public void sendMessages(final ArrayList<UIMessage> uiMessages) {
        if (PatchProxy.isSupport(new Object[]{uiMessages}, this, changeQuickRedirect, false, 13313, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiMessages}, this, changeQuickRedirect, false, 13313, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        final short chatFormat = MessageTransferManager.getInstance().getChatFormat();
        final long chatId = MessageTransferManager.getInstance().getChatId();
        final short appid = MessageTransferManager.getInstance().getPeerAppId();
        final long customerId = MessageTransferManager.getInstance().getcustomerUid();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13258, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13258, new Class[0], Void.TYPE);
                    return;
                }
                int res;
                for (UIMessage msg : uiMessages) {
                    msg.chatId = chatId;
                    msg.peerAppid = appid;
                    switch (chatFormat) {
                        case 1:
                            msg.isGroup = false;
                            break;
                        case 2:
                            msg.isGroup = true;
                            break;
                        case 3:
                            msg.category = 2;
                            break;
                        case 4:
                            msg.category = 1;
                            msg.customerUid = customerId;
                            break;
                        default:
                            break;
                    }
                    if (msg.msgType == 1) {
                        ((UITextInfo) msg.body).cipher_type = MessageTransferManager.getInstance().getCipherType(); //加密类型
                    }
                    res = MessageTransferManager.getInstance().sendMessage(msg, chatFormat);
                    //Toast需在主线程显示
                    final int result = res;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showErrorNotify(result);
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    public void showErrorNotify(int res) {
        if (PatchProxy.isSupport(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, 13314, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, 13314, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (res) {
            case 1:
                Toast.makeText(getActivity(), R.string.uisdk_send_message_error_text_empty, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(getActivity(), R.string.uisdk_send_message_error_local_file_not_exists, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(getActivity(), R.string.uisdk_send_message_error_file_too_large, Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(getActivity(), R.string.uisdk_send_message_error_file_format, Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(getActivity(), R.string.uisdk_send_message_error_not_login, Toast.LENGTH_SHORT).show();
                break;
            case 8:
                Toast.makeText(getActivity(), R.string.uisdk_send_message_error_no_local_data, Toast.LENGTH_SHORT).show();
                break;
            case 9:
                Toast.makeText(getActivity(), R.string.uisdk_send_message_error_db_not_ready, Toast.LENGTH_SHORT).show();
                break;
            case 10:
                Toast.makeText(getActivity(), R.string.uisdk_send_message_error_unsupport_msg_type, Toast.LENGTH_SHORT).show();
                break;
            case 11:
                Toast.makeText(getActivity(), R.string.uisdk_send_message_error_fail, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(getActivity(), R.string.uisdk_send_message_error_send_too_frequently, Toast.LENGTH_SHORT).show();
                break;
            case 100:
                Toast.makeText(getActivity(), R.string.uisdk_send_message_error_unknown, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 设置草稿
     */
    public void setDraft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13316, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13316, new Class[0], Void.TYPE);
            return;
        }
        View view = getActivity().findViewById(R.id.send_panel);

        if (view instanceof SendPanel) {
            CharSequence sequence = ((SendPanel) view).getText();
            if (!TextUtils.isEmpty(sequence)) {
                MessageTransferManager.getInstance().setDraft(sequence.toString());
            } else {
                MessageTransferManager.getInstance().setDraft(null);
            }
        }
    }

    /**
     * 获取会话消息列表
     *
     * @param i64Stamp
     * @param i32SyncDirection
     * @return
     */
    private ArrayList<UIMessage> getMessageList(long i64Stamp, int i32SyncDirection) {
        if (PatchProxy.isSupport(new Object[]{new Long(i64Stamp), new Integer(i32SyncDirection)}, this, changeQuickRedirect, false, 13317, new Class[]{Long.TYPE, Integer.TYPE}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{new Long(i64Stamp), new Integer(i32SyncDirection)}, this, changeQuickRedirect, false, 13317, new Class[]{Long.TYPE, Integer.TYPE}, ArrayList.class);
        }
        ArrayList<UIMessage> uiMessageArrayList = MessageTransferManager.getInstance().getMessageList(i64Stamp, i32SyncDirection);
        onGetMessageListResult(i64Stamp, uiMessageArrayList);
        return uiMessageArrayList;
    }

    /**
     * 获取消息回调
     *
     * @param i64Stamp
     * @param uiMessageArrayList
     */
    public void onGetMessageListResult(long i64Stamp, ArrayList<UIMessage> uiMessageArrayList) {
    }

    /**
     * 查询消息回调
     *
     * @param reason
     * @param uiMessages
     */
    public void onQueryMessageListResult(int reason, ArrayList<UIMessage> uiMessages) {
    }

	
    /**
     * 设置下拉加载更多是否可用
     *
     * @param loadMoreEnable
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loadMoreEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13318, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loadMoreEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13318, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (loadMoreEnable) {
            mListChat.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh_pull_label)); //下拉历史消息 文本描述
            mListChat.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label)); //刷新 文本描述
            mListChat.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.pull_to_refresh_release_label)); //放开下拉 文本描述
            hasMore = true;
        } else {
            mListChat.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.no_more_messages));
            mListChat.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.no_more_messages));
            mListChat.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.no_more_messages));
            hasMore = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 13319, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 13319, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }

    }
}
