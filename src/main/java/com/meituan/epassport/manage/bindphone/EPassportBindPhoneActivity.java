/*
 * Hosts the phone-binding flow in a title-less activity and places one fragment into the common
 * layout's container. It picks the rebind fragment when the intent's
 * "current_account_already_binded" flag is true, and the first-time bind fragment otherwise.
 */
package com.meituan.epassport.manage.bindphone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.sankuai.meituan.merchant.R;

public class EPassportBindPhoneActivity extends AppCompatActivity {
    static {
        Paladin.record(7646987326794717551L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseFragment baseFragment;
        // 已经绑定过手机号 或者 没绑定过手机号 跳转不同的页面
        baseFragment = getIntent().getBooleanExtra("current_account_already_binded", false)
                ? EPassportReBindPhoneFragment.instance()
                : EPassportBindPhoneFragment.instance();
        // The no-title feature has to be requested before setContentView, because the window
        // rejects feature requests once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Paladin.trace(R.layout.epassport_activity_common_layout));
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, baseFragment)
                .commit();
    }
}
