/*
 * Measures MRN bundle storage and usage, sends the results as Babel logs on the "prism-report-mrn"
 * channel, and deletes bundles to trim local storage. A single shared instance comes from
 * getInstance. Most public report methods first check a Horn switch and then hand the work to a
 * cached thread pool. Some logs go out at once through Babel.logRT; others are queued in
 * packageBatchLogs, which is sent once it holds more than 20 entries or when executeBatchLogs is
 * called. reportWBR runs the cleanup pass in a fixed order: same-name cleanup, LRU cleanup,
 * code-cache report, then business-access report. The business-access set and the deleted-preset
 * set are loaded lazily from CIP storage as JSON and written back in full after each change.
 */
package com.meituan.android.mrn.monitor;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.mrn.codecache.CodeCacheManager;
import com.meituan.android.mrn.codecache.CodeCacheStorageInfo;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.config.horn.MRNDownloadHornConfig;
import com.meituan.android.mrn.config.horn.MRNLightEngineConfigUtils;
import com.meituan.android.mrn.config.horn.MRNResReportHornConfig;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNBundleStorageInfo;
import com.meituan.android.mrn.engine.MRNStorageManager;
import com.meituan.android.mrn.update.BundleSourceType;
import com.meituan.android.mrn.utils.BundleUtils;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.android.mrn.utils.collection.LocalCacheMap;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadLocalRandom;

import unnamed.CollectionUtils4;

public class MRNResReporter {

  public static final String MRN_BUNDLE_DEFAULT_TAGS = "default";
  public static final String MRN_BUNDLE_LAST_TAGS = "lastTag";
  public static final String MRN_BUNDLE_TAGS = "tagName";
  public static final String MRN_BABEL_CHANNEL = "prism-report-mrn";
  /**
   * 1000 * 60 * 60 * 24 = 86,400,000, which still fits in an int; getDay divides an elapsed
   * millisecond count by it to get whole days.
   */
  public static final int MRN_MILLIS_TO_DAY = 1000 * 60 * 60 * 24;
  public static final String MRN_RES_REPORT_KEY_PACKAGE_PRESET = "MRNUsePresetPackage";
  public static final String MRN_RES_REPORT_KEY_PACKAGE_FETCH = "MRNPackageFetch";
  public static final String MRN_RES_REPORT_KEY_BIZ_ACCESS = "MRNBizAccess";
  public static final String MRN_RES_REPORT_KEY_TAG_DOWNLOAD = "MRNTagDownload";
  public static final String MRN_RES_REPORT_KEY_PACKAGE_DOWNLOAD_TIMING = "MRNBundleDownloadTiming";
  public static final String MRN_RES_REPORT_KEY_PACKAGE_DELETE = "MRNPackageDelete";
  public static final String MRN_RES_REPORT_KEY_ZIP_PACKAGE_UNZIP = "MRNZipPackageUnzip";
  public static final String MRN_RES_REPORT_KEY_UNUSED_PACKAGE_STORAGE_SPACE = "MRNUnusedPackageStorageSpace";
  public static final String MRN_RES_REPORT_KEY_USED_PACKAGE_STORAGE_SPACE = "MRNUsedPackageStorageSpace";

  public static final String MRN_PACKAGE_DELETE_TYPE_LOW_VERSION = "lowVersion"; // 低版本包
  public static final String MRN_PACKAGE_DELETE_TYPE_MARK_DELETE = "markDelete"; // 标记删除
  public static final String MRN_PACKAGE_DELETE_TYPE_MIN_VERSION = "minVersion";
  public static final String MRN_PACKAGE_DELETE_TYPE_ZIP_DELETE = "zipBundleDelete"; // zip包被删除
  public static final String MRN_PACKAGE_DELETE_TYPE_OVER_STORAGE = "overStorage"; // 超出存储阈值
  public static final String MRN_PACKAGE_DELETE_TYPE_LOAD_FAIL = "loadFail"; // 加载失败
  public static final String MRN_PACKAGE_SOURCE = "packageSource";
  /**
   * Queue of logs waiting for a batch send; every add, send and clear happens inside synchronized
   * methods on this instance, so a flush never interleaves with an add.
   */
  public volatile List<Log> packageBatchLogs; // 端监批量log存储容器
  /**
   * Starts as "default" and becomes "homepage" when the first homepage tag download is reported;
   * doReportMRNPackageFetch attaches it to each fetch log.
   */
  public String lastTag; // 首页包拉取上一次下载的tag
  public ExecutorService resReportThreadPool; // 资源上报的线程池
  /**
   * Once true, later homepage tags leave lastTag unchanged, so only the first homepage tag sets
   * it.
   */
  public boolean isHomePageRecord; // 是否记录了首页tag

  public static final String CIP_BIZ_ACCESS_LIST = "bizAccessList";
  public static final String CIP_ASSERT_BUNDLE_DELETE_LIST = "assertBundleDeleteList";

  /**
   * Null until getBizAccess or a report method loads it from CIP storage; doReportMRNBizAccess
   * replaces it with an empty set after each report.
   */
  public Set<String> mBizAccess; // MRN访问业务统计
  /**
   * Bundle names of asset-inner bundles that were deleted, stored in CIP storage under
   * CIP_ASSERT_BUNDLE_DELETE_LIST; doReportMRNUsePresetPackages reads it to fill the "deleted"
   * option.
   */
  public Set<String> mAssertBundleDelList; // 已删除的预置包列表

  public static final String TAG = MRNResReporter.class.getSimpleName();

  public static volatile MRNResReporter instance;

  /**
   * Sorts by last page enter time, newest first, because the arguments are swapped. For times 100
   * and 200, compare(entry100, entry200) = Long.compare(200, 100) = 1, so the 200 entry comes
   * first. cleanLRUBundles relies on this order when it walks the list from the end to reach the
   * oldest bundles first.
   */
  public static final Comparator<BundleUsageInfo> LRU_COMPARATOR = new Comparator<BundleUsageInfo>() {
    @Override
    public int compare(BundleUsageInfo o1, BundleUsageInfo o2) {
      return Long.compare(o2.getLastPageEnterTime(), o1.getLastPageEnterTime());
    }
  };

