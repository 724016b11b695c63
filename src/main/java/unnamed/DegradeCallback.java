/*
 * Defines hooks to get a SuspendResult for a key, record a status, and hand off a PreloadTask.
 */
package unnamed;

import com.meituan.android.degrade.interfaces.resource.SuspendResult;

public interface DegradeCallback {
    SuspendResult suspend(String key, String type, String scenes, String bizId);

    void record(String key, String status, String scenes);

    void handle(PreloadTask task, ExecutePermissionListener listener);

}
