/*
 * Keeps a persisted registry of draft video-compose tasks and runs at most one compose at a time
 * through a shared encoder. initComposeTask copies a draft's assets into a new subdirectory under
 * the draft root and records the task. startCompose either starts the task right away or, while
 * another compose is running, adds it to a queue. A background step then releases the encoder and
 * starts the head of that queue. Task state and results go to CIP storage after each change. This
 * lets tasks survive a restart, and the clear methods delete the stored entries together with
 * their draft directories.
 */
package com.meituan.android.elsa.mrn.publish;

import android.content.Context;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.video.jni.VideoJNI;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BlockLifecycle;
import unnamed.ElsaClipperStatistics;
import unnamed.ElsaConfig;
import unnamed.ElsaPublishManager;
import unnamed.CipStorageHolder;
import unnamed.ComposeUtils;
import unnamed.FallbackComposer;
import unnamed.EventReporter;
import unnamed.FileUtils;
import unnamed.LoadCallback10;
import unnamed.Logger;
import unnamed.ResourcePathResolver;
import unnamed.SdkInitializer;
import unnamed.SourceVideoComposer;
import unnamed.ValueListener;
import unnamed.VideoEncoder;

/*
* 合成任务管理：
* 1.草稿合成任务的创建、持久化与清理
* 2.合成排队与去重
* 3.拷贝封面到草稿目录
* */
public class ComposeTaskManager {
    /**
     * Result code given to every restored task that had not finished, marking it as not yet
     * composed.
     */
    private static final int COMPOSE_CODE_INIT = 1001;
    private Context context;
    // 重新合成 + 正式发布 + 预览合成 使用
    private volatile VideoEncoder composer;
    /**
     * Guards replacing, releasing and clearing the shared composer, so the release step never
     * races a new composer being installed.
     */
    private Object lock = new Object();
    /**
     * Task key to task info, for every draft task; it is saved as a whole under "compose_task_map"
     * after each change.
     */
    private ConcurrentHashMap<String, ComposeTaskInfo> composeTasks;
    /**
     * Serializer for the task map, created in restoreComposeTasks and reused by every save.
     */
    public ComposeTaskInfo.ComposeTaskInfoMapSerializer taskInfoType;
    private File draftDir;
    /**
     * Callback per key that is kept while the task is queued or running, so runNextTask can hand
     * the same listener to a queued task when it starts.
     */
    private Map<String, ValueListener> composeCallbacks;
    /**
     * Pending compose keys; the head is the next task to start and stays in the list while it
     * runs, until runNextTask removes it.
     */
    private List<String> executeKeys;
    private static volatile ComposeTaskManager instance;
    /**
     * Created open, then closed in the constructor, so that block() waits for the asynchronous
     * load callback.
     */
    private ConditionVariable clipperReady = new ConditionVariable(true);

    /**
     * Initialises the SDK and waits for its async load, then restores persisted tasks and creates
     * the callback map and queue if they are missing.
     */
    public ComposeTaskManager(Context context) {
        this.context = context.getApplicationContext();
        Logger.debug("ElsaMRN_", "ComposeTaskManager", "ComposeTaskManager: init clipper begin");
        // Closing before initAsync means that a callback firing during the call opens it again,
        // and block() then returns at once.
        clipperReady.close();
        SdkInitializer.init(this.context);
        SdkInitializer.initAsync(this.context, new LoadCallback10() {
            @Override
            public void onLoadSuccess(String s) {
                clipperReady.open();
            }

            @Override
            public void onLoadFail(String s) {
                clipperReady.open();
            }
        });
        // Success and failure both open the gate, so construction waits at most one second and
        // then goes on either way.
        clipperReady.block(1000);
        Logger.debug("ElsaMRN_", "ComposeTaskManager", "ComposeTaskManager: init clipper end");
        // Must run before any public method, because every task lookup reads composeTasks.
        restoreComposeTasks();
        if (composeCallbacks == null) {
            composeCallbacks = Collections.synchronizedMap(new HashMap<String, ValueListener>());
        }

        if (executeKeys == null) {
            executeKeys = new CopyOnWriteArrayList<>();
        }
    }

    /**
     * Resolves the external "elsa_draft" directory once and caches it, so every task key is
     * resolved against the same root.
     */
    private File createDraftDir() {
        if (draftDir != null) {
            Logger.debug("ElsaMRN_", "ComposeTaskManager", "createDraftDir: dir is exist.");
            return draftDir;
        }
        draftDir = CIPStorageCenter.requestExternalFilePath(context, ElsaConfig.clipperTag, "elsa_draft");
        return draftDir;
    }

