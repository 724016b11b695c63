/*
 * Measures how long pages take to respond and sends sampled durations to Babel as
 * "metricx.response.duration" logs. updateConfig turns reporting on and sets the timeout and
 * per-page sample rates. report() records the current native or MRN page and decides whether it is
 * sampled. A start call (scheduleTimeout or scheduleMrn) posts a delayed message on a
 * PendingHandler, and the matching finish call cancels it and reports the elapsed time; if the
 * delay runs out first, the handler reports the timeout value instead. The config, the tech stack
 * and the sampling flags are static and shared by all instances, and getInstance returns one
 * static INSTANCE.
 */
package com.meituan.metrics.laggy.respond;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.utils.Logger;
import com.meituan.metrics.config.MetricsRemoteConfigV2;
import com.meituan.metrics.laggy.respond.model.ResponseInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import unnamed.HandlerThreadManager;

public final class ResponseReporter extends ResponseListener {
  /**
   * Only updateConfig sets this; while it is false, shouldSkip returns true and report and
   * reportMrnBundle return at once.
   */
  private static boolean enabled = false;
  // 默认超时时间为3s
  private static int timeoutMs = 3000;
  /**
   * Maps page name to sample rate; the "*" key also supplies defaultRate. It stays null until a
   * config that enables reporting arrives.
   */
  @Nullable private static Map<String, Double> pageRates;
  private static double defaultRate = 0.0D;
  private static Random random;

  /**
   * The current tech stack; reportMrnBundle acts only while it is "native", and scheduleTimeout
   * passes it to TechStackFilter.
   */
  private static String techStack;
  /**
   * These hold the sampling decisions from the latest report(); shouldSkip reads them, and every
   * stack other than "mrn" uses nativeSampled.
   */
  private static boolean nativeSampled = false;

  private static boolean mrnSampled = false;

  public static class PendingHandler extends Handler {
    /**
     * Keys of MRN timeout messages still waiting. A key leaves the set in finishMrn or when its
     * timeout fires, and only the side whose remove succeeds reports.
     */
    private Set<Integer> pendingMessages;

    public static Set<Integer> getPendingMessages(PendingHandler handler) {
      return handler.pendingMessages;
    }

    private PendingHandler(@NonNull Looper looper) {
      super(looper);
      pendingMessages = new ConcurrentSkipListSet<>();
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      // arg1 0 is TechStackId.NATIVE, the tag scheduleTimeout puts on its message.
      boolean timeout = msg.arg1 == 0;
      if (timeout) {
        // timeout
        ResponseReporter.reportNativeResponse(getInstance(), getTimeout());
      } else {
        if (pendingMessages.remove(msg.what)) {
          //只有在pendingMessages里面的才是需要响应超时上报的
          String techStack;
          // arg1 carries the TechStackId the message was posted with; ids not listed here, such as
          // TITANS, report as "others".
          switch (msg.arg1) {
            case TechStackId.MRN:
              techStack = "mrn";
              break;
            case TechStackId.PICASSO:
              techStack = "picasso";
              break;
            case TechStackId.MSC:
              techStack = "msc";
              break;
            case TechStackId.MSC_NATIVE:
              techStack = "mp-native";
              break;
            case TechStackId.MSC_WEBVIEW:
              techStack = "mp-webview";
              break;
            case TechStackId.MSC_REACT_NATIVE:
              techStack = "react-native";
              break;
            default:
              techStack = "others";
              break;
          }

          // The timeout length is reported as the elapsed time, as on the native path.
          ResponseReporter.reportResponse(getInstance(), getTimeout(), techStack, null);
        }
      }
    }
  }

  private static final ResponseReporter INSTANCE = new ResponseReporter();

  public static void reportNativeResponse(ResponseReporter reporter, long millis) {
    reporter.reportNativeElapsed(millis);
  }

  public static void reportResponse(ResponseReporter reporter, long millis, String techStack, Map map) {
    reporter.reportIfSampled(millis, techStack, map);
  }

  public ResponseReporter() {
    {
      // Long.MIN_VALUE means no native measurement is running. Long.MAX_VALUE keeps
      // isWithinThreshold false for non-negative timestamps until scheduleMrn records a start.
      startTime = Long.MIN_VALUE;
      lastMrnStart = Long.MAX_VALUE;
      nativePage = mrnPage = "";
      // Timeout messages run on the HandlerThreadManager looper, not on the caller's thread.
      handler = new PendingHandler(HandlerThreadManager.getInstance().getLooper());
      // ConcurrentHashMap rejects null keys and values, which is why report() filters them out.
      extras = new ConcurrentHashMap<>();
    }
  }

  public static ResponseReporter getInstance() {
    return INSTANCE;
  }

  private static final int NATIVE = 0;

  public static int getTimeout() {
    return timeoutMs;
  }

  static {
    initRandom();
  }