  /**
   * Double-checked locking: the volatile field makes a fully built instance visible to other
   * threads, and the second null check under the class lock stops two threads from each creating
   * one.
   */
  public static MRNResReporter getInstance() {
    if (instance == null) {
      synchronized (MRNResReporter.class) {
        if (instance == null) {
          instance = new MRNResReporter();
        }
      }
    }
    return instance;
  }

  public MRNResReporter() {
    // Cached pool that runs every do* report task submitted by the public report methods.
    resReportThreadPool = Jarvis.newCachedThreadPool("mrn-res-report");
    packageBatchLogs = new LinkedList<>();
    lastTag = MRN_BUNDLE_DEFAULT_TAGS;
  }

  /**
   * Loads the set on first use only. An empty stored string, or JSON that parses to null, leaves
   * the field null, so the second check replaces it with an empty HashSet and the method never
   * returns null.
   */
  private synchronized Set<String> getAssertBundleDelList() {
    if (mAssertBundleDelList == null) {
      String listInJson = MRNCIPStorageCenter.getString(AppContextGetter.getContext(), CIP_ASSERT_BUNDLE_DELETE_LIST, "");
      if (!TextUtils.isEmpty(listInJson)) {
        mAssertBundleDelList = new Gson().fromJson(listInJson, new TypeToken<Set<String>>() {
        }.getType());
      }
      if (mAssertBundleDelList == null) {
        mAssertBundleDelList = new HashSet<>();
      }
    }
    return mAssertBundleDelList;
  }

  /**
   * Same lazy load as getAssertBundleDelList, for the business-access key. Because the method is
   * synchronized on the instance, it shares its monitor with the synchronized(this) block in
   * doReportMRNPackageFetch and with doReportMRNBizAccess.
   */
  private synchronized Set<String> getBizAccess() {
    if (mBizAccess == null) {
      String listInJson = MRNCIPStorageCenter.getString(AppContextGetter.getContext(), CIP_BIZ_ACCESS_LIST, "");
      if (!TextUtils.isEmpty(listInJson)) {
        mBizAccess = new Gson().fromJson(listInJson, new TypeToken<Set<String>>() {
        }.getType());
      }
      if (mBizAccess == null) {
        mBizAccess = new HashSet<>();
      }
    }
    return mBizAccess;
  }

  /**
   * Adds bundle_name and bundle_version only when a bundle is given, so a null bundle yields just
   * the dashboard's base metrics.
   */
  private Map<String, Object> getBaseOptions(MRNBundle bundle) {
    Map<String, Object> options = MRNDashboard.getMetricsBaseOption();
    if (bundle != null) {
      options.put("bundle_name", bundle.name);
      options.put("bundle_version", bundle.version);
    }
    return options;
  }

  // ====================== 资源上报和批量上报 ===========================

  public boolean enableResReport() {
    return MRNResReportHornConfig.INSTANCE.enableResReport();
  }

  /**
   * The size test comes after the add, so the 21st queued log triggers a send of all 21 and then
   * empties the queue. Smaller batches wait for a later add or for flushBatchLogs.
   */
  private synchronized void reportBatchLogs(Log log) {
    packageBatchLogs.add(log);
    if (packageBatchLogs.size() > 20) {
      Babel.logRT(packageBatchLogs);
      packageBatchLogs.clear();
    }
  }

  /**
   * Marks a bundle for deletion and returns the bytes it should free, including dependencies that
   * only this bundle uses. dependentCountMap maps each dependency's complete name to the names of
   * the type-1 bundles that use it, and completeMap holds the non-type-1 bundles keyed by complete
   * name. The method only adds to removedBundle; cleanLRUBundles performs the actual deletion
   * later.
   */
  private long removeBundle(List<MRNBundle> removedBundle,
      MRNBundle bundle,
      Map<String, List<String>> dependentCountMap,
      Map<String, MRNBundle> completeMap,
      boolean isUsed,
      long lastPageEnterTime) {

    MRNStorageManager storageManager = MRNStorageManager.sharedInstance();

    bundle.mDeleteSource = MRN_PACKAGE_DELETE_TYPE_OVER_STORAGE;
    removedBundle.add(bundle);
    // Measures the bundle's directory, using the QJS sub-package path variant when
    // MRNLightEngineConfigUtils selects it for this bundle.
    long removeSize = FileUtil.getTotalStorageSize(storageManager.getDioBundlePath(bundle.getCompleteName(), MRNLightEngineConfigUtils.useQJSSubPackagePath(bundle)));
    for (MRNBundle.MRNBundleDependency dependency : bundle.dependencies) {
      String dependencyName = dependency.getCompleteName();
      // 判断包的依赖个数
      List<String> dependentCount = dependentCountMap.get(dependencyName);
      if (dependentCount == null || dependentCount.size() == 0) continue;

      // A dependency is removed together with this bundle only when this bundle is its sole
      // remaining user. If dependency X is used by A and B, removing A leaves the list as [B] and
      // keeps X; removing B afterwards finds [B] and removes X as well.
      if (dependentCount.size() == 1
          && dependentCount.get(0).equals(bundle.name)) {
        MRNBundle deleteDependency = completeMap.get(dependencyName);
        if (deleteDependency == null) continue;
        deleteDependency.mDeleteSource = MRN_PACKAGE_DELETE_TYPE_OVER_STORAGE;
        removedBundle.add(deleteDependency);
        removeSize += FileUtil.getTotalStorageSize(storageManager.getDioBundlePath(deleteDependency.getCompleteName(), MRNLightEngineConfigUtils.useQJSSubPackagePath(deleteDependency)));

      }
      // Removing this bundle's name from the user list (its first occurrence) is what lets a later
      // removeBundle call see a count of 1 for a shared dependency.
      dependentCount.remove(bundle.name);
    }
    return removeSize;
  }

