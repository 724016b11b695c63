package com.sankuai.merchant.food.widget.dropdown.adapter;

import android.content.Context;

import com.sankuai.merchant.food.widget.dropdown.ThreeLevelDropDown;

/** The third column of a {@link ThreeLevelDropDown}: tapping an item chooses it with the browsed path. */
public class ThreeLevelThirdAdapter extends DropDownLevelAdapter {

    public ThreeLevelThirdAdapter(Context context, ThreeLevelDropDown dropDown) {
        super(context, dropDown, 2, true);
    }
}
