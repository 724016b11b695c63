/*
 * Holds a mutable int count that starts at zero; when a patch takes over the constructor, count
 * still holds zero, the int default.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CounterHolder {
  public static ChangeQuickRedirect changeQuickRedirect;

  public int count;

  public CounterHolder() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = CounterHolder.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 14414169)) {
      PatchProxy.accessDispatch(args, this, redirect, 14414169);
      return;
    }
    this.count = 0;
  }
}