  /*
   *  根据LRU做空间清理：先删除未被使用的包，再删除最久未使用的包
   *  size 存储阈值
   */
  public void cleanLRUBundles(long size) {
    MRNStorageManager storageManager = MRNStorageManager.sharedInstance();
    File mrnDefaultPath = storageManager.getMRNDefaultDirectory();
    // Stays -1 if measuring throws. The early return then fires for any threshold of zero or more,
    // so nothing is deleted when the size is unknown.
    long storageSize = -1;
    try {
      storageSize = FileUtil.getFileOrDirectorySize(mrnDefaultPath);
    } catch (Exception e) {
      e.printStackTrace();
    }

    FLog.i("reportWBR", "LRU清理开始-- " + "当前存储空间: " + storageSize + "; " + "存储阈值: " + size);

    if (storageSize <= size) return;

    MRNBundleManager bundleManager = MRNBundleManager.sharedInstance();
    List<MRNBundle> bundlesList = storageManager.getAllBundles();
    // Names of bundles with usage records, ordered most recently entered first by LRU_COMPARATOR.
    List<String> lruBundles = BundleUsageInfoStore.getInstance().getBundleList(LRU_COMPARATOR);
    List<MRNBundle> unusedBundles = new ArrayList<>();
    Map<String, List<String>> dependentCountMap = new HashMap<>(); // 依赖次数表
    Map<String, MRNBundle> completeBundleMap = new HashMap<>();
    // Type-1 bundles are the deletion candidates and feed the dependency-user table. All other
    // bundles are indexed by complete name so removeBundle can find a dependency that is about to
    // lose its last user.
    for (MRNBundle bundle : bundlesList) {
      if (bundle.bundleType == 1) {
        // A type-1 bundle whose name has no usage record counts as never used and is deleted
        // before any used bundle.
        if (!lruBundles.contains(bundle.name)) {// 从未使用
          unusedBundles.add(bundle);
        }
        // 更新包依赖次数表
        for (MRNBundle.MRNBundleDependency dependency : bundle.dependencies) {
          String dependencyCompleteName = dependency.getCompleteName();
          List<String> dependentArrayList = dependentCountMap.get(dependencyCompleteName);
          if (dependentArrayList == null) {
            dependentArrayList = new ArrayList<>();
          }
          dependentArrayList.add(bundle.name);
          // The put is needed when the list was just created. For an existing list it stores the
          // same list again.
          dependentCountMap.put(dependency.getCompleteName(), dependentArrayList);
        }
      } else {
        completeBundleMap.put(bundle.getCompleteName(), bundle);
      }
    }
    List<MRNBundle> removedBundlesList = new ArrayList<>();

    // 优先删除没有使用过的包
    if (unusedBundles.size() > 0) {
      Iterator<MRNBundle> iterator = unusedBundles.iterator();
      while (iterator.hasNext()) {
        MRNBundle bundle = iterator.next();
        if (bundle.bundleType == 1) {
          // The running size drops by each bundle's estimated bytes, and the loop stops as soon as
          // it reaches the threshold, so only as many unused bundles as needed are marked.
          storageSize -= removeBundle(removedBundlesList, bundle, dependentCountMap, completeBundleMap, false, -1);
          if (storageSize <= size) {
            break;
          }
        }
      }
    }
    // 删除使用过的包中使用时间较久的包
    if (storageSize > size) {
      // Walks from the end of the newest-first list, so the bundles entered least recently are
      // marked first.
      for (int i = lruBundles.size() - 1; i >= 0; i--) {
        String bundleName = lruBundles.get(i);
        // Names whose bundle is no longer in storage return null and are skipped without changing
        // the running size.
        MRNBundle bundle = storageManager.getBundle(bundleName);
        if (bundle != null) {
          storageSize -= removeBundle(removedBundlesList, bundle, dependentCountMap, completeBundleMap, true, BundleUsageInfoStore.getInstance().get(bundleName).getLastPageEnterTime());
          if (storageSize <= size) {
            break;
          }
        }
      }
    }
    // All marked bundles, each tagged overStorage, are removed in one call. The byte counts above
    // were estimates taken before anything was deleted.
    bundleManager.removeBundlesAndInstances(removedBundlesList);
  }

  /**
   * 计算时间至当前所经过的天数
   */
  public int getDay(long time) {
    long leftTime = System.currentTimeMillis() - time;
    int day = (int) (leftTime / MRN_MILLIS_TO_DAY);
    if (day <= 1) {
      return 0;
    }
    return Math.min(day, 7) - 1;
  }

  /**
   * 记录版本同名时的包大小
   */
  public void reportSameBundleStorage(Map<String, List<MRNBundle>> bundleNameMap) {
    long sameBundleStorage = 0;
    List<String> reportDependencyArray = new ArrayList<>();
    Map<String, MRNBundle> latestBundleMap = new HashMap<>();
    for (Map.Entry<String, List<MRNBundle>> listEntry : bundleNameMap.entrySet()) {
      List<MRNBundle> bundleList = listEntry.getValue();
      if (bundleList == null || bundleList.size() <= 1) continue;
      for (MRNBundle bundle : bundleList) {
        MRNBundle originBundle = latestBundleMap.get(bundle.name);
        // Keeps the higher version per name. On a tie, compareBundleVersion returns 0, so the
        // version seen first stays.
        if (originBundle == null || BundleUtils.compareBundleVersion(bundle.version, originBundle.version) > 0) {
          latestBundleMap.put(bundle.name, bundle);
        }
        sameBundleStorage += getBundleStorageSize(bundle.name, bundle.version);
        for (MRNBundle.MRNBundleDependency dependency : bundle.dependencies) {
          String dependencyName = dependency.getCompleteName();
          // The shared list ensures a dependency used by several versions or bundles adds its size
          // only once per total.
          if (!reportDependencyArray.contains(dependencyName)) {
            sameBundleStorage += getBundleStorageSize(dependency.name, dependency.version);
            reportDependencyArray.add(dependencyName);
          }
        }
      }
    }
    // A total of zero, for example when no name has a second version, sends no log.
    if (sameBundleStorage > 0) {
      Map<String, Object> options = MRNDashboard.getMetricsBaseOption();
      options.put("beforeCleanUp", String.valueOf(0)); // 0：清理前； 1：清理后
      Babel.logRT(new Log.Builder("")
          .tag("MRNSameNamePackageStorage")
          .optional(options)
          .reportChannel(MRN_BABEL_CHANNEL)
          .value(sameBundleStorage)
          .lv4LocalStatus(true)
          .build());
      FLog.i("reportWBR", "tag:MRNSameNamePackageStorage; " + "value:" + sameBundleStorage + "; options" + options.toString());
    }

    // 清理后只保留最新版本时的大小
    List<String> endReportDependencyArray = new ArrayList<>();
    long finalSameBundleStorage = 0;
    for (MRNBundle bundle : latestBundleMap.values()) {
      finalSameBundleStorage += getBundleStorageSize(bundle.name, bundle.version);
      for (MRNBundle.MRNBundleDependency dependency : bundle.dependencies) {
        String dependencyName = dependency.getCompleteName();
        if (!endReportDependencyArray.contains(dependencyName)) {
          finalSameBundleStorage += getBundleStorageSize(dependency.name, dependency.version);
          endReportDependencyArray.add(dependencyName);
        }
      }
    }
    if (finalSameBundleStorage > 0) {
      Map<String, Object> options = MRNDashboard.getMetricsBaseOption();
      options.put("beforeCleanUp", String.valueOf(1)); // 0：清理前； 1：清理后
      Babel.logRT(new Log.Builder("")
          .tag("MRNSameNamePackageStorage")
          .optional(options)
          .reportChannel(MRN_BABEL_CHANNEL)
          .value(finalSameBundleStorage)
          .lv4LocalStatus(true)
          .build());
      FLog.i("reportWBR", "tag:MRNSameNamePackageStorage; " + "value:" + finalSameBundleStorage + "; options" + options.toString());
    }
  }

