/*
 * Adds a fixed set of public query parameters and a SHA1 signature to each request, plus a login
 * token for a listed set of API paths. intercept checks the URL against the token list and fetches
 * the token from the SDK. It then hands the token to appendPublicParams. That method rebuilds form
 * bodies with a fingerprint field and merges the request's own query parameters with the defaults.
 * It sorts them by key, hashes the app secret followed by each key and value, and writes the
 * sorted set plus sign back into the URL.
 */
package com.meituan.epassport.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EPassportInterceptor implements Interceptor {

    private Context mContext;

    /**
     * Path fragments matched by substring against the whole URL string in isInLoginTokenWriteList,
     * not against the path alone.
     */
    private List<String> mBizLoginTokenWriteList ;

    public EPassportInterceptor(Context context){
        mContext = context;

        mBizLoginTokenWriteList = new ArrayList<>();
        mBizLoginTokenWriteList.add("/bizapi/logout");
        mBizLoginTokenWriteList.add("/bizapi/resetlogin");
        mBizLoginTokenWriteList.add("/bizapi/resetpassword");
        mBizLoginTokenWriteList.add("/bizapi/bizinfo");
        mBizLoginTokenWriteList.add("/bizverify/verifyLoggedInAccountSmsCode");
        mBizLoginTokenWriteList.add("/bizverify/sendLoggedInAccountSmsCode");
        mBizLoginTokenWriteList.add("/bizapi/bindmobile");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        if (isInLoginTokenWriteList(chain.request())) {
            //判断是否是需要添加 bizlogintoken 的接口
            String token = null;
            try {
                token = EPassportSDK.getInstance().getToken(mContext);
                // An empty token is passed as null, so no bizlogintoken parameter is added, but
                // the request is still sent.
                response = chain.proceed(appendPublicParams(chain, TextUtils.isEmpty(token) ? null : token));
            } catch (Exception e) {
                // Any exception, including one from proceed, is rethrown as an IOException
                // carrying only the message, so it reaches the caller as an OkHttp call failure
                // and the original cause is dropped.
                throw new IOException(e.getMessage());
            }
        } else {
            try {
                response = chain.proceed(appendPublicParams(chain, null));
            } catch (Exception e) {
                throw new IOException(e.getMessage());
            }
        }
        return response;
    }

    private Request appendPublicParams(Chain chain, final String bizLoginToken) {
        Request originRequest = chain.request();
        Request.Builder builder = originRequest.newBuilder();
        // Account parameters are read on every request, so the values in force at call time are
        // the ones sent.
        BizInitParams accountParams =  AccountGlobal.INSTANCE.getAccountParams();
        //填充请求体
        RequestBody body = chain.request().body();
        // Only form bodies are rebuilt; any other body is sent as is. The fingerprint field is
        // appended after the original fields and is an empty string when unset.
        if(body instanceof FormBody) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            FormBody formBody = (FormBody) body;
            //把原来的body添加到form表单中去
            for (int i = 0; i < formBody.size(); i++) {
                bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }
            bodyBuilder.addEncoded("fingerprint", TextUtils.isEmpty(accountParams.getFingerPrint()) ? "" : accountParams.getFingerPrint());
            builder.method(originRequest.method(),bodyBuilder.build());

            //同时也要填充到url中的query参数中
            originRequest = builder.build();
        }

        Map<String, String> params = new HashMap<>();
        params.put("utm_medium", "android");
        params.put("uuid", TextUtils.isEmpty(accountParams.getUuid()) ? "" : accountParams.getUuid());
        params.put("utm_campaign", "uisdk1.0");
        params.put("appkey", accountParams.getAppKey());
        params.put("utm_term", accountParams.getUtmTerm());
        params.put("reqtime", String.valueOf(System.currentTimeMillis()/1000));
        params.put("bg_source", String.valueOf(accountParams.getBgSource()));
        if(!TextUtils.isEmpty(bizLoginToken)) {
            params.put("bizlogintoken", bizLoginToken);
        }
        // The request's own query parameters are put after the defaults, so a same-named parameter
        // already in the URL wins. For a repeated name only its first value is kept.
        HttpUrl httpUrl = originRequest.url();
        Set<String> ps = httpUrl.queryParameterNames();
        for(String p : ps) {
            params.put(p, httpUrl.queryParameter(p));
        }

        // Keys come out in String.compareTo order, so uppercase letters sort before lowercase. The
        // map is never null here because the defaults are always present.
        Map<String, String> treeMap = sortMapByKey(params);

        String value = accountParams.getAppSecret();
        // Empty values are left out of the signed string. For example, secret "s" with params a=1
        // and b="" gives "sa1".
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            if (entry.getValue() == null || entry.getValue().length() == 0 || entry.getValue().equals(0)) {
                continue;
            }
            value += entry.getKey() + entry.getValue();
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(value.getBytes());
            value = byte2hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
        }
        // sign is added after hashing, so it is not part of its own input but is still written to
        // the URL.
        treeMap.put("sign", value);
        HttpUrl.Builder urlBuilder = originRequest.url().newBuilder();
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            // Removing before adding leaves each key exactly once, replacing any original value in
            // the URL with the merged one.
            urlBuilder.removeAllQueryParameters(entry.getKey());
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return originRequest.newBuilder().url(urlBuilder.build()).build();
    }

    private class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

    /**
     * map 按key 排序
     */
    private Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, String> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }


    /**
     * 字节转16进制字符串
     */
    private String byte2hex(byte[] bytes) {
        StringBuilder buf = new StringBuilder();
        int i;
        for (byte aByte : bytes) {
            // Converts the signed byte to 0..255. For example, -1 becomes 255 and prints "ff",
            // while 10 prints "0a".
            i = aByte;
            if (i < 0) {
                i += 256;
            }
            /**
             * >>>
             * 无符号的右移
             * 如:1101 >>> 2 表示 1101无符号的右移 2位，也就是 0011 ,不足位的 补 0；
             */
            for (int j = 0; j < 2; j++) {
                // j=0 takes the high four bits and j=1 the low four bits, so each byte yields two
                // characters.
                int nibble = (i >>> (1 - j) * 4) & 0xf;
                if (nibble >= 0 && nibble <= 9) {
                    buf.append((char) ('0' + nibble));
                } else {
                    buf.append((char) ('a' + (nibble - 10)));
                }
            }
        }
        return buf.toString().toLowerCase(Locale.getDefault());
    }

    /**
     * 判断 url 是否在需要添加 bizlogintoken 的接口中
     */
    private boolean isInLoginTokenWriteList(Request request) {
        boolean result = false;
        // The whole URL string is searched, so a fragment found in the host or query also counts
        // as a match.
        final String url = request.url().toString();
        if (!TextUtils.isEmpty(url)) {
            for (String item : mBizLoginTokenWriteList) {
                if (url.contains(item)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

}
