/*
 * Implemented by page views that accept an OnFinishHandler set from outside.
 */
package com.meituan.android.mrn.component.pageview;

import com.sankuai.meituan.android.knb.listener.OnFinishHandler;

public interface FinishHandlerProvider {

    void setOnFinishHandler(OnFinishHandler handler);
}
