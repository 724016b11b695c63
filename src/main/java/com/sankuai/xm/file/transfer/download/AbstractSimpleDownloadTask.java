package com.sankuai.xm.file.transfer.download;

import com.sankuai.xm.file.FileConstants;
import com.sankuai.xm.file.FileError;
import com.sankuai.xm.file.transfer.AbstractTask;
import com.sankuai.xm.file.util.FileLogUtil;

/**
 * A download from a known url: prepare, download into the cache file, check its length, copy it
 * to the local path and drop the cache. Suspend or stop end the running download; resume starts
 * it again (the cache file lets a subclass continue where it stopped).
 */
public abstract class AbstractSimpleDownloadTask extends AbstractTask implements ISimpleDownload {

    public AbstractSimpleDownloadTask(int ownerType, long ownerId) {
        super(ownerType, ownerId);
    }

    @Override
    public int start() {
        notifyStateChanged(FileConstants.STATE_STARTED);
        return run();
    }

    @Override
    public int resume() {
        notifyStateChanged(FileConstants.STATE_RESUMED);
        return run();
    }

    @Override
    public int stop() {
        notifyStateChanged(FileConstants.STATE_STOPPED);
        return FileConstants.TASK_OK;
    }

    @Override
    public int suspend() {
        notifyStateChanged(FileConstants.STATE_SUSPENDED);
        return FileConstants.TASK_OK;
    }

    /** Runs the steps after the download url is known; 0 or the FileError code it failed with. */
    protected int run() {
        mContext.getStatisticEntry().taskStartTime = System.currentTimeMillis();
        if (!prepare()) {
            return fail(mLastError != 0 ? mLastError : FileError.ERROR_DOWNLOAD_FILE_FAIL, false);
        }
        return runAfterPrepare();
    }

    protected int runAfterPrepare() {
        if (!downloadFile()) {
            if (needStop()) {
                // suspended or stopped on purpose: no error
                FileLogUtil.i("%s::run => ended in state %d", getClass().getSimpleName(), mContext.getState());
                return FileConstants.TASK_OK;
            }
            return fail(FileError.ERROR_DOWNLOAD_FILE_FAIL, false);
        }
        if (needStop()) {
            return FileConstants.TASK_OK;
        }
        if (!checkFileLength()) {
            return fail(FileError.ERROR_CHECK_FILE_LENGTH_FAIL, true);
        }
        if (!finishDownload()) {
            return fail(FileError.ERROR_FINISH_DOWNLOAD_FAIL, true);
        }
        if (!removeCache()) {
            FileLogUtil.w("%s::run => cache not removed", getClass().getSimpleName());
        }
        recordFinalBizCode(FileError.ERROR_OK);
        notifyStateChanged(FileConstants.STATE_FINISHED);
        return FileConstants.TASK_OK;
    }

    protected int fail(int errorCode, boolean dropCache) {
        if (dropCache) {
            removeCache();
        }
        recordFinalBizCode(errorCode);
        notifyError(errorCode);
        return errorCode;
    }
}
