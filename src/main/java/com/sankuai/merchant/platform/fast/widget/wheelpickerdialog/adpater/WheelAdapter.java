package com.sankuai.merchant.platform.fast.widget.wheelpickerdialog.adpater;

/**
 * Adapter interface for providing wheel view items
 *
 */
public interface WheelAdapter<T> {
    /**
     * Get items count
     */
    int getItemsCount();


    /**
     * Returns a wheel view item
     * @return the wheel item
     */
    T getItem(int position);
}
