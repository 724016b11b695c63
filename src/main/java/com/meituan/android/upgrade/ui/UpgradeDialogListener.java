/*
 * Listener for the upgrade dialog's show, confirm, cancel and dismiss events; each event receives
 * the dialog type and the VersionInfo.
 */
package com.meituan.android.upgrade.ui;

import com.meituan.android.uptodate.model.VersionInfo;

public interface UpgradeDialogListener {

    public void onDialogShow(UpgradeDialogType type, VersionInfo versionInfo);

    public void onDialogConfirm(UpgradeDialogType type, VersionInfo versionInfo);

    public void onDialogCancel(UpgradeDialogType type, VersionInfo versionInfo);

    public void onDialogDismiss(UpgradeDialogType type, VersionInfo versionInfo);
}
