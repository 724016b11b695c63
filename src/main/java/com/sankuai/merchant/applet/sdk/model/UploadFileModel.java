/*
 * Reports the state of an upload as a progress value plus the object the server sent back, both
 * held in plain fields.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

@Keep
public class UploadFileModel {

    /**
     * 文件上传中的信息
     */
    private double progress; //上传进度
    /**
     * Typed as Object, so readers must check or cast it before use.
     */
    private Object responseObject; //上传服务器返回对象

    /**
     * 上传进度
     */
    public double getProgress() {
        return progress;
    }

    /**
     * 上传进度
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }

    /**
     * 上传服务器返回对象
     */
    public Object getResponseObject() {
        return responseObject;
    }

    /**
     * 上传服务器返回对象
     */
    public void setResponseObject(Object responseObject) {
        this.responseObject = responseObject;
    }
}
