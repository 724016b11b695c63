package unnamed;

import com.meituan.android.uptodate.model.VersionInfo;

/**
 * Receives the version info that an update check fetched.
 */
public interface VersionInfoCallback {
    void onVersionInfo(VersionInfo versionInfo);
}
