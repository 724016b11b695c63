/*
 * Rewrites each outgoing request's URL by adding shared query parameters from the app environment
 * provider, then hands the rebuilt request to the chain. intercept calls appendCommonParams, which
 * reads the AppEnvProvider from ReccePlatform and returns the URL unchanged when none is set.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

public class SignInterceptor implements com.sankuai.meituan.retrofit2.o {

    static {
        com.meituan.android.paladin.a.c(-8055965243404716714L);
    }

    private String appendCommonParams(String urlStr) {
        AppEnvProvider provider = ReccePlatform.getAppEnvProvider();
        if (provider == null) {
            return urlStr;
        }

        // Each parameter is appended only when getQueryParameter returns null or an empty value,
        // so values already present in the URL take precedence over the provider's.
        Uri uri = Uri.parse(urlStr);
        Uri.Builder builder = uri.buildUpon();
        if (TextUtils.isEmpty(uri.getQueryParameter("ci"))) {
            // Starts at -1 so a city id that is null or not a number, which makes parseLong throw,
            // ends up as an empty ci; 0 and negatives are also sent empty, while "12" is sent as
            // "12".
            long cityId = -1;
            try {
                cityId = Long.parseLong(provider.getCityId());
            } catch (NumberFormatException e) {
                // ignore
            }
            builder.appendQueryParameter("ci", cityId <= 0 ? "" : String.valueOf(cityId));
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("uuid"))) {
            builder.appendQueryParameter("uuid", provider.getUuid());
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("version_name"))) {
            builder.appendQueryParameter("version_name", provider.getAppVersion());
        }

        // utm_term repeats the app version and utm_content below repeats the uuid.
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_term"))) {
            builder.appendQueryParameter("utm_term", provider.getAppVersion());
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_medium"))) {
            builder.appendQueryParameter("utm_medium", "android");
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("utm_content"))) {
            builder.appendQueryParameter("utm_content", provider.getUuid());
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("utm_source"))) {
            builder.appendQueryParameter("utm_source", provider.getAppChannel());
        }

        // Unlike the other parameters, zone_user_id is left out entirely when the provider has no
        // user id.
        String zoneUserId = provider.getUserId();
        if (TextUtils.isEmpty(uri.getQueryParameter("zone_user_id")) && !TextUtils.isEmpty(zoneUserId)) {
            builder.appendQueryParameter("zone_user_id", zoneUserId);
        }
        return builder.toString();
    }

    @Override
    public RawResponse intercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException {
        Request request = chain.request();
        String url = request.url();
        // The original URL is replaced by the one with the common parameters added, and only the
        // URL is set on the new builder.
        url = appendCommonParams(url);
        request = request.newBuilder()
                .url(url)
                .build();
        return chain.a(request);
    }
}
