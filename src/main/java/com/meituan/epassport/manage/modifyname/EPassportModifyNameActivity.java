/*
 * Hosts the name-change screen: it shows a shared container layout without a title bar and, on
 * first creation only, puts a new EPassportModifyNameFragment into it, which does the editing and
 * submitting.
 */
package com.meituan.epassport.manage.modifyname;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportModifyNameActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8235520158839576001L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the call goes there and the setup
        // below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8883538)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8883538);
            return;
        }
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(1);
        setContentView(Paladin.trace(R.layout.epassport_activity_common_layout));
        // A recreated activity gets its fragment back from the fragment manager, so adding one
        // only when there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, EPassportModifyNameFragment.instance()).commitAllowingStateLoss();
        }
    }
}
