/*
 * List of view elements in which selecting one does not rebuild rows. Instead, each CallbackItem
 * is checked if its owner equals the selected element and unchecked otherwise.
 */
package com.meituan.android.uitool.biz.uitest.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.uitool.biz.uitest.base.ItemOwner;
import com.meituan.android.uitool.biz.uitest.base.item.CallbackItem;
import com.meituan.android.uitool.biz.uitest.base.item.UiItem;

import java.util.List;

public class CustomViewsListView extends CustomListView {
    public CustomViewsListView(Context context) {
        super(context);
    }

    public CustomViewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentClickedItem(ItemOwner item) {
        this.currentClickedItem = item;
        for (UiItem i : items) {
            if (i instanceof CallbackItem) {
                CallbackItem ci = (CallbackItem) i;
                // A null item throws here; if several CallbackItems have equal owners, all of them
                // end up checked.
                if (item.equals(ci.getItemOwner())) {
                    ci.setChecked(true);
                } else {
                    // 取消勾选
                    ci.setChecked(false);
                }
            }
        }

    }

    /**
     * Returns the live list itself, so changes made by a caller affect the rows built by the next
     * refreshViews.
     */
    public List<UiItem> getItems() {
        return items;
    }
}
