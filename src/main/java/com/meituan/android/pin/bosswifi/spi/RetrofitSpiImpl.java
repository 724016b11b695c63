/*
 * Sends HTTP requests on behalf of the SPI and hands out service interfaces. post and get add the
 * caller's SpiRequest entries to a default KiaRequest, send it through the IHttpService from
 * HttpServiceManager, and report the asynchronous outcome to an IHttpCallback. A successful reply
 * body is parsed into a JSONObject for onSuccess; an unsuccessful status, a transport error, or
 * any exception thrown while reading or parsing goes to onFailure. createService asks the host's
 * retrofit provider in PinProviderManager first, and uses HttpServiceManager only when no provider
 * is set or the provider returns null.
 */
package com.meituan.android.pin.bosswifi.spi;

import com.meituan.android.pin.bosswifi.http.IHttpService;
import com.meituan.android.pin.bosswifi.http.KiaRequest;
import com.meituan.android.pin.bosswifi.http.HttpServiceManager;
import com.meituan.android.pin.bosswifi.provider.PinProviderManager;
import com.meituan.android.pin.bosswifi.spi.model.IHttpCallback;
import com.meituan.android.pin.bosswifi.spi.model.SpiRequest;
import com.meituan.android.pin.bosswifi.utils.JsonUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.e;

import org.json.JSONObject;

public class RetrofitSpiImpl implements IRetrofitSpi {
    /**
     * Every method below reads this redirect hook first; when PatchProxy.isSupport reports a
     * redirect for a method, accessDispatch handles the call and the method's own body does not
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a(-7499778679783337066L);
    }

    @Override
    public void post(final String string, SpiRequest providerRequest, final IHttpCallback listener) {
        Object[] os = {string, providerRequest, listener};
        ChangeQuickRedirect changeQuickRedirect = RetrofitSpiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12080299)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12080299);
            return;
        }
        // The outgoing request is the default request with every entry of providerRequest added by
        // putAll; the logged JSON shows only the caller's entries, not the defaults.
        KiaRequest request = KiaRequest.getDefault();
        request.putAll(providerRequest);
        LogUtils.info("dexdrive", "post request = " + JsonUtils.toJson(providerRequest));
        final IHttpService service = HttpServiceManager.getInstance().getService(IHttpService.class);
        // enqueue returns at once and post returns nothing, so the caller learns the result only
        // later, through onResponse or onFailure below.
        service.post(string, request).enqueue(new e<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // Reading and parsing the body both run inside this try, so a reply that is not a
                // JSON object makes the JSONObject constructor throw, and that exception reaches
                // listener.onFailure instead of onSuccess.
                try {
                    JSONObject jo;
                    if (response.isSuccessful()) {
                        // If body() is null, the NullPointerException is caught below and reported
                        // as a failure.
                        jo = new JSONObject(response.body().string());
                        // A null listener is allowed: the request is still sent, and the parsed
                        // result is dropped.
                        if (listener != null) {
                            listener.onSuccess(jo);
                        }
                    } else {
                        // A status outside the success range is wrapped together with the raw
                        // error text; for example, a 500 reply with body "busy" becomes
                        // ResponseException(500, "busy").
                        int responseCode = response.code();
                        response.message();
                        // A failure while reading the error body also lands in the catch and is
                        // reported as that exception rather than as a ResponseException.
                        String body = response.errorBody().string();
                        if (listener != null) {
                            listener.onFailure(new IHttpCallback.ResponseException(responseCode, body));
                        }
                    }
                } catch (Throwable t) {
                    if (listener != null) {
                        listener.onFailure(t);
                    }
                }
            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable ex) {
                if (listener != null) {
                    listener.onFailure(ex);
                }
            }
        });
    }

    @Override
    public void get(final String string, SpiRequest providerRequest, final IHttpCallback listener) {
        Object[] os = {string, providerRequest, listener};
        ChangeQuickRedirect changeQuickRedirect = RetrofitSpiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5264392)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5264392);
            return;
        }
        // Apart from calling service.get, this uses the same request merging, logging and result
        // handling as post, so any change to one method's handling needs the same change in the
        // other.
        KiaRequest request = KiaRequest.getDefault();
        request.putAll(providerRequest);
        LogUtils.info("dexdrive", "get request = " + JsonUtils.toJson(providerRequest));
        final IHttpService service = HttpServiceManager.getInstance().getService(IHttpService.class);
        service.get(string, request).enqueue(new e<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    JSONObject jo;
                    if (response.isSuccessful()) {
                        jo = new JSONObject(response.body().string());
                        if (listener != null) {
                            listener.onSuccess(jo);
                        }
                    } else {
                        int responseCode = response.code();
                        response.message();
                        String body = response.errorBody().string();
                        if (listener != null) {
                            listener.onFailure(new IHttpCallback.ResponseException(responseCode, body));
                        }
                    }
                } catch (Throwable t) {
                    if (listener != null) {
                        listener.onFailure(t);
                    }
                }
            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable ex) {
                if (listener != null) {
                    listener.onFailure(ex);
                }
            }
        });
    }

    @Override
    public <T> T createService(Class<T> service, String baseUrl) {
        Object[] os = {service, baseUrl};
        ChangeQuickRedirect changeQuickRedirect = RetrofitSpiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16041829)) {
            return (T) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16041829);
        }
        // Prefer the host-provided retrofit provider, fall back to the built-in one
        if (PinProviderManager.getInstance().getRetrofitProvider() != null) {
            // The provider's result is used only when it is non-null; a provider that returns null
            // for this service falls through to HttpServiceManager.
            T t = PinProviderManager.getInstance().getRetrofitProvider().createService(service, baseUrl);
            if (t != null) {
                return t;
            }
        }
        return HttpServiceManager.getInstance().createService(service, baseUrl);
    }

    @Override
    public <T> T createService(Class<T> service, String baseUrl, String wnmPrefix) {
        Object[] os = {service, baseUrl, wnmPrefix};
        ChangeQuickRedirect changeQuickRedirect = RetrofitSpiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11560664)) {
            return (T) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11560664);
        }
        // This follows the same provider-first order as the two-argument overload, and wnmPrefix
        // is passed to both the provider and the fallback.
        if (PinProviderManager.getInstance().getRetrofitProvider() != null) {
            T t = PinProviderManager.getInstance().getRetrofitProvider().createService(service, baseUrl, wnmPrefix);
            if (t != null) {
                return t;
            }
        }
        // The fallback puts an empty string between baseUrl and wnmPrefix, so only those two
        // caller values reach HttpServiceManager.
        return HttpServiceManager.getInstance().createService(service, baseUrl, "", wnmPrefix);
    }
}
