/*
 * Holds a row's name view so recycled rows skip findViewById.
 */
package com.sankuai.meituan.merchant.verify;

import android.widget.TextView;

class PoiViewHolder {
    TextView nameView;
}
