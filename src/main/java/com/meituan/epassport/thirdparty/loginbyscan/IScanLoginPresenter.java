package com.meituan.epassport.thirdparty.loginbyscan;

/**
 * Reports a scanned login code (session id and device uuid) to the server with the signed-in
 * account's token.
 */
public interface IScanLoginPresenter {
    void scanLogin(String accessToken, String uniqueId, String uuid);

    void onPause();

    void onDestroy();
}
