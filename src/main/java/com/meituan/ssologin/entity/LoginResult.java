package com.meituan.ssologin.entity;

import com.meituan.android.paladin.b;

public class LoginResult {
    static {
        b.a("b47659e81859db2f0a36d33f954ff7b1");
    }

    public String ssoid;
    public String ba_client_id;
    public String account;

    /**
     * Null when the object is built with the three-argument constructor.
     */
    public String firstLoginType;
    /** When the ssoid runs out (as the server gave it); 0 with the shorter constructors. */
    public long ssoidExpireTime;
    /** The full login reply (JSON) the host app may read more from; null with the shorter constructors. */
    public String loginInfo;

    public LoginResult(String ssoid, String ba_client_id, String account) {
        this.ssoid = ssoid;
        this.ba_client_id = ba_client_id;
        this.account = account;
    }

    /**
     * Same as the three-argument form, but also sets firstLoginType.
     */
    public LoginResult(String ssoid, String ba_client_id, String account, String firstLoginType) {
        this.ssoid = ssoid;
        this.ba_client_id = ba_client_id;
        this.account = account;
        this.firstLoginType = firstLoginType;
    }

    /**
     * Same as the four-argument form, but also sets the ssoid's expiry and the full login reply.
     */
    public LoginResult(String ssoid, String ba_client_id, String account, String firstLoginType, long ssoidExpireTime, String loginInfo) {
        this(ssoid, ba_client_id, account, firstLoginType);
        this.ssoidExpireTime = ssoidExpireTime;
        this.loginInfo = loginInfo;
    }
}
