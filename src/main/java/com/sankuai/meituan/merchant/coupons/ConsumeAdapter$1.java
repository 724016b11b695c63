/*
 * Row click handler that opens the deal's consumption details. An account whose isMaster returns
 * true goes to PoiConsumeActivity with only the deal id. Any other account goes to
 * DailyConsumeActivity with its poi id and name added. Each click logs a deal event.
 */
package com.sankuai.meituan.merchant.coupons;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.Deal;

class ConsumeAdapter$1 implements View.OnClickListener {
    final ConsumeAdapter adapter;
    final Deal item;

    ConsumeAdapter$1(ConsumeAdapter consumeAdapter, Deal deal) {
        adapter = consumeAdapter;
        item = deal;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (adapter.bizAccData.isMaster()) {
            intent = new Intent(adapter.context, PoiConsumeActivity.class);
        } else {
            intent = new Intent(adapter.context, DailyConsumeActivity.class);
            intent.putExtra("poiid", adapter.bizAccData.getPoiId());
            intent.putExtra("poiname", adapter.bizAccData.getPoiName());
        }
        intent.putExtra("dealid", item.getId());
        adapter.context.startActivity(intent);
        AnalyticsEvent.logEvent(AnalyticsEvent.CONSUME_DEAL);
    }
}
