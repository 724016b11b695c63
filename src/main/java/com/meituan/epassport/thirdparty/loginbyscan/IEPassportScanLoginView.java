package com.meituan.epassport.thirdparty.loginbyscan;

import android.support.v4.app.FragmentActivity;

/**
 * The scan screen as its presenter sees it: a loading state and the outcome of reporting a scanned
 * code to the server.
 */
public interface IEPassportScanLoginView {
    FragmentActivity getFragmentActivity();

    void showLoading();

    void hideLoading();

    void onLoginSuccess();

    void onLoginFailure(Throwable e);
}
