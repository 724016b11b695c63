package com.meituan.doraemon.sdk.base;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * These are shared string keys and names. Changing a value changes the key that both the writers
 * and the readers use, so both sides must agree.
 */
public class MCConstants {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String MINI_APP_ID = "miniAppid";
    public static final String MINI_APP_NAME = "miniAppName";
    public static final String MINI_APP_VERSION = "miniAppVersion";
    public static final String MINI_APP_THIRD_PARTY = "thirdParty";
    public static final String USER_ID = "userId";

    public static final String CONTAINER_NAME = "doraemon"; // 框架名称
    public static final String MRN_DEBUG = "mrn_debug"; // 打开debug 模式
    public static final String MRN_COMPONENT = "mrn_component";
    public static final String MC_COMPONENT = "mc_component";

    public static final String FORCE_RELOAD = "force";
    public static final String LOAD_MRN_DEBUG = "isdebug";

    public static final String MRN_DEBUG_SCHEME = "mrn_internal";

    /**
     * The MRN bundle name of an entry of a biz: "rn_" + biz + "_" + entry, e.g. "rn_mc_abc".
     */
    public static String buildBundleName(String biz, String entry) {
        return "rn_" + biz + "_" + entry;
    }

    /**
     * The MRN bundle name of a mini app of the container's own biz "mc": "rn_mc_" + miniAppId.
     */
    public static String buildMCBundleName(String miniAppId) {
        return buildBundleName("mc", miniAppId);
    }
}
