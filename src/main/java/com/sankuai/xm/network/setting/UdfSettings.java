/*
 * Holds mutable network endpoint settings and serves them through the BaseDefaultSettings getters,
 * which return the fields unchanged. The settings are the environment type, two HTTP hosts, an LVS
 * TCP host and port, and a normal and a live fallback host that share one fallback port. Callers
 * fill the settings through the setters after construction. Until then every host is an empty
 * string, both ports are 80 and the environment is release.
 */
package com.sankuai.xm.network.setting;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UdfSettings extends BaseDefaultSettings {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1653805733125201081L);
    }

    /**
     * Each field is volatile, so a value set on one thread is seen by readers on others. Related
     * fields are not updated together as one step, so a reader may see a new host with an old
     * port.
     */
    public volatile EnvType mEnvType;
    public volatile String mHttpUrl, mHttpUrl2;
    public volatile String mLVSTcpUrl;
    public volatile String mFallbackUrl, mFallbackUrlLive;
    public volatile short mLVSTcpPort, mFallbackPort;

    public UdfSettings() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = UdfSettings.changeQuickRedirect;
        // If a redirect is registered for this method id, PatchProxy runs it instead and the
        // defaults below are not set.
        if (PatchProxy.isSupport(args, this, redirect, 7182065)) {
            PatchProxy.accessDispatch(args, this, redirect, 7182065);
            return;
        }
        mEnvType = EnvType.ENV_RELEASE;
        mHttpUrl = "";
        mHttpUrl2 = "";

        mLVSTcpUrl = "";

        mFallbackUrl = "";
        mFallbackUrlLive = "";

        // No setter exists for either port, so they stay 80 unless the public fields are written
        // directly.
        mLVSTcpPort = 80;
        mFallbackPort = 80;
    }

    @Override
    public String getFallbackHost(int status) {
        Object[] args = {new Integer(status)};
        ChangeQuickRedirect redirect = UdfSettings.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4183765)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 4183765);
        }
        // Only status 1 picks the live fallback host; any other value, such as 0 or 2, gets
        // mFallbackUrl.
        if(status == 1)
            return mFallbackUrlLive;
        return mFallbackUrl;
    }

    @Override
    public String getDNS() {
        return mLVSTcpUrl;
    }

    @Override
    public short getDNSPort() {
        return mLVSTcpPort;
    }

    @Override
    public short getFallbackPort() {
        return mFallbackPort;
    }

    @Override
    public EnvType getType() {
        return mEnvType;
    }

    @Override
    public String getHttpHost(boolean isLian) {
        // isLian is not used; both cases return mHttpUrl.
        return mHttpUrl;
    }

    @Override
    public String getHttpHost2() {
        return mHttpUrl2;
    }

    @Override
    public boolean isOpenLVS() {
        return true;
    }

    public void setLVSTcpUrl(String lVSTcpUrl) {
        this.mLVSTcpUrl = lVSTcpUrl;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.mFallbackUrl = fallbackUrl;
    }

    public void setFallbackUrlLive(String fallbackUrlLive){
        this.mFallbackUrlLive = fallbackUrlLive;
    }

    public void setHttpUrl(String httpUrl) {
        this.mHttpUrl = httpUrl;
    }

    public void setHttpUrl2(String httpUrl2) {
        this.mHttpUrl2 = httpUrl2;
    }

    public void setEnvType(EnvType envType) {
        this.mEnvType = envType;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = UdfSettings.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12941854)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 12941854);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("UdfSettings{mEnvType=").append(mEnvType);
        sb.append(", mHttpUrl=").append(mHttpUrl);
        sb.append(", mHttpUrl2=").append(mHttpUrl2);
        sb.append(", mLVSTcpUrl=").append(mLVSTcpUrl);
        sb.append(", mFallbackUrl=").append(mFallbackUrl);
        sb.append(", mFallbackUrlLive=").append(mFallbackUrlLive);
        sb.append(", mLVSTcpPort=").append(mLVSTcpPort);
        sb.append(", mFallbackPort=").append(mFallbackPort);
        sb.append("}");

        return sb.toString();
    }
}
