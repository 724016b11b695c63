/*
 * Wraps one AccessToken with a getter and setter; unlike the sibling models it extends no base
 * class.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class RefreshToken implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-6980129120690487991L);
    }

    public AccessToken token;

    public AccessToken getToken() {
        return token;
    }

    /**
     * Replaces the held token; nothing here rejects null.
     */
    public void setToken(AccessToken token) {
        this.token = token;
    }
}
