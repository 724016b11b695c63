/*
 * Extends DataBaseModel with a single loginName string, read and written through a plain getter
 * and setter with no checks.
 */
package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.network.model.DataBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SubmitInfo extends DataBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setLoginName is called.
     */
    private String loginName;

    static {
        b.a("30b3ebc741f57ede481d4afee8def9ab");
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
