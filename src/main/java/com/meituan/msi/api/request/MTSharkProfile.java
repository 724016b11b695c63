/*
 * Wraps one SharkProfile in a public field, and @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.meituan.msi.api.request;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class MTSharkProfile {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SharkProfile sharkProfile;

  static {
    b.a("bb53dfd89bd6d77c01395f93a7dc7613");
  }
}
