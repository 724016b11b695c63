/*
 * Item listener for the deal dropdown: it casts the chosen item to DealPoi, shows its title in the
 * selector and reloads feedbacks for its numeric deal id. The prepended default entry has id 0.
 */
package com.sankuai.meituan.merchant.feedback;

import android.view.View;

import com.sankuai.meituan.merchant.model.DealPoi;
import com.sankuai.meituan.merchant.mylib.ItemSelectListener;

class CustomerFeedbackSingleActivity$8$1 implements ItemSelectListener {
	final CustomerFeedbackSingleActivity$8 outer;

	CustomerFeedbackSingleActivity$8$1(CustomerFeedbackSingleActivity$8 outer) {
		this.outer = outer;
	}

	@Override
	public boolean onItemSelected(View anchor, Object obj) {
		DealPoi poi = (DealPoi) obj;
		outer.activity.dealSelector.setText(poi.getTitle());
		outer.activity.reloadForDeal(Integer.valueOf(poi.getDealId()));
		return true;
	}
};
