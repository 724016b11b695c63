/*
 * Sizes and cleans code-cache storage and supplies a cleanup strategy to CIPSStrategy. The LRU
 * config and the cache directory are computed on first use into volatile static fields. pinnedKeys
 * is a concurrent set shared by tryPin and isPinned. initCacheStrategy registers a callable that
 * builds its strategy through getMergedStrategy, which merges two strategy results over the keys
 * from getAllowedKeys. createCipsStrategies0 separately trims one app's temp and usr directories
 * to byte limits chosen per scene.
 */
package com.meituan.msc.modules.storage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.android.paladin.a;
import com.meituan.msc.common.process.MSCProcess;
import com.meituan.msc.common.process.ProcessUtils;
import com.meituan.msc.common.process.ipc.IPCInvoke;
import com.meituan.msc.common.utils.FileUtils2;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.engine.AppEngineManager;
import com.meituan.msc.modules.service.codecache.CodeCacheConfig;
import com.meituan.msc.modules.update.packageattachment.PackageAttachmentStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.FileDeleteSummary;
import unnamed.ListUtil;
import unnamed.Logger11;
import unnamed.ModuleNameProvider;
import unnamed.ObjectUtils2;
import unnamed.StoragePaths;
import unnamed.TagProvider;

public class CodeCacheStorage {
    /**
     * Built on first use by getLruConfig; volatile so the unlocked first null check sees a fully
     * published value.
     */
    public static volatile CIPSStrategy.k lruConfig;
    /**
     * Filled on the first getCacheDirectory call; it stays null, and is computed again on the next
     * call, while CIPSStrategy.a returns null.
     */
    public static volatile String cacheDirectory;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys recorded by tryPin when CIPSStrategy.k returns true. It is a CopyOnWriteArraySet, so
     * isPinned reads need no lock and adding a duplicate key leaves the set unchanged.
     */
    public static Set<String> pinnedKeys;

    static {
        a.c(-931762319837214489L);
        pinnedKeys = new CopyOnWriteArraySet<>();
    }

