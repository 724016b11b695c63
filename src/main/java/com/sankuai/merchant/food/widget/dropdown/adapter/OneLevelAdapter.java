package com.sankuai.merchant.food.widget.dropdown.adapter;

import android.content.Context;

import com.sankuai.merchant.food.widget.dropdown.BaseDropDown;

/** The one column of a {@link com.sankuai.merchant.food.widget.dropdown.OneLevelDropDown}: tapping an item chooses it. */
public class OneLevelAdapter extends DropDownLevelAdapter {

    public OneLevelAdapter(Context context, BaseDropDown dropDown) {
        super(context, dropDown, 0, true);
    }
}
