/*
 * A paginated list screen built on a SwipeRefreshLayout around a RecyclerView, with loading, empty
 * and error states shown through showEmptyView. A subclass supplies the adapter and loadData, and
 * then reports back through onLoadSuccess or onLoadFailed. The page counter advances on each
 * success and is reset by onRefresh. Three triggers start a load: pull-to-refresh, the empty
 * layout's retry button and scrolling to the bottom. The loading flag is shared by all three, so a
 * new load cannot start while one is running. Most methods first ask PatchProxy whether the call
 * should be dispatched elsewhere, and skip their own body when it should.
 */
package com.sankuai.merchant.platform.fast.baseui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.adapter.HeaderFooterAdapter;
import com.sankuai.merchant.platform.fast.baseui.decoration.divider.DividerBuilder;
import com.sankuai.merchant.platform.fast.baseui.listener.ItemClickListener;
import com.sankuai.merchant.platform.fast.baseui.listener.RcvScrollListener;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected HeaderFooterAdapter<T> adapter;
    /**
     * Set only by onLoadSuccess, to whether the last page came back full. The bottom-scroll
     * listener reads it to decide whether another page exists.
     */
    protected boolean hasMore;
    /**
     * Holds the value returned by adapter.addItems after the last success. onRefresh sets it back
     * to 0.
     */
    protected int itemCount;
    /**
     * The page number the next loadData call is expected to fetch. It starts at getInitialPage()
     * and goes up by one after each successful load, so when it still equals getInitialPage() no
     * page has loaded yet.
     */
    protected int page;
    /**
     * Set to true before every loadData call and back to false by onLoadFailed or hideRefreshing.
     * onRefresh and the bottom-scroll listener refuse to start a load while it is true.
     */
    protected boolean loading;

    public BaseListActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports support for this call, accessDispatch runs in place of
        // the body below and the method returns. The same guard starts most methods in this class.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ea200f9ecb855856467c36cd29beecca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ea200f9ecb855856467c36cd29beecca");
            return;
        }
        this.itemCount = 0;
        // getInitialPage is called during construction, before any subclass field initializers
        // have run, so an override should return a constant rather than read its own fields.
        this.page = getInitialPage();
        this.loading = false;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "40c11e9ef1ec242ff81c4965d0b8c68c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "40c11e9ef1ec242ff81c4965d0b8c68c");
            return;
        }
        super.onCreate(bundle);
        // initViews must run before setupList, because setupList dereferences swipeRefreshLayout
        // and recyclerView, which initViews looks up.
        initViews();
        setupList();
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6bf7cfc0b85930d1dce73e65eb7c423a", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6bf7cfc0b85930d1dce73e65eb7c423a")).intValue();
        }
        return b.a(R.layout.baseui_list_activity);
    }

    /**
     * Finds the refresh layout and the list in the content layout. A subclass that overrides this
     * with a different layout must still assign both fields.
     */
    public void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c22a75ecd492d3b2b6e5a9f465530ad2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c22a75ecd492d3b2b6e5a9f465530ad2");
            return;
        }
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * Wires the refresh listener, the retry button, the layout manager, the divider, the adapter
     * and the optional paging footer, then shows the loading state.
     */
    private void setupList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "385b5bda65ddfd3e36609e4929318d31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "385b5bda65ddfd3e36609e4929318d31");
            return;
        }
        this.swipeRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays disabled for subclasses whose isPullRefreshEnabled returns false.
        // hideRefreshing restores this same setting after each load.
        this.swipeRefreshLayout.setEnabled(isPullRefreshEnabled());
        this.swipeRefreshLayout.setColorSchemeResources(R.color.biz_swiperefresh_color1, R.color.biz_swiperefresh_color2, R.color.biz_swiperefresh_color3, R.color.biz_swiperefresh_color4);
        // Retry is only offered after the first page fails (onLoadFailed shows status 3 only while
        // page equals getInitialPage()). So page is still the initial page here, and
        // loadData(true) reloads from the start.
        getEmptyLayout().setOnRetryClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7bed3797dd8b729acdcfac39bbcb704e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7bed3797dd8b729acdcfac39bbcb704e");
                    return;
                }
                BaseListActivity.this.loading = true;
                BaseListActivity.this.showLoadingState(true);
                BaseListActivity.this.loadData(true);
            }
        });
        this.recyclerView.setLayoutManager(createLayoutManager());
        this.recyclerView.addItemDecoration(createItemDecoration());
        // A subclass may assign adapter before setupList runs, and that adapter is kept. The click
        // listener is attached only to an adapter created here.
        if (this.adapter == null) {
            this.adapter = createAdapter();
            if (isItemClickable()) {
                this.adapter.setItemClickListener(this);
            }
        }
        this.recyclerView.setAdapter(this.adapter);
        // When hasFooter() is false, no footer view is set and no scroll listener is added, so the
        // list never loads past the first page on its own.
        if (hasFooter()) {
            this.adapter.setFooterView(createFooterView());
            this.recyclerView.addOnScrollListener(new RcvScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrolledToBottom() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "60b3c996c09ad70dd852f855a986e630", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "60b3c996c09ad70dd852f855a986e630");
                    } else if (BaseListActivity.this.hasMore && !BaseListActivity.this.loading) {
                        BaseListActivity.this.adapter.setFooterEnabled(true);
                        BaseListActivity.this.loading = true;
                        BaseListActivity.this.loadData(false);
                    }
                }
            });
        }
        showLoadingState(true);
    }

    /**
     * Calling this with false does nothing. With true, it switches the page to the loading state
     * (status 1).
     */
    private void showLoadingState(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1d45e29e9c9399aca6efc266f419cbc8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1d45e29e9c9399aca6efc266f419cbc8");
        } else if (z) {
            showEmptyView(1);
        }
    }

    /**
     * Handles a page of results. A null list always gives the no-data state. An empty list gives
     * the no-data state only on the first page; on a later page it falls through with hasMore set
     * to false, so the footer is hidden and the items already shown stay.
     */
    public final void onLoadSuccess(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "efc249b595387959cb1fef89325e0ed7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "efc249b595387959cb1fef89325e0ed7");
        } else if (list == null || (list.size() == 0 && this.page == getInitialPage())) {
            showEmptyView(2);
            hideRefreshing();
        } else {
            showEmptyView(0);
            // A page counts as full when its size is at least getPageSize(). With the default size
            // of 20, a 20-item page sets hasMore to true and a 7-item page sets it to false.
            this.hasMore = list.size() != 0 && list.size() >= getPageSize();
            // Each full page replaces the footer with a new view from createFooterView.
            if (this.hasMore && hasFooter()) {
                this.adapter.setFooterView(createFooterView());
            }
            this.adapter.setFooterEnabled(this.hasMore);
            // Items are cleared only on the first page, so a refresh replaces the list while later
            // pages append to it. This check must come before page is incremented.
            if (this.page == getInitialPage()) {
                this.adapter.clearItems();
            }
            this.page++;
            this.itemCount = this.adapter.addItems(list);
            hideRefreshing();
        }
    }

    /**
     * These four list methods change the adapter's own header and footer, which scroll with the
     * items. addHeaderView and addFooterView further down instead place views in the content
     * container around the list.
     */
    public final void addListHeader(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3cc676ade064687a7cbb02e05c8504ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3cc676ade064687a7cbb02e05c8504ce");
        } else {
            this.adapter.addHeaderView(view);
        }
    }

    public final void removeListHeader(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9a4a3c22af3c85eeab28d2d4b0572a3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9a4a3c22af3c85eeab28d2d4b0572a3b");
        } else {
            this.adapter.removeHeaderView(view);
        }
    }

    public final void addListFooter(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "85dba87e1617c922c2048c4d449613f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "85dba87e1617c922c2048c4d449613f2");
        } else {
            this.adapter.setFooterView(view);
        }
    }

    public final void removeListFooter(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b8645f7dea95fd228fb0d882fb023ea4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b8645f7dea95fd228fb0d882fb023ea4");
        } else {
            this.adapter.removeFooterView(view);
        }
    }

    /**
     * How a failure is shown depends on whether any page has loaded. On the first page, the error
     * state (status 3) replaces the list, using msg only when it is non-empty. On a later page,
     * the footer is hidden, msg is shown as a toast and the list stays. page is not changed, so
     * the next attempt asks for the same page.
     */
    public final void onLoadFailed(String msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "353584261a5dd5ac658ff19c548afa11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "353584261a5dd5ac658ff19c548afa11");
            return;
        }
        if (this.page == getInitialPage()) {
            showEmptyView(3);
            if (!TextUtils.isEmpty(msg)) {
                getEmptyLayout().setErrorMessage(msg);
            }
        } else {
            this.adapter.setFooterEnabled(false);
            ToastUtils2.showToast(this, msg);
        }
        hideRefreshing();
        // loading is cleared here directly as well, because hideRefreshing clears it only when
        // swipeRefreshLayout is non-null.
        this.loading = false;
    }

    public void showRefreshing() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "47754fe4a9dac0e32b53fe9a5e2a6226", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "47754fe4a9dac0e32b53fe9a5e2a6226");
        } else if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(true);
            // The layout is disabled while the spinner shows, so a second pull cannot start a
            // refresh in parallel.
            this.swipeRefreshLayout.setEnabled(false);
        }
    }

    public void hideRefreshing() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "07d8df6836bff559b774f6707bbd4a4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "07d8df6836bff559b774f6707bbd4a4e");
        } else if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
            this.swipeRefreshLayout.setEnabled(isPullRefreshEnabled());
            // hideRefreshing is the point where a successful load ends: onLoadSuccess calls it,
            // and it frees loading for the next load.
            this.loading = false;
        }
    }

    /**
     * Ignored while a load is running. Otherwise it rewinds page and itemCount before
     * loadData(true), so that onLoadSuccess sees the initial page and clears the old items.
     */
    @Override
    public void onRefresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e64fa7d9495f6f4aeecc4e5df69ca9b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e64fa7d9495f6f4aeecc4e5df69ca9b1");
        } else if (!this.loading) {
            this.page = getInitialPage();
            this.itemCount = 0;
            showRefreshing();
            this.loading = true;
            loadData(true);
        }
    }

    /**
     * The number of the first page. It is compared against page to tell first loads from later
     * ones, so it must stay constant for the activity's lifetime.
     */
    public int getInitialPage() {
        return 0;
    }

    /**
     * The threshold for a full page in onLoadSuccess: a page with fewer items than this ends
     * paging.
     */
    public int getPageSize() {
        return 20;
    }

    public boolean isItemClickable() {
        return true;
    }

    public boolean isPullRefreshEnabled() {
        return true;
    }

    /**
     * When this returns false, setupList adds no footer or scroll listener, and onLoadSuccess
     * never creates a footer.
     */
    public boolean hasFooter() {
        return true;
    }

    /**
     * Returns the container that addHeaderView and addFooterView add to. If getContentView() is a
     * LinearLayout, that view is used; otherwise the view with id ll_content_root is looked up,
     * which may be null.
     */
    public ViewGroup getContentContainer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3656c0457a5c7b541361a59556805e82", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3656c0457a5c7b541361a59556805e82");
        }
        View contentView = getContentView();
        if (contentView instanceof LinearLayout) {
            return (LinearLayout) contentView;
        }
        return (ViewGroup) findViewById(R.id.ll_content_root);
    }

    public View inflateFooterView(@LayoutRes int i2) {
        Object[] objArr = {new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9fb62da97abaf6c8721a80144981f4b1", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9fb62da97abaf6c8721a80144981f4b1");
        }
        // The container is passed as the parent, so the layout XML's root attributes give the view
        // layout params, but it is not attached here. addFooterView then appends it with those
        // params.
        View inflate = getLayoutInflater().inflate(i2, getContentContainer(), false);
        addFooterView(inflate);
        return inflate;
    }

    /**
     * Adds the view as the first child of the content container, above whatever it holds. A null
     * view is ignored.
     */
    public void addHeaderView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cf62c735a04f6c8c6ef8aeee5b370c50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cf62c735a04f6c8c6ef8aeee5b370c50");
        } else if (view != null) {
            addHeaderViewWithParams(view, resolveLayoutParams(view));
        }
    }

    public void addHeaderViewWithParams(View view, ViewGroup.LayoutParams layoutParams) {
        Object[] objArr = {view, layoutParams};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bba52e574134bad88c785fd095e50b8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bba52e574134bad88c785fd095e50b8f");
            return;
        }
        ViewGroup contentContainer = getContentContainer();
        if (contentContainer != null) {
            // Index 0 places the view ahead of all existing children, so each later header appears
            // above the earlier ones.
            contentContainer.addView(view, 0, layoutParams);
        }
    }

    public void removeView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b9936051977f041bdbacad48e7baa577", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b9936051977f041bdbacad48e7baa577");
            return;
        }
        ViewGroup contentContainer = getContentContainer();
        if (contentContainer != null) {
            contentContainer.removeView(view);
        }
    }

    /**
     * Appends the view as the last child of the content container. A null view is ignored.
     */
    public void addFooterView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3eb5e92243618a123f30964e29eb17f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3eb5e92243618a123f30964e29eb17f7");
        } else if (view != null) {
            addFooterViewWithParams(view, resolveLayoutParams(view));
        }
    }

    /**
     * Returns the view's own layout params when it has them. Otherwise it returns new params that
     * fill the parent's width and wrap the content height.
     */
    @NonNull
    private ViewGroup.LayoutParams resolveLayoutParams(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9feb738a3328d6a8bb1f83546587ce46", 4611686018427387904L)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9feb738a3328d6a8bb1f83546587ce46");
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return layoutParams;
    }

    public void addFooterViewWithParams(View view, ViewGroup.LayoutParams layoutParams) {
        Object[] objArr = {view, layoutParams};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "619647e5019d6a3346206cb56b1855bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "619647e5019d6a3346206cb56b1855bd");
            return;
        }
        ViewGroup contentContainer = getContentContainer();
        if (contentContainer != null) {
            // Inserting at getChildCount() appends the view, so footers stack in the order they
            // are added.
            contentContainer.addView(view, contentContainer.getChildCount(), layoutParams);
        }
    }

    /**
     * Builds a new footer view on every call with no parent, so the view gets no layout params
     * from its XML root. onLoadSuccess calls this again for each full page.
     */
    public View createFooterView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9e09213b923c4fcbe00ca08ecca15a02", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9e09213b923c4fcbe00ca08ecca15a02");
        }
        LayoutInflater from = LayoutInflater.from(this);
        return from.inflate(b.a(R.layout.biz_list_footer_view), (ViewGroup) null);
    }

    /**
     * Puts a divider in the list color between items. Override to change or remove it.
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "01dad12076818fa77ed747fc82d692af", 4611686018427387904L)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "01dad12076818fa77ed747fc82d692af");
        }
        return new DividerBuilder(this).setColor(getResources().getColor(R.color.biz_list_driver_bg)).build();
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b4d9b743a28f119661691d040cf3006c", 4611686018427387904L)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b4d9b743a28f119661691d040cf3006c");
        }
        return new LinearLayoutManager(this);
    }

    /**
     * Does nothing by default. The adapter calls it only when isItemClickable() returned true at
     * setup.
     */
    @Override
    public void onItemClick(View view, T t) {
    }

    /** Loads a page of data; {@code true} reloads from the first page, {@code false} loads the next one. */
    public abstract void loadData(boolean isRefresh);

    /**
     * Called once by setupList, and only when adapter is still null at that point.
     */
    public abstract HeaderFooterAdapter<T> createAdapter();

    /** Page states: 0 the list, 1 loading, 2 no data, 3 load error (see setPageStatus). */
    public void showEmptyView(int status) {
        // Hands the status to setPageStatus unchanged. Subclasses can override this to react to
        // state changes.
        setPageStatus(status);
    }
}
