/*
 * Opens the detail page of a rising promoted deal in WebviewActivity when its row is tapped.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituan.merchant.model.PromoteTop;
import com.sankuai.meituan.merchant.more.WebviewActivity;

class RiseDealClickListener implements View.OnClickListener {

    final RiseDealAdapter adapter;
    private int position;

    public RiseDealClickListener(RiseDealAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View v) {
        // Guards against a null list or a stale position, in which case tapping does nothing.
        // Otherwise the promote's deal URL gets ".html" appended and is opened with a fixed title.
        if (position >= 0 && adapter.deals != null && position <= (adapter.deals.size() - 1)) {
            PromoteTop.Promote promote = adapter.deals.get(position);

            Intent intent = new Intent(adapter.context, WebviewActivity.class);
            intent.putExtra("url", promote.getDealUrl() + ".html");
            intent.putExtra("title", "项目详情");
            adapter.context.startActivity(intent);
        }
    }
}
