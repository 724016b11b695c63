/*
 * Each entry exposes display text, an integer id and a list of child entries, so entries can nest.
 */
package com.sankuai.merchant.platform.fast.widget.wheelpickerdialog;

import java.util.List;

/**
 * @描述 选择器 item 数据类型
 */

public interface PickerItem {
    CharSequence getCharSequence();

    List<? extends PickerItem> getSubs();

    int getId();
}
