/*
 * Rates short-connection network quality from round-trip samples. addSample drops values outside
 * (0, 120000], adds every sample to totalWindow and adds type-2 or type-3 samples to ttfbWindow or
 * ttfb2Window, then checks whether to evaluate. An evaluation fills a NetTimingRecord from decayed
 * averages and an optional percentile, grades it into two statuses, passes it to the listener and
 * may report through ShortLinkMonitor. lastEvaluateTime, lastResetTime and sampleCount link
 * sampling, reset and evaluation; setListener must run before enough samples arrive to trigger an
 * evaluation.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.NVLinker;

public class NetworkQualityEvaluator {

  public static ChangeQuickRedirect changeQuickRedirect;
  public static volatile NetworkQualityEvaluator instance;
  /**
   * Receives every accepted sample with capacity 32. Its size gates evaluation, and its decayed
   * average feeds the total status.
   */
  public DecayingPercentileTracker totalWindow;
  /**
   * Receives only type-2 samples with capacity 16; its average is read only once it holds 8 or
   * more.
   */
  public DecayingPercentileTracker ttfbWindow;
  /**
   * Receives only type-3 samples with capacity 16; like ttfbWindow, it is read only once it holds
   * at least 8.
   */
  public DecayingPercentileTracker ttfb2Window;
  public ResultCallback11 listener;
  /**
   * Time of the last evaluation. shouldEvaluate compares it against the current time and against
   * lastResetTime.
   */
  public long lastEvaluateTime;
  /**
   * Number of samples accepted since the last evaluation or reset.
   */
  public int sampleCount;
  /**
   * Set by reset; a reset newer than the last evaluation forces the next check to evaluate.
   */
  public long lastResetTime;

  static {
    com.meituan.android.paladin.a.c(-4980701048269207969L);
  }

  public NetworkQualityEvaluator() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2316426)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2316426);
      return;
    }
    totalWindow = new DecayingPercentileTracker();
    ttfbWindow = new DecayingPercentileTracker();
    ttfb2Window = new DecayingPercentileTracker();
  }

  private void evaluateShortConnectionQuality() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15322581)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15322581);
      return;
    }
    NetTimingRecord record = new NetTimingRecord(2);
    long now = record.getTimestamp();
    int networkId = record.getNetworkId();

    NetMonitorStatus totalStatus = NetMonitorStatus.UNKNOWN;
    NetMonitorStatus ttfbStatus = NetMonitorStatus.UNKNOWN;

    // Without a network, only totalStatus is set, to OFFLINE; ttfbStatus stays UNKNOWN and no
    // window is read.
    if (ClockUtil.isNetworkAvailable()) {
      record.elapsedTime = totalWindow.getDecayedAverage(now, networkId);

      // maxTime, which evaluateTtfbStatus grades, is filled only when custom thresholds are on. It
      // takes the configured percentile of totalWindow, or the decayed average itself when that
      // percentile is zero or less.
      if (MonitorConfig.getInstance().isCustomThresholdEnabled()) {
        if (MonitorConfig.getInstance().getPercentile() > 0) {
          record.maxTime = totalWindow.getPercentileValue(MonitorConfig.getInstance().getPercentile(), networkId);
        } else {
          record.maxTime = record.elapsedTime;
        }
      }

      // With fewer than 8 samples, the record keeps whatever value it already had for this time.
      if (ttfbWindow.getSize() >= 8) {
        record.totalTime = ttfbWindow.getDecayedAverage(now, networkId);
      }

      if (ttfb2Window.getSize() >= 8) {
        record.averageTime = ttfb2Window.getDecayedAverage(now, networkId);
      }

      totalStatus = evaluateTotalStatus(record);
      ttfbStatus = evaluateTtfbStatus(record);
    } else {
      totalStatus = NetMonitorStatus.OFFLINE;
    }

    new StringBuilder().append("触发短连质量评估, networkId = ").append(record.getNetworkId()).append(", TTFB = ").append(record.getTtfb()).append(", TTFB2 = ").append(record.maxTime).append(", status = ").append(totalStatus);

    record.totalStatus = totalStatus;
    record.ttfbStatus = ttfbStatus;

    // The listener is called directly, so it must be set by now.
    listener.onResult(record);

    // Clearing these restarts both the interval trigger and the sample-count trigger in
    // shouldEvaluate.
    lastEvaluateTime = now;
    sampleCount = 0;

    // Reporting needs the config flag, an app context, a monitor and a non-empty token; if any is
    // missing, it is skipped silently.
    if (MonitorConfig.getInstance().reportEnabled) {
      Context context = NVLinker.getContext();
      if (context != null) {
        ShortLinkMonitor monitor = NetQualityMonitor.getInstance(context).getShortLinkMonitor();
        String token = MonitorConfig.getInstance().getToken();
        if (monitor != null && !TextUtils.isEmpty(token)) {
          monitor.report(token, MonitorConfig.getInstance().reportOption);
        }
      }
    }
  }

  private NetMonitorStatus evaluateTotalStatus(@NonNull NetTimingRecord record) {
    if (PatchProxy.isSupport(new Object[]{record}, this, changeQuickRedirect, 9452662)) {
      return (NetMonitorStatus) PatchProxy.accessDispatch(new Object[]{record}, this, changeQuickRedirect, 9452662);
    }

    // Values below 1.0 count as no data; otherwise elapsedTime is compared strictly against the
    // good threshold and then the moderate one. With thresholds 200 and 500, 150 grades GOOD, 200
    // MODERATE, and 500 BAD.
    if (record.elapsedTime < 1.0) {
      return NetMonitorStatus.UNKNOWN;
    } else if (record.elapsedTime < MonitorConfig.getInstance().getGoodElapsedThreshold()) {
      return NetMonitorStatus.GOOD;
    } else if (record.elapsedTime < MonitorConfig.getInstance().getModerateElapsedThreshold()) {
      return NetMonitorStatus.MODERATE;
    } else {
      return NetMonitorStatus.BAD;
    }
  }

  private NetMonitorStatus evaluateTtfbStatus(@NonNull NetTimingRecord record) {
    if (PatchProxy.isSupport(new Object[]{record}, this, changeQuickRedirect, 5823550)) {
      return (NetMonitorStatus) PatchProxy.accessDispatch(new Object[]{record}, this, changeQuickRedirect, 5823550);
    }
    // Uses the same grading as evaluateTotalStatus, but applies it to maxTime with the max-time
    // thresholds.
    if (record.maxTime < 1.0) {
      return NetMonitorStatus.UNKNOWN;
    } else if (record.maxTime < MonitorConfig.getInstance().getGoodMaxTimeThreshold()) {
      return NetMonitorStatus.GOOD;
    } else if (record.maxTime < MonitorConfig.getInstance().getModerateMaxTimeThreshold()) {
      return NetMonitorStatus.MODERATE;
    } else {
      return NetMonitorStatus.BAD;
    }
  }


  public static NetworkQualityEvaluator getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1061467)) {
      return (NetworkQualityEvaluator) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1061467);
    }
    // Double-checked locking: the field is volatile, so other threads see a fully built evaluator.
    if (instance == null) {
      synchronized (NetworkQualityEvaluator.class) {
        if (instance == null) {
          instance = new NetworkQualityEvaluator();
        }
      }
    }
    return instance;
  }

  private void evaluateIfNeeded() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11663016)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11663016);
      return;
    }
    if (shouldEvaluate()) {
      evaluateShortConnectionQuality();
    }
  }

  private boolean shouldEvaluate() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7770190)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7770190);
    }

    // 连接的样本数小于阈值，不评估
    if (totalWindow.getSize() < 8) {
      // Nothing is evaluated until totalWindow holds at least 8 samples, so this gate also applies
      // to the reset trigger.
      return false;
    }

    // A configured interval of zero or less falls back to 10000.
    int timeInterval = MonitorConfig.getInstance().getEvaluationInterval();
    if (timeInterval <= 0) {
      timeInterval = 10000;
    }

    int sampleThreshold;
    if (MonitorConfig.getInstance().isCustomThresholdEnabled()) {
      sampleThreshold = MonitorConfig.getInstance().getSampleThreshold();
    } else {
      sampleThreshold = 0;
    }
    // Without a positive custom threshold, half the current totalWindow size is used: with 20
    // samples held, more than 10 new samples trigger an evaluation.
    if (sampleThreshold <= 0) {
      sampleThreshold = totalWindow.getSize() >> 1;
    }
    // Any one trigger is enough: more than the interval has passed since the last evaluation, a
    // reset came after it, or the new samples exceed the threshold.
    long now = ClockUtil.currentTime();

    // 三个条件, 满足其中之一即评估:
    // 1. 评估时间间隔达到阈值
    // 2. 清空了数据
    // 3. 新增样本数量达到阈值
    return now - lastEvaluateTime > timeInterval
        || lastResetTime - lastEvaluateTime > 0
        || sampleCount > sampleThreshold;
  }

  public void reset() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4394915)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4394915);
      return;
    }
    // Because the windows are emptied, the forced evaluation from lastResetTime waits until 8 new
    // samples refill totalWindow.
    totalWindow.clear();
    ttfbWindow.clear();
    ttfb2Window.clear();
    lastResetTime = ClockUtil.currentTime();
    sampleCount = 0;
  }

  public void addSample(String host, double rtt) {
    if (PatchProxy.isSupport(new Object[]{host, Double.valueOf(rtt)}, this, changeQuickRedirect, 9840358)) {
      PatchProxy.accessDispatch(new Object[]{host, Double.valueOf(rtt)}, this, changeQuickRedirect, 9840358);
      return;
    }

    // Non-positive times and times above 120000 are dropped and do not count toward sampleCount.
    if (rtt <= 0 || rtt > 120000.0) {
      return;
    }

    RttSample sample = new RttSample(host, rtt);
    totalWindow.addSample(sample, 32);

    // Samples of any other type go only into totalWindow.
    if (sample.getType() == 2) {
      ttfbWindow.addSample(sample, 16);
    } else if (sample.getType() == 3) {
      ttfb2Window.addSample(sample, 16);
    }

    sampleCount++;

    // The evaluation runs synchronously on the caller's thread, inside addSample.
    evaluateIfNeeded();
  }

  public void setListener(@NonNull ResultCallback11 listener) {
    this.listener = listener;
  }
}
