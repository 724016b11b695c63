/*
 * Lets a script ask for the device location through the JS method getLocation: it checks for a
 * context, asks PermissionManager for scope.location, and reads the position through
 * LocationHelper only after a grant. The script hears the result on the same JSCallback. The
 * WrapModel from LocationHelper is forwarded as is, and a denial goes out through sendFail with
 * code 100001. Each method and callback first asks PatchProxy for a redirect and skips its own
 * body when one is taken.
 */
package com.sankuai.merchant.applet.module;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.permission.PermissionCallback;
import com.sankuai.merchant.applet.permission.PermissionManager;
import com.sankuai.merchant.applet.support.LocationHelper;
import com.sankuai.merchant.applet.support.WrapModel;
import com.sankuai.merchant.applet.support.ModelCallback;
import com.sankuai.merchant.coremodule.tools.util.LogUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

/**
 * 获取位置模块
 */
public class AppletLocationModule extends AppletBaseModule {
	/**
	 * Redirect handle passed to the PatchProxy checks of this class; the anonymous callbacks below
	 * carry their own innerChangeQuickRedirect.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public AppletLocationModule() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bce32fc1d20bb6abab31bb7bb5173dce", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bce32fc1d20bb6abab31bb7bb5173dce", new Class[0], Void.TYPE);
		}
	}

	@JSMethod(a = true)
	public void getLocation(JSONObject params, final JSCallback callback) {
		// Nothing is returned: a missing context is reported at once, and the outcome of every
		// other path arrives later on callback from onGranted or onDenied.
		if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "50c6c3f6136105a91ca0da58af1868ca", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "50c6c3f6136105a91ca0da58af1868ca", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
		} else if (isNullContext()) {
			sendFail(callback, "context为空");
		} else {
			// getAppletKey() names the applet the scope.location request is made for; onGranted or
			// onDenied below decides what the script hears.
			PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.location",
					new PermissionCallback() {
						public static ChangeQuickRedirect innerChangeQuickRedirect;

						@Override
						public void onGranted() {
							if (PatchProxy.isSupport(new Object[0], this, innerChangeQuickRedirect, false, "ea00b3759ca983867a077544b3078454", 4611686018427387904L, new Class[0], Void.TYPE)) {
								PatchProxy.accessDispatch(new Object[0], this, innerChangeQuickRedirect, false, "ea00b3759ca983867a077544b3078454", new Class[0], Void.TYPE);
							} else {
								LocationHelper.getLocation(getAppletActivity(),
										new ModelCallback() {
											public static ChangeQuickRedirect innerChangeQuickRedirect;

											@Override
											public void onResult(WrapModel wrapModel) {
												if (PatchProxy.isSupport(new Object[]{wrapModel}, this, innerChangeQuickRedirect, false, "69bd1d01dd3908b80771914e73438823", 4611686018427387904L, new Class[]{WrapModel.class}, Void.TYPE)) {
													PatchProxy.accessDispatch(new Object[]{wrapModel}, this, innerChangeQuickRedirect, false, "69bd1d01dd3908b80771914e73438823", new Class[]{WrapModel.class}, Void.TYPE);
												} else if (callback != null) {
													callback.invoke(wrapModel);
												}
											}
										});
							}
						}

						@Override
						public void onDenied(int code, String msg) {
							if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, innerChangeQuickRedirect, false, "64bdecccc4d1accdd5eab3ba7f465348", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
								PatchProxy.accessDispatch(new Object[]{new Integer(code), msg}, this, innerChangeQuickRedirect, false, "64bdecccc4d1accdd5eab3ba7f465348", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
								return;
							}
							// The script gets the permission layer's message with the fixed code
							// 100001; the numeric denial code is only logged.
							sendFail(callback, msg, 100001);
							LogUtil.log(String.format("授权失败 code:%s;msg:%s", code, msg));
						}
					});
		}
	}
}
