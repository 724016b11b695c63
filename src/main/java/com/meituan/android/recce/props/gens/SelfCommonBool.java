/*
 * Reads one boolean for the self-common-bool property from a BinReader and passes it, with the
 * target view, to PropVisitor.visitSelfCommonBool. The static prop() factory supplies instances,
 * and accept() does the work unless PatchProxy reports a replacement.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class SelfCommonBool implements Prop {
  public static final String LOWER_CASE_NAME = "selfCommonBool";
  /**
   * Hyphenated form of LOWER_CASE_NAME; the visitor method name is "visit" plus that camelCase
   * name with its first letter capitalised.
   */
  public static final String NAME = "self-common-bool";
  public static final int INDEX_ID = 133;
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(9168372153554914975L);
  }

  public static Prop prop() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SelfCommonBool.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 3266053)) {
      return (Prop) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 3266053);
    }
    // The class has no instance fields, so a new object per call carries no state of its own.
    return new SelfCommonBool();
  }

  @Override
  public void accept(View view, BinReader bin, PropVisitor visitor) {
    Object[] os = {view, bin, visitor};
    ChangeQuickRedirect changeQuickRedirect = SelfCommonBool.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12827856)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12827856);
      return;
    }
    // Only reached when no patch handled the call, so bin is read at most once per accept().
    visitor.visitSelfCommonBool(view, bin.getBool());
  }
}
