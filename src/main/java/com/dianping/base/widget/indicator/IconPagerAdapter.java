/*
 * Maps each index below getCount to an icon resource id.
 */
package com.dianping.base.widget.indicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
