/*
 * Opens the detail page of a hot deal in WebviewActivity when its row is tapped.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituan.merchant.model.PromoteTop;
import com.sankuai.meituan.merchant.more.WebviewActivity;

class HotDealClickListener implements View.OnClickListener {


    final HotDealAdapter adapter;
    private int position;

    public HotDealClickListener(HotDealAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View v) {
        // The position was captured at bind time, so a null list or an index past the end does
        // nothing. The page URL is the deal URL with ".html" appended, e.g. a URL ending in /d/42
        // becomes /d/42.html.
        if (position >= 0 && adapter.deals != null && position <= (adapter.deals.size() - 1)) {
            PromoteTop.Hot hot = adapter.deals.get(position);

            Intent intent = new Intent(adapter.context, WebviewActivity.class);
            intent.putExtra("url", hot.getDealUrl() + ".html");
            intent.putExtra("title", "项目详情");
            adapter.context.startActivity(intent);
        }
    }
}
