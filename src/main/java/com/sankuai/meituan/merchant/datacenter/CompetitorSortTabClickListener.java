/*
 * Switches the competitor list's sort order among sales count, page views and review count. All
 * three tabs are deselected, then the tapped one is selected and its number is stored in tabType
 * (1, 2 or 3). An event is logged and the nearby POIs are reloaded in the new order.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;

/**
 * 销量/曝光/点评数
 */
class CompetitorSortTabClickListener implements View.OnClickListener{

    final CompetitorActivity activity;

    CompetitorSortTabClickListener(CompetitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing all three first leaves exactly one selected after a matching tap. A tap on an
        // unmatched id leaves none selected and tabType unchanged, yet still triggers the reload.
        activity.tabSellNum.setSelected(false);
        activity.tabPv.setSelected(false);
        activity.tabComment.setSelected(false);
        switch (v.getId()) {
            case R.id.tab_sell_num:
                activity.tabType = 1;
                activity.tabSellNum.setSelected(true);
                AnalyticsEvent.logEvent(AnalyticsEvent.COMPETITOR_ACIVITY_SORT_BY_SELLNUM);
                break;
            case R.id.tab_pv:
                activity.tabType = 2;
                activity.tabPv.setSelected(true);
                AnalyticsEvent.logEvent(AnalyticsEvent.COMPETITOR_ACIVITY_SORT_BY_PV);
                break;
            case R.id.tab_comment:
                activity.tabType = 3;
                activity.tabComment.setSelected(true);
                AnalyticsEvent.logEvent(AnalyticsEvent.COMPETITOR_ACIVITY_SORT_BY_COMMENT);
                break;
        }
        activity.reloadNearPois();
    }
}
