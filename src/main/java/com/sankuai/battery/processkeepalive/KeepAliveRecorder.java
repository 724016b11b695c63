/*
 * Records what keeps the app process alive and clears those records when a matching release event
 * arrives. Entry points for service start, job scheduling, alarm setting, wake-lock timeout and
 * media playback build an AliveReason tagged with a type code (0 service, 1 media, 3 alarm, 4 wake
 * lock, 5 job) and add it through KeepAliveStore. Counterpart entry points build a small match map
 * and remove stored reasons of the same type whose key field matches, across every process name
 * kept in the store. Record and removal tasks run on the lazily created executor, and each task
 * rechecks the stored enable switch first. A separate in-memory map tracks MediaPlayer playback
 * for debugging and drops entries idle for over a minute.
 */
package com.sankuai.battery.processkeepalive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.battery.utils.KeepAliveStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 保活资源记录 管理
 */
public class KeepAliveRecorder {

    /**
     * Gate checked by the public entry points except the media debug paths; it starts false and
     * isKeepAliveEnabled overwrites it with the stored switch whenever it runs.
     */
    public static boolean enabled = false;

    /**
     * Holds the last value read by isCollectStackEnabled; the stack-collecting code reads the
     * store each time rather than this field.
     */
    public static boolean collectStackEnabled = false;

    /**
     * Created on first use inside the synchronized executeAsync, so concurrent first calls share
     * one executor.
     */
    public static ExecutorService singleExecutor;

    public static double elapsedThreshold = -1;

    public static final Set<String> pendingProcessNames = new HashSet<>();

    public static String lastComponent = "";

    public static int recordCount = 0;

    /**
     * Turns on the in-memory playback tracking in mediaInfoMap, checked independently of enabled.
     */
    public static boolean mediaDebugEnabled = false;

    static {
        Paladin.record(8119077427594190405L);
    }

