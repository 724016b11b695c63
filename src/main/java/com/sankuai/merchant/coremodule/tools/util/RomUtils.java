package com.sankuai.merchant.coremodule.tools.util;

import com.sankuai.merchant.platform.utils.ROMUtils;

/**
 * The phone maker's system the app runs on, as the core module's views ask it; answered by
 * {@link ROMUtils}.
 */
public final class RomUtils {
    private RomUtils() {
    }

    /** Whether this is OPPO's ColorOS. */
    public static boolean isOppoRom() {
        return ROMUtils.isOppo();
    }

    /** The version of the maker's system ("V2.1"), or "" when it has none. */
    public static String getRomVersion() {
        return ROMUtils.getRomVersion();
    }
}
