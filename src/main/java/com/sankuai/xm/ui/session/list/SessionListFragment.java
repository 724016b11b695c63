/*
 * Shows the user's chat sessions in a list, ordered with pinned sessions first and then by newest
 * timestamp, and lets a tap open a session or a long press delete it or mark it read. The fragment
 * registers itself with ListenerManager in onCreate and unregisters in onDestroy. Through that
 * registration it receives change, delete and profile updates, which it applies on the UI thread.
 * The change, delete and local delete paths all edit the shared mChatlistInfos list, re-sort it
 * with chatListSort, hand it to the adapter and then call notifyDataSetChanged. The first data
 * arrives asynchronously from initView, so the list starts empty.
 */
package com.sankuai.xm.ui.session.list;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.util.PicLoadUtils;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.chatkit.widget.RoundImageView;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.im.UICallback;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.BaseFragment;
import com.sankuai.xm.ui.adapter.SessionListAdapter;
import com.sankuai.xm.ui.chatbridge.ListenerManager;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.service.ISessionListFragmentListener;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionParam;
import com.sankuai.xm.ui.session.SessionSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表
 */
public class SessionListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener, ISessionListFragmentListener {

    private static final String TAG = "SessionListFragment";

    private ListView mListView;

    private SessionListAdapter mListAdapter;

    /**
     * Backing list for the adapter, public and mutable. The initial load replaces it with a new
     * list; every later update edits it in place and re-sorts it.
     */
    public List<UIChatlistInfo> mChatlistInfos;
    private LinearLayout mllNetStatus;
    private TextView mTvNet;

    public SessionListFragment() {
        // Starting with an empty list means updates that arrive before the initial load iterate an
        // empty list instead of hitting null.
        mChatlistInfos = new ArrayList<UIChatlistInfo>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is toString(), and onDestroy must remove the listener with that same string.
        // Registration happens before any view exists, so callbacks can arrive while mListAdapter
        // is still null.
        ListenerManager.getInstance().registerIChatListFragmentListener(toString(),this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.chatlist_fragment_layout, container,false);
        initView(view);
        return view;
    }

