package com.meituan.epassport.constants;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.epassport.EPassportSDK;

/**
 * The SDK-wide state of the login flows: the host's parameters, and the callbacks the host gave
 * for the flow under way (login, sign-up, bind phone, forgotten password, back key). A flow
 * resets its callback once it has reported to it.
 */
public enum AccountGlobal {
    INSTANCE;

    private final AccountParams accountParams = new AccountParams();
    private EPassportSDK.ILoginCallback loginCallback;
    private EPassportSDK.ISignUpCallback signUpCallback;
    private EPassportSDK.IBindPhoneCallback bindPhoneCallback;
    private EPassportSDK.IBackPressedCallback backPressedCallback;
    public EPassportSDK.IForgotCallback mIForgotCallback;
    private Object bindPhoneData;
    private boolean erp;
    private int verifyBgsource;

    public AccountParams getAccountParams() {
        return accountParams;
    }

    public void initAccountParams(BizInitParams params) {
        accountParams.copyFrom(params);
    }

    /** Whether the host gave a service phone to offer on the login screens. */
    public boolean isServicePhone() {
        return !TextUtils.isEmpty(accountParams.getBizServicePhone());
    }

    /** Whether the login is for an ERP account. */
    public boolean isERP() {
        return erp;
    }

    public void setERP(boolean erp) {
        this.erp = erp;
    }

    public int getVerifyBgsource() {
        return verifyBgsource;
    }

    public void setVerifyBgsource(int verifyBgsource) {
        this.verifyBgsource = verifyBgsource;
    }

    public EPassportSDK.ILoginCallback getLoginCallback() {
        return loginCallback;
    }

    public void initLoginCallback(EPassportSDK.ILoginCallback callback) {
        this.loginCallback = callback;
    }

    public void resetLoginCallback(Activity activity) {
        this.loginCallback = null;
    }

    public EPassportSDK.ISignUpCallback getSignUpCallback() {
        return signUpCallback;
    }

    public void initSignUpCallback(EPassportSDK.ISignUpCallback callback) {
        this.signUpCallback = callback;
    }

    public void resetSignUpCallback(Activity activity) {
        this.signUpCallback = null;
    }

    public EPassportSDK.IBindPhoneCallback getBindPhoneCallback() {
        return bindPhoneCallback;
    }

    public void initBindPhoneCallback(EPassportSDK.IBindPhoneCallback callback) {
        this.bindPhoneCallback = callback;
    }

    public void resetBindPhoneCallback(Activity activity) {
        this.bindPhoneCallback = null;
        this.bindPhoneData = null;
    }

    /** What the host handed to the bind-phone flow, given back to its callbacks. */
    public Object getBindPhoneData() {
        return bindPhoneData;
    }

    public void setBindPhoneData(Object bindPhoneData) {
        this.bindPhoneData = bindPhoneData;
    }

    public EPassportSDK.IBackPressedCallback getBackPressedCallback() {
        return backPressedCallback;
    }

    public void initBackPressedCallback(EPassportSDK.IBackPressedCallback callback) {
        this.backPressedCallback = callback;
    }

    public void initForgotCallback(EPassportSDK.IForgotCallback callback) {
        this.mIForgotCallback = callback;
    }

    /** Drops every callback of the flows once one of them has finished. */
    public void reset(Activity activity) {
        loginCallback = null;
        signUpCallback = null;
        bindPhoneCallback = null;
        backPressedCallback = null;
        mIForgotCallback = null;
        bindPhoneData = null;
    }
}
