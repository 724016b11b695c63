/*
 * Turns a BaseListFragment into a paged list by building a PageController in onCreateView and
 * feeding it an anonymous PageControllerListener that forwards request creation, adapter creation
 * and item extraction to the abstract methods subclasses implement. The controller supplies the
 * refreshable view through createListView or createRecyclerView, drives loading through the
 * LoaderManager and calls back into this fragment as load callback, state, refresh and SMS
 * listener. Results go from onLoadFinished through applyData to bindLoadFinishedData, which pushes
 * the items into the current adapter. mode, canPullToRefresh and viewType are copied into the
 * controller when it is built, so their setters must run before onCreateView. Most public methods
 * forward to pageController and fall back to a no-op or a default value while it is null, which is
 * before the view is created and after onDestroyView.
 */
package com.sankuai.meituan.page;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerViewV2;
import com.handmark.pulltorefresh.library.view.RecyclerViewCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.spawn.base.BaseListFragment;
import com.sankuai.android.spawn.utils.Analyst;
import com.sankuai.android.spawn.utils.CollectionUtils;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class PagedListFragment<D, I> extends BaseListFragment implements PageLoadCallback<D>, SendSmsListener,
        PageLoadListener, PageStateListener, PageRefreshListener<D> {
    /**
     * Shared hot-patch hook checked by every PatchProxy.isSupport guard below; when a patch is
     * installed, PatchProxy.accessDispatch runs in place of the method body and the guarded method
     * returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * PageFragment下拉刷新是listview样式
     */
    public static final int TYPE_LISTVIEW = 1;

    /**
     * PageFragment下拉刷新是recyclerview样式
     */
    public static final int TYPE_RECYCLERVIEW = 2;

    /**
     * 分页模式
     */
    public int mode;
    /**
     * 是否开启下拉刷新开关
     */
    public boolean canPullToRefresh;
    /**
     * ListView 下拉刷新类型 {@link PullToRefreshListView}
     */
    private PullToRefreshListView pullToRefreshListView;
    /**
     * RecyclerView 下拉刷新类型 {@link PullToRefreshRecyclerViewV2}
     */
    private PullToRefreshRecyclerViewV2 pullToRefreshRecyclerView;

    /**
     * Plain RecyclerView kept when recycler mode is used with pull-to-refresh off; it is only
     * assigned in createRecyclerView.
     */
    private RecyclerViewCompat recyclerViewCompat;
    /**
     * Set to TYPE_LISTVIEW by the constructor; it selects the branch taken in view creation,
     * refreshing, adapter reset, data binding and teardown, so it must not change after the view
     * exists.
     */
    protected int viewType;
    /**
     * Built in initPageController and destroyed and nulled in onDestroyView; every forwarding
     * method checks it for null, except createListView and createRecyclerView.
     */
    protected PageController<D, I> pageController;
    /**
     * Bridge from the controller back to the abstract methods; applyData also reads items through
     * it, and it is not cleared in onDestroyView.
     */
    protected PageControllerListener<D, I> pageControllerListener;

    /**
     * Defaults are pull-to-refresh on and a ListView-based page; subclasses change them through
     * the setters before the view is created.
     */
    public PagedListFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b11be43e8c2ee0af2085351f175bf538", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b11be43e8c2ee0af2085351f175bf538");
            return;
        }
        this.canPullToRefresh = true;
        this.viewType = TYPE_LISTVIEW;
    }

    /**
     * Only stores the value; it reaches the controller when initPageController next runs, so a
     * call after onCreateView has no effect on the current controller.
     */
    public final void setPageMode(int mode) {
        this.mode = mode;
    }

    /**
     * PagedListFragment 默认是listview结构,
     * 如果选择是recyclerview,则需要在onCreateView之前调用setViewType
     * @param viewType TYPE_LISTVIEW 或 TYPE_RECYCLERVIEW
     */
    @Override
    public final void setViewType(int viewType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, "1169cc0bcf7602b06d874b5b997313a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, "1169cc0bcf7602b06d874b5b997313a2");
            return;
        }
        // Any value other than the two constants is ignored and the current type is kept; the base
        // class is told as well, so it picks the matching view factory.
        if (viewType == TYPE_LISTVIEW || viewType == TYPE_RECYCLERVIEW) {
            this.viewType = viewType;
            super.setViewType(viewType);
        }
    }

    /**
     * Must be called before onCreateView: the flag is copied into the controller and decides which
     * view class createRecyclerView casts the refreshable view to.
     */
    public final void setPullToRefreshEnable(boolean enable) {
        this.canPullToRefresh = enable;
    }



    /**
     * View factory keyed on viewType. List mode always yields a PullToRefreshListView, even when
     * canPullToRefresh is false. Recycler mode yields either the pull-to-refresh wrapper or a bare
     * RecyclerViewCompat. Any other viewType value returns null.
     */
    @Override
    public View createPullToRefreshListView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f34e7ee39bbf54dc29517bbc099fa691", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f34e7ee39bbf54dc29517bbc099fa691");
        }
        if (viewType == TYPE_LISTVIEW) {
            PullToRefreshListView pullToRefreshListView = new PullToRefreshListView(getActivity());
            // Draws the pressed-state selector over the row content instead of behind it.
            pullToRefreshListView.getRefreshableView().setDrawSelectorOnTop(true);
            return pullToRefreshListView;
        } else if (viewType == TYPE_RECYCLERVIEW) {
            if (canPullToRefresh) {
                return new PullToRefreshRecyclerViewV2(getActivity());
            } else {
                RecyclerViewCompat recyclerView = new RecyclerViewCompat(getActivity());
                // The bare RecyclerView is given the standard android.R.id.list id; the wrapper
                // returned in the other branch gets no id here.
                recyclerView.setId(android.R.id.list);
                return recyclerView;
            }
        }
        return null;
    }

    /**
     * The controller has to exist before super.onCreateView builds the list, because
     * createListView and createRecyclerView use pageController without a null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "0088cc079579692106f3e9d61c519499", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "0088cc079579692106f3e9d61c519499");
        }
        initPageController();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Each call replaces both the listener and the controller; a controller built earlier is not
     * destroyed here. The values of mode, canPullToRefresh and viewType at this moment are the
     * ones the controller keeps.
     */
    public void initPageController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f01e8dc8bbf26c275102e501594f7347", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f01e8dc8bbf26c275102e501594f7347");
            return;
        }
        // The listener methods share names with the fragment's own methods, so each one calls
        // through PagedListFragment.this to reach the subclass implementation rather than itself.
        this.pageControllerListener = new PageControllerListener<D, I>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Call<D> createCall(Map<String, String> queryMap) {
                if (PatchProxy.isSupport(new Object[]{queryMap}, this, changeQuickRedirect, false, "21608db44e3da9d40c5b7fb2820ba996", 4611686018427387904L)) {
                    return (Call) PatchProxy.accessDispatch(new Object[]{queryMap}, this, changeQuickRedirect, false, "21608db44e3da9d40c5b7fb2820ba996");
                }
                // The query map comes from the controller through this listener and is passed to
                // the subclass unchanged.
                return PagedListFragment.this.createCall(queryMap);
            }

            @Override
            public PagedListAdapter<I> createAdapter() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "592dd2ebd717ecf85c79cd96164dcbb9", 4611686018427387904L)) {
                    return (PagedListAdapter<I>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "592dd2ebd717ecf85c79cd96164dcbb9");
                }
                return PagedListFragment.this.createAdapter();
            }

            @Override
            public PagedRecyclerAdapter<I> createRecyclerViewAdapter() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66c916fb22df1e54efea494b9d44d1e6", 4611686018427387904L)) {
                    return (PagedRecyclerAdapter<I>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66c916fb22df1e54efea494b9d44d1e6");
                }
                return PagedListFragment.this.createRecyclerViewAdapter();
            }

            @Override
            public List<I> getList(D data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "a615cfe93a68e949e40279e18ff108ab", 4611686018427387904L)) {
                    return (List<I>) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "a615cfe93a68e949e40279e18ff108ab");
                }
                return PagedListFragment.this.getList(data);
            }
        };
        // The fragment is passed twice as a constructor callback and then registered again through
        // four setters. The raw-type casts are needed because the setters are called with the
        // fragment's own interfaces.
        this.pageController = new PageController<>(getContext(), pageControllerListener, this, this,
                getLoaderManager(), mode, canPullToRefresh, viewType);
        pageController.setPageRefreshListener((PageRefreshListener) this);
        pageController.setSendSmsListener((SendSmsListener) this);
        pageController.setPageLoadCallback((PageLoadCallback) this);
        pageController.setPageStateListener((PageStateListener) this);
    }

    /**
     * Adds nothing beyond the base behaviour apart from the patch guard.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "d193a7f436f82020f406317ac61fbef1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "d193a7f436f82020f406317ac61fbef1");
            return;
        } else {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * Turned on from onCreateCall when a request is about to run and turned off in onLoadFinished
     * for both success and failure.
     */
    public final void showIndeterminateProgressBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e70470d6065804f6c68849fbe6c2f29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e70470d6065804f6c68849fbe6c2f29");
        } else {
            setProgressBarIndeterminateVisibility(true);
        }
    }

    public final void hideIndeterminateProgressBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23e6dc6d2370f0dc987d117bf23def2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23e6dc6d2370f0dc987d117bf23def2f");
        } else {
            setProgressBarIndeterminateVisibility(false);
        }
    }

    /**
     * Builds the network call for one page from the query map the controller supplies through the
     * listener.
     */
    public abstract Call<D> createCall(Map<String, String> map);

    /**
     * Used by resetListAdapter only when no adapter is passed and none is installed yet.
     */
    public abstract PagedListAdapter<I> createAdapter();

    /**
     * viewType为TYPE_RECYCLERVIEW方式,需要重写此方法
     * @return PagedRecyclerAdapter
     */
    public PagedRecyclerAdapter<I> createRecyclerViewAdapter() {
        // Recycler-mode subclasses override this, because resetRecyclerViewAdapter falls back to
        // it when it is given no adapter.
        return null;
    }

    /**
     * Pulls the item list out of one page response; the controller reaches it through the
     * listener's getList.
     */
    public abstract List<I> getList(D resource);

    /**
     * Overridable label used as the event category in triggerScanDeep; the default is a fixed
     * literal.
     */
    public String getPageName() {
        return "\u5217\u8868\u9875";
    }

    /**
     * If the controller is not built yet, the listener is dropped rather than kept, so call this
     * after onCreateView.
     */
    public final void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        if (PatchProxy.isSupport(new Object[]{onScrollListener}, this, changeQuickRedirect, false, "83883d70b82524bbd030cef088404c14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{onScrollListener}, this, changeQuickRedirect, false, "83883d70b82524bbd030cef088404c14");
            return;
        }
        if (pageController != null) {
            this.pageController.setOnScrollListener(onScrollListener);
        }
    }

    /**
     * Same rule as setOnScrollListener: before onCreateView or after onDestroyView the listener is
     * dropped.
     */
    public final void setRecyclerOnScrollListener(RecyclerView.OnScrollListener recyclerScrollListener) {
        if (PatchProxy.isSupport(new Object[]{recyclerScrollListener}, this, changeQuickRedirect, false, "ab106373bf2c73d3f97a3a412cdbd840", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{recyclerScrollListener}, this, changeQuickRedirect, false, "ab106373bf2c73d3f97a3a412cdbd840");
            return;
        }
        if (pageController != null) {
            this.pageController.setRecyclerOnScrollListener(recyclerScrollListener);
        }
    }

    /**
     * 上报列表浏览深度
     * @param from 来源
     */
    public final void triggerScanDeep(String from) {
        if (PatchProxy.isSupport(new Object[]{from}, this, changeQuickRedirect, false, "c673caa7aab6ba597d70857849e79e77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{from}, this, changeQuickRedirect, false, "c673caa7aab6ba597d70857849e79e77");
            return;
        } else {
            // A negative index means there is no controller or nothing has been seen yet, and
            // getString below needs an attached activity; either case sends nothing.
            if (getLastVisibleItemIndex() < 0 || getActivity() == null) {
                return;
            }
            // The index is read a second time for the label, so an index of 12 is sent as the
            // string "12" along with the page name, the scan-depth action and the caller's source
            // tag.
            Analyst.recordEvent(getPageName(), getString(R.string.ga_action_scan_deep), from, String.valueOf
                    (getLastVisibleItemIndex()));
        }
    }

    /**
     * Returns -1 when no controller exists, which triggerScanDeep treats as nothing to report.
     */
    public final int getLastVisibleItemIndex() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69a2a8c94afaba925bad5daa55ebb50c", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69a2a8c94afaba925bad5daa55ebb50c");
        } else {
            return this.pageController != null ? pageController.getLastVisibleItemIndex() : -1;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5035ebe4ba40e38a35a0bef6ad912a3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5035ebe4ba40e38a35a0bef6ad912a3c");
            return;
        }
        super.onResume();
        // The maximum visible item is reset only when the fragment is visible on resume, so depth
        // is measured again for each visit the user actually sees.
        if (isVisible() && this.pageController != null) {
            this.pageController.resetMaxLastVisibleItem();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "894462cf4d87c60288e0f9fd0a22aac3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "894462cf4d87c60288e0f9fd0a22aac3");
            return;
        }
        // Scroll listeners are removed before super.onDestroyView, while getListView and
        // getRecyclerView can still reach the views.
        if (viewType == TYPE_LISTVIEW) {
            getListView().setOnScrollListener(null);
        } else if (viewType == TYPE_RECYCLERVIEW) {
            this.getRecyclerView().clearOnScrollListeners();
        }
        super.onDestroyView();
        pullToRefreshListView = null;
        // After the controller is destroyed and nulled, the forwarding methods become no-ops and
        // the getters return their defaults until onCreateView builds a new controller.
        if (this.pageController != null) {
            this.pageController.destroy();
            this.pageController = null;
        }
    }

    /**
     * The cast requires the controller's refreshable view to be a PullToRefreshListView, which
     * createPullToRefreshListView produces in list mode.
     */
    @Override
    public final View createListView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f01ce5fe7305f5dabea45d8b03d6154b", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f01ce5fe7305f5dabea45d8b03d6154b");
        }
        pullToRefreshListView = (PullToRefreshListView) pageController.createRefreshableView();
        return pullToRefreshListView;
    }

    @Override
    public final View createRecyclerView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8208f51049ab73719af560db7d7626a0", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8208f51049ab73719af560db7d7626a0");
        }
        // The cast follows canPullToRefresh, matching the branch in createPullToRefreshListView;
        // changing the flag after the controller is built would break this cast.
        View recyclerView = pageController.createRefreshableView();
        if (canPullToRefresh) {
            pullToRefreshRecyclerView = (PullToRefreshRecyclerViewV2) recyclerView;
            return pullToRefreshRecyclerView;
        } else {
            recyclerViewCompat = (RecyclerViewCompat) recyclerView;
            return recyclerViewCompat;
        }
    }

    /**
     * Null in recycler mode, before the list view is created and after onDestroyView.
     */
    public final PullToRefreshListView getPullToRefreshView() {
        return pullToRefreshListView;
    }

    /**
     * 获取PullToRefreshRecyclerView
     * @return PullToRefreshRecyclerViewV2
     */
    public final PullToRefreshRecyclerViewV2 getPullToRefreshRecyclerView() {
        // Null in list mode and whenever recycler mode runs with pull-to-refresh off.
        return pullToRefreshRecyclerView;
    }

    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "987fef0bc0ab58e37a2e659294269d07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "987fef0bc0ab58e37a2e659294269d07");
            return;
        }
        // reset runs before reload so that the reload starts from the controller's cleared paging
        // state; this is a no-op without a controller.
        if (this.pageController != null) {
            pageController.reset();
            pageController.reload();
        }
    }

    public final void setRefreshing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "250e0c6075ad57961ffffce3827cd19e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "250e0c6075ad57961ffffce3827cd19e");
            return;
        }
        // Each branch also needs its view field to be set, so recycler mode with pull-to-refresh
        // off shows no refresh indicator.
        if (viewType == TYPE_LISTVIEW && pullToRefreshListView != null) {
            pullToRefreshListView.setRefreshing();
        }
        if (viewType == TYPE_RECYCLERVIEW && pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView.setRefreshing();
        }

    }

    @Override
    public void onCreateCall(int id, Bundle args, Map<String, String> queryMap) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), args, queryMap}, this, changeQuickRedirect, false, "73645a40af03b137d8363298c3ef358f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), args, queryMap}, this, changeQuickRedirect, false, "73645a40af03b137d8363298c3ef358f");
            return;
        }
        // The request arguments are not used here; the only effect is turning on the progress
        // indicator that onLoadFinished turns off.
        showIndeterminateProgressBar();
    }

    /**
     * Left empty on purpose: successful data reaches the fragment through onLoadFinished, and
     * subclasses may override this hook.
     */
    @Override
    public void onSuccess(Loader<D> loader, D result) {
    }

    @Override
    public void onFailure(Loader<D> loader, Throwable error, boolean skipped) {
        if (PatchProxy.isSupport(new Object[]{loader, error, new Byte(skipped ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "da87517349e1526083c2d310fb468d00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loader, error, new Byte(skipped ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "da87517349e1526083c2d310fb468d00");
            return;
        }
        // The Throwable is wrapped so it fits the Exception parameters of onLoadFinished and
        // uiReactOnException; the error becomes the cause.
        Exception exception = new Exception(error);
        // Null data makes applyData bind an empty list, which bindLoadFinishedData ignores, so
        // items already on screen stay.
        onLoadFinished(loader, null, exception);
        handleUserLockException(exception);
        // When skipped is true, user-lock handling still runs but the error UI reaction is
        // suppressed.
        if (!skipped) {
            uiReactOnException(exception, null);
        }
    }

    @Override
    public final void onLoadFinished(Loader<D> loader, D data) {
        if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, "80562979f68729d83025731d6628f002", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loader, data}, this, changeQuickRedirect, false, "80562979f68729d83025731d6628f002");
            return;
        }
        // The success path, with no exception.
        onLoadFinished(loader, data, null);
    }

    public void onLoadFinished(Loader<D> loader, D data, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{loader, data, exception}, this, changeQuickRedirect, false, "59367b11b79aa0d1db82860e32608ae5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loader, data, exception}, this, changeQuickRedirect, false, "59367b11b79aa0d1db82860e32608ae5");
            return;
        }
        // setListShown touches views, so it is skipped once the fragment is detached; the progress
        // bar is still hidden and data is still applied.
        if (isAdded()) {
            setListShown(true);
        }
        hideIndeterminateProgressBar();
        applyData(loader, data, exception);
    }

    /**
     * 主动启动分页数据加载
     */
    public final void initPageLoader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "200ae42ba69cecbea3caa358be974b86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "200ae42ba69cecbea3caa358be974b86");
            return;
        }
        // Explicit start of paged loading; it does nothing before onCreateView has built the
        // controller.
        if (pageController != null) {
            pageController.initLoader();
        }
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de4966db359415f1a23cc0654d03d988", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de4966db359415f1a23cc0654d03d988");
            return;
        }
        // A pull gesture does a full reset and reload through refresh rather than loading the next
        // page.
        refresh();
    }

    public void applyData(Loader<D> loader, D data, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{loader, data, exception}, this, changeQuickRedirect, false, "65ae3976e5571a37a2c1ee5b3da8dc71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loader, data, exception}, this, changeQuickRedirect, false, "65ae3976e5571a37a2c1ee5b3da8dc71");
            return;
        }
        // A fresh list is always passed on. If getItems returns null, the list stays empty.
        // getItems is called twice, once for the check and once for the copy.
        List<I> list = new ArrayList<>();
        if (this.pageControllerListener.getItems(data) != null) {
            list.addAll(this.pageControllerListener.getItems(data));
        }
        // The exception is not used in this default; subclasses overriding applyData receive it.
        bindLoadFinishedData(list);
    }

    @Override
    public final void resetListAdapter(PagedListAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "41b1b0047b76e0fbd1a87e2e2dfc5540", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "41b1b0047b76e0fbd1a87e2e2dfc5540");
            return;
        }
        // Only list mode is handled; in recycler mode this does nothing.
        if (viewType == TYPE_LISTVIEW) {
            // An adapter that is already installed wins over the argument: with one already set, a
            // passed adapter is ignored and the current one is the one handed to the controller.
            if (getListAdapter() == null) {
                setListAdapter(adapter == null ? createAdapter() : adapter);
            }
            if (this.pageController != null) {
                ListAdapter listAdapter = getListAdapter();
                // The controller is given the adapter only when it is a PagedListAdapter, so a
                // plain ListAdapter installed elsewhere stays unknown to it.
                if (listAdapter instanceof PagedListAdapter) {
                    this.pageController.setListAdapter((PagedListAdapter) listAdapter);
                }
            }
        }
    }

    @Override
    public final void resetRecyclerViewAdapter(PagedRecyclerAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "c356297a81de835372337c7dda3a2f8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "c356297a81de835372337c7dda3a2f8a");
            return;
        }
        // Mirror of resetListAdapter for recycler mode, falling back to createRecyclerViewAdapter
        // when no adapter is passed and none is installed.
        if (viewType == TYPE_RECYCLERVIEW) {
            if (getRecyclerViewAdapter() == null) {
                setRecyclerViewAdapter(adapter == null ? createRecyclerViewAdapter() : adapter);
            }
            if (this.pageController != null) {
                RecyclerViewCompat.Adapter2 recyclerViewAdapter = getRecyclerViewAdapter();
                // Only a PagedRecyclerAdapter is passed to the controller; any other
                // RecyclerViewCompat.Adapter2 stays unregistered.
                if (recyclerViewAdapter instanceof PagedRecyclerAdapter) {
                    this.pageController.setRecyclerAdapter((PagedRecyclerAdapter) recyclerViewAdapter);
                }
            }
        }
    }

    public void bindLoadFinishedData(List<I> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "fd4eeb05ac7f21eed4ab886ebd5e8daf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "fd4eeb05ac7f21eed4ab886ebd5e8daf");
            return;
        }
        // A null or empty list leaves the adapter untouched, so an empty or failed page does not
        // clear the rows already shown.
        if (viewType == TYPE_LISTVIEW) {
            if (!CollectionUtils.isEmpty(data) && getListAdapter() != null) {
                ((PagedListAdapter) getListAdapter()).setData(data);
            }
        } else if (viewType == TYPE_RECYCLERVIEW) {
            if (!CollectionUtils.isEmpty(data) && getRecyclerViewAdapter() != null) {
                ((PagedRecyclerAdapter) getRecyclerViewAdapter()).setData(data);
            }
        }
    }

    public final void resetMaxLastVisibleItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0a5f795eb33df31f5901b6a13171858", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0a5f795eb33df31f5901b6a13171858");
            return;
        }
        // Lets callers restart scan-depth tracking at other times than onResume.
        if (this.pageController != null) {
            this.pageController.resetMaxLastVisibleItem();
        }
    }

    @Override
    public void loadNextPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bc1bfc3faf5bbc29b09b286010b45e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bc1bfc3faf5bbc29b09b286010b45e6");
            return;
        }
        // Forwards a next-page request; it does nothing before the view exists or after
        // onDestroyView.
        if (this.pageController != null) {
            this.pageController.loadNextPage();
        }
    }


    /**
     * Empty hook for subclasses that need to react to the controller's state changes.
     */
    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public final void ensureList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9bc7601a52c97dd5a2cdcea6fbeb39cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9bc7601a52c97dd5a2cdcea6fbeb39cc");
            return;
        }
        // super.ensureList runs first so the list view exists before the controller attaches to
        // it.
        super.ensureList();
        if (this.pageController != null) {
            this.pageController.attachList();
        }
    }

    /**
     * uiReactOnException 各业务UI相应异常单独处理
     */
    public void uiReactOnException(Exception exception, D resource) {
        if (PatchProxy.isSupport(new Object[]{exception, resource}, this, changeQuickRedirect, false, "ce2f2c94e8a4a9f8dc71eb97a80cec37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{exception, resource}, this, changeQuickRedirect, false, "ce2f2c94e8a4a9f8dc71eb97a80cec37");
            return;
        }
        // The empty state is flagged only when an exception is given; onFailure always passes one,
        // so failures reach here with true.
        setEmptyState(exception != null);
    }

    public final void enableLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de3e0cbbcdd97c30b017afdadc168846", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de3e0cbbcdd97c30b017afdadc168846");
            return;
        }
        // Resumes controller loading that disableLoad stopped; it does nothing without a
        // controller.
        if (this.pageController != null) {
            pageController.enableLoad();
        }
    }

    public final void disableLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68d7e4dfef7c4a47fc9f29fd8f6d4ab2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68d7e4dfef7c4a47fc9f29fd8f6d4ab2");
            return;
        }
        // Stops controller loading until enableLoad is called; it does nothing without a
        // controller.
        if (this.pageController != null) {
            pageController.disableLoad();
        }
    }

    public final void setLoadingText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "8c669c4edd6cfc4f5cfce537f5c371a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "8c669c4edd6cfc4f5cfce537f5c371a9");
            return;
        }
        // Text shown while a page is loading; it is dropped if set before the controller exists.
        if (this.pageController != null) {
            pageController.setLoadingText(text);
        }
    }

    public final void setLoadingFailedText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "8203c0afe01bcfbbeb9f403cd26139b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "8203c0afe01bcfbbeb9f403cd26139b2");
            return;
        }
        // Text shown when a page fails to load; it is dropped if set before the controller exists.
        if (this.pageController != null) {
            pageController.setLoadingFailedText(text);
        }
    }

    public final void addFooter(String desc, View footer) {
        if (PatchProxy.isSupport(new Object[]{desc, footer}, this, changeQuickRedirect, false, "2bb1d0db4555f1cc66d7ecea542b1f20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{desc, footer}, this, changeQuickRedirect, false, "2bb1d0db4555f1cc66d7ecea542b1f20");
            return;
        }
        // desc names the footer, and removeFooter takes the same value to remove it.
        if (this.pageController != null) {
            this.pageController.addFooter(desc, footer);
        }
    }

    public final void removeFooter(String desc) {
        if (PatchProxy.isSupport(new Object[]{desc}, this, changeQuickRedirect, false, "c5e3d48c3cac33b4b93d9105e685e4b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{desc}, this, changeQuickRedirect, false, "c5e3d48c3cac33b4b93d9105e685e4b8");
            return;
        }
        // Removes the footer added under the same desc.
        if (this.pageController != null) {
            this.pageController.removeFooter(desc);
        }
    }

    public final boolean listEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "690c7e2d6a0c4b356d86fc8429b48a21", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "690c7e2d6a0c4b356d86fc8429b48a21");
        }
        // With no controller the list counts as empty.
        if (this.pageController != null) {
            return this.pageController.isListEmpty();
        }
        return true;
    }

    /**
     * 是否还有下一页
     */
    public final boolean hasNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82670df09fc76f215dff44f844aaff99", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82670df09fc76f215dff44f844aaff99");
        }
        // With no controller there is never a next page, so callers stop paging.
        if (this.pageController != null) {
            return this.pageController.hasNext();
        }
        return false;
    }

    public final void setHasNext(boolean hasNext) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array, the same way
        // onFailure passes skipped.
        if (PatchProxy.isSupport(new Object[]{new Byte(hasNext ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "364f581ef5298d4d803fb65ac2f75484", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasNext ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "364f581ef5298d4d803fb65ac2f75484");
            return;
        }
        if (this.pageController != null) {
            this.pageController.setHasNext(hasNext);
        }
    }

    public final int getPreStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4389ff7d8b4bf129dd4dcc6c4de54fed", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4389ff7d8b4bf129dd4dcc6c4de54fed");
        } else if (this.pageController != null) {
            return this.pageController.getPreStart();
        } else {
            return 0;
        }
    }

    public final int getStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f021e7d1ad77ef0f2c7eb3f247657be", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f021e7d1ad77ef0f2c7eb3f247657be");
        } else if (this.pageController != null) {
            return this.pageController.getStart();
        } else {
            return 0;
        }
    }

    public final void setStart(int start) {
        if (PatchProxy.isSupport(new Object[]{new Integer(start)}, this, changeQuickRedirect, false, "87adf60b703dbf3570a29352cb724672", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(start)}, this, changeQuickRedirect, false, "87adf60b703dbf3570a29352cb724672");
            return;
        } else if (this.pageController != null) {
            this.pageController.setStart(start);
        }
    }

    public final void setResource(D resource) {
        if (PatchProxy.isSupport(new Object[]{resource}, this, changeQuickRedirect, false, "c7e38a40afc57251155687cf956cfbfd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resource}, this, changeQuickRedirect, false, "c7e38a40afc57251155687cf956cfbfd");
            return;
        } else if (this.pageController != null) {
            this.pageController.setResource(resource);
        }
    }

    public final int getState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34d8681f37973787040bd86552132706", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34d8681f37973787040bd86552132706");
        } else if (this.pageController != null) {
            return pageController.getState();
        } else {
            return 0;
        }
    }

}
