/*
 * Contract through which presentation logic drives a screen's feedback (progress, dialogs,
 * toasts), reads captcha input as an Observable, and asks about connectivity.
 */
package com.meituan.epassport.base;

import android.support.annotation.StringRes;

import rx.Observable;

/**
 * View基类接口
 */
public interface BaseView {

    void showProgress(boolean show);

    Observable<String> getCaptchaObservable();

    void showCaptchaDialogFragment(int codeType, int caType, String imageUrl);

    void showPhoneNoBindDialog();

    void showErrorDialog(String errorMsg, @StringRes int errorApi);

    void showToast(@StringRes int res);

    void showToast(String message);

    boolean isConnected();
}
