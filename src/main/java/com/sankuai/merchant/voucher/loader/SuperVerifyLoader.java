/*
 * Background loader that posts a voucher verification request. It builds a parameter map from the
 * space-stripped code, the POI id, the location values saved in shared preferences and the verify
 * count. The consume flag is added only when dryRun is false.
 */
package com.sankuai.merchant.voucher.loader;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.platform.base.component.dagger.AppComponent;
import com.sankuai.merchant.voucher.api.VerifyApiHolder;
import com.sankuai.merchant.voucher.data.SuperVerify;

import java.util.HashMap;
import java.util.Map;

/**
 * 超级验券loader
 */
public class SuperVerifyLoader extends MTAsyncTaskLoader {

	public static ChangeQuickRedirect changeQuickRedirect;

	private String code;

	private String poiId;

	private int verifyNum;

	private boolean dryRun;

	protected SuperVerifyLoader() {
		super(null);
	}

	@Override
	public ApiResponse<SuperVerify> loadInBackground() {
		return loadSuperVerify();
	}

	public ApiResponse<SuperVerify> loadSuperVerify() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13342)) {
			return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13342);
		}
		SharedPreferences sp = AppComponent.getInstance().getComponent().getPreferences();
		Map<String, String> params = new HashMap<>();
		// code must be set before loading. For example, "1234 5678" is sent as "12345678".
		params.put("code", code.replace(" ", ""));
		// A missing poiId is sent as an empty string rather than left out.
		params.put("poiid", poiId == null ? "" : poiId);
		// Missing location preferences fall back to empty strings, and gpsOn falls back to "0".
		params.put("longitude", sp.getString("poi_longitude", ""));
		params.put("latitude", sp.getString("poi_latitude", ""));
		params.put("gpsOn", sp.getBoolean("poi_gpson", false) ? "1" : "0");
		params.put("positionAccuracy", sp.getString("poi_accuracy", ""));
		params.put("verifynum", String.valueOf(verifyNum));
		// With dryRun true the consume key is omitted entirely, not sent as "0".
		if (!dryRun) {
			params.put("consume", "1");
		}
		return ApiResponseHelper.execute(VerifyApiHolder.getService().postVerify(params));
	}

}
