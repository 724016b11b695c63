/*
 * Abstract list fragment that shows pages of orders supplied by a presenter and keeps the footer
 * and empty layout in step with the data. requestData checks the network and then asks
 * mPresenter.loadOrders. The presenter answers through requestSuccess or requestFail, which fill
 * or keep the adapter, track the smallest notice timestamp, and set the footer and empty layout.
 * Push and polling callbacks change rows in place. An adapter observer runs dataChange on every
 * full change, insert or removal, so the empty layout follows what the adapter holds. mPresenter
 * and mAdapter must be non-null by onViewCreated, because both are used there without checks.
 */
package com.sankuai.merchant.orders.orderlist.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.android.paladin.PaladinResolver;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.orders.orderlist.Constants;
import com.sankuai.merchant.orders.orderlist.OrderListActivity;
import com.sankuai.merchant.orders.orderlist.OrderListContract.OrderListView;
import com.sankuai.merchant.orders.orderlist.OrderMonitorReporter;
import com.sankuai.merchant.orders.orderlist.contract.OrderListPresenter;
import com.sankuai.merchant.orders.orderlist.adapter.OrderListAdapter;
import com.sankuai.merchant.orders.orderlist.model.FilterDataModel;
import com.sankuai.merchant.orders.orderlist.model.OrderModel;
import com.sankuai.merchant.orders.orderlist.widget.OrderListDividerDecoration;
import com.sankuai.merchant.platform.base.util.ContextUtils;
import com.sankuai.merchant.platform.base.util.DialogUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseListFragment;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderListFragment extends BaseListFragment implements OrderListView {
    /**
     * Passed to the PatchProxy.isSupport check at the top of each guarded method. When that check
     * is true, accessDispatch handles the call and the method's own body is skipped, so none of
     * its state changes happen.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to OrderListAdapter and used to pick the exposure ids in dataChange: 0 selects the
     * first id pair and any other value the second.
     */
    protected int presenterType;
    protected OrderListPresenter mPresenter;
    /**
     * Created in the constructor so getAdapter can read its poi id; getFilter returns this same
     * instance.
     */
    protected FilterDataModel mFilter;
    protected OrderListAdapter mAdapter;
    /**
     * footer and its two child views are filled together by getFooterView; setFooterState
     * dereferences the child views, so the footer must be inflated before any footer state is set.
     */
    protected View footer;
    protected ProgressBar ordersFooterLoadMoreProgressBar;
    protected TextView ordersFooterLoadMoreText;
    /**
     * Starts at Long.MAX_VALUE so the first non-null entity always becomes the minimum.
     * requestSuccess only lowers it; for example, timestamps 500, 300, 400 leave 300.
     * setSmallestNoticeTimestamp can overwrite it with any value.
     */
    protected long smallestNoticeTimestamp;

    public OrderListFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f32d76900578c8c6ef57be07fc1ec9cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f32d76900578c8c6ef57be07fc1ec9cf");
            return;
        }
        // Built eagerly because getAdapter calls mFilter.getPoiId() and would fail on null.
        mFilter = new FilterDataModel();
        smallestNoticeTimestamp = Long.MAX_VALUE;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "c6c39b285bc55e72828437efdf99c879", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "c6c39b285bc55e72828437efdf99c879");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Attached here and detached in onDestroyView, so the presenter's attachment spans the
        // fragment's view lifetime.
        mPresenter.attach();

        // Only full changes, inserts and removals are observed. Range-changed notifications from
        // in-place updates keep AdapterDataObserver's empty default, so they do not rerun
        // dataChange.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6b456b3a5f22de8c015293101c51ac3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6b456b3a5f22de8c015293101c51ac3");
                    return;
                }
                dataChange();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (PatchProxy.isSupport(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "fa4c28b4eda1519371aabd6845e68701", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "fa4c28b4eda1519371aabd6845e68701");
                    return;
                }
                dataChange();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (PatchProxy.isSupport(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "bff159a392788052a68aa4343328f35b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "bff159a392788052a68aa4343328f35b");
                    return;
                }
                dataChange();
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e9734471e1267bb9dc380c4c3df65f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e9734471e1267bb9dc380c4c3df65f4");
            return;
        }
        // Detached before the base teardown, mirroring attach after super in onViewCreated.
        mPresenter.detach();
        super.onDestroyView();
    }

    @Override
    public FilterDataModel getFilter() {
        return mFilter;
    }

    @Override
    public void requestSuccess(List<OrderModel.ItemsEntity> dataEntityList, boolean hasMore) {
        if (PatchProxy.isSupport(new Object[]{dataEntityList, new Byte(hasMore ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "8ebf72c8961f193071cc52cdc87b744e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dataEntityList, new Byte(hasMore ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "8ebf72c8961f193071cc52cdc87b744e");
            return;
        }
        // Results that arrive after the fragment has left its activity are dropped before any view
        // is touched.
        if (null == getActivity() || getActivity().isFinishing() || !isAdded() || isDetached()) {
            return;
        }
        hideProgressDialog();
        if (DialogUtils.isShowing()) {
            DialogUtils.dismiss(getActivity());
        }
        // The list is reported before a null list is replaced, with the tag "pull" to separate it
        // from the "poll" reports.
        OrderMonitorReporter.reportOrders(getContext(), dataEntityList, "pull");
        if (dataEntityList == null) {
            dataEntityList = new ArrayList<>();
        }
        // mCurrentPage comes from the base list. Page 0 replaces all rows and shows the loaded
        // toast; any later page appends to the rows already shown.
        if(mCurrentPage == 0)
        {
            mAdapter.setData(dataEntityList);
            ToastUtils2.showResourceToast(getContext(), R.string.orders_data_loaded);
        }else {
            mAdapter.addData(dataEntityList);
        }
        // Null entities are skipped. The minimum carries across pages and is not reset when page 0
        // replaces the data.
        for (OrderModel.ItemsEntity entity : dataEntityList) {
            if (entity != null && entity.getNoticeTimestamp() < smallestNoticeTimestamp) {
                smallestNoticeTimestamp = entity.getNoticeTimestamp();
            }
        }
        // hasMore decides the footer: state 2 shows the loading row and state 1 shows the
        // no-more-data text.
        setHasMoreData(hasMore);
        if (hasMore) {
            setFooterState(2);
        } else {
            setFooterState(1);
        }
        setSwipeRefreshLoadedState();
    }

    @Override
    public void updateOrderBySharkPush(OrderModel.ItemsEntity item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "c89498d06fe734752c37cd96f3dab726", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "c89498d06fe734752c37cd96f3dab726");
            return;
        }
        // Null pushes are ignored; otherwise the adapter updates the matching row in place.
        if (item == null) {
            return;
        }
        mAdapter.updateItem(item);
    }

    @Override
    public void updateOrdersByPolling(List<OrderModel.ItemsEntity> itemList) {
        if (PatchProxy.isSupport(new Object[]{itemList}, this, changeQuickRedirect, false, "7d1bb33277fe9f0ef031852f8c07b02c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{itemList}, this, changeQuickRedirect, false, "7d1bb33277fe9f0ef031852f8c07b02c");
            return;
        }
        // Null or empty poll results are dropped before reporting, so only non-empty batches reach
        // the monitor and the adapter.
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        OrderMonitorReporter.reportOrders(getContext(), itemList, "poll");
        mAdapter.updateItems(itemList);
    }

    @Override
    public void requestFail(String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, false, "8199a5956ef595186bb532e7bc89eb47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg}, this, changeQuickRedirect, false, "8199a5956ef595186bb532e7bc89eb47");
            return;
        }
        hideProgressDialog();
        if (null == getActivity() || getActivity().isFinishing() || !isAdded() || isDetached()) {
            return;
        }
        // When rows are already shown, state 2 hides the empty layout so they stay visible. An
        // empty list gets state 1 (network error). Footer state 0 then offers a tap to retry.
        if (null != mAdapter.getData() && !mAdapter.getData().isEmpty()) {
            setEmptyType(2);
        } else {
            setEmptyType(1);
        }

        setSwipeRefreshLoadedState();
        setFooterState(0);
        showShortToast(errorMsg);
    }

    public void showShortToast(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "86a8df3060a666cebf1b20e906dc363c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "86a8df3060a666cebf1b20e906dc363c");
            return;
        }
        ToastUtils2.showToast(getActivity(), message);
    }

    @Override
    public int getPageSize() {
        // Fixed page size of 20 orders per request.
        return 20;
    }

    public int getPageNo() {
        // Converts the zero-based mCurrentPage into a one-based page number: page 0 gives 1.
        // setEmptyType uses this to detect the first page.
        return mCurrentPage + 1;
    }

    @Override
    public long getSmallestNoticeTimestamp() {
        return smallestNoticeTimestamp;
    }

    @Override
    public void setSmallestNoticeTimestamp(final long smallestNoticeTimestamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(smallestNoticeTimestamp)}, this, changeQuickRedirect, false, "39d4f2d05c6a575563fc554f2fa663d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(smallestNoticeTimestamp)}, this, changeQuickRedirect, false, "39d4f2d05c6a575563fc554f2fa663d2");
            return;
        }

        this.smallestNoticeTimestamp = smallestNoticeTimestamp;
    }

    @Override
    public String getViewString(@StringRes int res) {
        if (PatchProxy.isSupport(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, "a7377e390855ee45fc8a6443dd6cad06", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, "a7377e390855ee45fc8a6443dd6cad06");
        }
        return safeGetString(res);
    }

    private void setHasMoreData(boolean hasMore) {
        this.mHasMore = hasMore;
    }

    /**
     * Maps footer states: 2 shows the spinner with the loading text, 0 shows the error text and
     * makes the footer clickable, and 1 shows the no-more-data text. Other values change nothing.
     * The listener set in state 0 is not removed by the other states.
     */
    private void setFooterState(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "4bf813beac7c809091656bb22033bcef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "4bf813beac7c809091656bb22033bcef");
            return;
        }

        switch (state) {
            case 2: {
                ordersFooterLoadMoreProgressBar.setVisibility(View.VISIBLE);
                ordersFooterLoadMoreText.setText(safeGetString(R.string.biz_loading));
                break;
            }
            case 0: {
                ordersFooterLoadMoreProgressBar.setVisibility(View.GONE);
                ordersFooterLoadMoreText.setText(safeGetString(R.string.orders_footer_state_error));

                footer.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3e8637a9f3515ae16c3b777b45956487", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3e8637a9f3515ae16c3b777b45956487");
                            return;
                        }
                        // Tapping the error footer first switches it back to loading, then
                        // requests data with append set to false.
                        setFooterState(2);
                        requestData(false);
                    }
                });
                break;
            }
            case 1: {
                ordersFooterLoadMoreProgressBar.setVisibility(View.GONE);
                ordersFooterLoadMoreText.setText(safeGetString(R.string.order_footer_state_no_more_data));
                break;
            }
            default: {
                break;
            }
        }
    }

    private String safeGetString(@StringRes int res) {
        if (PatchProxy.isSupport(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, "e6bb9216a0eadfab2178bf8cd3311b76", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, "e6bb9216a0eadfab2178bf8cd3311b76");
        }
        // Fragment.getString needs an attached host. While the fragment is detached or its
        // activity is finishing, the string comes from the context held by EnvironmentManager
        // instead, so footer text can still be resolved.
        if (getActivity() != null && !getActivity().isFinishing() && isAdded() && !isDetached()) {
            return getString(res);
        }
        return EnvironmentManager.getContext().getString(res);
    }

    private void dataChange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5326199587ed4185908d688ba999b820", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5326199587ed4185908d688ba999b820");
            return;
        }
        // Non-empty data re-measures dividers after the change, hides the empty layout, and tracks
        // exposure only while on the first page. Empty data shows the no-orders state.
        if (null != mAdapter.getData() && !mAdapter.getData().isEmpty()) {
            recyclerView.invalidateItemDecorations();
            setEmptyType(2);
            if (mCurrentPage == 0)
                AnalyticsTracker.trackExposure("merchant", this, presenterType == 0 ? "b_ze35fe3q" : "b_xqwz90nh", null, presenterType == 0 ? "c_n5192f79" : "c_shmiprvl", recyclerView);
        } else {
            setEmptyType(0);
        }
    }

    private void setEmptyType(@Constants.RequestStateType int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "af04027b965463d1cdfc92f714485f2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "af04027b965463d1cdfc92f714485f2a");
            return;
        }
        // Past the first page, every state collapses to show type 4. For example, page number 3
        // with state 1 still gives type 4, so a failed load-more never covers the list with the
        // error layout. On page 1, state 0 maps to type 5, 1 to type 1, and 2 to type 4.
        if (getPageNo() != 1) {
            emptyLayout.setShowType(4);
            return;
        }
        switch (state) {
            case 0:
                emptyLayout.setShowType(5);
                emptyLayout.setMessage("暂无订单");
                break;
            case 1:
                emptyLayout.setShowType(1);
                emptyLayout.setMessage("网络异常，请重试");
                break;
            case 2:
                emptyLayout.setShowType(4);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfc7c5f9ee9eac164b18c873f52e580d", 4611686018427387904L)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfc7c5f9ee9eac164b18c873f52e580d");
        }
        // Linear layout manager whose insert handling decides where the list ends up after new
        // rows arrive.
        return new LinearLayoutManager(getContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            private int getFirstItemBottom() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e703d1887dd8761dce67b2956ae05a02", 4611686018427387904L)) {
                    return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e703d1887dd8761dce67b2956ae05a02");
                }
                // Returns the top edge of the first visible child, or 0 when no child is laid out
                // at that position.
                View firstVisibleView = findViewByPosition(findFirstVisibleItemPosition());
                if (firstVisibleView == null) {
                    return 0;
                }
                return firstVisibleView.getTop();
            }

            // Inserts at the top scroll to the top; other inserts keep the current scroll position.
            @Override
            public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "81fdfdfe05ff4cdc0355970bcb696c0a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "81fdfdfe05ff4cdc0355970bcb696c0a");
                    return;
                }
                if (positionStart == 0) {
                    scrollToPosition(0);
                } else {
                    // Re-pins the current first visible position at its current top offset. If
                    // position 4 sits at top -30, it stays at -30 after rows are added below the
                    // top.
                    scrollToPositionWithOffset(findFirstVisibleItemPosition(), getFirstItemBottom());
                }
            }
        };
    }

    @Override
    public boolean hasItemDivider() {
        return true;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9e4ffff6928104e40a8ab8c7a2d2d1b", 4611686018427387904L)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9e4ffff6928104e40a8ab8c7a2d2d1b");
        }
        // The divider drawable's resource id is passed through PaladinResolver before
        // ContextCompat loads it.
        OrderListDividerDecoration dividerDecoration = new OrderListDividerDecoration(getContext(), 1);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(getContext(), PaladinResolver.resolve(R.drawable.orders_shape_divider_gray)));
        return dividerDecoration;
    }

    @Override
    public boolean itemClickable() {
        return false;
    }

    @Override
    public View getFooterView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2377e6071a0d81daa4ca5a5a1bdcacf7", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2377e6071a0d81daa4ca5a5a1bdcacf7");
        }
        // Inflated once and cached. Later calls return the same view, so the footer state set
        // earlier survives.
        if (footer == null) {
            footer = LayoutInflater.from(getContext()).inflate(PaladinResolver.resolve(R.layout.orders_footer), null);
            ordersFooterLoadMoreProgressBar = (ProgressBar) footer.findViewById(R.id.orders_footer_load_more_progressBar);
            ordersFooterLoadMoreText = (TextView) footer.findViewById(R.id.orders_footer_load_more_text);
        }
        return footer;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "b3573260b2f2a4685dceaa107b3bced6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "b3573260b2f2a4685dceaa107b3bced6");
            return;
        }
        super.onHiddenChanged(hidden);
        // Becoming visible again triggers the base list's refresh, so a shown tab reloads its
        // orders.
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "809224b3dcc0fc021a71e06f31462d2e", 4611686018427387904L)) {
            return (BaseRecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "809224b3dcc0fc021a71e06f31462d2e");
        }
        // Each call builds a new adapter and replaces mAdapter. The adapter is fixed to the
        // presenter type and the poi id held by mFilter at that moment. The data observer is
        // registered only on the adapter that exists when onViewCreated runs.
        mAdapter = new OrderListAdapter(presenterType, mFilter.getPoiId());
        mAdapter.setShowFooter(true);
        return mAdapter;
    }

    @Override
    public void requestData(boolean append) {
        if (PatchProxy.isSupport(new Object[]{new Byte(append ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "82ca123a8a661db25dcd715a64b0b6d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(append ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "82ca123a8a661db25dcd715a64b0b6d2");
            return;
        }
        // With no network, the presenter is never called. The first page shows the network-error
        // layout, later pages keep type 4, and the refresh indicator is ended.
        if (ContextUtils.isNetworkUnavailable(getContext())) {
            setEmptyType(1);
            setSwipeRefreshLoadedState();
            return;
        }
        mPresenter.loadOrders(append);
    }

    @Override
    public void updateTip(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "95c061b12fe4704d9f7bcca2fc01e56e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "95c061b12fe4704d9f7bcca2fc01e56e");
            return;
        }
        FragmentActivity activity = getActivity();
        // The unread count is forwarded only when the host is an OrderListActivity; for any other
        // host it is dropped.
        if (activity instanceof OrderListActivity) {
            ((OrderListActivity) activity).updateTip(count);
        }
    }
}
