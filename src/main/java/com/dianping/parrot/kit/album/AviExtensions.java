/*
 * A set that holds the single extension "avi", in lowercase and without a dot, so "AVI" is not a
 * member.
 */
package com.dianping.parrot.kit.album;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public final class AviExtensions extends HashSet<String> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public AviExtensions() {
    add("avi");
  }
}