    /**
     * Takes the finished key off the queue and starts the new head. If the head no longer has task
     * info, it recurses with that key so the key is dropped too. Example: the queue is [A, B] and
     * A finishes, so A is removed and B starts; B stays in the queue until its own release step
     * calls back here.
     */
    private void runNextTask(String currentKey) {
        if (executeKeys == null) {
            return;
        }
        // A compose that was started directly, not from the queue, is not in the list, so remove
        // returns false and the queue is left as it was.
        if (executeKeys.size() != 0) {
            boolean stat = executeKeys.remove(currentKey);
            Logger.info("ElsaMRN_", "ComposeTaskManager", "runNextTask: remove " + stat);
        }
        if (executeKeys.size() != 0) {
            String nextKey = executeKeys.get(0);
            ComposeTaskInfo taskInfo = composeTasks.get(nextKey);
            if (taskInfo != null) {
                Logger.info("ElsaMRN_", "ComposeTaskManager", "runNextTask:  isPublish " + taskInfo.isPublish + " " + taskInfo.key);
                // Called from the release step after composer was set to null, so startCompose
                // takes the immediate-start path rather than queueing the key again.
                startCompose(executeKeys.get(0), taskInfo.coverPath, taskInfo.isPublish, composeCallbacks.get(nextKey));
            } else {
                runNextTask(nextKey);
            }
        }
    }

    /**
     * Saves the whole task map; the tag only labels the log line with the event that caused the
     * save.
     */
    private void storeComposeTaskMap(String tag) {
        boolean stat = CipStorageHolder.getStorage(context).setObject("compose_task_map", composeTasks, taskInfoType);
        Logger.info("ElsaMRN_", "ComposeTaskManager", "run " + tag + " storeComposeTaskMap result " + stat);
    }

    /**
     * 检查合成文件是否存在,如果不存在,在composeTasks 删除此key
     */
    private void checkKeyFileValidity(String key) {
        // initComposeTask names each task's subdirectory under the draft root by the task key, so
        // a missing entry means the draft files are gone.
        File draftFile = new File(createDraftDir(), key);
        boolean isExist = draftFile.exists();
        if (!isExist) {
            if (composeTasks != null) {
                composeTasks.remove(key);
                storeComposeTaskMap("checkKeyFileValidity remove key");
            }
        }
    }

    /**
     * Deletes each listed task's draft directory, map entry and stored protocol. A running task is
     * stopped first, and unknown keys are skipped. The map is saved once at the end, and the
     * callback gets 1, or 0 when there is no map.
     */
    private void clearComposeTaskByKeys(JSONArray keys, ValueListener<Integer> callback) {
        ArrayList<String> keysList = new ArrayList<>();
        for (int i = 0; i < keys.length(); i++) {
            keysList.add(keys.optString(i));
        }
        if (composeTasks != null) {
            for (String key : keysList) {
                ComposeTaskInfo taskInfo = composeTasks.get(key);
                if (taskInfo == null) {
                    continue;
                }
                // Stopping goes through stopCompose, which only acts if the shared composer is the
                // one running.
                if (taskInfo.isRunning()) {
                    stopCompose(key, null);
                }
                boolean result = FileUtils.deleteFile(new File(taskInfo.rootDir));
                Logger.info("ElsaMRN_", "ComposeTaskManager", "clearComposeTask with key: " + taskInfo.key + " ,succeed: " + result);
                composeTasks.remove(key);
                // The protocol is stored apart from the map, so it has to be removed separately or
                // it stays in storage.
                removeComposeProtocol(key, "remove with keys");
            }
            storeComposeTaskMap("clearComposeTask with keys");
            if (callback != null) {
                callback.onResult(1);
            }
        } else {
            if (callback != null) {
                callback.onResult(0);
            }
        }
    }

