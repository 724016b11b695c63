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
}
