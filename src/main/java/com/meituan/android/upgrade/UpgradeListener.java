package com.meituan.android.upgrade;

import com.meituan.android.uptodate.model.VersionInfo;

/**
 * Receives the version-check result, or an UpgradeException when the upgrade fails.
 */
public interface UpgradeListener {
    /**
     * 版本检查完毕回调
     *
     * @param versionInfo  版本信息
     * @param shouldUpdate 是否需要更新
     */
    void onVersionChecked(VersionInfo versionInfo, boolean shouldUpdate);

    /**
     * 升级过程出错回调
     *
     * @param upgradeException 异常
     */
    void onUpgradeError(UpgradeException upgradeException);
}
