/*
 * Upgrade result callback: success gives version info and an auto-update flag, failure gives the
 * exception.
 */
package unnamed;

import com.meituan.android.upgrade.UpgradeException;
import com.meituan.android.uptodate.model.VersionInfo;

/**
 * 升级回调
 */
public interface UpgradeCallback {
    void onSuccess(VersionInfo versionInfo, boolean autoUpdate);

    void onError(UpgradeException upgradeException);
}
