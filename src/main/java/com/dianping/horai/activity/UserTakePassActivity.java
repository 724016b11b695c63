/*
 * Shows the activity_user_take_pass layout with the action bar hidden and reports
 * "user_take_pass_activity" as its page name; it has no other logic.
 */
package com.dianping.horai.activity;

import android.os.Bundle;

import com.dianping.horai.common.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserTakePassActivity extends BaseHoraiActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9b2e90fa68417539d086182a953c1ece", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9b2e90fa68417539d086182a953c1ece");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_take_pass);

        // Hidden after setContentView, so the layout fills the screen without a title bar.
        hideActionBar();
    }

    @Override
    public String pageName() {
        return "user_take_pass_activity";
    }
}
