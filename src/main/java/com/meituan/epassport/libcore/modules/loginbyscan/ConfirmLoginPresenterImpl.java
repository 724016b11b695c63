package com.meituan.epassport.libcore.modules.loginbyscan;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.thirdparty.loginbyscan.IScanLoginCallback;
import com.meituan.epassport.thirdparty.loginbyscan.ScanConfirmLoginPresenter;

/**
 * The confirm or cancel of the confirm screen, sent as the account screens' scan login sends it
 * (ScanConfirmLoginPresenter); its outcome is handed on to the screen.
 */
public class ConfirmLoginPresenterImpl implements ConfirmLoginPresenter {

    private final ScanConfirmLoginPresenter confirmLogin;

    public ConfirmLoginPresenterImpl(final ScanConfirmView view) {
        confirmLogin = new ScanConfirmLoginPresenter(new IScanLoginCallback() {
            @Override
            public FragmentActivity getFragmentActivity() {
                return view.getFragmentActivity();
            }

            @Override
            public void showLoading() {
                view.showLoading();
            }

            @Override
            public void hideLoading() {
                view.hideLoading();
            }

            @Override
            public void requestPermissions() {
                view.confirmSuccess();
            }

            @Override
            public void onLoginFailure(Throwable e) {
                view.confirmFail(e);
            }
        });
    }

    @Override
    public void confirmLogin(String token, int type, String uniqueId, String uuid) {
        confirmLogin.onLoginResult(token, type, uniqueId, uuid);
    }

    /** A sent decision keeps running while the screen is paused; it is dropped in onDestroy. */
    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        confirmLogin.onDestroy();
    }
}
