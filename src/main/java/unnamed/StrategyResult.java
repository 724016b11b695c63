package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * What the page-load strategy decided for one page (PageLoadStrategyUtils): whether the strategy
 * applied, whether it hit and why, and the URL and launch params to load with. On a hit the URL's
 * host is switched through the bundle's domain map (host to host) when the map names it.
 */
public class StrategyResult {
    public final boolean used;
    public final boolean hit;
    public final String hitReason;
    public final String hitExtra;
    public final String url;
    public final BundleInfo3 config;
    public final Map<String, String> domainMap;

    public StrategyResult(boolean used, boolean hit, String hitReason, String hitExtra, String url,
                          BundleInfo3 config, Map<String, String> domainMap) {
        this.used = used;
        this.hit = hit;
        this.hitReason = hitReason;
        this.hitExtra = hitExtra;
        this.url = url;
        this.config = config;
        this.domainMap = domainMap;
    }

    public boolean isUsed() {
        return used;
    }

    public boolean isHit() {
        return hit;
    }

    public String getHitReason() {
        return hitReason;
    }

    public String getHitExtra() {
        return hitExtra;
    }

    public String getUrl() {
        if (!hit || domainMap == null || domainMap.isEmpty() || TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String target = host == null ? null : domainMap.get(host);
        if (TextUtils.isEmpty(target)) {
            return url;
        }
        String authority = uri.getPort() > 0 ? target + ":" + uri.getPort() : target;
        return uri.buildUpon().encodedAuthority(authority).build().toString();
    }

    public BundleInfo3 getConfig() {
        return config;
    }
}
