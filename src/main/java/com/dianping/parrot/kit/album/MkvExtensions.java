/*
 * A set that holds only "mkv"; a caller must strip the dot and lowercase a name before calling
 * contains.
 */
package com.dianping.parrot.kit.album;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public final class MkvExtensions extends HashSet<String> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public MkvExtensions() {
    add("mkv");
  }
}
