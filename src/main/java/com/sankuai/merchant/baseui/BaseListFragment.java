/*
 * A base fragment for a paged list with pull-to-refresh, built on a SwipeRefreshLayout and a
 * RecyclerView. When the view is created it finds both views, connects the refresh listener, the
 * retry click, the layout manager, the divider and the adapter, and then starts a refresh load.
 * Subclasses supply the adapter and loadData. The fields page, hasMore and loading are shared
 * state, and the scroll listener reads hasMore and loading to decide whether to fetch the next
 * page. Overridable factory methods let a subclass change the layout manager, divider or footer,
 * or turn off load-more.
 */
package com.sankuai.merchant.baseui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecorationBuilder;
import com.sankuai.merchant.coremodule.ui.listener.ListLoadListener;
import com.sankuai.merchant.coremodule.ui.listener.RcvScrollListener;

/**
 * 列表界面基类
 */
public abstract class BaseListFragment<T> extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, ListLoadListener<T> {
    /**
     * Current page index. The constructor sets it to initialPage.
     */
    protected int page;
    /**
     * Holds the value returned by getInitialPage(), which is 0 unless overridden, so a subclass
     * can reset page to it.
     */
    protected int initialPage;
    /**
     * Starts false, so scrolling loads no further page until a subclass sets it to true after a
     * load.
     */
    protected boolean hasMore;
    /**
     * Set to true before every loadData call and never cleared in this class; while it is true,
     * scroll-triggered loads are skipped, so whatever handles the load result must set it back to
     * false.
     */
    protected boolean loading;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;

    protected BaseListAdapter<T> adapter;

    /**
     * getInitialPage() runs inside the base constructor, before a subclass's own field
     * initialisers, so an override must not depend on subclass instance fields.
     */
    public BaseListFragment() {
        initialPage = getInitialPage();
        page = initialPage;
        loading = false;
    }

    /**
     * Passes state 1 to showPageState only when refresh is true; false does nothing.
     */
    private void triggerRefresh(boolean refresh) {
        if (refresh) {
            showPageState(1);
        }
    }

    private void setupViews() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.biz_swiperefresh_color1,
                R.color.biz_swiperefresh_color2,
                R.color.biz_swiperefresh_color3,
                R.color.biz_swiperefresh_color4);
        // Retry repeats the initial-load sequence: mark loading, show state 1, then request data
        // with refresh=true.
        getPageStateView().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading = true;
                triggerRefresh(true);
                loadData(true);
            }
        });

        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());
        // The adapter is created and given this fragment as its load listener only once, then
        // reattached to each new RecyclerView when the view is recreated, so its data outlives the
        // view.
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setListLoadListener(this);
        }
        recyclerView.setAdapter(adapter);
        // For example, with hasMore=true and loading=false, a scroll to the end sets the footer to
        // loading, marks loading and calls loadData(false); any other combination does nothing.
        if (isLoadMoreEnabled()) {
            adapter.setFooterView(createFooterView());
            recyclerView.addOnScrollListener(new RcvScrollListener() {
                @Override
                public void onLoadMore() {
                    if (hasMore && !loading) {
                        adapter.setLoadingMore(true);
                        loading = true;
                        loadData(false);
                    }
                }
            });
        }

        // Runs on every view creation and starts a refresh load.
        loading = true;
        // loading is set before the call so that a scroll during the first load cannot start a
        // second request.
        triggerRefresh(true);
        loadData(true);
    }

    public int getInitialPage() {
        return 0;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public abstract BaseListAdapter<T> createAdapter();

    public View createFooterView() {
        // The footer is inflated with no parent, so layout_ attributes on the root of the footer
        // XML are not applied.
        return LayoutInflater.from(getContext()).inflate(R.layout.biz_list_footer_view, null);
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerDecorationBuilder(getContext())
                .setColor(getResources().getColor(R.color.biz_list_driver_bg))
                .build();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain a SwipeRefreshLayout with id swipe_refresh_layout and a
        // RecyclerView with id recycler_view, because setupViews uses both at once.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        setupViews();
    }

    /**
     * refresh is true for the initial load and for retry, and false for the next page requested by
     * scrolling.
     */
    public abstract void loadData(boolean refresh);
}
