/*
 * Receives each located rectangle for a guide layer, or why locating failed.
 */
package com.sankuai.wme.asg.util;

import android.graphics.RectF;

public interface PageUpdateCallback {
    void onResult(String reg, RectF searchRect);

    void onFailed(FailReason type, String des, Integer tryCount);
}
