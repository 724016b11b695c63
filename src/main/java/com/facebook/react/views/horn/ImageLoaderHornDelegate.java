/*
 * Holds one static image-loader configuration: it starts as the default singleton,
 * setImageLoaderHornDelegate replaces it, and getHornConfig returns whichever configuration is
 * current.
 */
package com.facebook.react.views.horn;

import com.facebook.common.logging.FLog;
import com.meituan.android.paladin.a;

public class ImageLoaderHornDelegate {
  private static IImageLoaderHornConfigInterface sHornConfig;

  static {
    a.c(1292556460390276648L);
    sHornConfig = DefaultImageLoaderHornDelegate.getInstance();
  }

  public static void setImageLoaderHornDelegate(IImageLoaderHornConfigInterface delegate) {
    // A null delegate is logged and ignored, so getHornConfig never returns null.
    if (delegate == null) {
      FLog.w("ImageLoaderHornDelegate", "setImageLoaderHornDelegate failed, delegate is null");
    } else {
      sHornConfig = delegate;
    }
  }

  public static IImageLoaderHornConfigInterface getHornConfig() {
    return sHornConfig;
  }
}
