/*
 * Lazy singleton whose only state, tgc, is a static string that starts empty.
 */
package com.meituan.ssologin.entity;

import com.meituan.android.paladin.b;

public class LoginInfo {
    static {
        b.a("0120055e0150a11041714fee70b06771");
    }

    public static volatile LoginInfo instance;
    /**
     * Static, so setTgc on any instance changes what every instance returns.
     */
    public static String tgc = "";

    public static LoginInfo getInstance() {
        // Double-checked locking: the volatile field lets other threads see a fully built object.
        if (instance == null) {
            synchronized (LoginInfo.class) {
                if (instance == null) {
                    instance = new LoginInfo();
                }
            }
        }
        return instance;
    }

    public String getTgc() {
        return tgc;
    }

    public void setTgc(String tgc) {
        LoginInfo.tgc = tgc;
    }
}
