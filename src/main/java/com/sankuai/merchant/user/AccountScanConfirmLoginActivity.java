/*
 * Lets the user confirm or cancel a scan-code login identified by uniqueId and uuid. The ids are
 * read from the launch URI's query and, for each one missing there, from intent extras such as
 * those AccountScanLoginActivity sets. Both buttons send the current token and ids through the
 * login presenter, recording loginType 1 for confirm and 2 for cancel. When the presenter reports
 * onScanSuccess, the lifecycle presenter sends that type on with the same ids. Both presenters
 * call back into this activity for loading state, errors and closing.
 */
package com.sankuai.merchant.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

import unnamed.ConfirmLoginView;
import unnamed.EventListener4;
import unnamed.LoginPresenterImpl;
import unnamed.ScanConfirmLoginPresenter;
import unnamed.ScanLoginView;
import unnamed.TimedEventListener;
import unnamed.ToastUtils6;
import unnamed.ToastUtils8;

public class AccountScanConfirmLoginActivity extends BaseActivity implements ConfirmLoginView, ScanLoginView {

    public TextView cancelBtn;
    public TextView confirmBtn;
    /**
     * Receives onReport, plus the activity's onPause and onDestroy calls.
     */
    public TimedEventListener lifecyclePresenter;
    public EventListener4 loginPresenter;
    public String uniqueId;
    public String uuid;
    /**
     * Set before each request so onScanSuccess can report which button started it.
     */
    public int loginType;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.user_scan_confirm_activity_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("扫码登录");
        // Created before initView wires the buttons, so click handlers find both presenters set.
        lifecyclePresenter = new ScanConfirmLoginPresenter(this);
        loginPresenter = new LoginPresenterImpl(this);
        initView();
        readIntentParams();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecyclePresenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecyclePresenter.onPause();
    }

    private void readIntentParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.getData() != null) {
            uniqueId = intent.getData().getQueryParameter("uniqueId");
            uuid = intent.getData().getQueryParameter("uuid");
        }
        // The fallback applies to each field separately: a URI with only uniqueId still takes uuid
        // from the extras.
        if (uniqueId == null) {
            uniqueId = intent.getStringExtra("unique_id");
        }
        if (uuid == null) {
            uuid = intent.getStringExtra("uuid");
        }
    }

    private void initView() {
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        cancelBtn.setOnClickListener(this::onCancelClick);
        confirmBtn.setOnClickListener(this::onConfirmClick);
    }

    void onCancelClick(View v) {
        confirmLogin(2);
    }

    void onConfirmClick(View v) {
        confirmLogin(1);
    }

    private void confirmLogin(int loginType) {
        if (lifecyclePresenter == null) {
            return;
        }
        this.loginType = loginType;
        loginPresenter.onEvent(EPassportSdkManager.getToken(), uniqueId, uuid);
    }

    @Override
    public void hideLoading() {
        // Page status 0 is used to hide loading and 1 to show it.
        setPageStatus(0);
    }

    @Override
    public void showLoading() {
        setPageStatus(1);
    }

    @Override
    public void onScanSuccess() {
        lifecyclePresenter.onReport(EPassportSdkManager.getToken(), loginType, uniqueId, uuid);
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof ServerException) {
            // Only server errors with code 12001 show their message; any other error is silent
            // here.
            if (((ServerException) throwable).code == 12001) {
                ToastUtils6.showTextSafely(this, ((ServerException) throwable).message);
            }
        }
    }

    @Override
    public void onLoginError(Throwable throwable) {
        // Any ServerException shows its message; other throwables produce no feedback.
        if (throwable instanceof ServerException) {
            ToastUtils8.showToast(this, ((ServerException) throwable).message);
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }
}
