/*
 * Single-list drop-down for data that is a List of DropDownItem whose first item has no children.
 * getDropDownContent inflates the layout and keeps its list view; initPopup then binds a
 * OneLevelAdapter filled with the data to that view. show() opens the popup and scrolls the list
 * to the row whose tag matches the committed level-0 code. Because initPopup and show both use the
 * list view, the content must have been inflated before either one runs.
 */
package com.sankuai.merchant.food.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.sankuai.merchant.food.ResIds.IdRes;
import com.sankuai.merchant.food.ResIds.LayoutRes;
import com.sankuai.merchant.food.widget.dropdown.adapter.OneLevelAdapter;
import com.sankuai.merchant.food.widget.dropdowndata.DropDownItem;

import java.util.List;

public class OneLevelDropDown extends BaseDropDown {
    private DropDownListView listView;

    public OneLevelDropDown(Context context) {
        super(context);
    }

    public OneLevelDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneLevelDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getDropDownContent() {
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes.biz_one_level_dropdown_layout, null);
        view.setPadding(0, 0, 0, 0);
        listView = (DropDownListView) view.findViewById(IdRes.one_level);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void show() {
        super.show();
        // Without a level-0 code the list keeps its current scroll; a code that matches no row
        // scrolls to row 0.
        Object code = this.tagStore.getUniqueCode(0);
        if (code != null) {
            int selectionIndex = indexOfTag(code, (List) this.data);
            listView.setSelection(selectionIndex);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean hasValidLevels() {
        // Returns false for non-list data, for a null or empty list, or when the first element is
        // not a DropDownItem; only that first item is checked for children.
        if (!(this.data instanceof List)) {
            return false;
        }
        final List data = (List) this.data;
        if (!this.isDataList(data)) {
            return false;
        }
        DropDownItem item = (DropDownItem) data.get(0);
        return !item.hasChild();
    }

    @Override
    public void initPopup() {
        final OneLevelAdapter adapter = new OneLevelAdapter(context, this);
        this.listView.setAdapter(adapter);
        //noinspection unchecked
        adapter.setData((List) this.data);
    }

}
