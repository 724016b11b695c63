/*
 * Holders implementing this hear when a drag starts or ends and when their first-position status
 * changes.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.listener;

public interface ItemSelectionListener {
    void onItemSelected();

    void onFirstPositionChanged(boolean z);

    void onItemClear();
}
