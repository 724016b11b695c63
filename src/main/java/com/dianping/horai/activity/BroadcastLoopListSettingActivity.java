/*
 * Sets the broadcast loop list setting layout and hides the action bar; it holds no state and has
 * no logic beyond that.
 */
package com.dianping.horai.activity;

import android.os.Bundle;

import com.dianping.horai.common.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.Nullable;

public class BroadcastLoopListSettingActivity extends BaseHoraiActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport matches, the call is forwarded to accessDispatch and neither
        // super.onCreate nor the layout setup runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "07f87ba8b8fe033c2edc01a6dd16fe59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "07f87ba8b8fe033c2edc01a6dd16fe59");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcastlooplist_setting_layout);
        hideActionBar();
    }

    @Override
    public String pageName() {
        return "broadcast_list_setting";
    }
}
