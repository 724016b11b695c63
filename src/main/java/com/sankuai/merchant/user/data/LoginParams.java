/*
 * Serializable set of three boolean options: whether to log out EP, whether to add a related item,
 * and whether to go to the home screen. Each flag has a getter and setter; any flag not set reads
 * as false.
 */
package com.sankuai.merchant.user.data;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class LoginParams implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4246340863831878708L);
    }

    /**
     * All three flags default to false, so a fresh instance asks for none of these actions.
     */
    public boolean needLogoutEP;
    public boolean needAddRelated;
    public boolean needIntentToHome;

    public boolean isNeedAddRelated() {
        return this.needAddRelated;
    }

    public boolean isNeedIntentToHome() {
        return this.needIntentToHome;
    }

    public boolean isNeedLogoutEP() {
        return this.needLogoutEP;
    }

    public void setNeedAddRelated(boolean needAddRelated) {
        this.needAddRelated = needAddRelated;
    }

    public void setNeedIntentToHome(boolean needIntentToHome) {
        this.needIntentToHome = needIntentToHome;
    }

    public void setNeedLogoutEP(boolean needLogoutEP) {
        this.needLogoutEP = needLogoutEP;
    }
}
