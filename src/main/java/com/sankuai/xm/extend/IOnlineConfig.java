/*
 * Looks up config strings by key and manages change listeners.
 */
package com.sankuai.xm.extend;

public interface IOnlineConfig {
    String getConfigStringValue(String config);

    void registerListener(IHornFileListener listener);

    void unRegisterListener(IHornFileListener listener);
}
