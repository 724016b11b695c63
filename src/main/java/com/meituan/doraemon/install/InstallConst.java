/*
 * Holds two string constants naming the MCAPPs and MCPackages folders, and no logic.
 */
package com.meituan.doraemon.install;

import com.meituan.robust.ChangeQuickRedirect;

public final class InstallConst {
  public static final String CODE_PACKAGE_FOLDER = "MCAPPs";
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final String INSTALL_PACKAGE_FOLDER = "MCPackages";
}
