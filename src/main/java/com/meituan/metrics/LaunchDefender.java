/*
 * Static facade over an optional ILaunchDefenderProxy held in the volatile proxy field. Both
 * methods read the field once into a local, so the null check and the call use the same instance
 * even if another thread replaces it. Both answer false while no proxy is installed.
 */
package com.meituan.metrics;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class LaunchDefender {
  /**
   * volatile makes a proxy assigned on one thread visible to callers on other threads.
   */
  public static volatile ILaunchDefenderProxy proxy;
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(4700275780526787572L);
  }

  public static boolean isDefended() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12888697)) {
      return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12888697);
    }
    ILaunchDefenderProxy iLaunchDefenderProxy = proxy;
    if (iLaunchDefenderProxy != null) {
      return iLaunchDefenderProxy.isDefended();
    }
    return false;
  }

  public static boolean tryLock(ILaunchDefenderProxy.LockType lockType, String str, Map<String, String> map) {
    Object[] objArr = {lockType, str, map};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7642204)) {
      return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7642204);
    }
    ILaunchDefenderProxy iLaunchDefenderProxy = proxy;
    if (iLaunchDefenderProxy != null) {
      return iLaunchDefenderProxy.tryLock(lockType, str, map);
    }
    return false;
  }
}
