/*
 * Serializable model carrying one name string with a plain getter and setter; OperatorView
 * receives it in onGetLegalPersonInfoSuccess once a legal-person lookup returns data.
 */
package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class LegalPersonInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;

    static {
        b.a("eaa3a714cda640584f4255a33501d92e");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
