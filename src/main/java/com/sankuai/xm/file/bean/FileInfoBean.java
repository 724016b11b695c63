package com.sankuai.xm.file.bean;

import android.text.TextUtils;

import com.sankuai.xm.file.util.FileLogUtil;

import org.json.JSONObject;

/**
 * A file as the file server describes it: where it lives (server path, owner), its size and md5,
 * the operation that last wrote it and the url it can be fetched from.
 */
public class FileInfoBean {
    private String serverPath;
    private int ownerType = -1;
    private long ownerId = -1;
    private String name;
    private long size = -1;
    private String md5;
    private long operationId;
    private String url;

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** -1 while the size is unknown. */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getOperationId() {
        return operationId;
    }

    public void setOperationId(long operationId) {
        this.operationId = operationId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Fills the fields present in the server's JSON object; absent ones keep their values. Text
     * that is not a JSON object leaves the bean unchanged.
     */
    public FileInfoBean deserializeJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return this;
        }
        try {
            JSONObject object = new JSONObject(json);
            serverPath = object.optString("path", serverPath);
            ownerType = object.optInt("ownerType", ownerType);
            ownerId = object.optLong("ownerId", ownerId);
            name = object.optString("name", name);
            size = object.optLong("size", size);
            md5 = object.optString("md5", md5);
            operationId = object.optLong("operationId", operationId);
            url = object.optString("url", url);
        } catch (Exception e) {
            FileLogUtil.e("FileInfoBean::deserializeJson => %s", e.getMessage());
        }
        return this;
    }
}