  /**
   * 删除不在最新dependency列表中所有包
   */
  private void reportAndCleanSameNameBundles() {
    if (!MRNResReportHornConfig.INSTANCE.enableCleanSameNameBundle()) return;

    MRNStorageManager storageManager = MRNStorageManager.sharedInstance();
    MRNBundleManager bundleManager = MRNBundleManager.sharedInstance();
    List<MRNBundle> bundlesList = storageManager.getAllBundles();
    if (CollectionUtils4.isEmptyList(bundlesList)) return;

    // 最终需要删除的包
    List<MRNBundle> latestBundlesList = new ArrayList<>();
    // 记录包 -> 最新版本
    Map<String, String> bundleNameMap = new HashMap<>();
    // 记录最新包 -> 最新版本dependency
    Map<String, List<MRNBundle.MRNBundleDependency>> latestDependencyMap = new HashMap<>();
    Map<String, List<MRNBundle>> bundleListMap = new HashMap<>(); // 为了上报
    for (MRNBundle bundle : bundlesList) {
      // Only type-1 and core bundles define the newest versions. Null entries and all other
      // bundles are left for the second pass.
      if (bundle == null || (bundle.bundleType != 1 && !isCoreBundle(bundle.name))) {
        continue;
      }
      // 加入到bundleListMap中
      List<MRNBundle> listBundles = bundleListMap.get(bundle.name);
      if (listBundles == null) {
        listBundles = new ArrayList<>();
        bundleListMap.put(bundle.name, listBundles);
      }
      listBundles.add(bundle);

      String originVersion = bundleNameMap.get(bundle.name);
      // The first version seen for a name is recorded only if compareBundleVersion ranks it above
      // a null origin version; later versions replace it when they compare higher.
      if (BundleUtils.compareBundleVersion(bundle.version, originVersion) > 0) {
        bundleNameMap.put(bundle.name, bundle.version);
        latestDependencyMap.put(bundle.name, bundle.dependencies);
      }
    }
    // 上报
    reportSameBundleStorage(bundleListMap);

    // 将依赖列表加入到一起，查询时方便
    Set<MRNBundle.MRNBundleDependency> dependencyList = new HashSet<>();
    Collection<List<MRNBundle.MRNBundleDependency>> listsValues = latestDependencyMap.values();
    for (List<MRNBundle.MRNBundleDependency> lists : listsValues) {
      dependencyList.addAll(lists);
    }

    for (MRNBundle bundle : bundlesList) {
      // Locked bundles are never deleted by this pass.
      if (bundle != null && !bundle.isLocked()) {
        if (!(bundle.bundleType == 1 || isCoreBundle(bundle.name))) {
          // 是否在当前dependency依赖中
          MRNBundle.MRNBundleDependency mrnBundleDependency = new MRNBundle.MRNBundleDependency();
          mrnBundleDependency.name = bundle.name;
          mrnBundleDependency.version = bundle.version;
          if (!dependencyList.contains(mrnBundleDependency)) {
            bundle.mDeleteSource = MRN_PACKAGE_DELETE_TYPE_LOW_VERSION;
            latestBundlesList.add(bundle);
          }
          continue;
        }
        // 版本是否与当前包版本一致
        String latestVersion = bundleNameMap.get(bundle.name);
        // TextUtils.equals accepts nulls. If no version was recorded for this name, latestVersion
        // is null and the bundle counts as outdated unless its own version is also null.
        if (!TextUtils.equals(bundle.version, latestVersion)) {
          // 不是最新包，直接删除
          bundle.mDeleteSource = MRN_PACKAGE_DELETE_TYPE_LOW_VERSION;
          latestBundlesList.add(bundle);
        }
      }
    }

    bundleManager.removeBundlesAndInstances(latestBundlesList);
  }

  private void reportAndLRUCleanBundles() {
    MRNStorageManager storageManager = MRNStorageManager.sharedInstance();

    boolean enableLRU = MRNResReportHornConfig.INSTANCE.enableLRUClean();
    if (!enableLRU) return;

    long maxSize = MRNResReportHornConfig.INSTANCE.getLRUMaxSize();
    // A zero or negative limit turns LRU cleanup off, just like the Horn switch.
    if (maxSize <= 0) return;
    // The WBR storage report runs with beforeCleanUp 0 and then 1 around the cleanup, so the two
    // reports show its effect.
    reportWBRStorage(0);
    cleanLRUBundles(maxSize);
    reportWBRStorage(1);
  }

