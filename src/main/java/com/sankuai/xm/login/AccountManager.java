package com.sankuai.xm.login;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.xm.base.AuthInfo;
import com.sankuai.xm.base.EnvContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account the connection runs for: its login record (AuthInfo: uid, passport, tokens, the
 * device of the last login), nick and corporation id. App and device facts come from EnvContext.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private final AuthInfo mAuthInfo = new AuthInfo();
    private volatile String mNick;
    private volatile int mCid = -1;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private AccountManager() {
    }

    public AuthInfo getAuthInfo() {
        return mAuthInfo;
    }

    public short getAppId() {
        return EnvContext.get().getAppId();
    }

    public short getMainChannel() {
        return EnvContext.get().getMainChannel();
    }

    public long getUid() {
        return mAuthInfo.getUid();
    }

    public String getPassport() {
        return mAuthInfo.getPassport();
    }

    public String getPassword() {
        return mAuthInfo.getPassword();
    }

    public boolean isVisitor() {
        return mAuthInfo.isVisitor();
    }

    /** The token the servers gave this login; HTTP requests carry it as their cookie. */
    public String getCookie() {
        return mAuthInfo.getXMToken();
    }

    public String getAlToken() {
        return mAuthInfo.getALToken();
    }

    /** The AL token kept for uid: the current account's, or null for another uid. */
    public String getCacheAlToken(long uid) {
        return uid == getUid() ? getAlToken() : null;
    }

    public String getPushToken() {
        return EnvContext.get().getPushToken();
    }

    public String getDevice() {
        return EnvContext.get().getUnionId();
    }

    public String getDevice(Context context) {
        return getDevice();
    }

    public String getCurrentDeviceData() {
        return LoginMyInfo.getInstance().getCurrentDeviceData();
    }

    /** Whether the account last logged in on another device than this one. */
    public boolean isDeviceChange() {
        String last = mAuthInfo.getLastDeviceId();
        return !TextUtils.isEmpty(last) && !TextUtils.equals(last, getDevice());
    }

    public String getNick() {
        return mNick;
    }

    public void setNick(String nick) {
        mNick = nick;
    }

    public void setCid(int cid) {
        mCid = cid;
    }

    /** True when both the current and the new corporation id are known and they differ. */
    public boolean checkCidChange(int cid) {
        return mCid != -1 && cid != -1 && mCid != cid;
    }

    /** The "cid" of login device data such as {"cid":7}; -1 when absent or unreadable. */
    public int parseCid(String data) {
        if (TextUtils.isEmpty(data)) {
            return -1;
        }
        try {
            JSONObject json = new JSONObject(data);
            return json.has("cid") ? json.getInt("cid") : -1;
        } catch (JSONException e) {
            return -1;
        }
    }
}
