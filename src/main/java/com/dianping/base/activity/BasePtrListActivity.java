package com.dianping.base.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dianping.widget.PullToRefreshListView;
import com.sankuai.meituan.merchant.R;

/**
 * A merchant page around one pull-to-refresh list. onSetContentView sets the page's layout
 * (by default just the list); the list is the view with id list in it, bound as soon as the
 * content is set. A pull calls onPullToRefresh, a tap on an item onItemClick.
 */
public class BasePtrListActivity extends MerchantActivity implements AdapterView.OnItemClickListener {

    public PullToRefreshListView listView;

    /** Sets the page's layout; it must hold a PullToRefreshListView with id list. */
    @Override
    public void onSetContentView() {
        setContentView(R.layout.pull_to_refresh_list_frame);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View list = findViewById(R.id.list);
        if (list instanceof PullToRefreshListView && list != listView) {
            listView = (PullToRefreshListView) list;
            listView.setOnRefreshListener(refreshView -> onPullToRefresh());
            listView.setOnItemClickListener(this);
        }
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
