/*
 * Shows the signed-in merchant's account screen: on every resume it requests account info, fills
 * the bound-phone row and the account label, and saves a BizAccount built from the response and
 * userCenter values. If the request fails, the label is built from userCenter alone. Two rows open
 * the reset-password and rebind-phone screens and log an analytics event. Logout asks for
 * confirmation, then posts a LogoutEvent on the default EventBus and closes the screen.
 */
package com.sankuai.merchant.coremodule.passport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.api.MerchantApi;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.request.RequestBuilder;
import com.sankuai.merchant.coremodule.passport.data.AccountInfo;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.ui.widget.FormSelectText;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.coremodule.ui.widget.MineAccountView;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class AccountActivity extends BaseActivity {


    /**
     * Static hook checked at the top of every method. While it is null, or PatchProxy.isSupport
     * declines, each method runs its own body. Otherwise the arguments and a fixed numeric id go
     * to PatchProxy and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both rows are looked up in onCreate and used later by the listeners and by handleSuccess, so
     * they are only valid after onCreate has run.
     */
    private FormSelectText mSetPassword;
    private FormSelectText mSetBindPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16157)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16157);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(R.layout.biz_more_account);
        mSetBindPhone = (FormSelectText) findViewById(R.id.account_rebind_mobile);
        mSetPassword = (FormSelectText) findViewById(R.id.reset_pw);
        // initListener dereferences both row fields, so it has to come after the two lookups.
        initListener();

    }

    private void initListener() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16158)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16158);
            return;
        }
        // 重置密码
        mSetPassword.setOnSelectedListener(new FormSelectText.OnSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelected(View view) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16188)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 16188);
                    return;
                }
                IntentHelper.startResetPassword((Context) AccountActivity.this);
                AnalyticsTracker.trackEvent("account_resetpwd", "account_resetpwd",null,"account_resetpwd",null);
            }
        });
        //设置绑定手机
        mSetBindPhone.setOnSelectedListener(new FormSelectText.OnSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelected(View view) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16189)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 16189);
                    return;
                }
                AnalyticsTracker.trackEvent(null, "my_account", null, "click_change_phone", null);
                IntentHelper.startRebindPhone(AccountActivity.this);
            }
        });
    }


    /**
     * The request is built with RequestBuilder. The success lambda goes to onAccountInfoLoaded and
     * then handleSuccess; the error lambda goes to onAccountInfoError and then handleError.
     */
    private void requestData() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16159)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16159);
            return;
        }
        new RequestBuilder<>(this)
                .request(MerchantApi.getInstance().getAccountInfo())
                .onSuccess(response -> onAccountInfoLoaded(response))
                .onError(error -> onAccountInfoError(error))
                .start();
    }

    /**
     * The response arrives as Object and is cast to AccountInfo here before being handed on.
     */
    final void onAccountInfoLoaded(Object response) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 16165)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect, false, 16165);
            return;
        }
        handleSuccess((AccountInfo) response);
    }

    final void onAccountInfoError(ApiResponse.Error error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 16164)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 16164);
            return;
        }
        handleError();
    }

    /**
     * A null info leaves both the screen and the stored account unchanged. A phone of null or "0"
     * is rewritten to "", so the row shows blank and the saved BizAccount carries an empty phone.
     */
    private void handleSuccess(AccountInfo info) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 16160)) {
            PatchProxy.accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect, false, 16160);
            return;
        }
        if (info != null) {
            if (info.getPhone() == null || info.getPhone().equals("0")) {
                info.setPhone("");
            }
            mSetBindPhone.setText(info.getPhone());
            MineAccountView bizaccount = (MineAccountView) findViewById(R.id.bizacct_login);
            // Joins the server-side type and the local account with ":" and no spaces. For
            // example, type T and account A give "T:A".
            bizaccount.setAccount(info.getType() + ":" + userCenter.getAccount());
            // Mixes identity fields from userCenter with server fields. The poi id is turned into
            // text with String.valueOf, and the phone is the value normalised above.
            BizAccount bizAccount = new BizAccount(userCenter.getUserId(), userCenter.getUserName(), userCenter.getAccount(), info.isMaster(), String.valueOf(info.getPoiId()), info.getPoiName(), userCenter.isAuthorized(), info.getType(), info.getPhone());
            BizAccountManager.getInstance(this).saveAccount(this, bizAccount);
        }
    }

    /**
     * Fallback when the request fails. The label uses only userCenter values and joins them with "
     * : " (spaces around the colon), unlike the success format. The phone row and the stored
     * account are not touched.
     */
    private void handleError() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16161)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16161);
            return;
        }
        MineAccountView bizaccount = (MineAccountView) findViewById(R.id.bizacct_login);
        String term = userCenter.getAccountType() + " : " + userCenter.getAccount();
        bizaccount.setAccount(term);
    }

    @SuppressLint("InlinedApi")
    public void logout(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16162)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 16162);
            return;
        }
        // Because of setCancelable(false), the dialog is meant to close only through its two
        // buttons.
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setTitle("退出登录").setMessage("确定注销此账号?").setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 16190)) {
                            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 16190);
                            return;
                        }
                        // Logout is not carried out here. A LogoutEvent is posted for whatever
                        // subscribes on the default EventBus, and then this screen finishes. The
                        // negative button has no listener of its own.
                        EventBus.getDefault().post(new BizAccountManager.LogoutEvent());
                        AccountActivity.this.finish();
                    }
                })
                .setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    protected void onResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16163)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16163);
            return;
        }
        super.onResume();
        // Reloading on every resume, not only in onCreate, means that coming back from the
        // rebind-phone or reset-password screens refreshes the phone row and the label.
        requestData();
    }
}
