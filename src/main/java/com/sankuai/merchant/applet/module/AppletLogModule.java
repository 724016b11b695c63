/*
 * Gives scripts one call, reportAnalytics, which hands a JSON payload to ResultWrapper and passes
 * its return value straight back. The class keeps no state besides the PatchProxy redirect handle
 * used by its constructor and method.
 */
package com.sankuai.merchant.applet.module;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class AppletLogModule extends AppletBaseModule {
	public static ChangeQuickRedirect changeQuickRedirect;

	public AppletLogModule() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64e4583487a268752c0ca71ca68821a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64e4583487a268752c0ca71ca68821a9", new Class[0], Void.TYPE);
		}
	}

	/**
	 * Forwards the analytics payload as a JSON string. A null params object is sent as "{}". A
	 * non-null callback is invoked in this call with whatever ResultWrapper.reportAnalytics returns.
	 */
	@JSMethod
	public void reportAnalytics(JSONObject params, JSCallback callback) {
		// When PatchProxy takes a redirect for this method, the payload is not forwarded to
		// ResultWrapper here and the callback is not invoked by this body.
		if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "9e486607364d96bbd94b58d526c9796e", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "9e486607364d96bbd94b58d526c9796e", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
		} else {
			Object result = com.sankuai.merchant.applet.support.ResultWrapper.reportAnalytics(params == null ? "{}" : params.toJSONString());
			if (callback != null) {
				callback.invoke(result);
			}
		}
	}
}
