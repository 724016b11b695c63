/*
 * Notified when a view of a given type is exposed, with its info string.
 */
package com.dianping.picassocontroller.statis;

import android.view.View;

public interface ViewExposureListener {
    void onViewExposed(String type, View view, String infoObject);
}
