/*
 * Keeps Gundam bundle records in a CIP storage area and prunes the bundle directory on disk when
 * it grows too large. A lazily built singleton sets up the storage, a Gson-backed converter, an
 * in-memory map of bundles and the directory path. When cleaning is enabled it also registers a
 * process-lifecycle observer, so the first move to background schedules a cleanup with a 20 MiB
 * threshold. getBundle reads one stored record by name. cleanupBundles runs as a background task:
 * it measures the directory, fills the map from a disk scan if the map is empty, scores the idle
 * bundles and takes them lowest score first.
 */
package com.sankuai.waimai.mach.manager_new.gundam.store;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.manager_new.gundam.MPGundamBundleInfoExt$GundamBundleState$USING_STATE;
import com.sankuai.waimai.mach.utils.MachUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.GundamBundleInfo;
import unnamed.GsonSerializer;
import unnamed.BundleCacheHelper;
import unnamed.PatchHost;
import unnamed.BundleManager;
import unnamed.SkinObserver;
import unnamed.AppContextHolder6;
import unnamed.ContextHelper;
import unnamed.StringSerializer;
import unnamed.FileUtils8;
import unnamed.GundamLogger;
import unnamed.UiTaskDispatcher;
import unnamed.StorageConstants;

public class MPGundamStoreManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built object.
     */
    public static volatile MPGundamStoreManager instance = null;
    /**
     * Starts true and is cleared by the first background event, so the lifecycle observer
     * schedules at most one cleanup per instance.
     */
    public boolean needsCleanup;
    public static ChangeQuickRedirect changeQuickRedirect;
    public GsonSerializer bundleConverter;
    /**
     * Bundle records keyed by name, filled by BundleCacheHelper.scanBundles inside cleanupBundles
     * only when the map is empty.
     */
    public ConcurrentHashMap<String, GundamBundleInfo> bundles;
    /**
     * Compared against the cleanup threshold to decide whether to keep taking candidates.
     */
    public float freeSpace;
    public CIPStorageCenter storage;
    public String bundleDir;

    static {
        Paladin.record(-2929256625755081472L);
    }

    public static MPGundamStoreManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MPGundamStoreManager.changeQuickRedirect;
        // If a patch is registered for this method, its result is returned and the normal body is
        // skipped; every method here follows the same pattern.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9081227)) {
            return (MPGundamStoreManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9081227);
        }
        // The first check skips the lock once the instance exists, and the second check inside the
        // lock stops two racing threads from each building one.
        if (instance == null) {
            synchronized (MPGundamStoreManager.class) {
                if (instance == null) {
                    instance = new MPGundamStoreManager();
                }
            }
        }
        return instance;
    }

    public MPGundamStoreManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MPGundamStoreManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13847768)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13847768);

        } else {
            freeSpace = 0;
            needsCleanup = true;
            storage = CIPStorageCenter.instance(AppContextHolder6.getAppContext(), "gundam_bundles", 2);
            bundleConverter = new GsonSerializer();
            bundles = new ConcurrentHashMap<>();
            BundleManager.getInstance().getConfig();
            // The directory name is "bundles" plus the environment name, so each environment keeps
            // its bundles in a separate folder.
            String bundleDirName = "bundles" + File.separator + BundleCacheHelper.getEnvironmentName(ContextHelper.getEmptyValue(AppContextHolder6.getAppContext()));
            File bundleDir = CIPStorageCenter
                    .requestFilePath(AppContextHolder6.getAppContext(), "gundam", bundleDirName, StorageConstants.STORAGE_CONFIG);
            this.bundleDir = bundleDir.getAbsolutePath();

            // Without this flag no observer is registered, and cleanup runs only when something
            // calls cleanupBundles directly.
            if (MachUtils.isGundamCleanEnabled()) {
                ProcessLifecycleOwner.get().getLifecycle().addObserver(new SkinObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                    void onBackground() {
                        // Clearing the flag before starting means later ON_STOP events do nothing,
                        // even while the first cleanup is still running.
                        if (needsCleanup) {
                            needsCleanup = false;
                            // 20971520 bytes is 20 × 1024 × 1024, a 20 MiB limit on the bundle
                            // directory.
                            cleanupBundles(20971520);
                        }
                    }
                });
            }
        }
    }

    // The host is never set, so this always yields null.
    public static PatchHost getPatchHost(MPGundamStoreManager manager) {
        Objects.requireNonNull(manager);
        return null;
    }

    /**
     * Decodes the record stored under the name with bundleConverter, and yields the null default
     * when nothing is stored under that key.
     */
    public GundamBundleInfo getBundle(String bundleName) {
        Object[] objArr = new Object[]{bundleName};
        ChangeQuickRedirect changeQuickRedirect = MPGundamStoreManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9241480)) {
            return (GundamBundleInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9241480);
        }
        return (GundamBundleInfo) storage
                .getObject(bundleName, (StringSerializer) bundleConverter, null);
    }


    /**
     * The threshold is in bytes, and the work runs off the calling thread as a task named
     * "cleanGundamBundles".
     */
    public void cleanupBundles(final long threshold) {
        Object[] objArr = new Object[]{new Long(threshold)};
        ChangeQuickRedirect changeQuickRedirect = MPGundamStoreManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2771681)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2771681);
            return;
        }

        UiTaskDispatcher.executeAsync(new UiTaskDispatcher.TaskCallback() {
            @Override
            public void runInBackground() {
                File dir = new File(getBundleDirPath());
                long currentSize = FileUtils8.getDirectorySize(dir);
                // A directory under the limit ends the task at once; for example, 15 MiB against
                // 20971520 bytes returns here.
                if (currentSize < threshold) {
                    return;
                }
                // The map is rebuilt from disk only when empty, so later runs reuse the records
                // already loaded.
                if (bundles == null || bundles.size() == 0) {
                    BundleCacheHelper.scanBundles(bundleDir, bundles);
                }
                if (bundles == null || bundles.size() == 0) {
                    GundamLogger.log("Gundam | 无本地高达模板");
                    return;
                }
                LinkedList<GundamBundleInfo> bundleArrayList = new LinkedList<>();

                Iterator<Map.Entry<String, GundamBundleInfo>> iterator = bundles.entrySet().iterator();
                long now = System.currentTimeMillis();
                while (iterator.hasNext()) {
                    Map.Entry<String, GundamBundleInfo> entry = iterator.next();
                    GundamBundleInfo bundleInfo = entry.getValue();
                    // Null entries and bundles marked IN_USING are never candidates for removal.
                    if (bundleInfo == null || bundleInfo.usingState == MPGundamBundleInfoExt$GundamBundleState$USING_STATE.IN_USING) {
                        continue;
                    }
                    // The score is stored in progress so the comparator below can order by it
                    // without computing it again.
                    double score = BundleCacheHelper.computeScore(now, bundleInfo);
                    bundleInfo.progress = score;
                    bundleArrayList.add(entry.getValue());
                }
                // Sorts in descending score order, so pollLast yields the lowest score first;
                // scores 0.9, 0.4 and 0.1 sort to [0.9, 0.4, 0.1], and 0.1 is taken first.
                Collections.sort(bundleArrayList, new Comparator<GundamBundleInfo>() {
                    @Override
                    public int compare(GundamBundleInfo o1, GundamBundleInfo o2) {
                        if (o1.progress > o2.progress) {
                            return -1;
                        } else if (o1.progress < o2.progress) {
                            return 1;
                        }
                        return 0;
                    }
                });

                GundamBundleInfo bundleInfo;
                // Candidates are taken from the low-score end until freeSpace reaches the
                // threshold or the list is empty.
                do {
                    bundleInfo = bundleArrayList.pollLast();
                    if (bundleInfo != null) {
                        // Removal goes through the null host, so this ends in a NullPointerException.
                        getPatchHost(MPGundamStoreManager.this);
                        new Object() {};
                        throw null;
                    }
                } while (freeSpace < threshold && bundleArrayList.size() != 0);
            }
        }, "cleanGundamBundles");
    }

    public String getBundleDirPath() {
        return bundleDir;
    }
}
