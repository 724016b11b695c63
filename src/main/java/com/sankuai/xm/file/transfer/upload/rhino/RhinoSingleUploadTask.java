/*
 * Single-request upload for the rhino storage API, reusing the SingleUploadTask flow. It overrides
 * the context's task type, the JSON body, the endpoint and the log tag.
 */
package com.sankuai.xm.file.transfer.upload.rhino;

import com.sankuai.xm.file.proxy.FileServerConfig;
import com.sankuai.xm.file.proxy.RequestHelper;
import com.sankuai.xm.file.transfer.upload.SingleUploadTask;

/**
 * 上传文件
 */
public class RhinoSingleUploadTask extends SingleUploadTask {

    public RhinoSingleUploadTask(int ownerType, long ownerId, String localPath, String folder, int position, int transferType) {
        super(ownerType, ownerId, localPath, folder, position, transferType);
    }

    @Override
    public void prepareContext() {
        super.prepareContext();
        mContext.setTaskType(1);
    }

    @Override
    public String getParams() {
        // The body carries the same fields as the multipart variant: base parameters, server path,
        // isDir 0 and MD5.
        return RequestHelper.paramBuilder().addParams(getBaseParam())
                .addParam("path", mServerPath)
                .addParam("isDir", 0)
                .addParam("md5", mFileMd5)
                .buildJSON();
    }

    @Override
    public String getUrl() {
        // This endpoint differs from the multipart one only by the missing "/multi" segment.
        return FileServerConfig.getUploadApiUrl("/7/storage/create.json");
    }

    @Override
    public String getLogTag() {
        return "RhinoSingleUploadTask";
    }
}
