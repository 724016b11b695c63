package com.sankuai.merchant.food.widget.dropdown.adapter;

import android.content.Context;

import com.sankuai.merchant.food.widget.dropdown.TwoLevelDropDown;

/** The second column of a {@link TwoLevelDropDown}: tapping a child chooses it with its parent. */
public class TwoLevelSecondAdapter extends DropDownLevelAdapter {

    public TwoLevelSecondAdapter(Context context, TwoLevelDropDown dropDown) {
        super(context, dropDown, 1, true);
    }
}
