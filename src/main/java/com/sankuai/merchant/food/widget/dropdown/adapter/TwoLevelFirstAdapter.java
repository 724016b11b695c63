package com.sankuai.merchant.food.widget.dropdown.adapter;

import android.content.Context;

import com.sankuai.merchant.food.widget.dropdown.TwoLevelDropDown;
import com.sankuai.merchant.food.widget.dropdowndata.DropDownItem;

/** The first column of a {@link TwoLevelDropDown}: tapping a parent shows its children in the second. */
public class TwoLevelFirstAdapter extends DropDownLevelAdapter {

    public TwoLevelFirstAdapter(Context context, TwoLevelDropDown dropDown) {
        super(context, dropDown, 0, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBrowse(DropDownItem item) {
        ((TwoLevelDropDown) dropDown).setSecondLevelData(item.getChildList());
    }
}