    private void initView(View view){
        mllNetStatus = view.findViewById(R.id.ll_net_status);
        mTvNet = view.findViewById(R.id.tv_net_status);
        mllNetStatus.setVisibility(View.GONE);
        mListView = (ListView)view.findViewById(R.id.list_chatlist);
        // The adapter is created over the current, usually empty, list; the asynchronous load
        // below swaps in real data later.
        mListAdapter = new SessionListAdapter(mChatlistInfos,getChildFragmentManager());
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

        IMKit.getInstance().getSessionList(new OperationUICallback<List<UIChatlistInfo>>() {
            @Override
            public void onResultOnUIThread(List<UIChatlistInfo> chatlist) {
                // A null or empty result leaves the current list and adapter as they are.
                if (chatlist != null && !chatlist.isEmpty()) {
                    // The returned list is sorted in place and becomes the backing list, so the
                    // adapter must be handed this new reference before it is notified.
                    mChatlistInfos = chatListSort(chatlist);
                    mListAdapter.setChatList(mChatlistInfos);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sorts the given list in place and returns it, or returns a new empty list for null. Pinned
     * sessions come first, then larger stamp first. For example, A pinned with stamp 5, B with
     * stamp 9 and C with stamp 3 sort to A, B, C.
     */
    public List<UIChatlistInfo> chatListSort(List<UIChatlistInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        Collections.sort(list, new Comparator<UIChatlistInfo>() {
            @Override
            public int compare(UIChatlistInfo o1, UIChatlistInfo o2) {
                if (o1.topDialog && !o2.topDialog) {
                    return -1;
                } else if (!o1.topDialog && o2.topDialog) {
                    return 1;
                } else {
                    // Equal stamps compare as 0, and Collections.sort is stable, so tied sessions
                    // keep their previous relative order.
                    if (o1.stamp > o2.stamp) {
                        return -1;
                    } else if (o1.stamp != o2.stamp) {
                        return 1;
                    }
                    return 0;
                }
            }
        });
        return list;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's ViewHolder is read from the row view's tag, and the session object from the
        // nickname view's tag.
        SessionListAdapter.ViewHolder holder = (SessionListAdapter.ViewHolder)view.getTag();
        UIChatlistInfo chatlistinfo = (UIChatlistInfo)holder.tvNick.getTag();
        if (chatlistinfo != null ) {
            // The five identifying fields build the SessionId. The nickname currently shown in the
            // row is passed into SessionParam.
            SessionId sessionId = SessionId.obtain(chatlistinfo.chatId, chatlistinfo.pub_kf_uid,
                    chatlistinfo.chatFormat, chatlistinfo.peerAppid, chatlistinfo.channel);
            IMKit.getInstance().startSessionActivity(getActivity(), sessionId,
                    new SessionParam(holder.tvNick.getText().toString()), null);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The session is looked up through the nickname view's tag; a row without that view or tag
        // shows no dialog.
        TextView tvNick = (TextView) view.findViewById(R.id.tv_chat_list_item_nick);
        if (tvNick != null) {
            final UIChatlistInfo info = (UIChatlistInfo) tvNick.getTag();
            if (info != null) {
                String[] items = getActivity().getResources().getStringArray(R.array.chatlist_items_long_click);
                // The dialog title is the row's nickname. The position of the chosen entry in
                // chatlist_items_long_click selects the action, so the array order must match the
                // switch below.
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(tvNick.getText()).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:// 删除会话
                                deleteChat(info);
                                break;
                            case 1:// 标为已读
                                setChatRead(info);
                                break;
                        }
                    }
                }).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        }
        // Returns true even when no dialog is shown, so the long press is always consumed and no
        // click follows it.
        return true;
    }

    @Override
    public void onQueryUIInfoRes(long queryId, final UIInfo info) {
        // A null activity means the fragment is detached, and the update is dropped.
        if (getActivity() == null) {
            return;
        }
        UILog.d("SessionListFragment, onQueryUIInfoRes, " + info);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only rows currently on screen are patched; child 0 is the first visible row. For
                // example, first 4 and last 9 gives 6 children to check.
                int firstVisibleItemPostion = mListView.getFirstVisiblePosition();
                int lastVisibleItemPostion = mListView.getLastVisiblePosition();
                for (int i = 0; i < (lastVisibleItemPostion - firstVisibleItemPostion + 1); i++) {
                    View tmpConView = mListView.getChildAt(i);
                    if (tmpConView == null) {
                        continue;
                    }
                    TextView nickTv = (TextView) tmpConView.findViewById(R.id.tv_chat_list_item_nick);
                    if (nickTv == null) {
                        continue;
                    }
                    UIChatlistInfo contact = (UIChatlistInfo) nickTv.getTag();
                    // Rows match on chatId against infoId alone, so every visible row with that id
                    // is updated, whatever its channel.
                    if (contact != null && info != null && contact.chatId == info.infoId) {
                        // The label joins name, id and channel. For example, name "Ann", infoId 42
                        // and channel 3 give "Ann(42/3)".
                        nickTv.setText(info.name + "(" + info.infoId + "/" + (int) contact.channel + ")");
                        RoundImageView headView = (RoundImageView) tmpConView.findViewById(R.id.img_chat_list_item_portrait);
                        // The corner radius is 45dp when the session setting asks for round
                        // portraits for this channel, otherwise 10dp.
                        if (SessionSetting.getInstance().isUseRoundPortrait(contact.channel)) {
                            headView.setRectAdius(UiUtils.dp2px(getActivity(), 45));
                        } else {
                            headView.setRectAdius(UiUtils.dp2px(getActivity(), 10));
                        }
                        int defaultresID = getdefaultResId(info);
                        // With an avatar URL, the default image serves as both placeholder and
                        // error image. Without one, the default image is loaded directly.
                        if(!TextUtils.isEmpty(info.avatarUrl)){
                            Uri uri = Uri.parse(info.avatarUrl);
                            PicLoadUtils.loadPicWithPlaceHolderAndError(getActivity(), uri, defaultresID,
                                    defaultresID, headView);
                        }else{
                            PicLoadUtils.loadPic(getActivity(),defaultresID, headView);
                        }
                    }
                }
            }
        });
    }

