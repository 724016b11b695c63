/*
 * Attribute list that rebuilds its rows each time an element is selected. It creates each
 * ItemProvider whose class name UiTestManager lists and collects the items each one makes for the
 * selected element.
 */
package com.meituan.android.uitool.biz.uitest.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.uitool.biz.uitest.UiTestManager;
import com.meituan.android.uitool.biz.uitest.base.ItemOwner;
import com.meituan.android.uitool.biz.uitest.base.ItemProvider;

import java.util.List;

/**
 * 视图属性列表
 */
public class CustomParamsListView extends CustomListView {
    public CustomParamsListView(Context context) {
        super(context);
    }

    public CustomParamsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentClickedItem(ItemOwner item) {
        this.currentClickedItem = item;
        // The items are loaded before refreshViews, so the new rows show the attributes of the
        // element just picked.
        loadItems(item);
        refreshViews();
    }

    private void loadItems(ItemOwner item) {
        items.clear();
        List<String> classNames = UiTestManager.getInstance().getItemProviderClassNames();

        for (String className : classNames) {
            try {
                // Each listed class needs a public no-arg constructor and must implement
                // ItemProvider; a class that fails is printed and skipped, and the others still
                // add their items.
                ItemProvider itemProvider = (ItemProvider) Class.forName(className).newInstance();
                items.addAll(itemProvider.createItems(item));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
