/*
 * Flags that tell which parts of an account the user must change or bind: password, login, name,
 * contact, mobile binding and repetition. A further flag marks a password-change reminder. Every
 * flag defaults to false, so an unset flag means that step is not required. The setters are
 * independent, and the class does not check how the flags relate to each other.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class NeedChangeModel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each flag is false unless it is set, for example when a field is absent from the data.
     */
    private boolean needChangePassword;
    private boolean needChangeLogin;
    private boolean needChangeName;
    private boolean needChangeContact;
    private boolean needBindMobile;
    /**
     * Has no special handling; it is set and read like the other flags.
     */
    private boolean needChangeRepetition;
    /** The password is weak: the user is reminded to change it but may go on. */
    private boolean needChangePasswordRemind;

    static {
        b.a("6ebb4981c3f77e72b5e58cb5e637f7b3");
    }

    public boolean isNeedChangePassword() {
        return needChangePassword;
    }

    public boolean isNeedChangeLogin() {
        return needChangeLogin;
    }

    public boolean isNeedChangeName() {
        return needChangeName;
    }

    public boolean isNeedChangeContact() {
        return needChangeContact;
    }

    public boolean isNeedBindMobile() {
        return needBindMobile;
    }

    public void setNeedChangePassword(boolean needChangePassword) {
        this.needChangePassword = needChangePassword;
    }

    public void setNeedChangeLogin(boolean needChangeLogin) {
        this.needChangeLogin = needChangeLogin;
    }

    public void setNeedChangeName(boolean needChangeName) {
        this.needChangeName = needChangeName;
    }

    public void setNeedChangeContact(boolean needChangeContact) {
        this.needChangeContact = needChangeContact;
    }

    public void setNeedBindMobile(boolean needBindMobile) {
        this.needBindMobile = needBindMobile;
    }

    public boolean isNeedChangeRepetition() {
        return needChangeRepetition;
    }

    public void setNeedChangeRepetition(boolean needChangeRepetition) {
        this.needChangeRepetition = needChangeRepetition;
    }

    /**
     * Can be true at the same time as needChangePassword. This class gives neither flag priority,
     * so callers decide which one wins.
     */
    public boolean isNeedChangePasswordRemind() {
        return needChangePasswordRemind;
    }

    public void setNeedChangePasswordRemind(boolean needChangePasswordRemind) {
        this.needChangePasswordRemind = needChangePasswordRemind;
    }
}
