/*
 * Collects rolling samples of process CPU, heap and GPU usage, plus request, traffic and location
 * records held in public queues. It turns these into a weighted power-level score and reports
 * qualifying scores as a JSON payload. Self-rescheduling Runnables on the shared scheduler fill
 * the bounded deques newest-first, while dataCollectTask and getPowerLevelDetail trim the
 * unbounded queues through BatteryUtils.pruneOldEntries. On each powerScoreTask run,
 * reportPowerLevel calls getPowerLevelDetail, which scores each dimension with calculateItemScore,
 * writing the weights into categoryWeights, before calculateTotalScore normalizes those weights
 * into a total. A score inside the thresholds is sent either at once as thermal or after a delay
 * whose outcome depends on a later foreground thermal report.
 */
package unnamed;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.meituan.android.common.kitefly.BabelLogCollector;
import com.meituan.android.common.metricx.utils.ProcessUtil;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.config.MetricsBatteryConfig;
import com.meituan.metrics.config.MetricsConfigManager;
import com.meituan.metrics.config.MetricsRemoteConfigV2;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.battery.core.BatteryExceptionMonitorInstance;
import com.sankuai.battery.event.ThermalDetail;
import com.sankuai.battery.utils.KeepAliveStore;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.location.api.MTLocation;
import com.sankuai.meituan.location.api.MTLocationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton: the sample collections live on the instance, while the queue
 * capacities are static and fixed once from the configuration in effect when the class is
 * initialized. For example, a cpuUsageInterval of 5 gives cpuCapacity 60 / 5 = 12, and because of
 * integer division an interval of 7 gives 8 samples, covering 56 seconds.
 */
public class PowerLevelStatisticsManager {
    //上次采样的uptime
    public long lastUptime;
    //上次进程采样的cpu时间
    public long lastCpuTime;
    //CPU 采样队列容量，即每分钟的采样次数
    public static final int cpuCapacity = 60 / getPowerLevelStatistics().cpuUsageInterval;
    //内存采样队列容量，即每分钟的采样次数
    public static final int memoryCapacity = 60 / getPowerLevelStatistics().memoryUsageInterval;
    //GPU 采样队列容量，即每分钟的采样次数
    public static final int gpuCapacity = 60 / getPowerLevelStatistics().gpuUsageInterval;
    //cpu使用率采样队列
    public LinkedBlockingDeque<ThermalDetail.UsageSample> cpuSamples;
    //内存使用率采样队列
    public LinkedBlockingDeque<ThermalDetail.UsageSample> memorySamples;
    //gpu使用率采样队列
    public LinkedBlockingDeque<ThermalDetail.UsageSample> gpuSamples;
    //网络请求记录队列
    public ConcurrentLinkedQueue<ThermalDetail.RequestRecord> requestSamples;
    //流量记录队列
    public ConcurrentLinkedQueue<ThermalDetail.TrafficRecord> trafficSamples;
    //定位时间戳队列
    public ConcurrentLinkedQueue<Long> locationSamples;
    //按维度权重
    public Map<String, Double> categoryWeights;
    public boolean reportStarted;
    public boolean enabled;
    /**
     * Shared by every sampling task, the report task and the delayed report decision. Each task
     * reschedules itself here instead of using a fixed-rate schedule, so its period is re-read
     * from the configuration on every run.
     */
    public final static ScheduledExecutorService scheduler = Jarvis.newSingleThreadScheduledExecutor("battery-power-level-schedule");
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public volatile static PowerLevelStatisticsManager instance;

    /**
     * Holds the pending next run of powerScoreTask, so that reportPowerLevel can cancel it once
     * the report limit is reached.
     */
    public ScheduledFuture<?> reportFuture;

    /**
     * Nothing in this class assigns it; every KeepAliveStore, BatteryUtils and process-state call
     * here receives it.
     */
    public Context context;

    //最大阈值
    public int maxThreshold;
    //最小阈值
    public int minThreshold;