  /**
   * 统计包大小
   */
  private void reportWBRStorage(int type) {
    MRNStorageManager storageManager = MRNStorageManager.sharedInstance();
    Map<String, BundleUsageInfo> usageInfoMap = BundleUsageInfoStore.getInstance().getStore();
    Map<String, MRNBundle> bizBundleMap = new HashMap<>();
    List<String> reportDependencyArray = new ArrayList<>();
    for (MRNBundle bundle : storageManager.getAllBundles()) {
      if (bundle.bundleType == 1) {
        bizBundleMap.put(bundle.name, bundle);
      }
    }

    Map<String, String> bundleNamesMap = new HashMap<>();
    // 统计有使用的包大小(包括依赖包)
    long hasUsedStorage = 0;
    for (Map.Entry<String, BundleUsageInfo> entry : usageInfoMap.entrySet()) {
      // Usage records whose names have no stored type-1 bundle are ignored.
      if (entry.getValue().getTotalPageEnterCount() > 0 && bizBundleMap.containsKey(entry.getKey())) {
        MRNBundle bundle = bizBundleMap.get(entry.getKey());
        if (bundle == null) continue;
        hasUsedStorage += getBundleStorageSize(bundle.name, bundle.version);
        bundleNamesMap.put(bundle.name, bundle.version);
        for (MRNBundle.MRNBundleDependency dependency : bundle.dependencies) {
          String dependencyName = dependency.getCompleteName();
          if (reportDependencyArray.contains(dependencyName)) continue;
          hasUsedStorage += getBundleStorageSize(dependency.name, dependency.version);
          reportDependencyArray.add(dependencyName);
        }
        // Removing used bundles from bizBundleMap leaves only unused ones for the second total.
        bizBundleMap.remove(entry.getKey());
      }
    }

    Map<String, Object> options = MRNDashboard.getMetricsBaseOption();
    options.put("hasUsed", "1");
    options.put("bundleNames", bundleNamesMap.keySet());
    options.put("beforeCleanUp", String.valueOf(type));
    Babel.logRT(new Log.Builder("")
        .tag("MRNWBRStorage")
        .optional(options)
        .reportChannel(MRN_BABEL_CHANNEL)
        .value(hasUsedStorage)
        .lv4LocalStatus(true)
        .build());
    FLog.i("reportWBR", "tag:MRNWBRStorage; value:" + hasUsedStorage + "; options" + options.toString());

    long unUsedStorage = 0;
    // 剩余bizBundleMap中的未使用的包
    for (MRNBundle bundle : bizBundleMap.values()) {
      unUsedStorage += getBundleStorageSize(bundle.name, bundle.version);
      for (MRNBundle.MRNBundleDependency dependency : bundle.dependencies) {
        String dependencyName = dependency.getCompleteName();
        // reportDependencyArray is shared with the used pass, so a dependency already counted
        // under used bundles adds nothing to the unused total.
        if (reportDependencyArray.contains(dependencyName)) continue;
        unUsedStorage += getBundleStorageSize(dependency.name, dependency.version);
        reportDependencyArray.add(dependencyName);
      }
    }

    Map<String, Object> options1 = MRNDashboard.getMetricsBaseOption();
    options1.put("hasUsed", "0");
    options1.put("bundleNames", bizBundleMap.keySet().toString());
    options1.put("beforeCleanUp", String.valueOf(type));
    Babel.logRT(new Log.Builder("")
        .tag("MRNWBRStorage")
        .optional(options1)
        .reportChannel(MRN_BABEL_CHANNEL)
        .value(unUsedStorage)
        .lv4LocalStatus(true)
        .build());
    FLog.i("reportWBR", "tag:MRNWBRStorage; value:" + unUsedStorage + "; options" + options1.toString());
  }

  // 上报codeCache内的包
  private void reportCodeCacheStorage() {
    // The value is the size of the whole code-cache directory; the bundle names and count come
    // separately from the storage-info store.
    long codeCacheSize = FileUtil.getTotalStorageSize(CodeCacheManager.getInstance().getCodeCacheDirectory());
    Collection<CodeCacheStorageInfo> infoCacheValues = CodeCacheManager.getInstance().getStorageInfoStore().getAllValues();
    List<String> bundleNameList = new ArrayList<>();
    for (CodeCacheStorageInfo storageInfo : infoCacheValues) {
      bundleNameList.add(storageInfo.getBundleName());
    }
    Map<String, Object> options = MRNDashboard.getMetricsBaseOption();
    options.put("bundleNames", bundleNameList.toString());
    options.put("bundleCounts", bundleNameList.size());
    Babel.logRT(new Log.Builder("")
        .tag("MRNCodeCacheStorageSpace")
        .optional(options)
        .reportChannel(MRN_BABEL_CHANNEL)
        .value(codeCacheSize)
        .lv4LocalStatus(true)
        .build());
    FLog.i("reportWBR", "tag:MRNCodeCacheStorageSpace; value:" + codeCacheSize + "; options" + options.toString());
  }

  /**
   * 按采样率上报下载列表处理时的Crash
   */
  public void reportProcessDownloadBundleListCrash(boolean isCrash) {
    try {
      if (!MRNDownloadHornConfig.INSTANCE.enableFixHomePageReportCrash()) {
        return;
      }
      double random = 0.0;
      double sample = MRNDownloadHornConfig.INSTANCE.getHomePageCrashReportSample();
      // A random number is drawn only when the sample rate lies in [0, 1]; outside that range
      // enableReport is false and nothing is sent.
      if (sample >= 0.0 && sample <= 1.0) {
        random = ThreadLocalRandom.current().nextDouble();
      }
      // nextDouble returns a value in [0, 1), so a sample of 1.0 always reports and 0.1 reports
      // roughly one call in ten. For example, a draw of 0.05 reports and a draw of 0.5 does not.
      boolean enableReport = sample >= 0.0 && sample <= 1.0 && random <= sample;

      if (!enableReport) {
        return;
      }

      Map<String, Object> options = MRNDashboard.getMetricsBaseOption();
      options.put("enableCheckListV4Optimize", MRNDownloadHornConfig.INSTANCE.enableCheckListV4Optimize() ? "1" : "0");
      Log crashLog = new Log.Builder("")
          .tag("MRNCheckListCrash")
          .optional(options)
          .reportChannel(MRN_BABEL_CHANNEL)
          .value(isCrash ? 1L : 0L)
          .lv4LocalStatus(true)
          .build();
      Babel.logRT(crashLog);
    } catch (Exception e) {
      FLog.e("checkList", "reportProcessDownloadBundleListCrash error", e);
    }
  }

