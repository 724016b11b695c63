/*
 * Collects per-API call timings, drains them in time windows, and merges container stage details
 * into reported JSON, all gated by a stage provider and a feature switch. processApiData appends
 * timestamps to items held both in the apiDetails list and in apiItems keyed by scope plus name.
 * popApiStageData removes and sums the timestamps inside a window, dropping items left empty.
 * Lifecycle callbacks start a 12-second timer that wipes all collected data, restarting it on each
 * page creation, while onDestroy nulls the stores and cancels the timer on a background executor.
 */
package com.meituan.msi.metrics;

import com.meituan.msi.provider.IContainerStageProvider;
import com.meituan.msi.util.MapValueReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityLifecycle;
import unnamed.Counter;
import unnamed.ExecutorHolder2;
import unnamed.Logger;
import unnamed.MsiContext;

public class ApiStageMetrics extends AbstractMetricsService implements ActivityLifecycle {


    public IContainerStageProvider containerStageProvider;
    public ApiStageStatisticData statisticData;
    /**
     * Index into statisticData.apiDetails keyed by scope concatenated with apiName; each item
     * added here is also added to that list, so both must be updated together.
     */
    public Map<String, ApiStageStatisticData.ApiStageStatisticItem> apiItems;
    /**
     * Pending wipe scheduled by scheduleCleanup; null when none has been scheduled or it was
     * cancelled.
     */
    public ScheduledFuture cleanupTask;

    static {
        com.meituan.android.paladin.a.c(-416913056990711843L);
    }

    public ApiStageMetrics() {
        statisticData = new ApiStageStatisticData();
        apiItems = new HashMap<>();
        cleanupTask = null;
    }

    @Override
    public void processApiData(MsiContext context, JSONObject data, JSONObject sysParams) {
        Logger.i("CMetrics msi process api Data");
        if (isUnavailable()) {
            return;
        }

        // onDestroy nulls these stores, so calls arriving after it are dropped here.
        if (apiItems == null || statisticData == null) {
            return;
        }

        // A flush notice is stored as a marker item with no name or timestamps; popApiStageData
        // consumes one marker per call.
        if (sysParams.has("isJSCAPIDataFlushed")) {
            ApiStageStatisticData.ApiStageStatisticItem newItem = new ApiStageStatisticData.ApiStageStatisticItem();
            newItem.isJSCAPIDataFlushed = true;
            statisticData.apiDetails.add(newItem);
        } else {
            String scope = sysParams.optString("scope");
            String name = sysParams.optString("apiName");
            // Items are looked up by plain concatenation, e.g. scope "page" and apiName "getInfo"
            // give key "pagegetInfo"; isSync is read only when the item is first created.
            String mapKey = scope + name;

            ApiStageStatisticData.ApiStageStatisticItem statisticItem = apiItems.get(mapKey);
            if (statisticItem == null) {
                statisticItem = new ApiStageStatisticData.ApiStageStatisticItem();
                statisticItem.scope = scope;
                statisticItem.name = name;
                statisticItem.isSyncApi = sysParams.optBoolean("isSync");
                statisticData.apiDetails.add(statisticItem);
                apiItems.put(mapKey, statisticItem);
            }

            ApiStageStatisticData.ApiTimestamp apiTimestamp = new ApiStageStatisticData.ApiTimestamp();
            apiTimestamp.start = sysParams.optLong("start");
            apiTimestamp.end = sysParams.optLong("end");
            // optLong turns a missing start or end into 0.
            statisticItem.apiTimestamps.add(apiTimestamp);
        }

    }

    @Override
    public String buildStageJson(MsiContext context, JSONObject statsData, JSONObject sysParams) throws JSONException {
        // org.json get throws JSONException for a missing traceId rather than returning null, so
        // that case reaches the caller as an exception.
        if (statsData == null || sysParams == null || sysParams.get("traceId") == null) {
            return null;
        }
        JSONObject params = statsData.optJSONObject("details");
        if (params == null) {
            return null;
        }
        // Copies container stage keys into the details object in place before it is converted for
        // reporting.
        fillStageDetails(sysParams, params);
        JSONObject data = toReportJson(params);
        return data.toString();
    }


