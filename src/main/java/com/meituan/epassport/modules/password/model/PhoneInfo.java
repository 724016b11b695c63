/*
 * Plain serializable holder for a single masked mobile number string, set by the one-argument
 * constructor or left null by the empty one.
 */
package com.meituan.epassport.modules.password.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class PhoneInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and mutable, so any holder of the object may read or replace it.
     */
    public String maskMobile;

    static {
        b.a("93b555ffbcf864c5a0e3e561a0ca4a95");
    }

    public PhoneInfo(String maskMobile) {
        this.maskMobile = maskMobile;
    }

    public PhoneInfo() {
    }
}
