/*
 * An account screen that shows the cached profile: shop name, login name, phone with its
 * international code, account name and account type. It has rows that open editors for the account
 * name, display name, password and phone. onCreate binds the views, fills them from the cached
 * profile and then reloads the account from the server. A successful reply updates the account
 * service and refreshes the views. The modified flag causes a reload on resume and makes back
 * navigation report RESULT_OK. A password listener registered in onCreate and cleared in onDestroy
 * logs the user out after a forgotten-password reset.
 */
package com.dianping.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ActivityTrace;
import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.AccountNavigator;
import unnamed.AccountNavigator2;
import unnamed.BadgeUtils2;
import unnamed.PasswordChangeListener;
import unnamed.SingletonRegistry;
import unnamed.ToastUtils8;

public class ModifyAccountInfoActivity extends MerchantActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2808203098250689901L);
    }

    /**
     * Set when any editor row is clicked or an editor returns OK. Nothing here sets it back to
     * false, so once true it stays true for this instance.
     */
    public boolean modified;
    public TextView usernameText;
    public TextView shopNameText;
    public TextView phoneText;
    public TextView accountNameText;
    public TextView accountTypeText;
    /**
     * Handle of the in-flight account load, or null when none. Callbacks compare it by identity,
     * so replies to any other request are ignored.
     */
    public CacheableResource pendingRequest;

    public ModifyAccountInfoActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5581961)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5581961);
            return;
        }
        modified = false;
    }

    /**
     * Reads the profile from the account service on each call, so it shows whatever was last
     * stored there. The phone is shown as the code in parentheses followed by the number, for
     * example (86) then 12345 gives (86)12345.
     */
    private void refreshInfo() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1160067)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1160067);
            return;
        }
        shopNameText.setText(accountService().profile().B("ShopName"));
        usernameText.setText(accountService().profile().B("AccountName"));
        phoneText.setText("(" + accountService().getInterCode() + ")" + accountService().profile().B("PhoneNo"));
        accountNameText.setText(com.meituan.epassport.base.datastore.a.h());
        // UserType 2 shows the administrator label and any other value shows the store-account
        // label.
        String typeTxt = accountService().profile().v("UserType") == 2 ? "管理员账号" : "门店账号";
        accountTypeText.setText(typeTxt);
    }

    private void performLogout() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16372390)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16372390);
            return;
        }
        // The progress dialog and the badge reset to 0 happen before logout starts.
        showProgressDialog("正在退出...");
        BadgeUtils2.setBadgeCount(getApplicationContext(), 0);
        AccountNavigator2.logout(ModifyAccountInfoActivity.this);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6309995)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6309995);
            return;
        }
        usernameText = (TextView)findViewById(R.id.username);
        shopNameText = (TextView)findViewById(R.id.shopname);
        phoneText = (TextView)findViewById(R.id.phoneno);
        accountNameText = (TextView)findViewById(R.id.name);
        accountTypeText = (TextView)findViewById(R.id.account_type);
        findViewById(R.id.accountname_item).setOnClickListener(this);
        findViewById(R.id.name_item).setOnClickListener(this);
        findViewById(R.id.pwd_item).setOnClickListener(this);
        findViewById(R.id.phoneno_item).setOnClickListener(this);
    }

    @Override
    public boolean canBack() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9471607)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9471607);
        }
        // RESULT_OK is reported whenever an editor was opened, even if it was then cancelled,
        // because clicks set modified immediately.
        if (modified) {
            setResult(RESULT_OK);
        }
        return super.canBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both return paths call end, so begin and end stay paired.
        ActivityTrace.begin();
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 14044972)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 14044972);
            ActivityTrace.end();
            return;
        }
        // Any request code with RESULT_OK redisplays the cached profile. Because modified is then
        // true, onResume also reloads from the server.
        if (resultCode == RESULT_OK) {
            refreshInfo();
            modified = true;
        }
        ActivityTrace.end();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 10650814)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 10650814);
            return;
        }
        // Every row sets modified as soon as it opens, before any result comes back, so returning
        // to this screen triggers a reload in onResume.
        if (v.getId() == R.id.accountname_item) {
            AccountNavigator.startModifyAccountDefault(this);
            modified = true;
        } else if (v.getId() == R.id.pwd_item) {
            AccountNavigator.startModifyPasswordDefault(this);
            modified = true;
        } else if (v.getId() == R.id.phoneno_item) {
            AccountNavigator.fetchAccountInfo(this);
            modified = true;
        } else if (v.getId() == R.id.name_item) {
            AccountNavigator.startModifyNameDefault(this);
            modified = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10347786)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10347786);
            return;
        }
        // initView must run before refreshInfo, which writes into the bound views. The cached
        // values show at once and are replaced when the server reply arrives.
        super.onCreate(savedInstanceState);
        leftTitleButton.setImageResource(com.meituan.android.paladin.a.d(R.drawable.business_account_back));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        initView();
        refreshInfo();
        loadAccountInfo();
        // The listener lives in a global registry. On success it shows a toast saying the password
        // changed and the user must log in again, and then logs out through the static helper.
        SingletonRegistry.setPasswordChangeListener(new PasswordChangeListener() {
            @Override
            public boolean onForgotOldPasswordSuccess(FragmentActivity ac) {
                Logan.w("ModifyAccountInfoActivity:: onForgotOldPasswordSuccess, logout", 3);
                ToastUtils8.show(ModifyAccountInfoActivity.this, "密码修改成功，请重新登录");
                logoutActivity(ModifyAccountInfoActivity.this);
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5288864)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5288864);
            return;
        }
        super.onDestroy();
        // Clearing the listener stops the registry from calling back into a destroyed activity.
        SingletonRegistry.clearPasswordChangeListener();
    }

    @Override
    public void onProgressDialogCancel() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 248978)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 248978);
            return;
        }
        // Cancelling the dialog aborts the pending load, forgets its handle and redisplays the
        // cached profile.
        if (pendingRequest != null) {
            mapiService().abort(pendingRequest, this, true);
            pendingRequest = null;
            refreshInfo();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12998918)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12998918);
            return;
        }
        super.onResume();
        if (modified) {
            loadAccountInfo();
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 8569426)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 8569426);
            return;
        }
        // A failure only dismisses the dialog, so the views keep their cached values.
        if (request == pendingRequest) {
            dismissDialog();
            pendingRequest = null;
        }
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 5166452)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 5166452);
            return;
        }
        if (request == pendingRequest) {
            dismissDialog();
            pendingRequest = null;
            // The reply is stored into the account service before refreshInfo, because refreshInfo
            // reads its values from there.
            DPObject result = (DPObject)response.result();
            accountService().update(result);
            refreshInfo();
        }
    }

    /**
     * Static entry point that lets the anonymous password listener call the private logout on an
     * explicit activity.
     */
    public static void logoutActivity(ModifyAccountInfoActivity activity) {
        activity.performLogout();
    }

    public void loadAccountInfo() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 369643)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 369643);
            return;
        }
        // This replaces any earlier handle. A reply to a replaced request then fails the identity
        // check and is ignored. The request shows a loading message while it runs.
        pendingRequest = AccountNavigator2.loginByEdper(getMApiRequestManager(), this, accountService().getEdper(), this, true, "正在加载数据...");
    }

    @Override
    public void onSetContentView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16128886)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16128886);
            return;
        }
        setContentView(com.meituan.android.paladin.a.d(R.layout.modify_account_info_activity));
    }

}