  /**
   * 首页包下载时的存储空间监控上报
   */
  public void reportHomePageDownloadStorage(int beforeDownload) {
    MRNStorageManager storageManager = MRNStorageManager.sharedInstance();
    File mrnDefaultPath = storageManager.getMRNDefaultDirectory();
    long storageSize = -1;
    try {
      storageSize = FileUtil.getFileOrDirectorySize(mrnDefaultPath);
    } catch (Exception e) {
      e.printStackTrace();
    }

    Map<String, Object> options = MRNDashboard.getMetricsBaseOption();
    options.put("bundleCount", MRNStorageManager.sharedInstance().getAllBundles().size());
    options.put("beforeDownload", beforeDownload);
    Babel.logRT(new Log.Builder("")
        .tag("MRNHomepageDownloadStorage")
        .optional(options)
        .reportChannel(MRN_BABEL_CHANNEL)
        .value(storageSize)
        .lv4LocalStatus(true)
        .build());
    FLog.i("reportWBR", "tag:MRNHomepageDownloadStorage; value:" + storageSize + "; options" + options.toString());
  }

  /**
   * The same-name cleanup, LRU cleanup and code-cache report run on the caller's thread, one after
   * another; only the business-access report is handed to the pool.
   */
  public void reportWBR() {
    if (!enableResReport()) return;
    FLog.i("reportWBR", "开始上报WBR删除数据");
    reportAndCleanSameNameBundles();
    reportAndLRUCleanBundles();
    reportCodeCacheStorage();
    reportMRNBizAccess();
  }

  /**
   * Joins name and version with an underscore to form the directory key passed to the
   * single-argument overload.
   */
  private long getBundleStorageSize(String bundleName, String bundleVersion) {
    String completeName = bundleName + "_" + bundleVersion;
    return getBundleStorageSize(completeName);
  }

  /**
   * The parameter holds the name_version key. If the default directory is null or missing, the QJS
   * path is tried; when neither exists, the original value is still passed to getTotalStorageSize.
   */
  private long getBundleStorageSize(String bundleName) {
    File bundleDirectory = MRNStorageManager.sharedInstance().getDioBundlePath(bundleName);

    if (bundleDirectory == null || !bundleDirectory.exists()) {
      File qjsBundleDirectory = MRNStorageManager.sharedInstance().getDioBundlePath(bundleName, true);
      MRNLightEngineConfigUtils.log(TAG, "getBundleStorageSize", "bundleQjSFile: " + qjsBundleDirectory);
      if (qjsBundleDirectory != null && qjsBundleDirectory.exists()) {
        bundleDirectory = qjsBundleDirectory;
      }
    }
    return FileUtil.getTotalStorageSize(bundleDirectory);
  }

  /**
   * The core bundle name is matched ignoring case.
   */
  private boolean isCoreBundle(String bundleName) {
    return "rn_mrn_base".equalsIgnoreCase(bundleName);
  }

  /**
   * Sends everything queued, whatever the count, and then empties the queue; it holds the same
   * lock as reportBatchLogs.
   */
  private synchronized void flushBatchLogs() {
    Babel.logRT(packageBatchLogs);
    packageBatchLogs.clear();
  }

  public void executeBatchLogs() {
    // Sends the queued logs on the report pool instead of on the caller's thread.
    resReportThreadPool.submit(() -> flushBatchLogs());
  }

  // ===================== 端监基本上报接口 ===========================
  /*
   * MRN资源加载日志上报
   * @param bundle   加载的包
   * @param complete 是否加载成功
   * @param enable   是否上报日志
   */
  public void reportMRNPackageFetch(MRNBundle bundle, boolean complete, boolean enable) {
    if (enable) {
      reportMRNPackageFetch(bundle, complete);
    }
  }

  /**
   * A null bundle forces the value to 0. For a real bundle, the source type and isUsed are read
   * into the log first and then overwritten with DOWNLOAD_LOCAL and true. As a result, a later
   * fetch of the same bundle object reports isFirstUsed 0 and the local source.
   */
  private void doReportMRNPackageFetch(boolean complete, MRNBundle bundle) {
    Map<String, Object> options = getBaseOptions(bundle);
    if (bundle != null) {
      options.put(MRN_PACKAGE_SOURCE, bundle.bundleSourceType.getDownloadType());
      options.put(MRN_BUNDLE_LAST_TAGS, lastTag);
      options.put("isFirstUsed", bundle.isUsed ? 0 : 1);

      // Adding the business name and writing the whole set back happen under the instance lock, so
      // they cannot interleave with doReportMRNBizAccess sending and then emptying the set.
      synchronized (this) {
        if (mBizAccess == null) {
          getBizAccess();
        }
        mBizAccess.add(bundle.biz);
        MRNCIPStorageCenter.setString(AppContextGetter.getContext(), CIP_BIZ_ACCESS_LIST, new Gson().toJson(mBizAccess));
      }
    } else {
      complete = false;
    }

    Log packageFetch = new Log.Builder("")
        .tag(MRN_RES_REPORT_KEY_PACKAGE_FETCH)
        .optional(options)
        .reportChannel(MRN_BABEL_CHANNEL)
        .value(complete ? 1L : 0L)
        .lv4LocalStatus(true)
        .build();

    Babel.logRT(packageFetch);

    if (bundle != null) {
      bundle.bundleSourceType = BundleSourceType.DOWNLOAD_LOCAL;
      bundle.isUsed = true;
    }
  }

  public void reportMRNPackageFetch(MRNBundle bundle, boolean complete) {
    // Uses its own Horn switch, enablePackageFetch, instead of enableResReport.
    if (!MRNResReportHornConfig.INSTANCE.enablePackageFetch()) return;
    resReportThreadPool.submit(() -> doReportMRNPackageFetch(complete, bundle));
  }

