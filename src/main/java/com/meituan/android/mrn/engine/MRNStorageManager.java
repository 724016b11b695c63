package com.meituan.android.mrn.engine;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.utils.BundleUtils;
import com.meituan.android.mrn.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已安装 bundle 的磁盘布局: 每个 bundle 是 mrn_dio 目录下名为 {name}_{version} 的一个 dio 文件,
 * 附件 (code cache 等) 在 mrn_attachment 下, 待删除的在 mrn_remove 下
 */
public class MRNStorageManager {

    public static final String DIO_DIR = "mrn_dio";
    public static final String QJS_SUB_DIR = "qjs";
    public static final String ATTACHMENT_DIR = "mrn_attachment";
    public static final String REMOVE_DIR = "mrn_remove";
    public static final String KEY_ASSETS_INSTALLED = "mrn_assets_installed";

    private static volatile MRNStorageManager sInstance;

    private final Context mContext;

    private MRNStorageManager(Context context) {
        mContext = context;
    }

    public static MRNStorageManager createInstance(Context context) {
        if (sInstance == null) {
            synchronized (MRNStorageManager.class) {
                if (sInstance == null) {
                    sInstance = new MRNStorageManager(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public static MRNStorageManager sharedInstance() {
        return sInstance;
    }

    public File getMRNDefaultDirectory() {
        return mkdirs(CIPStorageCenter.requestFilePath(mContext, MRNCIPStorageCenter.CHANNEL, ""));
    }

    private static File mkdirs(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public File getDioDirectory(boolean qjs) {
        File dir = new File(getMRNDefaultDirectory(), DIO_DIR);
        return mkdirs(qjs ? new File(dir, QJS_SUB_DIR) : dir);
    }

    public File getDioBundlePath(String completeName) {
        return getDioBundlePath(completeName, false);
    }

    public File getDioBundlePath(String completeName, boolean qjs) {
        return new File(getDioDirectory(qjs), completeName);
    }

    public File getDioBundlePath(String name, String version) {
        return getDioBundlePath(MRNBundle.getCompleteName(name, version));
    }

    public File getBundleAttachmentDirectory(String name, String version) {
        return mkdirs(new File(new File(getMRNDefaultDirectory(), ATTACHMENT_DIR), MRNBundle.getCompleteName(name, version)));
    }

    public File getMarkToRemoveBundleDirectory() {
        return mkdirs(new File(getMRNDefaultDirectory(), REMOVE_DIR));
    }

    public File getMarkToRemoveBundleFile(String name, String version) {
        return new File(getMarkToRemoveBundleDirectory(), MRNBundle.getCompleteName(name, version));
    }

    /**
     * Every bundle that reads back from the dio folders.
     */
    public List<MRNBundle> getAllBundles() {
        List<MRNBundle> bundles = new ArrayList<>();
        for (boolean qjs : new boolean[]{false, true}) {
            File[] files = getDioDirectory(qjs).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                MRNBundle bundle = MRNBundle.fromDioFile(file, false);
                if (bundle != null) {
                    bundles.add(bundle);
                }
            }
        }
        return bundles;
    }

    /**
     * The installed bundle of that name with the highest version, or null.
     */
    public MRNBundle getBundle(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        MRNBundle best = null;
        for (MRNBundle bundle : getAllBundles()) {
            if (name.equals(bundle.name) && (best == null || BundleUtils.compareBundleVersion(bundle.version, best.version) > 0)) {
                best = bundle;
            }
        }
        return best;
    }

    public MRNBundle getBundle(String name, String version) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version)) {
            return null;
        }
        for (MRNBundle bundle : getAllBundles()) {
            if (name.equals(bundle.name) && version.equals(bundle.version)) {
                return bundle;
            }
        }
        return null;
    }

    public boolean removeBundle(MRNBundle bundle) {
        if (bundle == null) {
            return false;
        }
        boolean removed = bundle.uninstall();
        FileUtil.deleteFile2(getDioBundlePath(bundle.getCompleteName(), false));
        FileUtil.deleteFile2(getDioBundlePath(bundle.getCompleteName(), true));
        FileUtil.deleteFile2(getBundleAttachmentDirectory(bundle.name, bundle.version));
        return removed;
    }

    /**
     * Deletes what was marked for removal.
     */
    public void cleanAllGarbage() {
        File[] files = getMarkToRemoveBundleDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                FileUtil.deleteFile2(file);
            }
        }
    }

    public boolean isAssetsInstalled() {
        return MRNCIPStorageCenter.getBoolean(mContext, KEY_ASSETS_INSTALLED, false);
    }

    public void setAssetsInstalled(boolean installed) {
        MRNCIPStorageCenter.setBoolean(mContext, KEY_ASSETS_INSTALLED, installed);
    }
}
