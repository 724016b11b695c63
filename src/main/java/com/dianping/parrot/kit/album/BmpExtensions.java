/*
 * A set that holds only "bmp", in lowercase without a dot; HashSet lookups are case-sensitive.
 */
package com.dianping.parrot.kit.album;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public final class BmpExtensions extends HashSet<String> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public BmpExtensions() {
    add("bmp");
  }
}
