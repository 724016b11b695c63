package com.meituan.android.uitool.biz.uitest.base.item;

import android.content.Context;
import android.view.View;

/**
 * One row of the UI check list. An item that has nothing to show says so through isValid, and
 * the list drops it; createView builds the row once and keeps it in itemView.
 */
public abstract class UiItem {

    protected View itemView;

    public boolean isValid() {
        return true;
    }

    public abstract View createView(Context context);
}
