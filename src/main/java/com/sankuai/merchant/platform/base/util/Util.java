package com.sankuai.merchant.platform.base.util;

/**
 * The screens' helpers ({@link ColorUtils}) under the name the queueing module calls; getPoiid is
 * the current poi's id.
 */
public class Util extends ColorUtils {

    public static String getPoiid() {
        return getPoiId();
    }
}
