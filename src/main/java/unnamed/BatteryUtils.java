/*
 * Static helpers for a thermal and power monitor. They read device state (battery temperature,
 * plug state, thermal status, screen brightness, process CPU share, and GPU load from sysfs
 * files). They also prune timed request, traffic and location queues to the last 60 seconds, rank
 * URIs by count or bytes, and close out time slices. endSlice is the hub: it stamps a slice's end,
 * fills its metrics from PowerLevelStatisticsManager for the slice's time range, and stores a copy
 * made by copySlice; getRecentSlices then picks the older slices to hand to
 * BatteryExceptionMonitorInstance. Every method first asks PatchProxy whether a replacement is
 * registered under its numeric id and, if so, returns that result instead of running its own body;
 * most readers fall back to -1 or false when a source can't be read.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.meituan.android.common.metricx.utils.CommonUtils;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.config.MetricsConfigManager;
import com.meituan.metrics.config.MetricsRemoteConfigV2;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.battery.core.BatteryExceptionMonitorInstance;
import com.sankuai.battery.event.ThermalDetail;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class BatteryUtils {
    /**
     * Static hook passed to PatchProxy by every method here; when PatchProxy.isSupport reports a
     * replacement for a method's id, accessDispatch runs instead and its result is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8531298354989541253L);
    }

    /**
     * One shared instance serves all callers; Gson instances are thread-safe, so a single static
     * copy is enough.
     */
    public static final Gson gson = new Gson();

    //清理超过60s的缓存数据
    public static synchronized void pruneOldEntries(
            ConcurrentLinkedQueue<ThermalDetail.RequestRecord> requestDetails,
            ConcurrentLinkedQueue<ThermalDetail.TrafficRecord> trafficDetails,
            ConcurrentLinkedQueue<Long> locationTimestamps) {

        Object[] objArr = {requestDetails, trafficDetails, locationTimestamps};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11061223)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11061223);
            return;
        }

        // Only entries strictly older than 60,000 ms before now are removed. For example, at now =
        // 1,000,000 the cutoff is 940,000, so a timestamp of 939,999 goes and 940,000 stays. The
        // method is synchronized on BatteryUtils, so concurrent prune calls run one at a time.
        long cutoff = System.currentTimeMillis() - 60000L;

        // removeIf needs API 24 (N). The helper predicates apply the same strict less-than test as
        // the iterator loops below, so both branches remove the same entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestDetails.removeIf(r -> isExpiredEntry(cutoff, r));
            trafficDetails.removeIf(t -> isExpiredTimedEntry(cutoff, t));
            locationTimestamps.removeIf(ts -> isExpiredTimestamp(cutoff, ts));
        } else {
            // This path runs before N. ConcurrentLinkedQueue iterators support remove, so expired
            // items are deleted during a single walk over each queue.
            Iterator<ThermalDetail.RequestRecord> requestIterator = requestDetails.iterator();
            while (requestIterator.hasNext()) {
                ThermalDetail.RequestRecord entry = requestIterator.next();
                if (entry != null && entry.getTimestamp() < cutoff) {
                    requestIterator.remove();
                }
            }

            Iterator<ThermalDetail.TrafficRecord> trafficIterator = trafficDetails.iterator();
            while (trafficIterator.hasNext()) {
                ThermalDetail.TrafficRecord entry = trafficIterator.next();
                if (entry != null && entry.getTimestamp() < cutoff) {
                    trafficIterator.remove();
                }
            }

            Iterator<Long> timestampIterator = locationTimestamps.iterator();
            while (timestampIterator.hasNext()) {
                Long timestamp = timestampIterator.next();
                if (timestamp < cutoff) {
                    timestampIterator.remove();
                }
            }
        }
    }

    /**
     * Builds a new TimeSlice field by field, so the stored copy is a separate object from the
     * slice the caller keeps mutating; slice must be non-null, since it is read without a check.
     * GPU fields are copied only on SDK 28 and below, which matches getGpuUsage reporting -1 above
     * 28.
     */
    public static ThermalDetail.TimeSlice copySlice(ThermalDetail.TimeSlice slice) {

        Object[] objArr = {slice};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6003566)) {
            return (ThermalDetail.TimeSlice) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6003566);
        }

        ThermalDetail.TimeSlice copy = new ThermalDetail.TimeSlice();

        copy.setDajuPageName(slice.getDajuPageName());
        copy.setFragmentName(slice.getFragmentName());
        copy.setStartTime(slice.getStartTime());
        copy.setStartTimestamp(slice.getStartTimestamp());
        copy.setEndTime(slice.getEndTime());
        copy.setEndTimestamp(slice.getEndTimestamp());
        copy.setTemperature(slice.getTemperature());
        copy.setDuration(slice.getDuration());

        copy.setCpuUsageMax(slice.getCpuUsageMax());
        copy.setCpuUsageAverage(slice.getCpuUsageAverage());
        if (!isSdkAbove28()) {
            copy.setGpuUsageMax(slice.getGpuUsageMax());
            copy.setGpuUsageAverage(slice.getGpuUsageAverage());
        }
        copy.setMemoryUsageMax(slice.getMemoryUsageMax());
        copy.setMemoryUsageAverage(slice.getMemoryUsageAverage());

        copy.setRequestCount(slice.getRequestCount());

        copy.setTrafficReceive(slice.getTrafficReceive());
        copy.setTrafficSend(slice.getTrafficSend());
        copy.setTrafficTotal(slice.getTrafficTotal());
        copy.setLocationCount(slice.getLocationCount());

        copy.setTopRequestURIs(slice.getTopRequestURIs());
        copy.setTopTrafficURIs(slice.getTopTrafficURIs());

        copy.setBridgeCount(slice.getBridgeCount());

        return copy;
    }

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED intent; registerReceiver with a null receiver
     * registers nothing and just returns it. It converts EXTRA_TEMPERATURE from tenths of a degree
     * Celsius to whole degrees by truncation, so 352 gives 35. A null context, a null intent or a
     * RuntimeException gives -1, while a missing extra gives -1 / 10.0 = -0.1, which casts to 0.
     */
    public static int getBatteryTemperature(Context context) {


        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12751884)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12751884);
        }

        try {
            if (context == null) return -1;
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            return batteryStatus == null ? -1 : (int) (batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10.0);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * Computes the process CPU share in percent across cores, between a caller-supplied baseline
     * (uptimeMillis and Process.getElapsedCpuTime, both in ms) and now. For example, 2,000 ms of
     * wall time with coreCount 4 and 2,000 ms of CPU used gives 2000 * 100 / (2000 * 4) = 25.0.
     */
    public static double calculateCpuUsage(long beforeTime, long beforeCpuTime) {
        Object[] objArr = {new Long(beforeTime), new Long(beforeCpuTime)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5351463)) {
            return (((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5351463)).doubleValue());
        } else {
            long afterTime = SystemClock.uptimeMillis();
            long afterCpuTime = android.os.Process.getElapsedCpuTime();
            int coreCount = DeviceUtil.u();
            double cpuUsage = 0.0;
            // The result stays 0.0 unless both baselines are positive, at least 2 ms of uptime
            // have passed and coreCount is positive; these checks also keep the divisor above
            // zero.
            if (beforeTime > 0 && afterTime > beforeTime + 1 && beforeCpuTime > 0 && coreCount > 0) {
                cpuUsage = (afterCpuTime - beforeCpuTime) * 100.0F / ((afterTime - beforeTime) * coreCount);
            }
            return cpuUsage;
        }
    }

    //获取系统温控状态，低于Q时由电池温度换算
    public static int getThermalStatus(Context context) {


        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 22879)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 22879);
        }

        // context must be non-null. On Q and up, the PowerManager's getCurrentThermalStatus value
        // (0 for none through 6 for shutdown) is returned directly; below Q, mapTemperatureToLevel
        // can only yield 0, 3, 4 or 5.
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            return powerManager.getCurrentThermalStatus();
        }

        return mapTemperatureToLevel(getBatteryTemperature(context));
    }

    /**
     * Chooses the source from remote config. When thermalException.batteryRate is above
     * MetricsRemoteConfigV2.RATE, the battery-temperature mapping is used on every SDK; otherwise
     * getThermalStatus is used, which asks PowerManager on Q and up.
     */
    public static int getThermalState(Context context) {


        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5795859)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5795859);
        }
        // Config is fetched from MetricsConfigManager only while ThermalConfigHolder.remoteConfig
        // is null, and is reused after that.
        if (null == ThermalConfigHolder.remoteConfig) {
            ThermalConfigHolder.remoteConfig = MetricsConfigManager.getInstance().getConfig();
        }
        if (ThermalConfigHolder.remoteConfig.thermalException.batteryRate > MetricsRemoteConfigV2.RATE) {
            return mapTemperatureToLevel(getBatteryTemperature(context));
        } else {
            return getThermalStatus(context);
        }
    }

    /**
     * Returns epoch millis of 00:00:00.000 today in the device's default time zone, found by
     * zeroing the time-of-day fields of the current Calendar.
     */
    public static long getTodayStartMillis() {


        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11696270)) {
            return (long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11696270);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns GPU load in percent, choosing the reader by Build.HARDWARE. Names containing "qcom"
     * read the kgsl gpubusy counters; names containing "mt" or "exynos" read a single-value sysfs
     * file. The checks run in that order and the first match wins. The result is -1 above SDK 28,
     * for a null or unmatched hardware name, or when the chosen reader fails.
     */
    public static double getGpuUsage() {


        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10169684)) {
            return (double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10169684);
        }

        String hardware = Build.HARDWARE;
        if (hardware == null || isSdkAbove28()) {
            return -1;
        } else {
            // Lower-casing makes the substring checks case-insensitive.
            hardware = hardware.toLowerCase();
            if (hardware.contains("qcom")) {
                return getQcomGpuUsage();
            } else if (hardware.contains("mt")) {
                // 联发科
                return readGpuUsageFromPath("/sys/module/ged/parameters/gpu_loading");
            } else if (hardware.contains("exynos")) {
                // Exynos
                return readGpuUsageFromPath("/sys/kernel/gpu/gpu_busy");
            }
        }

        return -1;
    }

    /**
     * Reads only the first line of path, strips every character other than digits and '.', and
     * parses what is left, so "45 %" gives 45.0. It returns -1 when the file can't be read or the
     * line has no digits. It also returns -1 when parsing fails (for example "12.5 of 3.0" becomes
     * "12.53.0") or when the value is outside 0 to 100. The reader is closed in finally once
     * opened.
     */
    private static double readGpuUsageFromPath(String path) {


        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3953658)) {
            return (double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3953658);
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            if (line != null) {
                // 处理不同格式的数据
                line = line.trim();

                // 去掉非数字字符后解析为数字
                String numericStr = line.replaceAll("[^0-9.]", "");
                if (!numericStr.isEmpty()) {
                    double usage = Double.parseDouble(numericStr);
                    // 确保值在合理范围内
                    if (usage >= 0 && usage <= 100) {
                        XLog.d("BatteryUtils", "getGpuUsageByPath GPU usage:", usage, "%");
                        return usage;
                    }
                }
            }
        } catch (Exception e) {
            XLog.d("BatteryUtils", "getGpuUsageByPath error:", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    XLog.d("BatteryUtils", "getGpuUsageByPath close reader error:", e.getMessage());
                }
            }
        }

        return -1;
    }

    // 从最新的切片往前累计时长，返回最近60s之外的切片
    private static List<ThermalDetail.TimeSlice> getRecentSlices(List<ThermalDetail.TimeSlice> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1970679)) {
            return (List<ThermalDetail.TimeSlice>) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1970679);
        }

        // Durations are in seconds, as endSlice stores them. Walking from the end, the slice whose
        // running total first reaches 60 is left out, as are all newer ones, and every older slice
        // is returned, newest first. With durations 40, 30, 25, 10 (oldest to newest), the totals
        // run 10, 35, 65: the 30 s slice is the crossing one, so only the 40 s slice is returned.
        // If the total never reaches 60, the result is empty.
        long durationSum = 0L;
        boolean reachedOneMinute = false;

        List<ThermalDetail.TimeSlice> result = new ArrayList<>();

        for (int i = list.size() - 1; i >= 0; i--) {
            ThermalDetail.TimeSlice slice = list.get(i);
            durationSum += slice.getDuration();

            if (!reachedOneMinute && durationSum >= 60) {
                // 刚达到 60 秒，从下一个开始收集
                reachedOneMinute = true;
                continue;
            }

            if (reachedOneMinute) {
                result.add(slice);
            }
        }

        return result;
    }

    /**
     * Reads the kgsl gpubusy line as two whitespace-separated counters, busy then total, and
     * returns busy/total as a percent rounded to two decimals; "1 3" gives 33.33 and "300 1200"
     * gives 25.0. A total of 0 yields 0. A line without exactly two fields, a non-numeric field or
     * a read failure yields -1. try-with-resources closes the reader.
     */
    private static double getQcomGpuUsage() {


        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1787727)) {
            return (double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1787727);
        }

        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/kgsl/kgsl-3d0/gpubusy"))) {
            String line = reader.readLine();
            if (line != null) {
                String[] values = line.trim().split("\\s+");
                if (values.length == 2) {
                    try {
                        long busyTime = Long.parseLong(values[0]);
                        long totalTime = Long.parseLong(values[1]);
                        double usage = 0;
                        if (totalTime > 0) {
                            usage = Math.round((busyTime * 100.0 / totalTime) * 100.0) / 100.0;
                        }
                        XLog.d("BatteryUtils", "getQcomGpuUsageFromKgsl GPU usage from gpubusy:", usage, "%");
                        return usage;
                    } catch (NumberFormatException e) {
                        XLog.d("BatteryUtils", "getQcomGpuUsageFromKgsl NumberFormatException:", e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            XLog.d("BatteryUtils", "getQcomGpuUsageFromKgsl error:", e.getMessage());
        }

        return -1;
    }

    /**
     * Returns Settings.System.SCREEN_BRIGHTNESS divided by 255, so 128 gives about 0.502. When the
     * setting is not found, the initial -1 gives -1/255, about -0.0039. context must be non-null;
     * only SettingNotFoundException is caught.
     */
    public static float getScreenBrightness(Context context) {


        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2941398)) {
            return (float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2941398);
        }

        int brightness = -1;
        try {
            brightness = android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            XLog.e("BatteryUtils", "getScreenBrightness error:", e.getLocalizedMessage());
        }
        return 1.0f * brightness / 255.0f;
    }

    /**
     * Sums a weight per URI, then returns the entries picked by CommonUtils.getSortedTopMap with
     * limit. A null or empty list, or a limit of 0 or less, returns an empty map without sorting.
     */
    public static <T extends ThermalDetail.RequestRecord> LinkedHashMap<String, Long> getTopCounts(List<T> list, int limit) {

        Object[] objArr = {list, new Integer(limit)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16544873)) {
            return (LinkedHashMap<String, Long>) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16544873);
        }

        LinkedHashMap<String, Long> result = new LinkedHashMap<>();
        if (list == null || list.isEmpty() || limit <= 0) return result;
        for (T item : list) {
            // Items are grouped by URI, and those that are null or have a null URI are skipped.
            // Weights are summed, so three plain items with the same key give 3, and the map then
            // goes to CommonUtils.getSortedTopMap with limit.
            if (item == null || item.getUri() == null) continue;
            String key = item.getUri();


            // LinkedHashMap keeps URIs in first-seen order, which is the order getSortedTopMap
            // receives them in.
            if (result.containsKey(key)) {
                Long currentCount = result.get(key) != null ? result.get(key) : 0;
                result.put(key, currentCount + getWeight(item));
            } else {
                result.put(key, getWeight(item));
            }
        }
        return CommonUtils.getSortedTopMap(result, limit);
    }

    private static long getWeight(ThermalDetail.RequestRecord item) {


        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3356270)) {
            return (long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3356270);
        }

        // ThermalDetail.TrafficRecord instances weigh their bytes; every other item weighs 1.
        if (item instanceof ThermalDetail.TrafficRecord) {
            return ((ThermalDetail.TrafficRecord) item).getTotalBytes();
        }
        return 1L;
    }

    /**
     * Reads EXTRA_PLUGGED from the sticky battery intent and returns true only for AC, USB or
     * wireless power. A value of 0 (on battery), a missing extra (-1) or any other value gives
     * false. So do a null intent and any RuntimeException from registerReceiver, including the one
     * a null context raises.
     */
    public static boolean isPluggedIn(Context context) {


        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10177359)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10177359);
        }

        Intent batteryStatus = null;
        try {
            batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (RuntimeException e) {
            return false;
        }
        if (batteryStatus == null) return false;

        int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        return plugged == BatteryManager.BATTERY_PLUGGED_AC
                || plugged == BatteryManager.BATTERY_PLUGGED_USB
                || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
    }

    //calculate slice info
    public static void endSlice(ThermalDetail.TimeSlice currentSlice,
                                List<ThermalDetail.TimeSlice> sliceList,
                                long updateTime) {


        Object[] objArr = {currentSlice, sliceList, new Long(updateTime)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1388135)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1388135);
            return;
        }

        // A null slice or a null list makes the whole call a no-op.
        if (null == currentSlice || null == sliceList) {
            return;
        }
        currentSlice.setEndTime(TimeUtil.formatTimeStamp(updateTime));
        currentSlice.setEndTimestamp(updateTime);
        // Duration is in whole seconds, truncated: a slice from 10,000 ms to 69,999 ms lasts 59 s.
        // getRecentSlices sums this value against 60.
        long duration = (updateTime - currentSlice.getStartTimestamp()) / 1000L;
        currentSlice.setDuration(duration);


        // Pulls the metrics aggregated between the slice's start and updateTime; the returned
        // detail is read without a null check, so it must be non-null.
        ThermalDetail currentDetail = PowerLevelStatisticsManager.getInstance().getPowerLevelDetailInRange(currentSlice.getStartTimestamp(), updateTime);
        currentSlice.setCpuUsageMax(currentDetail.getCpuUsageMax());
        currentSlice.setCpuUsageAverage(currentDetail.getCpuUsageAverage());
        if (!BatteryUtils.isSdkAbove28()) {
            currentSlice.setGpuUsageMax(currentDetail.getGpuUsageMax());
            currentSlice.setGpuUsageAverage(currentDetail.getGpuUsageAverage());
        }
        // When the range reports an average memory use of 0, the current heap use of this process
        // is measured instead. It is (totalMemory - freeMemory) as a percent of maxMemory, rounded
        // to two decimals; 64 MB used of a 256 MB max gives 25.0 for both max and average.
        if (currentDetail.getMemoryUsageAverage() == 0) {
            Runtime runtime = Runtime.getRuntime();
            double currentMemoryUsage = Math.round(((runtime.totalMemory() - runtime.freeMemory()) * 100.0 / runtime.maxMemory()) * 100.0) / 100.0;
            currentSlice.setMemoryUsageMax(currentMemoryUsage);
            currentSlice.setMemoryUsageAverage(currentMemoryUsage);
        } else {
            currentSlice.setMemoryUsageMax(currentDetail.getMemoryUsageMax());
            currentSlice.setMemoryUsageAverage(currentDetail.getMemoryUsageAverage());
        }

        // The bridge count is not set here, so it keeps whatever currentSlice already holds when
        // copied.
        currentSlice.setRequestCount(currentDetail.getRequestCount());

        currentSlice.setTrafficReceive(currentDetail.getTrafficReceive());
        currentSlice.setTrafficSend(currentDetail.getTrafficSend());
        currentSlice.setTrafficTotal(currentDetail.getTrafficTotal());
        currentSlice.setLocationCount(currentDetail.getLocationCount());

        currentSlice.setTopRequestURIs(currentDetail.getTopRequestURIs());
        currentSlice.setTopTrafficURIs(currentDetail.getTopTrafficURIs());

        // A copy is stored, so later changes the caller makes to currentSlice leave the listed
        // entry unchanged. The slices beyond the newest 60 s of accumulated duration, as chosen by
        // getRecentSlices, are then passed to removeTimeSlices.
        sliceList.add(BatteryUtils.copySlice(currentSlice));
        List<ThermalDetail.TimeSlice> recentSlices = BatteryUtils.getRecentSlices(sliceList);
        if (!recentSlices.isEmpty()) {
            BatteryExceptionMonitorInstance.getInstance().removeTimeSlices(recentSlices);
        }
    }

    /**
     * Maps whole degrees Celsius to a thermal level using inclusive upper bounds: up to 35 gives
     * 0, 36 to 39 gives 3, 40 to 43 gives 4, and 44 and above gives 5. Levels 1, 2 and 6 are never
     * produced. The -1 that getBatteryTemperature returns on failure maps to 0.
     */
    public static int mapTemperatureToLevel(int temp) {


        Object[] objArr = {new Integer(temp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 848442)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 848442);
        }

        if (temp <= 35) {
            return 0; // THERMAL_STATUS_NONE
        } else if (temp <= 39) {
            return 3; // THERMAL_STATUS_SEVERE
        } else if (temp <= 43) {
            return 4; // THERMAL_STATUS_CRITICAL
        } else {
            return 5; // THERMAL_STATUS_EMERGENCY
        }
    }

    /**
     * True on API 29 (Q) and up, since P is 28. GPU reading and GPU slice fields are skipped
     * whenever this is true.
     */
    public static boolean isSdkAbove28() {


        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6584474)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6584474);
        } else {
            return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
        }
    }

    /**
     * These three predicates serve pruneOldEntries' removeIf path. Each applies the same strict
     * before-cutoff test as the loops for older SDKs, and a null entry counts as not expired.
     */
    private static boolean isExpiredEntry(long cutoff, ThermalDetail.RequestRecord entry) {

        Object[] objArr = {new Long(cutoff), entry};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7766946) ? (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7766946) : (entry != null && entry.getTimestamp() < cutoff);
    }

    private static boolean isExpiredTimedEntry(long cutoff, ThermalDetail.TrafficRecord entry) {

        Object[] objArr = {new Long(cutoff), entry};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 225196) ? (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 225196) : (entry != null && entry.getTimestamp() < cutoff);
    }

    private static boolean isExpiredTimestamp(long cutoff, Long timestamp) {

        Object[] objArr = {new Long(cutoff), timestamp};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6003305) ? (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6003305) : (timestamp < cutoff);
    }
}
