/*
 * Serializable model carrying a single responseCode string. OperatorView receives it on a
 * successful legal-person verification, and OperatorPresenter.submitInfo takes an argument of the
 * same name.
 */
package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class LegalPersonResultInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String responseCode;

    static {
        b.a("9d9878822697f0ff8fca084be71d8ea1");
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
