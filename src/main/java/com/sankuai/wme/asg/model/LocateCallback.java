/*
 * Callback that receives a located rectangle with its reg key, or an error message.
 */
package com.sankuai.wme.asg.model;

import android.graphics.RectF;

public interface LocateCallback {
    void onResult(String reg, RectF rectF);

    void onError(String msg);
}
