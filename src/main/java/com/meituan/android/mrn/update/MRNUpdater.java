package com.meituan.android.mrn.update;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNStorageManager;
import com.meituan.android.mrn.utils.BundleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * bundle 更新: 记录每个已装 bundle 的更新信息, 并按服务端给出的 bundle 列表决定要下载的 bundle.
 * 下载与检查更新由 bundle 服务提供; 本机没有该服务时, 要下载的 bundle 只记入待下载列表.
 */
public class MRNUpdater {

    private static final String TAG = "MRNUpdater";
    private static volatile MRNUpdater sInstance;

    private volatile BundleUpdateInfo.Store mUpdateInfoStore;
    private final List<ResponseBundle> mPendingDownloads = new ArrayList<>();
    private volatile long mCheckUpdateServiceTime;

    public static MRNUpdater getShareInstance() {
        if (sInstance == null) {
            synchronized (MRNUpdater.class) {
                if (sInstance == null) {
                    sInstance = new MRNUpdater();
                }
            }
        }
        return sInstance;
    }

    private BundleUpdateInfo.Store store() {
        if (mUpdateInfoStore == null) {
            synchronized (this) {
                if (mUpdateInfoStore == null) {
                    mUpdateInfoStore = new BundleUpdateInfo.Store(AppContextGetter.getContext());
                }
            }
        }
        return mUpdateInfoStore;
    }

    public BundleUpdateInfo getBundleUpdateInfo(String bundleName, String version) {
        return store().get(bundleName, version);
    }

    public BundleUpdateInfo removeBundleUpdateInfo(String bundleName, String version) {
        return store().remove(bundleName, version);
    }

    /**
     * Picks up the check-update environment again (after the debug environment changed).
     */
    public void setCheckUpdateService() {
        mCheckUpdateServiceTime = System.currentTimeMillis();
        FLog.i(TAG, "check update service reset");
    }

    /**
     * The listed bundles that are not installed in that version are queued for download.
     */
    public void downloadExplicitBundles(List<ResponseBundle> bundles) {
        if (bundles == null) {
            return;
        }
        MRNStorageManager storage = MRNStorageManager.sharedInstance();
        for (ResponseBundle bundle : bundles) {
            if (bundle == null || TextUtils.isEmpty(bundle.name)) {
                continue;
            }
            MRNBundle installed = storage == null ? null : storage.getBundle(bundle.name, bundle.version);
            if (installed == null) {
                synchronized (mPendingDownloads) {
                    mPendingDownloads.add(bundle);
                }
                FLog.i(TAG, "queued for download: " + bundle.name + "_" + bundle.version);
            }
        }
        MRNBundleConfigManager.addBundleToList(bundles, null);
    }

    public List<ResponseBundle> getPendingDownloads() {
        synchronized (mPendingDownloads) {
            return new ArrayList<>(mPendingDownloads);
        }
    }

    /**
     * Whether the installed bundle is behind the server's list.
     */
    public boolean needUpdate(String bundleName) {
        MRNBundleManager manager = MRNBundleManager.sharedInstance();
        MRNBundle installed = manager == null ? null : manager.getBundle(bundleName);
        List<ResponseBundle> remote = MRNBundleConfigManager.getRemoteBundleList();
        if (remote == null) {
            return false;
        }
        for (ResponseBundle bundle : remote) {
            if (bundle != null && TextUtils.equals(bundleName, bundle.name)) {
                return installed == null || BundleUtils.compareBundleVersion(bundle.version, installed.version) > 0;
            }
        }
        return false;
    }
}
