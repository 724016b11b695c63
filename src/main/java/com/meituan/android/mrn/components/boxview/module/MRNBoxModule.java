/*
 * Native module exposed to JavaScript as MRNBoxModule, offering an asynchronous device-time query,
 * a blocking synchronous sum and a call that only logs.
 */
package com.meituan.android.mrn.components.boxview.module;

import android.support.annotation.NonNull;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@ReactModule(name = MRNBoxModule.MODULE_NAME)
public class MRNBoxModule extends ReactContextBaseJavaModule {
  /**
   * getName returns the same string, so the annotation and the runtime name agree.
   */
  public static final String MODULE_NAME = "MRNBoxModule";
  
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public ReactApplicationContext mContext;
  
  static {
    a.c(2831165629137485218L);
  }
  
  public MRNBoxModule(ReactApplicationContext paramReactApplicationContext) {
    super(paramReactApplicationContext);
    if (PatchProxy.isSupport(new Object[] { paramReactApplicationContext }, this, changeQuickRedirect, 10517546)) {
      PatchProxy.accessDispatch(new Object[] { paramReactApplicationContext }, this, changeQuickRedirect, 10517546);
      return;
    } 
    this.mContext = paramReactApplicationContext;
  }
  
  @ReactMethod
  public void getTime(Promise paramPromise) {
    if (PatchProxy.isSupport(new Object[] { paramPromise }, this, changeQuickRedirect, 2351080)) {
      PatchProxy.accessDispatch(new Object[] { paramPromise }, this, changeQuickRedirect, 2351080);
      return;
    } 
    // The logged time and the returned time come from separate clock reads, so they can differ
    // slightly.
    FLog.i("[MRNBoxModule@getTime]", "time of getTime() called: " + System.currentTimeMillis());
    WritableMap writableMap = Arguments.createMap();
    // Milliseconds since the epoch, stored as a double because WritableMap has no long setter;
    // JavaScript receives an object with a deviceTime field.
    writableMap.putDouble("deviceTime", System.currentTimeMillis());
    paramPromise.resolve(writableMap);
  }
  
  /**
   * Returning true lets this module replace another native module already registered under the
   * same name instead of raising a conflict.
   */
  public boolean canOverrideExistingModule() {
    return true;
  }
  
  @NonNull
  public String getName() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 881400))
      return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 881400); 
    return "MRNBoxModule";
  }
  
  /**
   * Runs synchronously on the JavaScript thread and returns its value straight to the caller;
   * sum(1.5, 2) returns 3.5 and logs "c: 3.5".
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public double sum(double paramDouble1, double paramDouble2) {
    if (PatchProxy.isSupport(new Object[] { new Double(paramDouble1), new Double(paramDouble2) }, this, changeQuickRedirect, 4298546))
      return ((Double)PatchProxy.accessDispatch(new Object[] { new Double(paramDouble1), new Double(paramDouble2) }, this, changeQuickRedirect, 4298546)).doubleValue(); 
    paramDouble1 += paramDouble2;
    FLog.i("[MRNBoxModule@sum]", "c: " + paramDouble1);
    return paramDouble1;
  }
  
  @ReactMethod
  public void toast(String paramString) {
    if (PatchProxy.isSupport(new Object[] { paramString }, this, changeQuickRedirect, 15819425)) {
      PatchProxy.accessDispatch(new Object[] { paramString }, this, changeQuickRedirect, 15819425);
      return;
    } 
    // Only writes the content and the call time to the log; no UI is touched.
    FLog.i("[MRNBoxModule@toast]", "time of toast() called: " + System.currentTimeMillis() + ", content: " + paramString);
  }
}
