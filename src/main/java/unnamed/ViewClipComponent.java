/*
 * Decides whether a MachViewGroup clips its children. applyStyles derives defaultClip from the
 * render node's overflow style, and setClipOverride records a forced value. applyToView applies
 * the override once one has been set, otherwise the default. applyStyles must run before
 * applyToView for the default to reflect the node.
 */
package unnamed;

import android.support.annotation.CallSuper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.widget.MachViewGroup;

public abstract class ViewClipComponent<T extends MachViewGroup> extends MachComponent<T> {

  public static ChangeQuickRedirect changeQuickRedirect;
  public boolean overrideSet;//是否手动设置了
  public boolean overrideClip;//手动设置的值
  public boolean defaultClip;//默认是否剪切

  public ViewClipComponent() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 267546)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 267546);
      return;
    }
    overrideSet = false;
    overrideClip = false;
    defaultClip = false;
  }

  @Override
  public void applyToView(T view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 13414498)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 13414498);
      return;
    }
    super.applyToView(view);
    // Once setClipOverride has been called, the override always wins, because nothing in this
    // class clears overrideSet.
    view.setClipChildren(overrideSet ? overrideClip : defaultClip);
  }

  public void setClipOverride(boolean v) {
    overrideSet = true;
    overrideClip = v;
  }

  @Override
  @CallSuper
  public void applyStyles() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9362143)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9362143);
      return;
    }
    String overflow = getRenderNode().getOverflow();
    // A missing or empty overflow counts as "hidden". For example, "hidden" gives true, while
    // "visible" or "scroll" give false.
    if (TextUtils.isEmpty(overflow) || "hidden".equals(overflow)) {
      defaultClip = true;
    } else {
      defaultClip = false;
    }
  }
}