    /**
     * 移除对应的Service保活记录
     */
    public static void recordServiceKeepAlive(Service service) {
        if (!enabled) {
            return;
        }

        // Removes stored type-0 reasons whose component equals this service's class name, the same
        // value recordServiceStart stores, so a record added on start is cleared here; a null
        // service is ignored.
        if (service != null) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("component", service.getClass().getName());
            updateKeepAliveRecords(service.getApplication(), 0, extra);
        }
    }

    private static void updateCurrentKeepAliveRecords(int keepAliveSource, Map<String, Object> sourceInfo) {
        // Same removal, but against the Metrics context rather than one supplied by the caller.
        updateKeepAliveRecords(Metrics.getInstance().getContext(), keepAliveSource, sourceInfo);
    }

    private static void updateKeepAliveRecords(final Context context, final int keepAliveSource, final Map<String, Object> sourceInfo) {

        // On the executor, for each stored process name, loads that process's KeepAliveInfo list,
        // strips reasons matching keepAliveSource and sourceInfo, and writes the list back only
        // when something was removed, so unchanged processes cost no write. A missing or empty
        // name set ends the task.
        executeAsync(new Runnable() {
            @Override
            public void run() {

                // The switch is reread here on the executor, so a change made after the task was
                // queued still takes effect.
                if (!isKeepAliveEnabled(context)) {
                    return;
                }

                Set<String> processNameSet = KeepAliveStore.getStringSet(context, "process_name_set_keep_alive");
                if (processNameSet == null || processNameSet.isEmpty()) {
                    return;
                }

                for (String processName : processNameSet) {
                    List<KeepAliveInfo> keepAliveInfoList = KeepAliveStore.getKeepAliveInfoList(context, processName);
                    if (keepAliveInfoList.isEmpty()) {
                        continue;
                    }

                    boolean needPutBack = removeNeedDeletedReasons(keepAliveInfoList, keepAliveSource, sourceInfo);
                    if (needPutBack) {
                        KeepAliveStore.saveKeepAliveInfoList(context, keepAliveInfoList, processName);
                    }
                }
            }
        });
    }

    /**
     * 记录普通Service启动<br/>
     */
    public static void recordServiceStart(Service service) {
        if (!enabled) {
            return;
        }
        if (service != null) {
            Context context = service.getApplication();
            String stack = "";
            // With stack collection off the literal "disable" is stored in place of a trace.
            if (isCollectStackEnabled(context)) {
                stack = Log.getStackTraceString(new Throwable());
            } else {
                stack = "disable";
            }
            // The class name stored as component is the key later matched by
            // recordServiceKeepAlive and recordServiceIntent.
            recordKeepAliveReason(service.getApplication(), 0, service.getClass().getName(), stack, null);
        }
    }

    /**
     * 移除通过Intent匹配到的Service保活记录
     */
    public static void recordServiceIntent(Context context, Intent service) {
        if (!enabled) {
            return;
        }
        // 获取匹配的服务信息
        if (service != null) {
            // Resolves which service the intent would start; when nothing resolves, or no
            // ServiceInfo is attached, no records are touched.
            ResolveInfo resolveInfo = context.getPackageManager().resolveService(service, 0);
            if (resolveInfo != null) {
                ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                if (serviceInfo != null) {
                    Map<String, Object> extra = new HashMap<>();
                    // ServiceInfo.name is the service's class name, so it can match the class name
                    // stored by recordServiceStart.
                    extra.put("component", serviceInfo.name);
                    updateKeepAliveRecords(context, 0, extra);
                }
            }
        }
    }

    /**
     * 移除对应的WakeLock保活记录
     */
    public static void recordWakeLockAcquire(PowerManager.WakeLock wakeLock) {
        if (!enabled) {
            return;
        }
        // Removal uses the Gson JSON of the wake lock as its identity, so only a stored type-4
        // reason whose wakeLock extra has exactly the same JSON text is deleted; the component
        // entry here is only used for logging.
        Map<String, Object> info = new HashMap<>();
        info.put("component", getCurrentComponent());
        info.put("wakeLock", new Gson().toJson(wakeLock));

        updateCurrentKeepAliveRecords(4, info);
    }

    public static void recordWakeLockTimeout(PowerManager.WakeLock wakeLock, long timeout) {
        if (!enabled) {
            return;
        }
        Map<String, Object> info = new HashMap<>();
        info.put("timeout", timeout);
        // Stores the same JSON form of the wake lock that recordWakeLockAcquire later compares
        // against, plus the timeout.
        info.put("wakeLock", new Gson().toJson(wakeLock));
        recordKeepAliveSource(4, info);
    }

    private static void recordKeepAliveSource(int keepAliveSource, Map<String, Object> sourceInfo) {
        // Caller class and stack come from the current call site via getCallerAndStack before the
        // work is handed to recordKeepAliveReason.
        Context context = Metrics.getInstance().getContext();
        Pair<String, String> callerAndStack = getCallerAndStack(context);
        recordKeepAliveReason(context, keepAliveSource, callerAndStack.first, callerAndStack.second, sourceInfo);
    }

    /**
     * 记录保活信息<br/>
     *
     * @param context         上下文环境信息
     * @param keepAliveSource 保活源类型
     * @param callerClass     调用者
     * @param stack           堆栈
     * @param sourceInfo      保活信息
     */
    private static void recordKeepAliveReason(final Context context, final int keepAliveSource, final String callerClass,
                                              final String stack, final Map<String, Object> sourceInfo) {
        // The timestamp is taken on the calling thread so the record holds the event time, not the
        // time the queued task runs.
        final long ts = System.currentTimeMillis();
        executeAsync(new Runnable() {
            @Override
            public void run() {
                if (!isKeepAliveEnabled(context)) {
                    return;
                }

                KeepAliveInfo.AliveReason aliveReason = new KeepAliveInfo.AliveReason(ts);
                aliveReason.type = keepAliveSource;
                // The readable reason name is looked up from the type code; an empty or null stack
                // is stored as the text "null".
                aliveReason.addExtra("reason", ApplicationKeepAliveInfo.getReasonName(keepAliveSource));
                aliveReason.addExtra("component", callerClass);
                aliveReason.addExtra("stack", TextUtils.isEmpty(stack) ? "null" : stack);
                aliveReason.addExtra("foregroundActivity", AppBus.getInstance().getCurrentPageName());

                // 根据reason添加特殊信息
                if (sourceInfo != null && !sourceInfo.isEmpty()) {
                    for (Map.Entry<String, Object> entry : sourceInfo.entrySet()) {
                        aliveReason.addExtra(entry.getKey(), entry.getValue());
                    }
                }

                XLog.i("KeepAliveRecorder", "recordProcessKeepAliveSourceInfo 记录保活原因:", aliveReason);
                KeepAliveStore.addAliveReason(context, aliveReason);
            }
        });
    }

    /**
     * 记录保活信息-JobScheduler调度
     */
    public static void recordJobSchedule(JobInfo jobInfo) {
        if (!enabled) {
            return;
        }
        if (jobInfo != null) {

            int sdkInt = Build.VERSION.SDK_INT;

            Context context = Metrics.getInstance().getContext();
            String stack = "";
            if (isCollectStackEnabled(context)) {
                stack = Log.getStackTraceString(new Throwable());
            } else {
                stack = "disable";
            }

            Map<String, Object> info = new HashMap<>();
            // The id is stored as a String, the same String.valueOf form recordJobStart sends, so
            // the equals check in isJobSchedulerNeedDeleted can match.
            info.put("jobId", String.valueOf(jobInfo.getId()));
            info.put("isPeriodic", jobInfo.isPeriodic());
            // The interval only applies to periodic jobs; for one-shot jobs the flex value is read
            // only on API N and later.
            if (jobInfo.isPeriodic()) {
                info.put("intervalMillis", jobInfo.getIntervalMillis());
            } else if (sdkInt >= Build.VERSION_CODES.N) {
                info.put("flexMillis", jobInfo.getFlexMillis());
            }
            info.put("isRequireDeviceIdle", jobInfo.isRequireDeviceIdle());
            info.put("isRequireCharging", jobInfo.isRequireCharging());
            info.put("isPersisted", jobInfo.isPersisted());
            // Battery-not-low is only read on API O and later.
            if (sdkInt >= Build.VERSION_CODES.O) {
                info.put("isRequireBatteryNotLow", jobInfo.isRequireBatteryNotLow());
            }
            info.put("minLatencyMillis", jobInfo.getMinLatencyMillis());
            info.put("maxExecutionDelayMillis", jobInfo.getMaxExecutionDelayMillis());

            // The job service's class name becomes the component of the type-5 reason.
            recordKeepAliveReason(context, 5, jobInfo.getService().getClassName(), stack, info);
        }
    }

    /**
     * 移除对应的JobScheduler保活记录
     */
    public static void recordJobStart(JobInfo jobInfo) {
        if (!enabled) {
            return;
        }
        if (jobInfo != null) {
            // Clears the type-5 reason whose jobId equals this job's id; the component entry is
            // only used in the log line when nothing matches.
            String component = jobInfo.getService().getClassName();
            Map<String, Object> info = new HashMap<>();
            info.put("component", component);
            info.put("jobId", String.valueOf(jobInfo.getId()));

            updateCurrentKeepAliveRecords(5, info);
        }
    }

    /**
     * 记录保活信息-AlarmManager设置闹钟
     */
    public static void recordAlarm(int type, long triggerAtMillis, PendingIntent operation, Map<String, Object> sourceInfoMap) {
        if (!enabled) {
            return;
        }

        // Maps the alarm type constant to a readable name, storing UNKNOWN for any other value;
        // the caller's map is filled in place and becomes the reason's extras.
        switch (type) {
            case AlarmManager.ELAPSED_REALTIME_WAKEUP:
                sourceInfoMap.put("type", "ELAPSED_REALTIME_WAKEUP");
                break;
            case AlarmManager.ELAPSED_REALTIME:
                sourceInfoMap.put("type", "ELAPSED_REALTIME");
                break;
            case AlarmManager.RTC:
                sourceInfoMap.put("type", "RTC");
                break;
            case AlarmManager.RTC_WAKEUP:
                sourceInfoMap.put("type", "RTC_WAKEUP");
                break;
            default:
                sourceInfoMap.put("type", "UNKNOWN");
                break;
        }

        // isAlarmManagerNeedDeleted later reads this value back from the store as a Double.
        sourceInfoMap.put("triggerAtMillis", triggerAtMillis);

        sourceInfoMap.put("creatorPackage", operation.getCreatorPackage());
        sourceInfoMap.put("creatorUid", operation.getCreatorUid());

        recordKeepAliveSource(3, sourceInfoMap);
    }

    /**
     * 移除对应的AlarmManager保活记录
     */
    public static void recordPendingIntent(PendingIntent operation, Map<String, Object> sourceInfoMap) {
        if (!enabled) {
            return;
        }
        // Removes a type-3 reason only when the caller's map carries an alarmManager value equal
        // to the stored one and the stored trigger time has not passed; component and creatorUid
        // added here only feed the log lines.
        if (operation != null) {
            String className = getCurrentComponent();
            sourceInfoMap.put("component", className);
            sourceInfoMap.put("creatorUid", operation.getCreatorUid());

            updateCurrentKeepAliveRecords(3, sourceInfoMap);
        }
    }

    /**
     * 记录保活信息-MediaPlayer播放媒体
     */
    public static void recordMediaPlayerStart(MediaPlayer mediaPlayer) {

        // Debug tracking runs before the enabled check, so it works even while recording is off.
        if (mediaDebugEnabled) {
            addMediaPlayerInfo(mediaPlayer);
        }

        if (!enabled) {
            return;
        }
        if (mediaPlayer != null) {
            Map<String, Object> info = new HashMap<>();
            info.put("mediaType", "MediaPlayer");
            // The player's toString is its identity for both the stored reason and mediaInfoMap,
            // so the same instance must reach the stop or completion calls.
            info.put("mediaPlayer", mediaPlayer.toString());
            info.put("isLooping", mediaPlayer.isLooping());

            recordKeepAliveSource(1, info);
        }
    }

    public static void recordMediaStop(MediaPlayer mediaPlayer) {
        // Has no enabled check; the debug entry is dropped on the executor.
        removeStopPlayMediaInfo(mediaPlayer.toString());
    }

    public static void recordMediaCompletion(MediaPlayer mediaPlayer) {
        // The debug entry is removed first when tracking is on; then, if enabled, the type-1
        // reason recorded for the same player string is removed.
        if (mediaDebugEnabled) {
            recordMediaStop(mediaPlayer);
        }
        if (!enabled) {
            return;
        }
        if (mediaPlayer != null) {
            Map<String, Object> info = new HashMap<>();
            info.put("mediaPlayer", mediaPlayer.toString());
            info.put("component", getCurrentComponent());

            updateCurrentKeepAliveRecords(1, info);
        }
    }

    /**
     * Chains the app's completion listener with one that clears the media record: the original
     * listener runs first, then recordMediaCompletion.
     */
    public static class CompletionListenerWrapper implements MediaPlayer.OnCompletionListener {

        public MediaPlayer.OnCompletionListener mForwardListener;

        public MediaPlayer.OnCompletionListener mOriginalListener;

        public CompletionListenerWrapper(MediaPlayer.OnCompletionListener originalListener) {
            this.mOriginalListener = originalListener;
            this.mForwardListener = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    XLog.d("KeepAliveRecorder", "setOnCompletionListener onCompletion");
                    recordMediaCompletion(mp);
                }
            };
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mOriginalListener != null) {
                mOriginalListener.onCompletion(mp);
            }

            if (mForwardListener != null) {
                mForwardListener.onCompletion(mp);
            }
        }
    }

    public static void setCompletionListener(MediaPlayer mediaPlayer, MediaPlayer.OnCompletionListener originalListener) {
        // Does nothing while enabled is false; otherwise the wrapper is installed as the player's
        // completion listener.
        if (!enabled) {
            return;
        }
        mediaPlayer.setOnCompletionListener(new CompletionListenerWrapper(originalListener));
    }

    // 播放过程中的存储播放信息
    public static final ConcurrentHashMap<String, Map<String, Object>> mediaInfoMap = new ConcurrentHashMap<>();

    public static void removeStopPlayMediaInfo(final String key) {
        executeAsync(new Runnable() {
            @Override
            public void run() {
                mediaInfoMap.remove(key);
                XLog.d("KeepAliveRecorder", "removeStopPlayMediaInfo 移除播放记录:", key, "，移除后mediaInfoMap 大小:", mediaInfoMap.size());
            }
        });

    }

    public static void addStartPlayMediaInfo(final Map<String, Object> mediaInfo) {
        // Counts repeated starts of one player under its mediaPlayer string: an existing entry
        // gets count plus one and a new lastTime, while a new key stores the passed map itself
        // with count 1 and equal firstTime and lastTime. Example: starting the same player three
        // times leaves count 3 with firstTime from the first start.
        executeAsync(new Runnable() {
            @Override
            public void run() {
                if (mediaInfo == null) {
                    return;
                }

                Map<String, Object> newMediaInfo;
                String key = String.valueOf(mediaInfo.get("mediaPlayer"));
                if (mediaInfoMap.containsKey(key)) {
                    Map<String, Object> info = mediaInfoMap.get(key);
                    // ConcurrentHashMap holds no null values, so get returns null only if the
                    // entry vanished after containsKey; the task then stops.
                    if (info == null) {
                        return;
                    }
                    newMediaInfo = info;
                    // The cast matches the Integer stored at creation; a missing count stays unset
                    // while lastTime still advances.
                    Integer count = (Integer) info.get("count");
                    if (count != null) {
                        info.put("count", count + 1);
                    }
                    info.put("lastTime", System.currentTimeMillis());
                } else {
                    newMediaInfo = mediaInfo;
                    newMediaInfo.put("count", 1);
                    newMediaInfo.put("firstTime", System.currentTimeMillis());
                    newMediaInfo.put("lastTime", System.currentTimeMillis());
                }

                mediaInfoMap.put(key, newMediaInfo);
                XLog.d("KeepAliveRecorder", "addStartPlayMediaInfo 添加播放记录:", newMediaInfo, "，添加后mediaInfoMap 大小:", mediaInfoMap.size());
                // Each add also sweeps entries idle for more than a minute.
                cleanMediaInfo();
            }
        });
    }

    public static void addMediaPlayerInfo(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            Map<String, Object> info = new HashMap<>();
            info.put("mediaPlayer", mediaPlayer.toString());
            info.put("isLooping", mediaPlayer.isLooping());

            addStartPlayMediaInfo(info);
        }
    }

    public static ConcurrentHashMap getMediaInfoMap() {
        // Returns the live map, not a copy.
        return mediaInfoMap;
    }

    public static void cleanMediaInfo() {
        cleanExpiredMediaInfo();
    }

    private static void cleanExpiredMediaInfo() {
        if (mediaInfoMap.isEmpty()) {
            return;
        }

        // Keys are collected first and removed after the scan; entries whose lastTime is missing
        // or not a Long never expire. Example: lastTime 10000 and now 75000 gives 65000 > 60000,
        // so the key is removed; at now 70000 it stays.
        long currentTimeMillis = System.currentTimeMillis();
        List<String> expiredKeys = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : mediaInfoMap.entrySet()) {
            Map<String, Object> info = entry.getValue();
            if (info != null) {
                Object lastTime = info.get("lastTime");
                if (lastTime instanceof Long) {
                    if (currentTimeMillis - (Long) lastTime > 60 * 1000) {
                        expiredKeys.add(entry.getKey());
                    }
                }
            }
        }
        for (String key : expiredKeys) {
            mediaInfoMap.remove(key);
            XLog.d("KeepAliveRecorder", "cleanExpiredMediaInfo 清理过期数据，key为:", key);
        }
    }

    private static Pair<String, String> getCallerAndStack(Context context) {
        // With stack collection on, returns the whole current thread stack as text and, as caller,
        // the class of the first frame that follows a BatteryAop frame and is not one itself.
        // Example: frames for aop.BatteryAop.a, aop.BatteryAop.b, then com.x.Foo.run give caller
        // com.x.Foo. Caller stays empty when no such frame exists; with collection off the pair is
        // empty caller and "disable".
        String caller = "";
        String stack = "";
        if (isCollectStackEnabled(context)) {
            StringBuilder sb = new StringBuilder();
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            boolean print = false;
            for (int i = 0; i < stackTrace.length; i++) {
                sb.append(stackTrace[i].toString()).append("\n");
                // 取BatteryAop之后第一个非BatteryAop的类作为调用者
                if (!print && stackTrace[i].getClassName().contains(".aop.BatteryAop")) {
                    String callerClassName = stackTrace[i + 1].getClassName();
                    if (!callerClassName.contains(".aop.BatteryAop")) {
                        caller = callerClassName;
                        // Stops further caller searches while the loop keeps appending every frame
                        // to the stack text.
                        print = true;
                    }
                }
            }
            stack = sb.toString();
        } else {
            stack = "disable";
        }
        return new Pair<String, String>(caller, stack);
    }

    private static synchronized void executeAsync(Runnable runnable) {
        if (singleExecutor == null) {
            // Synchronized so the lazy creation happens once; the record and removal tasks of this
            // class all run through here.
            singleExecutor = Jarvis.newSingleThreadExecutor("KeepAliveRecorder");
        }
        singleExecutor.execute(runnable);
    }

    public static boolean isKeepAliveEnabled(Context context) {
        // Reads the persisted switch, default false, and refreshes the static enabled flag as a
        // side effect.
        enabled = KeepAliveStore.getBoolean(context, "process_keep_alive_enable", false);
        return enabled;
    }

    private static boolean isCollectStackEnabled(Context context) {
        // Reads the persisted stack switch, default false, and refreshes collectStackEnabled as a
        // side effect.
        collectStackEnabled = KeepAliveStore.getBoolean(context, "process_keep_alive_collect_stack_enable", false);
        return collectStackEnabled;
    }

    private static String getCurrentComponent() {
        Context context = Metrics.getInstance().getContext();
        Pair<String, String> callerAndStack = getCallerAndStack(context);
        // Only the caller class is kept; it is empty when stack collection is off.
        return callerAndStack.first;
    }

    public static boolean removeNeedDeletedReasons(List<KeepAliveInfo> infoList, int keepAliveSource, Map<String, Object> sourceInfo) {
        return removeNeedDeletedInList(infoList, keepAliveSource, sourceInfo);
    }

    private static boolean removeNeedDeletedInList(List<KeepAliveInfo> infoList, int reason, Map<String, Object> sourceInfo) {

        boolean modify = false;

        for (KeepAliveInfo info : infoList) {
            if (info.aliveReasonList.isEmpty()) {
                continue;
            }

            // Uses | rather than || so every KeepAliveInfo is pruned even after an earlier one
            // changed; short-circuiting would skip later lists.
            modify = modify | removeMatchingReasons(info, reason, sourceInfo);
        }

        return modify;
    }

    private static boolean removeMatchingReasons(KeepAliveInfo info, int reason, Map<String, Object> sourceInfo) {
        boolean modify = false;
        // Removal goes through the iterator so the list can change during the walk without a
        // ConcurrentModificationException.
        Iterator<KeepAliveInfo.AliveReason> iterator = info.aliveReasonList.iterator();
        while (iterator.hasNext()) {
            KeepAliveInfo.AliveReason aliveReason = iterator.next();

            if (isNeedDeleted(aliveReason, reason, sourceInfo)) {
                XLog.i("KeepAliveRecorder", "removeNeedDeletedKeepAliveReasons 成功删除保活记录:", aliveReason);
                iterator.remove();
                modify = true;
            }
        }
        return modify;
    }

    private static boolean isNeedDeleted(KeepAliveInfo.AliveReason aliveReason, int reason, Map<String, Object> sourceInfo) {

        boolean ret = false;
        // Nothing is deleted when types differ or the match map is null or empty. Types 0 and 2
        // match on component, 1 on mediaPlayer, 3 on alarmManager plus trigger time, 4 on
        // wakeLock, 5 on jobId; any other matching type code deletes every reason of that type.
        // Example: a stored type-5 reason with jobId "7" is removed by a type-5 request for "7"
        // but kept for a type-4 request.
        if (aliveReason.type != reason || sourceInfo == null || sourceInfo.isEmpty()) {
            ret = false;
        } else if (reason == 0 || reason == 2) {
            ret = isComponentEqual(aliveReason, sourceInfo);
        } else if (reason == 1) {
            ret = isMediaPlayerNeedDeleted(aliveReason, sourceInfo);
        } else if (reason == 3) {
            ret = isAlarmManagerNeedDeleted(aliveReason, sourceInfo);
        } else if (reason == 4) {
            ret = isWakeLockNeedDeleted(aliveReason, sourceInfo);
        } else if (reason == 5) {
            ret = isJobSchedulerNeedDeleted(aliveReason, sourceInfo);
        } else {
            ret = true;
        }

        return ret;

    }

    private static boolean isComponentEqual(KeepAliveInfo.AliveReason aliveReason, Map<String, Object> sourceInfo) {
        String component = (String) sourceInfo.get("component");
        // A null component in the request never matches; a null stored value simply makes equals
        // return false.
        boolean equal = component != null && component.equals(aliveReason.extra.get("component"));
        if (!equal) {
            XLog.d("KeepAliveRecorder", "isComponentEqual 保活记录不删除：组件名不相等", "，reason:", aliveReason.extra.get("reason"), "，className:", sourceInfo.get("component"), ", time:", TimeUtil.formatTimeStamp(aliveReason.ts));
        }
        return equal;
    }

    private static boolean isMediaPlayerNeedDeleted(KeepAliveInfo.AliveReason aliveReason, Map<String, Object> sourceInfo) {
        String mediaPlayer = (String) sourceInfo.get("mediaPlayer");
        // Equality of the two toString values decides; a missing mediaPlayer in the request keeps
        // the record.
        boolean equal = mediaPlayer != null && mediaPlayer.equals(aliveReason.extra.get("mediaPlayer"));
        if (!equal) {
            XLog.d("KeepAliveRecorder", "isMediaPlayerNeedDeleted 保活记录不删除：不是同一个播放器对象", "，mediaPlayer:", aliveReason.extra.get("mediaPlayer"), ", time:", TimeUtil.formatTimeStamp(aliveReason.ts));
        }
        return equal;
    }

    private static boolean isAlarmManagerNeedDeleted(KeepAliveInfo.AliveReason aliveReason, Map<String, Object> sourceInfo) {
        String alarmManager = (String) sourceInfo.get("alarmManager");
        // First check: the alarmManager value must be present in the request and equal to the
        // stored one, otherwise the record stays.
        boolean equal = alarmManager != null && alarmManager.equals(aliveReason.extra.get("alarmManager"));
        if (!equal) {
            XLog.d("KeepAliveRecorder", "isAlarmManagerNeedDeleted 保活记录不删除，不是同一个AlarmManager:", aliveReason.extra.get("alarmManager"), ", time:", TimeUtil.formatTimeStamp(aliveReason.ts));
            return false;
        }

        // A missing trigger time keeps the record.
        Double triggerAtMillis = (Double) aliveReason.extra.get("triggerAtMillis");
        // 触发时间小于该时间戳时按开机时长比较，否则按系统时间比较
        long currentTime = triggerAtMillis != null && triggerAtMillis < 1.7040384E12
                ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
        // Deletion happens only while the alarm is still pending. Example: trigger 5000000.0 with
        // elapsedRealtime 4000000 gives 4000000 <= 5000000, so the record is deleted; at 6000000
        // it is kept.
        equal = triggerAtMillis != null && currentTime <= triggerAtMillis;

        if (!equal) {
            XLog.d("KeepAliveRecorder", "isAlarmManagerNeedDeleted 保活记录不删除：取消无效", "，className:", sourceInfo.get("component"), ", time:", TimeUtil.formatTimeStamp(aliveReason.ts));
        }

        return equal;
    }

    private static boolean isWakeLockNeedDeleted(KeepAliveInfo.AliveReason aliveReason, Map<String, Object> sourceInfo) {
        String wakeLock = (String) sourceInfo.get("wakeLock");
        // Identity is exact equality of the Gson JSON text produced in the recording and acquire
        // calls.
        boolean equal = wakeLock != null && wakeLock.equals(aliveReason.extra.get("wakeLock"));
        if (!equal) {
            XLog.d("KeepAliveRecorder", "isWakeLockNeedDeleted 保活记录不删除：不是同一个WakeLock", "，className:", sourceInfo.get("component"), ", time:", TimeUtil.formatTimeStamp(aliveReason.ts));
        }
        return equal;
    }

    private static boolean isJobSchedulerNeedDeleted(KeepAliveInfo.AliveReason aliveReason, Map<String, Object> sourceInfo) {

        String jobId = (String) sourceInfo.get("jobId");
        // Both sides hold the id as a String, so "7" matches "7"; a request without jobId never
        // matches.
        boolean equal = jobId != null && jobId.equals(aliveReason.extra.get("jobId"));
        if (!equal) {
            XLog.d("KeepAliveRecorder", "isJobSchedulerNeedDeleted 保活记录不删除：jobId不相等", "，className:", sourceInfo.get("component"), ", time:", TimeUtil.formatTimeStamp(aliveReason.ts));
        }
        return equal;
    }
}
