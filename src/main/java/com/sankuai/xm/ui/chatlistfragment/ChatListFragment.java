/*
 * Shows the conversation list in a ListView and keeps it current from MessageTransferManager
 * callbacks. The fragment registers with the manager under TAG in onCreate and unregisters in
 * onDestroy. initView takes the manager's chat list, sorts it with chatListSort and hands it to
 * ChatListAdapter. onChatListChange and onDeleteChatRes later merge into or remove from that same
 * mChatlistInfos, sort it again and refresh the adapter. Callbacks post their UI work through
 * runOnUiThread, and nearly every method first asks PatchProxy whether to dispatch the call
 * elsewhere, running its own body only when that check declines.
 */
package com.sankuai.xm.ui.chatlistfragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.ChatListAdapter;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.service.IChatListFragmentListener;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.view.RoundCornerTransform;
import com.sankuai.xm.ui.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Acts as the ListView's tap and long-press listener and as the manager's
 * IChatListFragmentListener, so list rows, the net status bar and mChatlistInfos are all driven
 * from callbacks on this one object.
 */
public class ChatListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, IChatListFragmentListener {
    private static final String TAG = "ChatListFragment";
    /**
     * Static redirect handle passed to every PatchProxy.isSupport and accessDispatch pair below;
     * whether a call is redirected depends on what it holds.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView mListView;
    private ChatListAdapter mListAdapter;
    /**
     * Status bar above the list, hidden in initView and shown or hidden again by onConnecting,
     * onDisconnected and onConnected.
     */
    private LinearLayout mllNetStatus;
    private TextView mTvNet;

