package com.dianping.base.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dianping.widget.PullToRefreshListView;
import com.sankuai.meituan.merchant.R;

/**
 * A merchant fragment showing one pull-to-refresh list. The list exists once onCreateView has
 * run; a pull calls onPullToRefresh, a tap on an item onItemClick.
 */
public class BasePtrListFragment extends MerchantFragment implements AdapterView.OnItemClickListener {

    public PullToRefreshListView listView;

    @Override
    public View onSetView(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.pull_to_refresh_list_frame, root, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        listView.setOnRefreshListener(refreshView -> onPullToRefresh());
        listView.setOnItemClickListener(this);
        return view;
    }

    /** The user pulled the list: reload its data, then call listView.onRefreshComplete(). */
    public void onPullToRefresh() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