  /**
   * Queues a delete log for the batch. For asset-inner bundles it also records the bundle name in
   * the persisted deleted-preset set, which doReportMRNUsePresetPackages later checks.
   */
  private void doReportMRNPackageDelete(MRNBundle bundle, String reason) {
    Map<String, Object> options = getBaseOptions(bundle);
    if (bundle != null) {
      options.put(MRN_PACKAGE_SOURCE, bundle.bundleSourceType.getDownloadType());
      options.put("reason", reason);
      options.put("used", bundle.isUsed);
      if (bundle.isAssetInner) {
        if (mAssertBundleDelList == null) {
          getAssertBundleDelList();
        }
        mAssertBundleDelList.add(bundle.name);
        MRNCIPStorageCenter.setString(AppContextGetter.getContext(), CIP_ASSERT_BUNDLE_DELETE_LIST, new Gson().toJson(mAssertBundleDelList));
      }
    }

    Log packageDelete = new Log.Builder("")
        .tag(MRN_RES_REPORT_KEY_PACKAGE_DELETE)
        .optional(options)
        .reportChannel(MRN_BABEL_CHANNEL)
        .value(1L)
        .lv4LocalStatus(true)
        .build();

    reportBatchLogs(packageDelete);
  }

  public void reportMRNPackageDelete(MRNBundle bundle, String type) {
    if (!enableResReport()) return;
    resReportThreadPool.submit(() -> doReportMRNPackageDelete(bundle, type));
  }

  /**
   * newUser is 1 when the assets are not yet installed. The log goes through Babel.log, while most
   * other logs here use Babel.logRT.
   */
  private void doReportMRNUsePresetPackages(MRNBundle bundle) {
    Map<String, Object> options = getBaseOptions(bundle);
    if (bundle != null) {
      options.put("newUser", MRNStorageManager.sharedInstance().isAssetsInstalled() ? 0 : 1);
      // 0: 预置包在已删除列表中； 1：不在已删除列表中
      if (mAssertBundleDelList == null) {
        getAssertBundleDelList();
      }
      options.put("deleted", mAssertBundleDelList.contains(bundle.name) ? 0 : 1);
    }

    Log usePresetPackage = new Log.Builder("")
        .tag(MRN_RES_REPORT_KEY_PACKAGE_PRESET)
        .optional(options)
        .reportChannel(MRN_BABEL_CHANNEL)
        .value(1L)
        .lv4LocalStatus(true)
        .build();

    Babel.log(usePresetPackage);
  }

  public void reportMRNUsePresetPackages(MRNBundle bundle) {
    if (!enableResReport()) return;
    resReportThreadPool.submit(() -> doReportMRNUsePresetPackages(bundle));
  }

  /**
   * Sends the business names gathered since the last report, with their count as the value. It
   * then replaces the set with an empty one and stores that, so each report covers only the
   * accesses since the previous one.
   */
  private synchronized void doReportMRNBizAccess() {
    Map<String, Object> options = MRNDashboard.getMetricsBaseOption();
    if (mBizAccess == null) {
      getBizAccess();
    }
    options.put("bizNames", mBizAccess.toArray());

    Log bizAccess = new Log.Builder("")
        .tag(MRN_RES_REPORT_KEY_BIZ_ACCESS)
        .optional(options)
        .reportChannel(MRN_BABEL_CHANNEL)
        .value(mBizAccess.size())
        .lv4LocalStatus(true)
        .build();

    Babel.logRT(bizAccess);
    mBizAccess = new HashSet<>();
    FLog.i(TAG, "bizAccessList, size:%s", String.valueOf(mBizAccess.size()));
    MRNCIPStorageCenter.setString(AppContextGetter.getContext(), CIP_BIZ_ACCESS_LIST, new Gson().toJson(mBizAccess));
  }

  public void reportMRNBizAccess() {
    if (!enableResReport()) return;
    resReportThreadPool.submit(() -> doReportMRNBizAccess());
  }

  /**
   * Sends one batched log per tag. The first "homepage" tag seen also sets lastTag, which later
   * package fetch logs carry.
   */
  private void doReportMRNTagDownload(ArrayList<String> listTags) {
    for (String tagName : listTags) {
      Map<String, Object> options = MRNDashboard.getMetricsBaseOption();
      options.put(MRN_BUNDLE_TAGS, tagName);
      if (TextUtils.equals(tagName, "homepage")) {
        if (!isHomePageRecord) {
          lastTag = tagName;
        }
        isHomePageRecord = true;
      }
      Log tagDownload = new Log.Builder("")
          .tag(MRN_RES_REPORT_KEY_TAG_DOWNLOAD)
          .optional(options)
          .reportChannel(MRN_BABEL_CHANNEL)
          .value(1L)
          .lv4LocalStatus(true)
          .build();

      reportBatchLogs(tagDownload);
    }
  }

  public void reportMRNTagDownload(ArrayList<String> listTags) {
    if (!enableResReport()) return;
    resReportThreadPool.submit(() -> doReportMRNTagDownload(listTags));
  }

  /**
   * Sorts each bundle's size into one of 7 age slots, using getDay on its last active time, and
   * into a used or an unused array. For example, a used bundle last active 3 days ago lands in
   * usedStorage[2] and is reported with days 3.
   */
  private void doReportPackageStorageSpace(List<MRNBundle> bundlesList, LocalCacheMap<String, MRNBundleStorageInfo> bundleStorageInfoMap) {
    long[] usedStorage = new long[7];
    long[] unUsedStorage = new long[7];

    for (MRNBundle bundle : bundlesList) {
      MRNBundleStorageInfo storageInfo;
      String bundleName = bundle.getCompleteName();
      // Cached storage info is preferred; otherwise it is computed from the bundle.
      if (bundleStorageInfoMap.containsKey(bundleName)) {
        storageInfo = bundleStorageInfoMap.get(bundleName);
      } else {
        storageInfo = MRNBundleStorageInfo.getBundleStorageInfo(bundle);
      }
      boolean isUsed = bundle.isUsed;
      // Zip bundles are measured by their zip file, all others by their bundle path.
      File bundlePath = bundle.isZipBundle() ? new File(bundle.mZipFilePath) : new File(bundle.getBundlePath());

      if (isUsed) {
        usedStorage[getDay(storageInfo.lastActiveTime)] += FileUtil.getTotalStorageSize(bundlePath);
      } else {
        unUsedStorage[getDay(storageInfo.lastActiveTime)] += FileUtil.getTotalStorageSize(bundlePath);
      }
    }
    // Queues 14 logs, a used and an unused total for each day slot, so one call is enough to
    // trigger a batch send.
    for (int i = 0; i < 7; i++) {
      Map<String, Object> packageOption = MRNDashboard.getMetricsBaseOption();
      packageOption.put("days", i + 1);

      Log usedBundleStorage = new Log.Builder("")
          .tag(MRN_RES_REPORT_KEY_USED_PACKAGE_STORAGE_SPACE)
          .optional(packageOption)
          .reportChannel(MRN_BABEL_CHANNEL)
          .value(usedStorage[i])
          .lv4LocalStatus(true)
          .build();

      reportBatchLogs(usedBundleStorage);

      Log unUsedBundleStorage = new Log.Builder("")
          .tag(MRN_RES_REPORT_KEY_UNUSED_PACKAGE_STORAGE_SPACE)
          .optional(packageOption)
          .reportChannel(MRN_BABEL_CHANNEL)
          .value(unUsedStorage[i])
          .lv4LocalStatus(true)
          .build();

      reportBatchLogs(unUsedBundleStorage);
    }
  }

