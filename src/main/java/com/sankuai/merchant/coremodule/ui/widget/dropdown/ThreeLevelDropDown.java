/*
 * Three-column dropdown for an item tree: top-level items, their children and the grandchildren,
 * each in its own ListView. getDropDownContent finds the three lists, the constructor creates the
 * second- and third-level adapters, and initAdapter creates the first-level adapter and binds all
 * three. setSecondLevelData fills the middle column and cascades its first item's children into
 * the last column, where setThirdLevelData restores the chosen leaf. showPopup realigns the first
 * two columns to the codes stored at indexes 0 and 1 of the shared adapter. isDataReady checks the
 * tree shape along its first branch.
 */
package com.sankuai.merchant.coremodule.ui.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.adapter.FirstLevelAdapter;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.adapter.SecondLevelAdapter;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.adapter.ThirdLevelAdapter;
import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropDownItem;

import java.util.List;

public class ThreeLevelDropDown extends BaseDropDown {
    public static ChangeQuickRedirect changeQuickRedirect12;
    /**
     * Assigned in getDropDownContent during the base constructor; they have no initializers, so
     * those values survive.
     */
    private ListView firstLevelList, secondLevelList, thirdLevelList;
    /**
     * Created only in initAdapter; until then showPopup skips realigning the first column.
     */
    private FirstLevelAdapter firstLevelAdapter;
    private SecondLevelAdapter secondLevelAdapter;
    private ThirdLevelAdapter thirdLevelAdapter;

    public ThreeLevelDropDown(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect12, false, "d87e125b83f39b3376c96c7d4f19832a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect12, false, "d87e125b83f39b3376c96c7d4f19832a", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ThreeLevelDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect12, false, "59a3999aab358b2d31257ebd655284a4", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect12, false, "59a3999aab358b2d31257ebd655284a4", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public ThreeLevelDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect12, false, "7bff8678df77bba3b787cfdcfefba376", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect12, false, "7bff8678df77bba3b787cfdcfefba376", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Created only after super returns, so both are null during the base constructor and
        // anything it calls.
        secondLevelAdapter = new SecondLevelAdapter(context, this);
        thirdLevelAdapter = new ThirdLevelAdapter(context, this);
    }

    @Override
    public void setCanDuplicateClick(boolean canDuplicateClick) {
        if (PatchProxy.isSupport(new Object[]{new Byte(canDuplicateClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect12, false, "11fc5ea3319ebac3c8ba7ac1e8204974", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(canDuplicateClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect12, false, "11fc5ea3319ebac3c8ba7ac1e8204974", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setCanDuplicateClick(canDuplicateClick);
        // Only the third column's adapter receives the flag; if it is still null, as before this
        // class's constructor body has run, only the base setting changes.
        if (thirdLevelAdapter != null) {
            thirdLevelAdapter.setCanDuplicateClick(canDuplicateClick);
        }
    }

    @Override
    public View getDropDownContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect12, false, "574d4885a86df144b12bc4a47be3146d", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect12, false, "574d4885a86df144b12bc4a47be3146d", new Class[0], View.class);
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.biz_three_level_dropdown_layout, null);
        contentView.setPadding(0,0,0,0);
        firstLevelList = (ListView) contentView.findViewById(R.id.first_level);
        secondLevelList = (ListView) contentView.findViewById(R.id.second_level);
        thirdLevelList = (ListView) contentView.findViewById(R.id.third_level);
        return contentView;
    }

    @Override
    public void showPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect12, false, "0a801de3310ff3b923b8dd3bad89f10b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect12, false, "0a801de3310ff3b923b8dd3bad89f10b", new Class[0], Void.TYPE);
            return;
        }
        super.showPopup();

        // index 0 == first selected item, 1 == second selected item, 2 == third selected item
        Object firstSelectedItemUniqueCode = adapter.getUniqueCode(0);
        if (firstSelectedItemUniqueCode == null) {
            return;
        }

        // Stays 0 when the first adapter does not exist yet, so the second-level lookup then
        // searches the first top-level item.
        int firstSelection = 0;
        if (firstLevelAdapter != null) {
            // The same code is written back and the first column is redrawn against it, then the
            // list is scrolled so the chosen row sits at the top.
            adapter.setUniqueCode(0, firstSelectedItemUniqueCode);
            firstLevelAdapter.notifyDataSetChanged();
            firstSelection = indexOfUniqueTag(firstSelectedItemUniqueCode, (List<DropDownItem>) data);
            firstLevelList.setSelectionFromTop(firstSelection, 0);
        }


        Object secondSelectedItemUniqueCode = adapter.getUniqueCode(1);
        // The second column is realigned only when a second-level code exists and its adapter is
        // present.
        if (secondSelectedItemUniqueCode == null || secondLevelAdapter == null) {
            return;
        }
        adapter.setUniqueCode(1, secondSelectedItemUniqueCode);
        secondLevelAdapter.notifyDataSetChanged();
        DropDownItem item = ((List<DropDownItem>) data).get(firstSelection);
        // The second-level code is searched among the children of the chosen top-level item, e.g.
        // a first code found at position 1 means item 1's child list is searched.
        int secondSelection = indexOfUniqueTag(secondSelectedItemUniqueCode, item.getChildList());
        secondLevelList.setSelectionFromTop(secondSelection, 0);
    }

