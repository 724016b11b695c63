/*
 * Gives one shared instance that reports whether the running application is marked debuggable,
 * reading the flags from the application's info.
 */
package com.sankuai.merchant.launcher.app;

import android.content.pm.ApplicationInfo;

import com.meituan.android.paladin.PaladinManager;
import com.meituan.android.singleton.ApplicationSingleton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugHelper2 {

  public static ChangeQuickRedirect changeQuickRedirect;
  static {
    PaladinManager.register("51627a228735b8cb1984f30167c3a40f");
  }

  /**
   * The instance is built the first time the holder class is loaded, which the JVM does lazily and
   * only once, even across threads.
   */
  public static DebugHelper2 getInstance() {
    return InstanceHolder.instance;
  }

  public boolean isDebuggable() {
    // When the patch check succeeds, the dispatched result replaces the flag check below.
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11658957)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11658957);
    }
    try {
      int flags = ApplicationSingleton.getInstance().getApplicationContext().getApplicationInfo().flags;
      return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    } catch (Exception e) {
      return false;
    }
  }

  private static class InstanceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final DebugHelper2 instance = new DebugHelper2();

    public InstanceHolder() {}
  }
}
