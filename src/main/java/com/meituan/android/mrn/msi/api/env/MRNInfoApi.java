/*
 * Exposes getMRNInfo to MSI under the mrn scope. It fetches MRN info as JSON from MRNInfoUtil,
 * using the React application context from BaseMrnMsiApi. It copies the data object into an
 * MRNInfoResponse and answers through msiContext, either with that response or with an E_MRN_INFO
 * error.
 */
package com.meituan.android.mrn.msi.api.env;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.module.utils.MRNInfoUtil;
import com.meituan.android.mrn.msi.api.BaseMrnMsiApi;
import com.meituan.android.mrn.msi.api.BaseMsiRequest;
import com.meituan.android.mrn.msi.api.MsiErrorUtils;
import com.meituan.android.mrn.msi.api.env.bean.MRNInfoResponse;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.MsiContext;

public class MRNInfoApi extends BaseMrnMsiApi {

    public static final String TAG = "MRNInfoApi";
    /**
     * MRN error code reported when the info JSON has no data object.
     */
    public static final String ERROR_CODE = "E_MRN_INFO";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-8306164872170558256L);
    }


    @MsiApiMethod(name = "getMRNInfo", request = BaseMsiRequest.class, response = MRNInfoResponse.class, scope = "mrn")
    public void getMRNInfo(BaseMsiRequest request, MsiContext msiContext) {
        Object[] objArr = {request, msiContext};
        ChangeQuickRedirect changeQuickRedirect = MRNInfoApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3272355)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3272355);
            return;
        }
        FLog.d(TAG, "getMRNInfo invoke");
        // getReactApplicationContext throws AssertionError instead of returning null when no React
        // context is available, so that case never reaches MsiErrorUtils.
        JSONObject jsonObject = MRNInfoUtil.getMRNInfo(getReactApplicationContext(msiContext));
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            MsiErrorUtils.onError(msiContext, ERROR_CODE, "data is null");
            return;
        }
        MRNInfoResponse response = new MRNInfoResponse();
        // optString yields an empty string when MRNBaseVersion is absent. meta is converted from
        // whatever optJSONObject returns, which is null when meta is missing or is not an object.
        response.MRNBaseVersion = data.optString("MRNBaseVersion");
        response.meta = ConversionUtil.convertJSONToMap(data.optJSONObject("meta"));
        msiContext.onSuccess(response);
    }
}
