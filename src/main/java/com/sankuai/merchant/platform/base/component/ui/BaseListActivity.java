/*
 * Base screen for a paged list in a RecyclerView, with pull-to-refresh, loading more when scrolled
 * to the bottom, and an empty/error layout. setContentView inflates the layout, finds the views by
 * id and wires the refresh listener, adapter, divider and scroll listener. The subclass supplies
 * the adapter and a requestData(boolean) that fetches a page and passes the result back through
 * setupRecyclerList, setupToTopRecyclerList or handleError. mCurrentPage, mHasMore and mIsLoading
 * are shared by the refresh, scroll and result paths, and the refresh and scroll paths do nothing
 * while mIsLoading is set. Most methods first ask PatchProxy.isSupport and, when it returns true,
 * hand the call to PatchProxy.accessDispatch instead of running their own body.
 */
package com.sankuai.merchant.platform.base.component.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.coremodule.ui.decoration.DividerDecorationBuilderHolder;
import com.sankuai.merchant.coremodule.ui.listener.ItemClickListener;
import com.sankuai.merchant.coremodule.ui.listener.RcvScrollListener;

import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<T> {
    /**
     * Static redirect handle passed to every PatchProxy.isSupport and accessDispatch check in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DEFAULT_START_PAGE = 0;
    private static final int LIMIT = 10;
    protected ListAdapter2<T> mAdapter;
    /**
     * Page the next requestData call should fetch: reset to getStartPageNo on refresh, incremented
     * by the scroll listener, decremented by handleError when a later page fails.
     */
    protected int mCurrentPage;
    /**
     * True when the last page filled a whole page; the scroll listener requests another page only
     * while this is set.
     */
    protected boolean mHasMore;
    /**
     * Set before each request and cleared by handleError or setSwipeRefreshLoadedState; onRefresh
     * and the scroll listener skip while it is true.
     */
    protected boolean mIsLoading;
    /**
     * Holds the value returned by appendData, or the data size after setupToTopRecyclerList, and
     * is reset to 0 on refresh.
     */
    protected int mOffset;
    protected RecyclerView recyclerView;
    private RelativeLayout rcvContainer;
    protected SwipeRefreshLayout swipeRefreshLayout;
    private EmptyLayout emptyLayout;

    public abstract ListAdapter2<T> getAdapter();

    /**
     * z is true for a refresh or retry and false for a load-more of mCurrentPage; the
     * implementation should end by calling a setup method or handleError, because those clear
     * mIsLoading and later refresh or scroll loads are skipped until then.
     */
    public abstract void requestData(boolean z);

    public BaseListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "325df7b2ba9777f0fce0236a1e08d920", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "325df7b2ba9777f0fce0236a1e08d920", new Class[0], Void.TYPE);
            return;
        }
        this.mOffset = 0;
        // Called from the constructor, so an override of getStartPageNo runs before the subclass's
        // own field initializers and should return a constant.
        this.mCurrentPage = getStartPageNo();
        this.mIsLoading = false;
    }

    @Override
    public void setContentView(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "8fa3dfa98053391b5abe0a66dedaca14", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "8fa3dfa98053391b5abe0a66dedaca14", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The layout must be inflated by super first so findView can locate the views; init then
        // uses those views, so the order findView, initBaseView, init must stay.
        super.setContentView(i);
        findView();
        initBaseView();
        init();
    }

    /**
     * The layout must contain all four ids; findViewById returns null for a missing one and init
     * dereferences swipeRefreshLayout and emptyLayout directly.
     */
    public void findView() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47023178c58b674280f67dc2ec99303f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.rcvContainer = (RelativeLayout) findViewById(R.id.rcv_container);
            this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            this.emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47023178c58b674280f67dc2ec99303f", new Class[0], Void.TYPE);
        }
    }

    private void init() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "353ab337b54a0380b8b1aa73a2fac71e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.swipeRefreshLayout.setOnRefreshListener(this);
            this.swipeRefreshLayout.setColorSchemeResources(R.color.biz_swiperefresh_color1, R.color.biz_swiperefresh_color2, R.color.biz_swiperefresh_color3, R.color.biz_swiperefresh_color4);
            // Retry from the empty layout's minor button marks loading and calls requestData(true)
            // without checking mIsLoading and without resetting mCurrentPage.
            this.emptyLayout.setMinorClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect clickChangeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, clickChangeQuickRedirect, false, "7103f4cf944f4496194f89178dd8fc9a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, clickChangeQuickRedirect, false, "7103f4cf944f4496194f89178dd8fc9a", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    BaseListActivity baseListActivity = BaseListActivity.this;
                    baseListActivity.mIsLoading = true;
                    baseListActivity.requestData(true);
                }
            });
            this.recyclerView.setLayoutManager(getLayoutManager());
            this.recyclerView.addItemDecoration(getDividerItemDecoration());
            // The adapter is created only if a subclass has not already set mAdapter, and this
            // activity becomes its item click listener.
            if (this.mAdapter == null) {
                this.mAdapter = getAdapter();
                this.mAdapter.setItemClickListener(this);
            }
            this.recyclerView.setAdapter(this.mAdapter);
            // enableLoadMore is read once here, so the footer and bottom-scroll listener exist
            // only if it returns true when setContentView runs.
            if (enableLoadMore()) {
                this.mAdapter.addFooter(getFooterView());
                this.recyclerView.addOnScrollListener(new RcvScrollListener() {
                    public static ChangeQuickRedirect scrollChangeQuickRedirect;

                    @Override
                    public void onScrolledToBottom() {
                        if (PatchProxy.isSupport(new Object[0], this, scrollChangeQuickRedirect, false, "ceb202c99ca9815393b9d5a3dcc25f0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, scrollChangeQuickRedirect, false, "ceb202c99ca9815393b9d5a3dcc25f0e", new Class[0], Void.TYPE);
                        } else if (BaseListActivity.this.mHasMore && !BaseListActivity.this.mIsLoading) {
                            // The page is advanced before the request so requestData(false)
                            // fetches the next page; for example, after a full start page of 10
                            // items, reaching the bottom moves mCurrentPage from 0 to 1, and
                            // handleError moves it back if that request fails.
                            BaseListActivity.this.mCurrentPage++;
                            BaseListActivity.this.mIsLoading = true;
                            BaseListActivity.this.requestData(false);
                        }
                    }
                });
            }
            // The empty layout is put into show type 2 before any data arrives.
            handleProgress(true);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "353ab337b54a0380b8b1aa73a2fac71e", new Class[0], Void.TYPE);
        }
    }

    public void initBaseView() {
    }

    /**
     * Only true changes the empty layout (to show type 2); false leaves it as it is.
     */
    private void handleProgress(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "679a86367bdf6441c8a45e2b5f514cb2", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "679a86367bdf6441c8a45e2b5f514cb2", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (z) {
            this.emptyLayout.setShowType(2);
        }
    }

    /**
     * z true also clears the adapter's items and sets show type 2; z false keeps the items but
     * still resets page, offset and the adapter's has-more flag.
     */
    public final void resetList(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "2c0f1fe26abc9a06fd46167be4ce28f2", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "2c0f1fe26abc9a06fd46167be4ce28f2", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.mOffset = 0;
        this.mCurrentPage = getStartPageNo();
        handleProgress(z);
        this.mAdapter.setHasMore(false);
        if (z) {
            this.mAdapter.clear();
        }
    }

    public final void setupRecyclerList(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "fa078649d31178c4dc89a124c525fd80", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "fa078649d31178c4dc89a124c525fd80", new Class[]{List.class}, Void.TYPE);
        } else if (list == null || (list.size() == 0 && this.mCurrentPage == getStartPageNo())) {
            // A null list on any page, or an empty list on the start page, shows the empty view;
            // an empty list on a later page falls through to the else branch, which only sets
            // mHasMore false and appends nothing.
            showEmptyView(this.emptyLayout);
            setSwipeRefreshLoadedState();
        } else {
            this.emptyLayout.hide();
            // More pages are assumed only when a full page came back: with the default limit of
            // 10, 10 items gives true while 7 or 0 gives false.
            this.mHasMore = list.size() != 0 && list.size() >= getPageLimit();
            if (this.mHasMore && enableLoadMore()) {
                this.mAdapter.addFooter(getFooterView());
            }
            this.mAdapter.setHasMore(this.mHasMore);
            // On the start page the old items are cleared first, so a refresh replaces the list
            // instead of appending to it.
            if (this.mCurrentPage == getStartPageNo()) {
                this.mAdapter.clear();
            }
            // appendData's return value becomes mOffset.
            this.mOffset = this.mAdapter.appendData(list);
            // Ending the refresh here also clears mIsLoading, which lets the scroll listener fetch
            // the next page.
            setSwipeRefreshLoadedState();
        }
    }

    /**
     * Same null and empty handling as setupRecyclerList, but the list replaces the adapter data on
     * every page instead of being appended, and the view then jumps to the last item.
     */
    public final void setupToTopRecyclerList(List<T> list) {
        boolean z;
        boolean z2 = true;
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "22a328b8f4a30835ac873084d453d72c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "22a328b8f4a30835ac873084d453d72c", new Class[]{List.class}, Void.TYPE);
        } else if (list == null || (list.size() == 0 && this.mCurrentPage == getStartPageNo())) {
            showEmptyView(this.emptyLayout);
            setSwipeRefreshLoadedState();
        } else {
            this.emptyLayout.hide();
            // A short or empty page ends paging, using getPageLimit as in setupRecyclerList.
            if (list.size() == 0 || list.size() < getPageLimit()) {
                z = false;
            } else {
                z = true;
            }
            this.mHasMore = z;
            if (!this.mHasMore || !enableLoadMore()) {
                z2 = false;
            }
            if (z2) {
                this.mAdapter.addFooter(getFooterView());
            }
            this.mAdapter.setHasMore(this.mHasMore);
            this.mAdapter.setData(list);
            // mOffset here is the adapter's full data size after setData rather than an appendData
            // result.
            this.mOffset = this.mAdapter.getData().size();
            // All new rows are reported as inserted from position 0; with 10 items, positions 0 to
            // 9 are inserted and the view scrolls to position 9.
            this.mAdapter.notifyItemRangeInserted(0, list.size());
            this.recyclerView.scrollToPosition(list.size() - 1);
            setSwipeRefreshLoadedState();
        }
    }

    /**
     * Same result handling as the single-argument setupRecyclerList, with i as the page size.
     */
    public final void setupRecyclerList(List<T> list, int i) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(i)}, this, changeQuickRedirect, false, "bab3d11fa21dc13ede9b7fef6544eb06", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Integer(i)}, this, changeQuickRedirect, false, "bab3d11fa21dc13ede9b7fef6544eb06", new Class[]{List.class, Integer.TYPE}, Void.TYPE);
        } else if (list == null || (list.size() == 0 && this.mCurrentPage == getStartPageNo())) {
            showEmptyView(this.emptyLayout);
            setSwipeRefreshLoadedState();
        } else {
            this.emptyLayout.hide();
            // Here the caller's page size replaces getPageLimit: with i = 20, 20 items keeps
            // paging on while 15 ends it.
            this.mHasMore = list.size() != 0 && list.size() >= i;
            if (this.mHasMore && enableLoadMore()) {
                this.mAdapter.addFooter(getFooterView());
            }
            this.mAdapter.setHasMore(this.mHasMore);
            if (this.mCurrentPage == getStartPageNo()) {
                this.mAdapter.clear();
            }
            this.mOffset = this.mAdapter.appendData(list);
            setSwipeRefreshLoadedState();
        }
    }

    /**
     * These four delegate to mAdapter, which exists only once setContentView has run init.
     */
    public final void addHeader(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "31b8f0a60989e6438d37e5aee1a14d4e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "31b8f0a60989e6438d37e5aee1a14d4e", new Class[]{View.class}, Void.TYPE);
        } else {
            this.mAdapter.addHeader(view);
        }
    }

    public final void removeHeader(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "af7666715ed9a1890b5ade3bc834a525", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "af7666715ed9a1890b5ade3bc834a525", new Class[]{View.class}, Void.TYPE);
        } else {
            this.mAdapter.removeHeader(view);
        }
    }

    public final void addFooter(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d9b98bf20dbfff7f884fb4ea650083aa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d9b98bf20dbfff7f884fb4ea650083aa", new Class[]{View.class}, Void.TYPE);
        } else {
            this.mAdapter.addFooter(view);
        }
    }

    public final void removeFooter(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a96b003135879852dc9d95489d2962ce", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a96b003135879852dc9d95489d2962ce", new Class[]{View.class}, Void.TYPE);
        } else {
            this.mAdapter.removeFooter(view);
        }
    }

    public final void handleError(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "2eba75d5c48b1d596b8b69956dfa02b8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "2eba75d5c48b1d596b8b69956dfa02b8", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A failure on the start page shows show type 1 with the message as title if it has text,
        // and ends the refresh spinner.
        if (this.mCurrentPage == getStartPageNo()) {
            this.emptyLayout.setShowType(1);
            if (!TextUtils.isEmpty(str)) {
                this.emptyLayout.setTitle(str);
            }
            setSwipeRefreshLoadedState();
        } else {
            // A failed later page rolls back the increment done by the scroll listener, so the
            // next scroll to the bottom retries the same page; the message is only toasted and the
            // loaded items stay.
            this.mCurrentPage--;
            ToastUtils2.show(instance, str);
        }
        // Cleared on both branches so refresh and load-more work again after an error.
        this.mIsLoading = false;
    }

    public void setSwipeRefreshLoadingState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f2468dfb161e964b6078b41c7843c6e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f2468dfb161e964b6078b41c7843c6e", new Class[0], Void.TYPE);
        } else if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(true);
            // Pull gesture is disabled while loading so a second pull cannot start another
            // refresh.
            this.swipeRefreshLayout.setEnabled(false);
        }
    }

    public void setSwipeRefreshLoadedState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d3f1e9a1f019eae2c654f339b01ffb4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d3f1e9a1f019eae2c654f339b01ffb4", new Class[0], Void.TYPE);
        } else if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
            // Pull gesture is turned back on only if canRefresh allows it.
            this.swipeRefreshLayout.setEnabled(canRefresh());
            // mIsLoading is cleared only when swipeRefreshLayout is non-null.
            this.mIsLoading = false;
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d11154066598e40b03fbee142946809e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d11154066598e40b03fbee142946809e", new Class[0], Void.TYPE);
        } else if (!this.mIsLoading) {
            // Runs only when no request is in flight: page and offset return to the start before
            // requestData(true), so the setup methods clear and refill the list.
            this.mCurrentPage = getStartPageNo();
            this.mOffset = 0;
            setSwipeRefreshLoadingState();
            this.mIsLoading = true;
            requestData(true);
        }
    }

    public View getFooterView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9ea447284729c1a28aee4cabab6f19c", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9ea447284729c1a28aee4cabab6f19c", new Class[0], View.class);
        }
        // Inflates a new footer view with no parent on each call, so every caller gets a separate
        // view.
        return LayoutInflater.from(instance).inflate(R.layout.biz_list_footer_view, null);
    }

    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "452cea092a464804d0beb21cfd9bd631", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "452cea092a464804d0beb21cfd9bd631", new Class[0], RecyclerView.ItemDecoration.class);
        }
        // Default divider uses the biz_list_driver_bg color; subclasses may override to change or
        // drop it.
        return new DividerDecorationBuilderHolder.DividerBuilder(this).setBackgroundColor(getResources().getColor(R.color.biz_list_driver_bg)).build();
    }

    /**
     * Page size that setupRecyclerList and setupToTopRecyclerList compare against to decide
     * mHasMore.
     */
    public int getPageLimit() {
        return 10;
    }

    /**
     * Page number treated as the first page by the constructor, resetList, onRefresh, the setup
     * methods and handleError.
     */
    public int getStartPageNo() {
        return 0;
    }

    public void showEmptyView(EmptyLayout layout) {
        if (PatchProxy.isSupport(new Object[]{layout}, this, changeQuickRedirect, false, "e9b887a355de13dbd3879a35cd38e4d6", 4611686018427387904L, new Class[]{EmptyLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout}, this, changeQuickRedirect, false, "e9b887a355de13dbd3879a35cd38e4d6", new Class[]{EmptyLayout.class}, Void.TYPE);
            return;
        }
        // Default empty state is show type 3 on the layout passed in; subclasses may override to
        // customize it.
        layout.setShowType(3);
    }

    /**
     * Read by init to decide whether the footer and scroll listener are set up, and by the setup
     * methods before adding a footer.
     */
    public boolean enableLoadMore() {
        return true;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08e66181b6d5c15525d4699bd33344a9", 4611686018427387904L, new Class[0], RecyclerView.LayoutManager.class)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08e66181b6d5c15525d4699bd33344a9", new Class[0], RecyclerView.LayoutManager.class);
        }
        // Default vertical linear layout; read once by init.
        return new LinearLayoutManager(this);
    }

    public boolean itemClickable() {
        return true;
    }

    /**
     * Returns the adapter field as is, which is null until setContentView has run init.
     */
    public ListAdapter2<T> getBaseAdapter() {
        return this.mAdapter;
    }

    /**
     * Read by setSwipeRefreshLoadedState to decide whether the pull gesture is re-enabled after
     * each load.
     */
    public boolean canRefresh() {
        return true;
    }
}