    public PowerLevelStatisticsManager() {
        // offerFirst returns false once capacity is reached, and the sampling tasks use that to
        // drop the oldest sample, so each deque keeps about one minute of samples with the newest
        // first. The three queues below have no bound and are trimmed only by pruneOldEntries.
        cpuSamples = new LinkedBlockingDeque<>(cpuCapacity);
        memorySamples = new LinkedBlockingDeque<>(memoryCapacity);
        gpuSamples = new LinkedBlockingDeque<>(gpuCapacity);
        requestSamples = new ConcurrentLinkedQueue<>();
        trafficSamples = new ConcurrentLinkedQueue<>();
        locationSamples = new ConcurrentLinkedQueue<>();
        // Written by calculateItemScore and read by calculateTotalScore, both within one
        // getPowerLevelDetail call.
        categoryWeights = new HashMap<>();
        reportStarted = false;
        enabled = true;
    }

    /**
     * The unlocked first check avoids taking the class lock once the instance exists; the second
     * check inside the lock stops two racing callers from each creating an instance.
     */
    public static PowerLevelStatisticsManager getInstance() {
        if (instance == null) {
            synchronized (PowerLevelStatisticsManager.class) {
                if (instance == null) {
                    instance = new PowerLevelStatisticsManager();
                }
            }
        }
        return instance;
    }

    public boolean isReportStarted() {
        return reportStarted;
    }


    /**
     * 计算总分
     * @param cpuScore   CPU 维度的得分
     * @param memoryScore   内存 维度的得分
     * @param requestScore    请求数 维度的得分
     * @param trafficScore  流量 维度的得分
     * @param locationScore 位置数 维度的得分
     * @return 返回一个基于加权平均的总分，权重总和不大于0时返回-1。
     */
    private double calculateTotalScore(double cpuScore,
                                       double memoryScore,
                                       double requestScore,
                                       double trafficScore,
                                       double locationScore) {
        // These are the weights calculateItemScore last stored, so a dimension whose score came
        // out 0 has weight 0 and drops out of the normalization instead of pulling the average
        // down.
        double totalWeight = 0;
        for (Map.Entry<String, Double> entry : categoryWeights.entrySet()) {
            Double weight = entry.getValue();
            totalWeight += weight;
        }
        // -1 covers an empty map or every dimension scoring 0. getPowerLevelDetail rounds it
        // unchanged, and it then goes through the threshold check like any other score.
        if (totalWeight <= 0) {
            return -1;
        }
        double total = 0;
        for (String key : categoryWeights.keySet()) {
            Double weight = categoryWeights.get(key);
            if (weight == null) {
                continue;
            }
            // Example: weights cpu 2, request 1 and traffic 1, with the others 0, give totalWeight
            // 4. Scores of 80, 40 and 20 then add 40 + 10 + 5 = 55. Keys other than the five
            // handled still count toward totalWeight but add nothing to total.
            double normalizedWeight = weight / totalWeight;
            switch (key) {
                case "cpu":
                    total += cpuScore * normalizedWeight;
                    break;
                case "memory":
                    total += memoryScore * normalizedWeight;
                    break;
                case "request":
                    total += requestScore * normalizedWeight;
                    break;
                case "traffic":
                    total += trafficScore * normalizedWeight;
                    break;
                case "location":
                    total += locationScore * normalizedWeight;
                    break;
                default:
                    break;
            }
        }
        return total;
    }

    public Runnable powerScoreTask = new Runnable() {
        @Override
        public void run() {
            XLog.d(PowerLevelStatisticsManager.class.getSimpleName(), "calculatePowerScore 每隔", getPowerLevelStatistics().powerLevelInterval, "s计算一次功耗水位得分");
            // Rescheduling before reporting makes reportFuture point at the next pending run,
            // which is what reportPowerLevel cancels when the limit is hit. It also means the next
            // run is already queued if reportPowerLevel throws.
            reportFuture = scheduler.schedule(this, getPowerLevelStatistics().powerLevelInterval, TimeUnit.SECONDS);
            reportPowerLevel();
        }
    };

