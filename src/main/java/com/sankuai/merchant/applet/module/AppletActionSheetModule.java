/*
 * Lets Weex script call showActionSheet. ActionSheetHelper builds the sheet, and this module sends
 * its results back through the script callback. The context check comes from AppletBaseModule, and
 * when it fails the caller gets a fail model at once. A result can reach the callback along two
 * paths: the helper's immediate return value, and a later call to ModelCallback.onResult.
 */
package com.sankuai.merchant.applet.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.support.ActionSheetHelper;
import com.sankuai.merchant.applet.support.ModelCallback;
import com.sankuai.merchant.applet.support.WrapModel;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class AppletActionSheetModule extends AppletBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppletActionSheetModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b03d3a4793bd9f070b93e39834ed4a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b03d3a4793bd9f070b93e39834ed4a6", new Class[0], Void.TYPE);
        }
    }

    /**
     * Marked as a script-callable method. The str argument goes to the helper unchanged, and this
     * module never parses it.
     */
    @JSMethod(a = true)
    public void showActionSheet(String str, final JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{str, jSCallback}, this, changeQuickRedirect, false, "4f9b2073285eba0728c7742996780215", 4611686018427387904L, new Class[]{String.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, jSCallback}, this, changeQuickRedirect, false, "4f9b2073285eba0728c7742996780215", new Class[]{String.class, JSCallback.class}, Void.TYPE);
        } else if (isNullContext()) {
            sendFail(jSCallback, "context为空");
        } else {
            // The helper receives the instance's p() value, the raw argument string, and a
            // callback for results it produces later.
            WrapModel showActionSheet = ActionSheetHelper.showActionSheet(this.mWXSDKInstance.p(), str, new ModelCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(WrapModel wrapModel) {
                    if (PatchProxy.isSupport(new Object[]{wrapModel}, this, changeQuickRedirect, false, "ab1d8dd0ea7db516581d53f5b35cf526", 4611686018427387904L, new Class[]{WrapModel.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{wrapModel}, this, changeQuickRedirect, false, "ab1d8dd0ea7db516581d53f5b35cf526", new Class[]{WrapModel.class}, Void.TYPE);
                    } else if (wrapModel != null && jSCallback != null) {
                        jSCallback.invoke(wrapModel);
                    }
                }
            });
            // A null return from the helper sends nothing here; any later result still arrives
            // through onResult.
            if (showActionSheet != null && jSCallback != null) {
                jSCallback.invoke(showActionSheet);
            }
        }
    }
}
