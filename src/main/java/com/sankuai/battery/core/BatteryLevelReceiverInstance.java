/*
 * Listens for power and battery broadcasts and reports how fast the battery drains while the
 * device is unplugged and the app is in the foreground. A baseline level and its uptime are kept
 * in KeepAliveStore under "last_battery_level" and "last_elapsed_real_time". Each
 * ACTION_BATTERY_CHANGED either resets that baseline or, once the level has fallen by the
 * configured limit, computes seconds of use per percent. It then hands the numbers to
 * reportDischargeStats on a background executor. Plugging in, unplugging, or all processes going
 * to background clears the baseline and the duplicate-report record.
 */
package com.sankuai.battery.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.ProcessUtil;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.config.MetricsBatteryConfig;
import com.meituan.metrics.config.MetricsConfigManager;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.battery.utils.KeepAliveStore;

import java.util.HashMap;
import java.util.Map;

import unnamed.BatteryEnvironment;
import unnamed.BatteryListenerRegistry;
import unnamed.BatteryReporter;

/**
 * 负责监听充电状态与电量,判定是否需要上报电量耗电指标.
 */
public class BatteryLevelReceiverInstance extends BroadcastReceiver implements AppBus.OnBackgroundListener {

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built object.
     */
    public static volatile BatteryLevelReceiverInstance instance;
    /**
     * Updated on every ACTION_BATTERY_CHANGED; true when the "plugged" extra is nonzero, meaning
     * any power source is attached.
     */
    public boolean plugged;
    /**
     * Used by onBackground and resetLastBatteryLevel; onReceive uses its own parameter instead, so
     * this field must be assigned from outside before those two run.
     */
    public Context context;
    /**
     * 上次打印上报日志的时间(开机时长)
     */
    public long lastReportTime = -1;

    public BatteryLevelReceiverInstance() {

    }

    public static BatteryLevelReceiverInstance getInstance() {

        if (null == instance) {
            synchronized (BatteryExceptionMonitorInstance.class) {
                if (null == instance) {
                    instance = new BatteryLevelReceiverInstance();
                }
            }
        }

        return instance;
    }

    /**
     * True only when both stored keys exist, the record was written under 5000 ms ago by wall
     * clock, and it holds the same level. Example: level 80 saved at t gives true at t+3 s and
     * false at t+6 s.
     */
    private boolean isReportedRecently(Context context, int zeroBattery) {

        long value = KeepAliveStore.getLong(context, "level_report_record_value", -1L);
        long time = KeepAliveStore.getLong(context, "level_report_record_time", -1L);

        if (time == -1L || value == -1L) {
            return false;
        }

        long now = System.currentTimeMillis();
        if (now - time < 5000L && zeroBattery == value) {
            return true;
        }

        return false;
    }

    /**
     * Written just before a report is scheduled, so a repeat broadcast for the same level within 5
     * s is dropped by isReportedRecently.
     */
    private void saveReportRecord(Context context, int zeroBattery) {

        KeepAliveStore.putLong(context, "level_report_record_value", zeroBattery);
        KeepAliveStore.putLong(context, "level_report_record_time", System.currentTimeMillis());

    }

