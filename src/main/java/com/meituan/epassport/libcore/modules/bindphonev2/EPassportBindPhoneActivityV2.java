/*
 * Hosts the V2 bind-phone fragment in a title-less activity and finishes the activity when binding
 * ends. The callback is attached before the fragment is committed into the container, so it is in
 * place before the fragment's lifecycle runs. On success a toast is shown first; on success,
 * cancel and back press the activity calls setResult(RESULT_OK) and finish.
 */
package com.meituan.epassport.libcore.modules.bindphonev2;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportBindPhoneActivityV2 extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinResolver.register("99120e2364235c10fab74507e5e27482");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "be63ebb44117aa6728ff995bef41e55c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "be63ebb44117aa6728ff995bef41e55c");
            return;
        }
        super.onCreate(savedInstanceState);
        EPassportBindPhoneFragmentV2 fragment;
            fragment = EPassportBindPhoneFragmentV2.instance();
        fragment.setBindPhoneCallback(new BindPhoneCallback(){
            // The anonymous callback has its own redirect field, so patches for its methods are
            // looked up apart from the activity's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onBindSuccess() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76dc65db74821d592f611ec1f23ff5ad", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76dc65db74821d592f611ec1f23ff5ad");
                }
                // The toast is the only difference from onBindCancel; both handlers then set
                // RESULT_OK, finish, and return false.
                ToastUtils2.show(EPassportBindPhoneActivityV2.this, getString(R.string.epassport_phone_bind_success));
                setResult(Activity.RESULT_OK);
                finish();
                return false;
            }

            @Override
            public boolean onBindCancel() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5c6357d6571a3e7cc753653efce691b", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5c6357d6571a3e7cc753653efce691b");
                }
                setResult(Activity.RESULT_OK);
                finish();
                return false;
            }
        });
        // Requested before setContentView, because window features cannot be added once content is
        // set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(PaladinResolver.resolveLayout(R.layout.epassport_activity_bind_mobile));
        // The fragment built above, with its callback already attached, replaces the container
        // contents synchronously.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).commitNowAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1dfbd8cba5ec005f7d810e064f3004a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1dfbd8cba5ec005f7d810e064f3004a0");
            return;
        }
        // After the default back handling, RESULT_OK is set and finish() is called, as in the bind
        // callbacks.
        super.onBackPressed();
        setResult(RESULT_OK);
        finish();
    }
}
