/*
 * Adapts a ThreeLevelDropDown to the base drop-down presenter. The temporary unique code is kept
 * at index 1 on the drop-down, incoming items become its third-level data, and the background is a
 * fixed color resource. Each method that touches the drop-down does nothing, or returns null, when
 * it is null.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.dropdown.ThreeLevelDropDown;

import java.util.List;

public class ThreeLevelDropDownPresenter extends BaseDropDownPresenter<ThreeLevelDropDown> {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-7325721922096796987L);
  }

  public ThreeLevelDropDownPresenter(Context context, ThreeLevelDropDown dropDown) {
    // super must run first; the patch dispatch that follows has no body after it to skip.
    super(context, dropDown);
    Object[] args = {context, dropDown};
    ChangeQuickRedirect redirect = ThreeLevelDropDownPresenter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 3241942)) {
      PatchProxy.accessDispatch(args, this, redirect, 3241942);
    }
  }

  @Override public Object getTempUniqueCode() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = ThreeLevelDropDownPresenter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 1733350)) {
      return PatchProxy.accessDispatch(args, this, redirect, 1733350);
    }
    // getTempUniqueCode and setTempUniqueCode both use index 1, so a value set here reads back here. A null dropDown
    // gives null and makes the setters no-ops.
    return dropDown != null ? dropDown.getTempUniqueCode(1) : null;
  }

  @Override public void setTempUniqueCode(Object object) {
    Object[] args = {object};
    ChangeQuickRedirect redirect = ThreeLevelDropDownPresenter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 11677893)) {
      PatchProxy.accessDispatch(args, this, redirect, 11677893);
      return;
    }
    // The object is passed to the drop-down unchanged, including null.
    if (dropDown != null) dropDown.setTempUniqueCode(1, object);
  }

  @Override public void setData(List<DropDownItem2> items) {
    Object[] args = {items};
    ChangeQuickRedirect redirect = ThreeLevelDropDownPresenter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 12892523)) {
      PatchProxy.accessDispatch(args, this, redirect, 12892523);
      return;
    }
    // Only the third level is filled here; this presenter does not touch the other two levels.
    if (dropDown != null) dropDown.setThirdLevelData(items);
  }

  @Override public int getBackgroundColor() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = ThreeLevelDropDownPresenter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 3838750)) {
      return (Integer) PatchProxy.accessDispatch(args, this, redirect, 3838750);
    }
    // Returns a color resource id, not a resolved color value.
    return R.color.biz_second_three_level_bg;
  }
}
