package com.meituan.android.common.horn;

/**
 * Receives a Horn config: called once when the cached config is first loaded and again each time a
 * newer one arrives.
 */
public interface HornCallback {
    /**
     * @param enable whether the config is switched on for this client (first load: from cache)
     * @param result the config's JSON text
     */
    void onChanged(boolean enable, String result);
}
