/*
 * Shows a paged list of chat groups in a RecyclerView, filled both by a presenter's query
 * callbacks and by live IM messages from a shared dispatcher. onCreateView binds the views and
 * reads the "type" argument, then init builds the presenter, adapter and listeners and requests
 * the first page. Presenter callbacks replace, merge into or empty the adapter's item list, and
 * scrolling to the bottom asks for the next page, with the isLoad flag blocking overlapping
 * requests. Each incoming message moves its user and shop entry to the top with a higher unread
 * count. A parent fragment is expected to call fragmentResume and fragmentPause, which reload the
 * list, re-register with the dispatcher and stop polling.
 */
package com.dianping.communication.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.models.ChatGroupTypeDTO;
import com.dianping.models.ImMessageData;
import com.dianping.models.ImUserChatConfig;
import com.dianping.models.ShopChatGroupItemDo;
import com.dianping.parrot.kit.mvp.IUserChatListPresenter;
import com.dianping.parrot.kit.mvp.IUserChatView;
import com.dianping.parrot.kit.mvp.PollingService;
import com.dianping.parrot.kit.mvp.UserChatPresenter;
import com.dianping.parrot.kit.widget.RecyclerViewEmptySupport;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.ChatListAdapter;
import unnamed.ImMessageDispatcher;
import unnamed.ImMessageListener;

public class UserChatListFragment extends Fragment implements IUserChatView, ImMessageListener {

    /**
     * Created only in init, so it stays null until the view is built; loadData and fragmentResume
     * check for that and do nothing before then.
     */
    public IUserChatListPresenter presenter;
    public RecyclerViewEmptySupport mUserChatList;
    public TextView loadingView;
    public RelativeLayout actRoot;
    public View mRootView;
    public ChatListAdapter mUserChatListAdapter;
    public LinearLayoutManager mLayoutManager;
    /**
     * Page size sent with every query; the first-page queries always use offset 0.
     */
    public int size = 50;
    /**
     * Set just before a next-page request and cleared by every success or failure callback, so
     * idle scroll events at the bottom cannot start a second request while one is pending.
     */
    public boolean isLoad = false;
    /**
     * Chat group type handed to the presenter; stays 1 unless the fragment arguments carry "type".
     */
    public int type = 1;

    static {
        a.c(6380391696207998099L);
    }