    /**
     * Runs on the executor thread and builds the tag map. Battery environment fields and the
     * remote config map are added only when BatteryEnvironment.obtain returns non-null.
     */
    private void reportDischargeStats(final Context context, final int zeroBattery, final double avgCost, final long useTime, final double brightness, final long powerDown) {

        final HashMap<String, Object> tags = new HashMap<>();
        tags.put("screenUseTime", useTime);

        MetricsBatteryConfig batteryConfig = getBatteryConfig();
        int batteryLimit = batteryConfig.getBatteryLimit();
        tags.put("batteryLimit", batteryLimit);

        tags.put("screenBrightness", brightness);
        tags.put("powerDown", powerDown);
        tags.put("time", TimeUtil.formatTimeStamp(System.currentTimeMillis()));

        BatteryEnvironment environmentBean = BatteryEnvironment.obtain(context);

        Map<String, Object> json = BatteryListenerRegistry.batteryConfig.getConfigMap("mobile.battery.power.down.stats", "");

        if (environmentBean != null) {
            tags.put("capacity", environmentBean.capacity);
            tags.put("scale", environmentBean.scale);
            tags.put("status", environmentBean.status);
            tags.put("health", environmentBean.health);
            tags.put("voltage", environmentBean.voltage);
            tags.put("temperature", environmentBean.temperature);
            tags.put("technology", environmentBean.technology);
            tags.put("plugged", environmentBean.plugged);
            tags.put("charging", environmentBean.charging);
            tags.put("currentActivityName", environmentBean.currentActivity);
            tags.put("model", Build.MODEL);

            // putAll runs after the environment tags, so a config key with the same name, such as
            // "model", overwrites them.
            if (null != json && !json.isEmpty()) {
                tags.putAll(json);
            }

        }

        // Put after the config merge so the config map can never replace the reported level.
        tags.put("bLevel", zeroBattery);

        long now = SystemClock.elapsedRealtime();
        // Uses uptime, not wall clock. Example: last log at 50 000 ms and now 100 000 ms is a 50 s
        // gap, so logging is skipped.
        if (lastReportTime == -1 || now - lastReportTime > 60000) {
            if (environmentBean != null) {
                XLog.i("BatteryLevelReceiverInstance", "report 掉电率指标上报，当前电量:", zeroBattery, "，掉电量:",
                        powerDown, "，APP前台使用时间:", useTime, "，掉电阈值:", batteryLimit,
                        "，电池的最大电量值（百分比）:", environmentBean.scale,
                        "，是否正在充电:", environmentBean.charging, "，电池当前温度:", environmentBean.temperature,
                        "，电池当前电压:", environmentBean.voltage, "，电池当前健康状况:", healthToString(environmentBean.health),
                        "，设备连接方式:", pluggedToString(environmentBean.plugged));
            } else {
                XLog.i("BatteryLevelReceiverInstance", "report 掉电率指标上报，EnvironmentBean为空，当前电量:", zeroBattery,
                        "，tags:", tags);
            }
            lastReportTime = now;
        }

        // Reached on every call, whether or not the log line above was printed.
        BatteryReporter.reportPowerDownStats(tags, avgCost);
    }

    /**
     * Removing both keys makes the next isReportedRecently call return false.
     */
    private void clearReportRecord(Context context) {

        KeepAliveStore.getStorage(context).remove("level_report_record_value");
        KeepAliveStore.getStorage(context).remove("level_report_record_time");

    }

