/*
 * An OkHttp interceptor that adds app parameters to the URLs of GET and POST requests, plus a
 * SHA-256 signature for POST. GET requests only get the parameters from buildCommonParams appended
 * to the query. For POST, the form fields or query-string body are collected and passed to
 * buildSignedParams. That method merges them with the common parameters, sorts by key, joins them
 * onto the URL and hashes the result with the configured secret. The common parameters and the
 * resulting sign are then appended to the URL. Requests with any other method pass through
 * unchanged, and the body is never rewritten.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 带签名参数的拦截器, 处理 GET, POST 请求
 */
public class SignedParamInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8713469677509285317L);
    }

    /**
     * 将请求体读取为字符串
     */
    public static String readBody(RequestBody body) {
        ChangeQuickRedirect changeQuickRedirect = SignedParamInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{body}, null, changeQuickRedirect, 12485673)) {
            return (String) PatchProxy.accessDispatch(new Object[]{body}, null, changeQuickRedirect, 12485673);
        }
        try {
            final Buffer requestbuffer = new Buffer();
            if (body != null) {
                body.writeTo(requestbuffer);
                return requestbuffer.readUtf8();
            }
        } catch (IOException e) {
            Logger14.error("BaseParamInterceptor", e);
        }
        return "";
    }

    /**
     * Each byte is masked with 0xFF so negative bytes are not sign-extended, then padded to two
     * hex digits. A byte of 10 becomes "0a" and -1 becomes "ff", so the output is twice as long as
     * the input.
     */
    private static String toHex(byte[] bytes) {
        ChangeQuickRedirect changeQuickRedirect = SignedParamInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{bytes}, null, changeQuickRedirect, 7948184)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes}, null, changeQuickRedirect, 7948184);
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {
                sb.append("0");
            }
            sb.append(temp);
        }
        return sb.toString();
    }

    /**
     * Builds a new HashMap on each call, so each request gets its own ts from
     * System.currentTimeMillis. extend is always an empty string.
     */
    private Map<String, Object> buildCommonParams() {
        ChangeQuickRedirect changeQuickRedirect = SignedParamInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1926392)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, 1926392);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appid", PrintSdk.getInstance().getPrintConfig().getAppId());
        params.put("ts", System.currentTimeMillis());
        params.put("extend", "");
        return params;
    }

    /**
     * The signed text is the URL, a question mark, the joined key-sorted parameters, and then the
     * secret appended directly. For url u, appid a, ts t and one body field x=1, that is
     * u?appid=a&extend=&ts=t&x=1 followed by the secret. A body parameter with the same key as a
     * common one overwrites it in the signed text. The returned map holds only the common
     * parameters and sign, not the body fields. It reuses the same commonParams map, so the ts
     * sent matches the ts that was signed.
     */
    private Map<String, Object> buildSignedParams(String url, Map<String, Object> bodyParams) {
        ChangeQuickRedirect changeQuickRedirect = SignedParamInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{url, bodyParams}, this, changeQuickRedirect,
                12805977)) {
            return (Map<String, Object>) PatchProxy
                    .accessDispatch(new Object[]{url, bodyParams}, this, changeQuickRedirect,
                            12805977);
        }

        Logger14.info("BaseParamInterceptor", "url: " + url);
        // TreeMap orders keys by natural String order, so the joined text does not depend on the
        // iteration order of the input maps.
        TreeMap<String, Object> params = new TreeMap<>();
        Map<String, Object> commonParams = buildCommonParams();
        final AppConfig appConfig = PrintSdk.getInstance().getPrintConfig();

        params.putAll(commonParams);
        params.putAll(bodyParams);

        String paramsUrl = url + "?" + joinParams(params);

        Logger14.info("BaseParamInterceptor", "paramsUrl: " + paramsUrl);

        // 签名: sha256(url?按key排序的参数 + secret)
        final String secret = appConfig.getSecret();
        String signUrl = paramsUrl + secret;

        String sign = sha256(signUrl);
        Logger14.info("BaseParamInterceptor", "sign: " + sign);
        params.put("sign", sign);
        final TreeMap<String, Object> finalParams = new TreeMap<>();
        finalParams.putAll(commonParams);
        finalParams.put("sign", sign);
        return finalParams;
    }

    /**
     * Entries with empty keys are skipped. Values become text through String.valueOf, so a null
     * value becomes "null", and they are URL-encoded as UTF-8, while keys are written as they are.
     * The flag named first turns true once a pair is written, so "&" appears only between pairs.
     * An entry whose encoding throws is logged and dropped. A null or empty map gives "".
     */
    private String joinParams(TreeMap<String, Object> params) {

        ChangeQuickRedirect changeQuickRedirect = SignedParamInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect,
                4651725)) {
            return (String) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect,
                    4651725);
        }
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        boolean first = false;

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())) {
                final String key = entry.getKey();
                final String param = String.valueOf(entry.getValue());
                try {
                    String encodeParam = URLEncoder.encode(param, "utf-8");
                    if (first)
                        result.append("&");
                    result.append(key + "=" + encodeParam);
                    first = true;
                } catch (Exception e) {
                    Logger14.error("BaseParamInterceptor", e);
                }
            }
        }
        return result.toString();
    }

    /**
     * Hashes the UTF-8 bytes of data and returns 64 lowercase hex characters. If the algorithm or
     * charset is unavailable, it logs the error and returns an empty string.
     */
    private static String sha256(String data) {
        ChangeQuickRedirect changeQuickRedirect = SignedParamInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, 569174)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, 569174);
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(data.getBytes("UTF-8"));
            byte[] hash = digest.digest();
            return toHex(hash);
        } catch (NoSuchAlgorithmException e) {
            Logger14.error("BaseParamInterceptor", e);
        } catch (UnsupportedEncodingException e) {
            Logger14.error("BaseParamInterceptor", e);
        }
        return "";
    }

    /**
     * Splits on & and then on =, keeping only pieces that give exactly two parts. "a=1&b=&c=2=3"
     * keeps only a, because "b=" splits to one part and "c=2=3" to three. Values are not
     * URL-decoded, and a repeated key keeps its last value.
     */
    public static Map<String, Object> parseQuery(String query) {
        ChangeQuickRedirect changeQuickRedirect = SignedParamInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{query}, null, changeQuickRedirect,
                13063161)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{query}, null,
                    changeQuickRedirect, 13063161);
        }
        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        final String[] pairs = query.split("&");
        for (int i = 0; i < pairs.length; i++) {
            final String qPair = pairs[i];
            final String[] qParam = qPair.split("=");
            if (qParam.length == 2) {
                params.put(qParam[0], qParam[1]);
            }
        }
        return params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        ChangeQuickRedirect changeQuickRedirect = SignedParamInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect,
                5393776)) {
            return (Response) PatchProxy
                    .accessDispatch(new Object[]{chain}, this, changeQuickRedirect,
                            5393776);
        }
        Request originRequest = chain.request();
        // GET requests get the common parameters but no sign. addQueryParameter encodes each value
        // and appends it, so a parameter already in the URL with the same name stays alongside the
        // new one.
        if ("GET".equals(originRequest.method())) {
            // 如果是GET请求
            HttpUrl.Builder urlBuilder = originRequest.url().newBuilder();
            Logger14.debug("BaseParamInterceptor", "GET originUrl: " + originRequest.url().toString());
            Map<String, Object> newParams = buildCommonParams();
            if (newParams != null && newParams.size() > 0) {
                for (Map.Entry<String, Object> entry : newParams.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (key != null && value != null) {
                        urlBuilder.addQueryParameter(key, String.valueOf(value));
                    }
                }
            }
            final Request finalRequest =
                    originRequest.newBuilder().method(originRequest.method(), originRequest.body())
                            .url(urlBuilder.build())
                            .build();
            return chain.proceed(finalRequest);

        }else if ("POST".equals(originRequest.method())) {
            // 如果是POST请求
            HttpUrl.Builder urlBuilder = originRequest.url().newBuilder();
            String originUrl = originRequest.url().toString();
            Logger14.debug("BaseParamInterceptor", "POST originUrl: " + originUrl);
            // Collects the body parameters that feed the signature. Form fields are taken in their
            // encoded form.
            Map<String, Object> oldParams = new HashMap<>();

            StringBuilder sb = new StringBuilder();
            if (originRequest.body() instanceof FormBody) {
                // Form 表单
                final FormBody body = (FormBody) originRequest.body();
                for (int i = 0; i < body.size(); i++) {
                    oldParams.put(body.encodedName(i), body.encodedValue(i));
                    sb.append(body.encodedName(i)).append("=")
                            .append(body.encodedValue(i));
                }
            } else {
                // 其他请求体按 query 字符串解析
                final String bodyToString = readBody(originRequest.body());
                Logger14.debug("TAG", "bodyToString: " + bodyToString);
                oldParams.putAll(parseQuery(bodyToString));
            }
            Logger14.debug("TAG", "stringBuilder: " + sb.toString());

            // The original URL string, including any query it already has, becomes the prefix of
            // the signed text.
            Map<String, Object> newParams = buildSignedParams(originUrl, oldParams);
            if (newParams != null && newParams.size() > 0) {
                for (Map.Entry<String, Object> entry : newParams.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (key != null && value != null) {
                        urlBuilder.addQueryParameter(key, String.valueOf(value));
                    }
                }
            }

            // Only the URL changes; the original method and body are reused.
            final Request finalRequest =
                    originRequest.newBuilder()
                            .method(originRequest.method(), originRequest.body())
                            .url(urlBuilder.build())
                            .build();
            return chain.proceed(finalRequest);
        }
        // Requests other than GET and POST are passed on untouched.
        return chain.proceed(originRequest);
    }
}
