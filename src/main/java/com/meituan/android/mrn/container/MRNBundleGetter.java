package com.meituan.android.mrn.container;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.utils.BundleUtils;

/**
 * 为页面取得 bundle: 已装且版本不低于 minVersion 的 bundle 直接可用 (来源: 本地);
 * 否则失败 (BUNDLE_INCOMPLETE), 由更新服务下载后再打开.
 */
public class MRNBundleGetter {

    public static final int SOURCE_LOCAL = 0;
    public static final int SOURCE_REMOTE = 1;

    private static final String TAG = "MRNBundleGetter";

    protected final String mBundleName;
    protected final String mMinVersion;
    protected final OnBundleFinishListener mListener;

    public MRNBundleGetter(String bundleName, String minVersion, OnBundleFinishListener listener) {
        mBundleName = bundleName;
        mMinVersion = minVersion;
        mListener = listener;
    }

    public String getBundleName() {
        return mBundleName;
    }

    /**
     * Looks the bundle up; force asks for the newest version from the server, which only an update service can give.
     */
    public void fetchBundle(boolean force, boolean async) {
        if (mListener == null) {
            return;
        }
        if (TextUtils.isEmpty(mBundleName)) {
            mListener.onFetchBundleFail(MRNErrorType.BUNDLE_INCOMPLETE, null, "no bundle name");
            return;
        }
        MRNBundleManager manager = MRNBundleManager.createInstance(AppContextGetter.getContext());
        MRNBundle bundle = manager.getBundle(mBundleName);
        if (bundle == null || (!TextUtils.isEmpty(mMinVersion) && BundleUtils.compareBundleVersion(bundle.version, mMinVersion) < 0)) {
            FLog.i(TAG, "bundle not installed: " + mBundleName + " (min " + mMinVersion + ")");
            mListener.onFetchBundleFail(MRNErrorType.BUNDLE_INCOMPLETE, null, "bundle not installed: " + mBundleName);
            return;
        }
        mListener.onFetchBundleSuc(bundle, SOURCE_LOCAL);
    }

    /**
     * Told whether the bundle is at hand; the source is {@link #SOURCE_LOCAL} or {@link #SOURCE_REMOTE}.
     */
    public abstract static class OnBundleFinishListener {
        public void onFetchBundleSuc(MRNBundle bundle, int source) {
            onFetchBundleSuc(bundle, source == SOURCE_REMOTE);
        }

        public void onFetchBundleSuc(MRNBundle bundle, boolean isRemote) {
        }

        public void onFetchBundleFail(MRNErrorType errorType, Throwable e, String errorMsg) {
        }
    }
}
