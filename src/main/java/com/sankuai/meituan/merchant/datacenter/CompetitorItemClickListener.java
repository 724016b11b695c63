/*
 * Opens the detail page of a tapped competitor row. It looks up the POI at the row's position,
 * starts a web view with that POI's url and a fixed title, and logs a click event whose name is
 * built from the POI's rank.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituan.merchant.model.NearPoi;
import com.sankuai.meituan.merchant.more.WebviewActivity;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;

class CompetitorItemClickListener implements View.OnClickListener {
    final CompetitorAdapter adapter;
    private int position;

    public CompetitorItemClickListener(CompetitorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens for a null list or a position past the last index.
        if (position < 0 || adapter.pois == null || position > adapter.pois.size() - 1) {
            return;
        }
        NearPoi.Poi item = adapter.pois.get(position);

        Intent intent = new Intent(adapter.context, WebviewActivity.class);
        intent.putExtra("url", item.getI_url());
        intent.putExtra("title", "项目详情");
        adapter.context.startActivity(intent);

        // The event name is clickEventFormat filled in with the rank by String.format. The empty
        // array passes no further parameters.
        AnalyticsEvent.logEventByName(String.format(CompetitorAdapter.clickEventFormat, item.getRank()), new String[0]);
    }
}
