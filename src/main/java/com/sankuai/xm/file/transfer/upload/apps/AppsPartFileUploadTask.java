/*
 * Describes a multi-part upload of a file for a micro app. The task keeps the micro app id, app
 * key and company id, and getParams merges them with the base parameters, md5, channel id and file
 * name into a JSON body for the multi-file create endpoint. prepareContext lets the parent set up
 * the context first and then tags it with task type 7. The file is cut into 20 MiB blocks.
 */
package com.sankuai.xm.file.transfer.upload.apps;

import android.text.TextUtils;

import com.sankuai.xm.file.proxy.FileServerConfig;
import com.sankuai.xm.file.proxy.RequestHelper;
import com.sankuai.xm.file.transfer.upload.PartUploadTask;

// 小程序多文件上传
public class AppsPartFileUploadTask extends PartUploadTask {
    /**
     * 小程序微应用标识
     */
    public String mMicroAppId;

    public String mAppKey;

    public long mCompanyId;

    public AppsPartFileUploadTask(int msgType, String microAppId, String appKey, String path,
            int subBiz, int busType, long cid) {
        super(msgType, -1, "", path, subBiz, busType);
        this.mMicroAppId = microAppId;
        this.mAppKey = appKey;
        this.mCompanyId = cid;
    }

    @Override
    public String getParams() {
        RequestHelper.ParamBuilder builder = RequestHelper.paramBuilder().addParams(getBaseParam())
                .addParam("md5", mFileMd5)
                .addParam("channelId", mChannelId)
                .addParam("fileName", getFileName());
        // A null or empty id or key is left out of the body rather than sent blank, and a company
        // id of -1 likewise leaves companyId out.
        if (!TextUtils.isEmpty(mMicroAppId)) {
            builder.addParam("microAppId", mMicroAppId);
        }
        if (!TextUtils.isEmpty(mAppKey)) {
            builder.addParam("microAppKey", mAppKey);
        }
        if (this.mCompanyId != -1) {
            builder.addParam("companyId", mCompanyId);
        }

        return builder.buildJSON();
    }

    @Override
    public void prepareContext() {
        super.prepareContext();
        mContext.setTaskType(7);
    }

    @Override
    public long getBlockSize() {
        // 20MB
        return 20971520L;
    }

    @Override
    public String getLogTag() {
        return "AppsPartFileUploadTask";
    }

    @Override
    public String getUploadType() {
        return "APPS_OPEN";
    }

    @Override
    public String getUrl() {
        return FileServerConfig.getUploadApiUrl("/7/apps/open/multi/file/create.json");
    }
}
