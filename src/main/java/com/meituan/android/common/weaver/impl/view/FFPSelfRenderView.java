/*
 * A render-tracked view that also reports its view type, which is queried on the UI thread.
 */
package com.meituan.android.common.weaver.impl.view;

import android.support.annotation.UiThread;

public interface FFPSelfRenderView extends FFPView {
    /**
     * @return view type。
     */
    @UiThread
    String getViewType();
}
