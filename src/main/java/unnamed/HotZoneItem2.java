/*
 * Plain holder linking a DisplayNode to a HotZoneLocation; the constructor keeps both references
 * exactly as passed, with no null checks, unless PatchProxy reports a redirect and accessDispatch
 * handles construction instead.
 */
package unnamed;

import com.dianping.shield.node.adapter.hotzone.HotZoneLocation;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HotZoneItem2 {
  public static ChangeQuickRedirect changeQuickRedirect;
  public DisplayNode owner;
  public HotZoneLocation location;

  static {
    Paladin.record(-4901073807387448510L);
  }

  public HotZoneItem2(DisplayNode owner, HotZoneLocation location) {
    Object[] os = {owner, location};
    ChangeQuickRedirect changeQuickRedirect = HotZoneItem2.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6617195)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6617195);
      return;
    }
    this.owner = owner;
    this.location = location;
  }
}
