/*
 * Finds and loads local preset packages for a business id. Each public entry point queries
 * RecceOfflineFilePreset.queryPresets, reports onError to the OfflineCallback when nothing is
 * found, and otherwise copies the list and hands it to loadPresetList, either inline or inside a
 * PresetLoadTask on a background executor. loadPresetList filters the list by name and starts
 * loadPresetAt at index 0; each attempt downloads one preset with a ListResultCallback, and
 * checkPresetAt takes that attempt's result and either reports onReady or moves on to the next
 * index. findPreset does not download anything: it picks the first usable preset after sorting by
 * version.
 */
package com.meituan.android.recce.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PresetOfflineManager {

    static {
        com.meituan.android.paladin.a.c(-4528635956779097878L);
    }

    /**
     * 按 version 降序排序后，查找第一个可用的预置包
     */
    private static RecceOfflineFilePreset pickUsablePreset(Context context, List<RecceOfflineFilePreset> sorted) {
        // Sorts the caller's list in place, so the list from findPreset ends up in descending
        // version order.
        Collections.sort(sorted, PresetVersionComparator.getInstance());

        for (RecceOfflineFilePreset preset : sorted) {
            // Example: for versions 3, 2 and 1 where version 3 has an empty local path, the loop
            // returns version 2.
            if (preset != null && preset.isValid()
                    && !TextUtils.isEmpty(preset.getLocalPath(context))) {
                return preset;
            }
        }

        return null;
    }

    /**
     * 获取本地 Preset
     */
    public static RecceOfflineFilePreset findPreset(Context context, String businessId) {
        // Returns null both when no preset exists and when none is usable, so callers cannot tell
        // the two apart.
        List<RecceOfflineFilePreset> sorted = RecceOfflineFilePreset.queryPresets(context, businessId);

        if (sorted == null || sorted.size() == 0) {
            return null;
        }

        return pickUsablePreset(context, sorted);
    }

    /**
     * 加载本地预置包
     *
     * @param context    context
     * @param businessId businessId
     * @param version    version
     * @param listener   listener
     */
    public static void downloadPreset(Context context, String businessId, String version, OfflineCallback listener) {
        List<RecceOfflineFilePreset> sorted = RecceOfflineFilePreset.queryPresets(context, businessId);
        // An empty query reports the error synchronously on the calling thread and starts no load.
        if (sorted == null || sorted.size() == 0) {
            if (listener != null) {
                listener.onError("本地不存在预置包");
            }
            return;
        }

        // 主线程中放到后台任务加载，否则直接在当前线程加载
        if (isMainThread()) {
            // On the main thread the task runs on a background executor and this method returns at
            // once; off the main thread loading starts before the method returns.
            new PresetLoadTask(context, new ArrayList<RecceOfflineFile>(sorted), listener).executeOnExecutor(Jarvis.obtainExecutor());
        } else {
            loadPresetList(context, new ArrayList<RecceOfflineFile>(sorted), version, listener);
        }
    }

    private static void loadPresetAt(Context context, List<RecceOfflineFile> presets, int tryIndex,
                                     OfflineCallback listener) {
        // This bounds check also ends the attempt chain: any tryIndex at or beyond presets.size(),
        // for example index 2 of a two-item list, reports onError.
        if (presets == null || presets.size() < tryIndex + 1) {
            if (listener != null) {
                listener.onError("getPresetOffline: 不存在相关预置包");
            }
            return;
        }
        // The ListResultCallback captures the list, index and listener so that the download result
        // can continue the sequence.
        presets.get(tryIndex).download(
                context,
                null,
                false,
                ListResultCallback.create(context, presets, tryIndex, listener));

    }

    /**
     * 通过这个Preset 去加载内置文件
     *
     * @param context    context
     * @param presets    presets
     * @param businessId 用于筛选预置包
     * @param callback   listener
     */
    private static void loadPresetList(Context context, List<RecceOfflineFile> presets,
                                       String businessId, OfflineCallback callback) {
        // Checked only before filtering; a filter result with no entries fails later in
        // loadPresetAt's bounds check, which reports a different message.
        if (presets == null || presets.size() == 0) {
            if (callback != null) {
                callback.onError("getPresetOffline: 本地不存在相关预置包");
            }
            return;
        }

        List<RecceOfflineFile> matched = FileHashUtil.filterPresetsByName(presets, businessId);

        // Attempts always begin at the first entry of the filtered list.
        loadPresetAt(context, matched, 0, callback);
    }

    /**
     * Loads all local presets of the business in a background task.
     *
     * @param context    context
     * @param businessId businessId
     * @param callback   callback
     */
    public static void downloadAllPresets(Context context, String businessId, OfflineCallback callback) {
        List<RecceOfflineFilePreset> sorted = RecceOfflineFilePreset.queryPresets(context, businessId);

        if (sorted == null || sorted.size() == 0) {
            if (callback != null) {
                callback.onError("本地不存在预置包");
            }
            return;
        }
        // Unlike downloadPreset, this always goes through the background task, and the task is
        // built with an empty key.
        new PresetLoadTask(context, new ArrayList<RecceOfflineFile>(sorted), callback).executeOnExecutor(Jarvis.obtainExecutor());
    }

    public static void downloadPresetsWithKey(Context context, String businessId, String key, OfflineCallback callback) {
        List<RecceOfflineFilePreset> sorted = RecceOfflineFilePreset.queryPresets(context, businessId);

        if (sorted == null || sorted.size() == 0) {
            if (callback != null) {
                callback.onError("本地不存在预置包");
            }
            return;
        }
        // The key becomes the task's businessId, and loadPresets then uses it as the name filter.
        new PresetLoadTask(context, new ArrayList<>(sorted), key, callback).executeOnExecutor(Jarvis.obtainExecutor());
    }

    /**
     * 加载指定版本的预置包
     *
     * @param context         context
     * @param businessId      businessId
     * @param specifiedVersions 指定需要加载的版本
     * @param listener        listener
     */
    public static void downloadSpecifiedVersions(Context context, String businessId, List<String> specifiedVersions, OfflineCallback listener) {
        // An empty or null version list is rejected before any query runs.
        if (specifiedVersions == null || specifiedVersions.size() == 0) {
            if (listener != null) {
                listener.onError("specifiedVersions 为空");
            }
            return;
        }

        List<RecceOfflineFilePreset> sorted = RecceOfflineFilePreset.queryPresets(context, businessId);
        if (sorted == null || sorted.size() == 0) {
            if (listener != null) {
                listener.onError("本地不存在预置包");
            }
            return;
        }

        List<RecceOfflineFilePreset> matchedPresets = new ArrayList<>();
        for (RecceOfflineFilePreset preset : sorted) {
            // Skips presets whose business id does not match the requested one exactly.
            if (!TextUtils.equals(preset.getBusinessId(), businessId)) continue;
            // Uses exact string equality through List.contains; for example, requesting "2" and
            // "3" against presets 1, 2 and 3 keeps only 2 and 3.
            if (specifiedVersions.contains(preset.getVersion())) {
                matchedPresets.add(preset);
            }
        }

        if (matchedPresets.size() == 0) {
            if (listener != null) {
                listener.onError("本地不存在 " + businessId + " 对应的预置包");
            }
            new StringBuilder().append("getSpecifiedPresetOffline: 本地不存在 ").append(businessId)
                    .append(" 对应的预置包");
            return;
        }

        // Matched presets keep their query order and are passed to a task built with an empty key.
        new PresetLoadTask(context, new ArrayList<RecceOfflineFile>(matchedPresets), listener).executeOnExecutor(Jarvis.obtainExecutor());
    }

    /**
     * @param context    Context
     * @param list       预置包列表
     * @param tryIndex   要下载的index
     * @param listener   OfflineCallback Download Listener
     * @param file       download result
     * @param cacheHit   hit
     */
    public static void checkPresetAt(Context context, List list, int tryIndex,
                                     OfflineCallback listener, RecceOfflineFile file, boolean cacheHit) {
        // A result counts only when it is a cache hit and the file has a non-empty local path; any
        // other outcome falls through to the next candidate.
        if (cacheHit) {
            String local = file.getLocalPath(context);
            if (!TextUtils.isEmpty(local)) {
                if (listener != null) {
                    // The version reported to the listener comes from the list entry at tryIndex,
                    // not from the file that was downloaded.
                    String presetVersion = ((RecceOfflineFile) list.get(tryIndex)).getVersion();
                    listener.onReady(local, presetVersion, RecceOfflineManagerDivaRule.RecceOfflineSource.PRESET);
                }
                return;
            }
        }
        // Example: a miss at index 0 of a three-item list tries index 1, and a miss at index 2
        // calls loadPresetAt with 3, which ends in onError.
        loadPresetAt(context, list, tryIndex + 1, listener);
    }

    /**
     * Called from PresetLoadTask.doInBackground so the task can reach the private loadPresetList;
     * the key is used as the name filter.
     */
    public static void loadPresets(Context context, List list, String key, OfflineCallback listener) {
        loadPresetList(context, list, key, listener);
    }

    private static boolean isMainThread() {
        // A thread without a looper gets null from myLooper, so it never compares equal to the
        // main looper.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    // 参数交换后比较，得到 version 降序
    public static int compareVersions(RecceOfflineFilePreset cf, RecceOfflineFilePreset ct) {
        // Example: if compareVersionStrings ranks "2" above "1", comparing preset 1 with preset 2
        // returns a positive value, so preset 2 sorts first.
        return FileHashUtil.compareVersionStrings(ct.getVersion(), cf.getVersion());
    }

    /**
     * Runs loadPresets once on the executor it is started with; its public fields are set only in
     * the constructor.
     */
    private static class PresetLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Holds the caller's Context for as long as the task lives; the lint warning for this is
         * suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        public Context context;
        public List<RecceOfflineFile> presets;
        public OfflineCallback callback;

        /**
         * Holds the name filter passed to loadPresets; the three-argument constructor stores an
         * empty string here.
         */
        public String businessId;

        public PresetLoadTask(Context context, List<RecceOfflineFile> presets, OfflineCallback callback) {
            this(context, presets, "", callback);
        }

        public PresetLoadTask(Context context, List<RecceOfflineFile> presets,
                              String key, OfflineCallback callback) {
            this.context = context;
            this.presets = presets;
            this.callback = callback;
            this.businessId = key;
        }

        @Override
        public Void doInBackground(Void... params) {
            // Listener callbacks start on this worker thread and are not posted back to the main
            // thread; the Void result is never used.
            PresetOfflineManager.loadPresets(context, presets, businessId, callback);
            return null;
        }
    }
}
