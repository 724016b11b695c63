/*
 * Receives the current dropdown choice, which may be null, with or without its list index.
 */
package com.sankuai.merchant.platform.fast.widget.newdropdown;

public interface SelectionListener<T> {
    void onItemSelected(T t);

    void onItemSelectedAt(T t, int i);
}
