/*
 * Click handler for one city row. It records the city's id and row position on the dropdown and
 * loads that city's categories into the child column. It then has the parent adapter redraw so the
 * highlight moves to this row.
 */
package com.sankuai.meituan.merchant.datacenter.businessguide;

import android.view.View;

class CategoryParentListAdapter$1 implements View.OnClickListener {
	final CategoryParentListAdapter adapter;
	final int position;

	CategoryParentListAdapter$1(CategoryParentListAdapter paramAdapter, int adapterPosition) {
		this.adapter = paramAdapter;
		this.position = adapterPosition;
	}

	@Override
	public void onClick(View paramView) {
		// 为选中城市赋值
		this.adapter.dropdown.setCityId(this.adapter.cities.get(this.position).getCityId());
		this.adapter.dropdown.setSelectParentPosition(this.position);
		this.adapter.dropdown.setChildCategories(this.adapter.cities.get(this.position));
		this.adapter.notifyDataSetChanged();
	}
}
