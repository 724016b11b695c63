/*
 * Registers one native module, an MRNExceptionsManagerModule, with a React Native host, passing it
 * the MRNInstance given at construction and, when that instance has a ReactInstanceManager, that
 * manager's DevSupportManager. The dev support manager is looked up only when createNativeModules
 * runs, so it stays null until then. No view managers are supplied.
 */
package com.meituan.android.mrn.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.module.MRNExceptionsManagerModule;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MRNExceptionPackage implements ReactPackage {
  public static ChangeQuickRedirect changeQuickRedirect;
  public MRNInstance mrnInstance;
  public DevSupportManager devSupportManager;

  static {
    Paladin.record(-1893246646965330315L);
  }

  public MRNExceptionPackage(MRNInstance instance) {
    Object[] objArr = {instance};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    // When PatchProxy reports a redirect for this constructor's id, the dispatched code runs
    // instead and neither field is assigned here.
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8687860)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8687860);
    } else {
      this.devSupportManager = null;
      this.mrnInstance = instance;
    }
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
    Object[] objArr = {reactApplicationContext};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5403045)) {
      return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5403045);
    }
    // A null instance, or one without a ReactInstanceManager, leaves devSupportManager unchanged,
    // which is null on the first call, and the module receives that null.
    if (!(this.mrnInstance == null || this.mrnInstance.getReactInstanceManager() == null)) {
      this.devSupportManager = this.mrnInstance.getReactInstanceManager().getDevSupportManager();
    }
    // Arrays.asList returns a fixed-size list, so callers cannot add further modules to it.
    return Arrays.asList(new MRNExceptionsManagerModule(reactApplicationContext, this.mrnInstance, this.devSupportManager));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
    Object[] objArr = {reactApplicationContext};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    // Without a redirect this returns the shared immutable empty list.
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2986040) ? (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2986040) : Collections.emptyList();
  }
}
