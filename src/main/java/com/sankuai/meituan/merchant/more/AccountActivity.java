/*
 * Account screen for the signed-in business account: onCreate shows its role and login, logout
 * asks for confirmation before signing out, and modifyPwd opens the password reset screen and
 * records an analytics event.
 */
package com.sankuai.meituan.merchant.more;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;

import unnamed.UiUtil;

public class AccountActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_account);

        // The role label comes from isMaster, so a master account reads "管理员账号 : " followed by its
        // login, and any other account reads "门店账号 : " followed by its login.
        String text = (BizAccStore.getAccount().isMaster() ? "管理员账号" : "门店账号") + " : "
                + BizAccStore.getAccount().getLogin();
        ((TextView) findViewById(R.id.bizacct_login)).setText(text);
    }

    @SuppressLint("InlinedApi")
    public void logout(View v) {
        DialogBuilder builder = new DialogBuilder(this);
        // Cancelable is false, so the dialog can only be closed through one of its two buttons.
        builder.setTitle("退出登录").setMessage("确定注销此账号?").setCancelable(false)
               .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // The login passed on is read from the stored "bizacct_login" preference,
                       // not from BizAccStore, and is null when that key was never saved.
                       UiUtil.logout(mPreferences.getString("bizacct_login", null));
                   }
               }).setNegativeButton("取消", null);
        builder.show();
    }

    public void modifyPwd(View v) {
        startActivity(new Intent(this, ResetPasswordActivity.class));
        // The event is recorded right after the reset screen is asked to start.
        AnalyticsEvent.logEvent(AnalyticsEvent.ACCOUNT_RESETPWD);
    }
}
