/*
 * Shows a page that asks the user to confirm or cancel a login started by scanning a QR code, and
 * sends that choice to the server through a ScanConfirmLoginPresenter. onCreate builds the
 * presenter, wires the two buttons and reads unique_id and uuid from the launching intent. Each
 * click sends those IDs, the SDK token and a status code (1 for confirm, 2 for cancel) to
 * presenter.onLoginResult. Results come back on the main thread: success arrives as
 * requestPermissions, which closes the page, while failure shows any server message and closes the
 * page only after a cancel. onDestroy tells the presenter to drop pending requests.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.theme.ThemeHolder;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;
import com.sankuai.meituan.merchant.R;

/**
 * 确认登录界面
 */

public class EPassportScanConfirmLoginActivity extends FragmentActivity implements IScanLoginCallback {
    /**
     * Hot-patch hook checked at the top of each method: when PatchProxy reports a replacement for
     * that method's key, it gets the arguments and the method returns without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ProgressDialog progressDialog;
    /**
     * Created in onCreate with this activity as its callback target, so results reach
     * onLoginFailure and requestPermissions below.
     */
    private IWxScanLoginPresenter presenter;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Copied from the "unique_id" and "uuid" intent extras, which
     * EPassportScanQRActivity.onLoginSuccess fills; both stay null if there is no intent or the
     * extras are absent.
     */
    private String uniqueId;
    private String uuid;
    /**
     * Set by the cancel button; a failed request then closes the page.
     */
    private boolean confirmClicked = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "eca5e5c6de1c35f26565589b70e47434", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "eca5e5c6de1c35f26565589b70e47434");
            return;
        }
        super.onCreate(savedInstanceState);
        // The constructor throws NullPointerException on a null view; passing this keeps every
        // later presenter call non-null.
        presenter = new ScanConfirmLoginPresenter(this);
        setContentView(R.layout.epassport_scan_confirm_activity_layout);
        initView();
        // Runs after the listeners are attached; that is harmless because the listeners read
        // uniqueId and uuid only when clicked.
        readIntentExtras();
        initProgressDialog();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9e6556d2c1bfbff33535cd66f381db4", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9e6556d2c1bfbff33535cd66f381db4");
            return;
        }
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        // A configured value of 0 means no theme override, so the layout's own background stays.
        if (ThemeHolder.config.getConfirmButtonBackground() != 0){
            confirmButton.setBackgroundResource(ThemeHolder.config.getConfirmButtonBackground());
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, EPassportScanConfirmLoginActivity.this, changeQuickRedirect, false, "79a0bab520f5419e252ce0cd2b82831d", RobustBitConfig.DEFAULT_VALUE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, EPassportScanConfirmLoginActivity.this, changeQuickRedirect, false, "79a0bab520f5419e252ce0cd2b82831d");
                    return;
                }
                // Status 2 means cancel. The flag is set after the request starts, but the result
                // is delivered later on the main thread, so it is already true when onLoginFailure
                // reads it.
                sendLoginStatus(2);
                confirmClicked = true;
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, EPassportScanConfirmLoginActivity.this, changeQuickRedirect, false, "ce8a1ddb19cc9c77d5659450a7599d57", RobustBitConfig.DEFAULT_VALUE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, EPassportScanConfirmLoginActivity.this, changeQuickRedirect, false, "ce8a1ddb19cc9c77d5659450a7599d57");
                    return;
                }
                // Status 1 means confirm. The flag stays false, so a failed confirm keeps the page
                // open and the user can try again.
                sendLoginStatus(1);
            }
        });
    }

    private void readIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b28852ef58f591ea11f9aaf4f604c81a", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b28852ef58f591ea11f9aaf4f604c81a");
            return;
        }
        Intent intent = getIntent();
        // With no intent both IDs stay null and are still sent on a click.
        if (intent == null)
            return;
        uniqueId = intent.getStringExtra("unique_id");
        uuid = intent.getStringExtra("uuid");
    }

    private void initProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf97ef115db63ec5b178925ab2028f0d", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf97ef115db63ec5b178925ab2028f0d");
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        // The back key can dismiss the dialog, but touches outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    private void sendLoginStatus(int loginStatus) {
        if (PatchProxy.isSupport(new Object[]{loginStatus}, this, changeQuickRedirect, false, "90748e2291e9a2fbbe8861fab272a79f", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{loginStatus}, this, changeQuickRedirect, false, "90748e2291e9a2fbbe8861fab272a79f");
            return;
        }
        // presenter is set in onCreate, so this only stops clicks that somehow arrive before it
        // exists.
        if (presenter == null) {
            return;
        }
        // The token is read at click time rather than cached, so the current SDK session is the
        // one used.
        presenter.onLoginResult(EPassportSdkManager.getToken(), loginStatus, uniqueId, uuid);
    }

    @Override
    public void requestPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "293a18d3513ae52282e2b653e63c9a4e", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "293a18d3513ae52282e2b653e63c9a4e");
            return;
        }
        // The presenter's success path lands here after either a confirm or a cancel succeeds: the
        // flag is reset and the page closes.
        confirmClicked = false;
        finish();
    }

    @Override
    public void onLoginFailure(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "1e4762fc566fd6ce643f179bda5720ba", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "1e4762fc566fd6ce643f179bda5720ba");
            return;
        }
        // Only ServerException carries a message to show; any other failure gets no toast here.
        if (e instanceof ServerException) {
            ToastUtils2.showToast(this, ((ServerException) e).message);
        }
        // True only after a cancel. A failed cancel still closes the page, while a failed confirm
        // leaves it open.
        if (confirmClicked) {
            confirmClicked = false;
            finish();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e2c17c1c61cade4d2fda51ef27cdf6d", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e2c17c1c61cade4d2fda51ef27cdf6d");
            return;
        }
        super.onPause();
        // For ScanConfirmLoginPresenter, onCreate has no body beyond its patch check.
        presenter.onCreate();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49dce5ae9e5a69f19c325eeaed12be5f", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49dce5ae9e5a69f19c325eeaed12be5f");
            return;
        }
        super.onDestroy();
        // Unsubscribes any request still running, so its callbacks do not reach this activity
        // after it is destroyed.
        presenter.onDestroy();
    }
}
