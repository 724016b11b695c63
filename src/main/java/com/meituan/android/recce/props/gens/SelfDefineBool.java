/*
 * Carries the self-define-bool property from a BinReader to PropVisitor.visitSelfDefineBool as a
 * single boolean for the given view. prop() constructs the handler and accept() reads and
 * forwards, each guarded by a PatchProxy check on the shared static changeQuickRedirect.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class SelfDefineBool implements Prop {
  public static final String LOWER_CASE_NAME = "selfDefineBool";
  /**
   * Kebab-case spelling paired with LOWER_CASE_NAME above.
   */
  public static final String NAME = "self-define-bool";
  public static final int INDEX_ID = 135;
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(-6130256654299206991L);
  }

  public static Prop prop() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SelfDefineBool.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 12024834)) {
      return (Prop) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 12024834);
    }
    return new SelfDefineBool();
  }

  @Override
  public void accept(View view, BinReader bin, PropVisitor visitor) {
    Object[] os = {view, bin, visitor};
    ChangeQuickRedirect changeQuickRedirect = SelfDefineBool.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11128400)) {
      // Returns right after dispatch, so the getBool() read below is skipped.
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11128400);
      return;
    }
    visitor.visitSelfDefineBool(view, bin.getBool());
  }
}
