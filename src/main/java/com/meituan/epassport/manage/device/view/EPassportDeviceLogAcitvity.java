/*
 * Hosts the device login-log screen: on creation it drops the window title, inflates the shared
 * container layout and puts a new EPassportDeviceLogFragment into R.id.container, where the
 * fragment does all the loading and display.
 */
package com.meituan.epassport.manage.device.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportDeviceLogAcitvity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-6604230799559029911L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a redirect is registered in changeQuickRedirect for this method id, PatchProxy runs
        // it in place of the body and onCreate returns early.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12739548)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12739548);
            return;
        }
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Paladin.resolve(R.layout.epassport_activity_common_layout));
        // replace swaps out whatever fragment is in the container, so a recreated activity holds
        // one fragment, not two. commitAllowingStateLoss commits even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, EPassportDeviceLogFragment.instance()).commitAllowingStateLoss();
    }
}
