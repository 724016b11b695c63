/*
 * JS bridge handler that saves the "value" argument under the "key" argument through StorageUtil,
 * then answers JS with an empty callback.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.utils.StorageUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StoreJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95edf81a84ab537ef0f9f6bd8e2b34a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95edf81a84ab537ef0f9f6bd8e2b34a6", new Class[0], Void.TYPE);
        }
    }

    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b3e7481bb636d0e37343f8fee0ef719", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b3e7481bb636d0e37343f8fee0ef719", new Class[0], Void.TYPE);
            return;
        }
        // optString turns a missing key or value into an empty string, so such calls are stored
        // with "" rather than rejected. The callback carries no result from putSharedValue.
        StorageUtil.putSharedValue(jsHost().getContext(), jsBean().argsJson.optString("key"), jsBean().argsJson.optString("value"));
        jsCallback();
    }
}
