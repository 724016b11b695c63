/*
 * Told both the previous and the new value whenever one changes.
 */
package com.meituan.android.mrn.utils.config;

public interface IValueChangeListener {
    void onValueChanged(Object oldValue, Object newValue);

}
