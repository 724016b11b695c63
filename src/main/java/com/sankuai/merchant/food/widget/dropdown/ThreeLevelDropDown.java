/*
 * Drop-down showing three side-by-side lists for a tree of DropDownItem three levels deep. The
 * first-level adapter is rebuilt in initPopup from the top-level data, while the second- and
 * third-level adapters are created once in the constructor and refilled through setSecondLevelData
 * and setThirdLevelData. setSecondLevelData cascades, filling the third list with the children of
 * the first middle item. show() copies the committed codes for levels 0 and 1 into the temporary
 * codes, refreshes those adapters and scrolls both lists to the matching rows. The third list is
 * scrolled in setThirdLevelData, using the level-2 code.
 */
package com.sankuai.merchant.food.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sankuai.merchant.food.ResIds.IdRes;
import com.sankuai.merchant.food.ResIds.LayoutRes;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.food.widget.dropdown.adapter.ThreeLevelFirstAdapter;
import com.sankuai.merchant.food.widget.dropdown.adapter.ThreeLevelSecondAdapter;
import com.sankuai.merchant.food.widget.dropdown.adapter.ThreeLevelThirdAdapter;
import com.sankuai.merchant.food.widget.dropdowndata.DropDownItem;

import java.util.List;

public class ThreeLevelDropDown extends BaseDropDown {
    private ListView firstLevelView;
    private ListView secondLevelView;
    private ListView thirdLevelView;

    private ThreeLevelFirstAdapter firstLevelAdapter;
    private ThreeLevelSecondAdapter secondLevelAdapter;
    private ThreeLevelThirdAdapter thirdLevelAdapter;

    public ThreeLevelDropDown(Context context) {
        this(context, null);
    }

    public ThreeLevelDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeLevelDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.secondLevelAdapter = new ThreeLevelSecondAdapter(context, this);
        // These two adapters exist from construction, so setSecondLevelData and setThirdLevelData
        // work before any data has been set; they are attached to their list views only in
        // initPopup.
        this.thirdLevelAdapter = new ThreeLevelThirdAdapter(context, this);
    }

    @Override
    protected View getDropDownContent() {
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes.biz_three_level_dropdown_layout, null);
        view.setPadding(0, 0, 0, 0);
        firstLevelView = (ListView) view.findViewById(IdRes.first_level);
        secondLevelView = (ListView) view.findViewById(IdRes.second_level);
        thirdLevelView = (ListView) view.findViewById(IdRes.third_level);
        return view;
    }

    @Override
    public void show() {
        super.show();
        Object code = this.tagStore.getUniqueCode(0);
        if (code != null) {
            // Stays 0 when the first adapter has not been built yet, so the second-level lookup
            // below then uses the children of the first top-level item.
            int firstLevelSelectedIndex = 0;
            if (this.firstLevelAdapter != null) {
                // The temporary code is reset to the committed one before the refresh, so that the
                // redraw starts from the last committed selection.
                this.tagStore.setTempUniqueCode(0, code);
                this.firstLevelAdapter.notifyDataSetChanged();
                firstLevelSelectedIndex = indexOfTag(code, (List) this.data);
                this.firstLevelView.setSelectionFromTop(firstLevelSelectedIndex, 0);
            }

            code = this.tagStore.getUniqueCode(1);
            if (code != null) {
                if (this.secondLevelAdapter == null) return;
                this.tagStore.setTempUniqueCode(1, code);
                this.secondLevelAdapter.notifyDataSetChanged();
                // The middle list's rows are taken as the children of the top-level row matched
                // above; if the level-0 code matched nothing, indexOfTag gave 0 and the first
                // item's children are used.
                DropDownItem item = ((DropDownItem) ((List) this.data).get(firstLevelSelectedIndex));
                List<DropDownItem> rightLevelData = item.getChildList();
                int secondLevelSelectedIndex = indexOfTag(code, rightLevelData);
                this.secondLevelView.setSelectionFromTop(secondLevelSelectedIndex, 0);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean hasValidLevels() {
        // Valid only for this shape, checked on the first item at each level: a top item with no
        // parent but with children, whose first child has both a parent and children, whose own
        // first child has a parent and no children.
        boolean isValid = true;
        if (!(this.data instanceof List)) {
            isValid = false;
        } else {
            final List leftLevelData = (List) this.data;
            if (!this.isDataList(leftLevelData)) {
                isValid = false;
            } else {
                DropDownItem item = (DropDownItem) leftLevelData.get(0);
                if (item.hasParent() || !item.hasChild()) {
                    isValid = false;
                } else {
                    final List middleLevelData = item.getChildList();
                    if (!isDataList(middleLevelData)) {
                        isValid = false;
                    } else {
                        item = (DropDownItem) middleLevelData.get(0);
                        if (item.hasParent() && item.hasChild()) {
                            final List rightLevelData = item.getChildList();
                            if (!isDataList(rightLevelData)) {
                                isValid = false;
                            } else {
                                item = (DropDownItem) rightLevelData.get(0);
                                isValid = item.hasParent() && !item.hasChild();
                            }
                        } else {
                            isValid = false;
                        }
                    }
                }
            }
        }
        return isValid;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initPopup() {
        // A new first-level adapter is made on each valid setData, while the second- and
        // third-level adapters are reused and only reattached.
        this.firstLevelAdapter = new ThreeLevelFirstAdapter(context, this);
        this.firstLevelView.setAdapter(this.firstLevelAdapter);
        this.firstLevelAdapter.setData((List) data);

        this.secondLevelView.setAdapter(this.secondLevelAdapter);
        this.thirdLevelView.setAdapter(this.thirdLevelAdapter);
    }

    /**
     * An empty or null list fills the middle adapter but leaves the third list showing its
     * previous rows.
     */
    public void setSecondLevelData(List<DropDownItem> data) {
        this.secondLevelAdapter.setData(data);
        if (!ListUtil.isEmpty(data)) {
            this.setThirdLevelData(data.get(0).getChildList());
        }
    }

    public void setThirdLevelData(List<DropDownItem> data) {
        this.thirdLevelAdapter.setData(data);
        // With no level-2 code, indexOfTag still matches a row whose tag is null; otherwise it
        // returns 0 and the list scrolls to the top.
        Object code = this.tagStore.getUniqueCode(2);
        int thirdLevelSelectedIndex = indexOfTag(code, data);
        this.thirdLevelView.setSelectionFromTop(thirdLevelSelectedIndex, 0);
    }
}
