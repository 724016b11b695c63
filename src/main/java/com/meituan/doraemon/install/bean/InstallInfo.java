/*
 * Mutable holder for one package install, keyed by app key and version, with the source package
 * path, the unzip and install directories, and a bundle config JSON.
 */
package com.meituan.doraemon.install.bean;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class InstallInfo {
  public static ChangeQuickRedirect changeQuickRedirect;
  public String appKey;
  /**
   * Neither constructor sets this field, so it stays null until something assigns it directly.
   */
  public JSONObject bundleConfig;
  public String installDir;
  public String originPackagePath;
  public String unzipPackageDir;
  public String version;

  public InstallInfo() {
  }

  public InstallInfo(String appKey, String version, String originPackagePath, String unzipPackageDir, String installDir) {
    this.appKey = appKey;
    this.version = version;
    this.originPackagePath = originPackagePath;
    this.unzipPackageDir = unzipPackageDir;
    this.installDir = installDir;
  }
}
