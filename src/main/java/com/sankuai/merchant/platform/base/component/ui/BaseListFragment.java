/*
 * Provides the shared paged-list screen: once the view exists it binds a pull-to-refresh layout, a
 * RecyclerView and an EmptyLayout, builds the adapter, and wires refresh, retry and load-more
 * triggers that each end in the subclass's requestData. The subclass answers each request by
 * passing a page of items to setupRecyclerList or a message to handleError. The three triggers
 * share mCurrentPage, mHasMore and mIsLoading. Page 0 means the result replaces the list and an
 * error fills the empty layout, while a higher page appends and an error becomes a toast.
 * mIsLoading blocks a second refresh or load-more until the loaded state is restored. Overridable
 * hooks choose the layout manager, divider, footer, page size, and whether load-more and item
 * clicks are enabled.
 */
package com.sankuai.merchant.platform.base.component.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.coremodule.ui.decoration.DividerDecorationBuilderHolder;
import com.sankuai.merchant.coremodule.ui.listener.ItemClickListener;
import com.sankuai.merchant.coremodule.ui.listener.RcvScrollListener;

import java.util.List;

/**
 * 统一的LIST模板继承该类
 */
public abstract class BaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<T> {
    /**
     * Passed to PatchProxy.isSupport at the top of most methods here; when that returns true the
     * call goes through PatchProxy.accessDispatch and the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int LIMIT = 10;
    /**
     * These three views are looked up by id in findView, so the fragment's layout must contain
     * swipe_refresh_layout, recycler_view and empty_layout; init uses all three without a null
     * check.
     */
    protected EmptyLayout emptyLayout;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 数据加载分页
     */
    protected int mOffset;
    /**
     * 数据加载器当前的页数
     */
    protected int mCurrentPage;

    /**
     * 是否还有更多
     */
    protected boolean mHasMore;

    /**
     * 是否正在加载
     */
    protected boolean mIsLoading;

    /**
     * Created only when null, in init, so a recreated view gets the same adapter object
     * re-attached instead of a new one.
     */
    protected ListAdapter2<T> mAdapter;

