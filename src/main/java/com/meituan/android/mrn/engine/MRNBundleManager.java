package com.meituan.android.mrn.engine;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.update.ResponseBundle;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.dio.h;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已安装 bundle 的增删查, 删除时一并销毁仍在用该 bundle 的引擎实例
 */
public class MRNBundleManager {

    public static final String BASE_BUNDLE_NAME = "rn_mrn_base";

    private static volatile MRNBundleManager sInstance;

    private final MRNStorageManager mStorageManager;
    private final List<Runnable> mPendingBaseTasks = new ArrayList<>();
    private final Map<String, String> mMinVersions = new ConcurrentHashMap<>();
    private volatile boolean mBaseInitialized;

    private MRNBundleManager(Context context) {
        mStorageManager = MRNStorageManager.createInstance(context);
    }

    public static MRNBundleManager createInstance(Context context) {
        if (sInstance == null) {
            synchronized (MRNBundleManager.class) {
                if (sInstance == null) {
                    sInstance = new MRNBundleManager(context);
                    sInstance.markBaseInitialized();
                }
            }
        }
        return sInstance;
    }

    public static MRNBundleManager sharedInstance() {
        return sInstance;
    }

    /**
     * Runs the pending tasks once the base bundle is ready; later tasks run at once.
     */
    public void markBaseInitialized() {
        List<Runnable> tasks;
        synchronized (mPendingBaseTasks) {
            mBaseInitialized = true;
            tasks = new ArrayList<>(mPendingBaseTasks);
            mPendingBaseTasks.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public void executeWhenBaseInitialized(Runnable task) {
        if (task == null) {
            return;
        }
        synchronized (mPendingBaseTasks) {
            if (!mBaseInitialized) {
                mPendingBaseTasks.add(task);
                return;
            }
        }
        task.run();
    }

    /**
     * Whether the installed business bundles are readable, which follows the base bundle.
     */
    public boolean hasBusinessCompleted() {
        return mBaseInitialized;
    }

    /**
     * Runs the task once the installed business bundles are readable, which follows the base bundle.
     */
    public void executeWhenBusinessInitialized(Runnable task) {
        executeWhenBaseInitialized(task);
    }

    public List<MRNBundle> getAllBundles() {
        return mStorageManager.getAllBundles();
    }

    public MRNBundle getBundle(String name) {
        return mStorageManager.getBundle(name);
    }

    public MRNBundle getBundle(String name, String version) {
        return mStorageManager.getBundle(name, version);
    }

    /**
     * The lowest version of the bundle a page may open with, as the bundle manage config sets it; null for none.
     */
    public String getMinVersionByBundleName(String bundleName) {
        return bundleName == null ? null : mMinVersions.get(bundleName);
    }

    /**
     * Records the lowest usable version of a bundle (from the server's delete list).
     */
    public void setMinVersionByBundleName(String bundleName, String minVersion) {
        if (bundleName != null && minVersion != null) {
            mMinVersions.put(bundleName, minVersion);
        }
    }

    public MRNBundle getHighestBundle(String name) {
        return mStorageManager.getBundle(name);
    }

    /**
     * Names of bundles shipped inside the app; this app ships none.
     */
    public List<String> getPresetBundleInfo() throws IOException {
        return new ArrayList<>();
    }

    public MRNBundle installBundleFromFile(File file) {
        return installBundleFromFile(file, false);
    }

    /**
     * Copies the dio package that source opens into the dio folder and installs it; null when it
     * can't be read or is no bundle.
     */
    public MRNBundle installDioBundle(h source) {
        if (source == null) {
            return null;
        }
        File temp = new File(mStorageManager.getDioDirectory(false), "install_" + System.nanoTime() + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = source.generateInputStream();
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            FLog.w("MRNBundleManager", "installDioBundle: cannot copy the package", e);
            FileUtil.deleteFile2(temp);
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        MRNBundle installed = installBundleFromFile(temp);
        if (installed == null) {
            FileUtil.deleteFile2(temp);
        }
        return installed;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Moves a downloaded bundle into the dio folder under its complete name and returns it as installed.
     */
    public MRNBundle installBundleFromFile(File file, boolean quickInstall) {
        if (file == null || !file.exists()) {
            return null;
        }
        MRNBundle bundle = MRNBundle.fromDioFile(file, false);
        if (bundle == null || TextUtils.isEmpty(bundle.name) || TextUtils.isEmpty(bundle.version)) {
            return null;
        }
        File target = mStorageManager.getDioBundlePath(bundle.getCompleteName());
        if (!target.getAbsolutePath().equals(file.getAbsolutePath())) {
            FileUtil.deleteFile2(target);
            if (!file.renameTo(target)) {
                FLog.w("MRNBundleManager", "install: cannot move " + file + " to " + target);
                return null;
            }
        }
        MRNBundle installed = MRNBundle.fromDioFile(target, true);
        if (installed != null && !quickInstall) {
            installed.install();
        }
        return installed;
    }

    /**
     * Removes a bundle unless an engine still runs it (or force); true when it was removed.
     */
    public boolean removeBundleAndInstance(MRNBundle bundle, boolean force) {
        if (bundle == null) {
            return false;
        }
        List<MRNInstance> users = MRNInstanceManager.getInstance().getInstancesUsing(bundle);
        for (MRNInstance instance : users) {
            if (!force && instance.getReferenceCount() > 0) {
                return false;
            }
        }
        for (MRNInstance instance : users) {
            instance.destruct();
        }
        return mStorageManager.removeBundle(bundle);
    }

    public boolean removeBundleForce(MRNBundle bundle) {
        return removeBundleAndInstance(bundle, true);
    }

    public void removeBundlesAndInstances(List<MRNBundle> bundles) {
        if (bundles == null) {
            return;
        }
        for (MRNBundle bundle : bundles) {
            removeBundleAndInstance(bundle, false);
        }
    }

    /**
     * Removes the installed name/version unless the server's list still names that version.
     */
    public boolean removeBundleAndInstanceIfNeed(List<ResponseBundle> remoteBundles, String name, String version, String logTag) {
        if (remoteBundles != null) {
            for (ResponseBundle remote : remoteBundles) {
                if (remote != null && TextUtils.equals(name, remote.name) && TextUtils.equals(version, remote.version)) {
                    FLog.i(logTag, "bundle still online, keep " + name + "_" + version);
                    return false;
                }
            }
        }
        return removeBundleAndInstance(getBundle(name, version), false);
    }

    public static boolean deleteBundleFile(String path) {
        return !TextUtils.isEmpty(path) && FileUtil.deleteFile2(new File(path));
    }
}
