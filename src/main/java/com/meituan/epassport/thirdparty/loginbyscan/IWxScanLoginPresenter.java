package com.meituan.epassport.thirdparty.loginbyscan;

/**
 * Sends the decision on a scanned login (loginStatus: confirm or cancel) for the session and
 * device named by the code.
 */
public interface IWxScanLoginPresenter {
    void onFragmentVisible(boolean success);

    void onLoginResult(String accessToken, int loginStatus, String uniqueId, String uuid);

    void onCreate();

    void onDestroy();
}
