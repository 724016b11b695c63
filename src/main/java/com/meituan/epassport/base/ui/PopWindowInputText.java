/*
 * Text field whose right icon opens a popup list of selectable strings. Each constructor creates
 * the listener list and then calls initPopup. initPopup builds the popup from the view's
 * FragmentActivity, wires its callbacks, binds the current items and registers the right-icon
 * click handler; without such an activity no popup is created. Picking an entry writes its text
 * into the field and passes it to each registered listener in list order. The popup's show and
 * dismiss callbacks swap the icon between up and down arrows. A right-icon click runs the
 * onBeforeShow hook and then showPopup.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.ViewUtils3;
import unnamed.ListPopup;
import unnamed.SelectableListAdapter;

/**
 * PopWindowInputText中包含一个弹出框，用于展示可供选择的文本。
 */
public class PopWindowInputText extends InputClearText {

    static {
        com.meituan.android.paladin.a.c(-727110366271680381L);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String item);
    }

    public ListPopup<SelectableListAdapter.SelectableItem> popup;
    public List<SelectableListAdapter.SelectableItem> items;
    public List<OnItemSelectedListener> listeners;

    public PopWindowInputText(Context context) {
        super(context);
        // The list is created before initPopup because the popup's selection callback iterates it.
        listeners = new LinkedList<>();
        initPopup();
    }

    public PopWindowInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        listeners = new LinkedList<>();
        initPopup();
    }

    public PopWindowInputText(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        listeners = new LinkedList<>();
        initPopup();
    }

    /**
     * 当popItem被选中时，触发回调
     */
    public void addListener(OnItemSelectedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnItemSelectedListener listener) {
        listeners.remove(listener);
    }

    public void setItems(List<String> items) {
        // Null or empty input is ignored, so the previous items stay in place and the list cannot
        // be cleared through this method.
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items = SelectableListAdapter.buildItems(items, false);
        if (popup != null) {
            // The items reach the popup only when one exists; otherwise they are just stored in
            // the field.
            popup.updateItems(this.items);
        }
    }

    /**
     * Empty hook that runs just before showPopup on a right-icon click.
     */
    public void onBeforeShow() {

    }

    public void initPopup() {
        final FragmentActivity activity = ViewUtils3.getFragmentActivity(this);
        if (activity == null) {
            return;
        }
        popup = new ListPopup<>(activity);
        popup.setListener(new ListPopup.PopWindowListener() {
            @Override
            public void onItemSelected(SelectableListAdapter.SelectableItem item) {
                if (item == null) {
                    return;
                }

                PopWindowInputText.this.setText(item.getText());
                if (listeners.isEmpty()) {
                    return;
                }

                for (OnItemSelectedListener listener : listeners) {
                    listener.onItemSelected(item.getText());
                }
            }

            @Override
            public void onShow() {
                setToggleDrawable(getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.epassport_ic_arrow_up)));
            }

            @Override
            public void onDismiss() {
                setToggleDrawable(getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.epassport_ic_arrow_down)));
            }
        });
        // Gives the popup an empty list instead of null when no items were set yet.
        if (items == null) {
            items = new ArrayList<>();
        }
        attachItems();
        initRightClickListener();
    }

    public void attachItems() {
        popup.show(PopWindowInputText.this, items);
    }

    public void initRightClickListener() {
        setOnRightCompoundDrawableListen(new PopWindowClickListener(this));
    }

    void onRightIconClick(View view) {
        onBeforeShow();
        showPopup();
    }

    public void showPopup() {
        if (!isRightDrawableVisible()) {
            return;
        }

        // The popup is displayed only when the right icon is visible, the field has focus and at
        // least one item exists.
        if (!hasFocus() || isItemsEmpty()) {
            return;
        }

        popup.display();
    }

    public boolean isItemsEmpty() {
        return items == null || items.isEmpty();
    }
}