    /**
     * 填充Api容器阶段专属信息
     */
    private ApiStageCache.Entry fillStageDetails(JSONObject sysParams, JSONObject paramsbuild) throws JSONException {
        //获取容器发现的阶段数据
        ApiStageCache.Entry stage = getApiStage(sysParams.optString("traceId"));
        if (stage != null && stage.stageDetails != null) {
            //将容器中的关于stage阶段的数据放入details内
            JSONObject apiJsonObject = stage.stageDetails;
            Iterator<String> iterator = apiJsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // A stage key equal to an existing detail key replaces that detail's value.
                paramsbuild.put(key, apiJsonObject.get(key));
            }

            //将阶段内容写入到包内
            sysParams.put("containerStage", stage.containerStage);
        }
        return stage;
    }

    @Override
    public void onCreate() {
        Logger.i("CMetrics msi onCreate scheduleCleanup");
        if (isUnavailable()) {
            return;
        }
        scheduleCleanup();
    }

    @Override
    public void onPageCreate(int activityHashForApiStage, Counter counter) {
        super.onPageCreate(activityHashForApiStage, counter);
        Logger.i("CMetrics msi onPageCreate scheduleCleanup");
        if (isUnavailable()) {
            return;
        }
        // Cancelling first restarts the timer, so the wipe fires 12 seconds after the latest page
        // creation rather than the first.
        cancelCleanup();
        scheduleCleanup();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

        // Nulling synchronously makes processApiData and popApiStageData return early at once;
        // stage cache clearing and timer cancel run later on the executor.
        statisticData = null;
        apiItems = null;

        ExecutorHolder2.execute(new Runnable() {
            @Override
            public void run() {
                clearApiStages();
                cancelCleanup();
            }
        });
    }

    public void setContainerStageProvider(IContainerStageProvider provider) {
        containerStageProvider = provider;
    }

    /**
     * Synchronized with popApiStageData so the timer's wipe cannot interleave with a window drain.
     */
    public synchronized void clearAllData() {
        if (isUnavailable()) {
            return;
        }

        Logger.i("CMetrics msi clearAllCMetricsData");
        if (apiItems != null) {
            apiItems.clear();
        }

        if (statisticData != null && statisticData.apiDetails != null) {
            statisticData.apiDetails.clear();
        }

    }

    /**
     * Drains each stored timing of the requested sync kind whose end lies in [start, end]
     * inclusive, returning per-API and overall counts and durations; returns null when
     * unavailable.
     */
    public synchronized ApiStageStatisticData popApiStageData(boolean isSyncApi, long start, long end) {
        if (isUnavailable()) {
            return null;
        }
        Logger.i("CMetrics msi getApiStageStatisticData start");
        if (statisticData == null || statisticData.apiDetails == null) {
            return new ApiStageStatisticData();
        }

        ApiStageStatisticData returnItem = new ApiStageStatisticData();

        Iterator<ApiStageStatisticData.ApiStageStatisticItem> iterator = statisticData.apiDetails.iterator();
        while (iterator.hasNext()) {
            ApiStageStatisticData.ApiStageStatisticItem statisticItem = iterator.next();

            // The first flush marker met is removed and ends the walk, so items after it wait for
            // the next call.
            if (statisticItem.isJSCAPIDataFlushed && !returnItem.isJSCAPIDataFlushed) {
                returnItem.isJSCAPIDataFlushed = true;
                iterator.remove();
                break;
            }

            // Items of unknown kind are skipped; XOR is true when the item's kind differs from the
            // requested one.
            if (statisticItem.isSyncApi == null || statisticItem.isSyncApi ^ isSyncApi) {
                continue;
            }

            ApiStageStatisticData.ApiStageStatisticItem currentItem = null;

            List<ApiStageStatisticData.ApiTimestamp> removedList = new ArrayList<>();
            for (ApiStageStatisticData.ApiTimestamp item : statisticItem.apiTimestamps) {
                // Example: window 100 to 200 with pairs (90,150) and (160,210): the first adds
                // count 1 and duration 60, the second stays stored because 210 exceeds 200.
                if (item.end < start || item.end > end) {
                    continue;
                }

                if (currentItem == null) {
                    currentItem = new ApiStageStatisticData.ApiStageStatisticItem();
                    currentItem.scope = statisticItem.scope;
                    currentItem.name = statisticItem.name;
                    currentItem.isSyncApi = statisticItem.isSyncApi;
                    currentItem.totalCount = 0;
                    currentItem.totalDuration = 0;
                }

                long itemDuration = item.end - item.start;
                // Pairs with a negative duration stay in the item and are not counted.
                if (itemDuration >= 0) {
                    returnItem.totalCount += 1;
                    returnItem.totalDuration += itemDuration;
                    currentItem.totalCount += 1;
                    currentItem.totalDuration += itemDuration;
                    removedList.add(item);
                }

            }
            statisticItem.apiTimestamps.removeAll(removedList);
            if (currentItem != null && currentItem.totalCount > 0) {
                returnItem.apiDetails.add(currentItem);
            }

            // Emptied items leave both the list and the index, so a later call with the same scope
            // and name starts a fresh item.
            if (statisticItem.apiTimestamps.isEmpty()) {
                iterator.remove();
                apiItems.remove(statisticItem.scope + statisticItem.name);
            }
        }
        Logger.i("CMetrics msi getApiStageStatisticData end");
        return returnItem;
    }

    // Active only with a stage provider and the feature switch turned on
    private boolean isUnavailable() {
        return containerStageProvider == null || !MapValueReader.getBoolean("1237400_90217584_FFPEnd");
    }

    private void scheduleCleanup() {
        if (cleanupTask == null) {
            // Only one wipe is pending at a time; a call while one is held does nothing.
            cleanupTask = ExecutorHolder2.schedule(new Runnable() {
                @Override
                public void run() {
                    Logger.i("CMetrics msi execute scheduleCleanup with clearAllCMetricsData");
                    clearAllData();
                }
            }, 12, TimeUnit.SECONDS);
        }
    }

    private void cancelCleanup() {
        if (cleanupTask != null && !cleanupTask.isDone()) {
            // cancel(false) lets an already running wipe finish instead of interrupting it.
            cleanupTask.cancel(false);
            cleanupTask = null;
        }
    }
}
