/*
 * Handles the self-data-bool property: accept() pulls one boolean from the BinReader and calls
 * PropVisitor.visitSelfDataBool with it and the view. A static factory, prop(), hands out
 * instances, and both methods yield to PatchProxy when it reports support for their call.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class SelfDataBool implements Prop {
  public static final String LOWER_CASE_NAME = "selfDataBool";
  /**
   * Hyphenated name; LOWER_CASE_NAME holds the same words in camelCase.
   */
  public static final String NAME = "self-data-bool";
  public static final int INDEX_ID = 137;
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(-6330647450753807108L);
  }

  public static Prop prop() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SelfDataBool.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 13204533)) {
      // When patched, the dispatch result is cast to Prop, so a patch must return a Prop or this
      // throws ClassCastException.
      return (Prop) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 13204533);
    }
    return new SelfDataBool();
  }

  @Override
  public void accept(View view, BinReader bin, PropVisitor visitor) {
    Object[] os = {view, bin, visitor};
    ChangeQuickRedirect changeQuickRedirect = SelfDataBool.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4805795)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4805795);
      return;
    }
    // The read happens only on the unpatched path.
    visitor.visitSelfDataBool(view, bin.getBool());
  }
}
