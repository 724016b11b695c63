/*
 * Notified with a view and two int values when its position changes.
 */
package com.meituan.msc.modules.api.msi.components.coverview;

import android.view.View;

public interface CoverViewPositionListener {
    void onPositionChanged(View view, int i, int i2);
}
