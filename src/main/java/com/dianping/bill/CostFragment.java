/*
 * Shows one customer's expense records as a paged list inside a pull-to-refresh view inherited
 * from the base fragment. The customer id travels in the argument bundle. When the adapter asks
 * for a page, a POST is sent with that id and a start offset. The request is kept in
 * getCostListReq so the finish and failure callbacks can recognise their own response before they
 * append rows or an error to the adapter and end the refresh spinner. Each callback also schedules
 * an empty message 0 on the inherited handler 50 ms later, as onViewCreated does.
 */
package com.dianping.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.widget.view.BaseDPAdapter;
import com.sankuai.meituan.merchant.R;

import unnamed.CacheableResource;
import unnamed.MsgResponse;

public class CostFragment extends BillManageBaseFragment {
    public static final String CUSTOMERID = "customerid";
    public CacheableResource getCostListReq;
    public CostListAdapter adapter;

    /**
     * Builds the fragment with the id in its arguments. getTuangouShanhuiInfo reads it back from
     * there on every page request.
     */
    public static CostFragment newInstance(int customId) {
        CostFragment costFragment = new CostFragment();
        Bundle args = new Bundle();
        args.putInt(CUSTOMERID, customId);
        costFragment.setArguments(args);
        return costFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pull-to-refresh wrapper holds the real ListView, and the adapter and click listener
        // must go on that inner view.
        ListView listView = this.listView.getRefreshableView();
        adapter = new CostListAdapter();
        listView.setAdapter(adapter);
        handler.sendEmptyMessageDelayed(0, 50);
        listView.setFooterDividersEnabled(true);
        listView.setOnItemClickListener(this);

    }

    private void getTuangouShanhuiInfo(int start) {
        // String concatenation turns the int into the text parameter, e.g. id 42 becomes "42".
        String selectedCustomerId = "" + getArguments().getInt(CUSTOMERID);
        // The request is kept in the field so onRequestFinish and onRequestFailed can match it by
        // identity.
        getCostListReq = mapiPost(this, "https://api.merchant.example/billapp/expensedetaillist.mp",
                "selectedcustomerid", selectedCustomerId, "start", start + "");
        mapiService().exec(getCostListReq, this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    class CostListAdapter extends BaseDPAdapter {

        @Override
        public View getDPItemView(int position, View convertView, ViewGroup parent) {
            CostItemHolder holder;
            DPObject obj = (DPObject) getItem(position);
            // Inflates and caches the four text views only for new rows; recycled rows get their
            // holder back from the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity())
                        .inflate(com.meituan.android.paladin.a.d(R.layout.fragment_cost_item), null);
                holder = new CostItemHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (CostItemHolder) convertView.getTag();
            }
            holder.titleView.setText(obj.B("ExpenseTypeName") + "（元）");
            // A minus sign goes before the amount, so an AmountStr of "12.50" shows as "-12.50".
            holder.moneyView.setText("-" + obj.B(("AmountStr")));
            holder.timeView.setText(obj.B("PayDateStr"));
            holder.statusView.setText(obj.B("PayStatusStr"));

            return convertView;
        }

        @Override
        public void loadNextData(int start) {
            // The adapter calls this with the offset of the next page, and the request carries
            // that value as "start".
            getTuangouShanhuiInfo(start);
        }

        class CostItemHolder {
            public TextView titleView, moneyView, timeView, statusView;
        }
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (request == getCostListReq) {
            getCostListReq = null;
            // The result is appended with a null message. The failure path does the reverse and
            // passes null data with the server message.
            DPObject data = (DPObject) response.result();

            adapter.appendList(data, null);

            if (listView != null) {
                listView.onRefreshComplete();
            }
        }
        handler.sendEmptyMessageDelayed(0, 50);
    }

    public void resonsePullToRefresh() {
        // Called from the activity's refresh listener, possibly before onViewCreated has built the
        // list or adapter, so it does nothing then.
        if (listView == null || adapter == null) {
            return;
        }
        adapter.reset();
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        // Clearing the field here and on success means a late or foreign response no longer
        // matches this fragment's request.
        if (request == getCostListReq) {
            getCostListReq = null;
            adapter.appendList(null, response.message().content());
            if (listView != null) {
                listView.onRefreshComplete();
            }
        }
        handler.sendEmptyMessageDelayed(0, 50);
    }

    @Override
    public void onPullToRefresh() {
        adapter.reset();
    }
}
