package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BlackVersionManager;
import unnamed.OfflineFileStore;
import unnamed.ResourceLoadCallback2;
import unnamed.VersionUtils;

/**
 * The Diva rule of the offline manager: a business's bundle is looked up among the resources the
 * mercury loader keeps on the device (newest version first, blacklisted versions skipped), and
 * fetched from the network when none is there. The result goes to the caller on the main thread.
 */
public class RecceOfflineManagerDivaRule {
    /** The mercury business that Recce bundles are delivered under. */
    public static final String DIVA_BUSINESS = "jinrong_wasai";

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Entry path of each bundle that was made ready, by business id, then version.
     */
    public static final Map<String, Map<String, String>> readyPaths = new ConcurrentHashMap<>();

    /** The source each file under check was found in, until its check answers. */
    public static final Map<RecceOfflineFile2, RecceOfflineSource> pendingSources =
            Collections.synchronizedMap(new WeakHashMap<RecceOfflineFile2, RecceOfflineSource>());

    /**
     * Where a bundle came from: shipped with the app (PRESET, or its unpacked copy PRESET_CACHE),
     * downloaded earlier (NET_CACHE), downloaded for this request (NET), or the newest version
     * fetched on purpose (LATEST_NET).
     */
    public enum RecceOfflineSource {
        PRESET,
        PRESET_CACHE,
        NET,
        NET_CACHE,
        LATEST_NET
    }

    /**
     * Looks for a usable local copy first; without one, the bundle is fetched from the network.
     */
    public static void loadOfflineResource(final Context context, final String businessId, final OfflineCallback callback) {
        if (context == null || TextUtils.isEmpty(businessId)) {
            mainHandler.post(SourceRemovalRunnable.create(callback, businessId));
            return;
        }
        DDResource cached = findCachedResource(context, businessId);
        if (cached != null) {
            checkResource(context, businessId, cached, callback, RecceOfflineSource.NET_CACHE);
            return;
        }
        com.meituan.met.mercury.load.core.b.q(DIVA_BUSINESS).B(businessId, DDLoadStrategy.NET_FIRST,
                new ResourceLoadCallback2() {
                    @Override
                    public void onSuccess(DDResource resource) {
                        if (resource == null || TextUtils.isEmpty(resource.getLocalPath())) {
                            mainHandler.post(SourceRemovalRunnable.create(callback, businessId));
                            return;
                        }
                        checkResource(context, businessId, resource, callback, RecceOfflineSource.NET);
                    }

                    @Override
                    public void onFail(Exception exception) {
                        mainHandler.post(SourceRemovalRunnable.create(callback, businessId));
                    }
                });
    }

    /**
     * Fetches the newest bundle of the business into the device cache; nobody waits for it.
     */
    public static void updateOffline(Context context, final String businessId) {
        if (context == null || TextUtils.isEmpty(businessId)) {
            return;
        }
        com.meituan.met.mercury.load.core.b.q(DIVA_BUSINESS).B(businessId, DDLoadStrategy.NET_FIRST,
                new ResourceLoadCallback2() {
                    @Override
                    public void onSuccess(DDResource resource) {
                    }

                    @Override
                    public void onFail(Exception exception) {
                    }
                });
    }

    /**
     * Forgets the ready paths of a bundle whose blacklist changed, so its next load looks again.
     */
    public static void p(Context context, String bundleName) {
        if (!TextUtils.isEmpty(bundleName)) {
            readyPaths.remove(bundleName);
        }
    }

    /** Newest version first. */
    public static int compareFiles(RecceOfflineFile a, RecceOfflineFile b) {
        return VersionUtils.compareVersions(b.getVersion(), a.getVersion());
    }

    /** Hands a ready bundle to the caller. */
    public static void onSourceUpdated(OfflineCallback callback, String businessId, String version, RecceOfflineSource source) {
        if (callback == null) {
            return;
        }
        Map<String, String> versions = readyPaths.get(businessId);
        String path = versions == null ? null : versions.get(version);
        if (TextUtils.isEmpty(path)) {
            callback.onError("offline resource of " + businessId + " is not ready");
        } else {
            callback.onReady(path, version, source);
        }
    }

    /** Tells the caller that the business has no usable bundle. */
    public static void onSourceRemoved(OfflineCallback callback, String businessId) {
        if (callback != null) {
            callback.onError("no offline resource of " + businessId);
        }
    }

    /**
     * The newest resource of the business kept on the device that has a local path and whose
     * version is not blacklisted; null when there is none.
     */
    public static DDResource findCachedResource(Context context, String businessId) {
        List<DDResource> resources = com.meituan.met.mercury.load.core.b.q(DIVA_BUSINESS).n(context, businessId);
        if (resources == null || resources.isEmpty()) {
            return null;
        }
        List<DDResource> usable = new ArrayList<>();
        for (DDResource resource : resources) {
            if (resource != null && !TextUtils.isEmpty(resource.getLocalPath())
                    && !TextUtils.isEmpty(resource.getVersion())
                    && !BlackVersionManager.getInstance().isBlackVersion(businessId, resource.getVersion())) {
                usable.add(resource);
            }
        }
        if (usable.isEmpty()) {
            return null;
        }
        Collections.sort(usable, (a, b) -> VersionUtils.compareVersions(b.getVersion(), a.getVersion()));
        return usable.get(0);
    }

    /** Unpacks and checks the resource, then answers through ResourceLoadCallback.onFileChecked. */
    public static void checkResource(Context context, String businessId, DDResource resource,
                                     OfflineCallback callback, RecceOfflineSource source) {
        RecceOfflineFile2 file = new RecceOfflineFile2(businessId, resource.getVersion(), resource.getLocalPath(), resource.getMd5());
        pendingSources.put(file, source);
        file.load(context, false, ResourceResultCallback.create(businessId, file, resource, callback));
    }

    public static class ResourceLoadCallback {
        /**
         * A file that passed the check is recorded as ready and handed over; otherwise the caller
         * hears that there is no usable bundle.
         */
        public static void onFileChecked(String businessId, RecceOfflineFile2 file, DDResource resource,
                                         OfflineCallback loadCallback, boolean enable, RecceOfflineFile checkedFile) {
            RecceOfflineFile ready = checkedFile != null ? checkedFile : file;
            String path = ready instanceof RecceOfflineFile2 ? RecceOfflineFile2.pathOf((RecceOfflineFile2) ready) : null;
            if (!enable || ready == null || TextUtils.isEmpty(path)) {
                if (file != null) {
                    pendingSources.remove(file);
                }
                mainHandler.post(SourceRemovalRunnable.create(loadCallback, businessId));
                return;
            }
            Map<String, String> versions = readyPaths.get(businessId);
            if (versions == null) {
                versions = new ConcurrentHashMap<>();
                readyPaths.put(businessId, versions);
            }
            versions.put(ready.getVersion(), path);
            if (ready instanceof RecceOfflineFile2) {
                OfflineFileStore.add((RecceOfflineFile2) ready);
            }
            RecceOfflineSource source = file == null ? null : pendingSources.remove(file);
            if (source == null) {
                source = RecceOfflineSource.NET;
            }
            mainHandler.post(SourceUpdateRunnable.create(loadCallback, businessId, ready.getVersion(), source));
        }
    }
}
