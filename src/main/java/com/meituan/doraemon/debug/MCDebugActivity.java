/*
 * Debug activity that meets MCMiniAppBaseUI and IMRNScene with empty bodies. The show and start
 * callbacks do nothing, and every scene getter returns null, false or zero, so it supplies no
 * bundle name, component, root view, packages or launch options of its own.
 */
package com.meituan.doraemon.debug;

import android.os.Bundle;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.doraemon.process.MCMiniAppBaseUI;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class MCDebugActivity extends MCMiniAppBaseUI implements IMRNScene {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void showRootView() {
  }

  @Override
  public void showLoadingView() {
  }

  @Override
  public void showErrorView() {
  }

  @Override
  public void startMiniService() {
  }

  @Override
  public void startDebugActivity(String str) {
  }

  /**
   * The delay is zero, and unmountReactApplicationWhenHidden returns false, so this scene never
   * asks to be unmounted while hidden.
   */
  @Override
  public long unmountReactApplicationDelayMillisWhenHidden() {
    return 0;
  }

  @Override
  public boolean unmountReactApplicationWhenHidden() {
    return false;
  }

  @Override
  public String getJSBundleName() {
    return null;
  }

  @Override
  public String getMainComponentName() {
    return null;
  }

  public View getProgressView() {
    return null;
  }

  @Override
  public ReactRootView getReactRootView() {
    return null;
  }

  @Override
  public boolean renderApplicationImmediately() {
    return false;
  }

  /**
   * Returns null, not an empty list, so any code reading the packages must handle null.
   */
  @Override
  public List<ReactPackage> getRegistPackages() {
    return null;
  }

  @Override
  public Bundle getLaunchOptions() {
    return null;
  }

  public View getErrorView() {
    return null;
  }

  @Override
  public DefaultHardwareBackBtnHandler getDefaultHardwareBackBtnHandler() {
    return null;
  }
}
