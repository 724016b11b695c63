/*
 * Registers three remotely configured keys under HORN_KEY and answers per-bundle questions about
 * moving pre-downloads: a master boolean switch plus two bundle-name lists, a port list and a
 * white list. The constructor registers each key with MRNFeatureConfigManager along with its type,
 * default and options, and it runs once when the static block builds the shared instance. The
 * query methods read values back through MRNFeatureConfigManager.INSTANCE. Empty bundle names and
 * null or empty lists make each check return false.
 */
package com.meituan.android.mrn.config;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MRNNewPreDownloadHornConfig {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * It is built in the static block ahead of the key constants' declarations. This works because
   * those constants are compile-time String constants, which are inlined.
   */
  public static MRNNewPreDownloadHornConfig sInstance;

  static {
    a.c(-8212252459294854894L);
    sInstance = new MRNNewPreDownloadHornConfig();
  }

  public static final String HORN_KEY = "mrn_preDownload_config_android";
  public static final String KEY_PRE_DOWNLOAD_TRANSFER_ENABLE = "enablePreDownloadTransfer";
  public static final String KEY_PORT_BUNDLE_LIST = "portBundleList";
  public static final String KEY_WHITE_BUNDLE_LIST = "whiteBundleList";

  public MRNNewPreDownloadHornConfig() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6593586)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6593586);
      return;
    }
    // The defaults are the switch off and both lists empty, so with no remote values every bundle
    // check here returns false.
    registerKey(KEY_PRE_DOWNLOAD_TRANSFER_ENABLE, boolean.class, false, "预下载迁移总开关");
    // The anonymous TypeToken subclass keeps the generic List<String> type, which a plain class
    // literal would lose.
    registerKey(KEY_WHITE_BUNDLE_LIST, new TypeToken<List<String>>() {
    }.getType(), Collections.emptyList(), "业务native预下载迁移bundle灰度白名单");
    registerKey(KEY_PORT_BUNDLE_LIST, new TypeToken<List<String>>() {
    }.getType(), Collections.emptyList(), "业务native预下载迁移全量名单");
  }

  public boolean enablePreDownloadTransfer() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5189282)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5189282);
    }
    return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_PRE_DOWNLOAD_TRANSFER_ENABLE);
  }

  public List<String> getPortBundleList() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14743186)) {
      return (List<String>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14743186);
    }
    List<String> portBundleList = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_PORT_BUNDLE_LIST);
    // A null value becomes a new empty list; otherwise the stored list object is returned
    // directly.
    if (portBundleList == null) {
      return new ArrayList<>();
    }
    return portBundleList;
  }

  public boolean isBundleInPortList(String bundleName) {
    Object[] args = {bundleName};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3727050)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3727050);
    }
    // Port-list membership counts only when the master switch is on. A null or empty list gives
    // false here, while getPortBundleList substitutes an empty list.
    if (enablePreDownloadTransfer() && !TextUtils.isEmpty(bundleName)) {
      List<String> portBundleList = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_PORT_BUNDLE_LIST);
      if (portBundleList == null || portBundleList.isEmpty()) {
        return false;
      }
      return portBundleList.contains(bundleName);
    }
    return false;
  }

  /**
   * 根据灰度名单，判断bundleName是否在白名单内
   */
  public boolean isBundleInWhiteList(String bundleName) {
    Object[] args = {bundleName};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1543998)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1543998);
    }
    // Unlike isBundleInPortList, this check does not consult the master switch.
    if (TextUtils.isEmpty(bundleName)) {
      return false;
    }
    List<String> whiteBundleList = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_WHITE_BUNDLE_LIST);
    if (whiteBundleList == null || whiteBundleList.isEmpty()) {
      return false;
    }
    return whiteBundleList.contains(bundleName);
  }

  public static MRNNewPreDownloadHornConfig getInstance() {
    return sInstance;
  }

  private void registerKey(final String key, final Type type, final Object defaultValue, final String desc) {
    Object[] args = {key, type, defaultValue, desc};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10466375)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10466375);
      return;
    }
    // Every key goes under HORN_KEY and uses the options from getOptions.
    MRNFeatureConfigManager.registerKey(key, type, defaultValue, HORN_KEY, desc, getOptions());
  }

  private ConfigOptions getOptions() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4402907)) {
      return (ConfigOptions) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4402907);
    }
    ConfigOptions options = ConfigManager.getDefaultOptions();
    // Only this one flag is changed from the default options.
    options.validWhenRelaunch = false;
    return options;
  }

  /**
   * 预下载迁移判断是否在白名单内
   * @param bundleName 业务方传递的bundle
   * @return 是否删除沙箱
   */
  public boolean enableRemoveNativePreDownloadBundle(String bundleName) {
    Object[] args = {bundleName};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4800916)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4800916);
    }
    // This is the switch-gated form of isBundleInWhiteList, with the same empty-name and
    // empty-list handling.
    if (enablePreDownloadTransfer() && !TextUtils.isEmpty(bundleName)) {
      List<String> whiteBundleList = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_WHITE_BUNDLE_LIST);
      if (whiteBundleList == null || whiteBundleList.isEmpty()) {
        return false;
      }
      return whiteBundleList.contains(bundleName);
    }
    return false;
  }


  /**
   * 预下载迁移判断是否在全量名单内且不在白名单内
   *
   * @param bundleName 业务方传递的bundle
   * @return 是否删除沙箱
   */
  public boolean enableRemoveDivaPreDownloadBundle(String bundleName) {
    Object[] args = {bundleName};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2905807)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2905807);
    }
    // Example with the switch on, port list [a, b] and white list [b]: "a" gives true && !false =
    // true, while "b" gives true && !true = false. With the switch off, the port check fails first
    // and short-circuits, so the white-list check is never reached.
    return isBundleInPortList(bundleName) && !isBundleInWhiteList(bundleName);
  }
}
