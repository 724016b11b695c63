package com.meituan.epassport.thirdparty.loginbyscan;

import android.support.v4.app.FragmentActivity;

/**
 * The confirm screen of a scanned login as its presenter sees it.
 */
public interface IScanLoginCallback {
    FragmentActivity getFragmentActivity();

    void showLoading();

    void hideLoading();

    /** The confirm or cancel decision reached the server. */
    void requestPermissions();

    void onLoginFailure(Throwable e);
}
