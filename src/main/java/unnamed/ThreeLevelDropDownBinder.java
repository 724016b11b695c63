/*
 * Adapts a ThreeLevelDropDown to the base adapter's tag interface: the selected tag is the
 * dropdown's unique code at level 2, and selecting a tag sets that code, then copies the temp
 * codes of levels 0 and 1 over the current ones.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.dropdown.ThreeLevelDropDown;

public class ThreeLevelDropDownBinder extends BaseDropDownListAdapter<ThreeLevelDropDown> {
  public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(1588765716065855890L);
    }
  public ThreeLevelDropDownBinder(Context context, ThreeLevelDropDown threeLevelDropDown) {
    // Java requires super to run first, so the base adapter is built even when PatchProxy then
    // takes over.
    super(context, threeLevelDropDown);
    if(PatchProxy.isSupport(new Object[]{context, threeLevelDropDown}, this, changeQuickRedirect, 2001693)) {
      PatchProxy.accessDispatch(new Object[]{context, threeLevelDropDown}, this, changeQuickRedirect, 2001693);
      return;
    }
  }

  @Override
  public Object getSelectedTag() {
    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13480299)) {
      return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13480299);
    }

    Object tag = null;
    // A null dropDown yields a null tag instead of an exception.
    if (dropDown != null) {
      tag = dropDown.getUniqueCode(2);
    }
    return tag;
  }

  @Override
  public void selectTag(Object tag) {
    if(PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, 5013552)) {
      PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, 5013552);
      return;
    }
    if (dropDown == null) {
      return;
    }
    dropDown.setUniqueCode(2, tag);
    // After level 2 is set, levels 0 and 1 are updated only when their temp code differs from the
    // current one.
    if (dropDown.getTempUniqueCode(0) != dropDown.getUniqueCode(0)) {
      dropDown.setUniqueCode(0, dropDown.getTempUniqueCode(0));
    }
    if (dropDown.getTempUniqueCode(1) != dropDown.getUniqueCode(1)) {
      dropDown.setUniqueCode(1, dropDown.getTempUniqueCode(1));
    }
  }

}
