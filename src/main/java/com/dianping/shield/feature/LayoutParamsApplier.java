/*
 * Applies the given RelativeLayout parameters to a view.
 */
package com.dianping.shield.feature;

import android.view.View;
import android.widget.RelativeLayout;

public interface LayoutParamsApplier {
    void applyLayoutParams(View view, RelativeLayout.LayoutParams params);
}
