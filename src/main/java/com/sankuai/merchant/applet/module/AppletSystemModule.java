/*
 * Exposes a Weex-callable getSystemInfo that hands the JavaScript caller whatever SystemInfoHelper
 * builds from the hosting applet activity.
 */
package com.sankuai.merchant.applet.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.support.SystemInfoHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class AppletSystemModule extends AppletBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppletSystemModule() {
        // When PatchProxy.isSupport reports a replacement for this member,
        // PatchProxy.accessDispatch runs it and the body is skipped; getSystemInfo opens with the
        // same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "334c5048900856d3c4534dee09ee9035", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "334c5048900856d3c4534dee09ee9035", new Class[0], Void.TYPE);
        }
    }

    /**
     * Runs off the UI thread (uiThread = false), and the callback is invoked once per call with
     * the helper's result.
     */
    @JSMethod(uiThread = false)
    public void getSystemInfo(JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "d5f3585063b6a1b311057493e19a3aac", 4611686018427387904L, new Class[]{JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "d5f3585063b6a1b311057493e19a3aac", new Class[]{JSCallback.class}, Void.TYPE);
        } else {
            callback.invoke(SystemInfoHelper.getSystemInfo(getAppletActivity()));
        }
    }
}