    @Override
    public boolean isDataReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect12, false, "357c4306b83678dff66f84fe188a0b2d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect12, false, "357c4306b83678dff66f84fe188a0b2d", new Class[0], Boolean.TYPE);
        }
        // Only the first item at each depth is examined: the first must have no parent and have
        // children, the second must have a parent and children, and the third a parent and no
        // children.
        if (!(data instanceof List)) {
            return false;
        }
        List dataList = (List) data;
        if (!isDropDownItemList(dataList)) {
            return false;
        }
        DropDownItem firstLevelItem = (DropDownItem) dataList.get(0);
        // 第一层没有 parent
        if (firstLevelItem.hasParent() || !firstLevelItem.hasChild()) {
            return false;
        }
        dataList = firstLevelItem.getChildList();
        if (!isDropDownItemList(dataList)) {
            return false;
        }
        DropDownItem secondLevelItem = (DropDownItem) dataList.get(0);
        if (!secondLevelItem.hasParent() || !secondLevelItem.hasChild()) {
            return false;
        }
        dataList = secondLevelItem.getChildList();
        if (!isDropDownItemList(dataList)) {
            return false;
        }
        DropDownItem thirdLevelItem = (DropDownItem) dataList.get(0);
        // Leaf check: a fourth level under the first branch makes the data not ready.
        return thirdLevelItem.hasParent() && !thirdLevelItem.hasChild();
    }

    @Override
    public void initAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect12, false, "d71ce67a525a58a666de96aeeaf37e07", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect12, false, "d71ce67a525a58a666de96aeeaf37e07", new Class[0], Void.TYPE);
            return;
        }
        // The first-level adapter is rebuilt on every call and gets the whole data list; the other
        // two columns keep their adapters and receive data through the setters below.
        firstLevelAdapter = new FirstLevelAdapter(context, this);
        firstLevelList.setAdapter(firstLevelAdapter);
        firstLevelAdapter.setData((List<DropDownItem>) data);

        secondLevelList.setAdapter(secondLevelAdapter);

        thirdLevelList.setAdapter(thirdLevelAdapter);
    }

    public void setSecondLevelData(List<DropDownItem> dataList) {
        if (PatchProxy.isSupport(new Object[]{dataList}, this, changeQuickRedirect12, false, "7ede1f016e45c2e72dccf010c31bf18c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataList}, this, changeQuickRedirect12, false, "7ede1f016e45c2e72dccf010c31bf18c", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Filling the middle column also fills the last one with the children of its first item,
        // e.g. a list [B1, B2] puts B1's children in the third column; an empty list leaves the
        // third column as it was.
        secondLevelAdapter.setData(dataList);
        if (!CollectionUtils2.isEmpty(dataList)) {
            setThirdLevelData(dataList.get(0).getChildList());
        }
    }

    public void setThirdLevelData(List<DropDownItem> dataList) {
        if (PatchProxy.isSupport(new Object[]{dataList}, this, changeQuickRedirect12, false, "4a88722f0f382c6b7a043321227e443e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataList}, this, changeQuickRedirect12, false, "4a88722f0f382c6b7a043321227e443e", new Class[]{List.class}, Void.TYPE);
            return;
        }
        thirdLevelAdapter.setData(dataList);
        // The leaf code at index 2 is looked up in the new list and that row is scrolled to the
        // top; the lookup runs even when the code is null.
        Object lastSelectedItemUniqueTag = adapter.getUniqueCode(2);
        int lastSelectedPosition = indexOfUniqueTag(lastSelectedItemUniqueTag, dataList);
        thirdLevelList.setSelectionFromTop(lastSelectedPosition, 0);
    }
}