  private static void initRandom() {
    if (random != null) {
      return;
    }

    // ThreadLocalRandom exists only from API 21 (LOLLIPOP) on; older devices get a plain Random.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      random = ThreadLocalRandom.current();
    } else {
      random = new Random();
    }
  }

  private volatile long startTime;
  private long lastMrnStart;
  private String nativePage, mrnPage;

  public static void updateConfig(MetricsRemoteConfigV2 config) {

    if (config.responseConfig == null) { return;}
    // Reporting is enabled only if the enable flag is set and pages is non-null and non-empty.
    enabled = !(!config.responseConfig.enable || config.responseConfig.pages == null || config.responseConfig.pages.size() <= 0);
    if (!enabled) {
      // Disabling returns early and keeps the old timeout, page rates and default rate.
      random = null;
      return;
    }
    // random may have been cleared by an earlier disabling config
    initRandom();

    // A timeout of zero or less keeps the previous value, which starts at 3000 ms.
    if (config.responseConfig.timeout > 0) {
      timeoutMs = config.responseConfig.timeout;
    }

    pageRates = config.responseConfig.pages;
    // Without a "*" entry the previous default stays, which is 0.0 unless an earlier config set
    // it.
    Double _defaultRate = pageRates.get("*");
    if (_defaultRate != null) {
      defaultRate = _defaultRate;
    }
  }

  @IntDef({TechStackId.NATIVE, TechStackId.MRN, TechStackId.TITANS, TechStackId.MSC, TechStackId.PICASSO, TechStackId.OTHERS, TechStackId.MSC_WEBVIEW, TechStackId.MSC_NATIVE, TechStackId.MSC_REACT_NATIVE})
  @Retention(RetentionPolicy.SOURCE)
  public @interface TechStackId {
    int NATIVE = 0;
    int MRN = 1;
    int TITANS = 4;
    int PICASSO = 5;
    int MSC = 3;
    int OTHERS = 6;
    int MSC_WEBVIEW = 7;
    int MSC_NATIVE = 8;
    int MSC_REACT_NATIVE = 9;
    int MMP = 2;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public void startNative(String nativePage, @TechStackId int techStack) {
    this.techStack = "native";
    report("native", nativePage, null);
  }

  private PendingHandler handler;

  @Override
  public void scheduleTimeout(@TechStackId int techStack, long timestamp) {
    if (shouldSkip("native")) {
      return;
    }

    if (TechStackFilter.shouldFilter(this.techStack)) {
      return;
    }

    // Native timing starts only if no measurement is running and the timestamp is non-negative.
    if (startTime == Long.MIN_VALUE && timestamp >= 0L) {
      if (isWithinThreshold(timestamp)) {
        return;
      }

      // The message's what and arg1 are both NATIVE (0), so removeMessages(NATIVE) in finishNative
      // cancels it and handleMessage treats it as native.
      Message message = Message.obtain(handler);
      message.arg1 = NATIVE;
      message.what = NATIVE;
      handler.sendMessageDelayed(message, timeoutMs);
      // The start is stored negated so finishNative only has to add the current uptime: a start of
      // 5000 and a finish at 5400 give -5000 + 5400 = 400 ms.
      startTime = -timestamp;
    }
  }

  /**
   * Returns true when lastMrnStart lies 1 to 999 units after timestamp; if no MRN start has been
   * recorded, the MAX_VALUE gap is far too large.
   */
  private boolean isWithinThreshold(long timestamp) {
    long diff = lastMrnStart - timestamp;
    // the last mrn start lies less than 1us after this timestamp
    return diff > 0 && diff < TimeUnit.MICROSECONDS.toNanos(1);
  }

  @Override
  public void finishNative(@TechStackId int techStack, long timestamp) {
    if (shouldSkip("native")) {
      return;
    }

    if (startTime == Long.MIN_VALUE) {
      return;
    }

    // The pending timeout is cancelled before the sum, so the handler cannot report this
    // measurement a second time.
    handler.removeMessages(NATIVE);
    startTime += SystemClock.uptimeMillis();
    if (startTime < 0) {
      // start timestamp lies in the future, discard it
      startTime = Long.MIN_VALUE;
      return;
    }

    // reportNativeElapsed checks sampling again and resets startTime to MIN_VALUE whether or not
    // it reports.
    reportNativeElapsed(startTime);
  }

  @Override
  public void reportMrnBundle(@TechStackId int till, ResponseInfo model) {
    if (!enabled) {
      // disabled
      return;
    }

    // Only an MRN bundle opened from a native page is recorded; startNative or resetTechStack sets
    // "native" again.
    if (!"native".equals(techStack)) {
      // not from native
      return;
    }

    techStack = "mrn";
    // For example, segments "a", "b" and "c" give the page "a-b-c".
    String page = String.format("%s-%s-%s", model.getFirstSegment(), model.getSecondSegment(), model.getThirdSegment());
    Map<String, String> extras = new HashMap<>();
    extras.put("bundleVersion", model.getBundleVersion());
    report("mrn", page, extras);
  }


  @Override
  public void scheduleMrn(@TechStackId int till, long timestamp) {
    if (shouldSkip("mrn")) {
      return;
    }

    lastMrnStart = timestamp;
    // The key is the low 30 bits of the start time plus 3, so it stays positive and never equals
    // NATIVE (0). A timestamp of 0x40000005 gives 5 + 3 = 8. Starts that share their low 30 bits
    // share one key and one set entry.
    int message = (int) (timestamp & 0x3fffffffL) + 3;

    PendingHandler.getPendingMessages(handler).add(message);
    Message msg = Message.obtain(handler);
    msg.what = message;
    msg.arg1 = TechStackId.MRN;
    handler.sendMessageDelayed(msg, timeoutMs);
  }

  @Override
  public void finishMrn(@TechStackId int till, long timestamp) {
    if (shouldSkip("mrn")) {
      return;
    }

    // This is the same key as in scheduleMrn, so callers must pass the start timestamp here; the
    // elapsed time is then the uptime minus that start.
    int message = (int) (0x3fffffffL & timestamp) + 3;
    // A failed remove means the timeout already fired and reported, or no start was scheduled.
    if (PendingHandler.getPendingMessages(handler).remove(message)) {
      handler.removeMessages(message);
      reportElapsed(timestamp, "mrn");
    }
  }

  @Override
  public void reportWithModel(ResponseInfo model) {
    techStack = model.getTechStack();
    report(techStack, model.getPageName(), model.getExtras());
  }


  private Map<String, Object> extras;

  public void report(String techStack, String page, Map<String, ? extends Object> external) {
    if (!enabled) {
      return;
    }

    // "mrn" fills the MRN slot; every other stack, including those from reportWithModel,
    // overwrites the native page and its sampling decision.
    if ("mrn".equals(techStack)) {
      this.mrnPage = page;
      mrnSampled = isSampled(page);
    } else {
      this.nativePage = page;
      nativeSampled = isSampled(page);
    }

    if (external == null) {
      return;
    }

    // Extras build up in the shared map as strings and go with every later report; nothing here
    // removes them.
    for (Map.Entry<String, ? extends Object> entry: external.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      if (key != null && value != null) {
        extras.put(entry.getKey(), value.toString());
      }
    }
  }

  private boolean isSampled(String page) {
    double sampleRate = getSampleRate(page);
    // A rate of zero or less never samples. Otherwise a rate of 0.25 samples about one call in
    // four, and a rate of 1 or more always samples.
    if (Double.compare(sampleRate, 0) <= 0) {
      return false;
    }
    return random.nextDouble() < sampleRate;
  }

  public void reportElapsed(long startMillis, String techStack) {
    // startMillis must be on the SystemClock.uptimeMillis clock.
    reportIfSampled(SystemClock.uptimeMillis() - startMillis, techStack, null);
  }

  private boolean shouldSkip(String techStack) {
    if (!enabled) {
      return true;
    }
    if ("mrn".equals(techStack)) {
      return !mrnSampled;
    }
    return !nativeSampled;
  }

  private void reportNativeElapsed(long millis) {
    if (shouldSkip("native")) {
      // startTime is reset even when skipped, so the next scheduleTimeout can start a new
      // measurement.
      startTime = Long.MIN_VALUE;
      return;
    }
    doReport(millis, "native", null);
    startTime = Long.MIN_VALUE;
  }

  private void reportIfSampled(long millis, String techStack, Map<String, Object> extras) {
    if (shouldSkip(techStack)) {
      return;
    }

    doReport(millis, techStack, extras);
  }

  public static void resetTechStack() {
    techStack = "native";
  }

  private static double getSampleRate(String page) {
    if (pageRates == null) return defaultRate;
    Double rate = pageRates.get(page);
    if (rate != null) {
      return rate;
    }
    return defaultRate;
  }

  private void doReport(long millis, String techStack, Map<String, Object> extras) {
    Log.Builder builder = new Log.Builder("")
        .value(millis)
        .tag("metricx.response.duration")
        .reportChannel("m0")
        .lv4LocalStatus(true);

    // The caller's map is copied, not changed. Stored extras overwrite keys of the same name, and
    // techStack and pageName overwrite both.
    Map<String, Object> optional = extras == null ? new HashMap<String, Object>() : new HashMap<>(extras);
    optional.putAll(this.extras);
    optional.put("techStack", techStack);
    optional.put("pageName", getPageName(techStack));

    builder.optional(optional);

    //直接上报babel
    Babel.log(builder.build());

    Logger.getMetricsLogger().d("reportWithResponseTime", millis);
  }

  private String getPageName(String techStack) {
    // Every stack other than "mrn" is reported under the native page name.
    return "mrn".equals(techStack) ? mrnPage : nativePage;
  }
}
