/*
 * Manages one offline package stored on the device, keyed by a business id and a version. It
 * copies a source file to a path derived from those two values, checks the copy with an optional
 * compatibility check and a content hash, and reports whether it can be read. The expected hash
 * and the package metadata are saved in RecceStorage under keys built from the business id and
 * version, so an instance made later by newFromFilePath or newFromVersion picks up the hash saved
 * earlier. download copies the file, prepare forces a hash recheck, and load checks whether the
 * file is readable. When download or load is called on the main thread the work runs on an
 * executor task, otherwise it runs inline, and results reach listeners on the main thread when
 * that is requested. The fields available and readingFlag cache check results; once readingFlag is
 * set, copyFrom, canRead and deleteFile all return true without touching the file.
 */
package com.meituan.android.recce.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.dio.easy.DioFile;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;

import unnamed.AppEnvProvider;
import unnamed.CompatChecker;
import unnamed.FileUtils6;
import unnamed.GsonProvider3;
import unnamed.JsonUtil2;
import unnamed.OfflineLoadListener;
import unnamed.RecceOfflineCallback;
import unnamed.RecceStorage;
import unnamed.ReccePlatform;
import unnamed.ReportUtil2;
import unnamed.ScreenUtils14;
import unnamed.StorageConstants;

/**
 * Fields are public and volatile flags are read across threads; the methods that change the file
 * share this instance's monitor.
 */
public class RecceOfflineFile3 implements RecceOfflineFile {
    static {
        com.meituan.android.paladin.a.c(-836105295948712413L);
    }

    /**
     * Used to move listener calls onto the main looper when the work finished on a background
     * thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    // file
    public String filePath;

    // 业务名与版本号，两个字段共同作为唯一标识
    public String businessId;
    /**
     * Stored dotted, while the file name uses underscores: version "2.10.3" maps to the file
     * "2_10_3.dio" and back.
     */
    public String version;

    // MD5 文件校验
    public String md5;

    /**
     * Default values; setRecceOfflineInfo replaces them only when the metadata carries a
     * non-negative value.
     */
    public int propMajorVersion = 1;
    public int propMinorVersion = 7;

    /**
     * Lazily filled by getRecceOfflineInfo from storage, or set directly by setRecceOfflineInfo.
     */
    public RecceOfflineInfo recceOfflineInfo;

    // 内存缓存
    public volatile boolean readingFlag;

    /**
     * True after a successful copy or a non-forced check. It is cleared by deleteFile, and by
     * setMd5 when a hash first replaces a missing one, so the next non-forced check recomputes.
     */
    public volatile boolean available;

    // 监听回调
    public RecceOfflineCallback canReadCallback;

    public RecceOfflineFile3() {
    }

    /**
     * Returns false when the file is missing. If no hash is known, it takes one from
     * HashHornManager for this business id and version and saves it. If there is still no hash,
     * the file is accepted unchecked. Otherwise the file's digest must equal the expected hash,
     * and any error while hashing counts as a mismatch.
     */
    private boolean checkHash(Context context) {
        DioFile dioFile = new DioFile(filePath);
        if (!dioFile.exists()) {
            return false;
        }
        if (TextUtils.isEmpty(md5) && !TextUtils.isEmpty(HashHornManager.getHash(businessId, version))) {
            md5 = HashHornManager.getHash(businessId, version);
            setMd5(context, md5);
        }

        if (TextUtils.isEmpty(md5)) {
            return true;
        }

        String fileHash;
        try {
            FileInputStream fileInputStream = new FileInputStream(filePath);
            fileHash = FileHashUtil.getFileHash(fileInputStream);
            return TextUtils.equals(md5, fileHash);
        } catch (Exception e) {
            // 计算失败视为校验不通过
            return false;
        }
    }

