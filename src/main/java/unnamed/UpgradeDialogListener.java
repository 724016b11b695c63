/*
 * Callbacks for the ways an upgrade dialog can be dismissed, ignored or answered; each one
 * receives the dialog type and the version info involved.
 */
package unnamed;

import com.meituan.android.upgrade.ui.UpgradeDialogType;
import com.meituan.android.uptodate.model.VersionInfo;

public interface UpgradeDialogListener {
    void onDismiss(UpgradeDialogType updateDialogType, VersionInfo versionInfo);

    void onIgnore(UpgradeDialogType updateDialogType, VersionInfo versionInfo);

    void onNegativeClick(UpgradeDialogType updateDialogType, VersionInfo versionInfo);

    void onPositiveClick(UpgradeDialogType updateDialogType, VersionInfo versionInfo);
}
