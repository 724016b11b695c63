/*
 * Resolves the local path of a business's offline bundle for the requested versions.
 * getRecceResourcePath first checks cached files on the calling thread, reporting a hit at once.
 * On a miss it hands a LoadTaskFactory task to loadInBackground.
 * getRecceResourcePathInWorkerThread searches a wider set of local files, then asks preset and
 * network sources at the same time. All of their answers feed one InternalResourceCallback. Every
 * stage is reported to ResourceReporter under the Horn manager type.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDResource;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.List;

import unnamed.OfflineFileManager;
import unnamed.OfflineFileStore;
import unnamed.ResourceLoadCallback;
import unnamed.ResourceReporter;
import unnamed.ResourceLoadCallback2;

public class RecceResourcePathProvider {
    /**
     * Bound to the main looper. notifyError and notifySuccess post to it when they are called from
     * another thread.
     */
    public static final Handler mainHandler;
    /**
     * This value is passed with every report and returned by getManagerType.
     */
    public static final RecceOfflineManagerType defaultManagerType;

    static {
        com.meituan.android.paladin.a.c(-201550220696200386L);
        mainHandler = new Handler(Looper.getMainLooper());
        defaultManagerType = RecceOfflineManagerType.Horn;
    }


    /**
     * A null callback is ignored. Otherwise onError runs directly on the main thread, or is posted
     * to mainHandler from any other thread, so it always runs on the main thread.
     */
    private static void notifyError(OfflineCallback callback, String errorMessage) {
        if (callback == null) {
            return;
        }
        if (isMainThread()) {
            callback.onError(errorMessage);
        } else {
            mainHandler.post(ErrorNotifyRunnable.create(callback, errorMessage));
        }
    }

    /**
     * This mirrors notifyError for onReady.
     */
    private static void notifySuccess(OfflineCallback callback, String filePath, String version, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        if (callback == null) {
            return;
        }
        if (isMainThread()) {
            callback.onReady(filePath, version, source);
        } else {
            mainHandler.post(ReadyNotifyRunnable.create(callback, filePath, version, source));
        }
    }

    /**
     * Lists the resources of the "jinrong_wasai" loader and reports the first match by the order
     * of versions. The callback is called directly on whatever thread the loader answers on, not
     * through notifySuccess.
     */
    private static void fetchPresetFromDdd(final Context context, final String businessId, final List<String> versions, final OfflineCallback callback) {
        com.meituan.met.mercury.load.core.a ddLoader = com.meituan.met.mercury.load.core.b.q("jinrong_wasai");
        // This is a one-element array because the anonymous class can only capture effectively
        // final locals. It ensures the callback fires at most once in total, across onFail and
        // onSuccess.
        final boolean[] called = new boolean[]{false};
        ddLoader.w(new ResourceLoadCallback() {

            @Override
            public void onFail(Exception exception) {
                exception.getMessage();
                if (callback != null && !called[0]) {
                    called[0] = true;
                    callback.onError(exception.getMessage());
                }
            }

            @Override
            public void onSuccess(@Nullable List<DDResource> ddResourceNameList) {

                // A null or empty list is reported as an error.
                if (ddResourceNameList == null || ddResourceNameList.size() == 0) {
                    if (callback != null && !called[0]) {
                        called[0] = true;
                        callback.onError("fetchPresetFileFromDDD: 不存在预置包");
                    }
                    return;
                }
                for (String version : versions) {
                    for (DDResource ddResource : ddResourceNameList) {
                        // A match needs the same name as businessId, the requested version, and a
                        // non-empty version. Example: with versions ["2.1", "2.0"] and resources
                        // for both, 2.1 is reported, because the outer loop runs over versions.
                        if (ddResource != null && TextUtils.equals(businessId, ddResource.getName()) && TextUtils.equals(version, ddResource.getVersion()) && !TextUtils.isEmpty(ddResource.getVersion())) {
                            if (callback != null && !called[0]) {
                                called[0] = true;
                                callback.onReady(ddResource.getLocalPath(), ddResource.getVersion(), RecceOfflineManagerDivaRule.RecceOfflineSource.PRESET);
                            }
                            // This break leaves only the inner loop. The outer loop keeps going,
                            // but called[0] blocks any further callback.
                            break;
                        }
                    }
                }
                // This is reached with called[0] still false only when no version matched.
                if (callback != null && !called[0]) {
                    called[0] = true;
                    callback.onError("fetchPresetFileFromDDD: no matching preset");
                }
            }
        });

    }


    /**
     * Asks the loader for one exact businessId and version. Success needs a returned resource with
     * a non-empty path and a version equal to the requested one. This method has no once-only
     * guard.
     */
    private static void fetchSpecifiedFromNet(final Context context, final String businessId, final String version, final OfflineCallback callback) {
        com.meituan.met.mercury.load.core.a ddLoader = com.meituan.met.mercury.load.core.b.q("jinrong_wasai");

        ddLoader.m(businessId, version, new DDLoadParams(0), new ResourceLoadCallback2() {
            @Override
            public void onSuccess(@Nullable DDResource ddResource) {
                if (ddResource != null && !TextUtils.isEmpty(ddResource.getVersion()) && !TextUtils.isEmpty(ddResource.getLocalPath()) && TextUtils.equals(version, ddResource.getVersion())) {
                    if (callback != null) {
                        ddResource.getName();
                        ddResource.getVersion();
                        callback.onReady(ddResource.getLocalPath(), ddResource.getVersion(), RecceOfflineManagerDivaRule.RecceOfflineSource.NET);
                    }
                } else {
                    if (callback != null) {
                        callback.onError("fetchSpecifiedFromNet: ddResource is null");
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                e.getMessage();
                if (callback != null) {
                    callback.onError("fetchSpecifiedFromNet: onFail " + e.getMessage());
                }
            }
        });
    }


    @Nullable
    private static RecceOfflineFile findCachedFile(Context context, String businessId, List<String> versions) {
        if (versions == null || versions.size() == 0) {
            return null;
        }
        // The size call needs getOfflineFiles to return a list rather than null.
        List<RecceOfflineFile> offlineFiles = FileHashUtil.getOfflineFiles(context, businessId);
        if (offlineFiles.size() == 0) {
            return null;
        }
        for (String version : versions) {
            for (RecceOfflineFile offlineFile : offlineFiles) {
                if (TextUtils.equals(offlineFile.getVersion(), version) && offlineFile.isValid()) {
                    return offlineFile;
                }
            }
        }
        return null;
    }


    @Nullable
    private static RecceOfflineFile findFirstValidFile(Context context, String businessId, List<String> versions) {
        if (versions == null || versions.size() == 0) {
            return null;
        }
        List<RecceOfflineFile> cacheDirList = new ArrayList<>();
        List<RecceOfflineFile3> offlineFile3List = OfflineFileManager.safeGetLocalOfflineVersions(context, businessId);
        if (offlineFile3List != null && offlineFile3List.size() > 0) {
            cacheDirList.addAll(offlineFile3List);
        }
        List<RecceOfflineFilePreset> presetOfflineFiles = RecceOfflineFilePreset.getPresetFiles(context, businessId);
        if (presetOfflineFiles != null && presetOfflineFiles.size() > 0) {
            cacheDirList.addAll(presetOfflineFiles);
        }
        List<RecceOfflineFile2> offlineFileStoreList = OfflineFileStore.getFiles(businessId);
        if (offlineFileStoreList != null && offlineFileStoreList.size() > 0) {
            cacheDirList.addAll(offlineFileStoreList);
        }
        if (cacheDirList.size() == 0) {
            return null;
        }
        for (String version : versions) {
            for (RecceOfflineFile recceOfflineFile : cacheDirList) {
                if (TextUtils.equals(recceOfflineFile.getVersion(), version) && recceOfflineFile.isAvailable(context)) {
                    return recceOfflineFile;
                }
            }
        }
        return null;
    }


    /**
     * Each exit on this thread reports a result to ResourceReporter. That is an end report for a
     * null callback, null info or empty versions, or a hit report for a cache hit. A miss goes on
     * to loadInBackground, which makes no report here.
     */
    public static void getRecceResourcePath(final Context context, final String businessName, @Nullable RecceOfflineBundleInfo recceOfflineBundleInfo, final OfflineCallback callback) {
        if (recceOfflineBundleInfo != null) {
            // The origin version is reported when it is known, and "" otherwise.
            ResourceReporter.reportStart(context, businessName, recceOfflineBundleInfo.getOriginVersion(), defaultManagerType);
        } else {
            ResourceReporter.reportStart(context, businessName, "", defaultManagerType);
        }
        // The start time is taken once and passed to the hit reports and the background load, so
        // their timings share the same starting point.
        final long startTime = System.currentTimeMillis();
        // With no callback there is nobody to notify, so only the end report is sent.
        if (callback == null) {
            if (recceOfflineBundleInfo != null) {
                ResourceReporter.reportEnd(context, businessName, recceOfflineBundleInfo.getOriginVersion(), defaultManagerType);
            } else {
                ResourceReporter.reportEnd(context, businessName, "", defaultManagerType);
            }
            return;
        }
        if (recceOfflineBundleInfo == null) {
            notifyError(callback, "recceOfflineBundleInfo is null");
            ResourceReporter.reportEnd(context, businessName, "", defaultManagerType);
            return;
        }
        List<String> versions = recceOfflineBundleInfo.getVersion(context);
        if (versions == null || versions.size() == 0) {
            notifyError(callback, "versions is null");
            ResourceReporter.reportEnd(context, businessName, "", defaultManagerType);
            return;
        }
        RecceOfflineFile firstOfflineFile = findCachedFile(context, businessName, versions);
        if (firstOfflineFile != null) {
            String localPath = firstOfflineFile.getLocalPath(context);
            // A cached file with an empty local path does not count as a hit. The request falls
            // through to the background load.
            if (!TextUtils.isEmpty(localPath)) {
                RecceOfflineManagerDivaRule.RecceOfflineSource source;
                // RecceOfflineFile3 maps to NET_CACHE and RecceOfflineFilePreset to PRESET_CACHE.
                // Any other type also maps to NET_CACHE.
                if (firstOfflineFile instanceof RecceOfflineFile3) {
                    source = RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE;
                } else if (firstOfflineFile instanceof RecceOfflineFilePreset) {
                    source = RecceOfflineManagerDivaRule.RecceOfflineSource.PRESET_CACHE;
                } else {
                    source = RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE;
                }
                notifySuccess(callback, localPath, firstOfflineFile.getVersion(), source);
                if (firstOfflineFile instanceof RecceOfflineFilePreset) {
                    ResourceReporter.reportPresetCacheHit(context, businessName, firstOfflineFile.getVersion(), startTime, defaultManagerType);
                } else {
                    ResourceReporter.reportCacheHit(context, businessName, firstOfflineFile.getVersion(), startTime, defaultManagerType);
                }
                return;
            }
        }
        loadInBackground(context, businessName, recceOfflineBundleInfo, startTime, callback);
    }

    /**
     * On the main thread the task runs through an AsyncTask on the Jarvis executor. On any other
     * thread it runs at once on the caller's thread, and this method returns only after the task
     * finishes.
     */
    private static void loadInBackground(final Context context, final String businessName, final RecceOfflineBundleInfo recceOfflineBundleInfo, final long startTime, final OfflineCallback callback) {
        final Runnable r = LoadTaskFactory.create(recceOfflineBundleInfo, context, businessName, callback, startTime);
        if (isMainThread()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    r.run();
                    return null;
                }
            }.executeOnExecutor(Jarvis.obtainExecutor());
        } else {
            r.run();
        }
    }


    /**
     * The bundle info must be non-null. Outside "cache_only" mode versionList must also be
     * non-empty, because get(0) on an empty list throws IndexOutOfBoundsException. The versions
     * are fetched twice, once for versionList and once for the local search.
     */
    public static void getRecceResourcePathInWorkerThread(final RecceOfflineBundleInfo recceOfflineBundleInfo, final Context context, final String businessName, final OfflineCallback callback, final long startTime) {
        final List<String> versionList = recceOfflineBundleInfo.getVersion(context);
        RecceOfflineFile firstOfflineFile = findFirstValidFile(context, businessName, recceOfflineBundleInfo.getVersion(context));
        if (firstOfflineFile != null) {
            RecceOfflineManagerDivaRule.RecceOfflineSource source;
            // The same type mapping as the cached path applies, but with NET and PRESET instead of
            // the *_CACHE sources.
            if (firstOfflineFile instanceof RecceOfflineFile3) {
                source = RecceOfflineManagerDivaRule.RecceOfflineSource.NET;
            } else if (firstOfflineFile instanceof RecceOfflineFilePreset) {
                source = RecceOfflineManagerDivaRule.RecceOfflineSource.PRESET;
            } else {
                source = RecceOfflineManagerDivaRule.RecceOfflineSource.NET;
            }
            // Unlike getRecceResourcePath, this path does not reject an empty local path.
            notifySuccess(callback, firstOfflineFile.getLocalPath(context), firstOfflineFile.getVersion(), source);
            if (firstOfflineFile instanceof RecceOfflineFilePreset) {
                ResourceReporter.reportPresetCacheHit(context, businessName, firstOfflineFile.getVersion(), startTime, defaultManagerType);
            } else {
                ResourceReporter.reportCacheHit(context, businessName, firstOfflineFile.getVersion(), startTime, defaultManagerType);
            }
            return;
        }
        // The time when the remote stage begins. It is passed with startTime to every success
        // report below.
        final long now = System.currentTimeMillis();
        // In "cache_only" mode only preset sources are asked: PresetOfflineManager first, then the
        // DDD loader. Both feed the same wrapper.
        if (TextUtils.equals(recceOfflineBundleInfo.getMode(), "cache_only")) {
            //从预置包中下载
            final InternalResourceCallback resourceCallback = new InternalResourceCallback(context, businessName, callback, startTime, RecceOfflineManagerType.Horn);
            resourceCallback.setReportEnabled(true);
            resourceCallback.reportCompleted();
            final OfflineCallback offlineCallback = new OfflineCallback() {
                @Override
                public void onError(String errorMessage) {
                    resourceCallback.onError(errorMessage);
                    ResourceReporter.reportCallbackError(context, businessName, getManagerType());
                }

                @Override
                public void onReady(String filePath, String version, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
                    resourceCallback.onReady(filePath, version, source);
                    ResourceReporter.reportCallbackSuccess(context, businessName, version, startTime, now, getManagerType());
                }
            };
            PresetOfflineManager.downloadSpecifiedVersions(context, businessName, versionList, offlineCallback);
            fetchPresetFromDdd(context, businessName, versionList, offlineCallback);
        } else {
            // Only the first requested version is fetched from the network. The presets are
            // searched across the whole list.
            final String firstVersion = versionList.get(0);
            final InternalResourceCallback resourceCallback = new InternalResourceCallback(context, businessName, callback, startTime, RecceOfflineManagerType.Horn);
            // The value 3 equals the number of requests started in this branch: network, DDD and
            // PresetOfflineManager.
            resourceCallback.setErrorThreshold(3);
            resourceCallback.setReportEnabled(true);
            resourceCallback.reportCompleted();
            final OfflineCallback offlineCallback = new OfflineCallback() {
                @Override
                public void onError(String errorMessage) {
                    resourceCallback.onError(errorMessage);
                    ResourceReporter.reportCallbackError(context, businessName, getManagerType());
                }

                @Override
                public void onReady(String filePath, String version, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
                    resourceCallback.onReady(filePath, version, source);
                    ResourceReporter.reportCallbackSuccess(context, businessName, version, startTime, now, getManagerType());
                }
            };
            //从网络下载
            fetchSpecifiedFromNet(context, businessName, firstVersion, new OfflineCallback() {
                @Override
                public void onError(String errorMessage) {
                    resourceCallback.onError(errorMessage);
                    ResourceReporter.reportPresetError(context, businessName, getManagerType());
                }

                @Override
                public void onReady(String filePath, String version, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
                    resourceCallback.onReady(filePath, version, source);
                    ResourceReporter.reportPresetSuccess(context, businessName, version, startTime, now, getManagerType());
                }
            });
            //从预置包中下载
            fetchPresetFromDdd(context, businessName, versionList, offlineCallback);
            PresetOfflineManager.downloadSpecifiedVersions(context, businessName, versionList, offlineCallback);
        }
    }

    /**
     * A thread with no looper gets null from myLooper, so this returns false.
     */
    private static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * This calls onError on the current thread with no null check and no posting. A null callback
     * throws NullPointerException.
     */
    public static void notifyErrorDirect(OfflineCallback callback, String errorMsg) {
        callback.onError(errorMsg);
    }

    /**
     * This calls onReady on the current thread with no null check and no posting.
     */
    public static void notifySuccessDirect(OfflineCallback callback, String localPath, String version, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        callback.onReady(localPath, version, source);
    }


    /**
     * The anonymous callbacks use this so that they report under the same Horn type as the rest of
     * the class.
     */
    public static RecceOfflineManagerType getManagerType() {
        return defaultManagerType;
    }
}
