package com.meituan.epassport.libcore.modules.loginbyscan;

/**
 * Sends the user's confirm (1) or cancel (2) of a scanned login to the server.
 */
public interface ConfirmLoginPresenter {

    void confirmLogin(String token, int type, String uniqueId, String uuid);

    void onPause();

    void onDestroy();
}
