/*
 * Collects one page's load metrics into a shared snapshot and reports them when the page finishes.
 * init fills the device and app fields from the container. setActivity, setPageStatus,
 * setFirstScreen, setInteraction and the other setters then write into pageInfo. finish runs the
 * validated normal report, listener callbacks and tracking, then the status report, and sets
 * statusCode to -1 so a repeat call does nothing. reset clears the snapshot and the verification
 * flag but keeps statusCode and routeCount.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.metrics.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class PageMetricsTracker {

  public static final String TAG = PageMetricsTracker.class.getSimpleName();
  public PageContainer pageContainer;
  public Context context;
  /**
   * Incremented by addRoute; once it reaches 5, addHistoryRoutes adds nothing.
   */
  public int routeCount;
  public int catId;

  public long processStartTime;
  /**
   * 0 and -1 act as replaceable values in setStatusCode; finish sets -1 to mark the page as
   * already reported.
   */
  public int statusCode;
  public MetricsSnapshot pageInfo;

  public static PageMetricsTracker instance;

  /**
   * Static, but init overwrites it from the container; it picks the "_TEST" suffix for every
   * metric name.
   */
  public static boolean isOnline = true; //默认是线上环境
  public String appVersion;
  public String locatedCityName;
  public String model;
  public String osVersion;
  /**
   * When true, shouldReport also requires startY, and addFmpMetrics adds the verification metric.
   */
  public boolean fmpVerification;

  /**
   * Static and shared by all instances; read by notifyListeners on each finish that passes
   * shouldReport.
   */
  public static List<MetricReporter> listeners = new ArrayList<>();

  /**
   * Copies attrs, then adds buffer names whose stored activity is the same object as FmpDetector's
   * current activity. Any throwable returns the map built so far, so a reporter can get partial
   * extras.
   */
  private HashMap<String, String> collectExtras() {
    HashMap<String, String> extras = new HashMap<>();
    try {
      if (pageInfo == null) {
        return extras;
      }
      Map<String, String> pageInfoProperties = pageInfo.attrs;
      if (pageInfoProperties != null) {
        for (Map.Entry<String, String> entry : pageInfoProperties.entrySet()) {
          extras.put(entry.getKey(), entry.getValue());
        }
      }
      // With no live current activity, only the attrs entries are returned.
      WeakReference<Activity> activityRef = FmpDetector.getInstance().activityRef;
      if (activityRef == null || activityRef.get() == null) {
        return extras;
      }
      if (pageInfo.buffer == null || pageInfo.buffer.names == null) {
        return extras;
      }
      Activity current = activityRef.get();
      for (Map.Entry<String, String> entry : pageInfo.buffer.names.entrySet()) {
        String key = entry.getKey();
        String value = entry.getValue();
        WeakReference<Activity> keyActivityRef = pageInfo.buffer.activityRefs.get(key);
        if (keyActivityRef == null || keyActivityRef.get() == null) {
          continue;
        }
        Activity keyActivity = keyActivityRef.get();
        // Identity comparison: only entries recorded for this exact Activity instance are kept.
        if (keyActivity != current) {
          continue;
        }
        extras.put(key, value);
      }
    } catch (Throwable ignored) {
    }
    return extras;
  }

  /**
   * Returns the metricsTracker singleton.
   *
   * @return The singleton.
   */
  public static PageMetricsTracker getInstance() {
    if (instance == null) {
      instance = new PageMetricsTracker();
    }
    return instance;
  }

  public PageMetricsTracker() {
    this.processStartTime = 0L;
    this.pageInfo = new MetricsSnapshot();
    this.appVersion = "";
    this.model = "";
    this.osVersion = "";
    this.locatedCityName = "";
    this.fmpVerification = false;
  }

  /**
   * Uses the launching intent's data URI, or the placeholder text when there is no activity,
   * intent or data.
   */
  private String getUrlScheme(Activity activity) {
    if (activity == null || activity.getIntent() == null
        || activity.getIntent().getData() == null) {
      return "no urlscheme";
    }
    return activity.getIntent().getData().toString();
  }

  /**
   * Runs only when both config switches are on and at least one listener is registered. Extras are
   * rebuilt for each reporter, so reporters never share a map. A throwing reporter is logged and
   * the rest are still notified.
   */
  private void notifyListeners() {
    if (!FmpHornConfig.isSdkEnable() || !FmpHornConfig.isOpenApiEnable() || CollectionUtils4.isEmptyList(listeners) || pageInfo == null) {
      return;
    }
    try {
      // Read once before the loop, so every reporter gets the same session, fmp value and start
      // time.
      String sessionId = pageInfo.sessionId;
      float startXValue = pageInfo.startX;
      long startTimeValue = pageInfo.startTime;
      for (MetricReporter reporter : listeners) {
        if (reporter != null) {
          try {
            reporter.report(sessionId, startXValue, startTimeValue, statusCode, collectExtras());
          } catch (Throwable e) {
            Log.e(TAG, "reporter failed", e);
          }
        }
      }
    } catch (Throwable ignored) {
    }
  }

  /**
   * Reports only when shouldReport passes, but the diagnose end hook runs either way, with 0.0
   * when there is no snapshot.
   */
  private void onPageExit() {
    if (shouldReport()) {
      reportNormal();
      notifyListeners();
      // Passes the current wall-clock time, not the snapshot's start time.
      TrackingUtils.report(pageInfo.sessionId, pageInfo.startX, System.currentTimeMillis(), pageInfo.tag);
    }
    if (PerfDiagnoser.isDiagnoseEnabled()) {
      PerfDiagnoser.getInstance().onDiagnoseEnd("page_exit", pageInfo != null ? pageInfo.startX : 0.0);
    }
  }

  /**
   * The fmp value must lie strictly between 0 and 8000. For example, 7999.5 passes, while 8000 and
   * 0 fail. startY is needed only when fmpVerification is on.
   */
  private boolean shouldReport() {
    if (pageContainer == null) {
      return false;
    }
    if (pageInfo == null) {
      return false;
    }
    if (!pageInfo.hasStartX()|| (!pageInfo.hasStartY() && fmpVerification)) {
      return false;
    }
    if(!(pageInfo.startX < 8000f && pageInfo.startX > 0f)){
        return false;
    }
    return true;
  }

  /**
   * Relies on shouldReport having checked pageContainer. It builds one reporter with the base
   * tags, fmp values and cold-start data, then sends it once.
   */
  private void reportNormal() {
    if (!FmpHornConfig.isCatReportToggle()) {
      // Cat上报未打开
      return;
    }

    MetricBuilder viewLoadBuilder = new MetricBuilder(catId, context, pageContainer.getUuid());
    FspReporter viewLoadFspItemReporter = new FspReporter(viewLoadBuilder);
    addBaseParams(viewLoadFspItemReporter);
    // 正常上报
    addFmpMetrics(viewLoadFspItemReporter);
    // 添加冷启动路由信息
    addHistoryRoutes(viewLoadFspItemReporter);

    viewLoadFspItemReporter.report();
  }

  /**
   * Unlike reportNormal, this ignores the toggle and is sent on every finish once a container is
   * set. The score is 1 for codes of 200 or more and 0 otherwise. For example, 302 gives 1 and 0
   * gives 0.
   */
  private void reportException() {
    if (pageContainer == null) {
      return;
    }
    MetricBuilder viewLoadBuilder = new MetricBuilder(catId, context, pageContainer.getUuid());
    FspReporter viewLoadFspItemReporter = new FspReporter(viewLoadBuilder);
    addBaseParams(viewLoadFspItemReporter);
    viewLoadFspItemReporter.addTag("platform", "android");
    viewLoadFspItemReporter.addTag("FSStatusCode", statusCode + "");
    viewLoadFspItemReporter.addTag("unsupportedViewClasses", pageInfo != null ? pageInfo.remark : "-");

    float score = isSuccessCode(statusCode) ? 1.0f : 0.0f;
    viewLoadFspItemReporter.addValues("FMPExcpetion", new LinkedList<>(Collections.singleton(score)));
    viewLoadFspItemReporter.report();
  }

  private boolean isSuccessCode(int code) {
    return code >= 200;
  }


  /********************************** 指标采集相关逻辑 **************************************/
  private void resetRoutes() {
  }

  /**
   * The historyRoutes tag is added before the cost range check, so it is still sent when the
   * cold-start value is dropped.
   */
  private void addHistoryRoutes(FspReporter reporter) {
    if (routeCount >= 5) {
      return;
    }
    if (!StartupChecker.isColdStart()) {
      //不是冷启动
      return;
    }
    // 首次使用时取进程启动时间
    if (processStartTime == 0L) {
      // Cached in the field on first use; this is separate from the start time that setPageStatus
      // stores in pageInfo.startTime.
      processStartTime = TimeUtil.processStartElapsedTimeMillis();
    }
    reporter.addTag("historyRoutes", pageInfo.label);

    // Example: startX 1200, FmpDetector start 5000 and process start 3000 give 3200, which is
    // inside (0, 20000) and gets reported.
    float cost = pageInfo.startX + FmpDetector.getInstance().startElapsedTime - processStartTime;
    if (!(cost < 20000f && cost > 0f)) {
      return;
    }
    reporter.addValues(getColdStartName(), new LinkedList<>(Collections.singleton(cost)));//冷启动时间
    resetRoutes();
  }

  private  void addFmpMetrics(FspReporter reporter) {
    reporter.addValues(getFmpName(), new LinkedList<>(Collections.singleton(pageInfo.startX)));

    // 999.9 gives 1, and exactly 1000 gives 0.
    reporter.addValues(getFmpRateName(), new LinkedList<>(Collections.singleton(pageInfo.startX < 1000f ? 1f : 0f)));//1秒打开率

    if (fmpVerification) {
      reporter.addValues(getVerificationName(), new LinkedList<>(Collections.singleton(pageInfo.startY)));
    }
  }

  /**
   * pageInfo.attrs must be non-null here, since it is iterated without a check.
   */
  private void addBaseParams(FspReporter reporter) {
    reporter.addTag("appVersion", appVersion);
    reporter.addTag("model", model);
    reporter.addTag("osVersion", osVersion);
    reporter.addTag("page", pageInfo.sessionId);
    reporter.addTag("networkType", pageInfo.source);
    reporter.addTag("FMPTestTerminateType", pageInfo.name);
    reporter.addTag("pageType", pageInfo.target);
    reporter.addTag("locatedCityName", locatedCityName);
    reporter.addTag("URLScheme", pageInfo.tag);
    reporter.addTag("FSTime", String.valueOf(pageInfo.velocityX));
    reporter.addTag("FMP_NODE_COUNT", String.valueOf(pageInfo.endX));
    reporter.addTag("InteractionTime", String.valueOf(pageInfo.velocityY));
    reporter.addTag("INTERACTION_NODE_COUNT", String.valueOf(pageInfo.endY));
    reporter.addTag("reachFmpStage", pageInfo.detail);
    Map<String, String> properties = pageInfo.attrs;
    for (Map.Entry<String, String> entry : properties.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();
      reporter.addTag(key, value);
    }
    addActivityParams(reporter);
  }

  /**
   * Same filter as collectExtras but without its guards or catch, so pageInfo.buffer and its names
   * must be non-null.
   */
  private void addActivityParams(FspReporter reporter) {
    WeakReference<Activity> activityRef = FmpDetector.getInstance().activityRef;
    if (activityRef == null || activityRef.get() == null) {
      return;
    }
    Activity current = activityRef.get();
    for (Map.Entry<String, String> entry : pageInfo.buffer.names.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();
      WeakReference<Activity> keyActivityRef = pageInfo.buffer.activityRefs.get(key);
      if (keyActivityRef == null || keyActivityRef.get() == null) {
        continue;
      }
      Activity keyActivity = keyActivityRef.get();
      if (keyActivity != current) {
        continue;
      }
      reporter.addTag(key, value);
    }
  }

  // 线上环境和测试环境使用不同度量名
  private String getVerificationName() {
    // For example, a test build yields "FMP_VERIFICATION_Android_TEST".
    return "FMP_VERIFICATION_Android" + (isOnline ? "" : "_TEST");
  }

  private String getFmpName() {
    return "FMP_Android" + (isOnline ? "" : "_TEST");
  }

  private String getFmpRateName() {
    return "FMP_Rate_Android" + (isOnline ? "" : "_TEST");
  }

  private String getColdStartName() {
    return "ColdStart_Android" + (isOnline ? "" : "_TEST");
  }

  /********************************** 对外提供API **************************************/
  /** 对外开放的api */
  public void addRoute(String slug) {
    // The new label is built from the previous label, the current count and the slug. The count
    // only advances when a snapshot exists.
    if (pageInfo != null) {
      pageInfo.label = AppRuntimeUtils.buildTagName(pageInfo.label, routeCount, slug);
      routeCount++;
    }
  }

  /** 对外开放的api */
  public void setStatusCode(int code) {
    // Once a real code is set, other real codes are ignored, but 0 or -1 may always be written.
    // For example, after 302, a call with 404 is dropped.
    if (statusCode == 0 || statusCode == -1 || code == 0 || code == -1) {
      statusCode = code;
    }
  }

  /** 对外开放的api */
  public void setActivity(Activity activity) {
    // No null checks: activity and pageInfo must be non-null. The render type is derived from the
    // class name just stored.
    pageInfo.sessionId = activity.getClass().getName();
    pageInfo.source = AppRuntimeUtils.getNetworkType(activity);
    pageInfo.target = AppRuntimeUtils.getRenderType(pageInfo.sessionId);
    pageInfo.tag = getUrlScheme(activity);
  }

  /**
   * statusCode and routeCount are left as they are.
   */
  public void reset(){
    if (pageInfo != null) {
      pageInfo.reset();
    }
    fmpVerification =false;
  }

  public void init(PageContainer pageContainer) {
    // Without a container or context, nothing is set and the later reports lack a container.
    if (pageContainer == null || pageContainer.getContext() == null) {
      return;
    }
    this.pageContainer = pageContainer;
    // Keeps the application context rather than the page's own context.
    this.context = pageContainer.getContext().getApplicationContext();
    this.catId = pageContainer.getCatId();
    this.appVersion = AppInfoUtils.getAppVersion(this.context) + "";
    if (!TextUtils.isEmpty(AppInfoUtils.getModel())) {
      // Spaces become underscores, for example "Pixel 7" becomes "Pixel_7".
      this.model = AppInfoUtils.getModel().replace(' ', '_');
    }
    this.osVersion = AppInfoUtils.getOsVersion();
    this.locatedCityName = pageContainer.getCityName();
    // Writes the static flag, so it affects every instance.
    this.isOnline = AppRuntimeUtils.isExternalRelease(pageContainer);
  }

  /**
   * The processStartTime parameter goes into pageInfo.startTime, not the field of the same name.
   */
  public void setPageStatus(Activity activity, String channel, float fmp, long processStartTime) {
    if (activity == null || pageInfo == null) {
      return;
    }
    pageInfo.name = channel;
    pageInfo.startX = fmp;
    pageInfo.startTime = processStartTime;
    // Goes through the singleton, and it only takes effect if that instance's code is still 0 or
    // -1.
    if (fmp > 8000f) {
      // 超过8秒的打开时间，认为超时异常
      getInstance().setStatusCode(302);
    }
  }

  public void setInteraction(float duration, float domNodeCount) {
    if (pageInfo == null) {
      return;
    }
    // Sent as the InteractionTime and INTERACTION_NODE_COUNT tags.
    pageInfo.velocityY = duration;
    pageInfo.endY = domNodeCount;
  }

  public void setFirstScreen(float duration, float domNodeCount) {
    if (pageInfo == null) {
      return;
    }
    // Sent as the FSTime and FMP_NODE_COUNT tags.
    pageInfo.velocityX = duration;
    pageInfo.endX = domNodeCount;
  }

  public void setFmpStage(String stage) {
    if (pageInfo == null) {
      return;
    }
    pageInfo.detail = stage;
  }

  public void setUnsupportedViews(String unsupportedViews) {
    if (pageInfo == null) {
      return;
    }
    // Later sent as the unsupportedViewClasses tag in reportException.
    pageInfo.remark = unsupportedViews;
    if (PerfDiagnoser.isDiagnoseEnabled()) {
      PerfDiagnoser.getInstance().reportUnsupportView2(unsupportedViews);
    }
  }

  public void finish() {
    // -1 means this page was already finished. Because setStatusCode accepts any code while it is
    // -1, a later call can re-arm finish.
    if (statusCode == -1) {
      return;
    }

    // The normal report and listeners run before the status report, and both run before the status
    // is marked -1.
    onPageExit();
    reportException();
    statusCode = -1;
  }

  /********************************** 消息监听 **************************************/
  public void onProgress(float progress, long timeout) {
  }

  public void onLoadProgress(long loadStartTime, long loadEndTime) {
  }

  public void onBackground() {
  }
}
