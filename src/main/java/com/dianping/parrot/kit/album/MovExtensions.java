/*
 * A set that holds only "mov", in lowercase without a dot; a query like ".mov" or "MOV" misses.
 */
package com.dianping.parrot.kit.album;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public final class MovExtensions extends HashSet<String> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public MovExtensions() {
    add("mov");
  }
}