    /**
     * When a non-null hash replaces a null one, the cached verification is dropped so the file is
     * checked against the new hash. The value is always saved under md5Key.
     */
    public void setMd5(Context context, String md5) {
        if (this.md5 == null && md5 != null) {
            this.available = false;
        }
        this.md5 = md5;
        RecceStorage.putString(context, md5Key(), md5);
    }

    /**
     * Skips when the context is missing or either key part is empty, so nothing is removed under a
     * key built from a missing part.
     */
    private void clearMd5(Context context) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(businessId) || TextUtils.isEmpty(version)) {
            return;
        }
        RecceStorage.removeString(context, md5Key());
    }

    // recceOfflineInfo 不仅包含 md5 信息，还有其他信息，将所有 RecceOfflineInfo 字段存放到缓存

    private void saveInfo(Context context, RecceOfflineInfo info) {
        // Passing null removes the stored metadata instead of saving it.
        if (info == null) {
            clearInfo(context);
            return;
        }
        try {
            // Saves the whole metadata as JSON under infoKey. A serialization error is ignored,
            // and then only the in-memory copy holds the metadata.
            RecceStorage.putString(context, infoKey(), GsonProvider3.getGson().toJson(info));
        } catch (Exception e) {
            // 序列化失败时忽略
        }
    }

    private void clearInfo(Context context) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(businessId) || TextUtils.isEmpty(version)) {
            return;
        }
        RecceStorage.removeString(context, infoKey());
    }

    /**
     * The metadata's hash map is keyed by platform, and its "android" list holds maps from app
     * name to hash. The first entry with a non-empty hash for the current app name wins: for the
     * list [{A:""},{A:"x"}] and app name A, setMd5 receives "x". A missing environment provider
     * throws in debuggable builds and is skipped silently otherwise.
     */
    private void applyInfoMd5(Context context, RecceOfflineInfo info) {
        if (info == null) {
            return;
        }
        AppEnvProvider recceAppEnvProvider = ReccePlatform.getAppEnvProvider();
        if (recceAppEnvProvider == null) {
            if (ScreenUtils14.isDebuggable(context)) {
                throw new RuntimeException("recceAppEnvProvider 为空，请检查是否已经初始化 Recce");
            } else {
                return;
            }
        }
        HashMap<String, List<HashMap<String, String>>> md5Map = info.getMd5();
        if (md5Map == null) {
            return;
        }
        List<HashMap<String, String>> md5List = md5Map.get("android");
        if (md5List == null || md5List.size() == 0) {
            return;
        }
        // 多个环境取其中一个md5
        for (HashMap<String, String> md5Item : md5List) {
            String androidMd5 = md5Item.get(recceAppEnvProvider.getAppName());
            if (TextUtils.isEmpty(androidMd5)) {
                continue;
            }
            setMd5(context, androidMd5);
            break;
        }
    }

    static void notifyCanRead(RecceOfflineFile3 owner, OfflineLoadListener callback, boolean result) {
        callback.onLoaded(owner, result);
    }

    /**
     * Runs copyFrom off the main thread. The callback fires once: from the worker thread in
     * doInBackground, or on the main thread in onPostExecute, depending on callbackOnMainThread.
     * The version field carries the source path that download passes as url. Only the application
     * context is kept.
     */
    private static class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        @SuppressLint("StaticFieldLeak")
        public Context appContext;
        public RecceOfflineFile3 owner;
        public String version;
        public OfflineLoadListener callback;
        public boolean callbackOnMainThread;

        public PrepareTask(
                Context context,
                RecceOfflineFile3 owner,
                String version,
                OfflineLoadListener callback,
                boolean callbackOnMainThread) {
            this.owner = owner;
            this.version = version;
            this.callback = callback;
            this.callbackOnMainThread = callbackOnMainThread;

            if (context != null) {
                this.appContext = context.getApplicationContext();
            }
        }

        @Override
        public Boolean doInBackground(Void... params) {
            boolean result = copyFromStatic(owner, appContext, version);

            if (!callbackOnMainThread && callback != null) {
                callback.onLoaded(owner, result);
            }

            return result;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // 线程完成后，任务后的callback回调要在ui线程执行
            if (callbackOnMainThread && callback != null) {
                callback.onLoaded(owner, result);
            }
        }
    }

    /**
     * On the main thread the copy runs in a PrepareTask on the Jarvis executor. On other threads
     * it runs inline, and the result is either posted to the main handler or passed to the
     * callback directly on the current thread.
     */
    @Override
    public void download(
            Context context,
            String url,
            boolean callbackOnMainThread,
            OfflineLoadListener callback) {
        if (isMainThread()) {
            new PrepareTask(context, this, url, callback, callbackOnMainThread)
                    .executeOnExecutor(Jarvis.obtainExecutor());
        } else {
            boolean result = copyFrom(context, url);
            if (callback != null) {
                if (callbackOnMainThread && !isMainThread()) {
                    mainHandler.post(CallbackOwnerRunnable.create(this, callback, result));
                } else {
                    callback.onLoaded(this, result);
                }
            }
        }
    }

    /**
     * Forced check: it re-hashes even when available is already true, gives false when the file is
     * missing, and always reports on the main thread. The forced result is not written to
     * available.
     */
    private static class ForceCheckTask extends AsyncTask<Void, Void, Boolean> {
        @SuppressLint("StaticFieldLeak")
        public Context appContext;
        public RecceOfflineFile3 owner;
        public LoadListener callback;

        public ForceCheckTask(Context context, RecceOfflineFile3 owner, LoadListener callback) {
            this.owner = owner;
            this.callback = callback;

            if (context != null) {
                this.appContext = context.getApplicationContext();
            }
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            String filePath = filePathOf(owner);
            File offlineFile = new File(filePath);
            if (offlineFile.exists()) {
                boolean result = checkAvailableStatic(owner, appContext, true);
                return result;
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }

    static void postCanReadCallback(RecceOfflineFile3 recceOfflineFile, boolean result, long startTime) {
        recceOfflineFile.notifyCanReadCallback(result, startTime);
    }

    /**
     * Uses the same thread choice as PrepareTask. A null result is treated as false before the
     * callback on the main thread.
     */
    private static class CanReadTask extends AsyncTask<Object, Integer, Boolean> {
        @SuppressLint("StaticFieldLeak")
        public Context appContext;
        public RecceOfflineFile3 owner;
        public boolean callbackOnMainThread;
        public long startTime;

        public CanReadTask(Context context, RecceOfflineFile3 recceOfflineFile, boolean callbackOnMainThread, long startTime) {
            this.owner = recceOfflineFile;
            this.callbackOnMainThread = callbackOnMainThread;
            this.startTime = startTime;

            if (context != null) {
                this.appContext = context.getApplicationContext();
            }
        }

        // 返回 boolean，是否成功
        @Override
        public Boolean doInBackground(Object... params) {
            boolean result = canReadStatic(owner, appContext);
            if (!callbackOnMainThread) {
                notifyCanReadStatic(owner, result, startTime);
            }
            return result;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // 线程完成后，任务后的callback回调要在ui线程执行
            if (callbackOnMainThread) {
                notifyCanReadStatic(owner, result != null && result, startTime);
            }
        }
    }

    /**
     * The version is read from the file name, and the saved hash is loaded under businessId +
     * version. An empty path sends a download-error event with the free internal and external
     * space and returns null.
     */
    public static RecceOfflineFile3 newFromFilePath(Context context, String businessId, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            long availableSize = FileUtils6.getInternalAvailableSize();
            long externalAvailableSize = FileUtils6.getExternalAvailableSize();
            HashMap<String, Object> err = new HashMap<>();
            err.put("wasm_name", businessId);
            err.put("internal_available_size", availableSize);
            err.put("external_available_size", externalAvailableSize);
            ReportUtil2.reportEvent(context, "recce_offline_file_download_error", err);
            return null;
        }
        RecceOfflineFile3 file = new RecceOfflineFile3();

        File offlineFile = new File(filePath);

        file.businessId = businessId;
        file.version = versionFromFile(offlineFile);

        file.filePath = filePath;
        file.md5 = RecceStorage.getString(context, buildKey(file.businessId, file.version));

        return file;
    }

    /**
     * The path is built inside the business storage directory. When no directory can be obtained,
     * the path is null, an error event is sent and null is returned.
     */
    public static RecceOfflineFile3 newFromVersion(Context context, String businessId, String version) {
        RecceOfflineFile3 file = new RecceOfflineFile3();
        file.businessId = businessId;
        file.version = version;

        String filePath = buildFilePath(context, businessId, version);
        file.filePath = filePath;
        if (TextUtils.isEmpty(filePath)) {
            long availableSize = FileUtils6.getInternalAvailableSize();
            long externalAvailableSize = FileUtils6.getExternalAvailableSize();
            HashMap<String, Object> err = new HashMap<>();
            err.put("wasm_version", version);
            err.put("wasm_name", businessId);
            err.put("internal_available_size", availableSize);
            err.put("external_available_size", externalAvailableSize);
            ReportUtil2.reportEvent(context, "recce_offline_file_download_error", err);
            return null;
        }

        file.md5 = RecceStorage.getString(context, buildKey(file.businessId, file.version));
        return file;
    }

    // synchronized 表示一个时间点只能被一个线程调用，若多个线程同时调用，则只会有一个线程被调用，其他阻塞，等用完再用
    private synchronized boolean copyFrom(Context context, String url) {
        if (readingFlag) {
            return true;
        }

        String filePath = this.filePath;
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File newFile = new File(filePath);
        // 文件存在，如果可用，直接返回
        if (newFile.exists()) {
            // An existing file that passes the check is reused. One that fails must be deleted
            // first, or the copy is abandoned.
            if (checkAvailable(context, false)) {
                return true;
            }
            if (!deleteFile(context)) {
                return false;
            }
        }

        File file2 = new File(url);
        if (!file2.exists()) {
            return false;
        }

        try {
            // A false result, for example when the file reappeared in the meantime, aborts the
            // copy.
            boolean created = newFile.createNewFile();
            if (!created) {
                return false;
            }
        } catch (Exception e1) {
            return false;
        }

        boolean copyResult = FileUtils6.copyFile(url, filePath);
        // isAvailable goes through canRead, which takes the same monitor again (Java monitors are
        // reentrant) and sets readingFlag on success. Any failure here removes the fresh copy.
        if (copyResult && isCompatible(context) && isAvailable(context)) {
            available = true;
        } else {
            copyResult = false;
            deleteFile(context);
        }
        return copyResult;
    }

    /**
     * Returns true when compatibility checking is turned off or no metadata is known; otherwise
     * the metadata decides.
     */
    private boolean isCompatible(Context context) {
        if (!CompatChecker.isCompatCheckEnabled(context)) {
            return true;
        }
        RecceOfflineInfo info = getRecceOfflineInfo(context);
        if (info == null) {
            return true;
        }
        return info.compatible(context);
    }

    // 如果完成就直接返回，
    // 如果没有完成，检测md5，返回true
    // 如果已经删了，返回false
    private synchronized boolean canRead(Context context) {
        if (readingFlag) {
            return true;
        }

        if (new File(filePath).exists()) {
            if (checkAvailable(context, false)) {
                readingFlag = true;
                return true;
            } else {
                deleteFile(context);
            }
        }
        return false;
    }

    /**
     * Does nothing when load has not set a callback. On the main thread it calls the callback
     * directly; elsewhere it posts a runnable to the main handler.
     */
    private void notifyCanReadCallback(boolean result, long startTime) {
        if (canReadCallback == null) {
            return;
        }
        if (isMainThread()) {
            canReadCallback.onResult(result, this);
        } else {
            mainHandler.post(TimedOwnerRunnable.create(this, result));
        }
    }

    static void notifyReadCallback(RecceOfflineFile3 owner, boolean result) {
        RecceOfflineCallback callback = owner.canReadCallback;
        if (callback != null) {
            callback.onResult(result, owner);
        }
    }

    /**
     * Forced: checks compatibility and then the hash, ignoring the cached flag and the hash-check
     * switch, and does not update available. Not forced: a cached true returns at once; if hash
     * checking is turned off, it returns true without caching; otherwise the hash result is cached
     * in available.
     */
    private boolean checkAvailable(Context context, boolean force) {
        boolean result = false;
        isMainThread();
        if (force) {
            if (!isCompatible(context)) {
                return result;
            }

            result = checkHash(context);
        } else {
            if (available) {
                return true;
            }
            if (!isCompatible(context)) {
                return false;
            }

            if (!CompatChecker.isHashCheckEnabled(context)) {
                return true;
            }

            result = checkHash(context);
            available = result;
        }
        return result;
    }

    /**
     * For business id "pay" and version "1.2.0" the key is "pay1.2.0re_of_in", while md5Key gives
     * "pay1.2.0", so the suffix keeps the two stored entries apart.
     */
    private String infoKey() {
        return businessId + version + "re_of_in";
    }

    private String md5Key() {
        return buildKey(businessId, version);
    }

    private String filePathField() {
        return filePath;
    }

    /**
     * Plain concatenation with no separator.
     */
    private static String buildKey(String businessId, String version) {
        return businessId + version;
    }

    /**
     * A thread without a looper gets null from myLooper and so counts as off the main thread.
     */
    private static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public boolean isValid() {
        // Reports only the cached flag; the file itself is not checked.
        return available;
    }

    /**
     * Always asynchronous, and the listener receives the result on the main thread.
     */
    @Override
    public void prepare(Context context, LoadListener callback) {
        // 异步检查
        new ForceCheckTask(context, this, callback).executeOnExecutor(Jarvis.obtainExecutor());
    }

    // 同步检查
    @Override
    public boolean isAvailable(Context context) {
        // Synchronous. It may set readingFlag, and it deletes the file when the check fails.
        return canRead(context);
    }

    /**
     * The callback is stored in a field that notifyCanReadCallback reads later, so a second load
     * before the first finishes replaces the listener for both. Off the main thread with
     * callbackOnMainThread set, the result is posted through DelayedOwnerRunnable.
     */
    @Override
    public void load(Context context, boolean callbackOnMainThread, RecceOfflineCallback callback) {
        long startTime = System.currentTimeMillis();
        this.canReadCallback = callback;
        if (isMainThread()) {
            new CanReadTask(context, this, callbackOnMainThread, startTime).executeOnExecutor(Jarvis.obtainExecutor());
        } else {
            boolean result = canRead(context);
            if (callbackOnMainThread) {
                mainHandler.post(DelayedOwnerRunnable.create(this, result, startTime));
            } else {
                notifyCanReadCallback(result, startTime);
            }
        }
    }

    // deleteFile 操作不一定会成功
    public synchronized boolean deleteFile(Context context) {
        if (readingFlag) {
            return true;
        }
        available = false;
        File file = new File(filePath);
        if (file.exists()) {
            boolean result = file.delete();
            if (result) {
                clearMd5(context);
                clearInfo(context);
            }
            return result;
        }
        return true;
    }

    @Override
    public String getLocalPath(Context context) {
        return filePathField();
    }

    @Override
    public String getBusinessId() {
        return businessId;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getLocalDir(Context context) {
        return md5;
    }

    /**
     * Returns the cached object, or parses the stored JSON and caches it. An empty stored value
     * gives null without caching, so the next call reads storage again.
     */
    public RecceOfflineInfo getRecceOfflineInfo(Context context) {
        if (recceOfflineInfo != null) {
            return recceOfflineInfo;
        }
        String json = RecceStorage.getString(context, infoKey());
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        recceOfflineInfo = JsonUtil2.fromJson(context, json, new TypeToken<RecceOfflineInfo>() {
        });
        return recceOfflineInfo;
    }

    /**
     * Passing the same reference does nothing. Null clears the stored metadata but keeps the
     * current hash and prop versions. Otherwise the metadata is saved, its android hash for this
     * app is applied, and the non-negative prop versions replace the current ones.
     */
    public void setRecceOfflineInfo(Context context, RecceOfflineInfo recceOfflineInfo) {
        if (this.recceOfflineInfo == recceOfflineInfo) {
            return;
        }

        this.recceOfflineInfo = recceOfflineInfo;
        saveInfo(context, recceOfflineInfo);

        if (recceOfflineInfo == null) {
            return;
        }
        applyInfoMd5(context, recceOfflineInfo);

        if (recceOfflineInfo.getPropMajorVersion() >= 0) {
            this.propMajorVersion = recceOfflineInfo.getPropMajorVersion();
        }
        if (recceOfflineInfo.getPropMinorVersion() >= 0) {
            this.propMinorVersion = recceOfflineInfo.getPropMinorVersion();
        }
    }

    /**
     * These static bridges let the nested task classes call the private instance methods.
     */
    private static void notifyCanReadStatic(RecceOfflineFile3 file, boolean result, long startTime) {
        file.notifyCanReadCallback(result, startTime);
    }

    private static boolean canReadStatic(RecceOfflineFile3 file, Context context) {
        return file.canRead(context);
    }

    private static boolean checkAvailableStatic(RecceOfflineFile3 file, Context context, boolean forceCheck) {
        return file.checkAvailable(context, forceCheck);
    }

    private static String filePathOf(RecceOfflineFile3 file) {
        return file.filePathField();
    }

    private static boolean copyFromStatic(RecceOfflineFile3 file, Context context, String url) {
        return file.copyFrom(context, url);
    }

    public boolean isFileExists() {
        return new File(filePath).exists();
    }

    /**
     * Every ".dio" and every underscore in the name is replaced: "2_10_3.dio" becomes "2.10.3".
     */
    public static String versionFromFile(File file) {
        return file.getName().replace(".dio", "").replace("_", ".");
    }

    /**
     * Reverses versionFromFile: "2.10.3" becomes baseDir/2_10_3.dio. It returns null when no
     * storage directory is available.
     */
    private static String buildFilePath(Context context, String businessId, String version) {
        String baseDir = getStorageDir(context, businessId);
        if (TextUtils.isEmpty(baseDir)) {
            return null;
        }
        return baseDir + File.separator + version.replace(".", "_") + ".dio";
    }

    /**
     * Requests a directory for this business from CIPStorageCenter and creates it when missing. It
     * returns null when creation fails or the request throws.
     */
    public static String getStorageDir(Context context, String businessId) {
        try {
            File file = CIPStorageCenter
                            .requestFilePath(context, "jinrong_wasai", "offline_" + businessId, StorageConstants.DIO_TYPE);
            if (!file.exists() && !file.mkdirs()) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // 获取目录失败时返回 null
        }
        return null;
    }

    /**
     * A path counts when the base directory string appears anywhere in it, not only at its start.
     */
    public static boolean containsStoragePath(Context context, String businessId, String filePath) {
        if (filePath == null) {
            return false;
        }
        String baseDir = getStorageDir(context, businessId);
        if (TextUtils.isEmpty(baseDir)) {
            return false;
        }
        return filePath.contains(baseDir);
    }

    @Override
    public String toString() {
        return "RecceOfflineFile{"
                + "businessId='" + businessId + '\''
                + ", version='" + version + '\''
                + ", readingFlag=" + readingFlag
                + ", available=" + available
                + ", md5='" + md5 + '\''
                + ", propMajorVersion=" + propMajorVersion
                + "', propMinorVersion=" + propMinorVersion
                + "', recceOfflineInfo=" + recceOfflineInfo
                + "', filePath='" + filePath + "}";
    }
}
