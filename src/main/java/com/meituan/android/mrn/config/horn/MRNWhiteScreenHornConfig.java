/*
 * Registers the white-screen detection settings with MRNFeatureConfigManager and offers static
 * getters that read them back. Loading the class creates INSTANCE, whose constructor builds one
 * ConfigOptions through getOptions and hands it to registerKey for all nine keys, each with a
 * value type, a default and a description. registerKey chooses the remote config key that the
 * settings are grouped under, based on the app name. The getters read only through
 * MRNFeatureConfigManager.INSTANCE.getValue, so they depend on that registration having run. Every
 * method except init and getCheckType first lets PatchProxy dispatch a replacement when one is
 * supported, and skips its own body in that case.
 */
package com.meituan.android.mrn.config.horn;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.List;

public class MRNWhiteScreenHornConfig {

  /**
   * getCheckType returns the literal 1, which equals this value.
   */
  public static final int CHECK_TYPE_MSC = 1;

  /**
   * Remote config key used by registerKey for every app other than the two it tests for.
   */
  public static final String HORN_KEY = "mrn_white_screen_config_android";

  /**
   * Holds a list of bundle names, and inBundleBackList checks membership in it.
   */
  public static final String KEY_BUNDLE_BLACKLIST = "mrnWhiteScreen.bundleBlackList";

  /**
   * Default 5000; the registered description gives the unit as milliseconds after page start.
   */
  public static final String KEY_DETECTION_TIMEOUT = "mrnWhiteScreen.detectionTimeout";

  public static final String KEY_ENABLE = "mrnWhiteScreen.enable";

  public static final String KEY_IS_PAGE_PV_BABEL_RT = "mrnWhiteScreen.isPagePVBabelRT";

  public static final String KEY_IS_REPORT_CANCEL_DATA = "mrnWhiteScreen.isReportCancelData";

  public static final String KEY_IS_REPORT_NO_WHITE_SCREEN = "mrnWhiteScreen.isReportNoWhiteScreen";

  /**
   * Holds a list of page names, and inPageBlackList checks membership in it.
   */
  public static final String KEY_PAGE_BLACK_LIST = "mrnWhiteScreen.pageBlackList";

  public static final String KEY_SCREENSHOT_SCALE = "mrnWhiteScreen.screenshotScale";

  public static final String KEY_USE_DRAWING_CACHE = "mrnWhiteScreen.useDrawingCache";

