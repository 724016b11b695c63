/*
 * Base for applet screens. Each instance registers with AppletActivityRegistry under its launching
 * Intent after super.onCreate, and unregisters with that Intent after super.onDestroy. Subclasses
 * call initTopBar to apply the shared toolbar styling.
 */
package com.sankuai.merchant.applet.sdk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.core.AppletActivityRegistry;
import com.sankuai.merchant.applet.sdk.util.ScreenUtil;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

public abstract class AppletBaseActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * onCreate here does not call this. The debug and list screens call it themselves after
     * setting their title.
     */
    public void initTopBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b796c0c422ff4c7e4811fb326c45d9a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b796c0c422ff4c7e4811fb326c45d9a6");
        } else {
            ScreenUtil.applyTopBarStyle(getToolbar(), getResources(), getWindow());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "14273515d20dbf6b49ddce02868989ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "14273515d20dbf6b49ddce02868989ce");
            return;
        }
        super.onCreate(savedInstanceState);
        // getIntent() is the key both here and in onDestroy. If setIntent replaced it in between,
        // unregister would receive a different Intent than the one registered.
        AppletActivityRegistry.register(getIntent(), this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f2557cf97b3f04224c79cacf4236e72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f2557cf97b3f04224c79cacf4236e72");
            return;
        }
        super.onDestroy();
        // Runs after super.onDestroy, so the activity stays registered through the whole
        // base-class teardown.
        AppletActivityRegistry.unregister(getIntent(), this);
    }
}
