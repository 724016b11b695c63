package com.meituan.android.uitool.biz.uitest.base;

import android.view.View;

/**
 * A view of the inspected page that the UI check picked; its attribute rows act on it.
 */
public interface ItemOwner {

    View getView();
}
