/*
 * Hosts the phone-binding fragment in a title-less window and closes with RESULT_OK on each exit
 * path: a successful bind, a skip, or the back key. The callback is attached to the fragment
 * before the fragment is committed into R.id.container, so the fragment's success and skip
 * handlers reach this activity instead of the fragment's default callback. Each method first asks
 * PatchProxy whether a replacement exists for its id, and if so it dispatches to that replacement
 * and skips its own body.
 */
package com.meituan.epassport.manage.loginbind;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.ToastUtils6;

public class EPassportLoginBindPhoneActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1110382103294437048L);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4205951)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4205951);
            return;
        }
        // the result has to be set before super finishes the activity
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7208792)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7208792);
            return;
        }
        super.onCreate(savedInstanceState);

        EPassportLoginBindPhoneFragment loginBindPhoneFragment = EPassportLoginBindPhoneFragment.instance();
        // Both handlers finish with RESULT_OK and then return false, and the fragment reads false
        // as a cue to also run its own fallback of a toast and gotoNextPage.
        loginBindPhoneFragment.setBindPhoneCallback(new BindPhoneCallback() {
            @Override
            public boolean onBindSuccess() {
                ToastUtils6.showTextSafely(EPassportLoginBindPhoneActivity.this,
                        RequestParamsHelper.encrypt("ep_sdk_bind_success",
                                ResourceUtils.getString(R.string.epassport_phone_bind_success)));

                setResult(Activity.RESULT_OK);
                finish();
                return false;
            }

            @Override
            public boolean onSkipBind() {
                setResult(Activity.RESULT_OK);
                finish();
                return false;
            }
        });
        // This must come before setContentView, because requesting a window feature after content
        // has been added throws an exception.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Paladin.trace(R.layout.epassport_activity_common_layout));

        // commitAllowingStateLoss lets the transaction commit even if the activity's state was
        // already saved, at the risk of that transaction not being restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, loginBindPhoneFragment)
                .commitAllowingStateLoss();
    }

}
