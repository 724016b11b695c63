/*
 * Loads per-app minimum build ids once from the bundled msc/msc_min_versions.json and answers
 * whether a given build id meets them. getInstance returns one process-wide instance. init fills
 * minBuildIds and must run before checkMinVersion or hasMinVersion give more than their defaults,
 * because an empty table makes checkMinVersion return true and hasMinVersion false. Build ids are
 * compared as decimal integers, and a missing or unparseable value counts as meeting the minimum.
 * Each method first hands the call to PatchProxy.accessDispatch when PatchProxy reports support
 * for that method id.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.meituan.msc.common.utils.MPConcurrentHashMap;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.devtools.DebugHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 维护各 MSC 应用的最低构建版本，并据此校验构建版本
 */
public class MetaInfoMinVersionManager {
  /**
   * Volatile so the double-checked lock in getInstance never hands out a partly constructed
   * object.
   */
  public static volatile MetaInfoMinVersionManager instance;
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set true once a load attempt has run, even if the file was absent or malformed, so later init
   * calls do nothing.
   */
  public volatile boolean initialized;
  /**
   * Maps each appId to its minimum buildId; filled by init.
   */
  public MPConcurrentHashMap<String/*appId*/, String/*buildId*/> minBuildIds;

  static {
    com.meituan.android.paladin.a.c(5235831137194569164L);
  }

  public static MetaInfoMinVersionManager getInstance() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = MetaInfoMinVersionManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 770802)) {
      return (MetaInfoMinVersionManager) PatchProxy.accessDispatch(args, null, redirect, 770802);
    }
    if (instance == null) {
      synchronized (MetaInfoMinVersionManager.class) {
        if (instance == null) {
          instance = new MetaInfoMinVersionManager();
        }
      }
    }
    return instance;
  }

  public MetaInfoMinVersionManager() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = MetaInfoMinVersionManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 579056)) {
      PatchProxy.accessDispatch(args, this, redirect, 579056);
      return;
    }
    initialized = false;
    minBuildIds = new MPConcurrentHashMap<>();
  }

  @Nullable
  private String readMinVersionJson(Context context) {
    Object[] args = {context};
    ChangeQuickRedirect redirect = MetaInfoMinVersionManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 8404623)) {
      return (String) PatchProxy.accessDispatch(args, this, redirect, 8404623);
    }
    String minversion = com.meituan.msc.common.utils.b.t(context, "msc/msc_min_versions.json");
    Logger11.info("MetaInfoMinVersionManager", "minVersion json = ", minversion);
    return minversion;
  }

  public void init() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = MetaInfoMinVersionManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 522794)) {
      PatchProxy.accessDispatch(args, this, redirect, 522794);
      return;
    }
    Context context = MSCEnvHelper.getEnvInfo().getApplicationContext();
    // Returning here leaves initialized false, so a later init call with an available context can
    // still load the table.
    if (context == null) {
      Logger11.log("context is null ");
      return;
    }
    if (!initialized) {
      synchronized (this) {
        if (!initialized) {
          String json = readMinVersionJson(context);
          Gson gson = new Gson();
          ArrayList<MinVersion> minVersions = null;
          if (!TextUtils.isEmpty(json)) {
            try {
              // A malformed file is logged and leaves minVersions null, so the table stays empty.
              // Example content: [{"mscId":"app1","mscBuildId":"120"}].
              minVersions = gson.fromJson(json, new TypeToken<ArrayList<MinVersion>>() {
              }.getType());
            } catch (JsonParseException e) {
              Logger11.error("MetaInfoMinVersionManager", e, "init");
            }
          }
          if (minVersions != null) {
            for (MinVersion minVersion : minVersions) {
              // Entries without a buildId are dropped. If an appId appears twice, the later entry
              // overwrites the earlier one.
              if (minVersion != null && !TextUtils.isEmpty(minVersion.buildId)) {
                minBuildIds.put(minVersion.appId, minVersion.buildId);
              }
            }
            Logger11.info("MetaInfoMinVersionManager", "appendMinVersion minBuildIdMap:", minBuildIds);
          }
        }
        initialized = true;
      }
    }
  }

  /**
   * 检测当前版本是否不低于指定版本，无法比较时返回 true
   */
  public boolean isVersionAtLeast(String currentVersion, String lastVersion) {
    Object[] args = {currentVersion, lastVersion};
    ChangeQuickRedirect redirect = MetaInfoMinVersionManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 10406141)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 10406141);
    }
    // Example: "120" against "98" gives 120 >= 98, so true. "1.2" fails parsing, is logged, and
    // falls through to true.
    if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(lastVersion)) {
      return true;
    }
    try {
      int cBuild = Integer.parseInt(currentVersion);
      int lBuild = Integer.parseInt(lastVersion);
      return cBuild >= lBuild;
    } catch (NumberFormatException e) {
      Logger11.error("MetaInfoMinVersionManager", e, "isMatchMinBuildId");
    }

    return true;
  }

  public boolean checkMinVersion(String appId, String buildId, boolean reportIfSmaller) {
    Object[] args = {appId, buildId, new Byte(reportIfSmaller ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect redirect = MetaInfoMinVersionManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 953973)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 953973);
    }
    // The check passes when no minimum is recorded for appId or no buildId is given.
    String minBuildId = minBuildIds.get(appId);
    if (TextUtils.isEmpty(buildId) || TextUtils.isEmpty(minBuildId)) {
      return true;
    }
    try {
      int cBuild = Integer.parseInt(buildId);
      int lBuild = Integer.parseInt(minBuildId);
      // Example: buildId "15" with minimum "20" returns false. A Throwable is handed to
      // DebugHelper.d only when reportIfSmaller is set and the environment enables inner meta
      // info.
      if (cBuild >= lBuild) {
        return true;
      }
      if (reportIfSmaller && MSCEnvHelper.getEnvInfo().enableInnerMetaInfo()) {
        DebugHelper.d(new Throwable("inner version is smaller than min version"));
      }
      return false;
    } catch (NumberFormatException e) {
      Logger11.error("MetaInfoMinVersionManager", e, "isMatchMinBuildId");
    }

    // Reached only when either id is not a decimal integer, which is treated as passing.
    return true;
  }

  public boolean hasMinVersion(String appId) {
    Object[] args = {appId};
    ChangeQuickRedirect redirect = MetaInfoMinVersionManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 16034676)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 16034676);
    }
    // True only for appIds that init loaded with a non-empty buildId.
    return minBuildIds.containsKey(appId);
  }

  /**
   * Gson target for one array element: the JSON keys mscId and mscBuildId fill appId and buildId.
   */
  private static class MinVersion {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("mscId")
    public String appId;
    @SerializedName("mscBuildId")
    public String buildId;

    /**
     * No-argument constructor that Gson uses to create each element.
     */
    public MinVersion() {}

    @Override
    public String toString() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, this, redirect, 9173160)) {
        return (String) PatchProxy.accessDispatch(args, this, redirect, 9173160);
      }
      // Labels buildId as minVersion in the output.
      return "MinVersion{" +
          "appId='" + appId + '\'' +
          ", minVersion='" + buildId + '\'' +
          '}';
    }
  }
}
