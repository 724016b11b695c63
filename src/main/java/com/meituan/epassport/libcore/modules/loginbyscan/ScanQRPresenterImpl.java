package com.meituan.epassport.libcore.modules.loginbyscan;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.thirdparty.loginbyscan.IEPassportScanLoginView;
import com.meituan.epassport.thirdparty.loginbyscan.ScanLoginPresenter;

/**
 * The scan report of the scan screen, made as the account screens' scan login makes it
 * (ScanLoginPresenter); its outcome is handed on to the screen.
 */
public class ScanQRPresenterImpl implements ScanQRPresenter {

    private final ScanQRView view;
    private final ScanLoginPresenter scanLogin;

    public ScanQRPresenterImpl(final ScanQRView view) {
        this.view = view;
        scanLogin = new ScanLoginPresenter(new IEPassportScanLoginView() {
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
            public void onLoginSuccess() {
                view.appScanSuccess();
            }

            @Override
            public void onLoginFailure(Throwable e) {
                view.appScanFail(e);
            }
        });
    }

    @Override
    public void appScan(String token, String uniqueId, String uuid) {
        scanLogin.scanLogin(token, uniqueId, uuid);
    }

    @Override
    public void handleRawCode(String text) {
        view.invalidQrCode(text);
    }

    @Override
    public void onPause() {
        scanLogin.onPause();
    }

    @Override
    public void onDestroy() {
        scanLogin.onDestroy();
    }
}
