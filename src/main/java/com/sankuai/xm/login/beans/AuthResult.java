package com.sankuai.xm.login.beans;

/**
 * Outcome of a login on the long connection: the result code (0 for success), the uid logged in,
 * the session id (xsid) the server handed out, the device data of the account's last login and
 * the business info (e.g. the corporation) that came with it.
 */
public class AuthResult {

    private final int mResultCode;
    private final long mUid;
    private final String mXsid;
    private final String mLastDeviceData;
    private final String mBusinessInfo;

    public AuthResult(int resultCode, long uid, String xsid, String lastDeviceData, String businessInfo) {
        mResultCode = resultCode;
        mUid = uid;
        mXsid = xsid;
        mLastDeviceData = lastDeviceData;
        mBusinessInfo = businessInfo;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public long getUid() {
        return mUid;
    }

    public String getXsid() {
        return mXsid;
    }

    public String getLastDeviceData() {
        return mLastDeviceData;
    }

    public String getBusinessInfo() {
        return mBusinessInfo;
    }

    @Override
    public String toString() {
        return "AuthResult{resultCode=" + mResultCode + ", uid=" + mUid + "}";
    }
}
