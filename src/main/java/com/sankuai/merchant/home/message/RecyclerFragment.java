/*
 * Base for paged list screens: a SwipeRefreshLayout wraps a RecyclerView whose adapter a subclass
 * supplies, and the subclass's loadListData fetches a page and reports back through
 * setupRecyclerList, setupToTopRecyclerList or handleError. Pull-to-refresh calls
 * requestData(true) and reaching the list end calls requestData(false); both pass the mIsLoading
 * guard, and isRefesh carries the choice to the result handlers, which clear the adapter on
 * refresh and append otherwise. mOffset, mHasMore and mIsLoading are shared state: the emptiness
 * check and handleError read mOffset, the scroll listener reads mHasMore and mIsLoading, and the
 * handlers reset them. Each method first offers its call to PatchProxy and, when isSupport answers
 * true, runs accessDispatch in place of its own body. onViewCreated must run before any result
 * handler, because the handlers use the adapter and views it sets up.
 */
package com.sankuai.merchant.home.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecorationBuilder;
import com.sankuai.merchant.platform.fast.baseui.listener.OnItemClickListener;
import com.sankuai.merchant.platform.fast.baseui.listener.RcvScrollListener;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.lang.invoke.MethodHandles;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class RecyclerFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener<T> {
    /**
     * Static hook handed to PatchProxy.isSupport with each method's arguments and key; it is
     * shared by all instances of this class, while each anonymous listener below has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page size, 20 by default; handleListState compares each page's size with it through
     * getPageLimit to decide whether more pages exist.
     */
    protected int LIMIT;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    /**
     * Zero means nothing is on screen yet: the emptiness check and handleError branch on whether
     * it is zero, and the result handlers set it after adding data.
     */
    protected int mOffset;
    /**
     * Set only by handleListState; the load-more scroll listener requests another page only while
     * it is true.
     */
    protected boolean mHasMore;
    /**
     * Set by requestData before loading starts; within this class it is cleared by
     * setSwipeRefreshLoadedState, handleError and the retry listeners, so a loadListData that
     * never reports back blocks later requests.
     */
    protected boolean mIsLoading;
    /**
     * Records whether the pending load came from requestData(true); setupRecyclerList clears the
     * adapter when it is set and resets it afterwards.
     */
    protected boolean isRefesh;
    /**
     * Mirrors the last onHiddenChanged value for subclasses; nothing here reads it.
     */
    protected boolean hidden;
    /**
     * Created once by generateAdapter and kept in the field, so a recreated view reuses the same
     * adapter and its data.
     */
    protected BaseRecyclerAdapter<T> mAdapter;

    public RecyclerFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8197041e759be9ae8ef4ffa1a335ce67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8197041e759be9ae8ef4ffa1a335ce67");
            return;
        }
        // Defaults for a new fragment; when PatchProxy takes over the constructor these
        // assignments are skipped.
        this.LIMIT = 20;
        this.mOffset = 0;
        this.mIsLoading = false;
        this.isRefesh = false;
    }

    /**
     * Called at most once per fragment, from initBaseView, only while mAdapter is still null.
     */
    public abstract BaseRecyclerAdapter<T> generateAdapter();

    /**
     * Runs after initBaseView, so the subclass sees the layout manager, decoration and adapter
     * already attached.
     */
    public abstract void initView();

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "47aafa430e37b14ab298cd8a721c0e23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "47aafa430e37b14ab298cd8a721c0e23");
            return;
        }
        super.onViewCreated(view, bundle);
        // Both views must be found before initBaseView, which dereferences them without a null
        // check.
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        initBaseView();
        initView();
    }

    public void initBaseView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7e081d58774e9c040a5a6a71289dc5f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7e081d58774e9c040a5a6a71289dc5f3");
            return;
        }
        // Pull-to-refresh reaches onRefresh, which starts a refresh load through
        // requestData(true).
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.swipeRefreshLayout.setColorSchemeResources(R.color.biz_swiperefresh_color1, R.color.biz_swiperefresh_color2, R.color.biz_swiperefresh_color3, R.color.biz_swiperefresh_color4);
        this.recyclerView.setLayoutManager(getLayoutManager());
        // Subclasses may override getDividerItemDecoration to return null, in which case no
        // decoration is added.
        RecyclerView.ItemDecoration dividerItemDecoration = getDividerItemDecoration();
        if (dividerItemDecoration != null) {
            this.recyclerView.addItemDecoration(dividerItemDecoration);
        }
        // The click listener is wired only when the adapter is first created, together with it.
        if (this.mAdapter == null) {
            this.mAdapter = generateAdapter();
            this.mAdapter.setOnItemClickListener(this);
        }
        this.recyclerView.setAdapter(this.mAdapter);
        // The footer and scroll listener are added once here; handleListState may add a footer
        // again after each non-empty page that fills the page limit.
        if (enableLoadMore()) {
            this.mAdapter.addFooterView(getFooterView());
            this.recyclerView.addOnScrollListener(new RcvScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.merchant.platform.fast.baseui.listener.RcvScrollListener
                public void onLoadMore() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "4ac120bf8f8fd6ee1935aa53675f9ccf", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "4ac120bf8f8fd6ee1935aa53675f9ccf");
                    } else if (RecyclerFragment.this.mHasMore && !RecyclerFragment.this.mIsLoading) {
                        RecyclerFragment.this.requestData(false);
                    }
                }
            });
        }
        // Starts the page in the same status that showLoadingView sets, before any data arrives.
        setPageStatus(1);
    }

    public final <T extends View> T findViewById(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8669c0c34ad3f9e4fd9b9d9191637324", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8669c0c34ad3f9e4fd9b9d9191637324");
        }
        // Looks up views under the fragment's root view, so it only finds views after that root
        // exists.
        return getRootView().findViewById(i);
    }

    /**
     * Result handler for a loaded page: state changes happen first in isEmptyAndHandleState, and
     * the adapter is touched only when the page is not empty.
     */
    public void setupRecyclerList(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "777f67b9e083fc3f431bc9d33a4bcddb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "777f67b9e083fc3f431bc9d33a4bcddb");
        } else if (isEmptyAndHandleState(list)) {
        } else {
            if (this.isRefesh) {
                this.mAdapter.clearData();
            }
            // mOffset takes addData's return value, so after any non-empty first page it is
            // expected to be nonzero for the emptiness check and handleError.
            this.mOffset = this.mAdapter.addData(list);
            setSwipeRefreshLoadedState();
            // Cleared here so that a later load-more result appends instead of clearing the
            // adapter again.
            this.isRefesh = false;
        }
    }

    /**
     * The list counts as empty only when it is null, or when it has no items and nothing was
     * loaded before or it answers a refresh. An empty load-more page is not empty here; it shows
     * content and stops paging. The state change happens here, before the caller decides whether
     * to touch the adapter.
     */
    private boolean isEmptyAndHandleState(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = true;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "17752aa3bfe16bf364dcb380cc20eeed", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "17752aa3bfe16bf364dcb380cc20eeed")).booleanValue();
        }
        // Worked cases: null gives true; an empty list with mOffset 0 gives true; an empty list
        // with mOffset 20 and isRefesh false gives false; the same list with isRefesh true gives
        // true.
        if (list != null && (list.size() != 0 || (this.mOffset != 0 && !this.isRefesh))) {
            z = false;
        }
        handleListState(list, z);
        return z;
    }

    /**
     * The empty branch shows the empty page and stops the spinner; the other branch shows content
     * and recomputes mHasMore from this page alone.
     */
    private void handleListState(List<T> list, boolean z) {
        Object[] objArr = {list, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3ccea511fd3b464f7d91578a89a83be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3ccea511fd3b464f7d91578a89a83be");
        } else if (z) {
            showEmptyView();
            setSwipeRefreshLoadedState();
        } else {
            showContentView();
            boolean z2 = false;
            // With the default limit of 20, a page of 20 or more sets mHasMore and a page of 12
            // clears it; the size-zero check keeps an empty page from counting as full when the
            // limit is 0.
            if (list.size() != 0 && list.size() >= getPageLimit()) {
                z2 = true;
            }
            this.mHasMore = z2;
            if (this.mHasMore && enableLoadMore()) {
                this.mAdapter.addFooterView(getFooterView());
            }
            this.mAdapter.setHasMore(this.mHasMore);
        }
    }

    /**
     * Result handler that puts new items in front of existing ones; the adapter is not cleared
     * even on refresh, and isRefesh is left as it was.
     */
    public final void setupToTopRecyclerList(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4fac1a184d2be19ea681c0e4d3b50744", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4fac1a184d2be19ea681c0e4d3b50744");
        } else if (isEmptyAndHandleState(list)) {
        } else {
            this.mAdapter.addDataToTop(list);
            // The offset becomes the adapter's total size, for example 20 existing plus 5 new
            // gives 25.
            this.mOffset = this.mAdapter.getData().size();
            // Only the inserted range is announced, positions 0 to list.size() - 1, so existing
            // rows are not rebound.
            this.mAdapter.notifyItemRangeInserted(0, list.size());
            // Scrolls to the last of the new items, position 4 when 5 were added, which puts the
            // old first item just below.
            this.recyclerView.scrollToPosition(list.size() - 1);
            setSwipeRefreshLoadedState();
        }
    }

    public void setSwipeRefreshLoadingState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "714cf53943313a6fb0d345bd57c6bc75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "714cf53943313a6fb0d345bd57c6bc75");
        } else if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(true);
            // Disabling the layout while loading stops another pull from starting a second refresh
            // until the loaded state is set.
            this.swipeRefreshLayout.setEnabled(false);
        }
    }

    public void setSwipeRefreshLoadedState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "31ddc4a4b2e5cb3912376f86d4af7250", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "31ddc4a4b2e5cb3912376f86d4af7250");
        } else if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
            // Re-enables pulling only when canRefresh allows it, so a subclass returning false
            // keeps pull-to-refresh off after each load.
            this.swipeRefreshLayout.setEnabled(canRefresh());
            // Because this sits inside the null check, mIsLoading stays set if the layout was
            // never bound; handleError clears it separately.
            this.mIsLoading = false;
        }
    }

    @Override // android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a2583186d79bb2431426d01ea7b3c1c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a2583186d79bb2431426d01ea7b3c1c7");
        } else {
            requestData(true);
        }
    }

    public View getFooterView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5db1d68be80a793ecb4b65e4565313ff", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5db1d68be80a793ecb4b65e4565313ff");
        }
        // Inflates a new view with no parent on each call, so each addFooterView call receives its
        // own instance.
        return LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.biz_list_footer_view), null);
    }

    /**
     * true starts a refresh that replaces the list; false loads the next page to append.
     */
    public void requestData(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3f3c0ecb0b307a0648ad2fbdcdb5dc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3f3c0ecb0b307a0648ad2fbdcdb5dc9");
        } else if (this.mIsLoading) {
        } else {
            // The flag is set before loadListData so that scroll or refresh events fired during
            // the load hit the guard above.
            this.mIsLoading = true;
            this.isRefesh = z;
            loadListData();
        }
    }

    /**
     * Must end by calling setupRecyclerList, setupToTopRecyclerList or handleError, since those
     * clear mIsLoading and update the page state.
     */
    public abstract void loadListData();

    public boolean canRefresh() {
        return true;
    }

    public boolean enableLoadMore() {
        return true;
    }

    /**
     * Default divider in the list divider color; returning null from an override disables it.
     */
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b9d8d6731482899aa3b3b5c7e8cf4bc5", 4611686018427387904L)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b9d8d6731482899aa3b3b5c7e8cf4bc5");
        }
        return new DividerDecorationBuilder(getContext()).setColor(getResources().getColor(R.color.biz_list_driver_bg)).build();
    }

    /**
     * Read by handleListState for every page, so a setPageLimit call affects the next result
     * handled.
     */
    public int getPageLimit() {
        return this.LIMIT;
    }

    public void setPageLimit(int i) {
        this.LIMIT = i;
    }

    public void showEmptyView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fa2119153de7710ea913a010d6601f42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fa2119153de7710ea913a010d6601f42");
        } else {
            // Passes a button label and a listener that retries the load from the empty page.
            setPageStatus(2, "刷新", new View.OnClickListener() {
                private static JoinPoint.StaticPart ajc$tjp_0;
                public static ChangeQuickRedirect changeQuickRedirect;

                static {
                    ajc$preClinit();
                }

                // Builds the static join point describing this onClick, which each click hands to
                // ClickAspect.
                private static void ajc$preClinit() {
                    Factory factory = new Factory("RecyclerFragment.java", MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.home.message.RecyclerFragment$2", "android.view.View", "v", "", "void"), 243);
                }

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    try {
                        Object[] objArr2 = {view};
                        ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "af1d8fde372f095b06c5e538743f7a2a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "af1d8fde372f095b06c5e538743f7a2a");
                            return;
                        }
                        // The click is reported to ClickAspect before the retry runs, so a throw
                        // from the aspect stops the retry.
                        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                        ClickAspect.aspectOf().onClick(makeJP, view);
                        // Cleared first so requestData is not swallowed by its guard if an earlier
                        // load left the flag set.
                        RecyclerFragment.this.mIsLoading = false;
                        RecyclerFragment.this.showLoadingView();
                        RecyclerFragment.this.requestData(true);
                    } catch (Throwable th) {
                        throw rethrow(th);
                    }
                }

                // Rethrows the throwable unchanged, checked or not.
                @SuppressWarnings("unchecked")
                private <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
                    throw (E) thrown;
                }
            });
        }
    }

    public void showContentView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d63775e9680cdaf7e1910411cfdeb21b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d63775e9680cdaf7e1910411cfdeb21b");
        } else {
            // Shows the list content, in contrast to the loading, empty and error statuses set
            // elsewhere.
            setPageStatus(0);
        }
    }

    public void showErrorView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1eeb623a8a3e56f158185eae3ea35f51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1eeb623a8a3e56f158185eae3ea35f51");
        } else {
            // Same retry as the empty page: clear the loading flag, show loading, then request a
            // full refresh.
            setPageStatus(3, new View.OnClickListener() {
                private static JoinPoint.StaticPart ajc$tjp_0;
                public static ChangeQuickRedirect changeQuickRedirect;

                static {
                    ajc$preClinit();
                }

                // Builds the static join point describing this onClick, which each click hands to
                // ClickAspect.
                private static void ajc$preClinit() {
                    Factory factory = new Factory("RecyclerFragment.java", MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.home.message.RecyclerFragment$3", "android.view.View", "v", "", "void"), 258);
                }

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    try {
                        Object[] objArr2 = {view};
                        ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "4e76c035a49bb49ea30fdaf85bd02c08", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "4e76c035a49bb49ea30fdaf85bd02c08");
                            return;
                        }
                        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                        ClickAspect.aspectOf().onClick(makeJP, view);
                        // Cleared first so requestData is not swallowed by its guard after the
                        // failed load.
                        RecyclerFragment.this.mIsLoading = false;
                        RecyclerFragment.this.showLoadingView();
                        RecyclerFragment.this.requestData(true);
                    } catch (Throwable th) {
                        throw rethrow(th);
                    }
                }

                // Rethrows the throwable unchanged, checked or not.
                @SuppressWarnings("unchecked")
                private <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
                    throw (E) thrown;
                }
            });
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8785a8e299faa9e2d670ebf596f77948", 4611686018427387904L)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8785a8e299faa9e2d670ebf596f77948");
        }
        // Default vertical linear list; subclasses override to use another layout manager.
        return new LinearLayoutManager(getContext());
    }

    /**
     * Shows or hides the dialog-style progress indicator, separate from the pull-to-refresh
     * spinner.
     */
    public void handleProgress(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e3aa11f07c470b5bbad090ded95e80a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e3aa11f07c470b5bbad090ded95e80a5");
        } else if (z) {
            showProgressDialog("");
        } else {
            hideProgressDialog();
        }
    }

    /**
     * Failure handler for loadListData: with nothing loaded yet (mOffset 0) the whole page turns
     * to the error view; with items already shown they stay, and the message goes to a toast.
     */
    public final void handleError(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9ddf6f0bac39756e2bf135a60ef9cfc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9ddf6f0bac39756e2bf135a60ef9cfc7");
            return;
        }
        if (this.mOffset == 0) {
            showErrorView();
        } else if (getActivity() != null) {
            ToastUtils2.showToast(getActivity(), str);
        }
        setSwipeRefreshLoadedState();
        // Set again here because setSwipeRefreshLoadedState clears the flag only when the layout
        // is bound.
        this.mIsLoading = false;
    }

    public void showLoadingView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3b0ba7fc2f5a8e1883e41fe2a435dd82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3b0ba7fc2f5a8e1883e41fe2a435dd82");
        } else {
            setPageStatus(1);
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onHiddenChanged(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a47f61d02099c74b2ecd3e7835bf2b45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a47f61d02099c74b2ecd3e7835bf2b45");
            return;
        }
        // The superclass is called first, then the flag is stored for subclasses.
        super.onHiddenChanged(z);
        this.hidden = z;
    }

    public boolean isFinished() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "14145c7cffee80410a9b3755c0cc3f26", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "14145c7cffee80410a9b3755c0cc3f26")).booleanValue();
        }
        // True when detached or when the activity is finishing; the null check comes first so
        // isFinishing is never called on a missing activity.
        return getActivity() == null || getActivity().isFinishing();
    }
}
