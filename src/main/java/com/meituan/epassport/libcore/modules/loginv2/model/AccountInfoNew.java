/*
 * Holds the fields of a password login request: login, password, a remember-password flag and
 * interCode, on top of the second-verification fields inherited from BaseInfoNew. createPostMap
 * flattens all of them into a string map for posting. The argument constructors start the base
 * with secondVerify false and empty request and response codes, whereas the no-argument
 * constructor leaves those codes null.
 */
package com.meituan.epassport.libcore.modules.loginv2.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@Keep
public class AccountInfoNew extends BaseInfoNew {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean rememberPassword;
    /**
     * Left at 0 by the no-argument and three-argument constructors, in which case createPostMap
     * sends "0".
     */
    private int interCode;
    private String login;
    private String password;

    public String getLogin() {
        return this.login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRememberPassword() {
        return this.rememberPassword;
    }

    public void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public int getInterCode() {
        return this.interCode;
    }

    public void setInterCode(int interCode) {
        this.interCode = interCode;
    }

    static {
        b.a("7d633358ed967d9b78e009db2943ce07");
    }

    /**
     * Leaves every field at its Java default: strings null, booleans false, interCode 0. The base
     * is built through its own no-argument constructor, so requestCode and responseCode are null,
     * not empty.
     */
    public AccountInfoNew() {
    }

    public AccountInfoNew(String login, String password, boolean rememberPassword) {
        // Base fields start as secondVerify false with empty request and response codes.
        super(false, "", "");
        Object[] objArr = {login, password, Byte.valueOf(rememberPassword ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2692e68b70d746e503d8b141c02372c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2692e68b70d746e503d8b141c02372c8");
            return;
        }
        this.login = login;
        this.password = password;
        this.rememberPassword = rememberPassword;
    }

    /**
     * Same as the three-argument form, but also sets interCode.
     */
    public AccountInfoNew(String login, String password, boolean rememberPassword, int interCode) {
        super(false, "", "");
        Object[] objArr = {login, password, Byte.valueOf(rememberPassword ? (byte) 1 : (byte) 0), Integer.valueOf(interCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3f5c43d9efb75b140640ab90294c7a67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3f5c43d9efb75b140640ab90294c7a67");
            return;
        }
        this.login = login;
        this.password = password;
        this.rememberPassword = rememberPassword;
        this.interCode = interCode;
    }

    /**
     * Builds a new seven-entry HashMap on each call. Booleans and interCode become text through
     * String.valueOf; for example, rememberPassword true and interCode 0 give "true" and "0".
     * Strings are put as they are, so a null login or password becomes a null map value.
     */
    public Map<String, String> createPostMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "546e618df427e205d0a31f9131f0964b", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "546e618df427e205d0a31f9131f0964b");
        }
        Map<String, String> map = new HashMap<>();
        map.put("login", getLogin());
        map.put("password", getPassword());
        map.put("rememberPassword", String.valueOf(isRememberPassword()));
        map.put("secondVerify", String.valueOf(isSecondVerify()));
        map.put("requestCode", getRequestCode());
        map.put("responseCode", getResponseCode());
        map.put("interCode", String.valueOf(getInterCode()));
        return map;
    }
}
