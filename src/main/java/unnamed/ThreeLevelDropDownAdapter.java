/*
 * Adapts a ThreeLevelDropDown widget to BaseDropDownPresenter. Each override forwards to the
 * dropDown field inherited from the presenter: the temporary unique code always uses the widget's
 * index 0, and data always goes to its second level. When that field is null, the override does
 * nothing or returns null. Each method first defers to PatchProxy when a patch covers it.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.dropdown.ThreeLevelDropDown;

import java.util.List;

public class ThreeLevelDropDownAdapter extends BaseDropDownPresenter<ThreeLevelDropDown> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6368461162923860653L);
    }

    public ThreeLevelDropDownAdapter(Context context, ThreeLevelDropDown threeLevelDropDown) {
        // The presenter constructor runs before the patch check, as Java requires, so a patch
        // cannot skip base setup.
        super(context, threeLevelDropDown);
        Object[] objArr = {context, threeLevelDropDown};
        ChangeQuickRedirect changeQuickRedirect = ThreeLevelDropDownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9731501)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9731501);
        }
    }

    @Override
    public int getBackgroundColor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ThreeLevelDropDownAdapter.changeQuickRedirect;
        // Returns the color resource ID, not a resolved ARGB value, so callers must resolve it
        // against resources.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10644651) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10644651)).intValue() : R.color.biz_first_three_level_bg;
    }

    @Override
    public Object getTempUniqueCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ThreeLevelDropDownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11235093)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11235093);
        }
        // Copied to a local so the null check and the call use one reference.
        ThreeLevelDropDown threeLevelDropDown = this.dropDown;
        if (threeLevelDropDown != null) {
            // Index 0 is the only index this adapter reads or writes, matching setTempUniqueCode.
            return threeLevelDropDown.getTempUniqueCode(0);
        }
        return null;
    }

    @Override
    public void setTempUniqueCode(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = ThreeLevelDropDownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6884601)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6884601);
            return;
        }
        ThreeLevelDropDown threeLevelDropDown = this.dropDown;
        if (threeLevelDropDown != null) {
            threeLevelDropDown.setTempUniqueCode(0, obj);
        }
    }

    @Override
    public void setData(List<DropDownItem2> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = ThreeLevelDropDownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14374908)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14374908);
            return;
        }
        ThreeLevelDropDown threeLevelDropDown = this.dropDown;
        if (threeLevelDropDown != null) {
            // The whole list goes to the second level, and a null dropDown drops it silently.
            threeLevelDropDown.setSecondLevelData(list);
        }
    }
}
