/*
 * Maps the property named self-attribute-number onto a view by reading one float from a BinReader
 * and handing it to the PropVisitor. prop() builds an instance and accept() does the decoding, and
 * both first ask PatchProxy whether a replacement should run instead.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class SelfAttributeNumber implements Prop {
  public static final String LOWER_CASE_NAME = "selfAttributeNumber";
  /**
   * Same identifier as LOWER_CASE_NAME, written hyphenated rather than in camelCase.
   */
  public static final String NAME = "self-attribute-number";
  public static final int INDEX_ID = 148;
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(5337142239018817107L);
  }

  public static Prop prop() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SelfAttributeNumber.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 16144446)) {
      return (Prop) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 16144446);
    }
    // No caching: each unpatched call returns a fresh instance.
    return new SelfAttributeNumber();
  }

  @Override
  public void accept(View view, BinReader bin, PropVisitor visitor) {
    Object[] os = {view, bin, visitor};
    ChangeQuickRedirect changeQuickRedirect = SelfAttributeNumber.changeQuickRedirect;
    // Robust hotfix hook: a patch may replace this method
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2651450)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2651450);
      return;
    }
    // The read comes after the patch check, so a dispatched call never touches bin in this method.
    visitor.visitSelfAttributeNumber(view, bin.getFloat());
  }
}
