package com.sankuai.merchant.food.widget.dropdown.adapter;

import android.content.Context;

import com.sankuai.merchant.food.widget.dropdown.ThreeLevelDropDown;
import com.sankuai.merchant.food.widget.dropdowndata.DropDownItem;

/** The second column of a {@link ThreeLevelDropDown}: tapping an item shows its children in the third. */
public class ThreeLevelSecondAdapter extends DropDownLevelAdapter {

    public ThreeLevelSecondAdapter(Context context, ThreeLevelDropDown dropDown) {
        super(context, dropDown, 1, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBrowse(DropDownItem item) {
        ((ThreeLevelDropDown) dropDown).setThirdLevelData(item.getChildList());
    }
}
