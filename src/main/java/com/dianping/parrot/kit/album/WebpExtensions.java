/*
 * A set that holds only "webp", lowercase and dotless; any other casing or a leading dot fails the
 * lookup.
 */
package com.dianping.parrot.kit.album;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public final class WebpExtensions extends HashSet<String> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public WebpExtensions() {
    add("webp");
  }
}
