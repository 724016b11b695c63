/*
 * Rewrites each request passed through the interceptor chain and forwards it with chain.a. It
 * signs the upper-cased method, the URL path and a GMT date with HMAC-SHA1, then adds
 * Authorization, Date, uuid and swimlane headers, plus Accept-Language in debug. A form body is
 * replaced by a JSON object holding the form fields, a utmParam map of device and app values and,
 * unless the URL matches authSkipPaths, the SDK token. Form values pass through encodeIfNeeded,
 * which can re-decode a value from its raw form with each '+' escaped.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.RequiredParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.IOException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * gw 请求公共参数
 */
public class EPassportParamsInterceptor implements com.sankuai.meituan.retrofit2.o {
    /**
     * Every method first hands its arguments and its own number to PatchProxy.isSupport with this
     * field; when that returns true, the method returns PatchProxy.accessDispatch's result and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4748336343019052057L);
    }

    /**
     * Entries are matched as substrings of the full URL, not as exact paths, so a URL such as
     * .../gw/passwordReset also skips the token.
     */
    public static final List<String> authSkipPaths = new ArrayList<>();
    static {
        authSkipPaths.add("/gw/password");
        authSkipPaths.add("/gw/mobileSwitch");
        authSkipPaths.add("/gw/sendLoginSmsCode");
    }

    public EPassportParamsInterceptor() {
    }

