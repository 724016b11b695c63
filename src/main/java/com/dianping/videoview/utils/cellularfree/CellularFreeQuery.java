package com.dianping.videoview.utils.cellularfree;

/**
 * Query API for checking device and operator info. Should be implemented by user.
 */
public interface CellularFreeQuery {

    /**
     * free flow flag mask.
     */
    int FLAG_MASK = 0x1111;
    /**
     * query success, free status mask.
     */
    int FLAG_SUCCESS_FREE = 0x0101;
    /**
     * query success, not free status mask.
     */
    int FLAG_SUCCESS_NOT_FREE = 0x0110;
    /**
     * query success mask.
     */
    int FLAG_SUCCESS = FLAG_SUCCESS_FREE | FLAG_SUCCESS_NOT_FREE;
    /**
     * query fail, status mask.
     */
    int FLAG_NOT_SUCCESS = 0x1000;

    /**
     * Do free flow query
     *
     * @param imsi imsi info
     * @param queryCallback query callback
     */
    void doQuery(String imsi, QueryCallback queryCallback);

    /**
     * Report exactly one of FLAG_NOT_SUCCESS (0x1000), FLAG_SUCCESS_FREE (0x0101) or
     * FLAG_SUCCESS_NOT_FREE (0x0110). Both success flags share 0x0100, so result & FLAG_SUCCESS
     * (0x0111) is nonzero only on success.
     */
    interface QueryCallback {
        /**
         * Use this method after you query the free status,
         * convert to one of the flags above, FLAG_NOT_SUCCESS, FLAG_SUCCESS_FREE, FLAG_SUCCESS_NOT_FREE.
         *
         * @param result query status, flags
         */
        void queryFinish(int result);
    }
}
