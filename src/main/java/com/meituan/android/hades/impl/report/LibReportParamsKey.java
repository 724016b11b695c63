/*
 * String keys for report parameters, grouped into nested annotation types: one tag for a storage
 * JSON parse failure and a set of device attribute names. The constants are compile-time strings,
 * usable wherever a report map is built.
 */
package com.meituan.android.hades.impl.report;

import com.meituan.android.paladin.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LibReportParamsKey {

    static {
        b.a(9078207428918246597L);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BABEL_TAG {

        /**
         * Hades存储json解析失败
         */
        String JSON_PARSE_FAIL = "mt-hades-storage-json-parse-fail";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DEVICE {
        String DEVICE_BRAND = "deviceBrand";
        String OS_VER = "osVersionName";
        String DEVICE_LEVEL = "deviceLevel";

        String HAS_LOCATION_PERMISSION = "hasLocationPermission";
        String ACCESS_LOCATION = "accessLocation";
        String IS_OHOS = "isOhos";
        String OHOS_VERSION = "ohOsVersion";

        /**
         * The emitted key is "desktopType", which differs from the constant's name, so reports
         * carry that key.
         */
        String VIVO_LAUNCH_TYPE = "desktopType";

    }
}
