/*
 * React package that contributes the box view's native pieces: an MRNBoxModule as its only native
 * module, and view managers for the touchable opacity and the two expression components.
 */
package com.meituan.android.mrn.components.boxview.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.components.boxview.component.expression.MRNBoxExpressionManager;
import com.meituan.android.mrn.components.boxview.component.expression.MRNForExpressionManager;
import com.meituan.android.mrn.components.boxview.component.touchable.MBoxTouchableOpacityManager;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public class MRNBoxPackage implements ReactPackage {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  static {
    a.c(-2940966011719483074L);
  }
  
  /**
   * A fresh module is built on every call and bound to the given context; Arrays.asList returns a
   * fixed-size list, so callers cannot add to it.
   */
  public List<NativeModule> createNativeModules(ReactApplicationContext paramReactApplicationContext) {
    if (PatchProxy.isSupport(new Object[] { paramReactApplicationContext }, this, changeQuickRedirect, 16733746))
      return (List<NativeModule>)PatchProxy.accessDispatch(new Object[] { paramReactApplicationContext }, this, changeQuickRedirect, 16733746); 
    MRNBoxModule mRNBoxModule = new MRNBoxModule(paramReactApplicationContext);
    return Arrays.asList(new NativeModule[] { mRNBoxModule });
  }
  
  /**
   * Each call creates new manager instances in the order opacity, box expression, for expression;
   * the context goes unused because none of them takes constructor arguments.
   */
  public List<ViewManager> createViewManagers(ReactApplicationContext paramReactApplicationContext) {
    if (PatchProxy.isSupport(new Object[] { paramReactApplicationContext }, this, changeQuickRedirect, 15369508))
      return (List<ViewManager>)PatchProxy.accessDispatch(new Object[] { paramReactApplicationContext }, this, changeQuickRedirect, 15369508); 
    MBoxTouchableOpacityManager mBoxTouchableOpacityManager = new MBoxTouchableOpacityManager();
    MRNBoxExpressionManager mRNBoxExpressionManager = new MRNBoxExpressionManager();
    MRNForExpressionManager mRNForExpressionManager = new MRNForExpressionManager();
    return Arrays.asList(new ViewManager[] { mBoxTouchableOpacityManager, mRNBoxExpressionManager, mRNForExpressionManager });
  }
}
