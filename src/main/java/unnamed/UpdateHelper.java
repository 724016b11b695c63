package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.upgrade.UpgradeException;
import com.meituan.android.upgrade.UpgradeManager;
import com.meituan.android.uptodate.model.VersionInfo;
import com.sankuai.merchant.platform.base.upgrade.UpdateChecker;

/**
 * The app update check of the Dianping merchant screens: the check and its dialogs run through
 * {@link UpdateChecker}; the answer is remembered, so that a settings page can mark a newer version.
 */
public final class UpdateHelper {

    public static final UpdateHelper INSTANCE = new UpdateHelper();

    private volatile boolean newVersion;

    private UpdateHelper() {
    }

    /** manual: the user asked for the check (a "latest version" answer is then shown too). */
    public void checkUpdate(boolean manual, FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UpdateChecker.check(manual, activity);
        UpgradeManager.J().C(manual, true, new UpgradeCallback() {
            @Override
            public void onSuccess(VersionInfo versionInfo, boolean autoUpdate) {
                newVersion = versionInfo != null && versionInfo.isUpdated;
            }

            @Override
            public void onError(UpgradeException upgradeException) {
            }
        });
    }

    /** Whether the last check found a newer version. */
    public boolean hasNewVersion() {
        return newVersion;
    }

    /** The host screen pauses; the check holds nothing of it, so there is nothing to let go. */
    public void onHostPause() {
    }
}
