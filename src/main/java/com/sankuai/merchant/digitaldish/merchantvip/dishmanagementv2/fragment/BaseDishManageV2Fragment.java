/*
 * Base list screen built on BaseListFragment that shows items for one poi id and name taken from
 * its arguments. When the id is set, onViewCreated requests the first page, and setupRecyclerList
 * feeds each page into the adapter. A second EmptyLayout, mNewEmptyLayout, takes over from the
 * inherited emptyLayout: it is given show type 2 while loading and 1 by showErrorView, and its
 * minor click reloads through refreshList with the current id and name. An mPoiId of -1 means no
 * poi is chosen; then nothing is requested and the empty view is shown. Subclasses supply
 * requestData and the adapter.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.decoration.MarginDividerDecoration;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseListFragment;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;

import java.util.List;

/**
 * 列表页Base{@link BaseListFragment}
 */

public abstract class BaseDishManageV2Fragment<T> extends BaseListFragment<T> {
    /**
     * Bundle keys that factories such as ChainDishFragment.newInstance write and handleArgument
     * reads.
     */
    public static final String KEY_POI_ID = "key_poi_id";
    public static final String KEY_POI_NAME = "key_poi_name";

    public static ChangeQuickRedirect changeQuickRedirect;

    public LinearLayout mBtnContainer;
    /**
     * Bound in initView. handleProgress checks it for null, but setupRecyclerList and
     * showErrorView do not, so they need initView to have run first.
     */
    public EmptyLayout mNewEmptyLayout;

    /**
     * -1 means no poi is chosen; the constructor, handleArgument or refreshList sets it.
     */
    public long mPoiId;
    public String mPoiName;

    /**
     * Kept across onCreateView calls so the layout is inflated only once per fragment instance.
     */
    public View mRootView;

    public BaseDishManageV2Fragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1017467)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1017467);
                    return;
                }
        mPoiId = -1;
        mPoiName = "";
    }

    private void handleArgument() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 869004)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 869004);
                    return;
                }


        Bundle arguments = getArguments();

        // Arguments are read only while mPoiId is still -1, so an id already set by refreshList is
        // not overwritten when the view is created again.
        if (arguments != null && mPoiId == -1) {
            // A missing key leaves -1, and a missing name becomes null from getString.
            mPoiId = arguments.getLong(KEY_POI_ID, -1);
            mPoiName = arguments.getString(KEY_POI_NAME);
        }

        // Still -1 after reading the arguments: show the inherited empty view. onViewCreated tests
        // the same value and skips the request.
        if (mPoiId == -1) {
            showEmptyView(emptyLayout);
        }
    }

    private void initView(View rootView) {
        if (PatchProxy.isSupport(new Object[] {rootView}, this, changeQuickRedirect, 5374521)) {
                    PatchProxy.accessDispatch(new Object[] {rootView}, this, changeQuickRedirect, 5374521);
                    return;
                }

        // The inherited empty layout is hidden and disabled so that mNewEmptyLayout is the one the
        // user sees and taps.
        emptyLayout.setVisibility(View.GONE);
        emptyLayout.setEnabled(false);
        mBtnContainer = (LinearLayout) rootView.findViewById(R.id.ll_btn_container);
        mNewEmptyLayout = (EmptyLayout) rootView.findViewById(R.id.new_empty_layout);
        mNewEmptyLayout.setMinorClickable(true);
        // Retry reloads with the current id and name; subclasses that override refreshList change
        // what this click does.
        mNewEmptyLayout.setMinorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList(mPoiId, mPoiName);
            }
        });
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 161931)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(
                    new Object[0], this, changeQuickRedirect, 161931);
        }
        return new MarginDividerDecoration.MarginBuilder(getActivity())
                .setColor(getResources().getColor(R.color.biz_divider_sub))
                .setMargin(0)
                .build();
    }

    /**
     * 重写，隐藏loadingview，展示我的loadingview
     *
     * @param inProgress 加载request indicator
     */
    @Override
    public void handleProgress(boolean inProgress) {
        if (PatchProxy.isSupport(new Object[] {new Byte(inProgress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5958135)) {
                    PatchProxy.accessDispatch(new Object[] {new Byte(inProgress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5958135);
                    return;
                }

        // Only the start of loading changes the view, and inProgress false does nothing. super is
        // not called, so the inherited progress view is never shown.
        if (inProgress && mNewEmptyLayout != null) {
            mNewEmptyLayout.setShowType(2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] {inflater, container, savedInstanceState}, this, changeQuickRedirect, 8125985)) {
                    return (View) PatchProxy.accessDispatch(new Object[] {inflater, container, savedInstanceState}, this, changeQuickRedirect, 8125985);
                }

        // Reuses the cached root on later calls instead of inflating a second copy.
        if (mRootView == null) {
            mRootView = createView(inflater, container, Paladin.trace(R.layout.dishmanagement_home_v2_list_fragment));
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] {view, savedInstanceState}, this, changeQuickRedirect, 8734347)) {
                    PatchProxy.accessDispatch(new Object[] {view, savedInstanceState}, this, changeQuickRedirect, 8734347);
                    return;
                }

        super.onViewCreated(view, savedInstanceState);

        // Views are bound before the arguments are read, because handleArgument may already show
        // the empty view.
        initView(view);

        handleArgument();

        if (mPoiId != -1) {
            requestData(true);

            handleProgress(true);
        }
    }

    public void refreshList(long poiId, String poiName) {
        if (PatchProxy.isSupport(new Object[] {new Long(poiId), poiName}, this, changeQuickRedirect, 3863354)) {
                    PatchProxy.accessDispatch(new Object[] {new Long(poiId), poiName}, this, changeQuickRedirect, 3863354);
                    return;
                }

        this.mPoiId = poiId;
        this.mPoiName = poiName;
        // Before the adapter exists, only the new id and name are stored. onViewCreated then loads
        // with them, because handleArgument leaves an id that is not -1 alone.
        if (mAdapter != null) {
            resetList(true);
            requestData(true);
        }
    }

    @Override
    public void setupRecyclerList(List<T> dataList) {
        if (PatchProxy.isSupport(new Object[] {dataList}, this, changeQuickRedirect, 11085725)) {
                    PatchProxy.accessDispatch(new Object[] {dataList}, this, changeQuickRedirect, 11085725);
                    return;
                }

        // A null list, or an empty first page (mCurrentPage 0), shows the empty view. An empty
        // later page falls through and only ends paging.
        if (dataList == null || (dataList.size() == 0 && mCurrentPage == 0)) {
            showEmptyView(emptyLayout);
            setSwipeRefreshLoadedState();
            return;
        }
        mNewEmptyLayout.setVisibility(View.GONE);
        emptyLayout.hide();
        // Another page is assumed only when this one came back full. With a page limit of 20, 20
        // items give true, while 19 or 0 give false.
        mHasMore = dataList.size() != 0 && dataList.size() >= getPageLimit();
        if (mHasMore && enableLoadMore()) {
            mAdapter.addFooter(getFooterView());
        }
        mAdapter.setFooterVisible(mHasMore);
        // The first page replaces the adapter contents; later pages are appended.
        if (mCurrentPage == 0) {
            mAdapter.clear();
        }
        // appendItems returns the value kept as the offset for the next page request.
        mOffset = mAdapter.appendItems(dataList);
        setSwipeRefreshLoadedState();
    }

    /**
     * 显示错误界面
     */
    public void showErrorView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13804748)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13804748);
                    return;
                }

        // Switches the replacement empty layout to show type 1; it also needs initView to have
        // bound mNewEmptyLayout.
        mNewEmptyLayout.setShowType(1);
    }
}
