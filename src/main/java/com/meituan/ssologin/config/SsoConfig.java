/*
 * Holds one process-wide login type in a public static field that starts at 2 and can be read or
 * replaced from anywhere.
 */
package com.meituan.ssologin.config;

import com.meituan.android.paladin.b;

public class SsoConfig {
    static {
        b.a("9e5c6ff3a79f09532b60878bdd746602");
    }

    public static int loginType = 2;

    public static int getLoginType() {
        return loginType;
    }

    public static void setLoginType(int loginType) {
        SsoConfig.loginType = loginType;
    }
}
