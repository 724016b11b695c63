/*
 * Hosts the email binding flow in a single fragment container and chooses the fragment from an
 * Intent flag. When "current_account_already_binded" is true, the re-bind fragment is shown;
 * otherwise the first-time bind fragment is shown. A missing extra counts as false.
 */
package com.meituan.epassport.manage.bindemail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 绑定邮箱页面入口，其中有fragment分割。
 */
public class EPassportBindEmailActivity extends AppCompatActivity{
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.c(61648543176573921L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11414036)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11414036);
            return;
        }
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        BaseFragment baseFragment;
        boolean isAlreadyBind = intent.getBooleanExtra("current_account_already_binded", false);
        if (isAlreadyBind) {
            baseFragment = EPassportReBindEmailFragment.instance();
        } else {
            baseFragment = EPassportBindEmailFragment.instance();
        }

        // Window features must be requested before setContentView adds content, so this call has
        // to come first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Paladin.d(R.layout.epassport_activity_common_layout));
        // Using replace keeps only one fragment in the container. Committing with state loss
        // allowed avoids an exception if the activity's state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, baseFragment).commitAllowingStateLoss();
    }
}
