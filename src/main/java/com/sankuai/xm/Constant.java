/*
 * Groups fixed numeric channel codes as short constants in the nested Channel class; the outer
 * class defines no values of its own. Because they are static final primitives, javac copies each
 * value into the code that uses it. A changed number here therefore only reaches callers that are
 * recompiled.
 */
package com.sankuai.xm;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class Constant {

    static {
        a.c(3412446482755088424L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Channel {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * DEFAULT uses 0 and MULTI uses -1, both outside the positive block of four-digit codes
         * that the other entries use.
         */
        public static final short DEFAULT                        = 0;
        /**
         * Every code is distinct, but the list is not in numeric order: for example, 1005 follows
         * 1008 and 1028 follows 1029. Check the whole list before adding a number, and keep new
         * values within the short range of -32768 to 32767.
         */
        public static final short WAIMAI                         = 1001;
        public static final short JIUDIAN                        = 1002;
        public static final short CHANNEL_MINSU                  = 1004;
        public static final short CHANNEL_JINGWAIYOU             = 1006;
        public static final short CHANNEL_DIANPING_SIXIN         = 1008;
        public static final short DACHE                          = 1005;
        public static final short CHANNEL_DIANPING_GUANJIA       = 1011;
        public static final short CHANNEL_WAIMAI_PAOTUI          = 1013;
        public static final short CHANNEL_PMS                    = 1014;
        public static final short CHANNEL_PANGU                  = 1015;
        public static final short CHANNEL_XINGE                  = 1016;
        public static final short CHANNEL_HOTEL_BIZ              = 1018;
        public static final short CHANNEL_XIAOXIANG_MARKET       = 1020;
        public static final short CHANNEL_BAOXIAN                = 1021;
        public static final short CHANNEL_WAIMAI_SERVER_BUSINESS = 1022;
        public static final short CHANNEL_DAOCAN_POS             = 1023;
        public static final short CHANNEL_SHANGOU_DRUG           = 1024;
        public static final short CHANNEL_WAIMAI_GROUP           = 1025;
        public static final short CHANNEL_DRIVER                 = 1026;
        public static final short CHANNEL_SHANGOU_BD_GROUP       = 1027;
        public static final short CHANNEL_SHANGOU_FANS_GROUP     = 1029;
        public static final short CHANNEL_MANTOU                 = 1028;
        public static final short CHANNEL_JINRONG                = 1030;
        public static final short CHANNEL_WAIMAI_FANS            = 1036;
        // 多渠道聚合
        public static final short MULTI                          = -1;
    }
}
