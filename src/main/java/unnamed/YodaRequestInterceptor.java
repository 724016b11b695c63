/*
 * Request filter that steps in on verification-style error responses. When the risk component is
 * available, every call goes to the YodaRiskInterceptor delegate. Otherwise, status 452 responses
 * are claimed when the SDK is enabled and the request is expired, and status 418 responses are
 * claimed always. The JSON body is read, and an inner code of 406 opens a YodaConfirm check whose
 * listener re-runs the request. Every other claimed case fails the callback. accept returns true
 * for each response it claims this way and false otherwise.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class YodaRequestInterceptor implements RequestInterceptorManager.RequestFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2967455494352962925L);
    }

    public Context context;
    public RequestInterceptorManager.RequestFilter delegate;

    public YodaRequestInterceptor(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8270536)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8270536);
        } else {
            this.context = context;
            // The delegate is built on every construction, even though it is consulted only when
            // the risk component is available.
            this.delegate = new YodaRiskInterceptor(context);
        }
    }

    @Override
    public boolean accept(final MApiService2 service, final CacheableResource request, final RequestCallback3 callback, final MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{service, request, callback, response}, this, changeQuickRedirect, 16460100)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{service, request, callback, response}, this, changeQuickRedirect, 16460100);
        }
        if (MApiSdkConfig.getInstance().isRiskComponentAvailable()) {
            return delegate.accept(service, request, callback, response);
        }
        // Every condition must hold. For example, a 452 on a request that is not expired falls
        // through to the 418 check, fails it, and accept returns false.
        if (response.statusCode() == 452 && MApiSdkConfig.getInstance().getEnabled() && request.isExpired()) {
            try {
                JSONObject jsonObject = new JSONObject(response.message().data());
                // A missing customData object throws JSONException and ends in onRequestFailed. A
                // missing requestCode becomes the empty string from optString.
                String requestCode = jsonObject.getJSONObject("customData").optString("requestCode");
                // The 452 body keeps the inner code under "code", while the 418 branch below reads
                // "yodaCode". A missing key throws and ends as a failure.
                int code = jsonObject.getInt("code");
                if (code == 406) {
                    YodaConfirm.interceptConfirm(context, requestCode, createListener(service, request, callback, response));
                } else {
                    callback.onRequestFailed(request, response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onRequestFailed(request, response);
            }
            // true is returned on every path through this branch, including parse failures, so no
            // later filter sees this response.
            return true;
        }

        if (response.statusCode() == 418) {
            try {
                JSONObject jsonObject = new JSONObject(response.message().data());
                String requestCode = jsonObject.getJSONObject("customData").optString("requestCode");
                // A 418 body whose customData has a requestCode and whose yodaCode is 406 starts
                // the confirmation. Any other yodaCode fails the request at once.
                int code = jsonObject.getInt("yodaCode");
                if (code == 406) {
                    YodaConfirm.interceptConfirm(context, requestCode, createListener(service, request, callback, response));
                } else {
                    callback.onRequestFailed(request, response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onRequestFailed(request, response);
            }
            return true;
        }
        return false;
    }

    private YodaResponseListener createListener(final MApiService2 service, final CacheableResource request, final RequestCallback3 callback, final MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{service, request, callback, response}, this, changeQuickRedirect, 13316990)) {
            return (YodaResponseListener) PatchProxy.accessDispatch(new Object[]{service, request, callback, response}, this, changeQuickRedirect, 13316990);
        }
        // On a successful check the same request and callback are executed again through the
        // service, and the code and msg arguments are ignored. Cancel and error both report the
        // original failing response to the callback.
        return new YodaResponseListener() {
            @Override
            public void onYodaResponse(String code, String msg) {
                service.exec(request, callback);
            }

            @Override
            public void onCancel(String requestCode) {
                callback.onRequestFailed(request, response);
            }

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                callback.onRequestFailed(request, response);
            }
        };
    }

}
