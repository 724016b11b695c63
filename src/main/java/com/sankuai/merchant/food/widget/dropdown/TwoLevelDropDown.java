/*
 * Drop-down showing two side-by-side lists for a two-level tree of DropDownItem. initPopup builds
 * the first-level adapter from the top-level data and attaches the second-level adapter, which the
 * constructor created and setSecondLevelData refills. setSecondLevelData also scrolls the second
 * list to the row matching the level-1 code. show() restores the first list from the level-0 code.
 * Subclasses can swap the inflated layout by overriding getDropDownLayout, provided it still
 * contains the first_level and second_level list views.
 */
package com.sankuai.merchant.food.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sankuai.merchant.food.ResIds.IdRes;
import com.sankuai.merchant.food.ResIds.LayoutRes;
import com.sankuai.merchant.food.widget.dropdown.adapter.TwoLevelFirstAdapter;
import com.sankuai.merchant.food.widget.dropdown.adapter.TwoLevelSecondAdapter;
import com.sankuai.merchant.food.widget.dropdowndata.DropDownItem;

import java.util.List;

public class TwoLevelDropDown extends BaseDropDown {
    protected View contentView;
    private ListView firstLevelView;
    private ListView secondLevelView;
    private TwoLevelFirstAdapter firstLevelAdapter;
    private TwoLevelSecondAdapter secondLevelAdapter;

    public TwoLevelDropDown(Context context) {
        this(context, null);
    }

    public TwoLevelDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoLevelDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created early so setSecondLevelData has an adapter to fill even before initPopup has
        // run.
        this.secondLevelAdapter = new TwoLevelSecondAdapter(context, this);
    }

    @Override
    public void show() {
        super.show();
        // Before initPopup there is no first-level adapter and nothing to restore, so the popup
        // just opens.
        if (firstLevelAdapter != null) {
            Object code = this.tagStore.getUniqueCode(0);
            if (code != null) {
                int firstLevelSelectedIndex = indexOfTag(code, (List) this.data);
                // The committed level-0 code is copied into the temporary slot before the refresh,
                // so the redraw starts from the last committed selection.
                this.tagStore.setTempUniqueCode(0, code);
                this.firstLevelAdapter.notifyDataSetChanged();
                this.firstLevelView.setSelectionFromTop(firstLevelSelectedIndex, 0);
            }
        }
    }

    @Override
    protected View getDropDownContent() {
        // The layout comes from an overridable method, so a subclass's layout is used here, and
        // contentView is kept for subclasses to look up extra views.
        contentView = LayoutInflater.from(getContext()).inflate(getDropDownLayout(), null);
        firstLevelView = (ListView) contentView.findViewById(IdRes.first_level);
        secondLevelView = (ListView) contentView.findViewById(IdRes.second_level);
        return contentView;
    }

    protected int getDropDownLayout() {
        return LayoutRes.biz_two_level_dropdown_layout;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean hasValidLevels() {
        // Valid only when the first top-level item has no parent but has children, and that item's
        // first child has a parent and no children; items after the first are not checked.
        boolean isValid = true;
        if (!(this.data instanceof List)) {
            isValid = false;
        } else {
            final List leftLevelData = (List) this.data;
            if (!isDataList(leftLevelData)) {
                isValid = false;
            } else {
                DropDownItem item = (DropDownItem) leftLevelData.get(0);
                if (item.hasParent() || !item.hasChild()) {
                    isValid = false;
                } else {
                    final List rightLevelData = item.getChildList();
                    if (!isDataList(rightLevelData)) {
                        isValid = false;
                    } else {
                        item = (DropDownItem) rightLevelData.get(0);
                        isValid = item.hasParent() && !item.hasChild();
                    }
                }
            }
        }
        return isValid;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initPopup() {
        this.firstLevelAdapter = new TwoLevelFirstAdapter(context, this);
        this.firstLevelView.setAdapter(this.firstLevelAdapter);
        this.firstLevelAdapter.setData((List) this.data);

        this.secondLevelView.setAdapter(this.secondLevelAdapter);
    }

    public void setSecondLevelData(List<DropDownItem> data) {
        this.secondLevelAdapter.setData(data);
        // Example: if the level-1 code is "b" and the new rows are tagged "a", "b", "c", the list
        // scrolls so row 1 is at the top; a missing code scrolls to row 0.
        Object code = this.tagStore.getUniqueCode(1);
        int secondLevelSelectedIndex = indexOfTag(code, data);
        this.secondLevelView.setSelectionFromTop(secondLevelSelectedIndex, 0);
    }
}
