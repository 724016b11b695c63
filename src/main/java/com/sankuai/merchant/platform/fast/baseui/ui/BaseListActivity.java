/*
 * Abstract list screen that ties a SwipeRefreshLayout, a RecyclerView with a header/footer adapter
 * and an EmptyLayout to page-by-page loading done by the subclass's loadData. Calling
 * setContentView finds the views, runs the afterViewsFound hook and then wires listeners, layout
 * manager, decoration, adapter and load-more. Pull-to-refresh, the empty layout's minor click and
 * the scroll listener's onLoadMore each set loading and call loadData. The subclass reports
 * results through onDataLoaded, which updates hasMore, pageIndex and the adapter, then calls
 * stopRefresh to clear loading. The shared loading flag keeps a refresh and a load-more from
 * starting while another request is running.
 */
package com.sankuai.merchant.platform.fast.baseui.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.decoration.MarginDividerDecoration;
import com.sankuai.merchant.platform.fast.baseui.listener.RcvScrollListener;

import java.util.List;

import unnamed.HeaderFooterAdapter;
import unnamed.ItemClickListener;

/**
 * T is the item type; the adapter's item clicks are routed back to this activity through
 * ItemClickListener.
 */
@Deprecated
public abstract class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<T> {

    /**
     * Static handle passed to each PatchProxy.isSupport check below; when a check succeeds, the
     * call goes to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public EmptyLayout emptyLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout rcvContainer;
    public HeaderFooterAdapter<T> adapter;
    /**
     * True from the start of a request until stopRefresh; onRefresh and onLoadMore do nothing
     * while it is set.
     */
    public boolean loading;
    /**
     * Recomputed by each successful onDataLoaded and false until then, so load-more cannot fire
     * before a first page arrives.
     */
    public boolean hasMore;

    /**
     * Holds the value returned by adapter.appendItems; onRefresh resets it to 0.
     */
    public int itemCount;

    /**
     * current page, starts from {@link #getStartPage()}
     */
    public int pageIndex;

