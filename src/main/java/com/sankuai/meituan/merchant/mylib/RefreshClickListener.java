/*
 * Starts a refresh when the header is tapped, unless the list's refreshState is 4.
 */
package com.sankuai.meituan.merchant.mylib;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final PullToRefreshListView listView;

    RefreshClickListener(PullToRefreshListView theList) {
        listView = theList;
    }

    @Override
    public void onClick(View v) {
        if (listView.refreshState != 4) {
            listView.showRefreshing();
            listView.notifyRefresh();
        }
    }
}
