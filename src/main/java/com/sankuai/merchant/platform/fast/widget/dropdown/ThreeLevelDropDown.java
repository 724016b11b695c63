/*
 * Shows a three-column cascading picker over a tree of DropDownItem2 entries held in data. The
 * constructor creates the second- and third-level adapters once, and getDropDownContent inflates
 * the three ListViews. bindData builds a fresh first-level adapter over data and attaches all
 * three. setSecondLevelData fills the middle column and, through setThirdLevelData, fills the last
 * column with the children of the first middle item. show copies the saved level-0 and level-1
 * codes into temporary codes, refreshes those adapters and scrolls the first two columns to them.
 */
package com.sankuai.merchant.platform.fast.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

import unnamed.DropDownItem2;
import unnamed.ListUtils3;
import unnamed.ThreeLevelDropDownAdapter;
import unnamed.ThreeLevelDropDownBinder;
import unnamed.ThreeLevelDropDownPresenter;

/**
 * 三级下拉列表
 */
public class ThreeLevelDropDown extends BaseDropDown {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The three columns, found in getDropDownContent. They stay null until it runs.
     */
    public ListView firstLevelList;
    public ListView secondLevelList;
    public ListView thirdLevelList;

    public ThreeLevelDropDownAdapter firstAdapter;
    /**
     * Created once in the constructor and reattached by every bindData. Only firstAdapter is
     * rebuilt there.
     */
    public ThreeLevelDropDownPresenter secondAdapter;
    public ThreeLevelDropDownBinder thirdAdapter;

    static {
        Paladin.c(-1124885822523030147L);
    }

    public ThreeLevelDropDown(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 576753)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 576753);
        }
    }

    public ThreeLevelDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 8791008)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 8791008);
        }
    }

    public ThreeLevelDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 10750925)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 10750925);
            return;
        }
        secondAdapter = new ThreeLevelDropDownPresenter(context, this);
        thirdAdapter = new ThreeLevelDropDownBinder(context, this);
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14756454)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14756454);
            return;
        }
        super.show();
        Object rank2Select = getUniqueCode(0);
        if (rank2Select == null) {
            return;
        }
        // Stays 0 when firstAdapter is null, so the second-level lookup below then searches the
        // children of the first top-level item.
        int firstLevelIdx = 0;
        if (firstAdapter != null) {
            // The saved code goes into the temporary slot for level 0 before notifyDataSetChanged,
            // so the rows redraw with that code in place.
            setTempUniqueCode(0, rank2Select);
            firstAdapter.notifyDataSetChanged();
            firstLevelIdx = indexOfTag(rank2Select, (List) data);
            firstLevelList.setSelectionFromTop(firstLevelIdx, 0);
        }

        // A second-level selection is restored only after a first-level one. With no level-1 code
        // the middle column keeps its position.
        Object rank1Select = getUniqueCode(1);
        if (rank1Select == null) {
            return;
        }

        if (secondAdapter != null) {
            setTempUniqueCode(1, rank1Select);
            secondAdapter.notifyDataSetChanged();
            // Searches the children of the first-level item found above. For example, with
            // rank2Select at index 2 of data, idx2nd is looked up in data.get(2).getChildList().
            List<DropDownItem2> children = ((DropDownItem2) ((List) data).get(firstLevelIdx)).getChildList();
            int idx2nd = indexOfTag(rank1Select, children);
            secondLevelList.setSelectionFromTop(idx2nd, 0);
        }

    }

    @Override
    public View getDropDownContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13002658)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13002658);
        }
        View content = LayoutInflater.from(getContext()).inflate(Paladin.d(R.layout.biz_three_level_dropdown_layout), null);
        content.setPadding(0, 0, 0, 0);
        firstLevelList = (ListView) content.findViewById(R.id.first_level);
        secondLevelList = (ListView) content.findViewById(R.id.second_level);
        thirdLevelList = (ListView) content.findViewById(R.id.third_level);
        return content;
    }

    @Override
    public void bindData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16582126)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16582126);
            return;
        }
        // A new first-level adapter is made on each bind. The other two adapters are only
        // reattached and get their items later through setSecondLevelData and setThirdLevelData.
        firstAdapter = new ThreeLevelDropDownAdapter(context, this);
        firstLevelList.setAdapter(firstAdapter);
        firstAdapter.setItems((List) data);
        secondLevelList.setAdapter(secondAdapter);
        thirdLevelList.setAdapter(thirdAdapter);
    }

    @Override
    public boolean isDataValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7883590)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7883590);
        }
        if (!(data instanceof List)) {
            return false;
        }
        if (!isTagList((List) data)) {
            return false;
        }
        // Only the first item of each level is checked. The root must have no parent and must have
        // children, its first child must have a parent and children, and that child's first child
        // must have a parent and no children. The tree must therefore be exactly three levels deep
        // along its first branch.
        DropDownItem2 level1th = (DropDownItem2) ((List) data).get(0);
        if (level1th.hasParent() || !level1th.hasChild()) {
            return false;
        }
        List<DropDownItem2> children0 = level1th.getChildList();
        if (!isTagList(children0)) {
            return false;
        }
        DropDownItem2 level2th = children0.get(0);
        if (!level2th.hasParent() || !level2th.hasChild()) {
            return false;
        }
        List<DropDownItem2> children1 = level2th.getChildList();
        if (!isTagList(children1)) {
            return false;
        }
        DropDownItem2 level3th = children1.get(0);
        if (!level3th.hasParent() || level3th.hasChild()) {
            return false;
        }

        return true;
    }

    public void setSecondLevelData(List<DropDownItem2> children) {
        if (PatchProxy.isSupport(new Object[]{children}, this, changeQuickRedirect, 688167)) {
            PatchProxy.accessDispatch(new Object[]{children}, this, changeQuickRedirect, 688167);
            return;
        }
        // When ListUtils3.isEmpty reports the list empty, the third column is not updated and
        // keeps its previous items.
        secondAdapter.setItems(children);

        if (!ListUtils3.isEmpty(children)) {
            // By default the last column shows the children of the first middle item.
            setThirdLevelData(children.get(0).getChildList());
        }
    }

    public void setThirdLevelData(List<DropDownItem2> children) {
        if (PatchProxy.isSupport(new Object[]{children}, this, changeQuickRedirect, 5378301)) {
            PatchProxy.accessDispatch(new Object[]{children}, this, changeQuickRedirect, 5378301);
            return;
        }
        thirdAdapter.setItems(children);
        //如果已经选择了一个，则向上滚动
        int position = indexOfTag(getUniqueCode(2), children);
        thirdLevelList.setSelectionFromTop(position, 0);
    }

    @Override
    public void setCanDuplicateClick(boolean canDuplicateClick) {
        if (PatchProxy.isSupport(new Object[]{(byte) (canDuplicateClick ? 1 : 0)}, this, changeQuickRedirect, 12600290)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (canDuplicateClick ? 1 : 0)}, this, changeQuickRedirect, 12600290);
            return;
        }
        super.setCanDuplicateClick(canDuplicateClick);
        // Only the third-level adapter receives the reselect flag here. The middle column's
        // adapter is not given it.
        if (thirdAdapter != null) {
            thirdAdapter.setAllowReselect(canDuplicateClick);
        }
    }
}
