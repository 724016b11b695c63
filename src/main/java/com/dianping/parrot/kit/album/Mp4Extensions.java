/*
 * A set that holds both "mp4" and "m4v", in lowercase without dots, so either suffix counts as a
 * member.
 */
package com.dianping.parrot.kit.album;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;

public final class Mp4Extensions extends HashSet<String> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public Mp4Extensions() {
    add("mp4");
    add("m4v");
  }
}
