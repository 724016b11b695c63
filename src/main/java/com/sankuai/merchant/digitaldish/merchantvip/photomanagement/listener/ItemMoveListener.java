/*
 * Receives the from and to adapter positions of an accepted drag move.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.listener;

public interface ItemMoveListener {
    void onItemMove(int i, int i2);
}
