/*
 * Pairs a text label with a HotZoneLocation in two public mutable fields; the constructor stores
 * both as given unless PatchProxy reports a redirect for this method id, in which case the call is
 * forwarded and both fields stay unset.
 */
package unnamed;

import com.dianping.shield.node.adapter.hotzone.HotZoneLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HotZoneItem {
  public static ChangeQuickRedirect changeQuickRedirect;
  public String label;
  public HotZoneLocation location;

  static {
    com.meituan.android.paladin.a.c(-6308082320269156638L);
  }

  public HotZoneItem(String label, HotZoneLocation location) {
    Object[] args = {label, location};
    ChangeQuickRedirect redirect = HotZoneItem.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 4276668)) {
      PatchProxy.accessDispatch(args, this, redirect, 4276668);
      return;
    }
    this.label = label;
    this.location = location;
  }
}
