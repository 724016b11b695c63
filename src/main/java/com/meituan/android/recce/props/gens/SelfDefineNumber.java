/*
 * Gets the self-define-number property from a BinReader as one float and hands it to
 * PropVisitor.visitSelfDefineNumber along with the view. The static prop() builds instances, and
 * accept() does the read; either may be redirected by PatchProxy before its own code runs.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class SelfDefineNumber implements Prop {
  public static final String LOWER_CASE_NAME = "selfDefineNumber";
  public static final String NAME = "self-define-number";
  /**
   * 145, between SelfCustomNumber's 144 and SelfDataNumber's 147.
   */
  public static final int INDEX_ID = 145;
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(-1089211913844857230L);
  }

  public static Prop prop() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SelfDefineNumber.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 16486337)) {
      return (Prop) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 16486337);
    }
    // Each unpatched call yields a distinct but interchangeable instance.
    return new SelfDefineNumber();
  }

  @Override
  public void accept(View view, BinReader bin, PropVisitor visitor) {
    Object[] os = {view, bin, visitor};
    ChangeQuickRedirect changeQuickRedirect = SelfDefineNumber.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 493560)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 493560);
      return;
    }
    // As in every Number class here, the value is read with getFloat() rather than getBool().
    visitor.visitSelfDefineNumber(view, bin.getFloat());
  }
}
