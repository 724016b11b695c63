package com.sankuai.xm.file.transfer.download;

import com.sankuai.xm.file.FileConstants;
import com.sankuai.xm.file.FileError;

/**
 * A download of a file-server file: prepare (find the file), fetch a temporary download url, then
 * the steps of AbstractSimpleDownloadTask.
 */
public abstract class AbstractDownloadTask extends AbstractSimpleDownloadTask implements IDownload {

    public AbstractDownloadTask(int ownerType, long ownerId) {
        super(ownerType, ownerId);
    }

    @Override
    protected int run() {
        mContext.getStatisticEntry().taskStartTime = System.currentTimeMillis();
        if (!prepare()) {
            // prepare reports its own error
            return mLastError != 0 ? mLastError : FileError.ERROR_SERVER_FILE_NOT_EXIST;
        }
        if (needStop()) {
            return FileConstants.TASK_OK;
        }
        if (!getDownloadUrl()) {
            return fail(FileError.ERROR_GET_DOWNLOAD_URL_FAIL, false);
        }
        return runAfterPrepare();
    }
}
