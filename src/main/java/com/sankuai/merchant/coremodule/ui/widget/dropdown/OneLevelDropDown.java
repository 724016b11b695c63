/*
 * Single-level dropdown that shows a flat list of DropDownItem rows inside the base popup.
 * getDropDownContent inflates the list layout and keeps its DropDownListView, and initPopupWindow
 * binds a new DropDownAdapter to the shared data. showPopup scrolls the list to the row whose
 * unique code the shared adapter holds at index 0. isDataReady accepts the data only when it is a
 * DropDownItem list whose first item has no children.
 */
package com.sankuai.merchant.coremodule.ui.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.adapter.DropDownAdapter;
import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropDownItem;

import java.util.List;

public class OneLevelDropDown extends BaseDropDown {

    /**
     * Separate patch hook for this class, passed to each PatchProxy check here instead of the
     * inherited one.
     */
    public static ChangeQuickRedirect changeQuickRedirect11;

    public OneLevelDropDown(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect11, false, "47a954a2f6f3d08544f4a112cf142ae2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect11, false, "47a954a2f6f3d08544f4a112cf142ae2", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public OneLevelDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect11, false, "7db4c15e4271e681a6c34b7d2fa5dd35", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect11, false, "7db4c15e4271e681a6c34b7d2fa5dd35", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public OneLevelDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect11, false, "04d409439378684d713f6cbbb7c71775", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect11, false, "04d409439378684d713f6cbbb7c71775", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Assigned in getDropDownContent, which runs from the base constructor; it has no initializer,
     * so that assignment is not overwritten when this class's fields are set up.
     */
    private DropDownListView listView;

    @Override
    public View getDropDownContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect11, false, "39b4ac95d8429331593fbd9f86972423", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect11, false, "39b4ac95d8429331593fbd9f86972423", new Class[0], View.class);
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.biz_one_level_dropdown_layout_old, null);
        // Padding is reset to zero so the list starts flush with the popup container.
        contentView.setPadding(0,0,0,0);
        listView = (DropDownListView) contentView.findViewById(R.id.one_level);
        return contentView;
    }

    @Override
    public void showPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect11, false, "9af8ec9a0efe76fa2c382aef8a9344d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect11, false, "9af8ec9a0efe76fa2c382aef8a9344d5", new Class[0], Void.TYPE);
            return;
        }
        // super.showPopup only posts the window's display, so the selection below is applied to
        // the list before the window actually appears.
        super.showPopup();
        Object currentSelectedIndexKey = adapter.getUniqueCode(0);
        // A null code at index 0 means nothing has been chosen yet, and the list keeps its current
        // position.
        if (currentSelectedIndexKey == null) {
            return;
        }
        // Position of the chosen code within the top-level data, e.g. a code matching the third
        // item gives 2, and that row is scrolled into view.
        int selection = indexOfUniqueTag(currentSelectedIndexKey, (List<DropDownItem>) data);
        listView.setSelection(selection);
    }

    @Override
    public boolean isDataReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect11, false, "cd800107fd13970169bc36f2756ff230", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect11, false, "cd800107fd13970169bc36f2756ff230", new Class[0], Boolean.TYPE);
        }
        // Data that is not a list, or a list that fails isDropDownItemList, is not ready.
        if (!(data instanceof List)) {
            return false;
        }
        List dataList = (List) data;
        if (!isDropDownItemList(dataList)) {
            return false;
        }
        // Only the first item is checked; if it has children the data is taken as multi-level and
        // this dropdown rejects it.
        return !((DropDownItem) dataList.get(0)).hasChild();
    }

    @Override
    public void initPopupWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect11, false, "f16e955557ffb66842192af90b4220d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect11, false, "f16e955557ffb66842192af90b4220d8", new Class[0], Void.TYPE);
            return;
        }
        // The adapter gets this dropdown and the current canDuplicateClick setting before it is
        // attached and given data.
        DropDownAdapter adapter = new DropDownAdapter(context, this);
        adapter.setCanDuplicateClick(canDuplicateClick);
        listView.setAdapter(adapter);
        // Unchecked cast: the data is assumed to hold DropDownItem elements, which is what
        // isDataReady tests.
        adapter.setData((List<DropDownItem>) data);
    }

}
