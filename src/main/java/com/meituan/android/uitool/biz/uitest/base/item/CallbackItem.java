package com.meituan.android.uitool.biz.uitest.base.item;

import com.meituan.android.uitool.biz.uitest.base.ItemOwner;
import com.meituan.android.uitool.biz.uitest.base.TriggerCallback;

/**
 * A row of the view list that stands for one picked view: it is checked while its view is the
 * current one and calls back to the panel when tapped.
 */
public interface CallbackItem {

    void setCallback(TriggerCallback callback);

    ItemOwner getItemOwner();

    void setChecked(boolean checked);
}
