/*
 * Serializable result of an SMS code check that carries a single token string, read and written
 * only through its getter and setter.
 */
package com.meituan.epassport.modules.password.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class SmsCodeVerifyResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setToken is called, since no constructor sets it.
     */
    private String token;

    static {
        b.a("7cbc65b1fa8237d1b3e2e033f4fe6c81");
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
