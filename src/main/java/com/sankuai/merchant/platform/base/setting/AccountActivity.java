/*
 * Shows the signed-in account's role and login name, and offers logout and a password change. The
 * role label comes from userCenter, which is inherited from BaseActivity: admin accounts get the
 * admin label and all other accounts get the store-account label. Logout first asks for
 * confirmation in a dialog that cannot be cancelled. It then posts Account.LogoutEvent on the
 * default EventBus for subscribers elsewhere to handle, and closes this screen.
 */
package com.sankuai.merchant.platform.base.setting;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sankuai.merchant.business.setting.ResetPasswordActivity;
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.analyse.AnalyseEvent;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.passport.Account;

import org.greenrobot.eventbus.EventBus;

public class AccountActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_more_account);

        // For example, an admin signed in as "abc" sees the admin label followed by " : abc".
        String account = "";
        if (userCenter.isAdmin()) {
            account = "管理员账号";
        } else {
            account = "门店账号";
        }
        account = account + " : " + userCenter.getLoginName();

        ((TextView) findViewById(R.id.bizacct_login)).setText(account);
    }

    @SuppressLint("InlinedApi")
    public void logout(View view) {
        AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(this);
        builder.setTitle("退出登录").setMessage("确定注销此账号?")
                .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The event is posted before finish(), so subscribers receive it while this
                // activity still exists. This screen does not clear any session state itself.
                EventBus.getDefault().post(new Account.LogoutEvent());
                finish();
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }

    public void modifyPwd(View view) {
        // The current password screen (the older one's layout is that screen's). No extras are
        // passed, so it reads "weak_pwd" as false and keeps its weak-password banner hidden.
        startActivity(new Intent(this, ResetPasswordActivity.class));
        AnalyseEvent.track(AnalyseEvent.ACCOUNT_RESETPWD);
    }
}
