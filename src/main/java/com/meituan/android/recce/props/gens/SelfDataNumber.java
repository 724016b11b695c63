/*
 * Reads the self-data-number property from a BinReader as a float and forwards it to
 * PropVisitor.visitSelfDataNumber for the target view. Neither method keeps state, and prop() and
 * accept() each defer to PatchProxy first when it reports support via changeQuickRedirect.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class SelfDataNumber implements Prop {
  public static final String LOWER_CASE_NAME = "selfDataNumber";
  public static final String NAME = "self-data-number";
  /**
   * 147 here; the Number classes use 143 to 148 and the Bool classes 132 to 137.
   */
  public static final int INDEX_ID = 147;
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(5149226637414192582L);
  }

  public static Prop prop() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SelfDataNumber.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 1632990)) {
      return (Prop) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 1632990);
    }
    return new SelfDataNumber();
  }

  @Override
  public void accept(View view, BinReader bin, PropVisitor visitor) {
    // Arguments are boxed into an array in the order they are handed to the patch dispatcher.
    Object[] os = {view, bin, visitor};
    ChangeQuickRedirect changeQuickRedirect = SelfDataNumber.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16130021)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16130021);
      return;
    }
    // The float goes straight to the visitor, with no range check or conversion here.
    visitor.visitSelfDataNumber(view, bin.getFloat());
  }
}
