/*
 * Caches the three TextViews of a store row, stored as its tag.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.widget.TextView;

/**
 * 单个门店的显示
 */
class PoiItemHolder {

    TextView nameView;

    TextView positionView;

    TextView wifiView;

}
