/*
 * Holds network client settings, built through the nested Builder: a caller sets options with
 * chained setters and calls builder() to get a new Config that copies all seven Builder fields.
 * The Config constructor's own defaults only survive when a Config is created directly, because
 * builder() overwrites every field. So the Builder's defaults are the ones that count: both
 * timeouts are 10000 from a Builder, where a bare Config leaves them at 0.
 */
package com.sankuai.xm.network.net.config;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Config {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6368263254322950628L);
    }

    public boolean mDisableStatistics;
    public boolean mIsCallBackOnMain;
    public boolean mIsDebug;
    public boolean mIsMock;
    public long mConnTimeOut;
    public long mReadTimeOut;
    /** The app id the shark tunnel client is set up with. */
    public int mSharkAppId;

    /**
     * Only statistics gets a true default here; the timeouts and mSharkAppId keep the Java default
     * of 0. If PatchProxy reports support, the call goes to accessDispatch and these assignments
     * are skipped, which leaves mDisableStatistics false as well.
     */
    public Config() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9232021)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9232021);
            return;
        }
        mDisableStatistics = true;
        mIsDebug = false;
        mIsCallBackOnMain = false;
        mIsMock = false;
    }

    /**
     * Each setter stores one value and returns this so calls can be chained. The Builder can be
     * reused, since every builder() call makes a separate Config from the Builder's current
     * fields.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean disableStatistics;
        public boolean isCallBackOnMain;
        public boolean isDebug;
        public boolean isMock;
        public long connTimeOut;
        public long readTimeOut;
        public int sharkAppId;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9603619)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9603619);
                return;
            }
            isMock = false;
            // Both timeouts start at 10000 and sharkAppId stays 0, so a Config built without any
            // setter calls carries these values.
            readTimeOut = 10000L;
            connTimeOut = 10000L;
            disableStatistics = true;
            isDebug = false;
            isCallBackOnMain = false;
        }

        /**
         * Copies field by field into a fresh Config, so later changes to the Builder do not affect
         * Configs already built.
         */
        public Config builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1039408)) {
                return (Config) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1039408);
            }
            Config config = new Config();
            config.mConnTimeOut = this.connTimeOut;
            config.mReadTimeOut = this.readTimeOut;
            config.mIsCallBackOnMain = this.isCallBackOnMain;
            config.mDisableStatistics = this.disableStatistics;
            config.mIsDebug = this.isDebug;
            config.mIsMock = this.isMock;
            config.mSharkAppId = this.sharkAppId;
            return config;
        }

        public Builder connTimeOut(long connTimeOut) {
            // Only the two timeout setters check PatchProxy; the other setters always assign
            // directly.
            if (PatchProxy.isSupport(new Object[]{new Long(connTimeOut)}, this, changeQuickRedirect, 16226591)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Long(connTimeOut)}, this, changeQuickRedirect, 16226591);
            }
            this.connTimeOut = connTimeOut;
            return this;
        }

        public Builder disableStatistics(boolean disableStatistics) {
            this.disableStatistics = disableStatistics;
            return this;
        }

        public Builder isCallBackOnMain(boolean callBackOnMain) {
            this.isCallBackOnMain = callBackOnMain;
            return this;
        }

        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder sharkAppId(int sharkAppId) {
            this.sharkAppId = sharkAppId;
            return this;
        }

        public Builder isMock(boolean isMock) {
            this.isMock = isMock;
            return this;
        }

        public Builder readTimeOut(long readTimeOut) {
            if (PatchProxy.isSupport(new Object[]{new Long(readTimeOut)}, this, changeQuickRedirect, 4845675)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Long(readTimeOut)}, this, changeQuickRedirect, 4845675);
            }
            this.readTimeOut = readTimeOut;
            return this;
        }
    }

}
