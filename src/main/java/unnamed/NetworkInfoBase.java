package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Config that also sends the shop it prints for: city code, merchant type (host), shop id
 * (protocol) and app version, read from the app's getters.
 */
public abstract class NetworkInfoBase extends AppConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getCode() {
        return getCityId();
    }

    public String getHost() {
        return getChannel();
    }

    public String getProtocol() {
        return getPoiId();
    }

    public String getVersion() {
        return getAppVersion();
    }
}
