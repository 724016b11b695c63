/*
 * Hosts the WaiMai verification screen. On creation it sets a layout resolved through
 * PaladinResolver and then places the fragment from EPassportWaiMaiVerifyFragment.instance() in
 * the container view, so the fragment does the actual work.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportWaiMaiVerifyActivity extends AppCompatActivity
{
    static {
        PaladinResolver.register("3bb73cc43ba59122b76ad1cb93c623af");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // If PatchProxy reports a replacement for this method through changeQuickRedirect, the
        // call is handed to it and the normal body is skipped.
        if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, EPassportWaiMaiVerifyActivity.changeQuickRedirect, false, "fb4ee76f03aa18d75dbaba0e4c25f9eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, EPassportWaiMaiVerifyActivity.changeQuickRedirect, false, "fb4ee76f03aa18d75dbaba0e4c25f9eb");
            return;
        }
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(1);
        this.setContentView(PaladinResolver.resolve(R.layout.epassport_activity_waimai_verify));

        // commitNowAllowingStateLoss runs the replace before onCreate returns, so the fragment
        // exists as soon as the activity is created, and it does not throw if state has already
        // been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, EPassportWaiMaiVerifyFragment.instance())
                .commitNowAllowingStateLoss();
    }
}
