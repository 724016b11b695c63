/*
 * Screens network responses for risk-control signals. accept reports malformed responses and
 * selected statuses, then parses the response into a YodaNativeRequest. For code 452 or 418, under
 * the conditions checked there, it starts a YodaConfirm verification whose YodaConfirmListener
 * waits in pendingListeners under the request code. Success posts a ConfirmCallbackRunnable that
 * resends the original request with the original callback; cancel or error fail that callback.
 * Every outcome removes the listener from the map.
 */
package unnamed;

import android.content.Context;
import unnamed.YodaRiskInterceptor.YodaConfirmListener;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.common.dfingerprint.DFPConfigs;
import com.meituan.android.common.dfingerprint.network.ContentType;
import com.dianping.apache.http.NameValuePair;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YodaRiskInterceptor implements RequestInterceptorManager.RequestFilter {

    /**
     * When PatchProxy reports a patch for a method's id, the patch's result is returned and the
     * rest of that body is skipped, constructor setup included.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to YodaConfirm.interceptConfirm whenever a verification starts.
     */
    public Context context;

    /**
     * Verifications in progress, keyed by request code; a repeated code replaces the earlier
     * listener, and each listener removes the code it is called with.
     */
    public HashMap<String, YodaResponseListener> pendingListeners;

    public int timeoutMillis;

    /**
     * Bound to the main Looper, so the delayed resend always runs on the main thread.
     */
    public Handler handler;

    static {
        com.meituan.android.paladin.a.c(1073554758901939422L);
    }

    public YodaRiskInterceptor(Context context) {
        Object[] obj = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, changeQuickRedirect2, 2752322)) {
            PatchProxy.accessDispatch(obj, this, changeQuickRedirect2, 2752322);
            return;
        }
        this.timeoutMillis = 1000;
        this.context = context;
        this.pendingListeners = new HashMap<>();
        this.handler = new Handler(Looper.getMainLooper());
        // Initialises the singleton whose isSupported() gates the 452 path in accept.
        FeatureToggle2.getInstance().init();
    }

    /**
     * Chooses the parse by status: 452 reads requestCode and yodaCode straight from the JSON body,
     * while other statuses parse the body only when the headers flag it. Exceptions are swallowed,
     * so the caller gets a possibly partial object carrying the status code, or null when
     * YodaNativeRequest.parse returns null.
     */
    private YodaNativeRequest parseResponse(MsgResponse msgResponse) {
        Object[] obj = new Object[]{msgResponse};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, changeQuickRedirect2, 5403918)) {
            return (YodaNativeRequest) PatchProxy.accessDispatch(obj, this, changeQuickRedirect2, 5403918);
        }
        YodaNativeRequest parsedResponse = new YodaNativeRequest();
        parsedResponse.code = msgResponse.statusCode();
        if (parsedResponse.code == 452) {
            try {
                // A body without customData makes optString run on null and throw
                // NullPointerException, which is caught below; a missing code throws JSONException
                // after requestCode is already stored, leaving yodaCode unset.
                JSONObject json = new JSONObject(msgResponse.message().data());
                parsedResponse.requestCode = json.optJSONObject("customData").optString("requestCode");
                parsedResponse.yodaCode = json.getInt("code");
            } catch (JSONException | RuntimeException e) {
            }
        } else {
            try {
                List<NameValuePair> headers = msgResponse.headers();
                String yodaCheck = "";
                String contentType = null;
                if (headers != null) {
                    // Names compare case-insensitively, and a repeated header overwrites the
                    // earlier value, so the last one in the list wins.
                    for (NameValuePair header : headers) {
                        if (header != null) {
                            if (header.getName().equalsIgnoreCase("sec-yoda-check")) {
                                yodaCheck = header.getValue();
                            }
                            if (header.getName().equalsIgnoreCase("Content-Type")) {
                                contentType = header.getValue();
                            }
                        }
                    }
                }
                // Only a JSON body flagged by the yoda check header carries a verification request.
                if (yodaCheck.equalsIgnoreCase("true")) {
                    // A missing or empty Content-Type passes too; otherwise the value only has to
                    // contain the application_json string from DFPConfigs, so extra parameters
                    // after the type still match.
                    if (TextUtils.isEmpty(contentType) || contentType.contains(DFPConfigs.getContentType(ContentType.application_json))) {
                        // Replaces the default object, so a null from parse makes this method
                        // return null; the status is copied in afterwards because parse only sees
                        // the body.
                        parsedResponse = YodaNativeRequest.parse(msgResponse.message().data());
                        if (parsedResponse != null) {
                            parsedResponse.code = msgResponse.statusCode();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return parsedResponse;
    }

    /**
     * Sends one risk_http_error_code event with the URL for selected statuses and nothing
     * otherwise. 302, 414, 418 and 431 map to the status plus 1000, for example 414 to 1414, while
     * 403 is refined from its headers.
     */
    private void reportHttpError(MsgResponse msgResponse, String str) {
        Object[] obj = new Object[]{msgResponse, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, changeQuickRedirect2, 4820293)) {
            PatchProxy.accessDispatch(obj, this, changeQuickRedirect2, 4820293);
        } else if (msgResponse != null) {
            int i = 0;
            switch (msgResponse.statusCode()) {
                case 302:
                    i = 1302;
                    break;
                case 403:
                    // The forbidden headers tell which kind of 403 this is.
                    i = 14031;
                    try {
                        List<NameValuePair> headers = msgResponse.headers();
                        if (headers != null) {
                            Iterator<NameValuePair> it = headers.iterator();
                            // Starts at 14031 and is overwritten by each matching header, so the
                            // later header in the list decides: x-ufe-forbidden followed by
                            // x-forbid-reason gives 14030, and the reverse order gives 1403. Only
                            // the two exact spellings shown match, unlike the case-insensitive
                            // scan in parseResponse; a null list or a throwing scan leaves 14031.
                            int forbiddenCode = 14031;
                            while (it.hasNext()) {
                                NameValuePair next = it.next();
                                if (next != null) {
                                    if ("x-ufe-forbidden".equals(next.getName()) || "X-UFE-Forbidden".equals(next.getName())) {
                                        forbiddenCode = 1403;
                                    } else if ("x-forbid-reason".equals(next.getName()) || "X-Forbid-Reason".equals(next.getName())) {
                                        forbiddenCode = 14030;
                                    }
                                }
                            }
                            i = forbiddenCode;
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 414:
                    i = 1414;
                    break;
                case 418:
                    i = 1418;
                    break;
                case 431:
                    i = 1431;
                    break;
            }
            if (i != 0) {
                ReportUtils.reportEventWithUrl("risk_http_error_code", i, 0L, str, 100);
            }
        }
    }

    /**
     * Returns true only when this filter takes over the response, either by starting a
     * verification or by failing the callback itself; a null response, a null parse and any other
     * code return false.
     */
    @Override
    public boolean accept(MApiService2 mApiService, CacheableResource cacheableResource, RequestCallback3 requestCallback3, MsgResponse msgResponse) {
        String url;
        Object[] obj2 = new Object[]{mApiService, cacheableResource, requestCallback3, msgResponse};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(obj2, this, changeQuickRedirect2, 11245716)) {
            return ((Boolean) PatchProxy.accessDispatch(obj2, this, changeQuickRedirect2, 11245716)).booleanValue();
        }
        // A null response is reported as bad with code 900 and the request URL, or an empty string
        // when there is no resource, and no further checks run.
        if (msgResponse == null) {
            if (cacheableResource != null) {
                url = cacheableResource.url();
            } else {
                url = "";
            }
            ReportUtils.reportEventWithUrl("risk_response_bad", 900, 0L, url, 100);
            return false;
        }
        // Missing headers, or a status of 400 or more with no result, are reported the same way,
        // but processing continues.
        if (msgResponse.headers() == null || (msgResponse.statusCode() >= 400 && msgResponse.result() == null)) {
            ReportUtils.reportEventWithUrl("risk_response_bad", 900, 0L, cacheableResource != null ? cacheableResource.url() : "", 100);
        }
        reportHttpError(msgResponse, cacheableResource != null ? cacheableResource.url() : "");
        YodaNativeRequest parseResponse = parseResponse(msgResponse);
        if (parseResponse == null) {
            ReportUtils.reportEvent("risk_parse_mtsi_fail", 900, 0L, 100);
            return false;
        } else if (parseResponse.code == 452 && FeatureToggle2.getInstance().isSupported() && cacheableResource.isExpired()) {
            // Start the verification and keep the listener until it finishes.
            if (parseResponse.isValidCode()) {
                YodaResponseListener createListener = createListener(mApiService, cacheableResource, requestCallback3, msgResponse);
                YodaConfirm.interceptConfirm(this.context, parseResponse.requestCode, createListener);
                this.pendingListeners.put(parseResponse.requestCode, createListener);
            } else {
                // Still returns true, since the callback has already been failed here with the
                // original response.
                ReportUtils.reportEvent("risk_parse_mtsi_fail", 900, 0L, 100);
                requestCallback3.onRequestFailed(cacheableResource, msgResponse);
            }
            return true;
        } else if (parseResponse.code == 418) {
            // Unlike the 452 path, this branch needs neither the feature toggle nor an expired
            // resource, and it checks isValid instead of isValidCode.
            if (parseResponse.isValid()) {
                YodaResponseListener createListener2 = createListener(mApiService, cacheableResource, requestCallback3, msgResponse);
                YodaConfirm.interceptConfirm(this.context, parseResponse.requestCode, createListener2);
                this.pendingListeners.put(parseResponse.requestCode, createListener2);
            } else {
                ReportUtils.reportEvent("risk_parse_mtsi_fail", 900, 0L, 100);
                requestCallback3.onRequestFailed(cacheableResource, msgResponse);
            }
            return true;
        } else {
            return false;
        }
    }

    private YodaResponseListener createListener(MApiService2 mApiService, CacheableResource cacheableResource, RequestCallback3 requestCallback3, MsgResponse msgResponse) {
        Object[] obj = new Object[]{mApiService, cacheableResource, requestCallback3, msgResponse};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, changeQuickRedirect2, 15670938)) {
            return (YodaResponseListener) PatchProxy.accessDispatch(obj, this, changeQuickRedirect2, 15670938);
        }
        return new YodaConfirmListener(mApiService, cacheableResource, requestCallback3, msgResponse);
    }

    /**
     * Finishes one verification: success schedules a resend of the captured request, while cancel
     * and error fail the captured callback with the original response. Each path then removes the
     * code it receives from pendingListeners.
     */
    class YodaConfirmListener implements YodaResponseListener {
        private final RequestCallback3 callback;
        private final CacheableResource request;
        private final MApiService2 service;
        private final MsgResponse response;

        YodaConfirmListener(MApiService2 mApiService, CacheableResource cacheableResource, RequestCallback3 requestCallback3, MsgResponse msgResponse) {
            this.service = mApiService;
            this.request = cacheableResource;
            this.callback = requestCallback3;
            this.response = msgResponse;
        }

        @Override
        public void onYodaResponse(String requestCode, String result) {
            // Verification passed: send the original request again after a short delay.
            if (YodaRiskInterceptor.this.handler != null) {
                // The runnable reads this listener's fields, so the resend reuses the same
                // service, request and callback 1000 ms later.
                YodaRiskInterceptor.this.handler.postDelayed(new ConfirmCallbackRunnable(this), 1000L);
            }
            if (YodaRiskInterceptor.this.pendingListeners != null) {
                YodaRiskInterceptor.this.pendingListeners.remove(requestCode);
            }
        }

        @Override
        public void onCancel(String requestCode) {
            if (this.callback != null) {
                this.callback.onRequestFailed(this.request, this.response);
            }
            if (YodaRiskInterceptor.this.pendingListeners != null) {
                YodaRiskInterceptor.this.pendingListeners.remove(requestCode);
            }
        }

        @Override
        public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
            if (this.callback != null) {
                this.callback.onRequestFailed(this.request, this.response);
            }
            if (YodaRiskInterceptor.this.pendingListeners != null) {
                YodaRiskInterceptor.this.pendingListeners.remove(requestCode);
            }
        }
    }

    /**
     * Resends the captured request through the captured service with the captured callback; when
     * the service is null, nothing is sent and the callback is never called.
     */
    class ConfirmCallbackRunnable implements Runnable {
        private final YodaConfirmListener listener;

        ConfirmCallbackRunnable(YodaConfirmListener yodaConfirmListener) {
            this.listener = yodaConfirmListener;
        }

        @Override
        public void run() {
            if (this.listener.service != null) {
                this.listener.service.exec(this.listener.request, this.listener.callback);
            }
        }
    }
}
