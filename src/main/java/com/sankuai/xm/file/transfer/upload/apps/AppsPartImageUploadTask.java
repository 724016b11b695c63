/*
 * Describes a multi-part image upload for a micro app, sent to the multi-image create endpoint in
 * 20 MiB blocks. Callers may set the big and thumb flags through setBig and setThumb before the
 * request body is built. Both flags start false and are always sent, while getParams adds
 * microAppId, microAppKey and companyId only when they are present. prepareContext marks the
 * context with task type 6 once the parent has prepared it.
 */
package com.sankuai.xm.file.transfer.upload.apps;

import android.text.TextUtils;

import com.sankuai.xm.file.proxy.FileServerConfig;
import com.sankuai.xm.file.proxy.RequestHelper;
import com.sankuai.xm.file.transfer.upload.PartUploadTask;

public class AppsPartImageUploadTask extends PartUploadTask {
    /**
     * 是否为原图
     */
    public boolean mBig = false;

    /**
     * 是否为缩略图
     */
    public boolean mThumb = false;

    /**
     * 小程序微应用标识
     */
    public String mMicroAppId;

    public String mAppKey;

    public long mCompanyId;

    public AppsPartImageUploadTask(int msgType, String microAppId, String appKey, String path,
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
                .addParam("fileName", getFileName())
                .addParam("big", mBig)
                .addParam("thumb", mThumb)
                .addParam("channelId", mChannelId);
        if (!TextUtils.isEmpty(mMicroAppId)) {
            builder.addParam("microAppId", mMicroAppId);
        }
        if (!TextUtils.isEmpty(mAppKey)) {
            builder.addParam("microAppKey", mAppKey);
        }
        // A value of -1 drops companyId from the body, so a real id of 0 is still sent.
        if (this.mCompanyId != -1) {
            builder.addParam("companyId", mCompanyId);
        }

        return builder.buildJSON();
    }

    @Override
    public void prepareContext() {
        super.prepareContext();
        mContext.setTaskType(6);
    }

    @Override
    public long getBlockSize() {
        // 20MB
        return 20971520L;
    }

    @Override
    public String getLogTag() {
        return "AppsPartImageUploadTask";
    }

    @Override
    public String getUploadType() {
        return "APPS_OPEN";
    }

    @Override
    public String getUrl() {
        return FileServerConfig.getUploadApiUrl("/7/apps/open/multi/image/create.json");
    }

    /**
     * The flag is read only when getParams builds the body, so this must be called before that.
     */
    public void setBig(boolean big) {
        this.mBig = big;
    }

    public void setThumb(boolean thumb) {
        this.mThumb = thumb;
    }
}
