package com.meituan.android.recce.offline;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.OfflineLoadListener;
import unnamed.RecceOfflineCallback;
import unnamed.StorageConstants;

/**
 * An offline bundle shipped with the app (a preset): assets/recce_preset/&lt;businessId&gt;/
 * &lt;version with '_' for '.'&gt;.dio. Before use it is copied into the business's preset cache
 * folder; the copy is the file the page loads.
 */
public class RecceOfflineFilePreset implements RecceOfflineFile {
    public static final String ASSET_DIR = "recce_preset";
    public static final String SUFFIX = ".dio";

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public String businessId;
    public String version;
    /** Path of the bundle inside the app's assets. */
    public String assetPath;
    /** Path of the copy in the preset cache; null when no cache folder could be made. */
    public String filePath;
    public volatile boolean available;
    public volatile RecceOfflineCallback canReadCallback;

    public RecceOfflineFilePreset(String businessId, String version, String assetPath, String filePath) {
        this.businessId = businessId;
        this.version = version;
        this.assetPath = assetPath;
        this.filePath = filePath;
    }

    /** Every preset the app ships for the business, copied or not. */
    public static List<RecceOfflineFilePreset> queryPresets(Context context, String businessId) {
        List<RecceOfflineFilePreset> presets = new ArrayList<>();
        if (context == null || TextUtils.isEmpty(businessId)) {
            return presets;
        }
        String dir = ASSET_DIR + "/" + businessId;
        String[] names;
        try {
            names = context.getAssets().list(dir);
        } catch (Exception e) {
            return presets;
        }
        if (names == null) {
            return presets;
        }
        String cacheDir = getCacheDir(context, businessId);
        for (String name : names) {
            if (!name.endsWith(SUFFIX)) {
                continue;
            }
            presets.add(new RecceOfflineFilePreset(businessId, versionOf(name), dir + "/" + name,
                    cacheDir == null ? null : cacheDir + File.separator + name));
        }
        return presets;
    }

    /** The presets of the business whose copy is already in the preset cache. */
    public static List<RecceOfflineFilePreset> getPresetFiles(Context context, String businessId) {
        List<RecceOfflineFilePreset> copied = new ArrayList<>();
        for (RecceOfflineFilePreset preset : queryPresets(context, businessId)) {
            if (preset.fileExists()) {
                copied.add(preset);
            }
        }
        return copied;
    }

    /** Whether filePath lies in the business's preset cache folder. */
    public static boolean containsCachePath(Context context, String businessId, String filePath) {
        if (filePath == null) {
            return false;
        }
        String cacheDir = getCacheDir(context, businessId);
        return !TextUtils.isEmpty(cacheDir) && filePath.contains(cacheDir);
    }

    /** The shipped preset whose copy is (or will be) at filePath; null when none is. */
    public static RecceOfflineFilePreset fromCachePath(Context context, String businessId, String filePath) {
        for (RecceOfflineFilePreset preset : queryPresets(context, businessId)) {
            if (TextUtils.equals(preset.filePath, filePath)) {
                return preset;
            }
        }
        return null;
    }

    public static String versionOf(String fileName) {
        return fileName.replace(SUFFIX, "").replace("_", ".");
    }

    public static String getCacheDir(Context context, String businessId) {
        try {
            File dir = CIPStorageCenter.requestFilePath(context, "jinrong_wasai", "preset_" + businessId,
                    StorageConstants.DIO_TYPE);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            return dir.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** Tells the load listener how the copy ended: copiedPath is null when it failed. */
    public static void notifyLoaded(RecceOfflineFilePreset preset, OfflineLoadListener callback, String copiedPath) {
        if (callback != null) {
            callback.onLoaded(preset, !TextUtils.isEmpty(copiedPath));
        }
    }

    /** Hands the check's result to the callback that load was given. */
    public static void notifyReadCallback(RecceOfflineFilePreset preset, boolean result) {
        RecceOfflineCallback callback = preset.canReadCallback;
        if (callback != null) {
            callback.onResult(result, preset);
        }
    }

    /** As notifyReadCallback, for a check that started at startTime, on the main thread. */
    public static void postCanReadCallback(RecceOfflineFilePreset preset, boolean result, long startTime) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyReadCallback(preset, result);
        } else {
            mainHandler.post(PresetFlagRunnable.create(preset, result));
        }
    }

    public boolean fileExists() {
        return !TextUtils.isEmpty(filePath) && new File(filePath).length() > 0;
    }

    /** Copies the bundle out of the assets unless a copy is already there. */
    public synchronized boolean copyFromAssets(Context context) {
        if (fileExists()) {
            available = true;
            return true;
        }
        if (context == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        File target = new File(filePath);
        File temp = new File(filePath + ".tmp");
        AssetManager assets = context.getAssets();
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            temp.delete();
            return false;
        }
        available = temp.renameTo(target);
        return available;
    }

    @Override
    public void prepare(final Context context, final LoadListener loadListener) {
        Jarvis.obtainExecutor().execute(() -> {
            boolean result = copyFromAssets(context);
            if (loadListener != null) {
                loadListener.onResult(result);
            }
        });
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
        return TextUtils.isEmpty(filePath) ? null : new File(filePath).getParent();
    }

    @Override
    public String getLocalPath(Context context) {
        return filePath;
    }

    @Override
    public boolean isValid() {
        return available;
    }

    @Override
    public boolean isAvailable(Context context) {
        if (fileExists()) {
            available = true;
        }
        return available;
    }

    /** Copies the preset into the cache; url is not used, the source is the app's assets. */
    @Override
    public void download(final Context context, String url, final boolean callbackOnMainThread,
                         final OfflineLoadListener listener) {
        Jarvis.obtainExecutor().execute(() -> {
            String copied = copyFromAssets(context) ? filePath : null;
            if (callbackOnMainThread) {
                mainHandler.post(PresetCallbackRunnable.create(this, listener, copied));
            } else {
                notifyLoaded(this, listener, copied);
            }
        });
    }

    @Override
    public void load(final Context context, final boolean callbackOnMainThread, RecceOfflineCallback callback) {
        final long startTime = System.currentTimeMillis();
        this.canReadCallback = callback;
        Jarvis.obtainExecutor().execute(() -> {
            boolean result = isAvailable(context);
            if (callbackOnMainThread) {
                final Runnable timed = PresetTimedRunnable.create(this, result, startTime);
                mainHandler.post(() -> {
                    this.canReadCallback = callback;
                    timed.run();
                });
            } else if (callback != null) {
                callback.onResult(result, this);
            }
        });
    }

    @Override
    public String toString() {
        return "RecceOfflineFilePreset{businessId='" + businessId + "', version='" + version + "', filePath='"
                + filePath + "'}";
    }
}
