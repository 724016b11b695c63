/*
 * A set that holds "3g2" and "3gpp2", lowercase and dotless; it does not contain "3gp" or "3gpp",
 * so the two sets do not overlap.
 */
package com.dianping.parrot.kit.album;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public final class ThreeGpp2Extensions extends HashSet<String> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public ThreeGpp2Extensions() {
    add("3g2");
    add("3gpp2");
  }
}
