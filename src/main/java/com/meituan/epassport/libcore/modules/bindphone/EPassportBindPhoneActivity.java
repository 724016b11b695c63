/*
 * Hosts either the phone-binding or the re-binding fragment in a title-less activity. The choice
 * comes from a boolean intent extra that defaults to false when absent. The chosen fragment
 * replaces whatever is in the container, synchronously, at the end of onCreate.
 */
package com.meituan.epassport.libcore.modules.bindphone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportBindPhoneActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinResolver.register("eaa9af2ac93ce95fd1f84fd9c0492e0c");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0039db9e84255607d5bb33d096ad812f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0039db9e84255607d5bb33d096ad812f");
            return;
        }
        super.onCreate(savedInstanceState);
        BaseFragment fragment;
        // re-binding uses the re-bind fragment instead of the default bind fragment
        boolean rebind = getIntent().getBooleanExtra(CountryCodes.EXTRA_REBIND_PHONE, false);
        if (rebind) {
            fragment = EPassportReBindPhoneFragment.instance();
        } else {
            fragment = EPassportBindPhoneFragment.instance();
        }
        // The no-title feature is requested before setContentView, since window features cannot be
        // requested once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(PaladinResolver.resolveLayout(R.layout.epassport_activity_bind_mobile));
        // commitNow applies the replace before onCreate returns, and the state-loss variant does
        // not throw if state was already saved; on recreation a new fragment replaces any restored
        // one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).commitNowAllowingStateLoss();
    }
}
