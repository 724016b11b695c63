/*
 * Caches the icon and label of a list_item_sift row as the row's tag.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.widget.ImageView;
import android.widget.TextView;

class SiftItemHolder {

    /**
     * 图片
     */
    ImageView icon;
    /**
     * 名称,字母
     */
    TextView label;

}
