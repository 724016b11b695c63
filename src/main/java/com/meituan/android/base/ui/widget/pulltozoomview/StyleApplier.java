/*
 * Contract for views that apply styling read from a TypedArray.
 */
package com.meituan.android.base.ui.widget.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

public interface StyleApplier<T extends View> {

    /**
     * 解析数据
     **/
    void applyStyle(TypedArray typedArray);

}
