/*
 * Holds the settings for one file upload as a mutable bag of public fields, filled by chained
 * setters and read back through matching getters. Nothing is checked when a value is set; callers
 * ask isValid before use, and it passes only when all ten string settings are non-empty. The two
 * maps and the part size are never checked. Because the fields are public, code can also bypass
 * the setters entirely.
 */
package com.meituan.doraemon.api.net.upload;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class UploadFileConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String mAuthUrl;

    /**
     * Neither map is checked by isValid, so null passes. The setter keeps the caller's map
     * reference, so later changes the caller makes to that map show up here.
     */
    public Map<String, Object> mRequestHeaders;

    public Map<String, Object> mRequestParams;

    public String mRequestSignKey;

    public String mResponseSignKey;

    public String mRequestMethod;

    public String mRequestType;

    public String mFilePath;

    public String mRemotePath;

    public String mHost;

    public String mBucket;

    /**
     * The only numeric setting. It defaults to 0 when never set, and isValid does not look at it,
     * so a config with part size 0 still counts as valid.
     */
    public int mPartSize;
    //对应的租户
    public String mTenantId;

    static {
        a.c(6100380475253088833L);
    }

    /**
     * Every setter stores its argument unchanged and returns this. Calls can therefore chain, as
     * in new UploadFileConfig().setHost(h).setBucket(b). Null or empty values are accepted here
     * and only rejected later by isValid.
     */
    public UploadFileConfig setAuthUrl(String mAuthUrl) {
        this.mAuthUrl = mAuthUrl;
        return this;
    }

    public UploadFileConfig setBucket(String mBucket) {
        this.mBucket = mBucket;
        return this;
    }

    public UploadFileConfig setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
        return this;
    }

    public UploadFileConfig setHost(String mHost) {
        this.mHost = mHost;
        return this;
    }

    public UploadFileConfig setPartSize(int mPartSize) {
        this.mPartSize = mPartSize;
        return this;
    }

    public UploadFileConfig setRemotePath(String mRemotePath) {
        this.mRemotePath = mRemotePath;
        return this;
    }

    public UploadFileConfig setRequestHeaders(Map<String, Object> mRequestHeaders) {
        this.mRequestHeaders = mRequestHeaders;
        return this;
    }

    public UploadFileConfig setRequestMethod(String mRequestMethod) {
        this.mRequestMethod = mRequestMethod;
        return this;
    }

    public UploadFileConfig setRequestParams(Map<String, Object> mRequestParams) {
        this.mRequestParams = mRequestParams;
        return this;
    }

    public UploadFileConfig setRequestSignKey(String mRequestSignKey) {
        this.mRequestSignKey = mRequestSignKey;
        return this;
    }

    public UploadFileConfig setRequestType(String mRequestType) {
        this.mRequestType = mRequestType;
        return this;
    }

    public UploadFileConfig setResponseSignKey(String mResponseSignKey) {
        this.mResponseSignKey = mResponseSignKey;
        return this;
    }

    public UploadFileConfig setTenantId(String mTenantId) {
        this.mTenantId = mTenantId;
        return this;
    }

    public String getAuthUrl() {
        return mAuthUrl;
    }

    public String getBucket() {
        return mBucket;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getHost() {
        return mHost;
    }

    public int getPartSize() {
        return mPartSize;
    }

    public String getRemotePath() {
        return mRemotePath;
    }

    public Map<String, Object> getRequestHeaders() {
        return mRequestHeaders;
    }

    public String getRequestMethod() {
        return mRequestMethod;
    }

    public Map<String, Object> getRequestParams() {
        return mRequestParams;
    }

    public String getRequestSignKey() {
        return mRequestSignKey;
    }

    public String getRequestType() {
        return mRequestType;
    }

    public String getResponseSignKey() {
        return mResponseSignKey;
    }

    public String getTenantId() {
        return mTenantId;
    }

    /**
     * Returns false at the first empty string setting and true only when every checked field has
     * content.
     */
    public boolean isValid() {
        // Hot-patch hook: a loaded patch may replace this method's result
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = UploadFileConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9962152)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 9962152);
        }

        // TextUtils.isEmpty treats both null and "" as empty, but whitespace counts as content. So
        // mAuthUrl = " " passes, while mAuthUrl = "" returns false at once and skips the remaining
        // checks.
        if (TextUtils.isEmpty(mAuthUrl)) {
            return false;
        }

        if (TextUtils.isEmpty(mRequestType)) {
            return false;
        }

        if (TextUtils.isEmpty(mRequestMethod)) {
            return false;
        }

        if (TextUtils.isEmpty(mRequestSignKey)) {
            return false;
        }

        if (TextUtils.isEmpty(mResponseSignKey)) {
            return false;
        }

        if (TextUtils.isEmpty(mHost)) {
            return false;
        }

        if (TextUtils.isEmpty(mBucket)) {
            return false;
        }

        if (TextUtils.isEmpty(mFilePath)) {
            return false;
        }

        if (TextUtils.isEmpty(mRemotePath)) {
            return false;
        }

        // The tenant is checked last. A config can therefore fail only on a missing tenant even
        // when every upload setting above is present.
        if (TextUtils.isEmpty(mTenantId)) {
            return false;
        }

        // Reached only when the ten string fields mAuthUrl through mTenantId are all non-empty.
        return true;
    }
}
