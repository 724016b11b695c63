/*
 * Builds request URLs for the app. buildUrlWithCommonParams adds login, device, channel and
 * timestamp query parameters. signUrl appends a "sign" parameter that getSignedParams computes as
 * a SHA-1 hex digest over the sorted parameters, prefixed with a fixed key string. Both rewrite a
 * URL by removing every existing value of each name before adding the new one, so the new values
 * replace any already present. getInputMethodFlag reads and clears a shared-preference flag, so it
 * changes state on each call. handleNoNetwork is a separate connectivity check that shows a toast.
 */
package com.sankuai.merchant.platform.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.HttpUrl;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.AppEnvironment;
import unnamed.AppEnvironment2;
import com.sankuai.common.utils.NetworkUtils;
import unnamed.ToastUtils;
import unnamed.UiUtils2;
import unnamed.UserAccount;

public class UrlSigner {

    public static String buildUrlWithCommonParams(String url) {

        HttpUrl httpUrl = HttpUrl.parse(url);
        // reqtime is in whole seconds; for example, 1700000123456 ms becomes 1700000123.
        long currentTime = System.currentTimeMillis() / 1000;
        List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
        String userId = null, token = null;
        boolean isLogin = false;
        UserAccount userAccount = AppEnvironment.getUserService();
        // Without a user service the URL is built as if logged out.
        if (null != userAccount) {
            isLogin = userAccount.isLoggedIn();
            token = userAccount.getToken();
            userId = userAccount.getUserId();
        }

        // Login fields are added only when logged in, so a logged-out URL keeps any tokensource,
        // bizlogintoken or userid it already had.
        if (isLogin) {
            queryParams.add(new BasicNameValuePair("tokensource", "ecomapp"));
            queryParams.add(new BasicNameValuePair("bizlogintoken", token));
            queryParams.add(new BasicNameValuePair("userid", userId));
        }
        // The flag depends on the requested path, and this call also clears the stored push flag.
        queryParams.add(new BasicNameValuePair("inputmethod", getInputMethodFlag(AppEnvironment.getApplication(), httpUrl.encodedPath())));

        queryParams.add(new BasicNameValuePair("utm_medium", "android"));
        queryParams.add(new BasicNameValuePair("utm_source", AppEnvironment2.processName));
        queryParams.add(new BasicNameValuePair("utm_term", AppEnvironment2.channelName));
        queryParams.add(new BasicNameValuePair("utm_content", AppEnvironment.getUniqueId()));

        queryParams.add(new BasicNameValuePair("brand", AppEnvironment2.brand));
        queryParams.add(new BasicNameValuePair("model", AppEnvironment2.model));
        queryParams.add(new BasicNameValuePair("osVersion", String.valueOf(AppEnvironment2.osVersion)));
        // "uuid" and "utm_content" carry the same unique id.
        queryParams.add(new BasicNameValuePair("uuid", AppEnvironment.getUniqueId()));
        queryParams.add(new BasicNameValuePair("version_name", AppEnvironment2.channelName));
        queryParams.add(new BasicNameValuePair("ci", "0"));

        if (UiUtils2.isKpEnabled()) { // 开启了KP
            queryParams.add(new BasicNameValuePair("is_kp", "1"));
        } else { // 关闭KP或不支持KP
            queryParams.add(new BasicNameValuePair("is_kp", "0"));
        }
        queryParams.add(new BasicNameValuePair("appkey", "app"));
        queryParams.add(new BasicNameValuePair("reqtime", String.valueOf(currentTime)));

        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();

        // Removing before adding leaves each name once with the new value; for example,
        // "?ci=5&ci=6" ends up with a single "ci=0".
        for (NameValuePair pair : queryParams) {
            builder.removeAllQueryParameters(pair.getName());
            builder.addQueryParameter(pair.getName(), pair.getValue());
        }
        return builder.build().toString();
    }

    public static String urlEncode(String str) {
        // If encoding fails, the input is returned unchanged.
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {

        }
        return str;
    }

