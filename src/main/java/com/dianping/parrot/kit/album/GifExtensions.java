/*
 * A set that holds only "gif", with no dot; contains("GIF") returns false because matching is
 * exact.
 */
package com.dianping.parrot.kit.album;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public final class GifExtensions extends HashSet<String> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public GifExtensions() {
    add("gif");
  }
}
