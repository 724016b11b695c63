/*
 * Gathers int identifiers for message operations as public constants, with no behavior of their
 * own.
 */
package com.sankuai.xm.im;

public class IMUris {
    /**
     * The URI_MSG_ values are thirteen consecutive, distinct ints from 13238273 to 13238285, and
     * each request that has a _RES partner sits one below it, e.g. INSERT_REQ 13238273 and
     * INSERT_RES 13238274.
     */
    public static final int URI_MSG_ACK = 13238277;
    public static final int URI_MSG_CHATLIST_REQ = 13238284;
    public static final int URI_MSG_CHATLIST_RES = 13238285;
    public static final int URI_MSG_DELETE_REQ = 13238279;
    public static final int URI_MSG_HISTORY_REQ = 13238282;
    public static final int URI_MSG_HISTORY_RES = 13238283;
    public static final int URI_MSG_INSERT_GROUP_REQ = 13238275;
    public static final int URI_MSG_INSERT_GROUP_RES = 13238276;
    public static final int URI_MSG_INSERT_REQ = 13238273;
    public static final int URI_MSG_INSERT_RES = 13238274;
    public static final int URI_MSG_PUSH_REQ = 13238280;
    public static final int URI_MSG_READ_REQ = 13238278;
    public static final int URI_MSG_WRITE_REQ = 13238281;
    /**
     * The URI_UNI_ values form a separate run from 1966080004 to 1966080009, with no constant at
     * 1966080008.
     */
    public static final int URI_UNI_TRANSDOWN = 1966080005;
    public static final int URI_UNI_TRANSP2P = 1966080006;
    public static final int URI_UNI_TRANSPLATDEST = 1966080009;
    public static final int URI_UNI_TRANSUP = 1966080004;
    public static final int URI_UNI_TRANSUPGRP = 1966080007;
}
