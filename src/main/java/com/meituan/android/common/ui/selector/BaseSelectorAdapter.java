package com.meituan.android.common.ui.selector;

import android.widget.BaseAdapter;

/**
 * Adapter base of the selectors: the selector hands the adapter the SelectorData it shows, through
 * bindData (grid) or setItem (list); both bind the same data.
 */
public abstract class BaseSelectorAdapter extends BaseAdapter {

    public void bindData(SelectorData data) {
        setItem(data);
    }

    public void setItem(SelectorData data) {
    }
}
