/*
 * A set that holds only "png", lowercase and without a dot; contains is a case-sensitive hash
 * lookup.
 */
package com.dianping.parrot.kit.album;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public final class PngExtensions extends HashSet<String> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public PngExtensions() {
    add("png");
  }
}
