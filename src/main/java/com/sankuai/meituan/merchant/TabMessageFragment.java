/*
 * Shows a pull-to-refresh list of message categories, and puts account-manager chat rows at the
 * top when two preference flags are on. Each onResume starts a loader whose callbacks fill the
 * adapter, switch the LoadView between loading, empty, content and error, and build one wrapper
 * per account manager. bindChatInfo then attaches matching chats from ChatManager to those
 * wrappers and refreshes the list. The fragment listens for chat-list changes between onStart and
 * onStop so that changes trigger a rebind. In onResume it also installs click handlers that open a
 * detail activity from the contact field.
 */
package com.sankuai.meituan.merchant;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.flurry.android.FlurryAgent;
import com.sankuai.meituan.merchant.data.AppGlobals;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.model.AMContactChatWrapper;
import com.sankuai.merchant.home.message.data.MessageCategory;
import com.sankuai.merchant.home.message.data.MessageWithAM;
import com.sankuai.meituan.merchant.msg.MessageCategoryListAdapter;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.OnReloadListener;
import com.sankuai.meituan.merchant.xmsdk.AMDetaiActivity;
import com.sankuai.meituan.merchant.xmsdk.ChatListListener;
import com.sankuai.meituan.merchant.xmsdk.ChatManager;
import com.sankuai.xm.pub.PubChatList;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.AvatarClickListener;
import com.sankuai.xm.ui.action.actionInterface.RightImgClickListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.MessageWithAMLoader;

/**
 * Description: 消息记录列表页，包括客户经理会话在内。
 */
public class TabMessageFragment extends BaseFragment2 implements ChatListListener {
    /**
     * The generated injector fills these fields in onCreateView. They are null before that, and
     * every later callback dereferences them.
     */
    @InjectView(R.id.list)
    ListView mList;
    @InjectView(R.id.load)
    LoadView mLoad;
    @InjectView(R.id.layout_refresh)
    SwipeRefreshLayout mRefresh;

    /**
     * Both click listeners read this field to fill the detail screen. While it or its contact info
     * is null, taps do nothing, and nothing in this class assigns it.
     */
    public AMContactChatWrapper contact;
    MessageCategoryListAdapter adapter;
    List<MessageCategory> categories;
    /**
     * Rebuilt on each successful load while chat is enabled. It stays null until the first such
     * load, and while it is null bindChatInfo does nothing.
     */
    List<AMContactChatWrapper> contactWrappers;

    // 为 true 时下一次 onResume 跳过监听器注册
    public boolean skipListenerSetup = false;