    /**
     * Deletes every task created strictly before timeStamp. For example, with timeStamp 1000 a
     * task stamped 999 is removed and one stamped 1000 is kept. A zero or negative timeStamp
     * removes nothing and reports 0.
     */
    private void clearComposeTaskByTime(long timeStamp, ValueListener<Integer> callback) {
        if (timeStamp > 0 && composeTasks != null) {
            if (composeTasks != null) {
                for (ConcurrentHashMap.Entry<String, ComposeTaskInfo> entry : composeTasks.entrySet()) {
                    if (timeStamp > entry.getValue().timeStamp) {
                        boolean result = FileUtils.deleteFile(new File(entry.getValue().rootDir));
                        Logger.info("ElsaMRN_", "ComposeTaskManager",
                                "clearComposeTask with time, key is: " + entry.getValue().key + " ,succeed: " + result);
                        // Removing entries during the loop is allowed because ConcurrentHashMap
                        // iterators are weakly consistent and do not throw on concurrent change.
                        composeTasks.remove(entry.getKey());
                        removeComposeProtocol(entry.getKey(), "large than time");
                    }
                }
                storeComposeTaskMap("clearComposeTask with time");
                if (callback != null) {
                    callback.onResult(1);
                }
            }
        } else {
            if (callback != null) {
                callback.onResult(0);
            }
        }
    }

    /**
     * Copies a cover image into the task's draft subdirectory and points coverPath at that copy;
     * an empty path leaves the task unchanged.
     */
    private void copyCover(String coverPath, ComposeTaskInfo taskInfo) {
        if (!TextUtils.isEmpty(coverPath)) {
            File cover = new File(coverPath);
            File draftKeyDir = new File(createDraftDir(), taskInfo.key);
            File draftCover = new File(draftKeyDir, cover.getName());
            if (cover.exists() && !cover.isDirectory()) {
                FileUtils.copyFile(cover, draftCover);
            }
            // Set whenever coverPath is non-empty, even if the source was missing or a directory
            // and no copy was made.
            taskInfo.coverPath = draftCover.getAbsolutePath();
            Logger.info("ElsaMRN_", "ComposeTaskManager", "copyCover: " + taskInfo.coverPath);
        }
    }

