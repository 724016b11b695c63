package unnamed;

import android.content.Context;
import android.net.Uri;

import com.meituan.android.upgrade.UpgradeException;
import com.meituan.android.upgrade.UpgradeManager;
import com.meituan.android.uptodate.model.VersionInfo;

/**
 * The update check of the older merchant screens (com.sankuai.meituan.merchant): it asks the app's
 * upgrade service ({@link UpgradeManager}) and answers the listener on the main thread.
 */
public final class UpdateManager {

    private static volatile UpdateManager instance;

    /** Told of the update package's download by com.sankuai.meituan.merchant.service.UpdateService. */
    public interface DownloadListener {
        void setTotalSize(int totalSize);

        void onProgress(int downloaded, int total);

        void onComplete(Uri uri);

        void onError(String errorMsg);

        void onFailure();
    }

    private volatile DownloadListener callback;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * A version marked updated goes to onUpdateAvailable (a forced update asks to remind), anything
     * else, a failed check included, to onUpdateCurrent. The upgrade service gives no download
     * address or signature with its answer, so those stay null.
     */
    public void checkUpdate(Context context, final UpdateListener listener) {
        if (listener == null) {
            return;
        }
        UpgradeManager.J().C(false, true, new UpgradeCallback() {
            @Override
            public void onSuccess(VersionInfo versionInfo, boolean autoUpdate) {
                if (versionInfo != null && versionInfo.isUpdated) {
                    listener.onUpdateAvailable(versionInfo.changeLog, null, null, versionInfo.forceupdate != 0);
                } else {
                    listener.onUpdateCurrent(versionInfo != null ? versionInfo.changeLog : null);
                }
            }

            @Override
            public void onError(UpgradeException upgradeException) {
                listener.onUpdateCurrent(upgradeException != null ? upgradeException.getMessage() : null);
            }
        });
    }

    /** The listener that the download service reports to; null when none is set. */
    public DownloadListener getCallback() {
        return callback;
    }

    public void setCallback(DownloadListener callback) {
        this.callback = callback;
    }
}
