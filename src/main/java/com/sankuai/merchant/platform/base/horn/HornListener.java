/*
 * Callback that HornManager runs after it applies new remote rules.
 */
package com.sankuai.merchant.platform.base.horn;

public interface HornListener {

    /**
     * horn 更新监听回调
     */
    void onUpdate();
}