    /**
     * getStartPage is called during construction, so a subclass override runs before that
     * subclass's own fields are initialised.
     */
    public BaseListActivity() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8945880)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8945880);
            return;
        }
        itemCount = 0;
        pageIndex = getStartPage();
        loading = false;
    }

    /**
     * Needs the views from findViews. The adapter is created only when null, so afterViewsFound
     * may supply its own adapter.
     */
    private void setupViews() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11763474)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11763474);
            return;
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setEnabled(isRefreshEnabled());
        swipeRefreshLayout.setColorSchemeResources(R.color.biz_swiperefresh_color1, R.color.biz_swiperefresh_color2, R.color.biz_swiperefresh_color3, R.color.biz_swiperefresh_color4);
        emptyLayout.setMinorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry keeps the current pageIndex and requests with refresh true.
                loading = true;
                loadData(true);
            }
        });
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());

        if (adapter == null) {
            adapter = createAdapter();
            adapter.setOnItemClickListener(this);
        }
        recyclerView.setAdapter(adapter);

        if (isLoadMoreEnabled()) {
            adapter.addFooter(createFooterView());
            recyclerView.addOnScrollListener(new RcvScrollListener() {
                @Override
                public void onLoadMore() {
                    // pageIndex is advanced before loadData so the subclass reads the page to
                    // fetch, e.g. 0 becomes 1; onDataLoaded steps it back if that page returns
                    // null.
                    if (hasMore && !loading) {
                        pageIndex++;
                        loading = true;
                        loadData(false);
                    }
                }
            });
        }

        showLoadingState(true);
    }

    /**
     * Order matters: the views must be found before afterViewsFound and setupViews touch them.
     */
    @Override
    public void setContentView(int layoutResID) {
        Object[] objArr = {Integer.valueOf(layoutResID)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15378214)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15378214);
            return;
        }
        super.setContentView(layoutResID);
        findViews();
        afterViewsFound();
        setupViews();
    }

    /**
     * If an id is missing, findViewById returns null and setupViews then fails when it calls a
     * method on that view.
     */
    public void findViews() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7444236)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7444236);
            return;
        }
        rcvContainer = (RelativeLayout) findViewById(R.id.rcv_container);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
    }

    /**
     * Empty hook that runs after the lookups and before any listener or adapter is wired.
     */
    public void afterViewsFound() {
    }

    /**
     * shows the loading state of the empty layout
     */
    private void showLoadingState(boolean visible) {
        // The boolean is boxed as a Byte to build the argument array; a false argument leaves the
        // empty layout unchanged.
        Object[] objArr = {Byte.valueOf(visible ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5588280)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5588280);
        } else if (visible) {
            emptyLayout.setShowType(2);
        }
    }

    /**
     * refresh is true for pull-to-refresh and retry, false for the next page; the subclass must
     * end each request with onDataLoaded or stopRefresh, or loading stays set.
     */
    public abstract void loadData(boolean refresh);

    /**
     * shows the error state of the empty layout
     */
    public void showErrorState(EmptyLayout emptyLayout) {
        // The parameter hides the field, so only the layout that is passed in is changed.
        Object[] objArr = {emptyLayout};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8585655)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8585655);
        } else {
            emptyLayout.setShowType(3);
        }
    }

    /**
     * hides the empty layout (or shows the error state when there is nothing to show),
     * updates the list and stops refreshing.
     */
    public final void onDataLoaded(List<T> data) {
        Object[] objArr = {data};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14528371)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14528371);
            return;
        }

        // A null or empty first page shows the error state. A null later page moves pageIndex
        // back, e.g. 3 to 2, so the next load-more asks for page 3 again. An empty later page
        // falls through with hasMore false.
        if (data == null || (data.size() == 0 && pageIndex == getStartPage())) {
            if (data == null && pageIndex != getStartPage()) {
                pageIndex--;
            }
            showErrorState(emptyLayout);
            stopRefresh();
            return;
        }

        emptyLayout.hide();

        // With the default page size of 10, 10 or more items give true, while 7 or 0 give false.
        hasMore = (data.size() != 0 && data.size() >= getPageSize());
        if (hasMore && isLoadMoreEnabled()) {
            adapter.addFooter(createFooterView());
        }
        // Footer visibility follows hasMore even when no footer was just added.
        adapter.setFooterVisible(hasMore);

        // The start page replaces the list; any later page is appended.
        if (pageIndex == getStartPage()) {
            adapter.clear();
        }
        itemCount = adapter.appendItems(data);

        stopRefresh();
    }

    /**
     * Swiping is disabled while refreshing so a second gesture cannot start; a null layout makes
     * this do nothing.
     */
    public void startRefresh() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 93037)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 93037);
        } else if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * onDataLoaded will call this.
     */
    public void stopRefresh() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2352539)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2352539);
        } else if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(isRefreshEnabled());
            loading = false;
        }
    }

    @Override
    public void onRefresh() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11729433)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11729433);
        } else if (!loading) {
            pageIndex = getStartPage();
            itemCount = 0;
            startRefresh();
            loading = true;
            loadData(true);
        }
    }

    /**
     * Override points read by paging: the start page anchors the refresh and first-page checks,
     * and getPageSize sets the full-page threshold for hasMore.
     */
    public int getStartPage() {
        return 0;
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public int getPageSize() {
        return 10;
    }

    /**
     * create RecyclerAdapter
     */
    public abstract HeaderFooterAdapter<T> createAdapter();

    /**
     * create RecyclerDecoration
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14539585)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14539585);
        }
        // Divider colour is read from resources each time a decoration is built.
        return new MarginDividerDecoration.MarginBuilder(this)
                .color(getResources().getColor(R.color.biz_list_driver_bg))
                .build();
    }

    /**
     * create list footerView
     */
    public View createFooterView() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12524594)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12524594);
        }
        // Inflated with a null parent, so no parent layout params are applied to the footer's
        // root.
        return LayoutInflater.from(this)
                .inflate(Paladin.resolve(R.layout.biz_list_footer_view), null);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4506683)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4506683);
        }
        return new LinearLayoutManager(this);
    }

    /**
     * These helpers call the adapter directly, so they need setupViews to have run or an adapter
     * to have been assigned.
     */
    public final void addFooter(View footer) {
        Object[] objArr = {footer};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14602728)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14602728);
        } else {
            adapter.addFooter(footer);
        }
    }

    public final void addHeader(View header) {
        Object[] objArr = {header};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14235162)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14235162);
        } else {
            adapter.addHeader(header);
        }
    }

    public final void removeFooter(View footer) {
        Object[] objArr = {footer};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11832041)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11832041);
        } else {
            adapter.removeFooter(footer);
        }
    }

    public final void removeHeader(View header) {
        Object[] objArr = {header};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13244729)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13244729);
        } else {
            adapter.removeHeader(header);
        }
    }
}
