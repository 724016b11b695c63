/*
 * Multipart upload for the rhino storage API, reusing the PartUploadTask flow. It only overrides
 * the context's task type, the create request's JSON body and endpoint, the log tag, the upload
 * type and the block size.
 */
package com.sankuai.xm.file.transfer.upload.rhino;

import com.sankuai.xm.file.proxy.FileServerConfig;
import com.sankuai.xm.file.proxy.RequestHelper;
import com.sankuai.xm.file.transfer.upload.PartUploadTask;

/**
 * 上传文件
 */
public class RhinoPartUploadTask extends PartUploadTask {

    public RhinoPartUploadTask(int ownerType, long ownerId, String localPath, String folder, int position, int transferType) {
        super(ownerType, ownerId, localPath, folder, position, transferType);
    }

    @Override
    public void prepareContext() {
        super.prepareContext();
        mContext.setTaskType(1);
    }

    @Override
    public String getParams() {
        // The JSON body merges the base parameters with the server path, isDir 0 and the file's
        // MD5.
        return RequestHelper.paramBuilder().addParams(getBaseParam())
                .addParam("path", mServerPath)
                .addParam("isDir", 0)
                .addParam("md5", mFileMd5)
                .buildJSON();
    }

    @Override
    public String getUrl() {
        return FileServerConfig.getUploadApiUrl("/7/storage/multi/create.json");
    }

    @Override
    public String getLogTag() {
        return "RhinoPartUploadTask";
    }

    @Override
    public String getUploadType() {
        return "NORMAL";
    }

    @Override
    public long getBlockSize() {
        // Each block is 20 × 1024 × 1024 = 20,971,520 bytes.
        return 20 * 1024 * 1024;//20M
    }
}