  public static final MRNWhiteScreenHornConfig INSTANCE;

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    a.c(-7542757842837251119L);
    // Building the instance here runs the constructor, so loading this class registers every key.
    INSTANCE = new MRNWhiteScreenHornConfig();
  }

  public MRNWhiteScreenHornConfig() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6356821)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6356821);
      return;
    }
    // One options object is built once and shared by all nine registrations.
    ConfigOptions options = getOptions();
    // Defaults to false, so detection stays off unless remote config turns it on.
    registerKey(KEY_ENABLE, Boolean.class, Boolean.FALSE, "白屏统计总开关", options);
    registerKey(
        KEY_DETECTION_TIMEOUT, Integer.class, 5000, "页面启动多久检测(毫秒)", options);
    // A null default means no bundle is excluded, because inBundleBackList treats a null list as
    // empty.
    registerKey(
        KEY_BUNDLE_BLACKLIST,
        new TypeToken<List<String>>() {}.getType(),
        null,
        "bundleName黑名单",
        options);
    registerKey(
        KEY_USE_DRAWING_CACHE, Boolean.class, Boolean.FALSE, "是否使用drawingCache截图", options);
    registerKey(KEY_SCREENSHOT_SCALE, Float.class, 2.0f, "截图缩放比例", options);
    registerKey(KEY_IS_PAGE_PV_BABEL_RT, Boolean.class, Boolean.TRUE, "页面PV是否实时上报", options);
    registerKey(
        KEY_IS_REPORT_NO_WHITE_SCREEN,
        Boolean.class,
        Boolean.TRUE,
        "是否上报非白屏数据",
        options);
    registerKey(
        KEY_IS_REPORT_CANCEL_DATA,
        Boolean.class,
        Boolean.FALSE,
        "是否上报取消检测埋点",
        options);
    registerKey(
        KEY_PAGE_BLACK_LIST,
        new TypeToken<List<String>>() {}.getType(),
        null,
        "pageName黑名单",
        options);
  }

  /**
   * Starts from ConfigManager's default options and changes two fields on the returned object,
   * depending on a common flag and on the app name.
   */
  private ConfigOptions getOptions() {
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 13090561)) {
      return (ConfigOptions)
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 13090561);
    }
    ConfigOptions defaultOptions = ConfigManager.getDefaultOptions();
    if (MRNCommonConfig.getInstance().enableOptHorn()) {
      // When the common optimisation flag is on, values are marked as not valid on relaunch.
      defaultOptions.validWhenRelaunch = false;
    }
    String appName = AppProvider.instance().getAppName();
    if (HornConstants.KEY_APP_MEITUAN.equals(appName)) {
      // For the one app checked here the key suffix is set to the empty string, while other apps
      // keep the default suffix.
      defaultOptions.keySuffix = "";
    }
    return defaultOptions;
  }

  /**
   * Returns true only when the configured bundle list exists and contains str. With list
   * ["a","b"], "a" gives true and "c" gives false; with no list, the result is false for any
   * input.
   */
  public static boolean inBundleBackList(String str) {
    Object[] objArr = {str};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5580345)) {
      return ((Boolean)
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5580345))
          .booleanValue();
    }
    List list = (List)
        MRNFeatureConfigManager.INSTANCE.getValue(KEY_BUNDLE_BLACKLIST);
    // contains compares with equals, so the match is exact and case-sensitive.
    return list != null && list.contains(str);
  }

  /**
   * Same rule as inBundleBackList, applied to the page-name list.
   */
  public static boolean inPageBlackList(String str) {
    Object[] objArr = {str};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5461612)) {
      return ((Boolean)
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5461612))
          .booleanValue();
    }
    List list = (List)
        MRNFeatureConfigManager.INSTANCE.getValue(KEY_PAGE_BLACK_LIST);
    return list != null && list.contains(str);
  }

  /**
   * Registers one setting. The remote config key is HORN_KEY unless the app is one of the two
   * named below, which use a separate key.
   */
  private void registerKey(
      String str, Type type, Object obj, String str2, ConfigOptions configOptions) {
    Object[] objArr = {str, type, obj, str2, configOptions};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14253282)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14253282);
      return;
    }
    String appName = AppProvider.instance().getAppName();
    // Only these two app names take the else branch.
    if (!HornConstants.KEY_APP_DIANPING.equals(appName)
        && !HornConstants.KEY_APP_WAIMAI.equals(appName)) {
      MRNFeatureConfigManager.registerKey(
          str, type, obj, HORN_KEY, str2, configOptions);
    } else {
      MRNFeatureConfigManager.registerKey(
          str, type, obj, "mrn_white_screen_config_new_android", str2, configOptions);
    }
  }

  /**
   * Does nothing, because registration already happened when INSTANCE was constructed.
   */
  public void init() {}

  public static boolean enable() {
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 13649531)) {
      return ((Boolean)
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 13649531))
          .booleanValue();
    }
    // The stored Boolean is unboxed into the primitive return value.
    return (Boolean)
        MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE);
  }

  /**
   * Fixed value that is not read from config.
   */
  public static int getCheckType() {
    return 1;
  }

  /**
   * Returns the registered default of 5000 unless remote config overrides it.
   */
  public static int getDetectionTimeout() {
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 3915657)) {
      return ((Integer)
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 3915657))
          .intValue();
    }
    return (Integer)
        MRNFeatureConfigManager.INSTANCE.getValue(KEY_DETECTION_TIMEOUT);
  }

  /**
   * Returns the registered default of 2.0 unless remote config overrides it.
   */
  public static float getScreenshotScale() {
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 7049330)) {
      return ((Float)
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 7049330))
          .floatValue();
    }
    return (Float)
        MRNFeatureConfigManager.INSTANCE.getValue(KEY_SCREENSHOT_SCALE);
  }

  /**
   * Defaults to true.
   */
  public static boolean isPagePVBabelRT() {
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 1393731)) {
      return ((Boolean)
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 1393731))
          .booleanValue();
    }
    return (Boolean)
        MRNFeatureConfigManager.INSTANCE.getValue(KEY_IS_PAGE_PV_BABEL_RT);
  }

  /**
   * Defaults to false.
   */
  public static boolean isReportCancelData() {
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 1001432)) {
      return ((Boolean)
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 1001432))
          .booleanValue();
    }
    return (Boolean)
        MRNFeatureConfigManager.INSTANCE.getValue(KEY_IS_REPORT_CANCEL_DATA);
  }

  /**
   * Defaults to true.
   */
  public static boolean isReportNoWhiteScreen() {
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 5706149)) {
      return ((Boolean)
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 5706149))
          .booleanValue();
    }
    return (Boolean)
        MRNFeatureConfigManager.INSTANCE.getValue(KEY_IS_REPORT_NO_WHITE_SCREEN);
  }

  /**
   * Defaults to false.
   */
  public static boolean useDrawingCache() {
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 9642176)) {
      return ((Boolean)
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 9642176))
          .booleanValue();
    }
    return (Boolean)
        MRNFeatureConfigManager.INSTANCE.getValue(KEY_USE_DRAWING_CACHE);
  }
}
