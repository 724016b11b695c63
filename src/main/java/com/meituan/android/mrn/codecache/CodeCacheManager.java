package com.meituan.android.mrn.codecache;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNStorageManager;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.android.mrn.utils.worker.ScheduledWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * bundle 的 JS code cache: 每个 bundle 版本一个文件 ({name}_{version}), 在后台线程创建, 过期的 (bundle 已不在) 清掉
 */
public class CodeCacheManager {

    private static final String TAG = "CodeCacheManager";
    private static final String DIR = "mrn_code_cache";
    private static final CodeCacheManager INSTANCE = new CodeCacheManager();

    private final StorageInfoStore mStorageInfoStore = new StorageInfoStore();
    private volatile ScheduledWorker mWorker;

    public static CodeCacheManager getInstance() {
        return INSTANCE;
    }

    private ScheduledWorker worker() {
        if (mWorker == null) {
            synchronized (this) {
                if (mWorker == null) {
                    mWorker = new ScheduledWorker("mrn-code-cache");
                }
            }
        }
        return mWorker;
    }

    public File getCodeCacheDirectory() {
        MRNStorageManager storage = MRNStorageManager.createInstance(AppContextGetter.getContext());
        File dir = new File(storage.getMRNDefaultDirectory(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public File getCodeCacheFile(String completeName) {
        return new File(getCodeCacheDirectory(), completeName);
    }

    public StorageInfoStore getStorageInfoStore() {
        return mStorageInfoStore;
    }

    public boolean existCodeCache(MRNBundle bundle) {
        return bundle != null && getCodeCacheFile(bundle.getCompleteName()).isFile();
    }

    public boolean existCodeCacheByBundleName(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return false;
        }
        File[] files = getCodeCacheDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(bundleName + "_")
                        && file.getName().lastIndexOf('_') == bundleName.length()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A code cache can be used when it exists and is newer than the bundle it was made from.
     */
    public boolean canLoadCodeCache(MRNBundle bundle, File codeCacheFile) {
        if (bundle == null || codeCacheFile == null || !codeCacheFile.isFile() || codeCacheFile.length() == 0) {
            return false;
        }
        String bundlePath = bundle.getBundlePath();
        return TextUtils.isEmpty(bundlePath) || codeCacheFile.lastModified() >= new File(bundlePath).lastModified();
    }

    public void addCreateCodeCacheTask(MRNBundle bundle) {
        if (bundle != null) {
            worker().addTask(new CreateCodeCacheTask(this, bundle));
        }
    }

    /**
     * Makes the bundle's code cache (on the worker thread) and records its size.
     */
    public void createCodeCache(final MRNBundle bundle) {
        if (bundle == null || existCodeCache(bundle)) {
            return;
        }
        final File cacheFile = getCodeCacheFile(bundle.getCompleteName());
        JSCodeCacheCreator.createCodeCacheFromDioFile(bundle.mDioFilePath, MRNBundle.BUNDLE_JS, bundle.getJSFilePath(),
                cacheFile.toString(), new JSCodeCacheCreator.Callback() {
                    @Override
                    public void onSuccess() {
                        mStorageInfoStore.put(new CodeCacheStorageInfo().setBundleName(bundle.name)
                                .setBundleVersion(bundle.version).setStorageSize(cacheFile.length()));
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        FLog.w(TAG, "no code cache for " + bundle.getCompleteName() + ": " + throwable);
                    }
                });
    }

    public boolean removeCodeCache(String name, String version, int reason) {
        String completeName = MRNBundle.getCompleteName(name, version);
        mStorageInfoStore.remove(completeName);
        FLog.i(TAG, "removeCodeCache " + completeName + ", reason: " + reason);
        return FileUtil.deleteFile2(getCodeCacheFile(completeName));
    }

    /**
     * Deletes the code caches whose bundle version is no longer installed.
     */
    public void clearOutOfDateCodeCache() {
        MRNStorageManager storage = MRNStorageManager.sharedInstance();
        File[] files = getCodeCacheDirectory().listFiles();
        if (storage == null || files == null) {
            return;
        }
        java.util.Set<String> installed = new java.util.HashSet<>();
        for (MRNBundle bundle : storage.getAllBundles()) {
            installed.add(bundle.getCompleteName());
        }
        for (File file : files) {
            if (!installed.contains(file.getName())) {
                mStorageInfoStore.remove(file.getName());
                FileUtil.deleteFile2(file);
            }
        }
    }

    /**
     * Sizes of the code caches made, by bundle complete name.
     */
    public static class StorageInfoStore {
        private final Map<String, CodeCacheStorageInfo> mInfos = new ConcurrentHashMap<>();

        public CodeCacheStorageInfo get(String completeName) {
            return completeName == null ? null : mInfos.get(completeName);
        }

        public void put(CodeCacheStorageInfo info) {
            if (info != null && info.getCompleteName() != null) {
                mInfos.put(info.getCompleteName(), info);
            }
        }

        public void remove(String completeName) {
            if (completeName != null) {
                mInfos.remove(completeName);
            }
        }

        public Collection<CodeCacheStorageInfo> getAllValues() {
            return new ArrayList<>(mInfos.values());
        }
    }
}
