package com.meituan.android.mrn.update;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.debug.DebugBundleInstallConfig;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNStorageManager;
import com.meituan.android.mrn.utils.BundleUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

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

    /**
     * Makes sure the named bundle is installed, newest when checkUpdate is set, and tells the
     * listener. An installed bundle that needs no update succeeds at once; one that must be
     * fetched is queued for download and fails here, since the download service is not part of
     * this build.
     */
    public void updateSingleBundle(String bundleName, boolean checkUpdate, BundleInstallListener listener,
            boolean bringToFront, BundleDownloadType downloadType, boolean retry) {
        MRNBundleManager manager = MRNBundleManager.sharedInstance();
        MRNBundle installed = manager == null || TextUtils.isEmpty(bundleName) ? null : manager.getBundle(bundleName);
        if (installed != null && !(checkUpdate && needUpdate(bundleName))) {
            if (listener != null) {
                listener.onBundleInstallSuccess(new BundleInstallListener.BundleInstallSuccessEvent(null, bundleName,
                        installed.version, installed.version, null, BundleInstallType.FULL, bringToFront, retry,
                        System.currentTimeMillis(), 0, 0, false));
            }
            return;
        }
        ResponseBundle remote = null;
        List<ResponseBundle> remoteList = MRNBundleConfigManager.getRemoteBundleList();
        if (remoteList != null) {
            for (ResponseBundle bundle : remoteList) {
                if (bundle != null && TextUtils.equals(bundleName, bundle.name)) {
                    remote = bundle;
                    break;
                }
            }
        }
        if (remote != null) {
            List<ResponseBundle> single = new ArrayList<>();
            single.add(remote);
            downloadExplicitBundles(single);
        }
        FLog.i(TAG, "bundle " + bundleName + " not installed (" + downloadType + ")");
        if (listener != null) {
            listener.onBundleInstallFail(new BundleInstallListener.BundleInstallFailEvent(bundleName,
                    remote == null ? null : remote.version,
                    new BundleInstallFailError(-1, "bundle " + bundleName + " is not installed and cannot be downloaded"),
                    BundleInstallType.FULL, bringToFront, retry, false));
        }
    }

    /**
     * The check-update call. No MRN update server is part of this build, so every check ends in
     * an error and callers keep their installed bundles.
     */
    public CheckUpdateService getCheckUpdateService() {
        return new CheckUpdateService() {
            @Override
            public Observable<MRNCheckUpdateResponse> checkUpdate(long cityId, Map<String, String> queryMap,
                    MRNCheckUpdateRequest request) {
                return Observable.error(new IOException("no MRN update server is available"));
            }
        };
    }

    /** The installer of bundles the update server names, into the app's MRN bundle storage. */
    public BundleInstaller getBundleInstaller() {
        return new BundleInstaller(AppContextGetter.getContext(), new DebugBundleInstallConfig());
    }
}
