/*
 * A set that holds only "webm", in lowercase without a dot; contains succeeds only on that exact
 * string.
 */
package com.dianping.parrot.kit.album;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public final class WebmExtensions extends HashSet<String> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public WebmExtensions() {
    add("webm");
  }
}
