/*
 * Integer codes that tag LAN messages. LanNetUtils decodes a message's data into API1Data only for
 * the four sync codes, 96 to 99; other codes tag actions, replies and tests.
 */
package com.dianping.horai.utils.lannet.business;

public class CodeConstants {
    /**
     * Heartbeat code; the TV link has its own heartbeat code, 1000.
     */
    public static final int CODE_HEART          =           0;
    public static final int CODE_SYCN_CUSTOMVOICE_DATA =    96;
    public static final int CODE_SYCN_BROADCAST_DATA   =    97;
    public static final int CODE_SYCN_QUEUE_DATA          = 98;
    public static final int CODE_SYCN_ALL_DATA            = 99;
    public static final int CODE_CALLNUM                  = 100;
    public static final int CODE_REPAST                   = 101;
    public static final int CODE_PAST                     = 102;
    public static final int CODE_CANCEL                   = 103;
    public static final int CODE_PLAY_CALLNUM             = 104;
    public static final int CODE_PLAY_BROADCAST           = 105;
    public static final int CODE_MODIFY                   = 106;
    public static final int CODE_PRINT                    = 107;
    public static final int CODE_LOGOUT                   = 108;
    public static final int CODE_LOAD_ALLDATA             = 109;
    public static final int CODE_REPLY_RESULT             = 110;
    public static final int CODE_TIME_TEST                = 111;
    /**
     * Listed last, but at 95 it sits just below the sync block; LanNetUtils does not count it as a
     * sync code, so its data is not decoded there.
     */
    public static final int CODE_LOAD_PRINTER_DATA        = 95;





    /**
     * TV-link codes use a range far above the 95–111 business codes.
     */
    public static final int CODE_TV_CONNECT_SUCCESS       = 1002;
    public static final int CODE_TV_HEART                 = 1000;
}