    /**
     * Working list of conversations that merges, deletes, sorting and onTabClick indexing all act
     * on. initView replaces this initial empty list with the manager's list, so later changes go
     * to whatever object the manager returned.
     */
    ArrayList<UIChatlistInfo> mChatlistInfos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If PatchProxy reports a redirect for this call, accessDispatch runs instead and the
        // registration below is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13333, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13333, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // Registering under TAG means onDestroy can remove this listener by the same key.
            // Callbacks can start arriving from here on, possibly before onCreateView has built
            // the views.
            MessageTransferManager.getInstance().registerIChatListFragmentListener(TAG, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13334, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13334, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // Inflating with attachToRoot false lets the fragment framework attach the returned
            // view to container itself.
            View view = inflater.inflate(R.layout.chatlist_fragment_layout, container, false);
            initView(view);
            return view;
        }
    }

    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 13335, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 13335, new Class[]{View.class}, Void.TYPE);
            return;
        }
        mllNetStatus = (LinearLayout) view.findViewById(R.id.ll_net_status);
        mTvNet = (TextView) view.findViewById(R.id.tv_net_status);
        // The status bar starts hidden; only the connection callbacks change it afterwards.
        mllNetStatus.setVisibility(View.GONE);
        mListView = (ListView) view.findViewById(R.id.list_chatlist);
        // The adapter is first built on the still-empty field list and pointed at the sorted
        // manager list a few lines below via setChatList.
        mListAdapter = new ChatListAdapter(mChatlistInfos, getChildFragmentManager());
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

        // The manager's list is sorted in place and kept as the field, so merge and delete
        // callbacks later edit this list.
        mChatlistInfos = chatListSort(MessageTransferManager.getInstance().getChatListInfos());
        mListAdapter.setChatList(mChatlistInfos);
        // Goes through this class's notifyDataSetChanged, which posts the adapter refresh with
        // runOnUiThread on the hosting activity.
        notifyDataSetChanged();
    }

    /**
     * Sorts the given list in place and returns that same list, or a new empty list when given
     * null; the null case does not touch mChatlistInfos.
     */
    public ArrayList<UIChatlistInfo> chatListSort(ArrayList<UIChatlistInfo> chatlistInfos) {
        if (PatchProxy.isSupport(new Object[]{chatlistInfos}, this, changeQuickRedirect, false, 13336, new Class[]{ArrayList.class}, ArrayList.class)) {
            return (ArrayList<UIChatlistInfo>) PatchProxy.accessDispatch(new Object[]{chatlistInfos}, this, changeQuickRedirect, false, 13336, new Class[]{ArrayList.class}, ArrayList.class);
        } else {
            if (chatlistInfos == null) {
                chatlistInfos = new ArrayList<>();
            }
            // Pinned chats (topDialog true) come first, then newer stamp before older. For
            // example, a pinned chat with stamp 5 precedes an unpinned one with stamp 9, and of
            // two unpinned chats with stamps 9 and 5, stamp 9 comes first.
            Collections.sort(chatlistInfos, new Comparator<UIChatlistInfo>() {
                @Override
                public int compare(UIChatlistInfo lhs, UIChatlistInfo rhs) {
                    int ret = 1;
                    if (lhs.topDialog && !rhs.topDialog) {
                        ret = -1;
                    } else if (!lhs.topDialog && rhs.topDialog) {
                        ret = 1;
                    } else {
                        if (lhs.stamp > rhs.stamp) {
                            ret = -1;
                        } else if (lhs.stamp == rhs.stamp) {
                            // Equal stamps within the same pin group compare as 0, so
                            // Collections.sort, being stable, keeps their existing relative order.
                            ret = 0;
                        } else {
                            ret = 1;
                        }
                    }
                    return ret;
                }
            });
            return chatlistInfos;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13337, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13337, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // No extra work on visibility changes; only the superclass is told.
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13338, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13338, new Class[0], Void.TYPE);
        } else {
            super.onResume();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13339, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13339, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // The clicked row's ViewHolder is read from the row view's tag, and the chat's
            // UIChatlistInfo from the tag on its nick TextView. Rows whose nick carries no tag are
            // ignored.
            ChatListAdapter.ViewHolder viewHolder = (ChatListAdapter.ViewHolder) view.getTag();
            UIChatlistInfo tag = (UIChatlistInfo) viewHolder.tvNick.getTag();
            if (tag != null) {
                // The title passed on is the nick text currently shown, which onQueryUIInfoRes may
                // already have replaced with a looked-up name.
                MessageTransferManager.getInstance().startChatActivity(getActivity(), tag.chatId, tag.peerAppid, tag.chatFormat, tag.pub_kf_uid, viewHolder.tvNick.getText(), tag.unread);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13340, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13340, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        } else {
            // The chat is found through the nick TextView's tag. When either the view or its tag
            // is missing, no dialog is shown, yet the press still counts as handled.
            TextView textView = (TextView) view.findViewById(R.id.tv_chat_list_item_nick);
            if (textView != null) {
                final UIChatlistInfo info = (UIChatlistInfo) textView.getTag();
                if (info != null) {
                    // Menu labels come from the chatlist_items_long_click string array, and the
                    // dialog title is the row's shown nick.
                    String[] list = getActivity().getResources().getStringArray(R.array.chatlist_items_long_click);
                    AlertDialog aDialog = new AlertDialog.Builder(getActivity()).setTitle(textView.getText())
                            .setItems(list, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 13325, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 13325, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                    } else {
                                        // Only index 1 acts, calling setChatRead; every other
                                        // index only closes the dialog.
                                        switch (which) {
                                            //1表示标记已读
                                            case 1:
                                                setChatRead(info);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }).create();
                    // Tapping outside the dialog dismisses it without choosing an item.
                    aDialog.setCanceledOnTouchOutside(true);
                    aDialog.show();
                }
            }
            // Returning true marks the long press as consumed, so onItemClick does not also fire
            // for it.
            return true;
        }
    }

    @Override
    public void onQueryUIInfoRes(long infoId, final UIInfo uiInfo) {
        if (PatchProxy.isSupport(new Object[]{new Long(infoId), uiInfo}, this, changeQuickRedirect, false, 13341, new Class[]{Long.TYPE, UIInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(infoId), uiInfo}, this, changeQuickRedirect, false, 13341, new Class[]{Long.TYPE, UIInfo.class}, Void.TYPE);
        } else {
            // If the fragment is no longer attached, getActivity returns null and the result is
            // dropped, because there is no activity to post to.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13326, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13326, new Class[0], Void.TYPE);
                        } else {
                            //更新chatlistitem的nick
                            int startPosition = mListView.getFirstVisiblePosition();
                            // Only on-screen rows are updated. getChildAt takes an index relative
                            // to the first visible row, so index 0 is the row at startPosition.
                            // For example, with visible positions 4 to 7, the loop checks children
                            // 0 to 3.
                            int endPosition = mListView.getLastVisiblePosition();
                            for (int index = 0; index < (endPosition - startPosition + 1); index++) {
                                View childView = mListView.getChildAt(index);
                                if (childView == null) {
                                    continue;
                                }
                                TextView tvNick = (TextView) childView.findViewById(R.id.tv_chat_list_item_nick);
                                if (tvNick == null) {
                                    continue;
                                }
                                UIChatlistInfo info = (UIChatlistInfo) tvNick.getTag();
                                if (info == null) {
                                    continue;
                                }
                                // A row is updated only when its chatId equals the infoId of the
                                // returned info. A null uiInfo skips every row.
                                if (uiInfo == null || info.chatId != uiInfo.infoId) {
                                    continue;
                                }
                                tvNick.setText(uiInfo.name);
                                // For this single infoId value, the nick is shown with pub_kf_uid
                                // in parentheses before the name, overwriting the plain name just
                                // set.
                                if (uiInfo.infoId == 137438953490L) {
                                    tvNick.setText("(" + info.pub_kf_uid + ")" + uiInfo.name);
                                }
                                RoundImageView imgPortrait = (RoundImageView) childView.findViewById(R.id.img_chat_list_item_portrait);
                                // Portrait corner radius depends on the manager's getRoundImage
                                // flag: 90 when it is on, 20 when it is off.
                                if (MessageTransferManager.getInstance().getRoundImage()) {
                                    imgPortrait.setRectRadius(90.0F);
                                } else {
                                    imgPortrait.setRectRadius(20.0F);
                                }
                                // The default drawable is chosen by uiInfo.type: 1 uses
                                // default_portrait, 2 uses default_group_portrait and 3 uses
                                // ic_launcher. Any other type leaves temp at 0.
                                int temp = 0;
                                switch (uiInfo.type) {
                                    case 1:
                                        temp = R.drawable.default_portrait;
                                        break;
                                    case 2:
                                        temp = R.drawable.default_group_portrait;
                                        break;
                                    case 3:
                                        temp = R.drawable.ic_launcher;
                                        break;
                                    default:
                                        break;
                                }
                                // A non-empty avatarUrl is loaded through the Picasso chain with a
                                // RoundCornerTransform and temp; otherwise temp is set directly as
                                // the image.
                                if (!TextUtils.isEmpty(uiInfo.avatarUrl)) {
                                    Picasso.a(getActivity()).a(uiInfo.avatarUrl).a(new RoundCornerTransform()).a(temp).b(temp).a(imgPortrait);
                                } else {
                                    imgPortrait.setImageResource(temp);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13342, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13342, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // Drops the listener registered in onCreate under the same TAG, so the manager stops
            // calling back into this fragment after it is destroyed.
            MessageTransferManager.getInstance().removeIChatListFragmentListener(TAG);
        }
    }

    //ChatListFragment通过IChatListFragmentListener得到会话列表的改变信息，然后作更新
    @Override
    public void onChatListChange(final ArrayList<UIChatlistInfo> chatsChanged) {
        if (PatchProxy.isSupport(new Object[]{chatsChanged}, this, changeQuickRedirect, false, 13343, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chatsChanged}, this, changeQuickRedirect, false, 13343, new Class[]{ArrayList.class}, Void.TYPE);
        } else {
            // If the fragment is detached, the whole change batch is ignored, so the list is not
            // updated and is not re-sorted.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13327, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13327, new Class[0], Void.TYPE);
                        } else {
                            boolean find;
                            // Each changed chat is merged into an existing entry if one matches,
                            // and appended otherwise. The list is sorted once after the whole
                            // batch.
                            for (UIChatlistInfo dst : chatsChanged) {
                                find = false;
                                for (UIChatlistInfo src : mChatlistInfos) {
                                    // A match needs equal chatId, chatFormat and peerAppid, plus
                                    // either equal pub_kf_uid or a stored pub_kf_uid of 0. For
                                    // example, a stored entry with pub_kf_uid 0 absorbs an update
                                    // with pub_kf_uid 42 for the same chat, while a stored 7 does
                                    // not.
                                    if (dst.chatId == src.chatId && src.chatFormat == dst.chatFormat && dst.peerAppid == src.peerAppid && (src.pub_kf_uid == dst.pub_kf_uid || src.pub_kf_uid == 0)) {
                                        find = true;
                                        // Only message and status fields are copied into the
                                        // stored entry. The stored entry's topDialog and
                                        // pub_kf_uid keep their old values, and the merge stops at
                                        // the first matching entry.
                                        src.body = dst.body;
                                        src.fromNick = dst.fromNick;
                                        src.groupName = dst.groupName;
                                        src.msgStatus = dst.msgStatus;
                                        src.msgType = dst.msgType;
                                        src.msgUuid = dst.msgUuid;
                                        src.peerAppid = dst.peerAppid;
                                        src.sender = dst.sender;
                                        src.stamp = dst.stamp;
                                        src.unread = dst.unread;
                                        break;
                                    }
                                }
                                if (!find) {
                                    // A chat with no match is added as the same object that was
                                    // passed in, not as a copy made here.
                                    mChatlistInfos.add(dst);
                                }
                            }
                            // Re-sorts after the merge because a new stamp can move a chat to a
                            // different position.
                            mListAdapter.setChatList(chatListSort(mChatlistInfos));
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13344, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13344, new Class[0], Void.TYPE);
        } else {
            // The adapter refresh is always posted through runOnUiThread, so callers on other
            // threads can use this method. On the UI thread, Activity runs the action at once.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13328, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13328, new Class[0], Void.TYPE);
                    } else {
                        mListAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    //所有会话全部设置为已读
    public void setAllChatRead() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13345, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13345, new Class[0], Void.TYPE);
        } else {
            // Collects every chat with unread above 0 and passes the list to the manager even when
            // it is empty. This fragment only marks chats read through the manager.
            ArrayList<UIChatlistInfo> list = new ArrayList<>();
            for (UIChatlistInfo src : mChatlistInfos) {
                if (src.unread > 0) {
                    list.add(src);
                }
            }
            MessageTransferManager.getInstance().notifyChatsRead(list);
        }
    }

    //设置会话为已读
    public void setChatRead(UIChatlistInfo uiChatInfo) {
        if (PatchProxy.isSupport(new Object[]{uiChatInfo}, this, changeQuickRedirect, false, 13346, new Class[]{UIChatlistInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiChatInfo}, this, changeQuickRedirect, false, 13346, new Class[]{UIChatlistInfo.class}, Void.TYPE);
        } else {
            // A chat with no unread messages causes no call to the manager.
            if (uiChatInfo.unread > 0) {
                ArrayList<UIChatlistInfo> list = new ArrayList<>();
                list.add(uiChatInfo);
                MessageTransferManager.getInstance().notifyChatsRead(list);
            }
        }
    }

    //删除会话
    public void deleteChat(UIChatlistInfo uiChatInfo) {
        if (PatchProxy.isSupport(new Object[]{uiChatInfo}, this, changeQuickRedirect, false, 13347, new Class[]{UIChatlistInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiChatInfo}, this, changeQuickRedirect, false, 13347, new Class[]{UIChatlistInfo.class}, Void.TYPE);
        } else {
            // Only a request to the manager is made here. The row is removed from the list later,
            // in onDeleteChatRes, and only when that reports success.
            MessageTransferManager.getInstance().deleteChat(uiChatInfo.chatId, uiChatInfo.pub_kf_uid, uiChatInfo.peerAppid, uiChatInfo.chatFormat);
        }
    }

    @Override
    public void onConnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13348, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13348, new Class[0], Void.TYPE);
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13329, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13329, new Class[0], Void.TYPE);
                    } else {
                        // Hides the status bar that onConnecting or onDisconnected had shown.
                        mllNetStatus.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    @Override
    public void onConnecting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13349, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13349, new Class[0], Void.TYPE);
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13330, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13330, new Class[0], Void.TYPE);
                    } else {
                        mllNetStatus.setVisibility(View.VISIBLE);
                        // Reuses the same bar for both states, with only the text changing between
                        // connecting and disconnected.
                        mTvNet.setText("正在连接中...");
                    }
                }
            });
        }
    }

    @Override
    public void onDisconnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13350, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13350, new Class[0], Void.TYPE);
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13331, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13331, new Class[0], Void.TYPE);
                    } else {
                        mllNetStatus.setVisibility(View.VISIBLE);
                        mTvNet.setText("连接已断开");
                    }
                }
            });

        }
    }

    //回调删除会话结果, ChatListFragment得到回调后更新会话列表
    @Override
    public void onDeleteChatRes(final int errorCode, final UIChatlistInfo uiChatInfo) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), uiChatInfo}, this, changeQuickRedirect, false, 13351, new Class[]{Integer.TYPE, UIChatlistInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), uiChatInfo}, this, changeQuickRedirect, false, 13351, new Class[]{Integer.TYPE, UIChatlistInfo.class}, Void.TYPE);
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13332, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13332, new Class[0], Void.TYPE);
                    } else {
                        boolean needRefresh = false;
                        // errorCode 0 is treated as success. Any other code leaves the list
                        // unchanged and shows a failure toast.
                        if (errorCode == 0) {
                            for (UIChatlistInfo src : mChatlistInfos) {
                                // Uses the same matching rule as onChatListChange, including the
                                // stored pub_kf_uid 0 wildcard, so a delete reaches the entry a
                                // merge would have updated.
                                if (uiChatInfo.chatId == src.chatId && src.chatFormat == uiChatInfo.chatFormat && uiChatInfo.peerAppid == src.peerAppid && (src.pub_kf_uid == uiChatInfo.pub_kf_uid || src.pub_kf_uid == 0)) {
                                    // The break right after remove stops the for-each from
                                    // stepping over the changed list. It also means only the first
                                    // matching entry is deleted.
                                    mChatlistInfos.remove(src);
                                    needRefresh = true;
                                    break;
                                }
                            }
                            // The list is re-sorted and refreshed only when something was removed.
                            // A success for a chat not in the list changes nothing.
                            if (needRefresh) {
                                mListAdapter.setChatList(chatListSort(mChatlistInfos));
                                notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(getActivity(), "会话删除失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    public void onTabClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13352, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13352, new Class[0], Void.TYPE);
        } else {
            if (mListView != null && mListAdapter != null) {
                // Header rows shift ListView positions relative to adapter and list indexes, so
                // the first visible position is converted before indexing mChatlistInfos.
                int offset = mListView.getHeaderViewsCount();
                int firstVisiblePos = mListView.getFirstVisiblePosition() - offset;
                int countChatList = mListAdapter.getCount();
                // Starts just after the first visible chat and jumps to the first later chat with
                // unread messages. For example, with 1 header and first visible position 3, the
                // scan starts at index 3. An unread chat at index 5 gives setSelection(6).
                for (int index = firstVisiblePos + 1; index < countChatList; index++) {
                    // When the first visible row is a header, firstVisiblePos is negative, and
                    // those indexes are skipped until index 0.
                    if (index < 0) {
                        continue;
                    }
                    UIChatlistInfo info = mChatlistInfos.get(index);
                    if (info.unread > 0) {
                        mListView.setSelection(index + offset);
                        return;
                    }
                }
                // If no chat after the first visible one is unread, the list scrolls back to the
                // top.
                mListView.setSelection(0);
            }
        }
    }
}
