/*
 * Eagerly created singleton configuration whose only setting always returns true, turning on the
 * Venus image quality option; ImageLoaderHornDelegate uses it until another configuration is
 * installed.
 */
package com.facebook.react.views.horn;

import com.meituan.android.paladin.a;

public class DefaultImageLoaderHornDelegate implements IImageLoaderHornConfigInterface {

  private static final DefaultImageLoaderHornDelegate sInstance;

  static {
    a.c(-4319072878840671444L);
    sInstance = new DefaultImageLoaderHornDelegate();
  }

  private DefaultImageLoaderHornDelegate(){}

  public static DefaultImageLoaderHornDelegate getInstance() {
    return sInstance;
  }

  @Override
  public boolean enableSetVenusImageQuality() {
    return true;
  }
}
