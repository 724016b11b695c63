/*
 * Describes one offline package by business id, version, path and expected hash, and decides
 * whether it can be used: versions BlackVersionManager lists are refused, otherwise the package
 * must pass the compatibility check and, when enabled, a hash comparison. load and prepare may
 * move that check to a Jarvis background task whose result comes back on the main thread, and a
 * passing non-forced hash check is remembered in available so later checks skip reading the file.
 */
package com.meituan.android.recce.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.dio.easy.DioFile;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;

import unnamed.BlackVersionManager;
import unnamed.CompatChecker;
import unnamed.OfflineLoadListener;
import unnamed.RecceOfflineCallback;

public class RecceOfflineFile2 implements RecceOfflineFile {

    /**
     * Main-looper handler through which notifyCallback posts results so listeners run on the main
     * thread.
     */
    public static final Handler MAIN_HANDLER;

    static {
        Paladin.register(8993473843876795762L);
        MAIN_HANDLER = new Handler(Looper.getMainLooper());
    }

    public RecceOfflineInfo recceOfflineInfo;
    public String businessId;
    public String version;
    public String path;
    public String hash;
    /**
     * Written only by the non-forced branch of isUsable; once true, later non-forced checks return
     * true without touching the file, and nothing in this class sets it back. isValid reports it,
     * so it is false until such a check passes.
     */
    public boolean available;

    public RecceOfflineFile2(String businessId, String version, String path, String hash) {
        this.businessId = businessId;
        this.version = version;
        this.path = path;
        this.hash = hash;
    }

    @Override
    public void download(Context context, String url, boolean async, OfflineLoadListener listener) {

    }

    @Override
    public boolean isValid() {
        return available;
    }

    @Override
    public String getLocalDir(Context context) {
        return hash;
    }

    @Override
    public String getLocalPath(Context context) {
        return path;
    }

    @Override
    public String getBusinessId() {
        return businessId;
    }

    @Override
    public String getVersion() {
        return version;
    }

