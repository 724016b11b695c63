/*
 * Gates bridge API requests on a session flag carried in the request's custom-data JSON. When the
 * custom data is empty or parses to null, the request goes on down the chain unchecked. When the
 * isSessionIdValid flag is false or absent, a 401 negative response is sent to the request's
 * callback and returned, and the chain is not continued. parseInvokeType reads the response's
 * invoke type from the same JSON.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.bean.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class KnbBridgeInterceptor implements com.meituan.msi.interceptor.a {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2148103103054413974L);
    }

    private ApiResponse.InvokeType parseInvokeType(JSONObject customDataJson) {
        if (PatchProxy.isSupport(new Object[]{customDataJson}, this, changeQuickRedirect, 13953575)) {
            return (ApiResponse.InvokeType) PatchProxy.accessDispatch(new Object[]{customDataJson}, this, changeQuickRedirect, 13953575);
        }
        // optString yields an empty string for a missing key, and the next check turns that into
        // null.
        String invokeTypeStr = customDataJson.optString("invokeType");
        if (TextUtils.isEmpty(invokeTypeStr)) {
            return null;
        }
        // Only the names of callbackValue and returnValue map to an invoke type; any other text
        // gives null.
        if (TextUtils.equals(invokeTypeStr, ApiResponse.InvokeType.callbackValue.getName())) {
            return ApiResponse.InvokeType.callbackValue;
        }
        if (TextUtils.equals(invokeTypeStr, ApiResponse.InvokeType.returnValue.getName())) {
            return ApiResponse.InvokeType.returnValue;
        }
        return null;
    }

    private JSONObject parseCustomData(String customData) {
        if (PatchProxy.isSupport(new Object[]{customData}, this, changeQuickRedirect, 3759668)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{customData}, this, changeQuickRedirect, 3759668);
        }
        if (TextUtils.isEmpty(customData)) {
            KnbLog.e("KnbBridgeInterceptor", "KnbBridgeInterceptor", "parseCustomData customData is empty");
            return null;
        }
        return JsonUtils9.fromJson6(customData, JSONObject.class);
    }

    @Override
    public ApiResponse<?> intercept(com.meituan.msi.interceptor.a.a_2 chain) throws ApiException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 566093)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 566093);
        }
        KnbLog.j("knb_bridge", "KnbBridgeInterceptor", "KnbPermissionInterceptor intercept begin");
        ApiRequest<?> request = chain.request();
        // Even with no request, the chain is continued, with null, rather than rejected.
        if (request == null) {
            KnbLog.n("knb_bridge", "KnbBridgeInterceptor", "request is null");
            return chain.a(null);
        }
        String requestData = request.getOriginRequestData();
        String customData = request.getCustomData();

        JSONObject customDataJson = parseCustomData(customData);

        if (customDataJson == null) {
            KnbLog.e("knb_bridge", "KnbBridgeInterceptor", "customDataJson is null, proceeding without validation");
            return chain.a(request);
        }
        // optBoolean defaults to false, so a missing flag is treated as an invalid session.
        boolean isSessionIdValid = customDataJson.optBoolean("isSessionIdValid");
        ApiResponse.InvokeType invokeType = parseInvokeType(customDataJson);
        if (!isSessionIdValid) {
            KnbLog.e("knb_bridge", "KnbBridgeInterceptor", "sessionId 权限校验失败, requestData is: " + requestData);
            ApiResponse negativeResponse;
            try {
                // Status 401 and the message are fixed. invokeType stays null when the JSON names
                // no known type.
                negativeResponse = ApiResponse.negativeResponse(request, 401, "sessionId 无效", null, invokeType, com.meituan.msi.api.e.d(59995));
                ApiResponse.notifyNegativeResult(request.callback(), negativeResponse);
            } catch (Exception e) {
                KnbLog.f("knb_bridge", "KnbBridgeInterceptor", "sessionId 权限校验失败且无法返回结果, 异常信息: " + e.getMessage(), e);
                // If building or sending the 401 response throws, a response built from the
                // exception is sent to the callback instead, so the caller still gets an answer.
                negativeResponse = ApiResponse.negativeResponse(request, e, invokeType, com.meituan.msi.api.e.d(59995));
                ApiResponse.notifyNegativeResult(request.callback(), negativeResponse);
            }
            // The rejection ends the call here, and the negative response becomes the
            // interceptor's result.
            return negativeResponse;
        }
        KnbLog.j("knb_bridge", "KnbBridgeInterceptor", "sessionId 权限校验成功, requestData is: " + requestData);
        return chain.a(request);
    }

    @Override
    public int priority() {
        return 10;
    }
}
