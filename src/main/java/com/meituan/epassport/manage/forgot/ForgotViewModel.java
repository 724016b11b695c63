/*
 * Holds values shared by whatever screens obtain this ViewModel: a mobile number, an AccInfo
 * account list, a token, a ticket and a login. As an Architecture Components ViewModel, one
 * instance outlives configuration changes of its owner.
 */
package com.meituan.epassport.manage.forgot;

import android.arch.lifecycle.ViewModel;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class ForgotViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5503147809233908717L);
    }

    /**
     * The fields are public, so they can be read and written directly as well as through the
     * accessors. ticket has a setter but is read only through the field.
     */
    public String mobile;
    public AccInfo accInfo;
    public String token;
    public String ticket;
    public String login;

    public AccInfo getAccInfo() {
        return accInfo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    public void setAccInfo(AccInfo accInfo) {
        this.accInfo = accInfo;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getLogin() {
        return login;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
