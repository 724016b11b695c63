/*
 * Reads a float for the self-custom-number property from a BinReader and gives it to
 * PropVisitor.visitSelfCustomNumber along with the view. accept() needs no setup beyond
 * construction, since the class holds no instance state; a PatchProxy hook sits at the top of each
 * method.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class SelfCustomNumber implements Prop {
  public static final String LOWER_CASE_NAME = "selfCustomNumber";
  public static final String NAME = "self-custom-number";
  /**
   * Constant 144, next to the 143 used by SelfCommonNumber.
   */
  public static final int INDEX_ID = 144;
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(-2073065024731033898L);
  }

  public static Prop prop() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SelfCustomNumber.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 9801813)) {
      return (Prop) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 9801813);
    }
    // No fields to initialise, so the default constructor is enough.
    return new SelfCustomNumber();
  }

  @Override
  public void accept(View view, BinReader bin, PropVisitor visitor) {
    Object[] os = {view, bin, visitor};
    ChangeQuickRedirect changeQuickRedirect = SelfCustomNumber.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10230225)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10230225);
      return;
    }
    // The float goes to the visitor unchanged, and the view is passed through as given.
    visitor.visitSelfCustomNumber(view, bin.getFloat());
  }
}
