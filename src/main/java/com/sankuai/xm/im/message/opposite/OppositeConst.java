/*
 * Shared constants for the opposite-message feature: key prefixes and item names for stored
 * configuration for each chat kind (im, group, pub), batch limits and intervals for sending and
 * querying, a default TTL, and a cap on resends.
 */
package com.sankuai.xm.im.message.opposite;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class OppositeConst {
    static {
        a.c(6981488803370352520L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SP_CONFIG_KEY_IM = "opposite_config_key_im_";
    public static final String SP_CONFIG_KEY_GROUP = "opposite_config_key_group_";
    public static final String SP_CONFIG_KEY_PUB = "opposite_config_key_pub_";

    public static final String SP_CONFIG_KEY_LAST_AUTO_READ_TIME = "opposite_config_pub_last_auto_read_time_";
    public static final String SP_CONFIG_KEY_LAST_QUERY_OPPOSITE_TIME = "opposite_config_pub_last_query_opposite_time_";
    public static final String SP_CONFIG_ITEM_IS_OPEN = "isopen";
    public static final String SP_CONFIG_ITEM_TTL = "ttl";


    public static final int SEND_OPPOSITE_MSG_MAX_COUNT = 50;
    public static final long SEND_OPPOSITE_TIME_DELTA = 300;
    public static final long QUERY_OPPOSITE_TIME_DELTA = 300;
    public static final int QUERY_OPPOSITE_MSG_MAX_COUNT = 30;

    /**
     * 24*60*60*1000*7 = 604,800,000, which is seven days in milliseconds; it is computed in int
     * arithmetic and stays below Integer.MAX_VALUE, so it does not overflow.
     */
    public static final long TTL_DEFAULT_TIME = 24 * 60 * 60 * 1000 * 7;
    public static final int CHANNEL_ERROR_DEFAULT_VALUE = -888;

    public static final int MAX_RESEND_COUNT = 1000;     // 当重发次数超过1000次后就不重发了

}
