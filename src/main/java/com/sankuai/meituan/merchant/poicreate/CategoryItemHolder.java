/*
 * Caches the name TextView of a category row, stored as the row's tag.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.widget.TextView;

/**
 * 列表项
 */
class CategoryItemHolder {
    TextView nameView;
}
