package com.meituan.epassport.base.login.model;

import com.meituan.epassport.base.ParamsManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An account-and-password login: what the user typed, whether the password is to be remembered,
 * and the part type the login is for.
 */
public class AccountInfoNew implements Serializable {
    private final String login;
    private final String password;
    private final boolean rememberPassword;
    private final int partType;

    /** A login for the host's part type. */
    public AccountInfoNew(String login, String password, boolean rememberPassword) {
        this(login, password, rememberPassword, ParamsManager.INSTANCE.getRequiredParams().getPartType());
    }

    public AccountInfoNew(String login, String password, boolean rememberPassword, int partType) {
        this.login = login;
        this.password = password;
        this.rememberPassword = rememberPassword;
        this.partType = partType;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }

    public int getPartType() {
        return partType;
    }

    /** The form fields of the account login request. */
    public Map<String, String> createPostMap() {
        Map<String, String> map = new HashMap<>();
        map.put("login", login == null ? "" : login);
        map.put("password", password == null ? "" : password);
        map.put("remember_password", String.valueOf(rememberPassword));
        map.put("part_type", String.valueOf(partType));
        return map;
    }
}