    /**
     * Double-checked locking on the volatile instance field, so the first caller's context builds
     * the single manager.
     */
    public static ComposeTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ComposeTaskManager.class) {
                if (instance == null) {
                    instance = new ComposeTaskManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * restore 之前合成的任务
     */
    private void restoreComposeTasks() {
        // The serializer is assigned here so that later storeComposeTaskMap calls have it.
        taskInfoType = new ComposeTaskInfo.ComposeTaskInfoMapSerializer();
        composeTasks = CipStorageHolder.getStorage(context).getObject("compose_task_map", taskInfoType);
        if (composeTasks == null) {
            composeTasks = new ConcurrentHashMap<>();
        } else {
            for (ComposeTaskInfo taskInfo : composeTasks.values()) {
                // State 3 means finished. A task saved in any other state is set back to 0 with
                // the initial result code, because no compose is running in a fresh process.
                if (taskInfo.runningState != 3) {
                    taskInfo.runningState = 0;
                    taskInfo.composeResultCode = COMPOSE_CODE_INIT;
                }
            }
        }
    }

    /**
     * Deletes the protocol string that initComposeTask saved under "compose_task_protocol" plus
     * the key.
     */
    private void removeComposeProtocol(String key, String tag) {
        boolean result = CipStorageHolder.getStorage(context).remove("compose_task_protocol" + key);
        Logger.info("ElsaMRN_", "ComposeTaskManager", "run " + tag + " removeComposeProtocol result " + result);
    }

    /**
     * Sends compose cost and duration metrics and a techportal click event for a publish compose.
     */
    private void reportComposeResult(String protocol, boolean isSuccess, int resultCode,
                                     String outputPath, long duration) {
        long videoDuration = ComposeUtils.getVideoDuration(protocol);
        Logger.debug("ElsaMRN_", "ComposeTaskManager", "onFinished, code:" + resultCode + " ,cost:" + duration + " ,duration:" + videoDuration + " ,output:" + outputPath);
        float composeRate = 0.0f;
        // The rate is the compose cost divided by the video length; for example, a cost of 5000
        // for a 10000-long video gives 0.5. It stays 0 on failure or when the length is unknown.
        if (videoDuration != 0 && isSuccess) {
            composeRate = (duration * 1.0f) / videoDuration;
            Logger.debug("ElsaMRN_", "ComposeTaskManager", "compose_rate:" + composeRate);
        }
        Map<String, String> tagMap = new HashMap<>();
        tagMap.put("RESULT", String.valueOf(resultCode));
        // TYPE tells success ("2") from failure ("1"), while RESULT carries the raw code.
        tagMap.put("TYPE", isSuccess ? "2" : "1");
        ElsaClipperStatistics.getInstance(context)
                .sendStatistics("elsaclipper_composercost", composeRate, tagMap);
        // The video duration is divided by 1000, so 15000 is reported as 15.0.
        ElsaClipperStatistics.getInstance(context)
                .sendStatistics("elsacliper_total_composed_video", videoDuration * 1.0f / 1000);
        // The "only compose" metric is also sent by the non-publish finish path, so successful
        // publish composes report it here as well.
        if (isSuccess) {
            Map<String, String> oldTagMap = new HashMap<>();
            oldTagMap.put("RESULT", String.valueOf(resultCode));
            ElsaClipperStatistics.getInstance(context)
                    .sendStatistics("elsaclipper_only_compose", composeRate, oldTagMap);
        }
        // 上传合成结果数据埋点
        String pageInfoKey = AppUtil.generatePageInfoKey(this);
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("type", ComposeUtils.getResourceFrom(protocol));
        contentMap.put("status", resultCode);
        Statistics.getChannel("techportal").writeModelClick(pageInfoKey,
                "b_techportal_0jo0aftv_mc", contentMap, "c_techportal_ve5ehfcr");
    }

    /**
     * Returns the stored state of the task, or -1 if the key is unknown.
     */
    public int getRunningState(String key) {
        if (composeTasks != null && composeTasks.containsKey(key)) {
            return composeTasks.get(key).runningState;
        }
        return -1;
    }

    /**
     * Registers the callback and, if another compose is running, queues the key. Otherwise it
     * picks an encoder from the protocol, wires lifecycle handlers that persist the state,
     * configures output and starts the encode. It then schedules a background release that moves
     * on to the next queued key.
     */
    public void startCompose(final String key, final String coverPath, final boolean isPublish, final ValueListener<ComposeTaskInfo> callback) {
        Logger.info("ElsaMRN_", "ComposeTaskManager", "startCompose: " + key);
        // Stored first, so a queued task still finds its callback when runNextTask starts it
        // later; a repeat call for the same key replaces the earlier callback.
        composeCallbacks.put(key, callback);
        ComposeTaskInfo taskInfo = composeTasks.get(key);
        if (taskInfo == null) {
            Logger.warn("ElsaMRN_", "ComposeTaskManager", "startCompose: composeTaskInfo is null.");
            composeCallbacks.remove(key);
            if (callback != null) {
                callback.onKeyedResult("", null);
            }
            return;
        }
        // A task that is already running gets an empty result, but its freshly stored callback is
        // left in the map.
        if (taskInfo.isRunning()) {
            Logger.warn("ElsaMRN_", "ComposeTaskManager", "startCompose: compose task info is running state return " + taskInfo.key);
            if (callback != null) {
                callback.onKeyedResult("", null);
            }
            return;
        }
        taskInfo.isPublish = isPublish;
        // 预览传入封面图片路径
        copyCover(coverPath, taskInfo);
        // 合成进行中时加入待执行队列
        if (composer != null && composer.isRunning()) {
            // A key that is already queued is not added twice; the caller gets no result, but the
            // replaced callback is used when the task runs.
            if (executeKeys.contains(key)) {
                Logger.warn("ElsaMRN_", "ComposeTaskManager", "startCompose: add compose queue already exist.");
                return;
            }
            // Publish tasks go to the tail and previews to the head. Example: with [P1] queued,
            // preview V gives [V, P1], and publish P2 then gives [V, P1, P2].
            if (isPublish) {
                executeKeys.add(key);
            } else {
                executeKeys.add(0, key);
            }
            Logger.info("ElsaMRN_", "ComposeTaskManager", "startCompose: addFront " + isPublish + " executeKeys size " + executeKeys.size());
            return;
        }
        // A restored task may hold no protocol in memory, so it is read from the separate storage
        // entry written by initComposeTask.
        if (TextUtils.isEmpty(taskInfo.protocol)) {
            Logger.debug("ElsaMRN_", "ComposeTaskManager", "startCompose: read protocol from storage.");
            taskInfo.protocol = CipStorageHolder.getStorage(context).getString("compose_task_protocol" + taskInfo.key, "");
        }

        // Chooses between full composition with FallbackComposer and SourceVideoComposer, which is
        // given the protocol's "sourceVideo" custom value.
        boolean isNeedCompose = ComposeUtils.needCompose(taskInfo.protocol);

        // The swap is done under lock so it cannot overlap with the release step clearing
        // composer.
        synchronized (lock) {
            if (isNeedCompose) {
                composer = new FallbackComposer(context);
            } else {
                String sourceVideo = ComposeUtils.getCustomInfoString(taskInfo.protocol, "sourceVideo");
                composer = new SourceVideoComposer(sourceVideo);
            }
        }
        // Each handler updates the captured taskInfo and saves the map, so the persisted state
        // follows the compose lifecycle.
        composer.setListener(new BlockLifecycle() {

            @Override
            public void setLabel(String message) {
                // State 1 with result code 0 marks the task started. Publish callers are told, or
                // the publish manager is told when there is no callback.
                taskInfo.runningState = 1;
                taskInfo.composeResultCode = 0;
                storeComposeTaskMap("onComposeStarted");
                if (isPublish) {
                    if (callback != null) {
                        callback.onKeyedResult("onComposeStarted", taskInfo);
                    } else {
                        // callback 为 null 做保底处理
                        ElsaPublishManager.getInstance(context).onComposeStarted(message, taskInfo.key);
                    }
                    ElsaClipperStatistics.getInstance(context)
                            .sendStatistics("elsaclipper_start_compose", 1.0f);
                }
            }

            @Override
            public void setStatus(int progress) {
                // Progress is passed straight to EventReporter and is not saved.
                EventReporter.setStatus(this, progress);
            }

            @Override
            public void reportEvent(boolean isSuccess, int resultCode, String outputPath, long duration) {
                // State 3 marks the task finished and is the only state that restoreComposeTasks
                // keeps across a restart.
                taskInfo.runningState = 3;
                taskInfo.composeResultCode = resultCode;
                taskInfo.outputPath = outputPath;
                storeComposeTaskMap("onComposeFinished");
                if (callback != null) {
                    callback.onKeyedResult("onComposeFinished", taskInfo);
                }
                // Publish composes send the full metrics and log the output size; previews only
                // send the rate metric, measured on the output file.
                if (isPublish) {
                    reportComposeResult(taskInfo.protocol, isSuccess, resultCode, outputPath, duration);
                    calculateFileSize(outputPath);
                } else {
                    // The rate here uses the length of the output file read through the JNI, not
                    // the length in the protocol.
                    long videoDuration = VideoJNI.getVideoDuration(outputPath);
                    float composeRate = 0;
                    if (videoDuration != 0) {
                        composeRate = (duration * 1.0f) / videoDuration;
                    }
                    Map<String, String> oldTagMap = new HashMap<>();
                    oldTagMap.put("RESULT", String.valueOf(resultCode));
                    ElsaClipperStatistics.getInstance(context)
                            .sendStatistics("elsaclipper_only_compose", composeRate, oldTagMap);
                }
            }

            @Override
            public void start() {
                // State 2 marks the task canceled; only publish callers are notified.
                taskInfo.runningState = 2;
                storeComposeTaskMap("onComposeCanceled");
                if (isPublish) {
                    if (callback != null) {
                        callback.onKeyedResult("onComposeCanceled", taskInfo);
                    }
                }
                Logger.error("ElsaMRN_", "ComposeTaskManager", "onComposeCanceled");
            }
        });
        // Width and height are read back from the built OutputInfo and saved, so the task records
        // the size the builder settled on.
        OutputInfo outputInfo = new OutputInfo.Builder().setWidth(taskInfo.outputWidth)
                .setHeight(taskInfo.outputHeight).setOutputPath(taskInfo.outputPath).build();
        taskInfo.outputWidth = outputInfo.getWidth();
        taskInfo.outputHeight = outputInfo.getHeight();
        storeComposeTaskMap("start compose output change.");
        // Checked again because the release step may already have cleared composer on another
        // thread.
        if (composer != null) {
            composer.configure(ResourcePathResolver.getCodecConfig(context), outputInfo);
            composer.start(taskInfo.protocol);
        }
        // Runs on a Jarvis executor; under lock it flushes and releases the encoder, clears the
        // shared slot and this task's callback, and starts the next queued key.
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (composer == null) {
                        Logger.warn("ElsaMRN_", "ComposeTaskManager", "run: start composer is null.");
                        return;
                    }
                    // This order matters: flush and release must come before composer is set to
                    // null, or the encoder would be dropped without being released, and setting it
                    // to null is what lets runNextTask start a new compose.
                    composer.flush();
                    composer.release();
                    composer = null;
                    composeCallbacks.remove(taskInfo.key);
                    runNextTask(taskInfo.key);
                }
            }
        });
    }

    /**
     * Stops the shared encoder only when it is running and the given task is marked running. The
     * callback gets 1 if it stopped and 0 otherwise.
     */
    public void stopCompose(final String key, final ValueListener<Integer> callback) {
        Logger.info("ElsaMRN_", "ComposeTaskManager", "stopCompose: ");
        ComposeTaskInfo taskInfo = composeTasks.get(key);
        // The check does not match the key against the active compose; any running task with a
        // running encoder leads to a stop.
        if (composer != null && composer.isRunning() && taskInfo != null && taskInfo.isRunning()) {
            composer.stop();
            if (callback != null) {
                callback.onResult(1);
            }
        } else {
            if (callback != null) {
                callback.onResult(0);
            }
        }
    }

    /**
     * Clears tasks on a background thread, by key list (type 1) or by age (type 2).
     */
    public void clearComposeTask(final JSONObject params, final ValueListener<Integer> callback) {
        // A null params value returns without calling the callback.
        if (params == null) {
            Logger.warn("ElsaMRN_", "ComposeTaskManager", "clearComposeTask: return");
            return;
        }
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A missing or unknown type does nothing, and the callback is not called.
                int type = params.optInt("type");
                if (type == 1) {
                    JSONArray keys = params.optJSONArray("keys");
                    clearComposeTaskByKeys(keys, callback);
                } else if (type == 2) {
                    long timeStamp = params.optLong("timestamp");
                    clearComposeTaskByTime(timeStamp, callback);
                }
            }
        });
    }

    /**
     * Copies a new cover for an existing task; unknown keys and tasks whose draft files are gone
     * are ignored.
     */
    public void setCover(final String key, final String coverPath) {
        ComposeTaskInfo taskInfo = getComposeTaskInfo(key);
        if (taskInfo == null) {
            return;
        }
        copyCover(coverPath, taskInfo);
    }

    /**
     * Checks first that the draft entry still exists, so a task whose files were deleted is
     * removed and saved before the lookup, and null is returned for it.
     */
    public ComposeTaskInfo getComposeTaskInfo(String key) {
        checkKeyFileValidity(key);
        if (composeTasks != null) {
            return composeTasks.get(key);
        }
        return null;
    }

    /**
     * Logs the size of the output file on a background thread and does nothing if the path is not
     * a regular file.
     */
    private void calculateFileSize(final String path) {
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        long size = file.length(); // 文件大小（字节）
                        // Converts bytes to KB, so 2048 bytes is logged as 2.00 KB.
                        double sizeKB = size / 1024.0; // 转换为 KB
                        Logger.debug("ElsaMRN_", "ComposeTaskManager", String.format("calculateFileSize: %.2f KB", sizeKB));
                    }
                } catch (Exception e) {
                    Logger.error("ElsaMRN_", "ComposeTaskManager", "Failed to calculate file size");
                }
            }
        });
    }

    /**
     * Starts each listed task again as a publish with no cover, on a background thread; null keys
     * and unknown keys are skipped.
     */
    public void restartCompose(final List<String> keys, final ValueListener callback) {
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (String key : keys) {
                    Logger.info("ElsaMRN_", "ComposeTaskManager", "run: restartCompose " + key);
                    if (key == null) {
                        continue;
                    }
                    ComposeTaskInfo taskInfo = null;
                    if (composeTasks != null) {
                        taskInfo = composeTasks.get(key);
                    }
                    if (taskInfo != null) {
                        // State 4 is set before startCompose, so the running check there sees the
                        // restart state and not the task's previous state.
                        taskInfo.runningState = 4;
                        startCompose(key, "", true, callback);
                    } else {
                        Logger.debug("ElsaMRN_", "ComposeTaskManager", "run: task info is empty.");
                    }
                }
            }
        });
    }

    /**
     * 初始化合成任务并回调
     * 创建草稿子目录
     */
    public void initComposeTask(final String protocol, final ValueListener<ComposeTaskInfo> callback) {
        // Does all file and storage work off the calling thread. Every failure path, including any
        // exception, calls back with null.
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject draftProtocol = new JSONObject(protocol);
                    JSONArray assets = draftProtocol.optJSONArray("assets");
                    // A protocol without an "assets" array is rejected before any directory is
                    // created.
                    if (assets == null) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                        Logger.warn("ElsaMRN_", "ComposeTaskManager", "initComposeTask protocol is error return.");
                        return;
                    }
                    // The key has second resolution, so two inits in the same second get the same
                    // key and directory, and the later put replaces the earlier entry.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String timeStr = format.format(new Date());
                    File rootDir = createDraftDir();
                    // 1.拷贝素材到草稿 2.替换草稿素材path
                    File draftKeyDir = FileUtils.createChildDir(rootDir, timeStr);
                    // This early return calls back with null, as do the two below.
                    if (draftKeyDir == null) {
                        Logger.warn("ElsaMRN_", "ComposeTaskManager", "init task draftKeyDir is null.");
                        if (callback != null) {
                            callback.onResult(null);
                        }
                        return;
                    }
                    // A null entry in assets makes optJSONObject return null, and the exception
                    // that follows reaches the catch, which reports null.
                    for (int i = 0; i < assets.length(); i++) {
                        JSONObject assetJson = assets.optJSONObject(i);
                        String localPath = assetJson.optString("local_path");
                        if (!TextUtils.isEmpty(localPath)) {
                            File localFile = new File(localPath);
                            File dstFile = new File(draftKeyDir, localFile.getName());
                            // Only existing regular files are copied and rewritten; other assets
                            // keep their original local_path.
                            if (localFile.exists() && !localFile.isDirectory()) {
                                FileUtils.copyFile(localFile, dstFile);
                                assetJson.put("local_path", dstFile.getAbsolutePath());
                            }
                        }
                    }

                    // 在草稿目录下创建并填充输出目录
                    File outPutFile = FileUtils.createOutputFile(ComposeUtils.getOutputPath(protocol));
                    // The output file from the protocol is used only for its name; the real output
                    // goes under the draft's own "output" directory.
                    if (outPutFile == null) {
                        Logger.warn("ElsaMRN_", "ComposeTaskManager", "init task outputFile is null.");
                        if (callback != null) {
                            callback.onResult(null);
                        }
                        return;
                    }
                    String outPutName = outPutFile.getName();
                    File outputFile = FileUtils.createChildDir(draftKeyDir, "output");
                    File outPutPathFile = FileUtils.createChildDir(outputFile, outPutName);
                    if (outPutPathFile == null) {
                        Logger.warn("ElsaMRN_", "ComposeTaskManager", "init task outPutPathFile is null.");
                        if (callback != null) {
                            callback.onResult(null);
                        }
                        return;
                    }
                    String outputPath = outPutPathFile.getAbsolutePath();
                    // A protocol without an "output" object throws here, which ends in the null
                    // callback.
                    draftProtocol.optJSONObject("output").put("out_path", outputPath);

                    ComposeTaskInfo taskInfo = new ComposeTaskInfo();
                    taskInfo.rootDir = draftKeyDir.getAbsolutePath();
                    // The same timestamp serves as map key, subdirectory name and protocol storage
                    // suffix, which is what checkKeyFileValidity and removeComposeProtocol rely
                    // on.
                    taskInfo.key = timeStr;
                    taskInfo.timeStamp = System.currentTimeMillis();
                    taskInfo.runningState = 0;
                    taskInfo.outputPath = outputPath;
                    taskInfo.protocol = draftProtocol.toString();
                    taskInfo.outputWidth = ComposeUtils.getComposeWidth(protocol);
                    taskInfo.outputHeight = ComposeUtils.getComposeHeight(protocol);

                    // The protocol is stored on its own, and startCompose reads it back from here
                    // when the in-memory copy is empty.
                    CipStorageHolder.getStorage(context)
                            .setString("compose_task_protocol" + taskInfo.key, taskInfo.protocol);

                    // The task is added to the map and saved only after every file step has
                    // succeeded, so failed inits leave no entry.
                    composeTasks.put(timeStr, taskInfo);
                    storeComposeTaskMap("initComposeTask");
                    Logger.debug("ElsaMRN_", "ComposeTaskManager", "run: initComposeTask " + taskInfo.key);
                    if (callback != null) {
                        callback.onResult(taskInfo);
                    }
                } catch (Exception e) {
                    // Any parsing, copy or storage exception ends up here, and the caller receives
                    // null instead of task info.
                    Logger.error("ElsaMRN_", "ComposeTaskManager", "initComposeTask: error " + e.getLocalizedMessage(), true);
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }
}
