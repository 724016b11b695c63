package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Values of the host app that Recce pages and their network layer need: app, user, location, network type and
 * the Horn configs to load. The host hands one to ReccePlatform.init.
 */
public interface AppEnvProvider {

    List<String> getHornConfigList();

    String getUnionId();

    String getAppChannel();

    String getAppName();

    String getAppVersion();

    String getCityId();

    String getLatitude();

    String getLongitude();

    String getUserId();

    String getUserToken();

    String getAppFlavor();

    String getNetworkType();

    /** The device id sent with requests; the union id unless the host has another. */
    default String getUuid() {
        return getUnionId();
    }

    /** The token the app signs its requests with; the user's token unless the host has another. */
    default String getAppToken() {
        return getUserToken();
    }

    /** Hosts whose cookies may be sent; none unless the host names some. */
    default List<String> getCookieWhiteList() {
        return Collections.emptyList();
    }
}
