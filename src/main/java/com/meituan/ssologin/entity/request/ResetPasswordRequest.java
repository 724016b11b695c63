package com.meituan.ssologin.entity.request;

/**
 * Sets a new password for an account whose SMS code was just checked.
 */
public class ResetPasswordRequest {
    private String account;
    private String password;

    public ResetPasswordRequest(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
