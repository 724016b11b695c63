/*
 * Callback with one method for an UpgradeException and one for VersionInfo.
 */
package com.meituan.android.upgrade;

import com.meituan.android.uptodate.model.VersionInfo;

public interface UpgradeCallback {
    void onError(UpgradeException e);
    void onVersionInfo(VersionInfo versionInfo);
}