    /**
     * A null callback makes the call a no-op; a blacklisted version is answered with false at
     * once, before any file access.
     */
    @Override
    public void load(Context context, boolean async, RecceOfflineCallback callback) {
        if (callback == null) {
            return;
        }
        if (BlackVersionManager.getInstance().isBlackVersion(businessId, version)) {
            callback.onResult(false, this);
            return;
        }
        // On the main thread the check, which may hash the whole file, runs on a Jarvis executor
        // and returns through FileResultCallback; elsewhere it runs inline and the callback fires
        // before load returns.
        if (isMainThread()) {
            new CheckAvailableTask(context, this, false,
                    FileResultCallback.create(this, async, callback)).executeOnExecutor(Jarvis.obtainExecutor());
        } else {
            callback.onResult(isUsable(context, false), this);
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        if (BlackVersionManager.getInstance().isBlackVersion(businessId, version)) {
            return false;
        }
        return isUsable(context, false);
    }


    /**
     * With forceCheck both checks run every time, the hash check even when CompatChecker disables
     * it, and available is neither read nor written. Without it, a cached true wins, a compatible
     * package with hash checking off returns true without caching, and a hash result is stored.
     */
    private boolean isUsable(Context context, boolean forceCheck) {
        if (forceCheck) {
            return isCompatible(context) && hashMatches();
        }

        // A successful hash check is cached
        if (available) {
            return true;
        }
        if (!isCompatible(context)) {
            return false;
        }

        if (!CompatChecker.isHashCheckEnabled(context)) {
            return true;
        }

        // Example: compatible, hash checking on and file hash equal to hash, so available becomes
        // true and the next call returns at the cached check; a mismatch stores false and the next
        // call hashes again.
        available = hashMatches();
        return available;
    }


    /**
     * Only loaded offline info can reject the package; with compat checking off or no info for
     * path it counts as compatible.
     */
    private boolean isCompatible(Context context) {
        if (!CompatChecker.isCompatEnabled(context)) {
            return true;
        }

        RecceOfflineInfo info = getRecceOfflineInfo(context);
        if (info == null) {
            return true;
        }

        return info.compatible(context);
    }


    /**
     * Only a non-null result is kept, so a failed load is retried on the next call.
     */
    public RecceOfflineInfo getRecceOfflineInfo(Context context) {

        if (recceOfflineInfo != null) {
            return recceOfflineInfo;
        }

        recceOfflineInfo = FileHashUtil.loadOfflineInfo(context, path);
        return recceOfflineInfo;
    }

    /**
     * A missing file, or any exception while opening or hashing it, counts as a mismatch and
     * yields false.
     */
    private boolean hashMatches() {
        try {
            DioFile dioFile = new DioFile(path);
            if (!(dioFile.exists())) {
                return false;
            }
            String fileHash = FileHashUtil.hashOf(dioFile.getInputStream());
            return TextUtils.equals(hash, fileHash);
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    private boolean isMainThread(){
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Always runs on a Jarvis executor with forceCheck true, skipping the blacklist test and the
     * cached flag; onPostExecute hands the boolean to resultCallback on the main thread.
     */
    @Override
    public void prepare(Context context, LoadListener resultCallback) {
        new CheckAvailableTask(context, this,
                true, resultCallback).executeOnExecutor(Jarvis.obtainExecutor());
    }


    public boolean fileExists() {
        return new File(path).exists();
    }

    @Override
    public String toString() {
        return "RecceOfflineFileDiva{" +
                "recceOfflineInfo=" + recceOfflineInfo +
                ", businessId='" + businessId + '\'' +
                ", version='" + version + '\'' +
                ", path='" + path + '\'' +
                ", hash='" + hash + '\'' +
                '}';
    }




    private static class CheckAvailableTask extends AsyncTask<Void, Void, Boolean> {

        @SuppressLint("StaticFieldLeak") // application context
        public Context appContext;
        public RecceOfflineFile2 recceOfflineFile;
        public boolean forceCheck;
        public LoadListener resultCallback;

        public CheckAvailableTask(Context context, RecceOfflineFile2 recceOfflineFile,
                                  boolean forceCheck, LoadListener resultCallback) {
            // Only the application context is kept, so the task holds no Activity; context must be
            // non-null.
            this.appContext = context.getApplicationContext();
            this.recceOfflineFile = recceOfflineFile;
            this.forceCheck = forceCheck;
            this.resultCallback = resultCallback;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // A path missing from the plain file system gives false without calling isUsable, so
            // neither the hash nor available is touched.
            if (new File(RecceOfflineFile2.pathOf(recceOfflineFile)).exists()) {
                return RecceOfflineFile2.isUsable(recceOfflineFile, appContext, forceCheck);
            } else {
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            new StringBuilder().append("CheckAvailableTask： recceOfflineFile is ").append(recceOfflineFile).append(" success is ").append(result);
            if (resultCallback != null){
                resultCallback.onResult(result);
            }
        }
    }

    public static String pathOf(RecceOfflineFile2 file) {
        return file.path;
    }

    public static boolean isUsable(RecceOfflineFile2 file, Context context, boolean forceCheck) {
        return file.isUsable(context, forceCheck);
    }

    public static void notifyResult(RecceOfflineFile2 file, RecceOfflineCallback callback, boolean success) {
        callback.onResult(success, file);
    }

    // Asynchronous results reached off the main thread are posted back to it
    public static void notifyCallback(final RecceOfflineFile2 file, boolean async, final RecceOfflineCallback callback, final boolean success) {
        // With async false the callback runs inline on the delivering thread, even a background
        // one.
        if (async && !file.isMainThread()) {
            MAIN_HANDLER.post(HornConfigTask.create(file, callback, success));
        } else {
            callback.onResult(success, file);
        }
    }

}
