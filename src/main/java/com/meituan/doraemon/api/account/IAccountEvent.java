/*
 * Account notifications for login, logout and merchant info changes.
 */
package com.meituan.doraemon.api.account;

public interface IAccountEvent {

    String CACHE_KEY = "AccountInfo";

    void onLogin();

    void onLogout();

    void onMerchantInfoChanged();
}