  public void reportPackageStorageSpace(List<MRNBundle> bundlesList, LocalCacheMap<String, MRNBundleStorageInfo> bundleStorageInfoMap) {
    if (!enableResReport()) return;
    resReportThreadPool.submit(() -> doReportPackageStorageSpace(bundlesList, bundleStorageInfoMap));
  }

  /**
   * Nothing is logged for a null bundle. Both tag download types are reported as
   * DOWNLOAD_TAG_HOMEPAGE, remote and async-update downloads keep their own type, and every other
   * source is reported as DOWNLOAD_OTHER.
   */
  private void doReportMRNBundleDownload(MRNBundle bundle, boolean needUnzip, long bundleSize) {
    Map<String, Object> options = getBaseOptions(bundle);
    if (bundle != null) {
      options.put("diffUpdate", needUnzip ? 1 : 0);
      options.put("packageSize", bundleSize);
      BundleSourceType sourceType;
      switch (bundle.bundleSourceType) {
        case DOWNLOAD_TAG_HOMEPAGE:
        case DOWNLOAD_TAG_OTHER:
          sourceType = BundleSourceType.DOWNLOAD_TAG_HOMEPAGE;
          break;
        case DOWNLOAD_REMOTE:
        case DOWNLOAD_ASYNC_UPDATE:
          sourceType = bundle.bundleSourceType;
          break;
        default:
          sourceType = BundleSourceType.DOWNLOAD_OTHER;
      }
      options.put("downloadTiming", sourceType.getDownloadType());

      Log packageUsedSpace = new Log.Builder("")
          .tag(MRN_RES_REPORT_KEY_PACKAGE_DOWNLOAD_TIMING)
          .optional(options)
          .reportChannel(MRN_BABEL_CHANNEL)
          .value(1L)
          .lv4LocalStatus(true)
          .build();

      reportBatchLogs(packageUsedSpace);
    }
  }

  public void reportMRNBundleDownload(MRNBundle bundle, long bundleSize, boolean needUnzip) {
    // The CIPS download record is sent on the caller's thread, before the enableResReport check,
    // so it does not depend on that switch.
    reportCIPStorageMRNBundleDownload(bundle, bundleSize, needUnzip);

    if (!enableResReport()) return;
    resReportThreadPool.submit(() -> doReportMRNBundleDownload(bundle, needUnzip, bundleSize));
  }

  /**
   * Builds a single-file download record from the bundle's name, version and size and passes it to
   * CIPSStrategy. It returns the record, or null when the Horn switch is off or the bundle is
   * null.
   */
  public CIPSStrategy.DownloadRecord reportCIPStorageMRNBundleDownload(MRNBundle bundle, long bundleSize, boolean needUnzip) {
    if (MRNResReportHornConfig.INSTANCE.enableDownloadResCIPStorageReport() && bundle != null) {
      /*--------下载上报CIPS资源监控-start------------*/
      CIPSStrategy.DownloadRecord downloadRecord = new CIPSStrategy.DownloadRecord();
      downloadRecord.files = new ArrayList<>();
      CIPSStrategy.DownloadFile downloadFile = new CIPSStrategy.DownloadFile();
      downloadFile.fileName = bundle.name;
      downloadFile.fileVersion = bundle.version;
      downloadFile.size = bundleSize;
      downloadRecord.files.add(downloadFile);
      CIPSStrategy.onFileDownloadedById(1, downloadRecord);
      FLog.d("[MRNResReporter@]reportMRNBundleDownload", "download bundle info " + downloadRecord.files);
      return downloadRecord;
      /*--------下载上报CIPS资源监控-end------------*/
    }
    return null;
  }

  /**
   * Queues the unzip time as the log value, to be sent in the next batch.
   */
  private void doReportMRNZipPackageUnzip(long unzipTime) {
    Map<String, Object> options = MRNDashboard.getMetricsBaseOption();
    Log zipUnzipTime = new Log.Builder("")
        .tag(MRN_RES_REPORT_KEY_ZIP_PACKAGE_UNZIP)
        .optional(options)
        .reportChannel(MRN_BABEL_CHANNEL)
        .value(unzipTime)
        .lv4LocalStatus(true)
        .build();

    reportBatchLogs(zipUnzipTime);
  }

  public void reportMRNZipPackageUnzip(long unzipTime) {
    if (!enableResReport()) return;
    resReportThreadPool.submit(() -> doReportMRNZipPackageUnzip(unzipTime));
  }

  /**
   * Runs on the caller's thread and sends the log at once. preload_info is added only when the
   * list is non-null and non-empty.
   */
  public void reportPreloadUsage(String type, String from, List<String> info) {
    if (!enableResReport()) return;
    Map<String, Object> options = MRNDashboard.getMetricsBaseOption();
    options.put("type", type);
    options.put("from", from);

    if (info != null && info.size() > 0) {
      options.put("preload_info", info);
    }
    Log preloadUsage = new Log.Builder("")
        .tag("MRNBundlePredownload")
        .optional(options)
        .reportChannel(MRN_BABEL_CHANNEL)
        .value(0L)
        .lv4LocalStatus(true)
        .build();
    Babel.logRT(preloadUsage);
    FLog.i("reportWBR", "tag:reportPreloadUsage; options" + options.toString());
  }
}
