package com.meituan.epassport.manage.modifyaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportModifyAccountActivity extends AppCompatActivity {
    // Robust hot-patch hook; when set, patched methods are dispatched through PatchProxy
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7924447341167396946L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4269451)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4269451);
            return;
        }
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(a.d(R.layout.epassport_activity_common_layout));
        // The whole screen is the modify-account fragment, placed into the container view of the
        // shared layout on first creation; on recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, EPassportModifyAccountFragment.instance()).commitAllowingStateLoss();
        }
    }
}
