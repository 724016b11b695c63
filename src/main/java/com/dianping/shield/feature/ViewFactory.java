/*
 * Creates header, footer, cell, loading and empty views, each built from the given Context.
 */
package com.dianping.shield.feature;

import android.content.Context;
import android.view.View;

public interface ViewFactory {
    View createHeaderView(Context context);
    View createFooterView(Context context);
    View createCellView(Context context);

    View createLoadingView(Context context);
    View createEmptyView(Context context);
}
