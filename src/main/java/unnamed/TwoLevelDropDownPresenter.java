/*
 * Adapts a TwoLevelDropDown to BaseDropDownListAdapter, with level 1 as the selected tag.
 * selectTag writes level 1, then commits the temporary level-0 code whenever it differs from level
 * 0's tag. Both methods do nothing when dropDown is null.
 */
package unnamed;

import android.content.Context;

import com.sankuai.merchant.platform.fast.widget.dropdown.TwoLevelDropDown;

public class TwoLevelDropDownPresenter extends BaseDropDownListAdapter<TwoLevelDropDown> {


    static {
        com.meituan.android.paladin.a.c(3061187651660984715L);
    }

    public TwoLevelDropDownPresenter(Context context, TwoLevelDropDown dropDown) {
        super(context, dropDown);
    }

    @Override
    public Object getSelectedTag() {
        return dropDown == null ? null : dropDown.getUniqueCode(1);
    }

    @Override
    public void selectTag(Object tag) {
        if (dropDown == null) {
            return;
        }
        dropDown.setUniqueCode(1, tag);
        // 二级列表，一级没有改变时，需要赋值为展示的一级
        if (dropDown.getTempUniqueCode(0) != dropDown.getTag(0)) {
            dropDown.setUniqueCode(0, dropDown.getTempUniqueCode(0));
        }
    }
}
