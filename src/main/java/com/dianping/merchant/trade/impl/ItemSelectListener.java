/*
 * Callback that reports the position of an item the user selected.
 */
package com.dianping.merchant.trade.impl;

public interface ItemSelectListener {
    void onItemSelected(int position);
}