    /**
     * Returns early when detached, leaving presenter null. The adapter and listeners are set up
     * before loadData so the first callback already has an adapter to fill.
     */
    private void init() {
        if (getContext() == null) {
            return;
        }
        presenter = new UserChatPresenter(this);
        presenter.setChatGroupType(type);
        mUserChatList.setLoadView(loadingView);
        mUserChatListAdapter = new ChatListAdapter(getContext(),
                new ArrayList<ShopChatGroupItemDo>());
        mLayoutManager = new LinearLayoutManager(getContext());
        mUserChatList.setAdapter(mUserChatListAdapter);
        mUserChatList.setLayoutManager(mLayoutManager);
        mUserChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked only when scrolling stops, so one fling produces at most one page
                // request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    int lastVisibleItemPosition = -1;
                    if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }
                    // Reached the bottom: load the next page
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1 && !isLoad) {
                        isLoad = true;
                        // The offset is the number of items already held: with 50 items the last
                        // visible position is 49, which equals 50 - 1, so the call becomes
                        // queryShopChatGroupList(50, 50).
                        int itemCount = mUserChatListAdapter.getItems().size();
                        presenter.queryShopChatGroupList(size, itemCount);
                    }
                }
            }
        });

        View view = LayoutInflater.from(getActivity()).inflate(a.d(R.layout.user_chat_list_empty), null);
        // Tapping the empty view resets the load-finished state and requests the first page again.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserChatList.setHasLoadFinish(false, "暂无相关数据,点击重试");
                presenter.queryShopChatGroupListInit(size, 0);
            }
        });
        mUserChatList.setEmptyView(view, false);
        // Empty and non-empty changes are passed on only when the parent is a
        // BellUserChatListFragment.
        mUserChatList.setListHelper(new RecyclerViewEmptySupport.ListHelper() {
            @Override
            public void onEmpty() {
                if (getParentFragment() != null && getParentFragment() instanceof BellUserChatListFragment) {
                    ((BellUserChatListFragment) getParentFragment()).showEmpty();
                }
            }

            @Override
            public void onEntry() {
                if (getParentFragment() != null && getParentFragment() instanceof BellUserChatListFragment) {
                    ((BellUserChatListFragment) getParentFragment()).showData();
                }
            }
        });
        loadData();
    }

    /**
     * Reloads from offset 0 and registers with the dispatcher again, but only after init has
     * created the presenter.
     */
    public void fragmentResume() {

        if (presenter != null) {
            loadData();
            ImMessageDispatcher.getInstance().addListener(this);
        }
    }

    /**
     * Skipped when the fragment has no context.
     */
    public void fragmentPause() {
        if (getContext() != null) {
            PollingService.stopUserChatListPolling(getContext());
            ImMessageDispatcher.getInstance().removeListener(this);
        }
    }

    public void loadData() {
        if (presenter != null) {
            presenter.queryShopChatGroupListInit(size, 0);
        }
    }

    @Override
    public void onGetUserChatListSuccess(ShopChatGroupItemDo[] User, boolean isRefresh) {
        isLoad = false;
        mUserChatList.setHasLoadFinish(true, "暂无相关数据,点击重试");
        addImUserChatItemInfos(new ArrayList<>(Arrays.asList(User)), isRefresh);
    }

    @Override
    public void onGetUserChatListSuccess(ShopChatGroupItemDo[] groupItemDos) {
        isLoad = false;
        mUserChatList.setHasLoadFinish(true, "暂无相关数据,点击重试");
        List<ShopChatGroupItemDo> items = mUserChatListAdapter.getItems();
        items.clear();
        items.addAll(new ArrayList<>(Arrays.asList(groupItemDos)));
        mUserChatList.getRecycledViewPool().clear();
        mUserChatListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetUserChatListFail(String message, boolean isRefresh) {
        isLoad = false;
        mUserChatList.setHasLoadFinish(true, "加载失败，点击重试");
        mUserChatListAdapter.setItems(new ArrayList<ShopChatGroupItemDo>());
    }

    /**
     * If the current list is empty, everything is appended. Otherwise existing items whose userId
     * and shopId both match an incoming item are removed first. Example: list [A,B,C] with
     * incoming [B',D] gives [B',D,A,C] when isRefresh is set and [A,C,B',D] when it is not. A null
     * or empty input changes nothing but still refreshes the adapter.
     */
    private void addImUserChatItemInfos(List<ShopChatGroupItemDo> iMUserChatItemInfo, boolean isRefresh) {

        if (iMUserChatItemInfo != null && iMUserChatItemInfo.size() > 0) {
            List<ShopChatGroupItemDo> shopChatList = mUserChatListAdapter.getItems();
            if (shopChatList.size() == 0) {
                shopChatList.addAll(iMUserChatItemInfo);
            } else {
                // Drop existing entries for the same user and shop before inserting the new ones
                Iterator<ShopChatGroupItemDo> iterator = shopChatList.iterator();
                while (iterator.hasNext()) {
                    ShopChatGroupItemDo item = iterator.next();
                    for (int i = 0; i < iMUserChatItemInfo.size(); i++) {
                        ShopChatGroupItemDo item1 = iMUserChatItemInfo.get(i);
                        if (item.userId.equals(item1.userId) && item.shopId.equals(item1.shopId)) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                if (isRefresh) {
                    shopChatList.addAll(0, iMUserChatItemInfo);
                } else {
                    shopChatList.addAll(iMUserChatItemInfo);
                }
            }
        }
        mUserChatList.getRecycledViewPool().clear();
        mUserChatListAdapter.notifyDataSetChanged();
    }

    /**
     * An existing entry for the same user and shop passes its unread count to the new item and is
     * removed, so each pair appears once. The count is then raised by one and the item goes to
     * position 0. Example: an entry with 3 unread becomes a top entry with 4.
     */
    private void addImUserChatItemInfo(ShopChatGroupItemDo iMUserChatItemInfo) {
        List<ShopChatGroupItemDo> shopChatList = mUserChatListAdapter.getItems();
        for (int i = 0; i < shopChatList.size(); i++) {
            ShopChatGroupItemDo item = shopChatList.get(i);
            if (item.userId.equals(iMUserChatItemInfo.userId)
                    && item.shopId.equals(iMUserChatItemInfo.shopId)) {
                iMUserChatItemInfo.unReadNum = item.unReadNum;
                shopChatList.remove(item);
                break;
            }
        }
        // Applies both to a carried-over count and to the value the new object already holds.
        iMUserChatItemInfo.unReadNum++;
        shopChatList.add(0, iMUserChatItemInfo);
        mUserChatList.setHasLoadFinish(true, "暂无相关数据,点击重试");
        mUserChatListAdapter.setItems(shopChatList);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        mRootView = inflater.inflate(a.d(R.layout.fragment_userchat_list), container, false);
        actRoot = (RelativeLayout) mRootView.findViewById(R.id.actRoot);
        mUserChatList = (RecyclerViewEmptySupport) mRootView.findViewById(R.id.user_chatlist);
        loadingView = (TextView) mRootView.findViewById(R.id.loadingView);
        // Read before init so the presenter receives the chosen type.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        init();
        // Registers here as well as in fragmentResume.
        ImMessageDispatcher.getInstance().addListener(this);
        return mRootView;
    }

    @Override
    public IUserChatListPresenter getPresenter() {
        return presenter;
    }

    /**
     * Left empty; this list does not use these view callbacks.
     */
    @Override
    public void setRightTitle(boolean isVisible, ImUserChatConfig config) {

    }

    @Override
    public void onRead(String userId) {

    }

    @Override
    public void showTab(ChatGroupTypeDTO[] chatGroupTypeDTOS) {

    }

    @Override
    public void onReceive(ImMessageData data) {
        // Only display fields are copied from the message; the unread count is worked out in
        // addImUserChatItemInfo.
        ShopChatGroupItemDo infoItemDTO = new ShopChatGroupItemDo();
        infoItemDTO.shopId = data.shopId;
        infoItemDTO.userId = data.userId;
        infoItemDTO.userFace = data.userFace;
        infoItemDTO.userName = data.userName;
        infoItemDTO.lastMessageTimeStr = data.msgFormatTime;
        infoItemDTO.lastMessage = data.message;
        infoItemDTO.fromShop = data.shopName;
        infoItemDTO.shopLogo = data.shopLogo;
        infoItemDTO.branchName = data.branchName;
        addImUserChatItemInfo(infoItemDTO);
    }

    @Override
    public void onStateSync(String state) {
        // The state string is not used; the parent is notified only when it is a
        // BellUserChatListFragment.
        if (getParentFragment() != null && getParentFragment() instanceof BellUserChatListFragment) {
            ((BellUserChatListFragment) getParentFragment()).showChangeStatusSuccess();
        }
    }

    @Override
    public void onRefresh(ImMessageData data) {

    }
}
