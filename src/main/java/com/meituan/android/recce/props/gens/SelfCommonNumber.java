/*
 * Decodes the self-common-number property as a float from a BinReader and forwards it to
 * PropVisitor.visitSelfCommonNumber together with the view. Both prop() and accept() consult
 * PatchProxy with the static changeQuickRedirect before running their own bodies.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class SelfCommonNumber implements Prop {
  public static final String LOWER_CASE_NAME = "selfCommonNumber";
  public static final String NAME = "self-common-number";
  /**
   * Public constant 143; the other Self classes here carry different values, such as 133 and 148.
   */
  public static final int INDEX_ID = 143;
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(-2092047109505539719L);
  }

  public static Prop prop() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SelfCommonNumber.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 15518108)) {
      return (Prop) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 15518108);
    }
    // Stateless object, so a fresh instance per call behaves the same as any other.
    return new SelfCommonNumber();
  }

  @Override
  public void accept(View view, BinReader bin, PropVisitor visitor) {
    Object[] os = {view, bin, visitor};
    ChangeQuickRedirect changeQuickRedirect = SelfCommonNumber.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1529919)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1529919);
      return;
    }
    // Unlike the Bool classes, this reads with getFloat(), so the reader must hold a float at this
    // point.
    visitor.visitSelfCommonNumber(view, bin.getFloat());
  }
}
