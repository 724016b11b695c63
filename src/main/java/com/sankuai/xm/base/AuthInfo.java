/*
 * Holds one account's login identity, credentials, tokens and session data in public mutable
 * fields, each reachable through a setter and getter. The constructor, setUid, setLatestStamp and
 * clear first ask PatchProxy whether a patch takes the call, and return after dispatching if so.
 * setLatestStamp only moves the stamp forward and logs each value it accepts. clear returns every
 * field to zero, false or null so the object can be reused for another login.
 */
package com.sankuai.xm.base;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.BaseLog;

public class AuthInfo {
    /**
     * Shared by all instances; each patchable method passes it to PatchProxy together with its own
     * fixed method id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public long mUid;
    public String mPassport;
    public String mPassword;
    public String mXMToken;
    public String mALToken;
    /**
     * Lowered only by clear or a direct field write, since setLatestStamp refuses smaller values.
     */
    public long mLatestStamp;
    public boolean mVisitor;
    public String mLastDeviceId;
    public String mBusinessInfo;

    // Registers this class with Paladin.
    static {
        Paladin.record(-5751219254571168574L);
    }

    public AuthInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A Robust hotfix patch, if present, replaces the body below.
        if (PatchProxy.isSupport(args, this, redirect, 14854536)) {
            PatchProxy.accessDispatch(args, this, redirect, 14854536);
            return;
        }
        // These strings are already null by Java defaults; mUid, mLatestStamp and mVisitor keep
        // their default 0 and false.
        this.mPassport = null;
        this.mPassword = null;
        this.mXMToken = null;
        this.mALToken = null;
        this.mLastDeviceId = null;
        this.mBusinessInfo = null;
    }

    public void setUid(long mUid) {
        // PatchProxy takes arguments as an Object array, so the long is boxed first.
        Object[] args = {new Long(mUid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13534032)) {
            PatchProxy.accessDispatch(args, this, redirect, 13534032);
        } else {
            this.mUid = mUid;
        }
    }

    public void setVisitor(boolean mVisitor) {
        this.mVisitor = mVisitor;
    }

    public void setPassport(String mPassport) {
        this.mPassport = mPassport;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public void setXMToken(String mXMToken) {
        this.mXMToken = mXMToken;
    }

    public void setALToken(String mALToken) {
        this.mALToken = mALToken;
    }

    public void setLatestStamp(long mLatestStamp) {
        Object[] args = {new Long(mLatestStamp)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean accept = true;
        if (PatchProxy.isSupport(args, this, redirect, 5189019)) {
            PatchProxy.accessDispatch(args, this, redirect, 5189019);
            return;
        }
        // Only a non-zero stamp that is not older than the current one is taken.
        if (mLatestStamp < this.mLatestStamp || mLatestStamp == 0) {
            accept = false;
        }
        if (accept) {
            this.mLatestStamp = mLatestStamp;
            BaseLog.i("AuthInfo.setLatestStamp=%d", Long.valueOf(mLatestStamp));
        }
    }

    public void setLastDeviceId(String mLastDeviceId) {
        this.mLastDeviceId = mLastDeviceId;
    }

    public void setBusinessInfo(String mBusinessInfo) {
        this.mBusinessInfo = mBusinessInfo;
    }

    public String getPassport() {
        return this.mPassport;
    }

    public String getPassword() {
        return this.mPassword;
    }

    public String getXMToken() {
        return this.mXMToken;
    }

    public long getLatestStamp() {
        return this.mLatestStamp;
    }

    public long getUid() {
        return this.mUid;
    }

    public String getALToken() {
        return this.mALToken;
    }

    public boolean isVisitor() {
        return this.mVisitor;
    }

    public String getLastDeviceId() {
        return this.mLastDeviceId;
    }

    public String getBusinessInfo() {
        return this.mBusinessInfo;
    }

    public void clear() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16692961)) {
            PatchProxy.accessDispatch(args, this, redirect, 16692961);
            return;
        }
        this.mUid = 0;
        // Resetting the stamp to 0 lets the next positive setLatestStamp call succeed whatever the
        // previous session stored.
        this.mLatestStamp = 0;
        this.mVisitor = false;
        this.mPassport = null;
        this.mPassword = null;
        this.mXMToken = null;
        this.mALToken = null;
        this.mBusinessInfo = null;
        this.mLastDeviceId = null;
    }
}
