/*
 * Base list screen for dish management tied to one poi, held as poiId, where -1 means none. The
 * view is inflated once and cached. After the inherited list setup, onViewCreated wires the button
 * row and a second empty layout, reads the poi from the arguments, and only then asks for the
 * first page. Each page arrives in setupRecyclerList, which switches the empty views, decides
 * whether more pages exist and fills the adapter. setPoi changes the poi later and reloads, and it
 * is also the retry action of the second empty layout. Every method first lets PatchProxy run a
 * registered replacement body in its place.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.ui.decoration.DividerDecorationBuilderHolder;
import com.sankuai.merchant.platform.base.component.ui.BaseListFragment;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

import java.util.List;

public abstract class BaseDishManageV2Fragment<T> extends BaseListFragment<T> {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * -1 marks no poi. It blocks the first request, leads to the empty view, and lets
     * initPoiArguments read the arguments only while no poi has been set.
     */
    protected int poiId;
    protected String poiName;
    /**
     * Kept when the view is created again, so onCreateView hands back the same inflated tree.
     */
    protected View rootView;
    /**
     * Keeps its layout visibility until addButtonView adds its first view.
     */
    protected LinearLayout btnContainer;
    protected EmptyLayout newEmptyLayout;

    public BaseDishManageV2Fragment() {
        // When a patch is registered, PatchProxy runs it and the defaults below are skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "70ce779bc087d3dae9384235df76f7c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "70ce779bc087d3dae9384235df76f7c3", new Class[0], Void.TYPE);
            return;
        }
        this.poiId = -1;
        this.poiName = "";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeRedirect, false, "975fd20c33a6a9f0471913867c3e0192", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeRedirect, false, "975fd20c33a6a9f0471913867c3e0192", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflates only once, so later calls return the cached view with any state already set on
        // it.
        if (this.rootView == null) {
            this.rootView = createView(layoutInflater, viewGroup, R.layout.dishmanagement_home_v2_list_fragment);
        }
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeRedirect, false, "a8b6b6a611be749d0bba79583c399b95", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeRedirect, false, "a8b6b6a611be749d0bba79583c399b95", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Order matters. super must run first so emptyLayout exists. initViews must run before
        // initPoiArguments, whose showEmptyView receives that layout. The request is sent only
        // once a poi is known.
        super.onViewCreated(view, bundle);
        initViews(view);
        initPoiArguments();
        if (this.poiId != -1) {
            requestData(true);
            // handleProgress(true) switches newEmptyLayout to show type 2 while the first page
            // loads.
            handleProgress(true);
        }
    }

    private void initPoiArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "6d6b862e4f2ae449f94686cda860099f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "6d6b862e4f2ae449f94686cda860099f", new Class[0], Void.TYPE);
            return;
        }
        Bundle arguments = getArguments();
        // A missing "key_poi_name" leaves poiName null instead of "". With no poi the empty view
        // is shown, and onViewCreated sends no request.
        if (arguments != null && this.poiId == -1) {
            this.poiId = arguments.getInt("key_poi_id", -1);
            this.poiName = arguments.getString("key_poi_name");
        }
        if (this.poiId == -1) {
            showEmptyView(emptyLayout);
        }
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "4dcfd4d089de1002bb4b3c1357763c9e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "4dcfd4d089de1002bb4b3c1357763c9e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The inherited empty layout starts hidden and disabled.
        this.emptyLayout.setVisibility(View.GONE);
        this.emptyLayout.setEnabled(false);
        this.btnContainer = (LinearLayout) view.findViewById(R.id.ll_btn_container);
        this.newEmptyLayout = (EmptyLayout) view.findViewById(R.id.new_empty_layout);
        // The minor button retries by calling setPoi with the current poi, which resets the list
        // and requests again once the adapter exists.
        this.newEmptyLayout.setMinorButtonEnabled(true);
        this.newEmptyLayout.setMinorClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onClick(View view2) {
                if (PatchProxy.isSupport(new Object[]{view2}, this, changeRedirect, false, "9638d7f4a2866cb1575cf2f4020f0f35", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view2}, this, changeRedirect, false, "9638d7f4a2866cb1575cf2f4020f0f35", new Class[]{View.class}, Void.TYPE);
                } else {
                    BaseDishManageV2Fragment.this.setPoi(BaseDishManageV2Fragment.this.poiId, BaseDishManageV2Fragment.this.poiName);
                }
            }
        });
    }

    @Override
    public void setupRecyclerList(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeRedirect, false, "66d496de60d1d05bb72a37bd2b152f57", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeRedirect, false, "66d496de60d1d05bb72a37bd2b152f57", new Class[]{List.class}, Void.TYPE);
        } else if (list == null || (list.size() == 0 && this.mCurrentPage == 0)) {
            // Reached for a null list or an empty first page. An empty later page (mCurrentPage
            // above 0) takes the other branch, where it only turns paging off and appends nothing.
            showEmptyView(this.emptyLayout);
            setSwipeRefreshLoadedState();
        } else {
            this.newEmptyLayout.setVisibility(View.GONE);
            this.emptyLayout.hide();
            // A full page means more may follow. With a page limit of 20, a page of 20 items sets
            // mHasMore, while 7 items or 0 items clear it.
            this.mHasMore = (list.size() == 0 || list.size() < getPageLimit()) ? false : true;
            // The footer is added only when paging continues and the subclass allows loading more.
            if (this.mHasMore && enableLoadMore()) {
                this.mAdapter.addFooterView(getFooterView());
            }
            this.mAdapter.setHasMore(this.mHasMore);
            // The first page replaces whatever the adapter held, and later pages are appended
            // after it.
            if (this.mCurrentPage == 0) {
                this.mAdapter.clearData();
            }
            // The value addData returns is kept as mOffset for the paging state.
            this.mOffset = this.mAdapter.addData(list);
            setSwipeRefreshLoadedState();
        }
    }

    @Override
    public void handleProgress(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "3f26dbbc47cbe4f14fe79d58752dcf90", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "3f26dbbc47cbe4f14fe79d58752dcf90", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!z || this.newEmptyLayout == null) {
        } else {
            // Only a true call made after initViews has found the layout changes anything. false,
            // and calls made before initViews, are ignored.
            this.newEmptyLayout.setShowType(2);
        }
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "03caea1e125f68a8fbf78f5afc3377ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "03caea1e125f68a8fbf78f5afc3377ea", new Class[0], Void.TYPE);
        } else {
            // Sets show type 1 directly. Unlike handleProgress it does not check newEmptyLayout
            // for null, so initViews must have run first.
            this.newEmptyLayout.setShowType(1);
        }
    }

    public void setPoi(int i, String str) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, changeRedirect, false, "f368392791c31ddcaea30af576b1f2a0", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, changeRedirect, false, "f368392791c31ddcaea30af576b1f2a0", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Before the adapter exists only the fields change. onViewCreated then keeps this poi,
        // because initPoiArguments reads the arguments only while poiId is -1, and it sends the
        // first request.
        this.poiId = i;
        this.poiName = str;
        if (this.mAdapter != null) {
            // resetList runs before requestData, so the request for the new poi starts from a
            // reset list.
            resetList(true);
            requestData(true);
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Builds a divider in the shared sub-divider colour with zero padding.
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "301b4e867ec140096a5edc5a9d4015ed", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "301b4e867ec140096a5edc5a9d4015ed", new Class[0], RecyclerView.ItemDecoration.class) : new DividerDecorationBuilderHolder.DividerBuilder(getActivity()).setColor(getResources().getColor(com.dianping.horai.R.color.biz_divider_sub)).setPadding(0).build();
    }

    public void addButtonView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "4f823ec67d71ab47fcf25154abaad045", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "4f823ec67d71ab47fcf25154abaad045", new Class[]{View.class}, Void.TYPE);
        } else if (view != null) {
            // The container is shown when the first non-null view arrives, and views are placed in
            // call order. btnContainer must already be set by initViews.
            this.btnContainer.setVisibility(View.VISIBLE);
            this.btnContainer.addView(view);
        }
    }
}
