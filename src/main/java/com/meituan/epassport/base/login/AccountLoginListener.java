/*
 * Callback taking the entered account name, password, a flag and an int login option.
 */
package com.meituan.epassport.base.login;

public interface AccountLoginListener {
    void onAccountLogin(String username, String pwd, boolean interCode, int type);
}
