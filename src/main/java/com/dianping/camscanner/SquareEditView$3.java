/*
 * Filled once at class load: circle's ordinal slot holds 1, rect's holds 2, and any other slot
 * stays 0.
 */
package com.dianping.camscanner;

import com.meituan.robust.ChangeQuickRedirect;

// Maps MagnifierType constants to the indices used by switch statements.
public class SquareEditView$3 {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final int[] $SwitchMap$com$dianping$camscanner$SquareEditView$MagnifierType = new int[SquareEditView.MagnifierType.values().length];

  static {
    try {
      // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
      // slot at 0.
      $SwitchMap$com$dianping$camscanner$SquareEditView$MagnifierType[SquareEditView.MagnifierType.MAGNIFIER_TYPE_CIRCLE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$dianping$camscanner$SquareEditView$MagnifierType[SquareEditView.MagnifierType.MAGNIFIER_TYPE_RECT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
