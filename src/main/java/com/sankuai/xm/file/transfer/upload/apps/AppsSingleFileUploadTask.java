/*
 * Describes a single-request upload of a whole file for a micro app, posted to the open file
 * create endpoint. The constructor forwards -1 and an empty string to the parent along with the
 * message type, path and business codes. It keeps the micro app id, key and company id for
 * getParams, which adds them to the base parameters, md5, channel id and file name only when they
 * are present. prepareContext then sets task type 7.
 */
package com.sankuai.xm.file.transfer.upload.apps;

import android.text.TextUtils;

import com.sankuai.xm.file.proxy.FileServerConfig;
import com.sankuai.xm.file.proxy.RequestHelper;
import com.sankuai.xm.file.transfer.upload.SingleUploadTask;

//小程序文件单文件上传任务
public class AppsSingleFileUploadTask extends SingleUploadTask {
    /**
     * 小程序微应用标识
     */
    public String mMicroAppId;

    public String mAppKey;

    public long mCompanyId;

    public AppsSingleFileUploadTask(int msgType, String microAppId, String appKey, String path,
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
        if (!TextUtils.isEmpty(mMicroAppId)) {
            builder.addParam("microAppId", mMicroAppId);
        }
        if (!TextUtils.isEmpty(mAppKey)) {
            builder.addParam("microAppKey", mAppKey);
        }
        // A company id of -1 leaves companyId out of the JSON.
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
    public String getLogTag() {
        return "AppsSingleFileUploadTask";
    }


    @Override
    public String getUrl() {
        return FileServerConfig.getUploadApiUrl("/7/apps/open/file/create.json");
    }
}
