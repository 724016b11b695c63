/*
 * Serializable holder for a single phone string, read and written through a plain getter and
 * setter with no checks, so a null or empty value passes through unchanged.
 */
package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class CheckPhoneInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String phone;

    static {
        b.a("7449ae8c468ca3e696f5298cf171cbe4");
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
