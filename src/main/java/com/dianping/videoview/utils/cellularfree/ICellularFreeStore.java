/*
 * Contract for a boolean-per-IMSI result store with store, reStore, clearCache and callback-based
 * checkFree lookups.
 */
package com.dianping.videoview.utils.cellularfree;

public interface ICellularFreeStore {
    public void putImsi(String key, boolean result);

    public void store();

    public void reStore();

    public void clearCache();

    public void checkFree(String imsi, CheckFreeCallBack checkFreeCallBack);
}