    // 生成十六进制串
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte yields exactly two hex digits, high nibble first. The shift and mask keep
            // sign bits out, so byte -1 gives "ff" and byte 10 gives "0a".
            sb.append(Character.forDigit((b >>> 4) & 0x0f, 16)); // 高4位
            sb.append(Character.forDigit(b & 0x0f, 16)); // 低4位
        }

        // locale相关
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return sb.toString().toLowerCase(Locale.getDefault(Locale.Category.DISPLAY));
        }

        return sb.toString().toLowerCase(Locale.getDefault());
    }

    @NonNull
    public static List<NameValuePair> getSignedParams(String url) {
        List<NameValuePair> returnValue = new ArrayList<>();
        // A null or empty URL yields an empty list with no "sign" entry.
        if (TextUtils.isEmpty(url)) {
            return returnValue;
        }

        HttpUrl httpUrl = HttpUrl.parse(url);
        Comparator<NameValuePair> nameValuePairComparator = new Comparator<NameValuePair>() {
            @Override // 按参数名排序
            public int compare(NameValuePair lhs, NameValuePair rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        };

        // Any existing "sign" is left out, so re-signing a signed URL does not feed the old
        // signature into the new one. For a repeated name, queryParameter keeps only its first
        // value.
        for (String name : httpUrl.queryParameterNames()) {
            if ("sign".equals(name)) {
                continue;
            }
            String value = httpUrl.queryParameter(name);
            returnValue.add(new BasicNameValuePair(name, value));
        }

        // String.compareTo sorts by char value, so upper-case names come first; for example,
        // "Zeta" sorts before "alpha".
        Collections.sort(returnValue, nameValuePairComparator);

        // 获取sign串
        String SIGN_KEY = "YOUR_SIGN_KEY";
        String result = SIGN_KEY;
        // Null, empty and "0" values stay in the returned list but are left out of the signed
        // string. For example, a=1, b=0, c=x contributes "a1cx" after the key.
        for (NameValuePair pair : returnValue) {
            if (pair.getValue() != null && pair.getValue().length() != 0
                && !pair.getValue().equals("0")) {
                result += pair.getName() + pair.getValue();
            }
        }

        String signature = null;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            // getBytes uses the platform default charset, so non-ASCII values are hashed in that
            // encoding.
            sha1.update(result.getBytes());
            signature = toHexString(sha1.digest());
        } catch (NoSuchAlgorithmException e) {
            signature = result;
        }

        // "sign" is added last, after the sorted pairs.
        returnValue.add(new BasicNameValuePair("sign", signature));
        return returnValue;
    }

    public static String signUrl(String url) {
        if (TextUtils.isEmpty(url)){
            return url;
        }
        // The signed list holds every existing parameter again, so each one is removed and
        // re-added, leaving single values plus the new sign.
        List<NameValuePair> pairList = getSignedParams(url);
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (NameValuePair pair : pairList) {
            builder.removeAllQueryParameters(pair.getName());
            builder.addQueryParameter(pair.getName(), pair.getValue());
        }
        return builder.build().toString();
    }
    /**
     * inputmethod参数取值
     * 核销页面取保存的输入方式
     * 通过推送拉起时加2
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getInputMethodFlag(Context context, String uri) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int ret = 0;
        // With no saved mode, the verify paths start at different defaults: 0 for "/superverify"
        // and 1 for "/ticketVerify". Any other path starts at 0.
        if (uri.contains("/superverify")) {
            ret |= pref.getInt("pref_inputmethod", 0);
        } else if (uri.contains("/ticketVerify")) {
            ret |= pref.getInt("pref_inputmethod", 1);
        }
        boolean fromPush = pref.getBoolean("from_push", false);
        // The push flag is used up as it is read, so only the first URL built after a push gets
        // the extra bit. For example, a "/ticketVerify" URL with no saved mode gives "3", and the
        // next one gives "1".
        if (fromPush) {
            pref.edit().putBoolean("from_push", false).apply();
            ret |= 2;
        }
        return String.valueOf(ret);
    }

    /**
     * 判断网络是否连接，无网络时提示
     *
     * @param context
     * @return true---无网络，false---有网络。
     */
    public static boolean handleNoNetwork(Context context) {
        // The result is inverted (true means no network), and the toast is shown before returning.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToastRes(context, R.string.home_no_network_to_verify);
            return true;
        }
        return false;
    }


}
