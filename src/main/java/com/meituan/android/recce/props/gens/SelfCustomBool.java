/*
 * Turns the self-custom-bool property into a boolean taken from a BinReader and delivered to
 * PropVisitor.visitSelfCustomBool for the given view. prop() creates the handler, and accept()
 * reads and dispatches, each after a PatchProxy check that can divert the call.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class SelfCustomBool implements Prop {
  public static final String LOWER_CASE_NAME = "selfCustomBool";
  /**
   * Kebab-case counterpart of LOWER_CASE_NAME.
   */
  public static final String NAME = "self-custom-bool";
  public static final int INDEX_ID = 134;
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(-8343732756049869778L);
  }

  public static Prop prop() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SelfCustomBool.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 8115350)) {
      return (Prop) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 8115350);
    }
    // Returned as the Prop interface, so callers need not know the concrete class.
    return new SelfCustomBool();
  }

  @Override
  public void accept(View view, BinReader bin, PropVisitor visitor) {
    Object[] os = {view, bin, visitor};
    ChangeQuickRedirect changeQuickRedirect = SelfCustomBool.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12514595)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12514595);
      return;
    }
    // This method applies nothing to the view itself; it only forwards the value to the visitor.
    visitor.visitSelfCustomBool(view, bin.getBool());
  }
}
