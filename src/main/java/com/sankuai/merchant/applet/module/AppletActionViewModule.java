/*
 * Lets Weex script call showDialog, which hands the dialog to ActionViewHelper and relays its
 * results to the script callback. The flow matches the other helper-backed modules. A missing
 * context gets an immediate fail model. A non-null value returned directly by the helper is sent
 * at once, and results delivered later through ModelCallback are sent as they come.
 */
package com.sankuai.merchant.applet.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.support.ActionViewHelper;
import com.sankuai.merchant.applet.support.ModelCallback;
import com.sankuai.merchant.applet.support.WrapModel;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class AppletActionViewModule extends AppletBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppletActionViewModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "069466526993e2bacc2b2aabc3154de1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "069466526993e2bacc2b2aabc3154de1", new Class[0], Void.TYPE);
        }
    }

    /**
     * Script-callable; the str argument is passed through to ActionViewHelper without checks.
     */
    @JSMethod(a = true)
    public void showDialog(String str, final JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{str, jSCallback}, this, changeQuickRedirect, false, "25ea8bbad74bddb35ca02facae2bf5ae", 4611686018427387904L, new Class[]{String.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, jSCallback}, this, changeQuickRedirect, false, "25ea8bbad74bddb35ca02facae2bf5ae", new Class[]{String.class, JSCallback.class}, Void.TYPE);
        } else if (isNullContext()) {
            sendFail(jSCallback, "context为空");
        } else {
            WrapModel showActionView = ActionViewHelper.showActionView(this.mWXSDKInstance.p(), str, new ModelCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(WrapModel wrapModel) {
                    if (PatchProxy.isSupport(new Object[]{wrapModel}, this, changeQuickRedirect, false, "b54b717d40ba990d9016f1100647d7e4", 4611686018427387904L, new Class[]{WrapModel.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{wrapModel}, this, changeQuickRedirect, false, "b54b717d40ba990d9016f1100647d7e4", new Class[]{WrapModel.class}, Void.TYPE);
                    } else if (wrapModel != null && jSCallback != null) {
                        jSCallback.invoke(wrapModel);
                    }
                }
            });
            // The helper's synchronous return is optional. When it is null, nothing is sent now,
            // and the reply must come through onResult.
            if (showActionView != null && jSCallback != null) {
                jSCallback.invoke(showActionView);
            }
        }
    }
}
