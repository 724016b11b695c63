/*
 * Picks the current version number from one of two sources, decided by IsUseDivaDownloadTask. It
 * uses the integer from DivaVersionInfoTask, or otherwise the currentVersion of
 * DDVersionInfoTask's VersionInfo.
 */
package com.meituan.mtwebkit.internal.update.tasks;

import com.meituan.mtwebkit.internal.task.Depend;
import com.meituan.mtwebkit.internal.task.TaskException;
import com.meituan.mtwebkit.internal.update.model.VersionInfo;

import unnamed.BaseTask;
import unnamed.ResultCallback;

public class MTWebViewVersionInfoTask extends BaseTask<Integer> {
    @Depend
    public IsUseDivaDownloadTask isUseDivaDownloadTask;
    @Depend
    public DDVersionInfoTask ddVersionInfoTask;
    @Depend
    public DivaVersionInfoTask divaVersionInfoTask;

    @Override
    public void executeAsync(ResultCallback<Integer> callback) throws TaskException {
        Integer version;
        if (isUseDivaDownloadTask.getResult()) {
            version = divaVersionInfoTask.getResult();
        } else {
            VersionInfo versionInfo = ddVersionInfoTask.getResult();
            // A missing VersionInfo maps to null instead of failing.
            version = (versionInfo == null) ? null : Integer.valueOf(versionInfo.currentVersion);
        }
        // Null from either branch is still delivered as success, so callers must treat null as "no
        // version known".
        callback.onSuccess(version);
    }
}
