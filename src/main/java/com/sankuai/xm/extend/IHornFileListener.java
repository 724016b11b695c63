/*
 * No-argument change callback, registered and unregistered through IOnlineConfig.
 */
package com.sankuai.xm.extend;


public interface IHornFileListener {
    void onChanged();
}
