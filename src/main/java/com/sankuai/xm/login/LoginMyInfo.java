package com.sankuai.xm.login;

import android.os.Build;

import com.sankuai.xm.base.EnvContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in account of the older IM modules: uid, passport and password, the cookie the servers
 * hand out at login (sent with every HTTP request), the push token, nick and corporation id. App and
 * device facts come from EnvContext.
 */
public class LoginMyInfo {

    private static final LoginMyInfo INSTANCE = new LoginMyInfo();

    private volatile long mUid;
    private volatile String mPassport;
    private volatile String mPassword;
    private volatile String mCookie;
    private volatile String mToken;
    private volatile String mNick;
    private volatile long mCid;

    public static LoginMyInfo getInstance() {
        return INSTANCE;
    }

    private LoginMyInfo() {
    }

    /** Forgets the account: what a logoff leaves behind is nothing of it. */
    public synchronized void uInfoReset() {
        mUid = 0;
        mPassport = null;
        mPassword = null;
        mCookie = null;
        mNick = null;
        mCid = 0;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public String getPassport() {
        return mPassport;
    }

    public void setPassport(String passport) {
        mPassport = passport;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getCookie() {
        return mCookie;
    }

    public void setCookie(String cookie) {
        mCookie = cookie;
    }

    /** The push token sent at login. */
    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getNick() {
        return mNick;
    }

    public void setNick(String nick) {
        mNick = nick;
    }

    public long getCid() {
        return mCid;
    }

    public void setCid(long cid) {
        mCid = cid;
    }

    public short getAppId() {
        return EnvContext.get().getAppId();
    }

    public String getAppVersion() {
        return EnvContext.get().getAppVersion();
    }

    public String getDevice() {
        return EnvContext.get().getUnionId();
    }

    /** The phone's maker, model and system version, as JSON, reported at login. */
    public String getCurrentDeviceData() {
        JSONObject json = new JSONObject();
        try {
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("os", "android");
            json.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
