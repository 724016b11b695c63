/*
 * Keeps per-scope offline resource bundles up to date: it asks a server for the latest bundle,
 * takes either a full file or a diff, unpacks its resources into a per-scope cache, replays cache
 * writes that failed, and trims disk usage. Network requests and cleanup scans run on the
 * ServiceWorkerManager thread pool, while bundle writes, patching, parsing and directory deletions
 * are posted to one HandlerThread and so run one at a time. An update goes from
 * triggerOffBundleUpdate to OffBundleUpdateTask, which sends the stored bundle hash and then hands
 * the download to diffFlow or bundleFlow; outcomes reach the caller through notifyCallback.
 * Resources that fail to cache are kept as files in the tmp directory and listed in a JSON
 * registry keyed by cache key, which RetryUpdateRunnable works through later.
 */
package com.dianping.titans.service;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.bsdiff.BSPatchUtil;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.util.Reporter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class OffResManager {
    private static final String TAG = "knb_orm";

    /**
     * Single background thread whose looper runs every posted write, patch, parse and deletion in
     * order.
     */
    private static final HandlerThread sBundleThread;

    /**
     * Stays null when the thread could not be started in a non-debug build; both trigger methods
     * check for null before posting.
     */
    private static Handler sBundleHandler;

    // 缓存清理规则 最大缓存
    private static final long MAX_CACHE_SIZE = 100 * 1024 * 1024;
    // 缓存清理规则 减到多少
    private static final long CLEAN_THRESHOLD_CACHE_SIZE = 75 * 1024 * 1024;

    /**
     * Filled in order with the bundle hash, the URL-encoded scope and the group.
     */
    private static final String BUNDLE_URL_FORMAT = "https://bundle.vendor.example/bundle/%s/latest?scope=%s&group=%s";

    static {
        sBundleThread = new HandlerThread("sbht");
        // In debug builds a start failure is rethrown from class initialisation; otherwise it is
        // swallowed and the handler is left null.
        try {
            sBundleThread.start();
            sBundleHandler = new Handler(sBundleThread.getLooper());
        } catch (Throwable ignore) {
            if (KNBWebManager.isDebug()) {
                throw ignore;
            }
            sBundleHandler = null;
        }
    }

    /**
     * Returns false and reports "env error" or "ill request" to the listener when the update
     * cannot start; true only means the work was queued, and the real result comes later through
     * the listener.
     */
    public static boolean triggerOffBundleUpdate(Context context, OffBundleRequest request) {
        if (request == null) {
            return false;
        }
        OffBundleRequest.IRequestListener listener = request.listener;
        if (sBundleHandler == null
                || !ServiceWorkerManager.createInstance(context)) {
            if (listener != null) {
                listener.onFinished(request, new RuntimeException("env error"));
            }
            return false;
        }
        if (TextUtils.isEmpty(request.scope)) {
            if (listener != null) {
                listener.onFinished(request, new RuntimeException("ill request"));
            }
            return false;
        }
        // The retry pass is posted before the update task is queued, so it is ahead of any write
        // that task later posts to the same handler thread.
        sBundleHandler.post(new RetryUpdateRunnable());
        ServiceWorkerManager.getInstance().getThreadPoolExecutor()
                .execute(new OffBundleUpdateTask(request));
        return true;
    }

    /**
     * Does nothing until the service environment and handler thread exist; all work, including
     * failures, stays on a pool thread and errors are only logged in debug builds.
     */
    public static void triggerSpaceClean(Context context) {
        if (!ServiceWorkerManager.createInstance(context) || sBundleHandler == null) {
            return;
        }
        ServiceWorkerManager.getInstance().getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // step 1 - 清理根目录文件
                    File baseDir = FileUtil.getBaseDir();
                    // Only plain files directly under the base directory are removed; scope
                    // subdirectories are kept.
                    File[] roots = baseDir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            return pathname.isFile();
                        }
                    });
                    if (roots != null) {
                        for (File root : roots) {
                            root.delete();
                        }
                    }
                    // step 2 - 清理tmp目录前置
                    long currentUsage = FileUtil.getFileSize(baseDir); // 当前占用
                    // The tmp directory is deleted later on the handler thread, but its size is
                    // subtracted now as if it were already gone.
                    long tmpSize = FileUtil.getFileSize(FileUtil.getTmpDir());
                    if (tmpSize > 0) {
                        sBundleHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    FileUtil.deleteFileForce(FileUtil.getTmpDir());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        currentUsage -= tmpSize;
                    }
                    // step 3 - step 4
                    if (currentUsage <= MAX_CACHE_SIZE) {
                        // ignore
                    } else {
                        // step 3 - 删除资源缓存
                        CacheManager cacheManager = CacheManager.getInstance();
                        // Scopes are visited in the order getScopeUsage gives. Each scope loses
                        // its resource files first and then its bundle, and cleaning stops as soon
                        // as usage drops below 75 MB. For example, at 120 MB, removing 30 MB of
                        // resources leaves 90 MB, so the 20 MB bundle also goes and usage ends at
                        // 70 MB.
                        for (String scope : cacheManager.getScopeUsage()) {
                            currentUsage -= deleteScopeCacheFile(scope, false);
                            if (currentUsage < CLEAN_THRESHOLD_CACHE_SIZE) {
                                // Returning ends the whole cleanup run, so this scope keeps its
                                // usage record.
                                return;
                            }
                            // step 4 - 删除bundle文件
                            currentUsage -= deleteScopeCacheFile(scope, true);
                            if (currentUsage < CLEAN_THRESHOLD_CACHE_SIZE) {
                                return;
                            }
                            // 彻底删除scope
                            cacheManager.removeUsage(scope);
                        }
                    }
                } catch (Throwable ignore) {
                    if (KNBWebManager.isDebug()) {
                        Log.e(TAG, null, ignore);
                    }
                }
            }
        });
    }

    /**
     * 删除scope下的资源缓存文件，可选同时删除bundle目录
     *
     * @param scope   scope
     * @param delBndl 是否删除bundle
     * @return 删除文件的大小（估计值）
     * @throws IOException
     */
    private static long deleteScopeCacheFile(String scope, boolean delBndl) throws IOException {
        // The returned size is an estimate. The bundle directory is measured before its deletion
        // is posted to the handler thread, and a resource file is counted only when its delete
        // returns true.
        long delSize = 0;
        File scopedDir = FileUtil.getScopeDir(scope);
        if (scopedDir.exists()) {
            if (delBndl) {
                final File bndlDir = FileUtil.getOffBundleDir(scope);
                delSize += FileUtil.getFileSize(bndlDir);
                sBundleHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FileUtil.deleteFileForce(bndlDir);
                    }
                });
            }
            File[] items = scopedDir.listFiles();
            // Only plain files are deleted here; subdirectories are left in place.
            for (File item : items) {
                if (!item.isDirectory()) {
                    String fileName = item.getName();
                    long fileSize = item.length();
                    // The guard is keyed by file name alone. A file whose first guard call (false,
                    // true) is refused is skipped, and the finally block's call (true, false) runs
                    // even when delete throws.
                    if (!ResourceRWGuarder.checkAndSetWrite(fileName, false, true)) {
                        continue;
                    }
                    try {
                        if (item.delete()) {
                            delSize += fileSize;
                            // The cache entry is dropped only after the file itself is gone, so
                            // the record never outlives a file that was deleted.
                            CacheManager.getInstance().removeCacheInfo(scope, fileName);
                        }
                    } finally {
                        ResourceRWGuarder.checkAndSetWrite(fileName, true, false);
                    }
                }
            }
        }
        return delSize;
    }

    /**
     * Clears both resources and bundle for one scope on a pool thread, but leaves the scope's
     * usage record in place; failures are only logged in debug builds.
     */
    public static void clearScopeAsync(final String scope) {
        ServiceWorkerManager.getInstance().getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deleteScopeCacheFile(scope, true);
                } catch (Throwable ignored) {
                    if (KNBWebManager.isDebug()) {
                        Log.e(TAG, null, ignored);
                    }
                }
            }
        });
    }

    /**
     * A null item is never younger. Otherwise the item is younger when no cache entry exists for
     * the key built from its URL, or when its stamp is strictly greater, so a stamp of 201 against
     * a cached 200 is younger and 200 against 200 is not.
     */
    private static boolean isOffResYounger(NetResult.OffBundleResInfo itemInfo, String scope) {
        boolean isYounger = false;
        if (itemInfo != null) {
            isYounger = true;
            CacheManager manager = CacheManager.getInstance();
            CacheInfo cacheInfo = manager.getCacheInfo(scope, FileUtil.getCacheKey(itemInfo.url, false));
            if (cacheInfo != null && itemInfo.stamp <= cacheInfo.stamp) {
                isYounger = false;
            }
        }
        return isYounger;
    }

    /**
     * The outer finally closes the stream on every path, including when the guard refuses. The
     * cache info is saved only after the file write succeeds, and true is returned only in that
     * case.
     */
    public static boolean write2cacheWithCloseStream(InputStream stream, CacheInfo info) {
        try {
            String scope = info.scope;
            String fileName = info.key;
            if (!ResourceRWGuarder.checkAndSetWrite(fileName, false, true)) {
                return false;
            }
            try {
                File scopeDir = FileUtil.getScopeDir(scope);
                FileUtil.writeFileWithClose(new File(scopeDir, fileName), stream);
                CacheManager.getInstance().saveCacheInfo(info);
                return true;
            } catch (Throwable ignore) {
                if (KNBWebManager.isDebug()) {
                    Log.e(TAG, null, ignore);
                }
            } finally {
                ResourceRWGuarder.checkAndSetWrite(fileName, true, false);
            }
        } finally {
            Util.closeCloseable(stream);
        }
        return false;
    }

    /**
     * Replays resource files left in the tmp directory. Each candidate file's name is looked up in
     * the registry, and the file is deleted once its entry is missing, outdated or cached
     * successfully. Entries that still fail are carried into a new registry.
     */
    private static class RetryUpdateRunnable implements Runnable {
        @Override
        public void run() {
            try {
                File retryDir = FileUtil.getTmpDir();
                File[] files = retryDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // Names starting with "off-bundle-" are excluded from the candidates.
                        return !name.startsWith("off-bundle-");
                    }
                });
                // With no candidates, the whole tmp directory is removed, including any excluded
                // files.
                if (files == null || files.length < 1) {
                    FileUtil.deleteFileForce(retryDir);
                    return;
                }
                File reg = FileUtil.getTmpOffBundleInfoFile();
                JSONObject infoJson = new JSONObject(FileUtil.readFile(reg));
                JSONObject renewed = new JSONObject();
                for (File file : files) {
                    String name = file.getName();
                    NetResult.OffBundleResInfo info = Util.fromJson(infoJson.optString(name), NetResult.OffBundleResInfo.class);
                    boolean notUseful = info == null;
                    if (!notUseful && OffResManager.isOffResYounger(info, info.scope)) {
                        // The helper closes this FileInputStream whether the write succeeds or
                        // fails.
                        if (!OffResManager.write2cacheWithCloseStream(new FileInputStream(file), info.asCacheInfo())) {
                            renewed.put(file.getName(), info.toString());
                            notUseful = false;
                        } else {
                            notUseful = true;
                        }
                    } else {
                        notUseful = true;
                    }
                    if (notUseful) {
                        file.delete();
                    }
                }
                // The registry is rewritten even when it is empty, so entries that were just
                // replayed or dropped do not run again.
                FileUtil.writeFile(FileUtil.getTmpOffBundleInfoFile(), renewed.toString());
                if (renewed.length() > 0) {
                    Log.w(TAG, "retry remain: " + renewed);
                }
            } catch (Exception ignored) {
                if (KNBWebManager.isDebug()) {
                    Log.e(TAG, null, ignored);
                }
            }
        }
    }

    /**
     * stamp is set by download and passed to the parser; reportPatch is 1 for a diff update and 0
     * otherwise; reportLen holds the downloaded content length, or 0 when nothing was downloaded;
     * startStamp feeds the timing report.
     */
    private static class OffBundleUpdateTask implements Runnable {
        public OffBundleRequest request;
        public long stamp;
        public int reportPatch;
        public long reportLen;
        public long startStamp;

        public OffBundleUpdateTask(OffBundleRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            try {
                startStamp = System.currentTimeMillis();
                String scope = request.scope;
                boolean full = false;
                NetResult.OffBundle offBundleInfo = CacheManager.getInstance().getOffBundleInfo(scope);
                String hash;
                // With no stored hash, "unknown" is sent and a full download is forced even if the
                // server offers a diff.
                if (offBundleInfo == null || TextUtils.isEmpty(offBundleInfo.hash)) {
                    hash = "unknown";
                    full = true;
                } else {
                    hash = offBundleInfo.hash;
                }
                String group = request.group;
                if (TextUtils.isEmpty(group)) group = "default";
                // For example, scope "a b" with no group and no stored hash gives the values
                // "unknown", "a%20b" and "default".
                String url = String.format(BUNDLE_URL_FORMAT, hash, Uri.encode(scope), group);
                if (KNBWebManager.isDebug()) {
                    Log.d(TAG, "request url: " + url);
                }
                ServiceWorkerManager manager = ServiceWorkerManager.getInstance();
                Api api = manager.getRetrofit().create(Api.class);
                // The request runs synchronously on the pool thread.
                Response<NetResult.OffBundleResult> response = api.getOffBundle(url).execute();
                if (response == null) {
                    notifyCallback(new RuntimeException("no response"));
                    return;
                }
                NetResult.OffBundleResult result = response.body();
                if (KNBWebManager.isDebug()) {
                    Log.d(TAG, "is full: " + full + " url: " + url + " info: " + result);
                }
                if (result == null) {
                    notifyCallback(new RuntimeException("no bundle result"));
                    return;
                }
                // Status 0 ends the task as a success without downloading anything.
                if (result.status == 0) {
                    notifyCallback(null);
                    return;
                }
                NetResult.OffBundle offBundle = result.bundle;
                if (offBundle == null) {
                    notifyCallback(new RuntimeException("no bundle"));
                    return;
                }
                // 如果保持hash和后端一致，不必走下载逻辑
                if (!TextUtils.isEmpty(offBundle.hash)
                        && offBundleInfo != null
                        && offBundle.hash.equalsIgnoreCase(offBundleInfo.hash)) {
                    // When the server's hash matches the stored one, ignoring case, the local
                    // bundle is already current.
                    notifyCallback(null);
                    return;
                }
                NetResult.OffBundleDiff diff = result.bundle.diff;
                // A diff is used only when a stored hash was sent and the server supplies a
                // non-empty diff URL.
                if (!full && diff != null && !TextUtils.isEmpty(diff.url)) {
                    // diff
                    reportPatch = 1;
                    diffFlow(diff.url, offBundle);
                } else {
                    // bundle
                    reportPatch = 0;
                    bundleFlow(offBundle);
                }
            } catch (Throwable ignore) {
                notifyCallback(ignore);
            }
        }

        /**
         * May run on a pool thread or on the handler thread, so listeners must not assume either.
         * On failure with autoRegister set, the scope is unregistered before the listener hears
         * about it. A report with status 1 for failure or 0 for success is always sent.
         */
        private void notifyCallback(Throwable throwable) {
            if (request.autoRegister && throwable != null) {
                ServiceWorkerManager.getInstance().unregister(request.scope);
            }
            OffBundleRequest.IRequestListener listener = request.listener;
            if (listener != null) {
                listener.onFinished(request, throwable);
            }
            Map<String, Object> tags = new HashMap<>();
            tags.put("scope", request.scope);
            tags.put("group", request.group);
            tags.put("patch", reportPatch);
            tags.put("status", throwable != null ? 1 : 0);
            Reporter.report("titansx-bundle", tags, reportLen);
            Reporter.reportTiming("bundle.update", System.currentTimeMillis() - startStamp);
        }

        private void diffFlow(String url, final NetResult.OffBundle bundle) throws IOException {
            // The body is only opened here; it is read later on the handler thread.
            final InputStream stream = download(url);
            if (stream == null) {
                notifyCallback(new RuntimeException("diff download failed"));
                return;
            }
            sBundleHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String scope = request.scope;
                        // 写diff
                        File diffFile = FileUtil.getOffBundleDiffFile(scope);
                        FileUtil.writeFileWithClose(diffFile, stream);
                        // diff合并
                        File targetFile = FileUtil.getOffBundlePatchedFile(scope);
                        File sourceFile = FileUtil.getOffBundleFile(scope);
                        // Called with the existing bundle file, the target file and the downloaded
                        // diff file; afterwards the old bundle file is deleted and the target file
                        // is renamed into its place.
                        BSPatchUtil.a(sourceFile, targetFile, diffFile);
                        // diff删除 patch重命名
                        if (!sourceFile.delete()
                                || !targetFile.renameTo(sourceFile)) {
                            notifyCallback(new RuntimeException("delete or rename failed"));
                            return;
                        }
                        // The diff file is removed only on the success path.
                        diffFile.delete();
                        // ready to install
                        parse();
                        // The new bundle info, and so its hash, is stored only after parse
                        // succeeds, so a failed update leaves the previous record in place.
                        CacheManager.getInstance().saveOffBundleInfo(scope, bundle);
                        notifyCallback(null);
                    } catch (Throwable ignored) {
                        try {
                            // Any failure wipes the scope's bundle directory so that no partly
                            // written file remains in it.
                            FileUtil.deleteFileForce(FileUtil.getOffBundleDir(request.scope));
                        } catch (Throwable ignore2) {
                            if (KNBWebManager.isDebug()) {
                                Log.e(TAG, null, ignore2);
                            }
                        }
                        notifyCallback(ignored);
                    }
                }
            });
        }

        private void bundleFlow(final NetResult.OffBundle bundle) throws IOException {
            // The full bundle overwrites the scope's bundle file. Unlike diffFlow, a failure here
            // leaves the directory as it is.
            final InputStream stream = download(bundle.url);
            if (stream == null) {
                notifyCallback(new RuntimeException("download failed"));
                return;
            }
            sBundleHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String scope = request.scope;
                        FileUtil.writeFileWithClose(FileUtil.getOffBundleFile(scope), stream);
                        // ready to install
                        parse();
                        CacheManager.getInstance().saveOffBundleInfo(scope, bundle);
                        notifyCallback(null);
                    } catch (Throwable ignored) {
                        notifyCallback(ignored);
                    }
                }
            });
        }

        /**
         * Runs on the handler thread. The parser asks isResNeed for each item and passes needed
         * items to onRes; afterwards onFinish stores any failed writes for retry and registers the
         * scope's service configs when autoRegister is set.
         */
        private void parse() throws Exception {
            String scope = request.scope;
            OffBundleParser.parse(scope, FileUtil.getOffBundleFile(scope), stamp, new OffBundleParser.ICallback() {
                public JSONObject remainResInfo;

                private void initRemainResInfo() {
                    // The registry is loaded lazily, and only once, so entries still pending from
                    // earlier runs are kept when new failures are added to it.
                    if (remainResInfo != null) {
                        return;
                    }
                    try {
                        File reg = FileUtil.getTmpOffBundleInfoFile();
                        remainResInfo = new JSONObject(FileUtil.readFile(reg));
                    } catch (Exception ignored) {
                        if (KNBWebManager.isDebug()) {
                            Log.e(TAG, null, ignored);
                        }
                        // An unreadable or missing registry starts an empty one.
                        remainResInfo = new JSONObject();
                    }
                }

                @Override
                public boolean isResNeed(NetResult.OffBundleResInfo itemInfo) {
                    boolean isNeed = isOffResYounger(itemInfo, request.scope);
                    if (KNBWebManager.isDebug()) {
                        Log.d(TAG, "is res need: " + itemInfo.url + " - " + isNeed);
                    }
                    return isNeed;
                }

                @Override
                public void onRes(NetResult.OffBundleResInfo itemInfo, InputStream stream) {
                    if (itemInfo == null || stream == null) {
                        return;
                    }
                    CacheInfo cacheInfo = itemInfo.asCacheInfo();
                    // The stream is read once into a temp file, so a failed cache write can be
                    // retried from that file.
                    try {
                        // The tmp file is named by the cache key, which is also its registry key,
                        // so RetryUpdateRunnable can match the file to its entry by name.
                        File tmpFile = new File(FileUtil.getTmpDir(), cacheInfo.key);
                        FileUtil.writeFileWithClose(tmpFile, stream);
                        if (write2cacheWithCloseStream(new FileInputStream(tmpFile), cacheInfo)) {
                            tmpFile.delete();
                            return;
                        }
                        // The scope is copied into the item so the retry pass can check age and
                        // rebuild the cache info from the item alone.
                        itemInfo.scope = cacheInfo.scope;
                        initRemainResInfo();
                        remainResInfo.put(cacheInfo.key, itemInfo.toString());
                    } catch (Throwable ignored) {
                        if (KNBWebManager.isDebug()) {
                            Log.e(TAG, null, ignored);
                        }
                    }
                }

                @Override
                public void onFinish(List<ServiceConfig> list) {
                    if (remainResInfo != null && remainResInfo.length() > 0) {
                        // retry cacheInfo
                        try {
                            FileUtil.writeFile(FileUtil.getTmpOffBundleInfoFile(), remainResInfo.toString());
                        } catch (Throwable ignored) {
                            if (KNBWebManager.isDebug()) {
                                Log.e(TAG, null, ignored);
                            }
                        }
                        // The retry runs 5000 ms later on the same handler thread.
                        sBundleHandler.postDelayed(new RetryUpdateRunnable(), 5000);
                    }
                    if (request.autoRegister) {
                        ServiceWorkerManager.getInstance().register(request.scope, list);
                    }
                }
            });
        }

        /**
         * Returns the response body's unread source, or null when the response is unsuccessful or
         * has no body. On success it also records the content length and the current time, which
         * parse later uses as the stamp.
         */
        private InputStream download(String url) throws IOException {
            ServiceWorkerManager manager = ServiceWorkerManager.getInstance();
            Api api = manager.getRetrofit().create(Api.class);
            Response<ResponseBody> response = api.load(url).execute();
            if (response != null && response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    reportLen = body.contentLength();
                    stamp = System.currentTimeMillis();
                    return body.source();
                }
            }
            return null;
        }
    }
}
