/*
 * A set that holds "3gp" and "3gpp", lowercase and dotless; "3gpp2" and "3g2" are not members of
 * this set.
 */
package com.dianping.parrot.kit.album;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public final class ThreeGpExtensions extends HashSet<String> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public ThreeGpExtensions() {
    add("3gp");
    add("3gpp");
  }
}
