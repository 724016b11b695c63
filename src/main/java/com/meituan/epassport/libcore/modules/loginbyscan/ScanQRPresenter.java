package com.meituan.epassport.libcore.modules.loginbyscan;

/**
 * Reports a scanned login code to the server with the signed-in account's token.
 */
public interface ScanQRPresenter {

    void appScan(String token, String uniqueId, String uuid);

    /** A scanned text that is no JSON login code. */
    void handleRawCode(String text);

    void onPause();

    void onDestroy();
}
