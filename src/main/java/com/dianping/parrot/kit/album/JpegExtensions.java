/*
 * A set that holds both spellings of the extension, "jpg" and "jpeg", each lowercase and dotless;
 * lookups compare exact strings.
 */
package com.dianping.parrot.kit.album;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public final class JpegExtensions extends HashSet<String> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public JpegExtensions() {
    add("jpg");
    add("jpeg");
  }
}
