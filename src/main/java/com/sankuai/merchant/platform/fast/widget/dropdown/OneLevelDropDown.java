/*
 * Shows one flat list of DropDownItem2 entries inside the drop-down that BaseDropDown provides.
 * getDropDownContent inflates the layout and keeps its DropDownListView. bindData then attaches an
 * OneLevelDropDownAdapter over data, and show scrolls the list to the entry whose tag matches the
 * level-0 unique code. isDataValid accepts only a tag list whose first item has no children.
 */
package com.sankuai.merchant.platform.fast.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

import unnamed.DropDownItem2;
import unnamed.OneLevelDropDownAdapter;

/**
 * 一级下拉列表
 */
public class OneLevelDropDown extends BaseDropDown {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by getDropDownContent. bindData and show use it with no null check, so the content must
     * be inflated before either runs.
     */
    public DropDownListView listView;

    static {
        Paladin.c(-4504356674549273218L);
    }

    public OneLevelDropDown(Context context) {
        super(context);
        // When PatchProxy.isSupport reports a handler for this method id, the arguments go to
        // accessDispatch. The super constructor has already run either way.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8974225)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8974225);
        }
    }

    public OneLevelDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 13209347)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 13209347);
        }
    }

    public OneLevelDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 3416800)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 3416800);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6107062)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6107062);
            return;
        }
        super.show();
        // Level 0 is the only level here. With no saved code the list keeps its current scroll
        // position.
        Object rank2Select = getUniqueCode(0);
        if (rank2Select == null) {
            return;
        }
        int position = indexOfTag(rank2Select, (List) data);
        listView.setSelection(position);
    }

    @Override
    public View getDropDownContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13977003)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13977003);
        }
        View content = LayoutInflater.from(getContext()).inflate(Paladin.d(R.layout.biz_one_level_dropdown_layout), null);
        // Padding is cleared on the inflated root, so the list fills the popup content to its
        // edges.
        content.setPadding(0, 0, 0, 0);
        listView = content.findViewById(R.id.one_level);
        return content;
    }

    @Override
    public void bindData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5363012)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5363012);
            return;
        }
        OneLevelDropDownAdapter adapter = new OneLevelDropDownAdapter(context, this);
        // The base class's canDuplicateClick flag is passed to the adapter when it is bound, so
        // tapping the already selected item can be allowed.
        adapter.setAllowReselect(canDuplicateClick);
        listView.setAdapter(adapter);
        adapter.setData((List) data);
    }

    @Override
    public boolean isDataValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14972044)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14972044);
        }
        if (!(data instanceof List)) {
            return false;
        }
        if (!isTagList((List) data)) {
            return false;
        }
        // Only the first element is inspected. For example, [A, B] with A childless passes even if
        // B has children, while a first item with children is rejected.
        DropDownItem2 tagItem = (DropDownItem2) ((List) data).get(0);
        return !tagItem.hasChild();
    }
}
