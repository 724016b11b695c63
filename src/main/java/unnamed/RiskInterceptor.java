/*
 * Network interceptor that adds risk-control data to outgoing requests and watches responses for
 * risk signals. intercept calls prepareRequest, which reads the origin host from either spelling
 * of the MKOriginHost header and asks whether this URL is in scope. If it is, addCommonParams
 * appends risk query parameters, adds risk and signature headers and may swap in outer parameters;
 * a null builder from there leaves the original request unchanged. Each response goes through a
 * mapping step that logs bad responses and HTTP error codes and starts the Yoda confirmation flow
 * when it sees a 418 JSON challenge.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.android.common.dfingerprint.DFPConfigs;
import com.meituan.android.common.dfingerprint.network.ContentType;
import com.meituan.android.yoda.YodaConfirm;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

public class RiskInterceptor implements RxInterceptor {
    static {
        com.meituan.android.paladin.a.c(-2735757691947598509L);
    }

    public Context appContext;

    public RiskInterceptor(@NonNull Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Fetches the passport and epassport users once and feeds the same pair to the URL and header
     * builders. Returns null when setting the rewritten URL on a new builder throws, and the
     * caller then sends the original request.
     */
    private Request.Builder addCommonParams(Request request) {
        UrlConfig passportUser = RiskIdentityProvider.getPassportUser(appContext, 901);
        UrlConfig epassportUser = RiskIdentityProvider.getEpassportUser(appContext, 901);

        // add url params
        String newUrl = RiskCommonParamUtils.appendRiskQuery(appContext, request.url(), passportUser, epassportUser);

        // create a new Request.Builder
        Request.Builder newRequestBuilder = null;
        try {
            newRequestBuilder = request.newBuilder().url(newUrl);
        } catch (Exception e) {
        }
        if (newRequestBuilder == null) {
            return null;
        }

        // add common params
        Map<String, String> riskParams = RiskCommonParamUtils.buildRiskParams(appContext, request.headers(), passportUser, epassportUser, 901);

        if (riskParams != null && riskParams.size() > 0) {
            Set<Map.Entry<String, String>> riskParamSets = riskParams.entrySet();
            for (Map.Entry<String, String> entry : riskParamSets) {
                newRequestBuilder.addHeaders(entry.getKey(), entry.getValue());
            }
        }

        // apply outer params
        if (ReflectUtils4.isMerchantApp(appContext) && RiskStrategyManager.getInstance().getOuterListener() != null) {
            // An interim request is built only to read the current URL, which already carries the
            // risk query, so the outer listener receives that rewritten URL and its parameters
            // replace the ones in it. This runs only for a merchant app with a registered outer
            // listener.
            String requestUrl = newRequestBuilder.build().url();
            HashMap<String, String> outer = RiskStrategyManager.getInstance().getOuterListener().getOuterParam(requestUrl);
            newRequestBuilder.url(RiskCommonParamUtils.replaceQueryParams(requestUrl, outer));
        }

        // Signing runs after every URL and header change, so the signer is given the request with
        // its final URL and headers. A null or empty map logs risk_sig_fail and adds nothing; a
        // non-empty map without an mtgsig value also logs risk_sig_fail, but its entries are still
        // added as headers.
        Map<String, String> sigHeader = RequestSigner2.signRequest(newRequestBuilder.build(), newRequestBuilder);
        if (sigHeader != null && sigHeader.size() > 0) {
            if (TextUtils.isEmpty(sigHeader.get("mtgsig"))) {
                SampleLogUtils.logEvent("risk_sig_fail", 901, 0L, 100);
            }
            Set<Map.Entry<String, String>> riskParamSets = sigHeader.entrySet();
            for (Map.Entry<String, String> entry : riskParamSets) {
                newRequestBuilder.addHeaders(entry.getKey(), entry.getValue());
            }
        } else {
            SampleLogUtils.logEvent("risk_sig_fail", 901, 0L, 100);
        }
        Logger3.log("NVCandyInterceptor", "common param.url = " + newUrl + " common param.header = " + RiskCommonParamUtils.mapToString(riskParams, sigHeader), true);

        return newRequestBuilder;
    }

    private Request prepareRequest(RxInterceptor.a chain) {
        long startTime = System.currentTimeMillis();
        // A null chain or a null request makes this return null.
        if (chain == null || chain.request() == null) {
            return null;
        }
        Request request = chain.request();
        Logger3.log("NVCandyInterceptor", "origin url = " + request.url(), true);

        String urlOrigin = "";
        if (request.headers() != null && request.headers().containsKey("MKOriginHost")) {
            urlOrigin = request.headers().get("MKOriginHost");
        }
        // The lower-case check runs second, so when both spellings are present the lower-case
        // value wins. With neither present, urlOrigin stays empty.
        if (request.headers() != null && request.headers().containsKey("mkoriginhost")) {
            urlOrigin = request.headers().get("mkoriginhost");
        }

        boolean syncCookie = RiskCommonParamUtils.syncCookie(appContext, request.url(), urlOrigin);
        // When syncCookie returns false the request goes out unchanged.
        if (!syncCookie) {
            return request;
        }

        Uri uri = Uri.parse(request.url());
        if (uri == null) {
            return request;
        }

        Set<String> queryParams = uri.getQueryParameterNames();
        boolean needCookies = true;
        Request.Builder rBuilder = null;
        // A csecversion query parameter is taken to mean the URL already carries risk parameters,
        // so it is not signed again. Only a plain copy is made, and the duplicate is logged.
        if (queryParams != null && queryParams.contains("csecversion")) {
            needCookies = false;
            SampleLogUtils.logEvent("risk_intercept_h5_dup", 901, 0L, 100);
            rBuilder = request.newBuilder();
        } else {
            if (SampleLogUtils.randomHit(100)) {
                SampleLogUtils.logEvent("risk_intercept_sig", 901, 0L, 1);
            }
            rBuilder = addCommonParams(request);
        }

        if (rBuilder == null) {
            return request;
        }

        // The Yoda headers are added on both branches, but only when YodaConfirm reports it is
        // ready and the URL has no yodaReady parameter of its own.
        if ((queryParams == null || !queryParams.contains("yodaReady")) && YodaConfirm.isInterceptReady()) {
            rBuilder.addHeaders("yodaReady", "native");
            rBuilder.addHeaders("yodaVersion", YodaConfirm.getVersion());
        }

        // Timing is sampled only for requests that went through addCommonParams; the milliseconds
        // since startTime are logged as the event's duration.
        if (needCookies && SampleLogUtils.randomHit(100)) {
            SampleLogUtils.logEvent("risk_sig_consume", 901, System.currentTimeMillis() - startTime, 1);
        }

        return rBuilder.build();
    }

    /**
     * Turns risk-relevant statuses into error codes: 302, 414, 418 and 431 get a leading 1 (414
     * gives 1414). A 403 gives 1403 with a UFE-forbidden header, 14030 with a forbid-reason
     * header, and otherwise 14031, including when headers are null. Header names are checked only
     * in lower and title case. Other statuses log nothing.
     */
    private void reportHttpError(Response response, String reqeustUrl) {
        if (response == null) {
            return;
        }

        int errCode = 0;

        switch (response.statusCode()) {
            case 403:
                if (response.headers() != null) {
                    if (response.headers().containsKey("x-ufe-forbidden") || response.headers().containsKey("X-UFE-Forbidden")) {
                        errCode = 1403;
                    } else if (response.headers().containsKey("x-forbid-reason") || response.headers().containsKey("X-Forbid-Reason")) {
                        errCode = 14030;
                    } else {
                        errCode = 14031;
                    }
                } else {
                    errCode = 14031;
                }
                break;
            case 302:
                errCode = 1302;
                break;
            case 414:
                errCode = 1414;
                break;
            case 418:
                errCode = 1418;
                break;
            case 431:
                errCode = 1431;
                break;
            default:
                break;
        }
        if (errCode != 0) {
            SampleLogUtils.logEventWithUrl("risk_http_error_code", errCode, 0L, reqeustUrl, 100);
        }
    }

    /**
     * Returns true only when the status is 418, sec-yoda-check is exactly "true", and Content-Type
     * contains the JSON content type from DFPConfigs. Content-Type is matched in title or lower
     * case, with title case preferred. Any missing piece returns false.
     */
    public boolean isYodaCheckResponse(Response response) {
        if (response != null && response.statusCode() == 418) {
            HashMap<String, String> headers = response.headers();
            if (headers == null) {
                return false;
            }
            if (!headers.containsKey("sec-yoda-check")) {
                return false;
            }
            String contentType = headers.get("sec-yoda-check");
            if (TextUtils.isEmpty(contentType) || !contentType.equals("true")) {
                return false;
            }

            if (!headers.containsKey("Content-Type") && !headers.containsKey("content-type")) {
                return false;
            }
            String ct = headers.containsKey("Content-Type") ? headers.get("Content-Type") : headers.get("content-type");
            if (TextUtils.isEmpty(ct) || !ct.contains(DFPConfigs.getContentType(ContentType.application_json))) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public Observable<Response> intercept(final RxInterceptor.a chain) {
        Logger3.log("NVCandyInterceptor", "start", true);

        if (SampleLogUtils.randomHit(100)) {
            SampleLogUtils.logEvent("risk_intercept", 901, 0L, 1);
        }
        final Request request = prepareRequest(chain);

        Logger3.log("NVCandyInterceptor", "end", false);
        // Every path in this mapping returns the same response object, so the interceptor reports
        // and triggers side effects but never changes what callers receive.
        return chain.a(request).map(new Func1<Response, Response>() {
            @Override
            public Response call(Response response) {
                if (response == null) {
                    // When preparation produced no request, an empty URL is logged instead.
                    String url = request != null ? request.url() : "";
                    SampleLogUtils.logEventWithUrl("risk_response_bad", 901, 0L, url, 100);
                    return response;
                }
                // Error codes are reported before the Yoda branch, so a 418 challenge is also
                // logged as 1418.
                reportHttpError(response, request != null ? request.url() : "");

                // Yoda check
                if (isYodaCheckResponse(response)) {
                    byte[] result = response.result();
                    if (result != null && result.length > 0) {
                        // The body is decoded with the platform default charset. The status code
                        // is stored on the parsed object before isValid runs, and a null or
                        // invalid parse is logged and passed through.
                        String s = new String(result);
                        YodaNativeRequest yodaNativeRequest = YodaNativeRequest.parse(s);
                        if (yodaNativeRequest != null) {
                            yodaNativeRequest.code = response.statusCode();
                        }
                        if (yodaNativeRequest == null || !yodaNativeRequest.isValid()) {
                            SampleLogUtils.logEvent("risk_parse_mtsi_fail", 901, 0L, 100);
                            return response;
                        }
                        if (appContext != null) {
                            // Only a valid parse with a non-null context starts the confirmation,
                            // using the parsed requestCode and a null callback.
                            YodaConfirm.interceptConfirm(appContext, yodaNativeRequest.requestCode, null);
                        }
                    } else {
                        // An empty Yoda body is logged the same way as a parse failure.
                        SampleLogUtils.logEvent("risk_parse_mtsi_fail", 901, 0L, 100);
                    }
                    return response;
                }

                if (response.headers() == null) {
                    String url = request != null ? request.url() : "";
                    SampleLogUtils.logEventWithUrl("risk_response_bad", 901, 0L, url, 100);
                    return response;
                }

                byte[] result = response.result();
                // An empty body counts as bad only for status 400 and above, so an empty 200 or
                // 204 logs nothing.
                if (result == null || result.length <= 0) {
                    if (response.statusCode() >= 400) {
                        String url = request != null ? request.url() : "";
                        SampleLogUtils.logEventWithUrl("risk_response_bad", 901, 0L, url, 100);
                    }
                }

                return response;
            }
        });
    }
}
