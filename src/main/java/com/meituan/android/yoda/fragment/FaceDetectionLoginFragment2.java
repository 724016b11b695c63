/*
 * Variant of the face-detection login fragment that keeps all inherited behaviour and only reports
 * 109 from getType, which the verify listener logs as method.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;

public class FaceDetectionLoginFragment2 extends FaceDetectionLoginFragment {
  // Robust hot-patch hook
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    PaladinResolver.register("5b6cd226321e37d01f9f54df3e5631b0");
  }
  
  @Override
  public int getType() {
    return 109;
  }
}
