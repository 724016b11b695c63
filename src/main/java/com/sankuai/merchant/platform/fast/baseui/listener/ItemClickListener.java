/*
 * Click callback given the clicked view and its item of type T.
 */
package com.sankuai.merchant.platform.fast.baseui.listener;

import android.view.View;

public interface ItemClickListener<T> {
     void onItemClick(View view, T t);
}
