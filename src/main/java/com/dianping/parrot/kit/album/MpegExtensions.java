/*
 * A set that holds the two spellings "mpeg" and "mpg", lowercase and dotless; membership is an
 * exact, case-sensitive match.
 */
package com.dianping.parrot.kit.album;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public final class MpegExtensions extends HashSet<String> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public MpegExtensions() {
    add("mpeg");
    add("mpg");
  }
}
