/*
 * Keeps process-wide warn-log settings drawn from the "logan-android-v2" Horn remote config and
 * answers per-process questions from them. initHorn registers a change callback once and
 * immediately parses the cached config. Both paths go through parseConfig, which applies most
 * fields only on its first successful parse but refreshes the write rate and background-flush flag
 * every time. The query methods call initHorn lazily and look up the current process name, taken
 * from the context stored by init, in the per-process maps.
 */
package com.dianping.networklog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;

import dianping.com.nvlinker.NVLinker;
import dianping.com.nvlinker.stub.IHorn;
import dianping.com.nvlinker.stub.IHornCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DebugLog;
import unnamed.ConnectivityUtils;
import unnamed.WarnLogManager;

/**
 * logan新的远程配置逻辑
 * Logan新配置使用logan-android-v2
 */
public class LoganWarnConfig {

    static {
        Paladin.record(-5967671206582271111L);
    }

    /**
     * Guards the one-time Horn registration; it is reset to false when Horn is unavailable, so a
     * later call retries.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static volatile boolean warnVipEnable = false;

    /**
     * Keyed by process name; each list holds the whitelisted biz entries for that process.
     */
    public static volatile ConcurrentHashMap<String, List<BizLimit>> bizInfoByProcess = new ConcurrentHashMap<>();

    public static volatile ConcurrentHashMap<String, Long> warnDayMaxLengthByProcess = new ConcurrentHashMap<>();

    /**
     * Once true, later parses skip the one-time fields. An empty or "null" cache also sets it, so
     * those fields then keep their defaults.
     */
    public static final AtomicBoolean remoteConfigApplied = new AtomicBoolean(false);
    public static volatile int defaultWarnMaxQueue = 512;
    public static volatile int warnMaxQueue = defaultWarnMaxQueue;

    public static volatile double warnInputWriteRate = 1;

    public static volatile boolean fixFileUploadContentError = true;

    public static volatile boolean enableBackgroundFlush = true;

    public static volatile boolean fixUploadFileNameError = true;

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static void initHorn() {
        try {
            // Fast path for repeat calls; the compareAndSet below still ensures only one thread
            // performs registration.
            if (initialized.get()) {
                return;
            }
            if (initialized.compareAndSet(false, true)) {
                IHorn horn = NVLinker.getHorn();
                if (horn == null) {
                    DebugLog.debug("LoganNewConfig", "horn is null.");
                    initialized.set(false);
                    return;
                }
                // The callback forwards only successful updates; failed notifications leave
                // current values untouched.
                horn.register("logan-android-v2", new IHornCallback() {
                    @Override
                    public void onChanged(boolean success, String s) {
                        if (success) {
                            onConfigChanged(s);
                        }
                    }
                });
                // Parses the cached copy right away so values are available before any change
                // notification arrives.
                parseConfig(horn.accessCache("logan-android-v2"));
            }
        } catch (Throwable t) {
            // Every throwable is swallowed; if it occurs after the flag is set, registration is
            // not retried.
            t.printStackTrace();
        }
    }

