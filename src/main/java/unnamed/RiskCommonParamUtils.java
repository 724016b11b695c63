/*
 * Prepares the extra query parameters that risk checks expect on web URLs. syncCookie refreshes
 * the RiskStrategyManager configuration and asks whether a URL belongs to a risk domain.
 * buildRiskParams collects identity and token values into a new map without overriding keys the
 * caller already has, and appendRiskQuery adds platform, version and package parameters to a URL
 * string. replaceQueryParams rewrites values of parameters already on a URL, and mapToString
 * flattens maps into a text listing. Each method first lets PatchProxy take over the call when a
 * redirect is installed for its id.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.net.Uri.Builder;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RiskCommonParamUtils {
    /**
     * Shared redirect read by every method here before PatchProxy.isSupport; a local copy keeps
     * the check and the dispatch on the same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1498714682224108753L);
    }

    /**
     * url校验并触发配置刷新
     *
     * @param context Activity
     * @param url     需要拼参的url
     * @param accKey  目标key标识
     * @return <code>true<code/> 该URL支持拼参
     * <br><code>false<code/> 该URL不向支持拼参
     */
    public static boolean syncCookie(Context context, String url, String accKey) {
        ChangeQuickRedirect changeQuickRedirect = RiskCommonParamUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, url, accKey}, null, changeQuickRedirect, 7144191)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, url, accKey}, null, changeQuickRedirect, 7144191);
        } else if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            // Without a caller context, the application context from ReflectUtils4 is used. If
            // that is also null, the method returns false before touching RiskStrategyManager.
            if (context == null) {
                context = ReflectUtils4.getAppContext();
                if (context == null) {
                    return false;
                }
            }

            // A refresh is requested on every call, before the domain check; the returned answer
            // comes only from isRiskDomainUrl for this url and accKey.
            RiskStrategyManager.getInstance().refreshConfig(context);
            return RiskStrategyManager.getInstance().isRiskDomainUrl(url, accKey);
        }
    }

    /**
     * 获取拼装csec参数
     *
     * @param context    Activity
     * @param params     url上的参数
     * @param userConfig 用户ID、token
     * @param epConfig   ep 用户ID、token
     * @param mLobType   业务类型
     * @return CSEC 参数
     */
    public static Map<String, String> buildRiskParams(Context context, Map<String, String> params, UrlConfig userConfig, UrlConfig epConfig, int mLobType) {
        ChangeQuickRedirect changeQuickRedirect = RiskCommonParamUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, params, userConfig, epConfig, mLobType}, null, changeQuickRedirect, 14781006)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{context, params, userConfig, epConfig, mLobType}, null, changeQuickRedirect, 14781006);
        } else {
            // The result holds only the parameters to add, never the caller's own entries. Each
            // key is added only when params is null or empty, or lacks that key, so a value
            // already on the URL is never overridden.
            Map<String, String> urlParams = new HashMap();
            boolean contains;
            String uuid;
            // userConfig.scheme is the value sent as csecuserid; a null config or empty scheme
            // adds nothing.
            if (userConfig != null && !TextUtils.isEmpty(userConfig.scheme)) {
                if (params != null && params.size() != 0) {
                    if (!params.containsKey("csecuserid")) {
                        urlParams.put("csecuserid", userConfig.scheme);
                    }
                } else {
                    urlParams.put("csecuserid", userConfig.scheme);
                }
            }

            if (params != null && params.size() != 0) {
                if (!params.containsKey("csecuuid")) {
                    // The uuid is fetched only when it will be used, and an empty result is
                    // skipped rather than sent as an empty value.
                    String uuid1 = RiskIdentityProvider.getUuid(context, mLobType);
                    if (!TextUtils.isEmpty(uuid1)) {
                        urlParams.put("csecuuid", uuid1);
                    }
                }
            } else {
                String uuid1 = RiskIdentityProvider.getUuid(context, mLobType);
                if (!TextUtils.isEmpty(uuid1)) {
                    urlParams.put("csecuuid", uuid1);
                }
            }

            // csecdpid is gated by ReflectUtils4.isDpidSupported before any lookup, so it is never
            // added when that check fails.
            if (ReflectUtils4.isDpidSupported(context)) {
                if (params != null && params.size() != 0) {
                    if (!params.containsKey("csecdpid")) {
                        uuid = RiskIdentityProvider.getDpid(context, mLobType);
                        if (!TextUtils.isEmpty(uuid)) {
                            urlParams.put("csecdpid", uuid);
                        }
                    }
                } else {
                    uuid = RiskIdentityProvider.getDpid(context, mLobType);
                    if (!TextUtils.isEmpty(uuid)) {
                        urlParams.put("csecdpid", uuid);
                    }
                }
            }

            // epConfig.scheme is sent as csecepuid, under the same absent-key rule.
            if (epConfig != null && !TextUtils.isEmpty(epConfig.scheme)) {
                if (params != null && params.size() != 0) {
                    if (!params.containsKey("csecepuid")) {
                        urlParams.put("csecepuid", epConfig.scheme);
                    }
                } else {
                    urlParams.put("csecepuid", epConfig.scheme);
                }
            }

            // userConfig.domain is sent as token. Unlike the other keys, the presence of token is
            // tested case-insensitively by scanning the entries, so "Token" also suppresses it.
            // Example: params {"Token": "x"} with scheme "u1" and domain "t1" adds csecuserid=u1
            // but no token.
            if (userConfig != null && !TextUtils.isEmpty(userConfig.domain)) {
                if (params != null && params.size() != 0) {
                    contains = false;
                    Iterator iterator = params.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Entry<String, String> entry1 = (Entry) iterator.next();
                        if (entry1 != null && "token".equalsIgnoreCase(entry1.getKey())) {
                            contains = true;
                            break;
                        }
                    }

                    if (!contains) {
                        urlParams.put("token", userConfig.domain);
                    }
                } else {
                    urlParams.put("token", userConfig.domain);
                }
            }

            // epConfig.domain becomes eptoken, and this presence check is case-sensitive again.
            if (epConfig != null && !TextUtils.isEmpty(epConfig.domain)) {
                if (params != null && params.size() != 0) {
                    if (!params.containsKey("eptoken")) {
                        urlParams.put("eptoken", epConfig.domain);
                    }
                } else {
                    urlParams.put("eptoken", epConfig.domain);
                }
            }

            return urlParams;
        }
    }

    /**
     * 为原始URL拼接 csec 参数
     *
     * @param context    Activity
     * @param url        需要拼参的url
     * @param userConfig 用户配置
     * @param epConfig   ep 配置
     * @return 拼好 CSEC 参数的URL
     */
    public static String appendRiskQuery(Context context, String url, UrlConfig userConfig, UrlConfig epConfig) {
        ChangeQuickRedirect changeQuickRedirect = RiskCommonParamUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, url, userConfig, epConfig}, null, changeQuickRedirect, 8332272)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, url, userConfig, epConfig}, null, changeQuickRedirect, 8332272);
        } else if (context != null && !TextUtils.isEmpty(url)) {
            Uri getUri = Uri.parse(url);
            if (getUri == null) {
                return url;
            } else {
                Builder builder = Uri.parse(url).buildUpon();
                // Set when the existing encoded query ends with "&". There, appendQueryParameter
                // would add its own separator and produce "&&". Instead, the first missing pair is
                // concatenated raw onto the original query, replacing the builder's query, and the
                // flag is cleared. That raw write happens at most once and before any append, so
                // nothing is lost. Values on that raw path are not percent-encoded.
                boolean needNoEencoding = false;
                String versionName;
                if (!TextUtils.isEmpty(getUri.getEncodedQuery()) && getUri.getEncodedQuery().endsWith("&")) {
                    needNoEencoding = true;
                }

                // Names come from the original URL. Any of the four parameters already present
                // keeps its value and is not added again.
                Set<String> queryParameterNames = getUri.getQueryParameterNames();
                if (queryParameterNames == null || !queryParameterNames.contains("csecplatform")) {
                    if (needNoEencoding) {
                        builder.encodedQuery(new StringBuilder(getUri.getEncodedQuery()).append("csecplatform").append("=").append("1").toString());
                        needNoEencoding = false;
                    } else {
                        builder.appendQueryParameter("csecplatform", "1");
                    }
                }

                if (queryParameterNames == null || !queryParameterNames.contains("csecversionname")) {
                    versionName = AppUtils2.getVersionName(context);
                    if (!TextUtils.isEmpty(versionName)) {
                        if (needNoEencoding) {
                            builder.encodedQuery(new StringBuilder(getUri.getEncodedQuery()).append("csecversionname").append("=").append(versionName).toString());
                            needNoEencoding = false;
                        } else {
                            builder.appendQueryParameter("csecversionname", versionName);
                        }
                    }
                }

                if (queryParameterNames == null || !queryParameterNames.contains("csecpkgname")) {
                    // versionName is reused here to hold the package name.
                    versionName = AppUtils2.getPackageName(context);
                    if (!TextUtils.isEmpty(versionName)) {
                        if (needNoEencoding) {
                            builder.encodedQuery(new StringBuilder(getUri.getEncodedQuery()).append("csecpkgname").append("=").append(versionName).toString());
                            needNoEencoding = false;
                        } else {
                            builder.appendQueryParameter("csecpkgname", versionName);
                        }
                    }
                }

                if (queryParameterNames == null || !queryParameterNames.contains("csecversion")) {
                    if (needNoEencoding) {
                        // csecversion is a fixed string, not read from the app. The flag needs no
                        // reset because no parameter follows.
                        builder.encodedQuery(new StringBuilder(getUri.getEncodedQuery()).append("csecversion").append("=").append("1.0.0.60-kaidianbao").toString());
                    } else {
                        builder.appendQueryParameter("csecversion", "1.0.0.60-kaidianbao");
                    }
                }

                versionName = builder.build().toString();
                return versionName;
            }
        } else {
            return url;
        }
    }

    public static String replaceQueryParams(String url, HashMap<String, String> replaceData) {
        ChangeQuickRedirect changeQuickRedirect = RiskCommonParamUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{url, replaceData}, null, changeQuickRedirect, 13425812)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, replaceData}, null, changeQuickRedirect, 13425812);
        } else if (!TextUtils.isEmpty(url) && replaceData != null && replaceData.size() > 0) {
            try {
                Uri getUri = Uri.parse(url);
                if (getUri == null) {
                    return url;
                } else {
                    // Only keys already in the query with a non-empty replacement are rewritten.
                    // Other entries are ignored, never appended.
                    Set<String> queryParameterNames = getUri.getQueryParameterNames();
                    Iterator iterator = replaceData.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Entry<String, String> entry = (Entry) iterator.next();
                        if (queryParameterNames != null && queryParameterNames.contains(entry.getKey()) && !TextUtils.isEmpty((CharSequence) entry.getValue())) {
                            // Every "key=..." run that starts right after "?" or "&" and runs up to
                            // the next "&" in the whole URL string is rewritten. Pattern.quote keeps
                            // regex characters in the key literal, and Matcher.quoteReplacement
                            // keeps "$" and "\" in the value literal.
                            // Example: "p?x=1&y=2" with {x: "9"} gives "p?x=9&y=2".
                            url = url.replaceAll("(?<=[?&])(" + Pattern.quote(entry.getKey()) + "=[^&]*)", Matcher.quoteReplacement(entry.getKey() + "=" + entry.getValue()));
                        }
                    }
                }
            } catch (Exception e) {
                // The url as rewritten so far is returned after logging, so replacements made
                // before the failure are kept.
                Logger3.log("RiskCommonParamUtils", "" + e.getMessage(), true);
            }

            return url;
        } else {
            return url;
        }
    }

    /**
     * 将参数Map转Str
     *
     * @param fromParams  基础参数
     * @param toCustomMap 需合并的参数
     * @return 合并参数并转换为字符串
     */
    public static String mapToString(Map<String, String> fromParams, Map<String, String> toCustomMap) {
        ChangeQuickRedirect changeQuickRedirect = RiskCommonParamUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{fromParams, toCustomMap}, null, changeQuickRedirect, 1381639)) {
            return (String) PatchProxy.accessDispatch(new Object[]{fromParams, toCustomMap}, null, changeQuickRedirect, 1381639);
        } else if (fromParams == null) {
            // A null fromParams returns null even when toCustomMap has entries.
            return null;
        } else {
            if (toCustomMap != null) {
                // putAll writes into the caller's fromParams map, so after the call it also holds
                // toCustomMap's entries, and on shared keys toCustomMap's value wins.
                fromParams.putAll(toCustomMap);
            }

            Set<Entry<String, String>> set = fromParams.entrySet();
            if (set != null) {
                // Each entry becomes "key:value,\n", including after the last one. Entries with an
                // empty key are skipped, a null value is written as "null", and order follows the
                // map's iteration. Example: {a: "1"} merged with {b: "2"} can give "a:1,\nb:2,\n",
                // and an empty map gives "".
                StringBuilder statisticAct = new StringBuilder();
                Iterator iterator = set.iterator();

                while (iterator.hasNext()) {
                    Entry<String, String> entry = (Entry) iterator.next();
                    if (entry != null && !TextUtils.isEmpty((CharSequence) entry.getKey())) {
                        statisticAct.append(entry.getKey());
                        statisticAct.append(":");
                        statisticAct.append(entry.getValue());
                        statisticAct.append(",\n");
                    }
                }

                return statisticAct.toString();
            } else {
                return null;
            }
        }
    }
}
