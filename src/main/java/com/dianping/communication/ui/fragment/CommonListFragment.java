/*
 * Shows a paged list of chat groups of one group type, fetched through a UserChatPresenter.
 * onCreateView reads the type from the arguments, and init builds the presenter, adapter, scroll
 * listener and empty view, then requests the first page. Results come back through the
 * IUserChatView callbacks. The one-argument success replaces the whole list, the flagged success
 * merges rows by user and shop id, and failure empties it. Reaching the last row while no request
 * is pending asks for the next page of size rows, starting at the current row count, and isLoad
 * blocks duplicate requests until a callback clears it.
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
import com.dianping.models.ImUserChatConfig;
import com.dianping.models.ShopChatGroupItemDo;
import com.dianping.parrot.kit.mvp.IUserChatListPresenter;
import com.dianping.parrot.kit.mvp.IUserChatView;
import com.dianping.parrot.kit.mvp.UserChatPresenter;
import com.dianping.parrot.kit.widget.RecyclerViewEmptySupport;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.ChatListAdapter;

public class CommonListFragment extends Fragment implements IUserChatView {

    /**
     * Robust patch hook: when PatchProxy reports a patch for a method, the call is forwarded to it
     * and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public RelativeLayout actRoot;
    public LinearLayoutManager mLayoutManager;
    public View mRootView;
    public RecyclerViewEmptySupport mUserChatList;
    public ChatListAdapter mUserChatListAdapter;
    public IUserChatListPresenter presenter;
    public TextView loadingView;
    /**
     * Page size used by every query; set to 50 in the constructor.
     */
    public int size;
    /**
     * Set when a scroll triggers a page request, and cleared by each result callback so a later
     * scroll can ask again.
     */
    public boolean isLoad;
    /**
     * Chat group type given to the presenter. It defaults to 1, but if arguments exist it takes
     * their "type" value, which Bundle.getInt returns as 0 when the key is absent.
     */
    public int type;

    static {
        a.c(3054212282308107197L);
    }

    public CommonListFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16473132)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16473132);
            return;
        }
        this.size = 50;
        this.isLoad = false;
        this.type = 1;
    }

    /**
     * Merges a page into the adapter's list. Rows are matched on both userId and shopId. Each
     * existing row that appears in the new list is removed, and then the new list goes to the
     * front when z is true or to the end otherwise, so an updated row moves to its new place
     * instead of showing twice. Example: items [A,B,C] with incoming [B',D] become [B',D,A,C] when
     * z is true and [A,C,B',D] when it is false.
     */
    private void addImUserChatItemInfos(List<ShopChatGroupItemDo> list, boolean z) {
        Object[] objArr = {list, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11158939)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11158939);
            return;
        }
        // A null or empty page skips the merge, but the list is still redrawn below.
        if (list != null && list.size() > 0) {
            List<ShopChatGroupItemDo> items = this.mUserChatListAdapter.getItems();
            // An empty list takes the page as is; with nothing to match, z makes no difference.
            if (items.size() == 0) {
                items.addAll(list);
            } else {
                Iterator<ShopChatGroupItemDo> it = items.iterator();
                while (it.hasNext()) {
                    ShopChatGroupItemDo next = it.next();
                    int i = 0;
                    while (true) {
                        if (i >= list.size()) {
                            break;
                        }
                        ShopChatGroupItemDo shopChatGroupItemDo = list.get(i);
                        if (!next.userId.equals(shopChatGroupItemDo.userId) || !next.shopId.equals(shopChatGroupItemDo.shopId)) {
                            i++;
                        } else {
                            // Removal goes through the iterator so the outer loop over items can
                            // continue without a ConcurrentModificationException; break stops
                            // scanning the page once a match is found.
                            it.remove();
                            break;
                        }
                    }
                }
                if (z) {
                    items.addAll(0, list);
                } else {
                    items.addAll(list);
                }
            }
        }
        // Drops cached row views so that, after the full data-set change, every row is bound to a
        // fresh view.
        this.mUserChatList.getRecycledViewPool().clear();
        this.mUserChatListAdapter.notifyDataSetChanged();
    }

    private void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15288911)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15288911);
            return;
        }
        // The presenter is created before anything that uses it; loadData at the end of init calls
        // it directly. type must already hold its argument value, which onCreateView reads before
        // calling init.
        this.presenter = new UserChatPresenter(this);
        this.presenter.setChatGroupType(this.type);
        this.mUserChatList.setLoadView(this.loadingView);
        this.mUserChatListAdapter = new ChatListAdapter(getContext(), new ArrayList());
        this.mLayoutManager = new LinearLayoutManager(getContext());
        this.mUserChatList.setAdapter(this.mUserChatListAdapter);
        this.mUserChatList.setLayoutManager(this.mLayoutManager);
        this.mUserChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                int findLastVisibleItemPosition;
                // State 0 is SCROLL_STATE_IDLE, so paging is checked only once scrolling stops.
                if (i == 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        findLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else {
                        // -1 matches the last index only when the list is empty (0 - 1 = -1).
                        // LinearLayoutManager also reports -1 when no row is shown, so stopping on
                        // an empty list requests rows from offset 0.
                        findLastVisibleItemPosition = -1;
                    }
                    if (findLastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1 && !CommonListFragment.this.isLoad) {
                        CommonListFragment.this.isLoad = true;
                        // The offset is the current row count: with 50 rows shown this asks for 50
                        // rows starting at 50.
                        CommonListFragment.this.presenter.queryShopChatGroupList(CommonListFragment.this.size, CommonListFragment.this.mUserChatListAdapter.getItems().size());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
            }
        });
        View inflate = LayoutInflater.from(getActivity()).inflate(a.d(R.layout.user_chat_list_empty), (ViewGroup) null);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view restarts from offset 0 with the initial query instead of
                // the paging one.
                CommonListFragment.this.mUserChatList.setHasLoadFinish(false, "暂无相关数据,点击重试");
                CommonListFragment.this.presenter.queryShopChatGroupListInit(CommonListFragment.this.size, 0);
            }
        });
        // The "tap to retry" empty view is installed before the first load starts.
        this.mUserChatList.setEmptyView(inflate, false);
        loadData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9042017)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9042017);
        }
        // The container is passed only so its layout params apply; the fragment manager attaches
        // the view, hence false.
        this.mRootView = layoutInflater.inflate(a.d(R.layout.fragment_userchat_list), viewGroup, false);
        this.actRoot = (RelativeLayout) this.mRootView.findViewById(R.id.actRoot);
        this.mUserChatList = (RecyclerViewEmptySupport) this.mRootView.findViewById(R.id.user_chatlist);
        this.loadingView = (TextView) this.mRootView.findViewById(R.id.loadingView);
        // Read before init so the presenter is created with the right group type.
        if (getArguments() != null) {
            this.type = getArguments().getInt("type");
        }
        init();
        return this.mRootView;
    }

    @Override
    public void onGetUserChatListFail(String str, boolean z) {
        Object[] objArr = {str, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8076838)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8076838);
            return;
        }
        // Failure clears isLoad so a later scroll can retry, shows the "load failed, tap to retry"
        // text, and swaps in an empty list.
        this.isLoad = false;
        this.mUserChatList.setHasLoadFinish(true, "加载失败，点击重试");
        this.mUserChatListAdapter.setItems(new ArrayList());
    }

    @Override
    public void onGetUserChatListSuccess(ShopChatGroupItemDo[] shopChatGroupItemDoArr, boolean z) {
        Object[] objArr = {shopChatGroupItemDoArr, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12327166)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12327166);
            return;
        }
        this.isLoad = false;
        this.mUserChatList.setHasLoadFinish(true, "暂无相关数据,点击重试");
        // The array is copied into an ArrayList because the merge removes rows from the adapter's
        // list and inserts the page into it.
        addImUserChatItemInfos(new ArrayList(Arrays.asList(shopChatGroupItemDoArr)), z);
    }

    @Override
    public void onGetUserChatListSuccess(ShopChatGroupItemDo[] shopChatGroupItemDoArr) {
        Object[] objArr = {shopChatGroupItemDoArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1821187)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1821187);
            return;
        }
        this.isLoad = false;
        this.mUserChatList.setHasLoadFinish(true, "暂无相关数据,点击重试");
        // Replaces the rows in place. The adapter keeps the same list object, so clearing and
        // refilling it followed by a notify is enough.
        List<ShopChatGroupItemDo> items = this.mUserChatListAdapter.getItems();
        items.clear();
        items.addAll(new ArrayList(Arrays.asList(shopChatGroupItemDoArr)));
        this.mUserChatList.getRecycledViewPool().clear();
        this.mUserChatListAdapter.notifyDataSetChanged();
    }

    /**
     * Ignored by this fragment.
     */
    @Override
    public void setRightTitle(boolean z, ImUserChatConfig imUserChatConfig) {
    }

    /**
     * Ignored by this fragment.
     */
    @Override
    public void showTab(ChatGroupTypeDTO[] chatGroupTypeDTOArr) {
    }

    @Override
    public IUserChatListPresenter getPresenter() {
        // Null until onCreateView has run init.
        return this.presenter;
    }

    /**
     * Requests the first page. It must run after init, since it calls the presenter directly.
     */
    public void loadData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12409068)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12409068);
        } else {
            // The first page is size rows (50 by default) from offset 0.
            this.presenter.queryShopChatGroupListInit(this.size, 0);
        }
    }
}
