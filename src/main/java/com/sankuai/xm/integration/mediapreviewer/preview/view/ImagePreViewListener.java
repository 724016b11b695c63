/*
 * Callback contract: long presses come through the inherited OnLongClickListener, and confirmed
 * single taps through onViewTap.
 */
package com.sankuai.xm.integration.mediapreviewer.preview.view;

import android.view.View;

public interface ImagePreViewListener extends View.OnLongClickListener {
    void onViewTap();
}
