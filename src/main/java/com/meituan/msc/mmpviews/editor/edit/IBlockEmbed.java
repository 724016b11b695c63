/*
 * Single-method interface that applies a string value and an extra object over a start and length
 * range.
 */
package com.meituan.msc.mmpviews.editor.edit;

import android.support.annotation.Keep;

/**
 * 块级嵌入元素，支持按区间格式化
 */
@Keep
public interface IBlockEmbed {

    void formatAt(int start, int length, String value, Object extra);
}
