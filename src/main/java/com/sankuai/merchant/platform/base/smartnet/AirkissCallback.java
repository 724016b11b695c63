/*
 * Hooks AirkissTask calls at start, then success or failure, then finish.
 */
package com.sankuai.merchant.platform.base.smartnet;

public interface AirkissCallback {
    void onAirkissStart();

    void onAirkissFinish();

    void onAirkissSuccess();

    void onAirkissFail();
}
