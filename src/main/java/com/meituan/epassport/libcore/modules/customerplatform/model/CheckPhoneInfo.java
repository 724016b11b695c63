/*
 * Serializable holder for one phone string with a getter and setter; its static block registers a
 * key with PaladinResolver when the class is first loaded.
 */
package com.meituan.epassport.libcore.modules.customerplatform.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class CheckPhoneInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String phone;

    static {
        PaladinResolver.register("4fde717fc8c05c924ac8daff3ace9804");
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