    @NonNull
    public static CIPSStrategy.k getLruConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support, the dispatched result is returned and the body below
        // does not run; the same guard opens each method in this class.
        if (PatchProxy.isSupport(args, null, redirect, 10957682)) {
            return (CIPSStrategy.k) PatchProxy.accessDispatch(args, null, redirect, 10957682);
        }
        // Double-checked locking: the second null test inside the lock stops two threads from both
        // building the config.
        if (lruConfig == null) {
            synchronized (CodeCacheStorage.class) {
                if (lruConfig == null) {
                    lruConfig = CIPSStrategy.x(3, MSCEnvHelper.getContext());
                }
                // If CIPSStrategy.x yields null, a fallback built from CodeCacheConfig's max cache
                // count and 0 is stored, so the value returned by the body is never null.
                if (lruConfig == null) {
                    Logger11.log("getLRUConfigWithFramework null");
                    lruConfig = new CIPSStrategy.k(CodeCacheConfig.INSTANCE.getMaxCacheCount(), 0);
                }
            }
        }
        return lruConfig;
    }

    @VisibleForTesting
    public static CIPSStrategy.j mergeStrategies(CIPSStrategy.j first, CIPSStrategy.j second) {
        Object[] args = {first, second};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5345934)) {
            return (CIPSStrategy.j) PatchProxy.accessDispatch(args, null, redirect, 5345934);
        }
        // A null side is not an error: the other side is returned as is, and two nulls give null.
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        // The c values are summed while a and b come from first only; for example, c values of 10
        // and 5 give 15, keeping first's a and b. The d lists and the e lists are joined by
        // ListUtil.merge.
        return createStrategyConfig(first.c + second.c, first.a, first.b, ListUtil.merge(first.d, second.d), ListUtil.merge(first.e, second.e));
    }

    @VisibleForTesting
    public static CIPSStrategy.j getMergedStrategy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4316412)) {
            return (CIPSStrategy.j) PatchProxy.accessDispatch(args, null, redirect, 4316412);
        }
        // Either source may return null, which mergeStrategies absorbs. getAllowedKeys runs first,
        // so an IPC query to the standard process can happen here.
        return mergeStrategies(com.meituan.met.mercury.load.core.b.q("msc").L(getAllowedKeys()), PackageAttachmentStore.getInstance().cleanUnused());
    }

    public static CIPSStrategy.o createStrategyItem(String name, long size, int type, String tag) {
        Object[] args = {name, new Long(size), new Integer(type), tag};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15973723)) {
            return (CIPSStrategy.o) PatchProxy.accessDispatch(args, null, redirect, 15973723);
        }
        // Field b of the item is not set here and keeps whatever value CIPSStrategy.o gives it by
        // default.
        CIPSStrategy.o item = new CIPSStrategy.o();
        item.a = name;
        item.c = size;
        item.d = type;
        item.e = tag;
        return item;
    }

    public static CIPSStrategy.o createDefaultStrategyItem(String name, long size) {
        Object[] args = {name, new Long(size)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3621464)) {
            return (CIPSStrategy.o) PatchProxy.accessDispatch(args, null, redirect, 3621464);
        }
        // Type 0 and a null tag are the defaults.
        return createStrategyItem(name, size, 0, null);
    }

    public static CIPSStrategy.j createStrategyConfig(long totalSize, int frequencyType, int storageType, List<CIPSStrategy.o> removedFiles, List<CIPSStrategy.o> failedFiles) {
        Object[] args = {new Long(totalSize), new Integer(frequencyType), new Integer(storageType), removedFiles, failedFiles};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3152216)) {
            return (CIPSStrategy.j) PatchProxy.accessDispatch(args, null, redirect, 3152216);
        }
        // Parameters map to fields as storageType to b, frequencyType to a, totalSize to c, and
        // the two lists to d and e. mergeStrategies passes first.a before first.b to match this
        // order.
        CIPSStrategy.j config = new CIPSStrategy.j();
        config.b = storageType;
        config.a = frequencyType;
        config.c = totalSize;
        config.d = removedFiles;
        config.e = failedFiles;
        return config;
    }

    public static String getCacheDirectory() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1376452)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 1376452);
        }
        // Not synchronized: concurrent first callers may each call CIPSStrategy.a(3), and the last
        // write wins.
        if (cacheDirectory == null) {
            cacheDirectory = CIPSStrategy.a(3);
        }
        return cacheDirectory;
    }

    // Converts the configured size from MB to bytes, falling back to a per-scene default when unset.
    private static long maxCacheBytes(String scene, long sizeMb) {
        Object[] args = {scene, new Long(sizeMb)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 395268)) {
            return ((Long) PatchProxy.accessDispatch(args, null, redirect, 395268)).longValue();
        }
        // For 50 MB this gives 50 × 1048576 = 52428800 bytes. Zero or less falls back to
        // 2147483648 (2 GiB) for appLaunch and 4294967296 (4 GiB) for enterBackground. Any other
        // scene keeps the computed value even when it is zero or negative.
        long bytes = sizeMb * 1048576;
        if (ObjectUtils2.equals(scene, "appLaunch")) {
            if (bytes <= 0) {
                bytes = 2147483648L;
            }
        } else if (ObjectUtils2.equals(scene, "enterBackground") && bytes <= 0) {
            bytes = 4294967296L;
        }
        return bytes;
    }

    private static long defaultCacheBytes(String scene, long sizeMb) {
        Object[] args = {scene, new Long(sizeMb)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2290374)) {
            return ((Long) PatchProxy.accessDispatch(args, null, redirect, 2290374)).longValue();
        }
        // Same shape as maxCacheBytes with smaller fallbacks: zero or less becomes 209715200 (200
        // MiB) for appLaunch and 419430400 (400 MiB) for enterBackground, so sizeMb 0 in
        // enterBackground yields 419430400.
        long bytes = sizeMb * 1048576;
        if (ObjectUtils2.equals(scene, "appLaunch")) {
            if (bytes <= 0) {
                bytes = 209715200;
            }
        } else if (ObjectUtils2.equals(scene, "enterBackground") && bytes <= 0) {
            bytes = 419430400;
        }
        return bytes;
    }

    public static int getLruCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3514024)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 3514024)).intValue();
        }
        // Goes through getLruConfig, so the first call may trigger the lazy load or the
        // CodeCacheConfig fallback.
        return getLruConfig().a_4;
    }

    public static int getSystemCacheLimit() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5860317)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 5860317)).intValue();
        }
        // Read from CIPSStrategy.a0 with the environment context on every call; nothing is cached.
        return CIPSStrategy.a0(MSCEnvHelper.getContext());
    }

    @VisibleForTesting
    public static Set<String> getAllowedKeys() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13793461)) {
            return (Set) PatchProxy.accessDispatch(args, null, redirect, 13793461);
        }
        // The set returned by getActiveAppIds is extended in place with the standard process's
        // tags below.
        Set keys = AppEngineManager.getActiveAppIds();
        MSCProcess process = MSCProcess.STANDARD;
        // Also collect the keys in use by the standard process when it is a different, running process.
        if (!process.isCurrentProcess() && ProcessUtils.isProcessAlive(process.getProcessName())) {
            // The proxy is obtained for ModuleNameProvider in the standard process and used as a
            // TagProvider; a null or empty tag list adds nothing.
            List<String> tags = ((TagProvider) IPCInvoke.getProxy(ModuleNameProvider.class, process)).getTags();
            if (tags != null && !tags.isEmpty()) {
                keys.addAll(tags);
            }
        }
        return keys;
    }

    public static boolean tryPin(String key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14574547)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 14574547)).booleanValue();
        }
        // When CIPSStrategy.k(3, key) is true, the key is recorded in pinnedKeys and false is
        // returned; otherwise true is returned and the set is untouched.
        boolean allowed = !CIPSStrategy.k(3, key);
        if (!allowed) {
            pinnedKeys.add(key);
        }
        return allowed;
    }

    public static boolean isPinned(String key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1991977)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 1991977)).booleanValue();
        }
        // A null key is reported as not pinned without consulting the set.
        if (key == null) {
            return false;
        }
        return pinnedKeys.contains(key);
    }

    public static Map<String, FileDeleteSummary> createCipsStrategies0(Context context, String appId, String scene, long tempSizeMb, long usrSizeMb) {
        Object[] args = {context, appId, scene, new Long(tempSizeMb), new Long(usrSizeMb)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7546608)) {
            return (Map) PatchProxy.accessDispatch(args, null, redirect, 7546608);
        }
        String rootDir = StoragePaths.getRootDir(context);
        // The app's temp directory is trimmed to maxCacheBytes for the scene. Then files starting
        // with tmp_ in its usr directory are trimmed to defaultCacheBytes. Both steps run whatever
        // the first result is.
        FileDeleteSummary tempSummary = FileUtils2.cleanDirectory(StoragePaths.getTempDir(StoragePaths.getAppDir(rootDir, appId)), maxCacheBytes(scene, tempSizeMb));
        FileDeleteSummary usrSummary = FileUtils2.cleanDirectoryByPrefix(StoragePaths.getUsrDir(StoragePaths.getAppDir(rootDir, appId)), "tmp_", defaultCacheBytes(scene, usrSizeMb));
        // Results are keyed temp and usr so callers can read each directory's summary separately.
        Map<String, FileDeleteSummary> summaries = new HashMap<>();
        summaries.put("temp", tempSummary);
        summaries.put("usr", usrSummary);
        return summaries;
    }

    public static void initCacheStrategy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9712298)) {
            PatchProxy.accessDispatch(args, null, redirect, 9712298);
        } else {
            // Only the callable is registered here; getMergedStrategy, and with it the key lookup,
            // runs when CIPSStrategy invokes call, not at registration.
            CIPSStrategy.N(3, new Callable<CIPSStrategy.j>() {
                @Override
                public CIPSStrategy.j call() throws Exception {
                    return CodeCacheStorage.getMergedStrategy();
                }
            });
        }
    }
}
