/*
 * Resolves a local directory for a business's offline bundle and keeps those bundles in step with
 * a configuration bean from RecceOfflineHornManager. A lookup first tries files already on disk,
 * downloaded or preset, ranked by the bean's whitelist. When none fits, it moves off the main
 * thread if needed, then starts a remote fetch and a preset download, bounding the fetch with a
 * timeout on the main looper. Results reach the caller's OfflineCallback on the main thread, and a
 * one-element boolean array shared by a request makes the first of success, failure or timeout
 * win. A separate update path prunes local versions and prefetches missing whitelist versions, and
 * a finished prefetch can complete a lookup still waiting in pendingFetches.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.met.mercury.load.bean.ResourceNameVersion;
import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDResource;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.OfflineFileManager;
import unnamed.RecceOfflineReporter;
import unnamed.ResourceReporter;
import unnamed.ResourceLoadCallback;
import unnamed.ResourceLoadCallback2;

public class RecceOfflineLoader2 {
    /**
     * Posts to the main looper; every deferred delivery and the fetch timeout run through it, so
     * the called flags they share are read and written only on the main thread.
     */
    public static final Handler mainHandler;
    /**
     * Holds one waiting lookup per businessId, registered by loadOfflineResource; a later
     * registration for the same id replaces the earlier one. Files finished by quiet installs are
     * handed to the entry through dispatchPendingFetch.
     */
    public static final ConcurrentHashMap<String, OfflineFileCallback> pendingFetches;
    /**
     * Fixed to Horn and passed to every reporter call; getManagerType exposes it to the anonymous
     * callbacks.
     */
    public static final RecceOfflineManagerType managerType;

    static {
        com.meituan.android.paladin.a.c(-1867677809170323144L);
        mainHandler = new Handler(Looper.getMainLooper());
        pendingFetches = new ConcurrentHashMap<>();
        managerType = RecceOfflineManagerType.Horn;
    }

    /**
     * Entry point for a lookup. It reports a start, rejects an empty businessId, then tries a
     * synchronous hit from cached and preset files on the caller's thread. If nothing qualifies,
     * loadResourceInternal runs on the shared executor when called from the main thread, or
     * directly otherwise.
     */
    public static void loadResource(Context context, String businessId, OfflineCallback callback) {
        RecceOfflineLoader.RecceOfflineListener globalListener = RecceOfflineLoader.getListener();
        RecceOfflineLoader.RecceOfflineListener recceOfflineListener = globalListener;
        OfflineCallback offlineCallback = callback;

        long startTimeMillis = System.currentTimeMillis();
        RecceOfflineManagerType type = RecceOfflineLoader2.managerType;
        // No file has been chosen yet, so the version is reported as an empty string.
        ResourceReporter.reportStart(context, businessId, "", type);

        // TextUtils.isEmpty treats null and "" alike, so both end the call with a failure, an end
        // report and no lookup.
        if (TextUtils.isEmpty(businessId)) {
            if (recceOfflineListener != null) {
                recceOfflineListener.onError(businessId);
            }
            notifyFailure(offlineCallback, "businessId is null");
            ResourceReporter.reportEnd(context, businessId, "", type);
            return;
        }

        if (recceOfflineListener != null) {
            recceOfflineListener.onDownloadStart(businessId);
        }

        List<RecceOfflineFile> cachedFiles = getAllOfflineFiles(context, businessId);
        RecceOfflineHornBusinessBean businessBean = RecceOfflineHornManager.getInstance().getBusinessBean(businessId);
        RecceOfflineHornBusinessBean hornBean = businessBean;

        // A missing bean or one with caching disabled skips this fast path and goes straight to
        // the full lookup.
        if (hornBean != null && !hornBean.isDisableCache()) {
            // pickValidFile checks only isValid and a non-empty local path, while the slow path
            // tests candidates with isAvailable(context) instead.
            RecceOfflineFile picked = pickValidFile(context, hornBean, cachedFiles);
            if (picked != null) {
                // A RecceOfflineFile3 counts as a network cache; any other subclass, such as the
                // preset files, counts as PRESET_CACHE.
                RecceOfflineManagerDivaRule.RecceOfflineSource source =
                        (picked instanceof RecceOfflineFile3)
                        ? RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE
                        : RecceOfflineManagerDivaRule.RecceOfflineSource.PRESET_CACHE;

                // The listener's third argument is false for a network cache and true for a
                // preset.
                if (source == RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE) {
                    if (recceOfflineListener != null) {
                        recceOfflineListener.onDownloadSuccess(businessId, picked.getVersion(), false);
                    }
                } else if (recceOfflineListener != null) {
                    recceOfflineListener.onDownloadSuccess(businessId, picked.getVersion(), true);
                }

                RecceOfflineFile file = picked;
                // A fresh flag array is enough because this path delivers at most one result;
                // called off the main thread, the delivery is posted and arrives later.
                notifySuccessOnMain(
                        new boolean[]{false},
                        offlineCallback,
                        file.getLocalPath(context),
                        file.getVersion(),
                        source
                );

                // Hit reports are sent only when a callback was supplied.
                if (offlineCallback != null) {
                    if (source == RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE) {
                        ResourceReporter.reportCacheHit(context, businessId, file.getVersion(), startTimeMillis, type);
                    } else {
                        ResourceReporter.reportPresetCacheHit(context, businessId, file.getVersion(), startTimeMillis, type);
                    }
                }
                return;
            }
        }

        // From the main thread the disk and network work moves to the shared executor;
        // loadWithInfo only forwards to loadResourceInternal with the same arguments.
        if (isMainThread()) {
            new AsyncTask<Void, Void, Void>() {
                protected Void doInBackground(Void... voids) {
                    RecceOfflineLoader2.loadWithInfo(context, businessId, callback, startTimeMillis);
                    return null;
                }
            }.executeOnExecutor(Jarvis.obtainExecutor(), new Void[0]);
        } else {
            loadResourceInternal(context, businessId, callback, startTimeMillis);
        }
    }

    /**
     * Slow path, run off the main thread. It retries the disk twice: first the combined downloaded
     * and preset list, then locally recorded downloaded versions capped at the top whitelist
     * entry. If neither yields an available file, it starts a remote lookup and a preset download,
     * both reporting into one InternalResourceCallback.
     */
    private static void loadResourceInternal(Context context, String businessId,
                                             OfflineCallback callback, long startTimeMillis) {
        RecceOfflineLoader.RecceOfflineListener listener = RecceOfflineLoader.getListener();

        RecceOfflineHornBusinessBean hornBean = RecceOfflineHornManager.getInstance().getBusinessBean(businessId);

        if (hornBean != null && !hornBean.isDisableCache()) {
            // Each candidate must pass isAvailable(context); the first one in whitelist order is
            // delivered and ends the method.
            List<RecceOfflineFile> sortedFiles = FileHashUtil.sortByWhiteList(getAllOfflineFiles(context, businessId),
                    RecceOfflineHornManager.getInstance().getBusinessBean(businessId));
            if (tryLoadCached(context, businessId, sortedFiles, callback, startTimeMillis)) {
                return;
            }

            // Falls back to every locally recorded downloaded version, after dropping those ranked
            // above the top whitelist entry.
            List<RecceOfflineFile3> localFiles = OfflineFileManager.safeGetLocalOfflineVersions(context, businessId);
            if (localFiles != null && localFiles.size() > 0) {
                List<String> whiteList2 = hornBean.getWhiteList();
                // Sorted newest first, so the first entry is the highest allowed version
                Collections.sort(whiteList2, RecceOfflineLoader2::compareVersions);
                String maxVersion = whiteList2.size() > 0 ? whiteList2.get(0) : "";
                Iterator<RecceOfflineFile3> iterator = localFiles.iterator();
                // Example: if the sort puts 2.0 first, maxVersion is 2.0, and a local 2.1 that
                // FileHashUtil ranks above it is removed while 1.8 stays. An empty whitelist gives
                // an empty maxVersion, so the loop removes nothing.
                while (iterator.hasNext() && !TextUtils.isEmpty(maxVersion)) {
                    if (FileHashUtil.compareVersions(iterator.next().getVersion(), maxVersion) > 0) {
                        iterator.remove();
                    }
                }
                if (tryLoadCached(context, businessId, localFiles, callback, startTimeMillis)) {
                    return;
                }
            }
        }

        // Reached only after both disk attempts failed, before either remote request starts.
        if (listener != null) {
            listener.onDownloadComplete(businessId);
        }

        long startTimeMillisCopy = startTimeMillis;
        long remoteFetchStartTime = System.currentTimeMillis();

        // Both remote branches below report into this one object. It gets the original start time,
        // while remoteFetchStartTime marks when remote work began; both go into the success
        // reports.
        InternalResourceCallback resultCallback =
                new InternalResourceCallback(context, businessId, callback, startTimeMillisCopy, managerType);
        resultCallback.setReportEnabled(true);
        resultCallback.reportCompleted();

        // Offline-file branch: resolves a whitelisted downloaded version, possibly waiting for a
        // fetch until the bean's timeout.
        loadOfflineResource(context, businessId, hornBean, new OfflineCallback() {
            @Override
            public void onError(String message) {
                resultCallback.onError(message);
                ResourceReporter.reportCallbackError(context, businessId, RecceOfflineLoader2.getManagerType());
            }

            @Override
            public void onReady(String localPath, String pathKey, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
                resultCallback.onReady(localPath, pathKey, source);
                ResourceReporter.reportCallbackSuccess(
                        context, businessId, pathKey, startTimeMillisCopy, remoteFetchStartTime, RecceOfflineLoader2.getManagerType());
            }
        }, startTimeMillis);

        // Preset branch, started right after the first without waiting for it, so resultCallback
        // can receive results from both; a null default version is passed when there is no bean.
        PresetOfflineManager.downloadPresetsWithKey(context, businessId, hornBean != null ? hornBean.getDefaultVersion() : null, new OfflineCallback() {
            @Override
            public void onError(String message) {
                resultCallback.onError(message);
                ResourceReporter.reportPresetError(context, businessId, RecceOfflineLoader2.getManagerType());
            }

            @Override
            public void onReady(String localPath, String pathKey, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
                resultCallback.onReady(localPath, pathKey, source);
                ResourceReporter.reportPresetSuccess(
                        context, businessId, pathKey, startTimeMillisCopy, remoteFetchStartTime, RecceOfflineLoader2.getManagerType());
            }
        });
    }

    /**
     * Builds the candidate list with downloaded files matching the whitelist first, then preset
     * files. Without a bean only presets are returned; an empty list means nothing is on disk.
     */
    private static List<RecceOfflineFile> getAllOfflineFiles(Context context, String businessId) {
        List<RecceOfflineFile> allFiles = new ArrayList<>();
        RecceOfflineHornBusinessBean hornBean = RecceOfflineHornManager.getInstance().getBusinessBean(businessId);
        if (hornBean != null) {
            List<RecceOfflineFile> offlineFiles = OfflineFileManager.getOfflineFiles(context, businessId, hornBean.getWhiteList());
            if (offlineFiles != null && offlineFiles.size() > 0) {
                allFiles.addAll(offlineFiles);
            }
        }
        List<RecceOfflineFilePreset> presetFiles = RecceOfflineFilePreset.getPresetFiles(context, businessId);
        if (presetFiles != null && presetFiles.size() > 0) {
            allFiles.addAll(presetFiles);
        }
        return allFiles;
    }

    /**
     * Delivers the first file in list order whose isAvailable(context) is true, with the same
     * listener, callback and report steps as the fast path, and returns true. A null, empty or
     * fully unavailable list returns false without touching the callback. No sorting happens here,
     * so callers pass an ordered list.
     */
    private static boolean tryLoadCached(Context context, String businessId,
                                         List<? extends RecceOfflineFile> files,
                                         OfflineCallback callback,
                                         long startTimeMillis) {
        RecceOfflineLoader.RecceOfflineListener listener = RecceOfflineLoader.getListener();
        List<? extends RecceOfflineFile> cachedFiles = files;
        if (cachedFiles != null && cachedFiles.size() > 0) {
            for (RecceOfflineFile cachedFile : cachedFiles) {
                RecceOfflineFile item = cachedFile;

                if (item.isAvailable(context)) {
                    RecceOfflineManagerDivaRule.RecceOfflineSource source =
                            (item instanceof RecceOfflineFile3)
                            ? RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE
                            : RecceOfflineManagerDivaRule.RecceOfflineSource.PRESET_CACHE;

                    if (source == RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE) {
                        if (listener != null) {
                            listener.onDownloadSuccess(businessId, item.getVersion(), false);
                        }
                    } else if (listener != null) {
                        listener.onDownloadSuccess(businessId, item.getVersion(), true);
                    }

                    // Usually runs on a worker thread, so the result is posted to the main looper.
                    notifySuccess(callback, item.getLocalPath(context), item.getVersion(), source);

                    if (callback != null) {
                        if (source == RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE) {
                            ResourceReporter.reportCacheHit(context, businessId, item.getVersion(), startTimeMillis, RecceOfflineLoader2.managerType);
                        } else {
                            ResourceReporter.reportPresetCacheHit(context, businessId, item.getVersion(), startTimeMillis, RecceOfflineLoader2.managerType);
                        }
                    }

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sorts by the bean's whitelist and returns the first valid file with a non-empty local path.
     * Returns null for a null or empty list or when no file qualifies.
     */
    private static RecceOfflineFile pickValidFile(Context context,
                                                  RecceOfflineHornBusinessBean hornBean,
                                                  List<RecceOfflineFile> files) {
        List<RecceOfflineFile> cachedFiles = files;
        if (cachedFiles != null && cachedFiles.size() != 0) {

            List<RecceOfflineFile> sortedFiles =
                    FileHashUtil.sortByWhiteList(cachedFiles, hornBean);

            for (RecceOfflineFile candidate : sortedFiles) {
                if (candidate.isValid() && !TextUtils.isEmpty(candidate.getLocalPath(context))) {
                    return candidate;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Each call gets its own flag array, so it guards only this one delivery and is independent of
     * other results for the same request.
     */
    private static void notifySuccess(OfflineCallback callback, String localPath, String version,
                                      RecceOfflineManagerDivaRule.RecceOfflineSource source) {

        notifySuccessOnMain(new boolean[]{false}, callback, localPath, version, source);
    }

    private static void notifyFailure(OfflineCallback callback, String message) {

        notifyFailOnMain(new boolean[]{false}, callback, message);
    }

    /**
     * A null callback is ignored. On the main thread the flag is checked and set inline; otherwise
     * the same check runs later inside a posted runnable. Since every read and write happens on
     * the main thread, two results sharing the array, such as a timeout and a fetch failure,
     * deliver only the first.
     */
    private static void notifyFailOnMain(final boolean[] called,
                                         final OfflineCallback callback,
                                         final String message) {

        if (callback == null) {
            return;
        }
        if (isMainThread()) {
            if (called[0]) {
                return;
            }
            called[0] = true;
            callback.onError(message);
        } else {
            mainHandler.post(PresetCheckRunnable.create(called, callback, message));
        }
    }

    /**
     * Success counterpart of notifyFailOnMain. It shares the flag with the request's failure
     * deliveries, so a success after a timeout is dropped, and a timeout after a success is
     * dropped too.
     */
    private static void notifySuccessOnMain(final boolean[] called,
                                            final OfflineCallback callback,
                                            final String localPath,
                                            final String version,
                                            final RecceOfflineManagerDivaRule.RecceOfflineSource source) {

        if (callback == null) {
            return;
        }
        if (isMainThread()) {
            if (called[0]) {
                return;
            }
            called[0] = true;
            callback.onReady(localPath, version, source);
        } else {
            mainHandler.post(PresetSourceRunnable.create(called, callback, localPath, version, source));
        }
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Resolves a downloaded whitelisted version, failing fast with short codes when there is no
     * bean or no whitelisted file. When no listed file is available yet, it either fails at once
     * (downgrade enabled) or arms a timeout, registers a waiter and fetches the top-ranked
     * version. Whichever of timeout, waiter or fetch completion answers first decides the result.
     */
    public static void loadOfflineResource(Context context, String businessId,
                                           RecceOfflineHornBusinessBean hornBean, OfflineCallback callback,
                                           long startTimeMillis) {
        if (hornBean == null) {
            notifyFailure(callback, "horn_null");
            return;
        }

        List<String> whiteList = hornBean.getWhiteList();
        List<RecceOfflineFile> recceOfflineFiles = OfflineFileManager.getOfflineFiles(context, businessId, whiteList);
        if (recceOfflineFiles == null || recceOfflineFiles.size() == 0) {
            notifyFailure(callback, "white_list_null");
            return;
        }

        List<RecceOfflineFile> sortedFilesList = FileHashUtil.sortByWhiteList(recceOfflineFiles, hornBean);
        new StringBuilder().append("排好序后的白名单列表 ").append(sortedFilesList);

        for (RecceOfflineFile candidate : sortedFilesList) {
            RecceOfflineFile recceOfflineFile = candidate;
            // The first available file in sorted order wins and is labelled NET_CACHE regardless
            // of its subclass.
            if (recceOfflineFile.isAvailable(context)) {
                new StringBuilder()
                        .append("getRecceResourcePathInMainThread，find cached offline，recceOfflineFile is ")
                        .append(recceOfflineFile);
                notifySuccess(callback, recceOfflineFile.getLocalPath(context), recceOfflineFile.getVersion(),
                        RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE);
                return;
            }
        }

        if (hornBean.isDowngradeWhenNoOffline()) {
            notifyFailure(callback, "remote_no_cache");
        } else {
            // flags is shared by the timeout runnable, the pendingFetches waiter and the download
            // callback, so only the first of them reaches the caller.
            final boolean[] flags = {false};
            final Runnable timeoutRunnable = FlagsUpdateRunnable.create(flags, callback);
            // postDelayed takes getTimeOut as milliseconds; if it fires first, the caller receives
            // recce_get_resource_timeout.
            mainHandler.postDelayed(timeoutRunnable, hornBean.getTimeOut());
            List<RecceOfflineFile> candidates = sortedFilesList;
            final OfflineFileCallback pendingFetch =
                    PresetNameCallback.create(candidates, context, businessId, timeoutRunnable, flags, callback);
            // Replaces any earlier waiter for the same businessId; that older request is then
            // answered only by its own timeout or download callback.
            pendingFetches.put(businessId, pendingFetch);

            // The top-ranked candidate's version is the one requested from both the local cache
            // and the network.
            String highestVersion = candidates.get(0).getVersion();
            final ResultCallback2 downloadCallback =
                    DownloadCompleteCallback.create(timeoutRunnable, businessId, flags, callback, candidates, context);
            loadWithFallback(context, businessId, highestVersion, success -> {
                // Only this request's own entry is removed; a newer one for the same id stays.
                pendingFetches.remove(businessId, pendingFetch);
                downloadCallback.onResult(success);
            });
        }
    }

    /**
     * Applies a newly received bean: it reports the request, then prunes, reports cache state and
     * prefetches off the main thread. A null bean is ignored, and the bean's bundle name serves as
     * businessId.
     */
    public static void updateOfflineFromHorn(Context context, final RecceOfflineHornBusinessBean data) {
        RecceOfflineHornBusinessBean recceOfflineHorn = data;

        if (recceOfflineHorn == null) {
            return;
        }

        RecceOfflineReporter.reportRequestStart(context, recceOfflineHorn.getBundleName(),
                recceOfflineHorn.getWhiteList(),
                RecceOfflineManagerType.Horn);
        long startTimeMillis = System.currentTimeMillis();
        if (isMainThread()) {
            new AsyncTask<Void, Void, Void>() {
                protected Void doInBackground(Void... voids) {
                    RecceOfflineLoader2.updateBusinessAsync(context, data.getBundleName(),
                            data, startTimeMillis);
                    return null;
                }
            }.executeOnExecutor(Jarvis.obtainExecutor(), new Void[0]);
        } else {
            updateBusiness(context, recceOfflineHorn.getBundleName(), data, startTimeMillis);
        }
    }

    /**
     * Runs the update steps in order. It prunes local versions by whitelist, default version and
     * offline count, then reports versions on disk with presets. If prefetch is enabled, it
     * downloads whitelist versions not present locally. Last, it starts a preset download for the
     * default version.
     */
    private static void updateBusiness(Context context, String businessId,
                                       RecceOfflineHornBusinessBean hornBean, long startTimeMillis) {
        if (hornBean == null) {
            return;
        }

        long st = startTimeMillis;

        List<ResourceNameVersion> resourceNameVersions = new ArrayList<>();

        // This snapshot feeds both the pruning call and the prefetch delta below.
        List<RecceOfflineFile3> localFiles = OfflineFileManager.safeGetLocalOfflineVersions(context, businessId);

        List<RecceOfflineFile> allFiles = new ArrayList<>();

        List<RecceOfflineFile3> deleteFailedFiles =
                OfflineFileManager.deleteLocalOfflineFiles(context, localFiles, hornBean.getWhiteList(),
                        hornBean.getDefaultVersion(), hornBean.getOfflineCount());

        // Only the list returned by the pruning call, not localFiles, is counted as cached
        // alongside the presets.
        if (deleteFailedFiles != null && deleteFailedFiles.size() > 0) {

            allFiles.addAll(deleteFailedFiles);
        }

        List<RecceOfflineFilePreset> presetOfflineFiles = RecceOfflineFilePreset.getPresetFiles(context, businessId);
        if (presetOfflineFiles != null && presetOfflineFiles.size() > 0) {

            allFiles.addAll(presetOfflineFiles);
        }
        List<String> cachedVersions = new ArrayList<>();

        if (allFiles.size() > 0) {

            List<RecceOfflineFile> sortedFiles = FileHashUtil.sortByWhiteList(allFiles, hornBean);
            // The reported list holds every sorted file's version in whitelist order.
            for (RecceOfflineFile offlineFile : sortedFiles) {
                offlineFile.isAvailable(context);

                cachedVersions.add(offlineFile.getVersion());
            }
        }
        RecceOfflineReporter.reportCacheSuccess(context, businessId, cachedVersions, st, RecceOfflineManagerType.Horn);

        // An exception while computing the missing versions leaves the list empty, so nothing is
        // fetched and no prepare reports are sent.
        if (hornBean.isEnablePrefetch()) {

            try {
                List<String> deltaVersions = getDeltaVersions(localFiles, hornBean.getWhiteList());
                List<ResourceNameVersion> resourceNameVersions2 = buildResourceNameVersions(businessId, deltaVersions);

                resourceNameVersions.addAll(resourceNameVersions2);
            } catch (Exception e) {
                e.getMessage();
            }

            List<ResourceNameVersion> finalResourceNameVersions = resourceNameVersions;
            new StringBuilder().append("prefetchResource: resourceNameVersions is ").append(finalResourceNameVersions);

            if (finalResourceNameVersions.size() != 0) {
                List<String> reportVersions = new ArrayList<>();

                for (ResourceNameVersion resourceNameVersion : finalResourceNameVersions) {
                    reportVersions.add(resourceNameVersion.getVersion());
                }
                RecceOfflineReporter.reportPrepareStart(context, businessId, reportVersions, RecceOfflineManagerType.Horn);

                long prepareStartTime = System.currentTimeMillis();
                // onError reports failure for the whole version list, while each onReady reports
                // success for one version, with the update start time and the prepare start time.
                batchFetchResources(context, finalResourceNameVersions, new OfflineCallback() {
                    @Override
                    public void onError(String message) {
                        RecceOfflineReporter.reportPrepareFail(context, businessId, reportVersions, message, RecceOfflineManagerType.Horn);
                    }

                    @Override
                    public void onReady(String localPath, String version,
                                          RecceOfflineManagerDivaRule.RecceOfflineSource source) {
                        RecceOfflineReporter.reportPrepareSuccessForVersion(context, businessId, version, st, prepareStartTime,
                                RecceOfflineManagerType.Horn);
                    }
                });
            }
        }

        // Runs whether or not prefetch is enabled; with a null callback its outcome is not
        // observed here.
        PresetOfflineManager.downloadPreset(context, businessId, hornBean.getDefaultVersion(), null);
    }

    /**
     * Returns whitelist versions with no local file, in whitelist order, matched by exact string
     * equality. With no local files the whitelist itself is returned, possibly null; with files
     * but no whitelist it returns null. Example: local [1.0, 1.1] and whitelist [1.1, 1.2] give
     * [1.2].
     */
    private static List<String> getDeltaVersions(List<RecceOfflineFile3> localRecceOfflineFiles1,
                                                 List<String> whiteList1) {
        List<RecceOfflineFile3> localFilesArg = localRecceOfflineFiles1;
        List<String> whiteListArg = whiteList1;

        new StringBuilder().append("getDeltaVersions: localRecceOfflineFiles.size is ").append(localFilesArg == null ? 0 : localFilesArg.size()).append(" whiteList.size is ").append(whiteListArg == null ? 0 : whiteListArg.size());

        if (localFilesArg != null && localFilesArg.size() != 0) {
            List<RecceOfflineFile3> localRecceOfflineFiles = localFilesArg;

            List<String> collectedVersions = new ArrayList<>();

            for (RecceOfflineFile3 localRecceOfflineFile : localRecceOfflineFiles) {

                collectedVersions.add(localRecceOfflineFile.getVersion());
            }

            List<String> localVersions = collectedVersions;

            if (whiteListArg != null && whiteListArg.size() != 0) {
                List<String> localVersions1 = localVersions;
                List<String> whiteList = whiteListArg;
                List<String> deltaVersions = new ArrayList<>();

                for (String whiteVersion : whiteList) {

                    if (!localVersions1.contains(whiteVersion)) {

                        deltaVersions.add(whiteVersion);
                    }
                }

                List<String> deltaVersions1 = deltaVersions;

                return deltaVersions1;
            } else {
                return null;
            }
        } else {
            return whiteListArg;
        }
    }

    /**
     * Builds one ResourceNameVersion per version from businessId and that version. Null or empty
     * input yields an empty list, so a null from getDeltaVersions leads to no fetch.
     */
    private static List<ResourceNameVersion> buildResourceNameVersions(String businessId, List<String> versions) {
        List<String> versions1 = versions;
        List<ResourceNameVersion> resourceNameVersions = new ArrayList<>();
        if (versions1 != null && versions1.size() != 0) {

            List<ResourceNameVersion> resourceNameVersions2 = resourceNameVersions;

            for (String version : versions1) {
                ResourceNameVersion resourceNameVersion =
                        ResourceNameVersion.a().b(businessId).d(version).a();

                resourceNameVersions2.add(resourceNameVersion);
            }

            return resourceNameVersions2;
        } else {
            return resourceNameVersions;
        }
    }

    /**
     * Saves a downloaded resource without a result callback; a file that is saved and loaded is
     * offered to any waiter in pendingFetches.
     */
    public static void installResourceAsync(Context context, DDResource ddResource) {
        installResourceQuietly(context, ddResource);
    }

    /**
     * Hands the whole list to the loader in one call; a null or empty list does nothing, and the
     * callback is never invoked. Each success is reported as LATEST_NET before the quiet install,
     * so the report does not wait for the save.
     */
    private static void batchFetchResources(Context context, List<ResourceNameVersion> resourceNameVersions,
                                            OfflineCallback callback) {
        com.meituan.met.mercury.load.core.a loader1 = com.meituan.met.mercury.load.core.b.q("jinrong_wasai");
        List<ResourceNameVersion> resourceNameVersions1 = resourceNameVersions;
        if (resourceNameVersions1 == null) {
            // do nothing
        } else if (resourceNameVersions1.size() == 0) {
            // do nothing
        } else {
            com.meituan.met.mercury.load.core.a loader = loader1;

            loader.g(resourceNameVersions1, new DDLoadParams(0), new ResourceLoadCallback2() {
                @Override
                public void onFail(Exception error) {
                    Exception e = error;
                    (e).getMessage();
                    callback.onError("batchFetchResource: " + (e).getMessage());
                }

                @Override
                public void onSuccess(DDResource ddResource) {
                    DDResource ddResource1 = ddResource;

                    if (ddResource1 == null) {
                        callback.onError("ddResource 为空");
                    } else {
                        String localPath = ddResource1.getLocalPath();
                        callback.onReady(localPath, ddResource1.getVersion(),
                                RecceOfflineManagerDivaRule.RecceOfflineSource.LATEST_NET);
                        RecceOfflineLoader2.installResourceAsync(context, ddResource1);
                    }
                }
            });
        }
    }

    /**
     * Starts the local-cache and network attempts back to back, both reporting into one combined
     * callback.
     */
    private static void loadWithFallback(Context context, String businessId, String fallbackVersion,
                                         final ResultCallback2 callback) {
        // Succeeds on the first success; fails only after both the cache and the network attempt failed
        ResultCallback2 combined = new ResultCallback2() {
            // Trace: local fails (count 1) and network succeeds, so true is forwarded once. If
            // both succeed, getAndSet lets only the first through. If both fail, the second
            // failure makes the count 2 and false is forwarded. One success and one failure never
            // forward false.
            private final AtomicInteger failureCount = new AtomicInteger(0);
            private final AtomicBoolean succeeded = new AtomicBoolean(false);

            @Override
            public void onResult(boolean success) {
                if (success) {
                    boolean wasSucceeded = this.succeeded.getAndSet(true);
                    if (callback != null && !wasSucceeded) {
                        callback.onResult(true);
                    }
                } else if (this.failureCount.incrementAndGet() == 2) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }

            }
        };
        loadFromLocalCache(context, businessId, fallbackVersion, combined);
        fetchFromNetwork(context, businessId, fallbackVersion, combined);
    }

    /**
     * Requests businessId at fallbackVersion; a failure or a null resource yields false, otherwise
     * the result comes from installing the resource.
     */
    private static void fetchFromNetwork(final Context context, final String businessId,
                                         String fallbackVersion, final ResultCallback2 callback) {
        com.meituan.met.mercury.load.core.b.q("jinrong_wasai")
                .m(businessId, fallbackVersion, new DDLoadParams(0), new ResourceLoadCallback2() {
                    @Override
                    public void onFail(Exception e) {
                        e.getMessage();
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onSuccess(DDResource ddResource) {
                        DDResource ddResource1 = ddResource;
                        if (ddResource1 == null) {
                            if (callback != null) {
                                callback.onResult(false);
                            }
                            return;
                        }
                        RecceOfflineLoader2.installDownloadedResource(context, ddResource1, callback);
                    }
                });
    }

    /**
     * Scans the resources handed to onSuccess for one named businessId that has a non-empty
     * version and local path. sortByVersion with fallbackVersion decides which comes first, and
     * that one is installed. An empty list, no match or onFail each yield false.
     */
    private static void loadFromLocalCache(final Context context, final String businessId,
                                           String fallbackVersion, final ResultCallback2 callback) {
        com.meituan.met.mercury.load.core.a loader = com.meituan.met.mercury.load.core.b.q("jinrong_wasai");

        loader.w(new ResourceLoadCallback() {
            @Override
            public void onSuccess(List<DDResource> cachedResources) {
                List<DDResource> cachedResources1 = cachedResources;
                if (cachedResources1 == null || cachedResources1.size() == 0) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }

                List<DDResource> matchedResources = new ArrayList<>();

                List<DDResource> cachedResources2 = cachedResources1;
                List<DDResource> matchedResources1 = matchedResources;

                for (DDResource ddResource : cachedResources2) {
                    DDResource ddResource2 = ddResource;
                    if (ddResource2 != null) {
                        if (TextUtils.isEmpty(ddResource2.getVersion())
                                || TextUtils.isEmpty(ddResource2.getLocalPath())) {
                            // do nothing
                        } else if (!TextUtils.equals(businessId,
                                ddResource2.getName())) {
                            // do nothing
                        } else {

                            matchedResources1.add(ddResource2);
                        }
                    }
                }

                List<DDResource> sortedResources =
                        FileHashUtil.sortByVersion(matchedResources1, fallbackVersion);

                if (sortedResources.isEmpty()) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }
                DDResource ddResource = sortedResources.get(0);

                RecceOfflineLoader2.installDownloadedResource(context, ddResource, callback);
            }

            @Override
            public void onFail(Exception e) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Needs a non-null resource with a non-empty name and local path, otherwise false is reported
     * at once. The name is used as the businessId, and the save result goes to onInstallResult,
     * which loads the saved file before the callback sees anything.
     */
    private static void installResource(Context context, DDResource ddResource, final ResultCallback2 callback) {
        DDResource ddResource1 = ddResource;
        if (ddResource1 != null) {
            if (TextUtils.isEmpty(ddResource1.getName())) {
                // do nothing
            } else if (TextUtils.isEmpty(ddResource1.getLocalPath())) {
                // do nothing
            } else {

                String businessId = ddResource1.getName();
                String version = ddResource1.getVersion();
                String offlinePath = ddResource1.getLocalPath();

                new StringBuilder().append("onDownLoadOfflineSuccess，businessId is ").append(businessId).append("， version is ").append(version);

                String localPath = offlinePath;

                OfflineFileManager.saveOffline(context, localPath, businessId, version, ddResource1.getMd5(), false,
                        (savedFile, saved) -> RecceOfflineLoader2.onInstallResult(context, callback, savedFile, saved));
                return;
            }
        }

        if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * Same checks and save as installResource but with no result callback. Invalid input is
     * dropped silently, and a saved file goes through onDownloadResult to any waiting lookup.
     */
    private static void installResourceQuietly(Context context, DDResource ddResource) {
        DDResource ddResource1 = ddResource;
        if (ddResource1 != null) {
            if (TextUtils.isEmpty(ddResource1.getName())) {
                // do nothing
            } else if (TextUtils.isEmpty(ddResource1.getLocalPath())) {
                // do nothing
            } else {

                String businessId = ddResource1.getName();
                String version = ddResource1.getVersion();
                String offlinePath = ddResource1.getLocalPath();

                new StringBuilder().append("onDownLoadOfflineSuccess，businessId is ").append(businessId).append("， version is ").append(version);

                String localPath = offlinePath;

                OfflineFileManager.saveOffline(context, localPath, businessId, version, ddResource1.getMd5(), false,
                        (savedFile, saved) -> RecceOfflineLoader2.onDownloadResult(context, businessId, savedFile, saved));
            }
        }
    }

    /**
     * A failed save or a missing file reports false; otherwise the callback gets the outcome of
     * load, and notifyCallback discards the loaded file.
     */
    public static void onInstallResult(Context context, ResultCallback2 callback, RecceOfflineFile recceOfflineFile,
                                       boolean success) {
        if (success && recceOfflineFile != null) {
            recceOfflineFile.load(context, false,
                    (loaded, loadedFile) -> RecceOfflineLoader2.notifyCallback(callback, loaded, loadedFile));
        } else if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * Forwards only successful loads, and only when a waiter for the same businessId is
     * registered; the waiter decides whether the file matches its candidates.
     */
    public static void dispatchPendingFetch(String businessId, boolean success, RecceOfflineFile recceOfflineFile) {
        if (success) {
            OfflineFileCallback pending = pendingFetches.get(businessId);
            if (pending != null) {
                pending.onFile(recceOfflineFile);
            }
        }
    }

    public static void notifyCallback(ResultCallback2 callback, boolean success, RecceOfflineFile recceOfflineFile) {
        ResultCallback2 callback1 = callback;
        boolean result = success;
        if (callback1 != null) {
            callback1.onResult(result);
        }
    }

    /**
     * Final step of a loadOfflineResource fetch. The timeout is cancelled first so it cannot fire
     * afterwards. Success reports the first sorted candidate's path and version with source NET,
     * and failure reports recce_fetch_from_ddd_error; the shared flag drops either if the caller
     * was already answered.
     */
    public static void onBatchFetchDone(Runnable pendingRunnable, String businessId, boolean[] called,
                                        OfflineCallback callback, List fetchFiles, Context context,
                                        boolean allSuccess) {
        mainHandler.removeCallbacks(pendingRunnable);
        if (allSuccess) {
            notifySuccessOnMain(called, callback, ((RecceOfflineFile) fetchFiles.get(0)).getLocalPath(context),
                    ((RecceOfflineFile) fetchFiles.get(0)).getVersion(), RecceOfflineManagerDivaRule.RecceOfflineSource.NET);
            return;
        }
        notifyFailOnMain(called, callback, "recce_fetch_from_ddd_error");
    }

    /**
     * Runs on the main thread through PresetCheckRunnable. It does not null-check callback,
     * relying on notifyFailOnMain having done so.
     */
    public static void notifyFailOnce(boolean[] called, OfflineCallback callback, String errorMsg) {

        boolean[] calledFlags = called;

        String errorMsg2 = errorMsg;
        if (calledFlags[0]) {
            // do nothing
        } else {
            calledFlags[0] = true;

            callback.onError(errorMsg2);
        }
    }

    /**
     * Used by quiet installs: a successfully saved file is loaded, and the load result is passed
     * on to any waiter.
     */
    public static void onDownloadResult(Context context, String businessId, RecceOfflineFile recceOfflineFile,
                                        boolean success) {
        if (success && recceOfflineFile != null) {
            recceOfflineFile.load(context, false,
                    (loaded, loadedFile) -> RecceOfflineLoader2.dispatchPendingFetch(businessId, loaded, loadedFile));
        }
    }

    /**
     * Swaps the arguments to FileHashUtil.compareVersions, so sorting with it reverses
     * FileHashUtil's order. For example, if FileHashUtil ranks 1.2 below 1.3, this comparator puts
     * 1.3 first.
     */
    public static int compareVersions(String v1, String v2) {
        return FileHashUtil.compareVersions(v2, v1);
    }

    /**
     * Main-thread body posted by notifySuccessOnMain; the first delivery sets called[0], and later
     * ones on the same array are dropped.
     */
    public static void notifySuccessOnce(boolean[] called, OfflineCallback callback, String localPath, String version,
                                         RecceOfflineManagerDivaRule.RecceOfflineSource source) {

        boolean[] calledFlags = called;

        String version2 = version;
        RecceOfflineManagerDivaRule.RecceOfflineSource source2 = source;
        if (calledFlags[0]) {
            // do nothing
        } else {
            calledFlags[0] = true;

            callback.onReady(localPath, version2, source2);
        }
    }

    public static RecceOfflineManagerType getManagerType() {
        return managerType;
    }

    /**
     * Entry used by the executor task in loadResource; it only forwards.
     */
    public static void loadWithInfo(Context context, String businessId, OfflineCallback callback, long startTimeMillis) {
        Context context1 = context;
        String businessId1 = businessId;
        OfflineCallback callback1 = callback;
        long startTimeMillis1 = startTimeMillis;

        loadResourceInternal(context1, businessId1, callback1, startTimeMillis1);
    }

    /**
     * Entry used by the executor task in updateOfflineFromHorn; it only forwards.
     */
    public static void updateBusinessAsync(Context context, String businessId, RecceOfflineHornBusinessBean businessBean,
                                           long startTimeMillis) {
        updateBusiness(context, businessId, businessBean, startTimeMillis);
    }

    /**
     * Accepts a fetched file only when it is non-null, in this request's candidate list (by
     * contains, so by the file's equals) and isAvailable; otherwise the request keeps waiting. On
     * acceptance it cancels the timeout, clears the businessId entry and reports success with
     * source NET.
     */
    public static void onFetchCallback(List files, Context context, String businessId,
                                       Runnable pendingCallback, boolean[] called, OfflineCallback callback,
                                       RecceOfflineFile fetchedFile) {
        Context context1 = context;
        RecceOfflineFile recceOfflineFile = fetchedFile;
        if (recceOfflineFile == null || !files.contains(recceOfflineFile) || !recceOfflineFile.isAvailable(context1)) {

            new StringBuilder().append("fetch offline callback fail, businessId is ").append(businessId).append(", version is ").append(fetchedFile == null ? null : fetchedFile.getVersion());
        } else {

            new StringBuilder().append("fetch offline callback success, businessId is ").append(businessId).append(", version is ").append(fetchedFile.getVersion());

            mainHandler.removeCallbacks(pendingCallback);
            pendingFetches.remove(businessId);
            notifySuccessOnMain(called, callback, fetchedFile.getLocalPath(context1), fetchedFile.getVersion(),
                    RecceOfflineManagerDivaRule.RecceOfflineSource.NET);
        }
    }

    /**
     * Body of the timeout runnable. It already runs on the main thread, so notifyFailOnMain checks
     * the flag inline.
     */
    public static void onResourceTimeout(boolean[] called, OfflineCallback callback) {
        notifyFailOnMain(called, callback, "recce_get_resource_timeout");
    }

    /**
     * Builds the waiter stored in pendingFetches. It captures the request's candidates, timeout
     * and flag, so onFetchCallback can check and answer that one request.
     */
    private static class PresetNameCallback {
        static OfflineFileCallback create(List files, Context context, String businessId,
                                          Runnable timeoutRunnable, boolean[] called, OfflineCallback callback) {

            List<RecceOfflineFile> finalFiles = files;

            return new OfflineFileCallback() {
                public void onFile(RecceOfflineFile file) {
                    RecceOfflineLoader2.onFetchCallback(finalFiles, context, businessId,
                            timeoutRunnable, called, callback, file);
                }
            };
        }
    }

    /**
     * Builds the timeout runnable. removeCallbacks needs this exact instance, so it is created
     * once per request and passed to both parts that can cancel it.
     */
    private static class FlagsUpdateRunnable {
        static Runnable create(boolean[] called, OfflineCallback callback) {

            return new Runnable() {
                public void run() {
                    RecceOfflineLoader2.onResourceTimeout(called, callback);
                }
            };
        }
    }

    /**
     * Builds the posted success delivery used when notifySuccessOnMain is called off the main
     * thread.
     */
    private static class PresetSourceRunnable {
        static Runnable create(boolean[] called, OfflineCallback callback, String localPath, String version,
                               RecceOfflineManagerDivaRule.RecceOfflineSource source) {

            final String finalLocalPath = localPath;
            final String finalVersion = version;
            final RecceOfflineManagerDivaRule.RecceOfflineSource finalSource = source;

            return new Runnable() {
                public void run() {

                    notifySuccessOnce(called, callback, finalLocalPath, finalVersion, finalSource);
                }
            };
        }
    }

    /**
     * Boolean completion used by the fallback, install and load steps; in the install paths, true
     * means a resource was saved and then loaded.
     */
    interface ResultCallback2 {
        void onResult(boolean success);
    }

    public static void installDownloadedResource(Context context, DDResource ddResource, ResultCallback2 callback) {
        DDResource ddResource1 = ddResource;
        ResultCallback2 callback1 = callback;
        installResource(context, ddResource1, callback1);
    }

    /**
     * Receives a file finished by a quiet install; the waiter built by PresetNameCallback
     * implements it.
     */
    interface OfflineFileCallback {
        void onFile(RecceOfflineFile recceOfflineFile);
    }

    /**
     * Builds the posted failure delivery used when notifyFailOnMain is called off the main thread.
     */
    private static class PresetCheckRunnable {
        static Runnable create(boolean[] called, OfflineCallback callback, String errorMsg) {

            final boolean[] finalCalled = called;
            final OfflineCallback finalCallback = callback;
            final String finalErrorMsg = errorMsg;

            return new Runnable() {
                public void run() {

                    notifyFailOnce(finalCalled, finalCallback, finalErrorMsg);
                }
            };
        }
    }

    /**
     * Builds the callback that loadWithFallback finally answers. It forwards the outcome to
     * onBatchFetchDone with the request's timeout, flag and candidates.
     */
    private static class DownloadCompleteCallback {
        static ResultCallback2 create(Runnable pendingRunnable, String businessId, boolean[] called,
                                      OfflineCallback callback, List files, Context context) {

            List fetchFiles = files;

            return new ResultCallback2() {
                public void onResult(boolean success) {
                    RecceOfflineLoader2.onBatchFetchDone(pendingRunnable, businessId,
                            called, callback, fetchFiles, context, success);
                }
            };
        }
    }
}
