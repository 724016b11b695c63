/*
 * Describes a single-request image upload for a micro app, posted to the open image create
 * endpoint. The big and thumb flags start false, may be changed with setBig and setThumb, and are
 * sent in every body. The micro app id, key and company id are added only when they are set.
 * prepareContext runs the parent setup first and then marks the context with task type 6.
 */
package com.sankuai.xm.file.transfer.upload.apps;

import android.text.TextUtils;

import com.sankuai.xm.file.proxy.FileServerConfig;
import com.sankuai.xm.file.proxy.RequestHelper;
import com.sankuai.xm.file.transfer.upload.SingleUploadTask;

//小程序图片单文件上传任务
public class AppsSingleImageUploadTask extends SingleUploadTask {
    /**
     * 是否为原图
     */
    public boolean mBig;

    /**
     * 是否为缩略图
     */
    public boolean mThumb;

    /**
     * 小程序微应用标识
     */
    public String mMicroAppId;

    public String mAppKey;

    public long mCompanyId;

    public AppsSingleImageUploadTask(int msgType, String microAppId, String appKey, String path,
            int subBiz, int busType, long cid) {
        super(msgType, -1, "", path, subBiz, busType);
        mBig = false;
        mThumb = false;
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
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out instead of
        // sending an empty value.
        if (!TextUtils.isEmpty(mMicroAppId)) {
            builder.addParam("microAppId", mMicroAppId);
        }
        if (!TextUtils.isEmpty(mAppKey)) {
            builder.addParam("microAppKey", mAppKey);
        }
        // -1 stands for no company here.
        if (this.mCompanyId != -1) {
            builder.addParam("companyId", mCompanyId);
        }
        return builder.buildJSON();
    }

    /**
     * This takes effect only if called before getParams builds the body.
     */
    public void setBig(boolean big) {
        this.mBig = big;
    }

    public void setThumb(boolean thumb) {
        this.mThumb = thumb;
    }

    @Override
    public void prepareContext() {
        super.prepareContext();
        mContext.setTaskType(6);
    }

    @Override
    public String getLogTag() {
        return "AppsSingleImageUploadTask";
    }

    @Override
    public String getUrl() {
        return FileServerConfig.getUploadApiUrl("/7/apps/open/image/create.json");
    }
}
