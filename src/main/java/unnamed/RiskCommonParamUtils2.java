/*
 * Prepares request data for risk checks. One method refreshes the strategy configuration and asks
 * whether a URL is a risk domain; another builds the identity and token parameters missing from a
 * caller's map. Others add client parameters to a URL query, overwrite values of query parameters
 * already in a URL, and print a map as text. Every public method first lets PatchProxy take the
 * call when it reports support, and otherwise runs the body shown.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RiskCommonParamUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4218172943496557202L);
    }

    public static boolean updateSession(Context context, String value, String extra) {
        Object[] objArr = {context, value, extra};
        ChangeQuickRedirect changeQuickRedirect = RiskCommonParamUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16326217)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16326217)).booleanValue();
        } else if (!TextUtils.isEmpty(value)) {
            if (context == null) {
                // A null context falls back to the system context; if that is also null there is
                // nothing to query and the result is false.
                context = ReflectionUtils2.getSystemContext();
                if (context == null) {
                    return false;
                }
            }
            // The configuration refresh always precedes the domain check on the same manager
            // instance.
            RiskStrategyManager.getInstance().refreshConfig(context);
            return RiskStrategyManager.getInstance().isRiskDomainUrl(value, extra);
        } else {
            return false;
        }
    }

    /**
     * Collects the common risk parameters that are not yet present in the given map.
     */
    public static Map<String, String> buildCommonParams(Context context, Map<String, String> map, PassportUser sessionInfo, PassportUser epSessionInfo, int i) {
        Object[] objArr = {context, map, sessionInfo, epSessionInfo, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = RiskCommonParamUtils2.changeQuickRedirect;
        boolean hasToken = false;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13360915)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13360915);
        }
        // Only new entries go into this fresh map; the caller's map is only read, and a null or
        // empty map means every available value is added.
        Map<String, String> hashMap = new HashMap<>();
        if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.userId)) {
            if (map != null && map.size() != 0) {
                if (!map.containsKey("csecuserid")) {
                    hashMap.put("csecuserid", sessionInfo.userId);
                }
            } else {
                hashMap.put("csecuserid", sessionInfo.userId);
            }
        }
        // The uuid is looked up only when its key is absent, with i passed through unchanged; an
        // empty result adds nothing.
        if (map != null && map.size() != 0) {
            if (!map.containsKey("csecuuid")) {
                String uuid = PassportUserLookup.getUuid(context, i);
                if (!TextUtils.isEmpty(uuid)) {
                    hashMap.put("csecuuid", uuid);
                }
            }
        } else {
            String uuid2 = PassportUserLookup.getUuid(context, i);
            if (!TextUtils.isEmpty(uuid2)) {
                hashMap.put("csecuuid", uuid2);
            }
        }
        // The dpid pair is considered only when dpid support is reported for this context.
        if (ReflectUtils4.isDpidSupported(context)) {
            if (map != null && map.size() != 0) {
                if (!map.containsKey("csecdpid")) {
                    String dpid = PassportUserLookup.getDpid(context, i);
                    if (!TextUtils.isEmpty(dpid)) {
                        hashMap.put("csecdpid", dpid);
                    }
                }
            } else {
                String dpid2 = PassportUserLookup.getDpid(context, i);
                if (!TextUtils.isEmpty(dpid2)) {
                    hashMap.put("csecdpid", dpid2);
                }
            }
        }
        if (epSessionInfo != null && !TextUtils.isEmpty(epSessionInfo.userId)) {
            if (map != null && map.size() != 0) {
                if (!map.containsKey("csecepuid")) {
                    hashMap.put("csecepuid", epSessionInfo.userId);
                }
            } else {
                hashMap.put("csecepuid", epSessionInfo.userId);
            }
        }
        if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.token)) {
            if (map != null && map.size() != 0) {
                // The token key is matched case-insensitively
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (entry != null && "token".equalsIgnoreCase(entry.getKey())) {
                        hasToken = true;
                        break;
                    }
                }
                // A map holding Token or TOKEN therefore blocks the session token, while every
                // other key, eptoken included, needs an exact match.
                if (!hasToken) {
                    hashMap.put("token", sessionInfo.token);
                }
            } else {
                hashMap.put("token", sessionInfo.token);
            }
        }
        if (epSessionInfo != null && !TextUtils.isEmpty(epSessionInfo.token)) {
            if (map != null && map.size() != 0) {
                if (!map.containsKey("eptoken")) {
                    hashMap.put("eptoken", epSessionInfo.token);
                }
            } else {
                hashMap.put("eptoken", epSessionInfo.token);
            }
        }
        // For example, a session user with id and token, no second session, an empty map and an
        // empty uuid give only csecuserid and token, plus csecdpid if supported and found.
        return hashMap;
    }

    public static String appendCommonParams(Context context, String url, PassportUser sessionInfo, PassportUser epSessionInfo) {
        Object[] objArr = {context, url, sessionInfo, epSessionInfo};
        boolean appendRaw = false;
        ChangeQuickRedirect changeQuickRedirect = RiskCommonParamUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10778098)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10778098);
        } else if (context == null || TextUtils.isEmpty(url)) {
            return url;
        } else {
            Uri parse = Uri.parse(url);
            if (parse == null) {
                return url;
            }
            // Keys already in the query are left alone; only missing ones are added, each with a
            // non-empty value.
            Uri.Builder buildUpon = Uri.parse(url).buildUpon();
            // A query ending with '&' gets its first new pair appended to the raw query
            if (!TextUtils.isEmpty(parse.getEncodedQuery()) && parse.getEncodedQuery().endsWith("&")) {
                // Appending normally would add a second '&', so for query a=1& the first pair is
                // written straight after it, giving a=1&csecplatform=1.
                appendRaw = true;
            }
            Set<String> queryParameterNames = parse.getQueryParameterNames();
            if (queryParameterNames == null || !queryParameterNames.contains("csecplatform")) {
                if (appendRaw) {
                    // The flag is cleared after one use, so this raw path runs only for the first
                    // added pair, while the builder still holds the original query that this text
                    // replaces.
                    buildUpon.encodedQuery(new StringBuilder(parse.getEncodedQuery()).append("csecplatform").append("=").append("1").toString());
                    appendRaw = false;
                } else {
                    buildUpon.appendQueryParameter("csecplatform", "1");
                }
            }
            if (queryParameterNames == null || !queryParameterNames.contains("csecversionname")) {
                String versionName = AppUtils2.getVersionName(context);
                if (!TextUtils.isEmpty(versionName)) {
                    if (appendRaw) {
                        buildUpon.encodedQuery(new StringBuilder(parse.getEncodedQuery()).append("csecversionname").append("=").append(versionName).toString());
                        appendRaw = false;
                    } else {
                        buildUpon.appendQueryParameter("csecversionname", versionName);
                    }
                }
            }
            if (queryParameterNames == null || !queryParameterNames.contains("csecpkgname")) {
                String packageName = AppUtils2.getPackageName(context);
                if (!TextUtils.isEmpty(packageName)) {
                    if (appendRaw) {
                        buildUpon.encodedQuery(new StringBuilder(parse.getEncodedQuery()).append("csecpkgname").append("=").append(packageName).toString());
                        appendRaw = false;
                    } else {
                        buildUpon.appendQueryParameter("csecpkgname", packageName);
                    }
                }
            }
            if (queryParameterNames == null || !queryParameterNames.contains("csecversion")) {
                if (appendRaw) {
                    buildUpon.encodedQuery(new StringBuilder(parse.getEncodedQuery()).append("csecversion").append("=").append("1.0.0.60-kaidianbao").toString());
                } else {
                    buildUpon.appendQueryParameter("csecversion", "1.0.0.60-kaidianbao");
                }
            }
            return buildUpon.build().toString();
        }
    }

    public static String replaceQueryParams(String url, HashMap<String, String> hashMap) {
        ChangeQuickRedirect changeQuickRedirect = RiskCommonParamUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{url, hashMap}, null, changeQuickRedirect, 12355331)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, hashMap}, null, changeQuickRedirect, 12355331);
        } else if (TextUtils.isEmpty(url) || hashMap == null || hashMap.size() <= 0) {
            return url;
        } else {
            try {
                Uri parse = Uri.parse(url);
                if (parse == null) {
                    return url;
                }
                // Only keys already present as query parameters and given a non-empty value are
                // rewritten; others are ignored, not added.
                Set<String> queryParameterNames = parse.getQueryParameterNames();
                for (Map.Entry next : hashMap.entrySet()) {
                    if (queryParameterNames != null && queryParameterNames.contains(next.getKey()) && !TextUtils.isEmpty((CharSequence) next.getValue())) {
                        // The lookbehind keeps the preceding '?' or '&' and the match runs to the
                        // next '&', so ?id=3&x=1 with id mapped to 7 becomes ?id=7&x=1, and every
                        // occurrence of the pair is replaced. Pattern.quote keeps regex characters
                        // in the key literal, and quoteReplacement stops '$' and '\' in the value
                        // being read as group references.
                        url = url.replaceAll("(?<=[?&])(" + Pattern.quote((String) next.getKey()) + "=[^&]*)",
                                Matcher.quoteReplacement(((String) next.getKey()) + "=" + ((String) next.getValue())));
                    }
                }
                return url;
            } catch (Exception e) {
                Logger3.log("RiskCommonParamUtils", "" + e.getMessage(), true);
                return url;
            }
        }
    }

    public static String formatParams(Map<String, String> map, Map<String, String> extra) {
        ChangeQuickRedirect changeQuickRedirect = RiskCommonParamUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{map, extra}, null, changeQuickRedirect, 4637032)) {
            return (String) PatchProxy.accessDispatch(new Object[]{map, extra}, null, changeQuickRedirect, 4637032);
        } else if (map == null || map.size() == 0) {
            return null;
        } else {
            if (extra != null) {
                // Merges into the caller's map, so that map is changed and extra values win on
                // equal keys.
                map.putAll(extra);
            }
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            if (entrySet == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry next : entrySet) {
                // Entries with a null or empty key are skipped; a null value is written as the
                // text null.
                if (!(next == null || TextUtils.isEmpty((CharSequence) next.getKey()))) {
                    sb.append((String) next.getKey());
                    sb.append(":");
                    sb.append((String) next.getValue());
                    sb.append(",\n");
                }
            }
            // Each pair ends with a comma and newline, the last included: {a=1} merged with {b=2}
            // gives "a:1,\nb:2,\n" in the map's iteration order.
            return sb.toString();
        }
    }
}
