/*
 * Base for QR-scanning screens. Unlike AppletBaseActivity, it applies the shared toolbar styling
 * itself in onCreate and does not register with AppletActivityRegistry.
 */
package com.sankuai.merchant.applet.sdk.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.util.ScreenUtil;
import com.sankuai.merchant.platform.fast.media.qrcode.BaseQrCodeActivity;

public abstract class AppletBaseQRActivity extends BaseQrCodeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "916323e84b72de40281bba0eb419aeb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "916323e84b72de40281bba0eb419aeb9");
            return;
        }
        super.onCreate(savedInstanceState);
        // This is the same styling call that AppletBaseActivity.initTopBar makes, run on this
        // activity's toolbar, resources and window.
        ScreenUtil.applyTopBarStyle(getToolbar(), getResources(), getWindow());
    }
}
