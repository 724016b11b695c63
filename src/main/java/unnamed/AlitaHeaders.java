/*
 * Builds a new map of request headers on each call, filling app name and version, SDK version,
 * device type, OS name and version, and several device identifiers.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AlitaHeaders {

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("alita_app_name", com.sankuai.waimai.alita.platform.init.b.b().appName());
        headers.put("alita_app_version", com.sankuai.waimai.alita.platform.init.b.b().d());
        headers.put("alita_sdk_version", AlitaSdkInfo.sdkVersion);
        headers.put("alita_device_type", com.sankuai.waimai.alita.platform.init.b.a_4);
        // The OS name is a fixed literal; every other value comes from a platform call or
        // constant, and HashMap stores a null from any of them unchanged.
        headers.put("alita_os_name", "android");
        headers.put("alita_os_version", com.sankuai.waimai.alita.platform.init.b.b().a());
        headers.put("alita_uuid", com.sankuai.waimai.alita.platform.init.b.b().uuid());
        headers.put("alita_dpid", com.sankuai.waimai.alita.platform.init.b.b().dpid());
        headers.put("alita_union_id", com.sankuai.waimai.alita.platform.init.b.b().unionId());
        return headers;
    }
    
}
