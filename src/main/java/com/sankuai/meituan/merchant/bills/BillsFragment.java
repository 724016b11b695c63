/*
 * Shows the merchant's bill list with a balance header and a link to upcoming bills, loading
 * everything from BillsApi on background AsyncTasks. getBills first fetches the balance, the
 * upcoming-bill flag and the first page together. When that finishes, showBalanceAndNext lays out
 * the header and the adapter is filled. It then installs the pull-to-refresh and load-more
 * handlers, which page through bills using pageOffset. The title TextView belongs to the host
 * activity, so this fragment rewrites it whenever it is shown or hidden.
 */
package com.sankuai.meituan.merchant.bills;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.BaseFragment2;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.merchant.food.network.model.Pay;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.OnLoadMoreListener;
import com.sankuai.meituan.merchant.mylib.OnRefreshListener;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;

import java.util.List;

import unnamed.BillsApi;
import unnamed.ScoreFormatter;

public class BillsFragment extends BaseFragment2 implements View.OnClickListener {

    PullAndLoadListView listView;
    LoadView load;
    private RelativeLayout rl1;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private TextView balanceView;

    BillsAdapter adapter;
    /**
     * Number of rows the adapter currently holds, used as the offset of the next page request; for
     * example, after two full pages it is 30.
     */
    int pageOffset = 0;
    /**
     * Page size sent with every bills request.
     */
    int pageLimit = 15;
    /**
     * Balance header state written by the background task in getBills and read on the main thread
     * by showBalanceAndNext; it keeps its old value when the balance call fails.
     */
    boolean balanceShow;
    boolean nextShow;
    String balance;
    private TextView title;
    private String mCurrentTitle;

    public BillsFragment() {

    }

    public static BillsFragment newInstance(Bundle args) {
        BillsFragment fragment = new BillsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.more_view_bills, null);
        listView = (PullAndLoadListView) view.findViewById(R.id.list);
        load = (LoadView) view.findViewById(R.id.load);

        rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
        ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        balanceView = (TextView) view.findViewById(R.id.bills_balance);
        // Looked up in the activity, not in this fragment's layout, so the host activity must
        // provide a view with this id.
        title = (TextView) getActivity().findViewById(R.id.title);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        adapter = new BillsAdapter(BillsFragment.this, getActivity());
        ll2.setOnClickListener(this);
        load.setOnClickListener(this);
        listView.setAdapter(adapter);
        mCurrentTitle = getResources().getString(R.string.bills_title);
        title.setText(mCurrentTitle);
        // Starts the first load only after the adapter and click listeners are in place.
        getBills();
    }

    /**
     * Performs the same full reload as a click on the load view.
     */
    public void reload(View view) {
        getBills();
    }

    public void showBillsNext() {
        startActivity(new Intent(getActivity(), BillsNextActivity.class));

        EventTracker.logEvent(EventTracker.PAY_BILLS_NEXT);
    }

    private void getBills() {
        load.showLoading();

        new AsyncTask<Void, Integer, JSONResult<Pay>>() {
            @Override
            protected JSONResult<Pay> doInBackground(Void... params) {
                // Runs off the main thread; the three requests run in sequence, and a failed
                // balance or next call does not stop the bills request.
                JSONResult<Pay.Balance> balance = BillsApi.getBalance();

                if (balance.isSuccess()) {
                    BillsFragment.this.balance = balance.getObject().getBalance();
                    BillsFragment.this.balanceShow = balance.getObject().isShow();
                }
                JSONResult<Pay.Next> pay = BillsApi.getNext();
                if (pay.isSuccess()) {
                    BillsFragment.this.nextShow = pay.getObject().isShow();
                }

                // The first page always starts at offset 0, so a reload discards earlier paging.
                return BillsApi.getBills(0, pageLimit);
            }

            @Override
            protected void onPostExecute(JSONResult<Pay> result) {
                // 刷新余额信息
                showBalanceAndNext();
                if (result.getErrorMsg() != null) {// 接口访问失败
                    load.showError();
                } else {
                    List<Pay> list = result.getList();
                    if (list.isEmpty()) {
                        load.showEmpty();
                    } else {
                        load.showContent();
                        adapter.setItems(list);

                        // An empty first page leaves pageOffset and the adapter's items unchanged.
                        pageOffset = list.size();
                    }
                }
            }
        }.execute();

        // The refresh and load-more handlers are installed on every getBills call, including
        // retries from the load view.
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Integer, JSONResult<Pay>>() {
                    @Override
                    protected JSONResult<Pay> doInBackground(Void... params) {
                        return BillsApi.getBills(0, pageLimit);
                    }

                    @Override
                    protected void onPostExecute(JSONResult<Pay> result) {
                        if (result.isSuccess()) {
                            adapter.setItems(result.getList());
                            // Taken from the adapter after replacement, so a refresh returning 15
                            // rows sets the next offset to 15.
                            pageOffset = adapter.getCount();
                        }
                        // Called on success and failure so the pull indicator always stops; a
                        // failed refresh keeps the old rows.
                        listView.onRefreshComplete();
                    }

                    @Override
                    protected void onCancelled() {
                        listView.onRefreshComplete();
                    }
                }.execute();
            }
        });

        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new AsyncTask<Void, Integer, JSONResult<Pay>>() {
                    @Override
                    protected JSONResult<Pay> doInBackground(Void... voids) {
                        // Requests the rows after those already shown; with 15 loaded this asks
                        // for offset 15, limit 15.
                        return BillsApi.getBills(pageOffset, pageLimit);
                    }

                    @Override
                    protected void onPostExecute(JSONResult<Pay> result) {
                        if (result.isSuccess()) {
                            adapter.addItems(result.getList());
                            // Appends, then recounts, so 15 plus another 15 gives an offset of 30
                            // for the following page.
                            pageOffset = adapter.getCount();
                        }
                        listView.resetHeader();
                    }

                    @Override
                    protected void onCancelled() {
                        listView.resetHeader();
                    }
                }.execute();
            }
        });
    }

    /**
     * 显示余额及历史账单模块
     */
    final void showBalanceAndNext() {
        // With both parts switched off, GONE removes the whole header so it takes no space.
        if (!balanceShow && !nextShow) {
            this.rl1.setVisibility(View.GONE);
            return;
        }

        this.rl1.setVisibility(View.VISIBLE);

        if (!balanceShow) {
            // INVISIBLE rather than GONE keeps the slot's space, so the other part stays in its
            // usual position.
            this.ll1.setVisibility(View.INVISIBLE);
        } else {
            this.ll1.setVisibility(View.VISIBLE);
            // The balance string is shown only after formatting by ScoreFormatter.formatAmount.
            this.balanceView.setText(ScoreFormatter.formatAmount(this.balance));
        }

        if (!nextShow) {
            this.ll2.setVisibility(View.INVISIBLE);
        } else {
            this.ll2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the load view, used for error and empty states, reruns the full initial
            // load.
            case R.id.load:
                getBills();
                break;
            case R.id.ll2:
                showBillsNext();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The title view is shared with the activity, so the title is restored on every visibility
        // change; the check skips this before onViewCreated has set mCurrentTitle.
        if(!TextUtils.isEmpty(mCurrentTitle)) {
            title.setText(mCurrentTitle);
        }
        super.onHiddenChanged(hidden);
    }
}
