/*
 * Serializable holder for a single masked mobile string, kept intact by @Keep.
 */
package com.meituan.epassport.manage.forgot.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class PhoneInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1686609361834457586L);
    }

    public String maskMobile;

    /**
     * Leaves maskMobile null until it is assigned through the setter or the public field.
     */
    public PhoneInfo() {
    }

    public PhoneInfo(String maskMobile) {
        Object[] objArr = {maskMobile};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy redirects this constructor, accessDispatch runs instead and maskMobile is
        // not assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15351176)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15351176);
        } else {
            this.maskMobile = maskMobile;
        }
    }

    public String getMaskMobile() {
        return maskMobile;
    }

    public void setMaskMobile(String maskMobile) {
        this.maskMobile = maskMobile;
    }
}
