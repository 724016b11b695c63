package unnamed;

import android.support.annotation.NonNull;

/**
 * What the host app tells the multi-process container about itself: whether mini-apps get child
 * processes, whether it is a debug build, and its name, category id, version and device uuid.
 */
public interface MultiProcessConfig {
    boolean isDebug();

    boolean enableMultiProcess();

    @NonNull
    String getAppName();

    int getAppCatId();

    @NonNull
    String getAppVersion();

    @NonNull
    String getUUID();
}