    /**
     * Picks the fallback portrait by UIInfo type: 2 gives the group portrait, 3 the launcher icon,
     * and any other value the default portrait.
     */
    private int getdefaultResId(UIInfo info){
        int defaultResId=0;
        switch (info.type){
            case 2:
                defaultResId = R.drawable.default_group_portrait;
                break;
            case 3:
                defaultResId = R.drawable.ic_launcher;
                break;
            default:
                defaultResId = R.drawable.xmui_default_portrait;
                break;
        }
        return defaultResId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same toString() key as the registration in onCreate.
        ListenerManager.getInstance().removeISessionListFragmentListener(toString());
    }


    @Override
    public void onChatListChange(final List<UIChatlistInfo> chats) {
        if (getActivity() == null) {
            return;
        }

        /**
         * 更新已有会话的最后一条消息，不存在的会话则加入列表.
         */
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (UIChatlistInfo chatlist : chats) {
                    SessionId sessionId = SessionId.obtain(chatlist.chatId, chatlist.pub_kf_uid,
                            chatlist.chatFormat, chatlist.peerAppid, chatlist.channel);
                    UILog.d("onChatListChange, chat = "+chatlist.unread+",content ="+chatlist.contentSummary +"session:"+sessionId.getIDKey());

                    boolean find = false;
                    for (UIChatlistInfo info : mChatlistInfos) {
                        // A session is identified here by chatId, chatFormat, channel and
                        // pub_kf_uid; peerAppid is not compared but is copied over.
                        if (chatlist.chatId == info.chatId &&
                                info.chatFormat == chatlist.chatFormat &&
                                chatlist.channel == info.channel &&
                                info.pub_kf_uid == chatlist.pub_kf_uid
                                ) {
                            // Only message-related fields are copied; topDialog is not, so a
                            // pinned state is never changed by this update.
                            info.body = chatlist.body;
                            info.fromNick = chatlist.fromNick;
                            info.groupName = chatlist.groupName;
                            info.msgStatus = chatlist.msgStatus;
                            info.msgType = chatlist.msgType;
                            info.msgUuid = chatlist.msgUuid;
                            info.peerAppid = chatlist.peerAppid;
                            info.sender = chatlist.sender;
                            info.stamp = chatlist.stamp;
                            info.unread = chatlist.unread;
                            info.contentSummary = chatlist.contentSummary;
                            find = true;
                            break;
                        }
                    }
                    if (!find) {
                        // New sessions are appended; the sort below moves them to their correct
                        // position.
                        mChatlistInfos.add(chatlist);
                    }
                }
                chatListSort(mChatlistInfos);
                // The adapter is null if this update arrives after onCreate but before
                // onCreateView has run.
                if (mListAdapter != null) {
                    mListAdapter.setChatList(mChatlistInfos);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onChatListDelete(final List<UIChatlistInfo> chats) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (UIChatlistInfo chatlist : chats) {
                    SessionId sessionId = SessionId.obtain(chatlist.chatId, chatlist.pub_kf_uid,
                            chatlist.chatFormat, chatlist.peerAppid, chatlist.channel);
                    UILog.d("onChatListChange, chat = " + chatlist.unread + ",content =" + chatlist.contentSummary + "session:" + sessionId.getIDKey());

                    boolean find = false;
                    // pos counts the entries scanned before a match. The removal by index happens
                    // only after the for-each loop has ended, so the list is never changed while
                    // it is being iterated.
                    int pos = 0;
                    for (UIChatlistInfo info : mChatlistInfos) {
                        if (chatlist.chatId == info.chatId &&
                                info.chatFormat == chatlist.chatFormat &&
                                chatlist.channel == info.channel &&
                                info.pub_kf_uid == chatlist.pub_kf_uid
                                ) {
                            find = true;
                            break;
                        }
                        pos++;
                    }
                    if (find) {
                        mChatlistInfos.remove(pos);
                    }
                }
                mListAdapter.setChatList(chatListSort(mChatlistInfos));
                notifyDataSetChanged();
            }
        });
    }

    public void notifyDataSetChanged() {
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 全部已读
     */
    public void setAllChatRead() {
        // Only sessions with a positive unread count are collected; the list passed on may be
        // empty.
        List<UIChatlistInfo> chatsToBeRead = new ArrayList<UIChatlistInfo>();
        for (UIChatlistInfo conversation : mChatlistInfos) {
            if (conversation.unread > 0) {
                chatsToBeRead.add(conversation);
            }
        }
        MessageTransferManager.getInstance().notifyChatsRead(chatsToBeRead);
    }

    /**
     * 标为已读
     *
     * @param chatInfo 要标为已读的会话
     */
    public void setChatRead(UIChatlistInfo chatInfo) {
        // A session with zero unread messages sends no read notification.
        if (chatInfo.unread > 0) {
            List<UIChatlistInfo> chatsToBeRead = new ArrayList<UIChatlistInfo>();
            chatsToBeRead.add(chatInfo);
            MessageTransferManager.getInstance().notifyChatsRead(chatsToBeRead);
        }
    }

    /**
     * 删除会话
     * @param chatlistInfo 要删除的会话
     */
    public void deleteChat(final UIChatlistInfo chatlistInfo) {
        // The session is deleted through IMClient first. Only on success is the local list
        // changed, on the UI thread.
        SessionId sessionId = SessionId.obtain(chatlistInfo.chatId, chatlistInfo.pub_kf_uid,
                chatlistInfo.chatFormat, chatlistInfo.peerAppid, chatlistInfo.channel);
        IMClient.getInstance().deleteSessionSync(sessionId, false, new UICallback<Void>() {
            @Override
            public void onSuccessOnUIThread(Void data) {
                boolean find = false;
                for (UIChatlistInfo info : mChatlistInfos) {
                    // Matching here differs from the listener callbacks. It compares peerAppid
                    // instead of channel, and it also accepts a local entry whose pub_kf_uid is 0.
                    if (chatlistInfo.chatId == info.chatId && info.chatFormat == chatlistInfo.chatFormat
                            && chatlistInfo.peerAppid == info.peerAppid && (info.pub_kf_uid == chatlistInfo.pub_kf_uid
                            || info.pub_kf_uid == 0)
                            ) {
                        find = true;
                        // The loop breaks immediately after the removal, so the for-each iterator
                        // never advances over the changed list.
                        mChatlistInfos.remove(info);
                        break;
                    }
                }
                // The list is refreshed and onDeleteSession is called only when a local entry was
                // actually removed.
                if (find) {
                    mListAdapter.setChatList(chatListSort(mChatlistInfos));
                    notifyDataSetChanged();
                    onDeleteSession(chatlistInfo);
                }
            }

            @Override
            public void onFailureOnUIThread(int code, String message) {
                // On failure a toast is shown and the local list is left unchanged.
                Toast.makeText(getActivity(), "会话删除失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Empty hook, run after a successful local removal; a subclass can override it to react to the
     * deletion.
     */
    public void onDeleteSession(UIChatlistInfo chatlistInfo) {
    }

    /**
     * Scrolls to the next unread session below the top visible one, and back to the top when there
     * is none. For example, with 1 header and first visible position 3, index is 2. The search
     * starts at data item 3, and an unread item 5 is selected as list position 6. Repeated taps
     * therefore step through the unread sessions in turn.
     */
    public void onTabClick() {
        if (mListView != null && mListAdapter != null) {
            int headerCount = mListView.getHeaderViewsCount();
            int index = mListView.getFirstVisiblePosition() - headerCount;
            int count = mListAdapter.getCount();
            for (int i = index + 1; i < count; i++) {
                // The i >= 0 check skips negative indexes, which occur when a header is the top
                // visible row.
                if (i >= 0 && mChatlistInfos.get(i).unread > 0) {
                    mListView.setSelection(i + headerCount);
                    return;
                }
            }
            mListView.setSelection(0);
        }
    }
}
