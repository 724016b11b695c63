/*
 * A set that holds only "ts", with no dot; an uppercase "TS" does not match, since the lookup is
 * case-sensitive.
 */
package com.dianping.parrot.kit.album;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public final class TsExtensions extends HashSet<String> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public TsExtensions() {
    add("ts");
  }
}