    /**
     * Starts on page 0 at offset 0 with no load running; mHasMore keeps its default false until
     * the first page arrives.
     */
    public BaseListFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ee4d8f5945794bb902b625a7af6a5b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ee4d8f5945794bb902b625a7af6a5b2", new Class[0], Void.TYPE);
            return;
        }
        this.mOffset = 0;
        this.mCurrentPage = 0;
        this.mIsLoading = false;
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "3cc36570aac36bf4b32b0569d537ef65", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "3cc36570aac36bf4b32b0569d537ef65", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        findView(view);
        init();
    }

    private void findView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c49d236cb71d28a92093df51b9a5e115", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c49d236cb71d28a92093df51b9a5e115", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
    }

    /**
     * The layout manager is set before the adapter, and the adapter exists before a footer is
     * added to it. Progress is shown last, so the screen opens in that state. init does not call
     * requestData itself, so the subclass has to start the first load.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91babd9a2540702139a8a43c549257e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91babd9a2540702139a8a43c549257e2", new Class[0], Void.TYPE);
            return;
        }
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.swipeRefreshLayout.setColorSchemeResources(R.color.biz_swiperefresh_color1, R.color.biz_swiperefresh_color2, R.color.biz_swiperefresh_color3, R.color.biz_swiperefresh_color4);
        // Retry from the empty layout marks a load as running, shows progress and calls
        // requestData(true), the same argument pull-to-refresh uses; it does not reset
        // mCurrentPage.
        this.emptyLayout.setMinorClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9861c39985e57a7e1d71a9433ba49490", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9861c39985e57a7e1d71a9433ba49490", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                BaseListFragment.this.mIsLoading = true;
                BaseListFragment.this.handleProgress(true);
                BaseListFragment.this.requestData(true);
            }
        });
        this.recyclerView.setLayoutManager(getLayoutManager());
        // Read once here, so overriding hasItemDivider only affects views created afterwards.
        if (hasItemDivider()) {
            this.recyclerView.addItemDecoration(getDividerItemDecoration());
        }
        if (this.mAdapter == null) {
            this.mAdapter = getAdapter();
            // Only checked when the adapter is first built, so the listener is registered on it a
            // single time.
            if (itemClickable()) {
                this.mAdapter.setOnItemClickListener(this);
            }
        }
        this.recyclerView.setAdapter(this.mAdapter);
        // With load-more on, a footer is added at once and a scroll listener asks for the next
        // page.
        if (enableLoadMore()) {
            this.mAdapter.addFooterView(getFooterView());
            this.recyclerView.addOnScrollListener(new RcvScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.merchant.coremodule.ui.listener.RcvScrollListener
                public void onLoadMore() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ac899883304bfe40b67c6a866e02f62", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ac899883304bfe40b67c6a866e02f62", new Class[0], Void.TYPE);
                    } else {
                        // Skips while a request is running or after a short page cleared mHasMore,
                        // so a fast scroll cannot send two page requests at once.
                        if (!BaseListFragment.this.mHasMore || BaseListFragment.this.mIsLoading) {
                            return;
                        }
                        // The page number goes up before the request is sent, so setupRecyclerList
                        // and handleError see a page above 0 and append to the list or show a
                        // toast instead of replacing the list. handleError sets it back on failure.
                        BaseListFragment.this.mCurrentPage++;
                        BaseListFragment.this.mIsLoading = true;
                        BaseListFragment.this.requestData(false);
                    }
                }
            });
        }
        // Leaves the empty layout on show type 2 until setupRecyclerList or handleError replaces
        // it.
        handleProgress(true);
    }

    /**
     * Only true changes anything here; false leaves the empty layout as it is unless a subclass
     * overrides this.
     */
    public void handleProgress(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d2bc8183c0c633fab2cfbcf1d1867890", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d2bc8183c0c633fab2cfbcf1d1867890", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (z) {
            this.emptyLayout.setShowType(2);
        }
    }

    /**
     * Moves paging back to the first page and tells the adapter there is no more. With true it
     * also shows progress and empties the adapter. With false the current items stay on screen
     * until a page-0 result replaces them in setupRecyclerList.
     */
    public final void resetList(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "281095dbfbccfe2b4787a235f6a06d98", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "281095dbfbccfe2b4787a235f6a06d98", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.mOffset = 0;
        this.mCurrentPage = 0;
        handleProgress(z);
        this.mAdapter.setHasMore(false);
        if (z) {
            this.mAdapter.clearData();
        }
    }

    /**
     * Expects the items for the page in mCurrentPage and finishes by stopping the refresh
     * indicator on every path.
     */
    public void setupRecyclerList(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "3da38930f43c5e4835ab5d63ec18c3d3", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "3da38930f43c5e4835ab5d63ec18c3d3", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // null always counts as empty, but an empty list only shows the empty view on page 0. An
        // empty later page falls through: mHasMore becomes false, nothing is appended, and the
        // items already listed stay.
        if (list == null || (list.size() == 0 && this.mCurrentPage == 0)) {
            showEmptyView(this.emptyLayout);
            setSwipeRefreshLoadedState();
            return;
        }
        this.emptyLayout.hide();
        // A full page means more may follow. With the default limit of 10, a page of 10 sets
        // mHasMore, while a page of 7 clears it and load-more stops asking.
        boolean z = list.size() != 0 && list.size() >= getPageLimit();
        this.mHasMore = z;
        if (z && enableLoadMore()) {
            this.mAdapter.addFooterView(getFooterView());
        }
        this.mAdapter.setHasMore(this.mHasMore);
        // Page 0 replaces the adapter's items; any later page is appended after them.
        if (this.mCurrentPage == 0) {
            this.mAdapter.clearData();
        }
        // The offset is taken from appendData's return value rather than counted here.
        this.mOffset = this.mAdapter.appendData(list);
        setSwipeRefreshLoadedState();
    }

    /**
     * This and the three methods below pass straight to mAdapter, so they only work after init has
     * created it during onViewCreated.
     */
    public final void addHeader(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fe8112be849ab6f50f7ecf816ad3612f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fe8112be849ab6f50f7ecf816ad3612f", new Class[]{View.class}, Void.TYPE);
        } else {
            this.mAdapter.addHeaderView(view);
        }
    }

    public final void removeHeader(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c089a4190f67ef6e0a0c3eba357c6f3f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c089a4190f67ef6e0a0c3eba357c6f3f", new Class[]{View.class}, Void.TYPE);
        } else {
            this.mAdapter.removeHeaderView(view);
        }
    }

    public final void addFooter(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f4af77a91dfa8649bc5120a18bf2f91b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f4af77a91dfa8649bc5120a18bf2f91b", new Class[]{View.class}, Void.TYPE);
        } else {
            this.mAdapter.addFooterView(view);
        }
    }

    public final void removeFooter(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "446699426b141c785567f42a466c9c15", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "446699426b141c785567f42a466c9c15", new Class[]{View.class}, Void.TYPE);
        } else {
            this.mAdapter.removeFooterView(view);
        }
    }

    /**
     * On page 0 the empty layout switches to show type 1 and takes str as its title when str is
     * non-empty. On a later page the message is shown as a toast, but only while the fragment is
     * attached to an activity.
     */
    public final void handleError(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "54976125b8d94f6f13a5a14fd1bc7e29", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "54976125b8d94f6f13a5a14fd1bc7e29", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (this.mCurrentPage == 0) {
            this.emptyLayout.setShowType(1);
            if (!TextUtils.isEmpty(str)) {
                this.emptyLayout.setTitle(str);
            }
        } else if (getActivity() != null) {
            ToastUtils2.show(getActivity(), str);
        }
        // A failed later page is rolled back so it is requested again on the next load-more.
        if (this.mCurrentPage > 0) {
            // Example: a failed request for page 3 leaves mCurrentPage at 2, and the next
            // load-more increments it back to 3.
            this.mCurrentPage--;
        }
        // The refresh indicator is stopped and mIsLoading is cleared.
        setSwipeRefreshLoadedState();
        // Cleared here as well because setSwipeRefreshLoadedState only clears it when the refresh
        // layout was found.
        this.mIsLoading = false;
    }

    /**
     * Shows the spinner and disables the layout so a second pull cannot start;
     * setSwipeRefreshLoadedState reverses both.
     */
    public void setSwipeRefreshLoadingState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c054fd54e10c5554363b158466f4876", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c054fd54e10c5554363b158466f4876", new Class[0], Void.TYPE);
        } else if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(true);
            this.swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Clearing mIsLoading here reopens both pull-to-refresh and load-more. Nothing changes if the
     * refresh layout was not found.
     */
    public void setSwipeRefreshLoadedState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3804e4090a0df5360fcae312ff840b4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3804e4090a0df5360fcae312ff840b4a", new Class[0], Void.TYPE);
        } else if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
            this.swipeRefreshLayout.setEnabled(true);
            this.mIsLoading = false;
        }
    }

    /**
     * Ignored while any load is running. Otherwise paging returns to page 0 before the request, so
     * setupRecyclerList replaces the list rather than appending to it.
     */
    @Override // android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba04c35e494b37b17d097ac4a1ff9b2d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba04c35e494b37b17d097ac4a1ff9b2d", new Class[0], Void.TYPE);
        } else if (this.mIsLoading) {
        } else {
            this.mCurrentPage = 0;
            this.mOffset = 0;
            setSwipeRefreshLoadingState();
            this.mIsLoading = true;
            pullToRefreshHook();
        }
    }

    /**
     * Overridable step between entering the refresh state and sending the request; the default
     * asks for a fresh load with requestData(true).
     */
    public void pullToRefreshHook() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "453d82867f2d86ff7ff0c8212210b9a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "453d82867f2d86ff7ff0c8212210b9a8", new Class[0], Void.TYPE);
        } else {
            requestData(true);
        }
    }

    /**
     * Inflates a new view with no parent on each call, so every call returns a separate footer
     * instance.
     */
    public View getFooterView() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82a40ae1e12ea1425c9d85feb1243070", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82a40ae1e12ea1425c9d85feb1243070", new Class[0], View.class) : LayoutInflater.from(getActivity()).inflate(R.layout.biz_list_footer_view, null);
    }

    public boolean hasItemDivider() {
        return true;
    }

    /**
     * Builds a divider from the activity context using the list divider colour resource.
     */
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08a2be32fd538377734fded673f1f102", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08a2be32fd538377734fded673f1f102", new Class[0], RecyclerView.ItemDecoration.class);
        }
        return new DividerDecorationBuilderHolder.DividerBuilder(getActivity()).setColor(getResources().getColor(R.color.biz_list_driver_bg)).build();
    }

    /**
     * A page smaller than this value is read as the last one. A subclass that requests a different
     * page size has to override this to match its request.
     */
    public int getPageLimit() {
        return 10;
    }

    /**
     * Called for a null result or an empty first page; subclasses override it to show their own
     * empty state.
     */
    public void showEmptyView(EmptyLayout emptyLayout) {
        if (PatchProxy.isSupport(new Object[]{emptyLayout}, this, changeQuickRedirect, false, "1c0449bc6cbaa34d31222ff73074cad4", 4611686018427387904L, new Class[]{EmptyLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{emptyLayout}, this, changeQuickRedirect, false, "1c0449bc6cbaa34d31222ff73074cad4", new Class[]{EmptyLayout.class}, Void.TYPE);
        } else {
            emptyLayout.setShowType(3);
        }
    }

    /**
     * Read in init and in setupRecyclerList; when false, no footer or load-more scroll listener is
     * ever added.
     */
    public boolean enableLoadMore() {
        return true;
    }

    /**
     * Default is a LinearLayoutManager, which lays items out vertically.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04bbe5c0ae7f34e99d7b7741631a5aeb", 4611686018427387904L, new Class[0], RecyclerView.LayoutManager.class)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04bbe5c0ae7f34e99d7b7741631a5aeb", new Class[0], RecyclerView.LayoutManager.class);
        }
        return new LinearLayoutManager(getActivity());
    }

    /**
     * When true, init registers this fragment with the adapter so item taps reach onItemClick.
     */
    public boolean itemClickable() {
        return true;
    }

    /**
     * Does nothing by default; subclasses override it to handle taps.
     */
    @Override // com.sankuai.merchant.coremodule.ui.listener.ItemClickListener
    public void onItemClick(View view, T data) {
    }

    /**
     * Called only from init, and only while mAdapter is still null.
     */
    public abstract ListAdapter2<T> getAdapter();

    /**
     * Called with true by pull-to-refresh and empty-layout retry, and with false by load-more
     * after mCurrentPage has been incremented. mIsLoading stays true until the result reaches
     * setupRecyclerList or handleError.
     */
    public abstract void requestData(boolean z);

    @Override // android.support.v4.app.Fragment
    public void onHiddenChanged(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "eca27e34c62b9ec8913ee5123ce69243", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "eca27e34c62b9ec8913ee5123ce69243", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(z);
        this.hidden = z;
    }
}