    public static void init(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        // The application context is held statically and later used for every process-name lookup.
        appContext = context.getApplicationContext();
        initHorn();
    }
    private static void parseBizWhitelist(JSONArray array) {
        if (array == null || array.length() <= 0) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            String processName = object.optString("processName");
            if (TextUtils.isEmpty(processName)) {
                continue;
            }
            // Defaults to 30 * 1024 * 1024 = 31,457,280 when the entry omits it.
            long warnDayMaxLength = object.optLong("warnDayMaxLength", 30 * 1024 * 1024);
            warnDayMaxLengthByProcess.put(processName, warnDayMaxLength);
            // New entries are appended to any existing list, so a process name repeated in the
            // array merges the bizInfo of both entries.
            List<BizLimit> bizLimits = bizInfoByProcess.get(processName);
            if (bizLimits == null) {
                bizLimits = new ArrayList<>();
            }
            JSONArray bizInfoArray = object.optJSONArray("bizInfo");

            if (bizInfoArray != null && bizInfoArray.length() > 0) {
                for (int j = 0; j < bizInfoArray.length(); j++) {
                    JSONObject bizInfo = bizInfoArray.optJSONObject(j);
                    if (bizInfo == null) {
                        continue;
                    }
                    String bizId = bizInfo.optString("bizId");
                    // Defaults to 0 when the key is missing; the bizId check follows, so a blank
                    // id is skipped regardless of its count.
                    int limitMaxCount = bizInfo.optInt("maxLimitCount", 0);
                    if (TextUtils.isEmpty(bizId)) {
                        continue;
                    }
                    BizLimit bizLimit = new BizLimit();
                    bizLimit.bizId = bizId;
                    bizLimit.maxLimitCount = limitMaxCount;
                    bizLimits.add(bizLimit);
                }
            }
            // A process with no bizInfo still gets an empty list, so hasProcessWarnLimit is true
            // for it while containsBiz is false.
            bizInfoByProcess.put(processName, bizLimits);
        }
    }

    /**
     * 判断当前进程bizId是否在白名单中
     */
    public static boolean isBizWhitelisted(String bizId) {
        initHorn();

        if (TextUtils.isEmpty(bizId)) {
            return false;
        }
        if (appContext == null) {
            return false;
        }
        // WarnLogManager is initialised before the membership check, even when the bizId turns out
        // not to be whitelisted.
        WarnLogManager.getInstance().init(appContext);
        String currentProcessName = ConnectivityUtils.getProcessName(appContext);
        if (TextUtils.isEmpty(currentProcessName)) {
            return false;
        }
        return containsBiz(currentProcessName, bizId);
    }
    private static boolean containsBiz(@NonNull String processName, @NonNull String bizId) {
        List<BizLimit> bizLimitList = bizInfoByProcess.get(processName);
        if (bizLimitList == null) {
            return false;
        }
        for (BizLimit bizLimit : bizLimitList) {
            // Exact, case-sensitive match; the first hit ends the scan.
            if (bizLimit.bizId.equals(bizId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWarnVipEnabled() {
        initHorn();
        return warnVipEnable;
    }

    public static boolean hasProcessWarnLimit(@NonNull Context context) {
        if (context == null) {
            return false;
        }
        String currentProcess = ConnectivityUtils.getProcessName(context);
        // Unlike the other queries, this does not call initHorn and uses the given context rather
        // than appContext.
        return warnDayMaxLengthByProcess.containsKey(currentProcess);
    }

    /**
     * 当前进程白名单中包含该bizId时初始化告警日志管理并返回true
     * Logan还没初始化（context为空）时也返回true
     */
    public static boolean checkBizAndFlush(String bizId) {
        initHorn();
        if (TextUtils.isEmpty(bizId)) {
            return false;
        }
        // Before init, every non-empty bizId is accepted so callers queue the data and filter it
        // later.
        if (appContext == null) {
            DebugLog.debug("LoganNewConfig", "context is null，Logan还没初始化，所以需要先把数据添加到队列中，等待队列逻辑过滤");
            return true;
        }
        String currentProcessName = ConnectivityUtils.getProcessName(appContext);
        if (TextUtils.isEmpty(currentProcessName)) {
            return false;
        }
        if (!containsBiz(currentProcessName, bizId)) {
            return false;
        }
        // Here the manager is initialised only after membership is confirmed.
        WarnLogManager.getInstance().init(appContext);
        return true;
    }

    /**
     * 远程配置更新回调
     */
    public static void onConfigChanged(String hornCache) {
        parseConfig(hornCache);
    }

    public static boolean isWarnActive() {
		if (appContext == null) {
			return false;
		}
        // Active only when the VIP switch is on and the current process has a daily limit entry,
        // even one with an empty biz list.
        return isWarnVipEnabled() && hasProcessWarnLimit(appContext);
    }

    public static long getWarnDayMaxLength() {
                initHorn();
        String currentProcessName = ConnectivityUtils.getProcessName(appContext);
        if (TextUtils.isEmpty(currentProcessName)) {
            return 0L;
        }
        // Returns 0 when the process has no entry, which also makes getWarnSliceLimit 0.
        Long warnDayMaxLength = warnDayMaxLengthByProcess.get(currentProcessName);
        if (warnDayMaxLength == null) {
            return 0L;
        }
        return warnDayMaxLength;
    }
    public static long getWarnSliceLimit() {
        long warnDayMaxLength = getWarnDayMaxLength();
        // Integer division: the default 31,457,280 gives 6,291,456 per slice.
        return warnDayMaxLength / 5;
    }
    public static class BizLimit {
        public String bizId;
        public int maxLimitCount;
    }

    private static void parseConfig(String hornCache) {
		try {
			if (TextUtils.isEmpty(hornCache) || "null".equals(hornCache)) {
				remoteConfigApplied.compareAndSet(false, true);
				return;
			}
			JSONObject jsonObject = new JSONObject(hornCache);
			// Only the first non-empty, valid JSON reaches this block; a parse failure above
			// leaves the flag false, so a later valid config can still apply.
			if (remoteConfigApplied.compareAndSet(false, true)) {
				warnVipEnable = jsonObject.optBoolean("warn_vip_enable", false);
				warnMaxQueue = jsonObject.optInt("warn_max_queue", defaultWarnMaxQueue);
				JSONArray bizInfos = jsonObject.optJSONArray("warn_bizid_whitelist");
				parseBizWhitelist(bizInfos);
				fixFileUploadContentError = jsonObject.optBoolean("fix_file_upload_content_error", true);
				fixUploadFileNameError = jsonObject.optBoolean("fix_upload_file_name_error", true);
			}
			//这个参数需要每次都更新
			warnInputWriteRate = jsonObject.optDouble("warn_input_write_rate", 1);
			// Like the write rate, this is refreshed on every parse, falling back to true when the
			// key is absent.
			enableBackgroundFlush = jsonObject.optBoolean("enable_background_flush", true);

		} catch (Exception e) {
			// Malformed JSON leaves all previously applied values unchanged.
			e.printStackTrace();
		}
    }

}
