/*
 * Exposes showFilter to Weex script and delegates the filter UI to FilterHelper. When no context
 * is available, the script receives an immediate fail model. Otherwise the helper's direct return
 * value, if non-null, goes to the callback straight away, and any model the helper later passes to
 * ModelCallback goes to that same callback.
 */
package com.sankuai.merchant.applet.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.support.FilterHelper;
import com.sankuai.merchant.applet.support.ModelCallback;
import com.sankuai.merchant.applet.support.WrapModel;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class AppletFilterModule extends AppletBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppletFilterModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0b7c74ee1228d590606a8faaacb29bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0b7c74ee1228d590606a8faaacb29bc", new Class[0], Void.TYPE);
        }
    }

    /**
     * Script-callable; the raw str argument is handed to FilterHelper as it is.
     */
    @JSMethod(a = true)
    public void showFilter(String str, final JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{str, jSCallback}, this, changeQuickRedirect, false, "b9ca138f81a7f305b8cd148011003774", 4611686018427387904L, new Class[]{String.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, jSCallback}, this, changeQuickRedirect, false, "b9ca138f81a7f305b8cd148011003774", new Class[]{String.class, JSCallback.class}, Void.TYPE);
        } else if (isNullContext()) {
            // Taken when the instance or its r() value is null; sendFail itself does nothing if
            // the callback is also null.
            sendFail(jSCallback, "context为空");
        } else {
            WrapModel showFilter = FilterHelper.showFilter(this.mWXSDKInstance.p(), str, new ModelCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(WrapModel wrapModel) {
                    if (PatchProxy.isSupport(new Object[]{wrapModel}, this, changeQuickRedirect, false, "56805372e6bdc25228967b1e60418629", 4611686018427387904L, new Class[]{WrapModel.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{wrapModel}, this, changeQuickRedirect, false, "56805372e6bdc25228967b1e60418629", new Class[]{WrapModel.class}, Void.TYPE);
                    } else if (wrapModel != null && jSCallback != null) {
                        jSCallback.invoke(wrapModel);
                    }
                }
            });
            // Sends the helper's immediate result only when it is non-null and a callback exists;
            // otherwise the reply, if any, comes through onResult.
            if (showFilter != null && jSCallback != null) {
                jSCallback.invoke(showFilter);
            }
        }
    }
}