    public static TabMessageFragment newInstance() {
        TabMessageFragment f = new TabMessageFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    /**
     * 可见时记录页面访问
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            FlurryAgent.onPageView();
            EventTracker.trackPage("/MessageFragment", (String) null);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tab_message, container, false);
        // Must run after inflation and before onViewCreated, which dereferences mLoad and mList.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoad.setNoneText(R.string.message_empty);
        adapter = new MessageCategoryListAdapter(getActivity(), this);
        mList.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 注册会话列表回调，会话有变化时刷新列表
        if (AppGlobals.prefs.getBoolean("showXM", true) && AppGlobals.prefs.getBoolean("xm_ok", true)) {
            ChatManager.getInstance().addListener("ChatList", this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 注销会话列表回调
        ChatManager.getInstance().removeListener("ChatList");
    }

    public void loadMessages() {
        // The callbacks object's hash code is the loader id, so this call and the destroyLoader
        // call in onLoadFinished refer to the same loader.
        startLoader(loaderCallbacks.hashCode(), loaderCallbacks);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh load, so returning to the tab always reloads the list. Both
        // listeners below are installed again on each resume.
        loadMessages();
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks another pull while a load runs. It is re-enabled in onLoadFinished once
                // the refresh ends, including when the result is null.
                mRefresh.setEnabled(false);
                loadMessages();
            }
        });

        mLoad.setOnReloadListener(new OnReloadListener() {
            @Override
            public void reload() {
                // A reload from the LoadView uses the same loader as a pull. Because mRefresh is
                // not refreshing then, onCreateLoader shows the full loading view.
                loadMessages();
            }
        });

        // 消除新消息补偿通知消息
        Activity activity = getActivity();
        if (activity != null) {
            NotificationManager mNotificationMgr = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels this app's notification with id 101, but only while the fragment is attached
            // to an activity.
            mNotificationMgr.cancel(101);
        }

        if (AppGlobals.prefs.getBoolean("showXM", true) && AppGlobals.prefs.getBoolean("xm_ok", true)) {
            setupActionListeners();
            // On the first resume contactWrappers is still null, so this binds nothing; chats are
            // attached later, when onLoadFinished calls bindChatInfo.
            bindChatInfo();
        }
    }

    @Override
    public void onChatListChanged() {
        if (AppGlobals.prefs.getBoolean("showXM", true) && AppGlobals.prefs.getBoolean("xm_ok", true)) {
            bindChatInfo();
        }
    }

    /**
     * 注册Action监听器
     */
    private void setupActionListeners() {
        if (skipListenerSetup) {
            skipListenerSetup = false;
            return;
        }
        // Both listeners are set on the shared ActionManager instance and capture this fragment,
        // so they read its current contact field at click time.
        ActionManager.getInstance().setRightImgClickListener(new RightImgClickListener() {
            @Override
            public void onClick(Context context, String tag) {

                FragmentActivity activity = getActivity();
                if (context == null || activity == null || contact == null || contact.getContactInfo() ==
                        null) {
                    return;
                }

                Intent intent = new Intent(activity, AMDetaiActivity.class);
                Bundle bundle = new Bundle();
                // The extras carry the manager's ids and contact details taken from the contact
                // field; the tag argument is ignored.
                bundle.putLong("amPubid", contact.getContactInfo().getPubid());
                bundle.putLong("amUid", contact.getContactInfo().getUid());
                bundle.putString("amTel", contact.getContactInfo().getMobile());
                bundle.putString("amEmail", contact.getContactInfo().getEmail());
                bundle.putString("amIntro", contact.getContactInfo().getIntroduction());
                bundle.putString("amName", contact.getContactInfo().getName());
                intent.putExtras(bundle);
                startActivity(intent);
                EventTracker.trackEvent(EventTracker.NEWS_AM_BUBBLEINFO);
            }
        });

        ActionManager.getInstance().setAvatarClickListener(new AvatarClickListener() {
            @Override
            public void avatarPubKFInfoClick(Context context, long pubid, long uid, String name) {

                FragmentActivity activity = getActivity();
                if (context == null || activity == null || contact == null || contact.getContactInfo() ==
                        null) {
                    return;
                }

                Intent intent = new Intent(getActivity(), AMDetaiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("amPubid", contact.getContactInfo().getPubid());
                bundle.putLong("amUid", contact.getContactInfo().getUid());
                bundle.putString("amTel", contact.getContactInfo().getMobile());
                bundle.putString("amEmail", contact.getContactInfo().getEmail());
                bundle.putString("amIntro", contact.getContactInfo().getIntroduction());
                bundle.putString("amName", contact.getContactInfo().getName());
                intent.putExtras(bundle);
                startActivity(intent);
                EventTracker.trackEvent(EventTracker.NEWS_AM_BUBBLEINFO);
            }

            @Override
            public void avatarInfoClick(Context context, long uid, String name) {

            }

            @Override
            public void avatarPubInfoClick(Context context, long pubid, String name) {

            }

            @Override
            public void avatarGroupInfoClick(Context context, long gid, String name) {

            }
        });
    }

    final void bindChatInfo() {
        if (contactWrappers != null) {
            List<PubChatList> chats = ChatManager.getInstance().getChatList();
            // If ChatManager has no chat list, the method returns before notifying the adapter, so
            // the rows keep their previous chat info.
            if (null == chats) {
                return;
            }
            for (AMContactChatWrapper wrapper : contactWrappers) {
                if (wrapper == null || wrapper.getContactInfo() == null) {
                    continue;
                }

                for (PubChatList chatInfo : chats) {
                    // A chat matches only when both its peer uid and its public uid equal the
                    // contact's uid and pubid. If several chats match, the last one in the list
                    // wins, and a wrapper with no match keeps its earlier chat info.
                    if (chatInfo.peerUid == wrapper.getContactInfo().getUid() && chatInfo.pubUid == wrapper.getContactInfo().getPubid()) { // 定位在哪个聊天窗口
                        wrapper.setChatInfo(chatInfo);
                    }
                }
            }
            // The adapter refresh must run on the UI thread, so posting it lets bindChatInfo be
            // called from a listener callback on any thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    LoaderManager.LoaderCallbacks<MessageWithAM> loaderCallbacks = new LoaderManager.LoaderCallbacks<MessageWithAM>() {
        @Override
        public Loader<MessageWithAM> onCreateLoader(int id, Bundle args) {
            // During a pull the swipe spinner already shows progress, so the full loading view
            // appears only for loads that a swipe did not start.
            if (!mRefresh.isRefreshing()) {
                mLoad.showLoading(mList);
            }
            return new MessageWithAMLoader(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<MessageWithAM> loader, final MessageWithAM data) {
            // 完成数据加载后，取消异步任务，重新显示mList
            getLoaderManager().destroyLoader(loaderCallbacks.hashCode());
            if (data == null) {
                if (mRefresh.isRefreshing()) {
                    mRefresh.setRefreshing(false);
                    mRefresh.setEnabled(true);
                }
                mLoad.showError();
                return;
            }
            // A null message list becomes an empty mutable list, so manager rows can still be
            // inserted and the empty state can be shown.
            categories = data.getMsgs() == null ? new ArrayList<MessageCategory>() : data.getMsgs();
            if (AppGlobals.prefs.getBoolean("showXM", true) && AppGlobals.prefs.getBoolean("xm_ok", true)) {
                if (contactWrappers == null) {
                    contactWrappers = new ArrayList<>();
                } else if (!contactWrappers.isEmpty()) {
                    // Clearing rather than appending keeps bindChatInfo limited to the managers
                    // from this load.
                    contactWrappers.clear();
                }
                List<MessageWithAM.AMInfo> amList = data.getAms();
                boolean isAMContain = true;
                // If the server list already starts with an AM category, no manager rows are added
                // and contactWrappers stays empty.
                if (!CollectionUtils.isEmpty(categories) && categories.get(0).isAM()) {
                    isAMContain = false;
                }
                if (!CollectionUtils.isEmpty(amList) && isAMContain) {
                    // Walking backwards while inserting at index 0 keeps amList's order at the
                    // top. For example, with amList [A, B], B is inserted first, giving [B, …],
                    // and then A, giving [A, B, …]; contactWrappers ends up as [B, A].
                    for (int i = amList.size() - 1; i >= 0; i--) {
                        MessageWithAM.AMInfo amInfo = amList.get(i);
                        // A manager whose pubid or uid is -1 gets no row and no wrapper.
                        if (-1 != amInfo.getPubid() && -1 != amInfo.getUid()) {
                            MessageCategory categoryAM = new MessageCategory();
                            AMContactChatWrapper wrapper = new AMContactChatWrapper(amInfo, null);
                            categoryAM.setAmInfo(wrapper);
                            categoryAM.setIsAM(true);
                            categoryAM.setMsgType("am");
                            categories.add(0, categoryAM);
                            contactWrappers.add(wrapper);
                        }
                    }
                }
            }

            // The spinner is stopped and swiping re-enabled before the view state changes, on the
            // success path as well.
            if (mRefresh.isRefreshing()) {
                mRefresh.setRefreshing(false);
                mRefresh.setEnabled(true);
            }
            if (categories != null) {
                if (categories.isEmpty()) {
                    // An empty list shows the empty state with the message_empty text set in
                    // onViewCreated, and the adapter keeps its old data.
                    mLoad.showEmpty(mList);
                } else {
                    adapter.setData(categories);
                    mLoad.showContent(mList);
                }
            } else {
                mLoad.showError();
            }

            if (AppGlobals.prefs.getBoolean("showXM", true) && AppGlobals.prefs.getBoolean("xm_ok", true)) {
                // Attaches chats to the wrappers just built, so manager rows show chat state right
                // after loading instead of waiting for a chat-list change.
                bindChatInfo();
            }
        }

        @Override
        public void onLoaderReset(Loader<MessageWithAM> loader) {
            loader.stopLoading();
        }
    };

}