    /**
     * Re-decodes the raw value origin after escaping each '+' as %2B, so "a+b" reaches UrlDecoder
     * as "a%2Bb". If decoding throws, the error is logged and the decoded value passed in as
     * encode is returned unchanged.
     */
    private String encodeParam(String encode, String origin) {
        Object[] objArr = {encode, origin};
        ChangeQuickRedirect changeQuickRedirect = EPassportParamsInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8402739)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8402739);
        } else {
            if (origin.contains("+")) {
                origin = origin.replace("+", "%2B");

            }
            String decoded;
            try {
                decoded = UrlDecoder.decode(origin);
            } catch (Exception e) {
                EPassportLogger.logError(TAG, e);
                return encode;
            }
            return decoded;
        }
    }

    /**
     * A null or empty URL returns false, so such a request still reads the token; otherwise it
     * returns true as soon as any authSkipPaths entry occurs in the URL.
     */
    private boolean shouldSkipToken(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = EPassportParamsInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1581938)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1581938);
        } else {
            if (TextUtils.isEmpty(url))
                return false;
            for (String s : authSkipPaths) {
                if (url.contains(s))
                    return true;
            }
            return false;
        }
    }

    /**
     * Here encode is the decoded form value and value is its raw encoded form. The value is
     * re-decoded by encodeParam only when the decoded text has a space and the raw text has a '+'.
     * For example, raw "1+2" decoded as "1 2" goes to encodeParam, while raw "a%20b" has no '+'
     * and "a b" is kept.
     */
    private String encodeIfNeeded(String encode, String value) {
        Object[] objArr = {encode, value};
        ChangeQuickRedirect changeQuickRedirect = EPassportParamsInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9395388)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9395388);
        } else if (!TextUtils.isEmpty(encode) && encode.contains(" ")) {
            if (!TextUtils.isEmpty(value) && value.contains("+"))
                return encodeParam(encode, value);
            else
                return encode;
        } else {
            return encode;
        }
    }

    @Override
    public RawResponse intercept(a chain) throws IOException {Object[]objArr={chain};ChangeQuickRedirect changeQuickRedirect=EPassportParamsInterceptor.changeQuickRedirect;if(PatchProxy.isSupport(objArr,this,changeQuickRedirect,7266683)){return(RawResponse)PatchProxy.accessDispatch(objArr,this,changeQuickRedirect,7266683);}Request request;
        String origin;
        String value;
        String key;
        String token;
        Request.Builder builder;
        RequiredParams requiredParams;
        Request newRequest;
        request=chain.request();
        // A skipped path leaves token null, which later keeps the "token" key out of the JSON
        // body.
        if(!shouldSkipToken(request.url())) {
            token=EPassportSdkManager.getToken();
        }else{
            token=null;
        }
        builder=request.newBuilder();
        requiredParams=ParamsManager.INSTANCE.getRequiredParams();
        builder.headers(request.headers());
            // US locale and GMT make the day names, month names and clock the same on every
            // device; the same string is both signed and sent as the Date header, so the two must
            // stay identical.
            SimpleDateFormat rfc2822Format = new SimpleDateFormat("EEE',' dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            rfc2822Format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = rfc2822Format.format(new Date());
            String url = null;
            // The signed text is the method, a space, the path alone (no host or query), a newline
            // and the date, e.g. "POST /gw/login\n" followed by the date. An empty URL leaves it
            // null, and none of the headers below are added.
            if (!TextUtils.isEmpty(request.url()))
                url = request.method().toUpperCase() + " " + Uri.parse(request.url()).getPath() + "\n" + date;

            String signature = url;
            if (!TextUtils.isEmpty(signature)) {
                try {
                    // HmacSHA1 yields 20 bytes, which NO_WRAP Base64 turns into 28 characters with
                    // no line break. If the algorithm or key fails, the error is logged and the
                    // header carries the unsigned text.
                    Mac hmacSHA1 = Mac.getInstance("HmacSHA1");
                    SecretKeySpec sha1Key = new SecretKeySpec("HMAC_SIGNING_KEY_PLACEHOLDER".getBytes(), hmacSHA1.getAlgorithm());
                    hmacSHA1.init(sha1Key);
                    byte[] bytes = hmacSHA1.doFinal(signature.getBytes());
                    signature = Base64.encodeToString(bytes, Base64.NO_WRAP);
                } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                    EPassportLogger.logError(TAG, e);
                }
                builder.addHeader("Authorization", "MWS EPASSPORT:" + signature);
                builder.addHeader("Date", date);
                //uuid
                String uuid;
                // The header uses the configured UUID first and otherwise fetches one
                // synchronously through GetUUID with the SDK context; if both are empty, the
                // header is omitted and the case is only logged.
                if (TextUtils.isEmpty(requiredParams.getUUID())) {
                    uuid = GetUUID.getInstance().getSyncUUID(EPassportSdkManager.getContext(), null);
                } else {
                    uuid = requiredParams.getUUID();
                }
                if (!TextUtils.isEmpty(uuid)) {
                    builder.addHeader("uuid", uuid);
                } else {
                    EPassportLogger.logInfo(TAG, "uuid is empty!");
                }
                //泳道
                String swimlane = EPassportSdkManager.getSwimLane();
                if (!TextUtils.isEmpty(swimlane)) {
                    builder.addHeader("swimlane", swimlane);
                }
                // Accept-Language is added only when requiredParams reports debug, and it carries
                // getOsVersion's value.
                if (requiredParams.isDebug()) {
                    String operatingVersion = requiredParams.getOsVersion();
                    if (!TextUtils.isEmpty(operatingVersion)) {
                        builder.addHeader("Accept-Language", operatingVersion);
                    }
                }
            }

            // utmParam is filled before the body loop so a form field named bgSource can overwrite
            // its network-type default. fp falls back to the session id when the fingerprint is
            // empty, and uuid here is "" rather than the GetUUID fallback used for the header.
            String fp = DeviceFingerprintHelper.getInstance().getDeviceFingerprint();
            Map<String, Object> utmParam = new HashMap<>();
            utmParam.put("appKey", requiredParams.getCountry());
            utmParam.put("bgSource", String.valueOf(requiredParams.getNetworkType()));
            utmParam.put("fp", TextUtils.isEmpty(fp) ? requiredParams.getSessionId() : fp);
            utmParam.put("platform", "android");
            utmParam.put("sdkVersion", "7.22.0");
            utmParam.put("uuid", TextUtils.isEmpty(requiredParams.getUUID()) ? "" : requiredParams.getUUID());
            utmParam.put("version", requiredParams.getAppVersion());
            utmParam.put("language", requiredParams.getBuildType());
            utmParam.put("bizLine", String.valueOf(requiredParams.getDeviceModel()));

            RequestBody oriBody = request.body();

            // Only form bodies are converted; any other body, or no body, is forwarded as is,
            // without utmParam or token.
            if (oriBody instanceof com.sankuai.meituan.retrofit2.FormBody) {
                Map<String, Object> requestBody = new HashMap<>();

                com.sankuai.meituan.retrofit2.FormBody body = (com.sankuai.meituan.retrofit2.FormBody) oriBody;
                for(int i=0, count= body.size(); i<count; i++) {
                    key=body.name(i);
                    value=body.value(i);
                    origin=body.encodedValue(i);
                    // A non-empty bgSource field goes into utmParam instead of the top level; an
                    // empty one falls through and is kept as an ordinary field, and a repeated
                    // name keeps its last value.
                    if(key.equals("bgSource") && !TextUtils.isEmpty(value)) {
                            utmParam.put("bgSource", value);
                        }else{
                            value=encodeIfNeeded(value,origin);
                            requestBody.put(key,value);
                        }
                }

                // These entries are added after the fields, so they overwrite a form field named
                // utmParam, or one named token when a token is set.
                requestBody.put("utmParam", utmParam);

                if (!TextUtils.isEmpty(token)) {
                    requestBody.put("token", token);
                }

                RequestBody requestBody1 = RequestBodyFactory.create(JsonUtils7.toJson(requestBody).getBytes(), "application/json");
                builder.body(requestBody1);
            }
            newRequest = builder.build();
            // The URL is only round-tripped through HttpUrl, with no parameters added; new URL
            // throws MalformedURLException, an IOException, if the request URL cannot be parsed.
            HttpUrl.Builder newBuilder = HttpUrl.get(new URL(newRequest.url())).newBuilder();
            EPassportLogger.logInfo(TAG, "request is built successfully:" + newRequest.url());
            return chain.a(newRequest.newBuilder().url(newBuilder.build().url().toString()).build());
        }
    private static final String TAG = "EPassportParamsInterceptor";
}