    /**
     * Only acts when every process is in the background, so the next foreground broadcast starts a
     * fresh baseline instead of counting background drain.
     */
    @Override
    public void onBackground() {
        if (ProcessUtil.isAllProcessBg(context)) {
            resetLastBatteryLevel();
            clearReportRecord(context);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Connect falls through to disconnect, so both reset the baseline and the duplicate
        // record.
        switch (action) {
            case Intent.ACTION_POWER_CONNECTED:
                // 插入电源
            case Intent.ACTION_POWER_DISCONNECTED:
                // 拔出电源
                resetLastBatteryLevel();
                clearReportRecord(context);
                break;

            case Intent.ACTION_BATTERY_CHANGED:
                //接入外部电源
                plugged = intent.getIntExtra("plugged", 0) != 0;
                // Drain is measured only while unplugged and in the foreground; otherwise the
                // baseline is cleared and nothing is computed.
                if (plugged || ProcessUtil.isAllProcessBg(context)) {
                    resetLastBatteryLevel();
                    clearReportRecord(context);
                    break;
                }

                //当前电量
                final int zeroBattery = intent.getIntExtra("level", 0);

                final MetricsBatteryConfig battConfig = getBatteryConfig();

                //阈值：电量差值
                int batLimit = battConfig.getBatteryLimit();

                //上次记录的电量
                final long lastBatteryLevel = KeepAliveStore.getLong(context, "last_battery_level", -1);
                // With no baseline, or after the level rose, the current level becomes the new
                // baseline along with the current uptime. Example: stored -1 and level 85 store 85
                // and stop here.
                if (lastBatteryLevel < 0 || zeroBattery > lastBatteryLevel) {
                    KeepAliveStore.putLong(context, "last_battery_level", zeroBattery);
                    //当前系统开机到现在的时间
                    KeepAliveStore.putLong(context, "last_elapsed_real_time", SystemClock.elapsedRealtime());
                    clearReportRecord(context);
                    break;
                }

                //当前电量低于存储的电量值，且差值达到阈值，进入掉电率指标分析
                if (zeroBattery <= (lastBatteryLevel - batLimit)) {
                    //存储此次的电量值作为参照
                    KeepAliveStore.putLong(context, "last_battery_level", zeroBattery);
                    // Example: baseline 90, limit 3, level 87 passes the check; an uptime gap of 1
                    // 800 000 ms gives useTime 1800 s, powerDown 3 and avgCost 600 s per percent.
                    // The baseline and uptime are already updated before the checks below can
                    // break out.
                    final long nowElapsedRealTime = SystemClock.elapsedRealtime();
                    //用电时长 秒
                    final long useTime = (nowElapsedRealTime - KeepAliveStore.getLong(context, "last_elapsed_real_time", nowElapsedRealTime)) / 1000;
                    // 记住这次的时间戳方便下一次使用
                    KeepAliveStore.putLong(context, "last_elapsed_real_time", nowElapsedRealTime);

                    //时间异常，抛弃
                    if (useTime < 0) {
                        // Uptime restarts at boot, so a stored value from before a reboot can
                        // exceed the current one and make the difference negative.
                        break;
                    }
                    final long powerDown = lastBatteryLevel - zeroBattery;
                    final double avgCost = useTime / (double) powerDown;
                    // Read here on the receiver thread; falls back to 0 when the setting cannot be
                    // read as a float.
                    final double brightness = getScreenBrightness(context);

                    // Checks for and records a duplicate before scheduling, so two quick
                    // broadcasts at the same level produce one report.
                    if (isReportedRecently(context, zeroBattery)) {
                        break;
                    } else {
                        saveReportRecord(context, zeroBattery);
                    }

                    // 在子线程上报
                    Jarvis.obtainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // All arguments are final locals captured when the broadcast was
                            // handled, so later broadcasts cannot change them.
                            reportDischargeStats(context, zeroBattery, avgCost, useTime, brightness, powerDown);
                        }
                    });
                }

                break;
        }

    }

    /**
     * Fetched on each use, so a changed battery limit applies from the next broadcast.
     */
    private MetricsBatteryConfig getBatteryConfig() {
        return MetricsConfigManager.getInstance().getBatteryConfig();
    }

    private double getScreenBrightness(Context context) {
        return Settings.System.getFloat(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * -1 is the "no baseline" marker that the lastBatteryLevel < 0 check in onReceive looks for.
     */
    private void resetLastBatteryLevel() {
        KeepAliveStore.putLong(context, "last_battery_level", -1);
    }

    /**
     * Turns a BatteryManager health code into its constant name for the log line; unmatched codes
     * give "unknown".
     */
    public String healthToString(int health) {
        String healthState;
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthState = "BATTERY_HEALTH_DEAD";
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                healthState = "BATTERY_HEALTH_GOOD";
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthState = "BATTERY_HEALTH_OVERHEAT";
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthState = "BATTERY_HEALTH_OVER_VOLTAGE";
                break;
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                healthState = "BATTERY_HEALTH_UNKNOWN";
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                healthState = "BATTERY_HEALTH_UNSPECIFIED_FAILURE";
                break;
            default:
                healthState = "unknown";
        }
        return healthState;
    }

    /**
     * Same mapping for the plugged code; 0 and any other value not listed give "unknown".
     */
    public String pluggedToString(int plugged) {
        String pluggedState;
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                pluggedState = "BATTERY_PLUGGED_AC";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                pluggedState = "BATTERY_PLUGGED_USB";
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                pluggedState = "BATTERY_PLUGGED_WIRELESS";
                break;
            default:
                pluggedState = "unknown";
        }
        return pluggedState;
    }

}
