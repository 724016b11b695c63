/*
 * Reads a fixed set of base library files from a package directory into an in-memory byte cache on
 * a background thread, so later readers get their bytes without going to disk. preloadPackage
 * takes the package's local path and passes a copy of preloadFiles to startPreload. startPreload
 * refuses to start while the isPreloading flag is set, then submits a task to a single-thread
 * executor. runPreload walks the names, loadFile reads each one through DioFile, and cacheFile
 * stores it under the file's resolved path; runPreload's finally block clears the flag. Readers
 * use getCachedBytes or containsFile, and clearCache empties the map.
 */
package unnamed;

import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.dio.easy.DioFile;
import com.meituan.msc.common.utils.FileUtils2;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class BasePackageCacheManager {

    /**
     * Lazily created singleton; volatile so the double-checked lock in getInstance never publishes
     * a reference to a half-built object.
     */
    public static volatile BasePackageCacheManager instance;

    /**
     * One worker thread, so submitted preload tasks run one after another and never in parallel.
     */
    public static final ExecutorService preloadExecutor;

    // base library files that are read into memory ahead of use
    public static final Set<String> preloadFiles;

    /**
     * Maps a DioFile's resolved path to that file's bytes; a ConcurrentHashMap because the preload
     * thread writes while other threads read. It never holds empty arrays, because cacheFile drops
     * them.
     */
    public ConcurrentHashMap<String, byte[]> cache;

    /**
     * Set by startPreload before submitting and cleared only in runPreload's finally block;
     * volatile so a reset made on the executor thread is seen by callers on other threads.
     */
    public volatile boolean isPreloading;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static BasePackageCacheManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Every method in this class starts this way: when PatchProxy reports support for the
        // method's id, the call goes through accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9811523)) {
            return (BasePackageCacheManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9811523);
        }
        // The unsynchronized check skips the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (BasePackageCacheManager.class) {
                if (instance == null) {
                    instance = new BasePackageCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads each name under root str and logs the number loaded, the total and the elapsed
     * milliseconds. For example, 27 names with 25 loaded logs 25/27, and a null or empty set logs
     * 0/0. Names already in the cache count as loaded. Any exception that escapes the loop is
     * logged. The flag is cleared either way, so a later startPreload can run.
     */
    public static void runPreload(BasePackageCacheManager basePackageCacheManager, HashSet hashSet, String str) {
        Object[] objArr = {basePackageCacheManager, hashSet, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14241357)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14241357);
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int size = hashSet != null ? hashSet.size() : 0;
        int i = 0;
        try {
            if (hashSet != null && !hashSet.isEmpty()) {
                Iterator it = hashSet.iterator();
                while (it.hasNext()) {
                    if (basePackageCacheManager.loadFile(str, (String) it.next())) {
                        i++;
                    }
                }
            }
            Logger11.info("BasePackageCacheManager", "基础库预加载完成，成功加载 " + i + "/" + size + " 个文件，耗时 " + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
        } catch (Exception e2) {
            Logger11.error("BasePackageCacheManager", "基础库预加载过程发生异常", e2);
        } finally {
            basePackageCacheManager.isPreloading = false;
        }
    }

    /**
     * Silently ignores an empty key or a null or empty array; otherwise replaces any existing
     * entry for the key.
     */
    private void cacheFile(String str, byte[] bArr) {
        Object[] objArr = {str, bArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16733907)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16733907);
        } else if (TextUtils.isEmpty(str) || bArr == null || bArr.length == 0) {
        } else {
            this.cache.put(str, bArr);
        }
    }

    /**
     * Returns true when the file str2 under directory str ends up cached, either now or from an
     * earlier call. Missing paths, non-files, empty content, read errors and any other exception
     * all give false; the two error kinds are logged and nothing is thrown.
     */
    private boolean loadFile(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2111766)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2111766)).booleanValue();
        }
        try {
            DioFile dioFile = new DioFile(str, str2);
            // The cache key is the resolved path, not the bare name, so readers must ask for that
            // same path form.
            String path = dioFile.getPath();
            // Checked before exists() so that a file already in the cache costs no disk access.
            if (containsFile(path)) {
                return true;
            }
            if (!dioFile.exists() || !dioFile.isFile()) {
                return false;
            }
            try {
                byte[] content = FileUtils2.readBytes(dioFile);
                // Empty content counts as a failure, which matches cacheFile refusing to store
                // empty arrays.
                if (content != null && content.length > 0) {
                    cacheFile(path, content);
                    return true;
                }
                return false;
            } catch (IOException e2) {
                Logger11.error("BasePackageCacheManager", "基础库读取文件内容失败: " + path, e2);
                return false;
            }
        } catch (Exception e3) {
            Logger11.error("BasePackageCacheManager", "基础库预加载文件失败: " + str2, e3);
            return false;
        }
    }

    /**
     * Returns null for a null or empty key, and otherwise tries the exact key first.
     */
    @Nullable
    public byte[] getCachedBytes(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9900967)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9900967);
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        byte[] cached = getCached(str);
        if (cached != null) {
            return cached;
        }
        // Second and last attempt, with every ".dio" removed. For example, "pkg.dio/pageframe.js"
        // is retried as "pkg/pageframe.js".
        if (str.contains(".dio")) {
            return getCached(str.replace(".dio", ""));
        }
        return null;
    }

    /**
     * A null wrapper or an empty local path is logged as a warning and starts nothing. An
     * exception thrown while reading the wrapper is logged, not rethrown.
     */
    public void preloadPackage(PackageInfoWrapper packageInfoWrapper) {
        Object[] objArr = {packageInfoWrapper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7144052)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7144052);
        } else if (packageInfoWrapper != null) {
            try {
                String r = packageInfoWrapper.getLocalPath();
                if (TextUtils.isEmpty(r)) {
                    Logger11.warn("BasePackageCacheManager", "预加载失败：包路径为空");
                } else {
                    // Passes a fresh copy, so the task never holds the shared static set.
                    startPreload(r, new HashSet<>(preloadFiles));
                }
            } catch (Exception e2) {
                Logger11.error("BasePackageCacheManager", "预加载包文件过程发生异常", e2);
            }
        } else {
            Logger11.warn("BasePackageCacheManager", "预加载失败：包信息为空");
        }
    }

    /**
     * Rejects an empty root. A call made while a run is queued or running is dropped rather than
     * queued, so its root's files are not loaded.
     */
    public void startPreload(final String str, final HashSet<String> hashSet) {
        Object[] objArr = {str, hashSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3046079)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3046079);
        } else if (TextUtils.isEmpty(str)) {
            Logger11.warn("BasePackageCacheManager", "预加载失败：包路径为空");
        } else if (this.isPreloading) {
            Logger11.info("BasePackageCacheManager", "基础库预加载任务已在进行中，忽略此次请求");
        } else {
            // Set before submission, so a second call that arrives while the task still waits in
            // the executor is also turned away.
            this.isPreloading = true;
            preloadExecutor.execute(PreloadTaskFactory.create(this, hashSet, str));
        }
    }

    @Nullable
    private byte[] getCached(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11100790) ? (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11100790) : this.cache.get(str);
    }

    /**
     * Exact-key check only; unlike getCachedBytes, it does not retry without ".dio".
     */
    public boolean containsFile(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15899059) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15899059)).booleanValue() : this.cache.containsKey(str);
    }

    /**
     * Leaves isPreloading alone, so a run in progress can add entries again after the clear.
     */
    public void clearCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11019054)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11019054);
        } else {
            this.cache.clear();
        }
    }

    public BasePackageCacheManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 315028)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 315028);
            return;
        }
        this.cache = new ConcurrentHashMap<>();
        this.isPreloading = false;
    }

    static {
        Paladin.register(5517210526199809232L);
        // A single named worker thread shared through the static field.
        preloadExecutor = Jarvis.newSingleThreadExecutor("msc-view-source-base-preload");
        // Names are relative to the package root given to startPreload; the set holds 27 entries.
        preloadFiles = new HashSet(Arrays.asList("page-bootstrap.js", "pageframe.js", "comps/style.css", "comps/view.js", "comps/view.service.js", "comps/text.js", "comps/text.service.js", "comps/rich-text.service.js", "comps/rich-text.js", "comps/video.service.js", "comps/video.js", "comps/image.js", "comps/image.service.js", "comps/scroll-view.js", "comps/scroll-view.service.js", "comps/navigator.service.js", "comps/navigator.js", "comps/swiper.js", "comps/swiper.service.js", "comps/swiper-item.js", "comps/swiper-item.service.js", "comps/button.js", "comps/button.service.js", "comps/input.js", "comps/input.service.js", "comps/canvas.service.js", "comps/canvas.js"));
    }
}
