/*
 * String lookup of configuration values by key, plus registering and unregistering listeners for
 * string updates.
 */
package com.sankuai.xm.base.service;

import com.sankuai.xm.base.callback.OnUpdateListener;

public interface IOnlineConfig {
    String getConfigStringValue(String key);

    void registerListener(OnUpdateListener<String> findUpdateListener);

    void unregisterListener(OnUpdateListener<String> removeUpdateListener);
}
