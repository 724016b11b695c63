package com.sankuai.merchant.food.widget.dropdown.adapter;

import android.content.Context;

import com.sankuai.merchant.food.widget.dropdown.ThreeLevelDropDown;
import com.sankuai.merchant.food.widget.dropdowndata.DropDownItem;

/** The first column of a {@link ThreeLevelDropDown}: tapping an item shows its children in the second. */
public class ThreeLevelFirstAdapter extends DropDownLevelAdapter {

    public ThreeLevelFirstAdapter(Context context, ThreeLevelDropDown dropDown) {
        super(context, dropDown, 0, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBrowse(DropDownItem item) {
        ((ThreeLevelDropDown) dropDown).setSecondLevelData(item.getChildList());
    }
}
