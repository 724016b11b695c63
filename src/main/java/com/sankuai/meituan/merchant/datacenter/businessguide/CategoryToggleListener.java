package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.view.View;

class CategoryToggleListener implements View.OnClickListener {

    final BusinessGuideActivity activity;

    CategoryToggleListener(BusinessGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The selected state marks the panel as open: a click on an open panel deselects it,
        // otherwise show() opens it.
        if (activity.category.isSelected()) {
            activity.category.setSelected(false);
        } else {
            activity.category.show();
        }
    }
}
