/*
 * Gathers the request parameters that identify the app and device. The app id, device id and token
 * come from the constructor. The model, OS version, package name and app version are read from the
 * platform and cached in fields on first use. toParamMap bundles them into a fresh map for each
 * request. Package and application info are also cached, and are looked up through the stored
 * Context.
 */
package com.kwai.video.ksmediaplayeradapter.request;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
  /**
   * The context is kept for every later package lookup, so a null context makes those lookups
   * return null and the derived strings empty.
   */
  public CommonParams(Context context, String appId, String did, String token) {
    this.context = context;
    this.appId = appId;
    this.deviceId = did;
    this.token = token;
  }

  private Context context;

  /**
   * Builds a new HashMap on each call, so callers may change it freely; the getters fill their
   * caches as a side effect.
   */
  public Map<String, String> toParamMap() {
    Map<String, String> paramsMap = new HashMap<>();

    paramsMap.put("appId", getAppId());
    paramsMap.put("mod", getDeviceModel());
    paramsMap.put("", getOsVersion());
    paramsMap.put("did", getDeviceId());
    paramsMap.put("", getPlatform());
    paramsMap.put("packageName", getPackageName());
    paramsMap.put("appver", getAppVersion());

    return paramsMap;
  }

  public String getToken() {
    return token;
  }

  private String appId;
  private String deviceModel;
  private String osVersion;
  private String deviceId;
  private String packageName;
  private String appVersion;
  private String token;

  public Context getContext() {
    return context;
  }

  /**
   * An empty cached name is retried on each call, so a failed lookup is not remembered as empty
   * for good.
   */
  public String getPackageName() {
    if (TextUtils.isEmpty(packageName)) {
      PackageInfo packageInfo = getPackageInfo2();
      packageName = packageInfo == null ? "" : packageInfo.packageName;
    }
    return packageName;
  }

  public String getAppId() {
    return appId;
  }

  public String getAppVersion() {
    if (TextUtils.isEmpty(appVersion)) {
      PackageInfo packageInfo = getPackageInfo2();
      appVersion = packageInfo == null ? "" : packageInfo.versionName;
    }
    return appVersion;
  }

  public String getDeviceId() {
    return deviceId;
  }

  /**
   * Built from MANUFACTURER and MODEL in the form "MANUFACTURER(MODEL)" and cached after the first
   * call.
   */
  public String getDeviceModel() {
    if (TextUtils.isEmpty(deviceModel)) {
      deviceModel = Build.MANUFACTURER + "(" + Build.MODEL + ")";
    }
    return deviceModel;
  }

  /**
   * Prefixes the release string, e.g. release "10" gives "ANDROID_10".
   */
  public String getOsVersion() {
    if (TextUtils.isEmpty(osVersion)) {
      osVersion = "ANDROID_" + Build.VERSION.RELEASE;
    }
    return osVersion;
  }

  /**
   * False both when the info can't be read and when the FLAG_DEBUGGABLE bit is clear in flags.
   */
  public boolean isDebuggable() {
    ApplicationInfo applicationInfo = getApplicationInfo2();
    return applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  private PackageInfo packageInfo;

  private ApplicationInfo applicationInfo;

  @Nullable
  public ApplicationInfo getApplicationInfo2() {
    try {
      if (applicationInfo == null) {
        applicationInfo = getContext().getApplicationInfo();
      }
    } catch (Exception e) {
      return null;
    }
    return applicationInfo;
  }

  /**
   * Requests the app's own package with GET_SIGNATURES and caches it; a failure returns null and
   * is retried on the next call.
   */
  public PackageInfo getPackageInfo2() {
    try {
      if (packageInfo == null) {
        packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_SIGNATURES);
      }
    } catch (Exception e) {
      return null;
    }
    return packageInfo;
  }

  /**
   * A fixed value that does not depend on the device.
   */
  public String getPlatform() {
    return "ANDROID_PHONE";
  }


}
