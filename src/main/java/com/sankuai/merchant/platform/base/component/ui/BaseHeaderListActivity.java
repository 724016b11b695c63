/*
 * Base screen for a paged list with optional header and footer views, pull-to-refresh and an
 * empty-state layout. Overriding setContentView binds the views and builds the RecyclerView from
 * subclass hooks. A refresh or a scroll to the end sets the shared page and loading flags and
 * calls the subclass's requestData. The subclass then hands the result to setupRecyclerList or the
 * failure to handleError, and both clear mIsLoading. Each method first asks PatchProxy whether a
 * replacement is registered on changeQuickRedirect; if so, it dispatches there and returns without
 * running its own body.
 */
package com.sankuai.merchant.platform.base.component.ui;

import android.net.Uri;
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
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.coremodule.ui.decoration.DividerDecorationBuilderHolder;
import com.sankuai.merchant.coremodule.ui.listener.ItemClickListener;
import com.sankuai.merchant.coremodule.ui.listener.RcvScrollListener;

import java.util.List;

public abstract class BaseHeaderListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<T> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int LIMIT = 10;

    /**
     * Created once by getAdapter on the first initBaseView and then reused, so it stays null until
     * setContentView(int) has run.
     */
    private ListAdapter2<T> mAdapter;
    private RelativeLayout rcvContainer;
    private EmptyLayout emptyLayout;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set only by setupRecyclerList; the scroll listener reads it to decide whether another page
     * may be requested.
     */
    protected boolean mHasMore;
    /**
     * Holds whatever the adapter's appendData returns after each append; refresh and resetList set
     * it back to 0.
     */
    protected int mOffset;
    /**
     * Zero-based page index; 0 marks a first load, which setupRecyclerList and handleError treat
     * differently from later pages.
     */
    protected int mCurrentPage;
    /**
     * Guards against overlapping requests: onRefresh and onLoadMore do nothing while it is true.
     */
    protected boolean mIsLoading;
    protected RcvScrollListener mRcvScrollListener;

    public BaseHeaderListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a125271888c48c43b29178dea1a022c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a125271888c48c43b29178dea1a022c4", new Class[0], Void.TYPE);
            return;
        }
        mOffset = 0;
        mCurrentPage = 0;
        mIsLoading = false;
        // Registered on the RecyclerView by initBaseView only when enableLoadMore is true.
        mRcvScrollListener = new RcvScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadMore() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "386059728295c0c1e1dbead5d3ecc6fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "386059728295c0c1e1dbead5d3ecc6fb", new Class[0], Void.TYPE);
                    return;
                }
                // The page number is raised before the request, so requestData can read the target
                // page from mCurrentPage; handleError lowers it again on failure.
                if (mHasMore && !mIsLoading) {
                    mCurrentPage++;
                    mIsLoading = true;
                    requestData(false);
                }
            }
        };
    }

    /**
     * True only when an Intent exists and its data Uri is non-null and accepted by
     * IntentLauncher.isSafeUri; the Intent check runs first because getUri dereferences getIntent
     * directly.
     */
    public boolean hasSafeUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "522eec0d6fc3a7d66c644b4cc74939f4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "522eec0d6fc3a7d66c644b4cc74939f4", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return getIntent() != null && getUri() != null && IntentLauncher.isSafeUri(getUri());
    }

    public Uri getUri() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0281a3b5d547563fca8e75939fd6e19", 4611686018427387904L, new Class[0], Uri.class) ? (Uri) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0281a3b5d547563fca8e75939fd6e19", new Class[0], Uri.class) : getIntent().getData();
    }

    @Override
    public void setContentView(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "eb85923f87a5ca80c25d8f5e79d86fd1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "eb85923f87a5ca80c25d8f5e79d86fd1", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The layout must be set before initBaseView looks up its views, so a layout passed here
        // needs rcv_container, swipe_refresh_layout, recycler_view and empty_layout.
        super.setContentView(i);
        initBaseView();
    }

    /**
     * Calls the getLayoutManager, getDividerItemDecoration, getAdapter, enableLoadMore and
     * getFooterView hooks from inside setContentView, so a subclass cannot rely on fields it
     * assigns after calling setContentView.
     */
    public void initBaseView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8572b2b17e4b11436c5a180e15f5939f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8572b2b17e4b11436c5a180e15f5939f", new Class[0], Void.TYPE);
            return;
        }
        rcvContainer = (RelativeLayout) findViewById(R.id.rcv_container);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // The activity is the refresh listener, so a pull gesture ends up in onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.biz_swiperefresh_color1, R.color.biz_swiperefresh_color2, R.color.biz_swiperefresh_color3, R.color.biz_swiperefresh_color4);
        emptyLayout.setMinorClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5fd47abc761e4076c6bd1f45cb9c4c8e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5fd47abc761e4076c6bd1f45cb9c4c8e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The flag is set before the reset so that a refresh or a scroll cannot start
                // during it; resetAllDataInPage must end in setupRecyclerList or handleError, or
                // the flag stays set and refresh and load-more stay blocked.
                BaseHeaderListActivity.this.mIsLoading = true;
                BaseHeaderListActivity.this.resetAllDataInPage();
            }
        });
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.addItemDecoration(getDividerItemDecoration());
        // Reusing an existing adapter keeps loaded data if setContentView runs again, while the
        // layout manager, decoration and footer are still applied afresh.
        if (mAdapter == null) {
            mAdapter = getAdapter();
            mAdapter.setOnItemClickListener(this);
        }
        recyclerView.setAdapter(mAdapter);
        if (enableLoadMore()) {
            mAdapter.addFooterView(getFooterView());
            recyclerView.addOnScrollListener(mRcvScrollListener);
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12425ea4c012868e8dba9e7baedd0909", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12425ea4c012868e8dba9e7baedd0909", new Class[0], Void.TYPE);
            return;
        }
        // Ignored while another load runs; otherwise it restarts from page 0 and calls requestData
        // with true to mark a refresh.
        if (!mIsLoading) {
            mCurrentPage = 0;
            mOffset = 0;
            // The loading state also disables the SwipeRefreshLayout, so a second pull cannot
            // start until setSwipeRefreshLoadedState re-enables it.
            setSwipeRefreshLoadingState();
            mIsLoading = true;
            requestData(true);
        }
    }

    /**
     * Resets paging and turns off the adapter's more-data state; passing true also empties the
     * adapter. It leaves mHasMore and mIsLoading as they are.
     */
    public final void resetList(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4b3710e36f9b770a6d1df584b751905e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4b3710e36f9b770a6d1df584b751905e", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        mOffset = 0;
        mCurrentPage = 0;
        mAdapter.setHasMore(false);
        if (z) {
            mAdapter.clearData();
        }
    }

    /**
     * Takes one page of results. A null list, or an empty list on page 0, counts as no data; an
     * empty list on a later page takes the normal branch and only stops further paging.
     */
    public final void setupRecyclerList(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "6da6fbb8cf964cd946f915d29e761fbc", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "6da6fbb8cf964cd946f915d29e761fbc", new Class[]{List.class}, Void.TYPE);
        } else if (list == null || (list.size() == 0 && mCurrentPage == 0)) {
            // With nothing shown, the empty layout is displayed; if earlier rows are still
            // present, they stay visible and a toast reports that no data came back.
            if (mAdapter.getDataCount() == 0) {
                mAdapter.clearData();
                showEmptyView(emptyLayout);
            } else {
                emptyLayout.hide();
                ToastUtils2.showToast(getApplicationContext(), R.string.biz_empty_view_no_data);
            }
            setSwipeRefreshLoadedState();
        } else {
            emptyLayout.hide();
            // A full page suggests more may follow: with the default limit 10, 10 items give true
            // and 7 give false.
            mHasMore = list.size() != 0 && list.size() >= getPageLimit();
            mAdapter.setHasMore(mHasMore);
            // A first page replaces the old rows instead of appending to them, so a refresh does
            // not duplicate data.
            if (mCurrentPage == 0) {
                mAdapter.clearData();
            }
            mOffset = mAdapter.appendData(list);
            setSwipeRefreshLoadedState();
        }
    }

    /**
     * Passing true puts the header before any existing headers; false uses the adapter's
     * addHeaderView.
     */
    public final void addHeader(View view, boolean z) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "599b3da9a5a4bc705f0125e930fd20f9", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "599b3da9a5a4bc705f0125e930fd20f9", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (z) {
            mAdapter.addHeaderViewAtStart(view);
        } else {
            mAdapter.addHeaderView(view);
        }
        mAdapter.notifyDataSetChanged();
        // The scroll listener is given the adapter's data count again after the header list
        // changes.
        mRcvScrollListener.setItemCount(mAdapter.getDataCount());
    }

    public final void removeHeader(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d32c70746ea007f768494ed09cb012c4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d32c70746ea007f768494ed09cb012c4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        mAdapter.removeHeaderView(view);
        mAdapter.notifyDataSetChanged();
        mRcvScrollListener.setItemCount(mAdapter.getDataCount());
    }

    /**
     * Unlike addHeader and removeHeader, this and removeFooter do not notify the adapter or update
     * the scroll listener.
     */
    public final void addFooter(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ab64f6092f9bcc4d8a471726985bf83f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ab64f6092f9bcc4d8a471726985bf83f", new Class[]{View.class}, Void.TYPE);
        } else {
            mAdapter.addFooterView(view);
        }
    }

    public final void removeFooter(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1ab7ecaaa2b4b819f79f0d3842ef53e0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1ab7ecaaa2b4b819f79f0d3842ef53e0", new Class[]{View.class}, Void.TYPE);
        } else {
            mAdapter.removeFooterView(view);
        }
    }

    /**
     * Failure on the first page shows the empty layout with the given message as its title, or
     * keeps the layout's own title if the message is null or empty; later pages only show a toast.
     */
    public final void handleError(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "46934e0bce2d2cf2af76bc74106897ce", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "46934e0bce2d2cf2af76bc74106897ce", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (mCurrentPage == 0) {
            emptyLayout.setShowType(1);
            if (!TextUtils.isEmpty(str)) {
                emptyLayout.setTitle(str);
            }
        } else {
            // The failed page is rolled back so the next scroll requests it again.
            mCurrentPage--;
            ToastUtils2.showToast(instance, str);
        }
        // mIsLoading is cleared again here because setSwipeRefreshLoadedState clears it only when
        // swipeRefreshLayout is non-null.
        setSwipeRefreshLoadedState();
        mIsLoading = false;
    }

    /**
     * The argument is true for a pull-to-refresh and false for a load-more request; the
     * implementation must report back through setupRecyclerList or handleError.
     */
    public abstract void requestData(boolean z);

    /**
     * Called when the empty layout's minor button is clicked, with mIsLoading already set.
     */
    public abstract void resetAllDataInPage();

    /**
     * Does nothing when swipeRefreshLayout is null, as before setContentView.
     */
    public void setSwipeRefreshLoadingState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "676e2c420d5989c7b39f340b98b6b502", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "676e2c420d5989c7b39f340b98b6b502", new Class[0], Void.TYPE);
        } else if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Shows the end of loading, re-enables pulling and, only when the layout exists, clears
     * mIsLoading.
     */
    public void setSwipeRefreshLoadedState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6f9e7b857877860e2e66b59efdff41f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6f9e7b857877860e2e66b59efdff41f", new Class[0], Void.TYPE);
        } else if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
            mIsLoading = false;
        }
    }

    /**
     * Called once, during the first initBaseView; the activity is then set as its item-click
     * listener.
     */
    public abstract ListAdapter2<T> getAdapter();

    /**
     * Inflated with a null parent and appended as a footer by initBaseView when load-more is
     * enabled.
     */
    public View getFooterView() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7413ac5822e95cd10c0b9499491140e1", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7413ac5822e95cd10c0b9499491140e1", new Class[0], View.class) : LayoutInflater.from(instance).inflate(R.layout.biz_list_footer_view, null);
    }

    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b37abec1666019eb0d66fc1af4bf53ae", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b37abec1666019eb0d66fc1af4bf53ae", new Class[0], RecyclerView.ItemDecoration.class) : new DividerDecorationBuilderHolder.DividerBuilder(this).setColor(getResources().getColor(R.color.biz_list_driver_bg)).build();
    }

    /**
     * Minimum page size for setupRecyclerList to keep paging; subclasses whose service returns
     * another page size should override it.
     */
    public int getPageLimit() {
        return 10;
    }

    /**
     * Called by setupRecyclerList when a first load returns no rows and the adapter is empty; the
     * argument is the activity's own empty layout.
     */
    public void showEmptyView(EmptyLayout emptyLayout2) {
        if (PatchProxy.isSupport(new Object[]{emptyLayout2}, this, changeQuickRedirect, false, "5b8c79abeefe410137398f6898058ea2", 4611686018427387904L, new Class[]{EmptyLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{emptyLayout2}, this, changeQuickRedirect, false, "5b8c79abeefe410137398f6898058ea2", new Class[]{EmptyLayout.class}, Void.TYPE);
        } else {
            emptyLayout2.setShowType(3);
        }
    }

    /**
     * Returning false skips both the load-more footer and the scroll listener, so only
     * pull-to-refresh loads data.
     */
    public boolean enableLoadMore() {
        return true;
    }

    /**
     * Default vertical list; as with the other hooks, it is read during setContentView.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfa9182f37398f053c394fe41cb15e9b", 4611686018427387904L, new Class[0], RecyclerView.LayoutManager.class) ? (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfa9182f37398f053c394fe41cb15e9b", new Class[0], RecyclerView.LayoutManager.class) : new LinearLayoutManager(this);
    }

    /**
     * Always true here; a subclass may override it.
     */
    public boolean itemClickable() {
        return true;
    }

    /**
     * Null until setContentView(int) has created the adapter.
     */
    public ListAdapter2<T> getBaseAdapter() {
        return mAdapter;
    }
}
