package com.sankuai.merchant.orders.orderlist.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.orders.orderlist.model.OrderFilterStatusModel;
import com.sankuai.merchant.orders.orderlist.presenter.TodoOrderListPresenter;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ToastUtils3;

public class TodoOrderFragment extends OrderListFragment {
    /**
     * 头部过滤栏
     */
    public FrameLayout flFilterContainer;
    /**
     * 业务切换tag的容器
     */
    public TabLayout tagContainer;// 多业务过滤
    /**
     * 标识是否是刚刚进入
     */
    public boolean isFirstIn = true;

    /**
     * Wall-clock time in ms when the page last became visible; it is the start point for the
     * duration reported on hide or stop.
     */
    private long mPageShowTime;

    public static TodoOrderFragment newInstance(String poiId, int bizId) {
        TodoOrderFragment fragment = new TodoOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bizId", bizId);
        bundle.putString("poiId", poiId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without a bizId, onCreate's getInt returns the Bundle default 0, which setFilter treats as
     * no choice, so the "全部业务" tab is selected.
     */
    public static TodoOrderFragment newInstance(String poiId) {
        TodoOrderFragment fragment = new TodoOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("poiId", poiId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mFilter is inherited and must already exist once super.onCreate returns; it is filled
        // here, before the presenter is created in onCreateView.
        if (getArguments() != null) {
            mFilter.setBizId(getArguments().getInt("bizId"));
            mFilter.setPoiId(getArguments().getString("poiId"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, R.layout.orders_fragment_todo_order_list);
        flFilterContainer = (FrameLayout) view.findViewById(R.id.orders_fl_filter);
        tagContainer = (TabLayout) view.findViewById(R.id.orders_tl_tag_container);//业务切换tab
        tagContainer.setTabGravity(TabLayout.GRAVITY_CENTER);
        tagContainer.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The listener is attached before any tabs exist, so the selections made inside setFilter
        // also arrive here; setFilter must therefore run after onCreateView.
        tagContainer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getTag() instanceof OrderFilterStatusModel) {
                    OrderFilterStatusModel orderFilterStatusModel = (OrderFilterStatusModel) tab.getTag();
                    // The first selection is the default one made by setFilter, not a user tap, so
                    // it sends no click event; every later selection is tracked with its business
                    // name.
                    if (!isFirstIn) {
                        HashMap<String, Object> valLab = new HashMap<>();
                        valLab.put("business", orderFilterStatusModel.getBizName());
                        AnalyticsTracker.trackClick("merchant", TodoOrderFragment.this, "b_7aaim2vv", valLab, "c_shmiprvl", tab.getCustomView());
                    }
                    isFirstIn = false;
                    ToastUtils3.show(orderFilterStatusModel.getBizName() + "");
                    //按业务筛选
                    mFilter.setBizId(orderFilterStatusModel.getBizId());//设置业务ID
                    // Resetting to Long.MAX_VALUE drops the value kept under the previous business
                    // before loadData(true) reloads for the new one.
                    smallestNoticeTimestamp = Long.MAX_VALUE;
                    mPresenter.loadData(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        presenterType = 1;
        mPresenter = new TodoOrderListPresenter(this);
        return view;
    }


    @Override
    public void setFilter(List<OrderFilterStatusModel> filterStatusModels) {
        // A null list is treated as empty: the bar is hidden and only the "全部业务" tab is built.
        if (filterStatusModels == null) {
            filterStatusModels = new ArrayList<>();
        }
        // The size is counted before "全部业务" is inserted: with [A] the bar is hidden, and with [A,
        // B] it is shown and a view event is tracked.
        if (filterStatusModels.size() <= 1) {
            //业务只有一个的时候 不显示业务过滤栏
            flFilterContainer.setVisibility(View.GONE);
        } else {
            flFilterContainer.setVisibility(View.VISIBLE);
            AnalyticsTracker.trackView("merchant", TodoOrderFragment.this, "b_4hfa8tv3", null, "c_shmiprvl", flFilterContainer);
        }

        //在首位加入"全部业务"选项
        OrderFilterStatusModel model = new OrderFilterStatusModel();
        model.setBizId(-1);
        model.setBizName("全部业务");
        // The caller's list is changed in place; the inserted entry uses bizId -1 for all
        // businesses.
        filterStatusModels.add(0, model);

        //选择缺省的过滤条件
        int defaultBizId = mFilter.getBizId();

        // 0 means no bizId was passed in, so the first entry, the -1 "全部业务" one, becomes the
        // default.
        if (defaultBizId == 0) {
            defaultBizId = filterStatusModels.get(0).getBizId();
        }

        for (int index = 0; index < filterStatusModels.size(); index++) {
            OrderFilterStatusModel model1 = filterStatusModels.get(index);
            View view = View.inflate(getContext(), R.layout.orders_view_tag, null);
            ((TextView) view.findViewById(R.id.orders_tv_todo_tag)).setText(model1.getBizName());
            TabLayout.Tab tab = tagContainer.newTab().setCustomView(view);
            tab.setTag(model1);
            // Example: businesses [A(3), B(5)] with bizId 5 give the tabs 全部业务(-1), A(3), B(5),
            // and only B is added as selected, which fires onTabSelected and loads B's orders.
            if (model1.getBizId() == defaultBizId) {
                tagContainer.addTab(tab, true);
            } else {
                tagContainer.addTab(tab, false);
            }
        }
        // If no bizId matched, for example a stale id 7, the loop selected nothing; selecting tab
        // 0 falls back to 全部业务 and starts the load through the listener.
        if (tagContainer.getSelectedTabPosition() == -1) {
            TabLayout.Tab tab = tagContainer.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override
    public long getSmallestNoticeTimestamp() {
        // Returns the inherited field that onTabSelected resets to Long.MAX_VALUE on each business
        // switch.
        return smallestNoticeTimestamp;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing after a hide restarts the timer; hiding reports the ms elapsed since the last
        // show or resume as the duration.
        if (!hidden) {
            mPageShowTime = System.currentTimeMillis();
            AnalyticsTracker.trackPageView("merchant", this, "c_shmiprvl", null);
        } else {
            long delayTime = System.currentTimeMillis() - mPageShowTime;
            HashMap<String, Object> map = new HashMap<>();
            map.put("duration", delayTime);
            AnalyticsTracker.trackPageLeave("merchant", TodoOrderFragment.this, "c_shmiprvl", map);
        }
    }

    @Override
    public void onResume() {
        // Only a visible fragment starts a page view here; a hidden one starts it later in
        // onHiddenChanged(false).
        if (!isHidden()) {
            mPageShowTime = System.currentTimeMillis();
            AnalyticsTracker.trackPageView("merchant", this, "c_shmiprvl", null);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Mirrors onResume: a hidden page, whose leave was already sent by onHiddenChanged, is not
        // reported a second time.
        if (!isHidden()) {
            long delayTime = System.currentTimeMillis() - mPageShowTime;
            HashMap<String, Object> map = new HashMap<>();
            map.put("duration", delayTime);
            AnalyticsTracker.trackPageLeave("merchant", TodoOrderFragment.this, "c_shmiprvl", map);
        }
        super.onStop();
    }
}
