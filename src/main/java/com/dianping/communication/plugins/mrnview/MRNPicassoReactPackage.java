/*
 * A React Native package that contributes exactly one view manager, for the Picasso host view, and
 * no native modules.
 */
package com.dianping.communication.plugins.mrnview;

import android.support.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MRNPicassoReactPackage implements ReactPackage {
  static {
    Paladin.c(-1436130882784339141L);
  }

  @NonNull
  @Override
  public List<ViewManager> createViewManagers(
          @NonNull ReactApplicationContext reactContext) {
    // A fresh manager instance is returned for each call with the given context.
    List<ViewManager> modules = new ArrayList<>();
    modules.add(new MRNPicassoViewManager());
    return modules;
  }

  @NonNull
  @Override
  public List<NativeModule> createNativeModules(
          @NonNull ReactApplicationContext reactContext) {
    // No native modules are exposed; the empty list is immutable.
    return Collections.emptyList();
  }

}
