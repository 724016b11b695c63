/*
 * Handles taps on the POI, district and category filter headers of the competitor screen. If a
 * filter is already in its selected state, a tap only closes it and returns, so one tap closes an
 * open filter and the next opens another. Otherwise the tapped filter is shown. For district or
 * category, the tap also records the filter mode and rebinds the drop-downs with false. Each
 * filter logs its own event, and every tap that gets past the selection check also logs a shared
 * one.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;

/**
 * 城市/同行/品类 单击事件监听
 */
class CompetitorFilterClickListener implements View.OnClickListener {

    /**
     * Screen whose filters, filter mode and drop-downs this listener reads and changes.
     */
    final CompetitorActivity activity;

    CompetitorFilterClickListener(CompetitorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 如果有正在选择的项，则取消选择并返回
        boolean hasSelect = clearSelection();
        if (hasSelect) {
            return;
        }
        // The header and its container id map to the same case, so a tap on either opens the same
        // filter.
        switch (v.getId()) {
            case R.id.poi:
                activity.mPoi.show();
                AnalyticsEvent.logEvent(AnalyticsEvent.COMPETITOR_ACIVITY_CHOSE_POI);
                break;
            case R.id.district:
            case R.id.district_con:
                // 设置选中状态
                activity.filterMode = 1;
                activity.district.show();
                activity.bindDropdowns(false);
                AnalyticsEvent.logEvent(AnalyticsEvent.COMPETITOR_ACIVITY_CHOSE_DISTRICT);
                break;
            case R.id.category:
            case R.id.category_con:
                // Mode 2 marks the category filter and mode 1 the district filter. The POI case
                // leaves the mode unchanged.
                activity.filterMode = 2;
                activity.category.show();
                activity.bindDropdowns(false);
                AnalyticsEvent.logEvent(AnalyticsEvent.COMPETITOR_ACIVITY_CHOSE_CATEGORY);
                break;
        }
        // Logged after the switch for any view id, including one that no case matches, as long as
        // nothing was selected.
        AnalyticsEvent.logEvent(AnalyticsEvent.JYZS_CITY_TYPE);
    }

    /**
     * 清除正在选中的选择器.
     *
     * @return true表示有选择项状态，false表示没有选中项.
     */
    private boolean clearSelection() {
        // Checked in the order POI, category, district, and each call clears only the first one
        // found selected. The cleared filter's text is set back to its stored name.
        if (activity.mPoi.isSelected()) {
            activity.mPoi.setSelected(false);
            activity.mPoi.setText(activity.mPoi.getPoiName());
            return true;
        }
        if (activity.category.isSelected()) {
            activity.category.setSelected(false);
            activity.category.setText(activity.category.getCategoryName());
            return true;
        }
        if (activity.district.isSelected()) {
            activity.district.setSelected(false);
            activity.district.setText(activity.district.getDistrictName());
            return true;
        }
        return false;
    }

}
