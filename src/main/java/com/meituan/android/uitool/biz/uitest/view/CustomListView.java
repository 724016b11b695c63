/*
 * Scroll view that shows a list of UiItem rows inside one LinearLayout and keeps the element whose
 * attributes are being shown. setItems replaces the list and rebuilds the rows. refreshViews first
 * passes attrDialogCallback to each SwitchItem of FUNC_TYPE_SWITCH and to each CallbackItem, then
 * adds each item's view. So setAttrDialogCallback has to come before a refresh for rows to get the
 * callback. Subclasses override setCurrentClickedItem and share the items list.
 */
package com.meituan.android.uitool.biz.uitest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.meituan.android.uitool.biz.uitest.base.ItemArrayList;
import com.meituan.android.uitool.biz.uitest.base.ItemOwner;
import com.meituan.android.uitool.biz.uitest.base.TriggerCallback;
import com.meituan.android.uitool.biz.uitest.base.item.CallbackItem;
import com.meituan.android.uitool.biz.uitest.base.item.SwitchItem;
import com.meituan.android.uitool.biz.uitest.base.item.UiItem;
import com.sankuai.meituan.merchant.R;

import java.util.List;

/**
 * 通过单击不同的元素，展示不同的属性
 */
public class CustomListView extends ScrollView {
    private LinearLayout listContainer;
    // 当前选中，正在处理的元素
    protected ItemOwner currentClickedItem;
    protected List<UiItem> items = new ItemArrayList<>();
    /**
     * 用于弹出Dialog和uitools悬浮框进行交互
     */
    private TriggerCallback attrDialogCallback;

    public CustomListView(Context context) {
        super(context);
        initView();
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated content becomes the ScrollView's one child and
        // listContainer can be found in it.
        LayoutInflater.from(getContext()).inflate(R.layout.pxe_scroll_view_layout, this, true);
        listContainer = findViewById(R.id.listViewContainer);
        setVerticalScrollBarEnabled(false);
    }

    public void setCurrentClickedItem(ItemOwner item) {
        this.currentClickedItem = item;
    }


    /**
     * The new items are copied into the existing list instead of replacing the field, so
     * subclasses that hold or return items see the same list.
     */
    public void setItems(List<UiItem> newItems, ItemOwner currentClickedItem) {
        this.currentClickedItem = currentClickedItem;
        items.clear();
        items.addAll(newItems);
        refreshViews();
    }

    /**
     * 获取单击的元素
     */
    public ItemOwner getCurrentClickedItem() {
        return currentClickedItem;
    }

    public void setAttrDialogCallback(TriggerCallback attrDialogCallback) {
        this.attrDialogCallback = attrDialogCallback;
    }

    public void refreshViews() {
        // Clearing first lets items that return a cached view, like SwitchItem, be added again,
        // because their view no longer has this container as its parent.
        listContainer.removeAllViews();
        for (UiItem item : items) {
            // 设置弹出框需要的callback
            if (item instanceof SwitchItem) {
                SwitchItem sItem = (SwitchItem) item;
                // Only this type gets the callback; a FUNC_TYPE_TEXTVIEW_SWITCH item keeps
                // whatever callback it already had.
                if (sItem.getType() == SwitchItem.FUNC_TYPE_SWITCH) {
                    ((SwitchItem) item).setDialogCallback(attrDialogCallback);
                }
            }
            if (item instanceof CallbackItem) {
                CallbackItem cItem = (CallbackItem) item;
                cItem.setCallback(attrDialogCallback);
            }
            View view = item.createView(getContext());
            listContainer.addView(view);
        }
    }
}