    private void reportPowerLevel() {
        // The count is persisted through KeepAliveStore under this key and grows only when a run
        // passes both the background check and the threshold check below.
        long count = KeepAliveStore.getLong(context, "power_level_report_count", 0);
        if (count >= getPowerLevelStatistics().reportCount) {
            XLog.i(PowerLevelStatisticsManager.class.getSimpleName(), "reportPowerLevel 本次启动功耗水位指标上报次数已超过:", getPowerLevelStatistics().reportCount, "次，不再上报");
            if (reportFuture != null) {
                reportFuture.cancel(false);
            }
            return;
        }
        // Runs skipped here or at the threshold test do not use up the reportCount budget, because
        // the count is incremented only after both checks.
        if (ProcessUtil.isAllProcessBg(context)) {
            XLog.d(PowerLevelStatisticsManager.class.getSimpleName(), "reportPowerLevel 当前所有进程都在后台，不上报功耗水位指标");
            return;
        }
        ThermalDetail thermalDetail = getPowerLevelDetail();
        // Both bounds are inclusive: a score equal to minThreshold or maxThreshold is reported.
        // The -1 returned when no weight is set is compared like any other score.
        if (thermalDetail.getPowerLevel() < minThreshold || thermalDetail.getPowerLevel() > maxThreshold) {
            XLog.d(PowerLevelStatisticsManager.class.getSimpleName(), "reportPowerLevel 当前功耗水位总分数:", thermalDetail.getPowerLevel(), "不在阈值范围内，不上报");
            return;
        }
        // The count is incremented before the payload is built, so it also covers reports still
        // waiting on the delayed decision below.
        KeepAliveStore.putLong(context, "power_level_report_count", count + 1);
        final JSONObject details = new JSONObject();
        // A JSONException stops filling at the failing key; the partly filled details object is
        // still logged and reported below.
        try {
            details.put("cpuUsageAverage", thermalDetail.getCpuUsageAverage());
            details.put("cpuUsageMax", thermalDetail.getCpuUsageMax());
            // GPU fields are added only when isSdkAbove28 is false, matching getPowerLevelDetail,
            // which fills GPU values only in that case.
            if (!BatteryUtils.isSdkAbove28()) {
                details.put("gpuUsageAverage", thermalDetail.getGpuUsageAverage());
                details.put("gpuUsageMax", thermalDetail.getGpuUsageMax());
            }
            details.put("memoryUsageAverage", thermalDetail.getMemoryUsageAverage());
            details.put("memoryUsageMax", thermalDetail.getMemoryUsageMax());
            details.put("sysMaxMemory", Runtime.getRuntime().maxMemory());
            details.put("requestCount", thermalDetail.getRequestCount());
            details.put("trafficReceive", thermalDetail.getTrafficReceive());
            details.put("trafficSend", thermalDetail.getTrafficSend());
            details.put("trafficTotal", thermalDetail.getTrafficTotal());
            details.put("locationCount", thermalDetail.getLocationCount());
            details.put("cpuScore", thermalDetail.getCpuScore());
            details.put("memoryScore", thermalDetail.getMemoryScore());
            details.put("requestCountScore", thermalDetail.getRequestCountScore());
            details.put("trafficScore", thermalDetail.getTrafficScore());
            details.put("locationScore", thermalDetail.getLocationScore());
            details.put("babelCount", thermalDetail.getBabelCount());
            details.put("powerLevel", thermalDetail.getPowerLevel());
            details.put("minThreshold", minThreshold);
            details.put("maxThreshold", maxThreshold);
            details.put("isThermal", false);
            details.put("thermalStatus", BatteryUtils.getThermalState(context));
            // The system thermal status is added only when the configured thermalException
            // batteryRate is above MetricsRemoteConfigV2.RATE.
            if (MetricsConfigManager.getInstance().getBatteryConfig().thermalException.batteryRate > MetricsRemoteConfigV2.RATE) {
                details.put("sysThermalStatus", BatteryUtils.getThermalStatus(context));
            }
            details.put("pageName", BatteryExceptionMonitorInstance.getInstance().getCurrentActivityName());
            details.put("pageId", BatteryExceptionMonitorInstance.getInstance().getCurrentPageId());
            details.put("fragmentName", BatteryExceptionMonitorInstance.getInstance().getFragmentName());
            details.put("screenBrightness", BatteryUtils.getScreenBrightness(context));
            details.put("temperature", BatteryUtils.getBatteryTemperature(context));
            long now = System.currentTimeMillis();
            details.put("currentTime", TimeUtil.formatTimeStamp(now));
            // When the device is not plugged in, it still counts as charging if a power-connected
            // time was stored within the last 60 * 1000 ms, where -1 means none was stored.
            // Example: a connection 45 s ago gives true, 75 s ago gives false.
            if (BatteryUtils.isPluggedIn(context)) {
                details.put("isCharging", true);
            } else {
                long lastConnected = KeepAliveStore.getLong(context, "power_connected_time", -1);
                details.put("isCharging", lastConnected != -1 && (now - lastConnected <= 60 * 1000L));
            }
        } catch (JSONException e) {
            XLog.e(PowerLevelStatisticsManager.class.getSimpleName(), "calculatePowerScore json error", e.getLocalizedMessage());
        }
        XLog.i(PowerLevelStatisticsManager.class.getSimpleName(), "reportPowerLevel 当前功耗水位得分:", thermalDetail.getPowerLevel(), "超过阈值:", minThreshold, "，需要上报，details:", details);
        // With the foreground-thermal flag already set, the report goes out at once as type 1.
        // Otherwise the choice of type waits interval seconds.
        if (KeepAliveStore.getBoolean(context, "is_fg_thermal", false)) {
            //已处于前台发热状态，直接按发热上报
            reportThermalStatus(details);
        } else {
            //延迟 interval 秒后，根据期间是否发生前台发热上报决定上报类型
            long timeout = System.currentTimeMillis();
            // After the delay, the task compares the last foreground thermal report time with the
            // moment of scheduling held in timeout. A later thermal report turns this into a type
            // 1 thermal report through reportThermalStatus; otherwise the unchanged details are
            // sent as type 0.
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    //等待期间发生过前台发热上报
                    if (KeepAliveStore.getLong(context, "last_fg_thermal_reported_time", -1) > timeout) {
                        reportThermalStatus(details);
                    } else {
                        BatteryReporter.reportThermalExpected(0, details.toString());
                    }
                }
            }, getPowerLevelStatistics().interval, TimeUnit.SECONDS);
        }
    }

    /**
     * Overwrites the isThermal false set earlier, adds the formatted last foreground thermal
     * report time, and sends with type 1. A JSONException only skips the extra fields; the report
     * is still sent.
     */
    private void reportThermalStatus(JSONObject details) {
        try {
            details.put("isThermal", true);
            details.put("thermalTime", TimeUtil.formatTimeStamp(KeepAliveStore.getLong(context, "last_fg_thermal_reported_time", -1)));
        } catch (JSONException e) {
            XLog.e(PowerLevelStatisticsManager.class.getSimpleName(), "setThermalStatusAndReport json put error:", e.getLocalizedMessage());
        }
        BatteryReporter.reportThermalExpected(1, details.toString());
    }

    public Runnable cpuTask = new Runnable() {
        @Override
        public void run() {
            //获取当前CPU使用率
            double cpuUsage = BatteryUtils.calculateCpuUsage(lastUptime, lastCpuTime);
            ThermalDetail.UsageSample sample = new ThermalDetail.UsageSample();
            sample.setTimestamp(System.currentTimeMillis());
            sample.setValue(cpuUsage);
            // offerFirst fails only when the deque is full. The oldest sample at the tail is then
            // dropped and the new one inserted at the head, keeping the newest cpuCapacity
            // samples.
            if (!cpuSamples.offerFirst(sample)) {
                cpuSamples.pollLast();
                cpuSamples.offerFirst(sample);
            }
            XLog.d(PowerLevelStatisticsManager.class.getSimpleName(), "checkCPUTask 每隔", getPowerLevelStatistics().cpuUsageInterval, "s计算一次CPU利用率:", cpuUsage);
            // The reference point is taken after usage was computed from the previous one, so each
            // run measures CPU time over the interval since the last run. On the first run both
            // fields are still 0.
            lastUptime = SystemClock.uptimeMillis();
            lastCpuTime = Process.getElapsedCpuTime();
            // The interval is re-read here, so a configuration change takes effect on the next
            // run, while cpuCapacity stays as computed at class initialization.
            scheduler.schedule(this, getPowerLevelStatistics().cpuUsageInterval, TimeUnit.SECONDS);
        }
    };

    public Runnable memoryTask = new Runnable() {
        @Override
        public void run() {
            final long used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            // Usage is the heap in use as a percentage of the maximum heap. Example: 200 MB total
            // with 50 MB free and a 512 MB maximum gives 150 * 100 / 512 ≈ 29.3.
            final double percentage = used * 100.0 / Runtime.getRuntime().maxMemory();
            ThermalDetail.UsageSample sample = new ThermalDetail.UsageSample();
            sample.setTimestamp(System.currentTimeMillis());
            sample.setValue(percentage);
            if (!memorySamples.offerFirst(sample)) {
                memorySamples.pollLast();
                memorySamples.offerFirst(sample);
            }
            // The logged size is used bytes divided by 1024 * 1024 with integer division, so it is
            // in whole megabytes rounded down.
            XLog.d(PowerLevelStatisticsManager.class.getSimpleName(), "checkMemoryTask 每隔",
                    getPowerLevelStatistics().memoryUsageInterval, "s计算一次已使用内存大小:", used / (1024 * 1024), "MB");
            scheduler.schedule(this, getPowerLevelStatistics().memoryUsageInterval, TimeUnit.SECONDS);
        }
    };

    public Runnable gpuTask = new Runnable() {
        @Override
        public void run() {
            // Any Throwable from reading GPU usage, recording the sample or scheduling is caught
            // and logged here.
            try {
                final double percentage = BatteryUtils.getGpuUsage();
                ThermalDetail.UsageSample sample = new ThermalDetail.UsageSample();
                sample.setTimestamp(System.currentTimeMillis());
                sample.setValue(percentage);
                if (!gpuSamples.offerFirst(sample)) {
                    gpuSamples.pollLast();
                    gpuSamples.offerFirst(sample);
                }
                XLog.d(PowerLevelStatisticsManager.class.getSimpleName(), "checkGPUTask 每隔", getPowerLevelStatistics().gpuUsageInterval, "s计算一次GPU利用率:", percentage);
                scheduler.schedule(this, getPowerLevelStatistics().gpuUsageInterval, TimeUnit.SECONDS);
            } catch (Throwable e) {
                XLog.e(PowerLevelStatisticsManager.class.getSimpleName(), "checkGPUTask error", e);
            }
        }
    };

    public Runnable dataCollectTask = new Runnable() {
        @Override
        public void run() {
            // Trims all three unbounded queues every 30 seconds, independent of any configured
            // interval; getPowerLevelDetail also prunes before reading them.
            BatteryUtils.pruneOldEntries(requestSamples, trafficSamples, locationSamples);
            scheduler.schedule(this, 30, TimeUnit.SECONDS);
        }
    };

    public MTLocationListener locationListener = new MTLocationListener() {
        @Override
        public void onMTLocationChanged(MTLocation mtLocation) {
            // Only the fix timestamp is kept. Location counts in both detail methods are the
            // number of these timestamps, after pruning or window filtering.
            locationSamples.add(mtLocation.getTimestamp());
        }
    };

    /**
     * 根据阈值计算单个指标分数，返回为 double
     *
     * @param tag          指标维度名称
     * @param weight       指标权重
     * @param value        指标均值
     * @param params       分数计算相关参数
     * @return 返回指标分数
     */
    private double calculateItemScore(String tag, double weight, double value, MetricsBatteryConfig.Params params) {
        // A negative minValue returns 0 before the weight map is touched, so that dimension keeps
        // whatever weight an earlier call stored, or stays absent.
        double minValue = params.minValue;
        double inflectionPoint = params.inflectionPoint;
        double fullScorePoint = params.fullScorePoint;
        double scoreAtInflection = params.scoreAtInflection;
        double exponentPreInflection = params.exponentBefore;
        double exponentPostInflection = params.exponentAfter;
        // minValue为负数时，则返回0分
        if (minValue < 0) {
            return 0;
        }
        double ret;
        // Example with minValue 10, inflectionPoint 50, fullScorePoint 90, scoreAtInflection 60
        // and both exponents 1: value 30 gives 60 * (20 / 40) = 30, value 70 gives 60 + 40 * (20 /
        // 40) = 80, and value 95 gives 100.
        if (value < minValue) {
            //指标均值小于 minValue 时得0分
            ret = 0;
        } else if (value < inflectionPoint) {
            //指标均值落在 minValue 至 inflectionPoint 之间
            ret = scoreAtInflection * Math.pow((value - minValue) / (inflectionPoint - minValue), exponentPreInflection);
        } else if (value < fullScorePoint) {
            //指标均值落在 inflectionPoint 至 fullScorePoint 之间
            ret = (scoreAtInflection + (100 - scoreAtInflection) * Math.pow((value - inflectionPoint) / (fullScorePoint - inflectionPoint), exponentPostInflection));
        } else {
            //指标均值 >= fullScorePoint
            ret = 100;
        }
        // A zero score stores weight 0, so calculateTotalScore leaves the dimension out of the
        // weighted average. Any nonzero score stores the configured weight again.
        if (ret == 0) {
            categoryWeights.put(tag, 0.0);
        } else {
            categoryWeights.put(tag, weight);
        }
        return ret;
    }

    /**
     * 按时间过滤
     *
     * @param t     事件
     * @param start 开始时间戳
     * @param end   结束时间戳
     * @param <T>   类型
     * @return 返回t中 start ~ end 之间的子集
     */
    private <T extends ThermalDetail.RequestRecord> List<T> filterByTime(List<T> t, long start, long end) {
        // Both bounds are inclusive. Because of the type bound, TrafficRecord lists also pass
        // through this filter in getPowerLevelDetailInRange.
        List<T> list = new ArrayList<>();
        for (T data : t) {
            if (data.getTimestamp() >= start && data.getTimestamp() <= end) {
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Same inclusive filter for usage samples, which fall outside the record type bound of
     * filterByTime.
     */
    private List<ThermalDetail.UsageSample> filterSamplesByTime(List<ThermalDetail.UsageSample> t, long start, long end) {
        List<ThermalDetail.UsageSample> list = new ArrayList<>();
        for (ThermalDetail.UsageSample data : t) {
            if (data.getTimestamp() >= start && data.getTimestamp() <= end) {
                list.add(data);
            }
        }
        return list;
    }

    /**
     * 计算样本中的最大值和平均值
     *
     * @param s 样本集合
     * @return 返回结果数据， 第一位为最大值， 第二位为平均值
     */
    private double[] computeMaxAndAverage(List<ThermalDetail.UsageSample> s) {
        double result[] = new double[2];
        // max starts at 0, so samples that are all negative report a max of 0, and an empty list
        // gives {0, 0}.
        double max = 0;
        double sum = 0;
        for (final ThermalDetail.UsageSample data : s) {
            double value = data.getValue();
            sum += value;
            if (value > max) {
                max = value;
            }
        }
        // Example: samples 10.123 and 20.456 give 30.579 / 2 = 15.2895, so round(1528.95) / 100 =
        // 15.29; the max becomes 20.46.
        double average = !s.isEmpty() ? Math.round(sum / s.size() * 100.0) / 100.0 : 0;
        result[0] = Math.round(max * 100.0) / 100.0;
        result[1] = average;
        return result;
    }

    /**
     * 获取当前样本功耗水位数据
     *
     * @return 返回当前样本功耗水位数据
     */
    public ThermalDetail getPowerLevelDetail() {
        double averageCpu;
        double maxCpu;
        double averageGpu;
        double maxGpu;
        double averageMemory;
        double maxMemory;
        double cpuScore;
        double memoryScore;
        double requestScore;
        double trafficScore;
        double locationScore;
        int requestCount;
        int locationCount;
        long trafficReceive = 0;
        long trafficSend = 0;
        long trafficTotal;
        long babelCount;
        Map<String, Long> topRequestURIs;
        Map<String, Long> topTrafficURIs;
        // Each deque is copied into a list first, so the computation works on a snapshot while the
        // sampling tasks keep inserting and evicting.
        double[] cpuScores = computeMaxAndAverage(new ArrayList<>(cpuSamples));
        maxCpu = cpuScores[0];
        averageCpu = cpuScores[1];
        //CPU维度分数计算
        cpuScore = calculateItemScore("cpu", getPowerLevelStatistics().weight.cpuUsageAverage, averageCpu, getPowerLevelStatistics().scoreParams.cpuUsageAverage);
        double[] memoryScores = computeMaxAndAverage(new ArrayList<>(memorySamples));
        maxMemory = memoryScores[0];
        averageMemory = memoryScores[1];
        //内存维度分数计算
        memoryScore = calculateItemScore("memory", getPowerLevelStatistics().weight.memoryUsageAverage, averageMemory, getPowerLevelStatistics().scoreParams.memoryUsageAverage);
        // 避免有脏数据，先清理一次
        BatteryUtils.pruneOldEntries(requestSamples, trafficSamples, locationSamples);
        // Pruning runs before these copies are taken, so stale records fall out first; request and
        // location counts are the sizes of what remains.
        final List<ThermalDetail.RequestRecord> accessRecords = new ArrayList<>(requestSamples);
        final List<ThermalDetail.TrafficRecord> trafficRecords = new ArrayList<>(trafficSamples);
        final List<Long> locRecords = new ArrayList<>(locationSamples);
        // 计算URI Top访问次数
        topRequestURIs = BatteryUtils.getTopCounts(accessRecords, getPowerLevelStatistics().topURICount);
        topTrafficURIs = BatteryUtils.getTopCounts(trafficRecords, getPowerLevelStatistics().topURICount);
        //统计网络请求次数
        requestCount = accessRecords.size();
        //统计定位请求次数
        locationCount = locRecords.size();
        //计算网络请求次数维度分数
        requestScore = calculateItemScore("request", getPowerLevelStatistics().weight.requestCount, requestCount, getPowerLevelStatistics().scoreParams.requestCount);
        //计算总流量消耗
        for (ThermalDetail.TrafficRecord traffic : trafficRecords) {
            // Null traffic records are skipped here and add nothing to the byte totals.
            if (traffic != null) {
                trafficSend += traffic.getSendBytes();
                trafficReceive += traffic.getReceiveBytes();
            }
        }
        // Traffic is scored in megabytes: 3,145,728 bytes becomes 3,145,728 / 1,048,576 = 3.0
        // before it reaches calculateItemScore.
        trafficTotal = trafficReceive + trafficSend;
        //流量维度分数计算
        trafficScore = calculateItemScore("traffic", getPowerLevelStatistics().weight.trafficTotal, (trafficTotal * 1.0 / (1024 * 1024)), getPowerLevelStatistics().scoreParams.trafficTotal);
        //定位维度分数计算
        locationScore = calculateItemScore("location", getPowerLevelStatistics().weight.locationCount, locationCount, getPowerLevelStatistics().scoreParams.locationCount);
        //babel数据统计
        if (ProcessUtils.isMainProcess(context) && getPowerLevelStatistics().enableBabelCount) {
            babelCount = BabelLogCollector.getInstance().getTotalLogsInPreviousMinute();
        } else {
            babelCount = -1;
        }
        //总分计算
        double totalScore = calculateTotalScore(cpuScore, memoryScore, requestScore, trafficScore, locationScore);
        // 总分保留两位小数
        totalScore = Math.round(totalScore * 100.0) / 100.0;
        // The total is computed only after all five calculateItemScore calls, because those calls
        // set the weights it normalizes. It is then rounded to two decimals, so 55.456 becomes
        // 55.46. GPU usage is reported but never scored.
        XLog.d(PowerLevelStatisticsManager.class.getSimpleName(), "getPowerLevelDetail 当前功耗水位总分数:", totalScore, "，平均CPU使用率:", averageCpu, "，平均内存使用率:", averageMemory, "，网络请求次数:", requestCount, "，流量消耗大小:", trafficTotal, "，定位请求次数:", locationCount, "，babel上报数量:", babelCount, "，cpu得分:", cpuScore, "，内存得分:", memoryScore, "，网络请求得分:", requestScore, "，流量得分:", trafficScore, "，定位得分:", locationScore);
        //组装功耗水位数据
        ThermalDetail thermal = new ThermalDetail();
        thermal.setCpuUsageAverage(averageCpu);
        thermal.setCpuUsageMax(maxCpu);
        // GPU figures are computed only when isSdkAbove28 is false; otherwise the GPU fields of
        // the result are left unset.
        if (!BatteryUtils.isSdkAbove28()) {
            double gpuScores[] = computeMaxAndAverage(new ArrayList<>(gpuSamples));
            maxGpu = gpuScores[0];
            averageGpu = gpuScores[1];
            thermal.setGpuUsageAverage(averageGpu);
            thermal.setGpuUsageMax(maxGpu);
        }
        thermal.setMemoryUsageAverage(averageMemory);
        thermal.setMemoryUsageMax(maxMemory);
        thermal.setRequestCount(requestCount);
        thermal.setTrafficReceive(trafficReceive);
        thermal.setTrafficSend(trafficSend);
        thermal.setTrafficTotal(trafficTotal);
        thermal.setCpuScore(cpuScore);
        thermal.setMemoryScore(memoryScore);
        thermal.setRequestCountScore(requestScore);
        thermal.setTrafficScore(trafficScore);
        thermal.setLocationScore(locationScore);
        thermal.setLocationCount(locationCount);
        thermal.setBabelCount(babelCount);
        thermal.setPowerLevel(totalScore);
        thermal.setTopRequestURIs(topRequestURIs);
        thermal.setTopTrafficURIs(topTrafficURIs);
        thermal.setTimeSlices(BatteryExceptionMonitorInstance.getInstance().copyTimeSlices());
        return thermal;
    }

    /**
     * 范围功耗水位数据
     *
     * @param start 开始时间
     * @param end   结束时间
     * @return 返回时间范围内的功耗水位数据
     */
    public ThermalDetail getPowerLevelDetailInRange(long start, long end) {
        double averageCpu;
        double maxCpu;
        double averageGpu;
        double maxGpu;
        double averageMemory;
        double maxMemory;
        int requestCount;
        long trafficReceive = 0;
        long trafficSend = 0;
        long trafficTotal = 0;
        Map<String, Long> topRequestURIs;
        Map<String, Long> topTrafficURIs;
        ThermalDetail thermal = new ThermalDetail();
        // An empty or reversed window returns a ThermalDetail with nothing set.
        if (end <= start) {
            return thermal;
        }
        // Unlike getPowerLevelDetail, no scores, weights, total, log count or pruning are
        // involved. Usage samples are limited to what the bounded deques still hold, about the
        // last minute, so an older window finds none.
        List<ThermalDetail.UsageSample> cpu = filterSamplesByTime(new ArrayList<>(cpuSamples), start, end);
        List<ThermalDetail.UsageSample> memory = filterSamplesByTime(new ArrayList<>(memorySamples), start, end);
        List<ThermalDetail.RequestRecord> accessRecords = filterByTime(new ArrayList<>(requestSamples), start, end);
        List<ThermalDetail.TrafficRecord> trafficRecords = filterByTime(new ArrayList<>(trafficSamples), start, end);
        topRequestURIs = BatteryUtils.getTopCounts(accessRecords, getPowerLevelStatistics().topURICount);
        topTrafficURIs = BatteryUtils.getTopCounts(trafficRecords, getPowerLevelStatistics().topURICount);
        List<Long> locRecords = new ArrayList<>(locationSamples);
        double[] cpuScores = computeMaxAndAverage(cpu);
        double[] memoryScores = computeMaxAndAverage(memory);
        //计算总流量消耗
        for (ThermalDetail.TrafficRecord traffic : trafficRecords) {
            // Here trafficTotal is summed from each record's getTotalBytes, not from send plus
            // receive.
            trafficSend += traffic.getSendBytes();
            trafficReceive += traffic.getReceiveBytes();
            trafficTotal += traffic.getTotalBytes();
        }
        int locationCount = 0;
        // Location timestamps are filtered inline with the same inclusive bounds, since
        // filterByTime accepts only record types.
        for (Long t : locRecords) {
            if (t >= start && t <= end) {
                locationCount++;
            }
        }
        maxCpu = cpuScores[0];
        averageCpu = cpuScores[1];
        thermal.setCpuUsageMax(maxCpu);
        thermal.setCpuUsageAverage(averageCpu);
        if (!BatteryUtils.isSdkAbove28()) {
            final List<ThermalDetail.UsageSample> gpu = filterSamplesByTime(new ArrayList<>(gpuSamples), start, end);
            double[] gpuScores = computeMaxAndAverage(gpu);
            averageGpu = gpuScores[1];
            maxGpu = gpuScores[0];
            thermal.setGpuUsageAverage(averageGpu);
            thermal.setGpuUsageMax(maxGpu);
        }
        maxMemory = memoryScores[0];
        averageMemory = memoryScores[1];
        thermal.setMemoryUsageMax(maxMemory);
        thermal.setMemoryUsageAverage(averageMemory);
        requestCount = accessRecords.size();
        thermal.setRequestCount(requestCount);
        thermal.setTrafficReceive(trafficReceive);
        thermal.setTrafficSend(trafficSend);
        thermal.setTrafficTotal(trafficTotal);
        thermal.setLocationCount(locationCount);
        thermal.setTopRequestURIs(topRequestURIs);
        thermal.setTopTrafficURIs(topTrafficURIs);
        return thermal;
    }

    /**
     * Read fresh on every call, so intervals, weights, score parameters and report limits follow
     * the current battery configuration.
     */
    private static MetricsBatteryConfig.PowerLevelStatistics getPowerLevelStatistics() {
        return MetricsConfigManager.getInstance().getBatteryConfig().powerLevelStatistics;
    }

}
