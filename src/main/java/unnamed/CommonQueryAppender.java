/*
 * Adds a shared set of query parameters to http and https URLs, but only when the host falls under
 * one of a fixed list of domain suffixes and the set-id check passes. appendCommonParams does the
 * filtering and returns the input unchanged on any failed check. buildCommonParams gathers values
 * from the app config, the network client and the remote config, and it asks
 * isLocationPrivacyAllowed whether coordinates may be included. Only non-empty values become
 * parameters.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommonQueryAppender {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each suffix is matched with endsWith against the URL host and starts with a dot. So
     * "m.alpha.example" matches, while the bare host "alpha.example" does not.
     */
    public static final List<String> SUPPORTED_DOMAINS;

    static {
        com.meituan.android.paladin.a.c(-349729026485244396L);
        SUPPORTED_DOMAINS = Arrays.asList(".alpha.example", ".bravo.example", ".charlie.example", ".delta.example", ".echo.example");
    }

    private static boolean isLocationPrivacyAllowed(String str) {
        long j;
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8086562)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8086562)).booleanValue();
        }
        try {
            // The value obtained for the URL is treated as a bit mask, and only bit 0 is tested
            // below. For example, a mask of 3 allows location and a mask of 2 does not.
            j = Privacy.createNetFilter().a(str);
            KnbLog.j("knb_core", "CommonQueryUtils", "privacyRegisteredLocation supportedPrivacyTypesForURL is " + j);
        } catch (Exception e) {
            KnbLog.j("knb_core", "CommonQueryUtils", "privacyRegisteredLocation exception is " + e);
            // A failure while querying counts as allowed, because 1 sets the tested bit.
            j = 1;
        }
        return (j & 1) != 0;
    }

    public static String appendCommonParams(BundleInfo3 bundleInfo, String str) {
        boolean z;
        Object[] objArr = {bundleInfo, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5203501)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5203501);
        }
        // The URL is returned untouched if it is empty, if the bundle or its set id is missing, or
        // if UrlSetIdChecker rejects it for that set id.
        if (TextUtils.isEmpty(str) || bundleInfo == null || TextUtils.isEmpty(bundleInfo.getSetId()) || !UrlSetIdChecker.matchesUrlSet(str, bundleInfo.getSetId())) {
            return str;
        }
        Uri parseUri = UriUtils.parseUri(str);
        if (parseUri == null) {
            return str;
        }
        String scheme = parseUri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return str;
        }
        // Unparseable URLs, URLs without a scheme and any scheme other than http or https are also
        // returned as given.
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return str;
        }
        String host = parseUri.getHost();
        Iterator<String> it = SUPPORTED_DOMAINS.iterator();
        // Scans for the first suffix the host ends with. A null host never matches, so z stays
        // false and the URL comes back unchanged.
        while (true) {
            if (!it.hasNext()) {
                z = false;
                break;
            }
            String next = it.next();
            if (host != null && host.endsWith(next)) {
                z = true;
                break;
            }
        }
        // Matching URLs get the parameter map merged in. The URL is also passed to
        // buildCommonParams so the privacy check runs against this exact address.
        return !z ? str : UriUtils.mergeUrlWithQueryMap(str, buildCommonParams(str));
    }

    private static Map<String, String> buildCommonParams(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8462601)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8462601);
        }
        ShareRemoteConfig shareRemoteConfig = KnbRemoteConfigManager.f().d(ShareRemoteConfig.class, new ShareRemoteConfig());
        AppInfoProvider11 config = KnbInitializer2.getConfig();
        String token = config.getToken();
        String appVersion = config.getAppVersion();
        String cityId = config.getCityId();
        // loc_ci is filled from the device id only when the remote flag appendLocCity is set.
        // Otherwise the empty string keeps the key out of the map.
        String userId = shareRemoteConfig.appendLocCity ? config.getDeviceId() : "";
        String userId2 = config.getUserId();
        com.sankuai.meituan.kernel.net.base.NetRequestContext networkClient = NetworkGlobals.getNetworkClient();
        String channel = networkClient.channel();
        String utmTerm = networkClient.getAppVersion();
        String utmContent = networkClient.getDeviceId();
        String utmCampaign = networkClient.utmCampaign();
        // Latitude and longitude are included only when the privacy bit for this URL is set;
        // otherwise both stay empty and are left out.
        boolean isLocationPrivacyAllowed = isLocationPrivacyAllowed(str);
        String lat = isLocationPrivacyAllowed ? config.getLat() : "";
        String lng = isLocationPrivacyAllowed ? config.getLng() : "";
        HashMap<String, String> hashMap = new HashMap<>();
        // Each key is added only for a non-empty value, so an absent token or user id drops its
        // key instead of sending an empty parameter.
        if (!TextUtils.isEmpty(token)) {
            hashMap.put("token", token);
        }
        if (!TextUtils.isEmpty(appVersion)) {
            hashMap.put("uuid", appVersion);
        }
        if (!TextUtils.isEmpty(cityId)) {
            hashMap.put("ci", cityId);
        }
        if (!TextUtils.isEmpty(userId)) {
            hashMap.put("loc_ci", userId);
        }
        if (!TextUtils.isEmpty(userId2)) {
            hashMap.put("userid", userId2);
        }
        if (!TextUtils.isEmpty(lat)) {
            hashMap.put("lat", lat);
        }
        if (!TextUtils.isEmpty(lng)) {
            hashMap.put("lng", lng);
        }
        if (!TextUtils.isEmpty(channel)) {
            hashMap.put("utm_source", channel);
        }
        // The literal is never empty, so utm_medium is always set to "android".
        if (!TextUtils.isEmpty("android")) {
            hashMap.put("utm_medium", "android");
        }
        if (!TextUtils.isEmpty(utmTerm)) {
            hashMap.put("utm_term", utmTerm);
        }
        if (!TextUtils.isEmpty(utmContent)) {
            hashMap.put("utm_content", utmContent);
        }
        if (!TextUtils.isEmpty(utmCampaign)) {
            hashMap.put("utm_campaign", utmCampaign);
        }
        return hashMap;
    }
}
