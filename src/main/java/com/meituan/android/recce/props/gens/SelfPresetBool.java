/*
 * Passes the self-preset-bool property, read as one boolean from a BinReader, to
 * PropVisitor.visitSelfPresetBool for the given view. prop() yields an instance and accept() does
 * the decoding; a PatchProxy check heads each method so a patch can take over the call.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class SelfPresetBool implements Prop {
  public static final String LOWER_CASE_NAME = "selfPresetBool";
  public static final String NAME = "self-preset-bool";
  /**
   * 132, the lowest INDEX_ID among these classes.
   */
  public static final int INDEX_ID = 132;
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(-3034187834130082051L);
  }

  public static Prop prop() {
    // Empty array, since prop() has no arguments to forward to a patch.
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SelfPresetBool.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2368797)) {
      return (Prop) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2368797);
    }
    return new SelfPresetBool();
  }

  @Override
  public void accept(View view, BinReader bin, PropVisitor visitor) {
    Object[] os = {view, bin, visitor};
    ChangeQuickRedirect changeQuickRedirect = SelfPresetBool.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6955795)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6955795);
      return;
    }
    // Reached only when no patch handled the call; bin is read once here, with getBool().
    visitor.visitSelfPresetBool(view, bin.getBool());
  }
}
