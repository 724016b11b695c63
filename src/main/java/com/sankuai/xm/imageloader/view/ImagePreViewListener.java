/*
 * Receives long presses through OnLongClickListener, plus confirmed single taps.
 */
package com.sankuai.xm.imageloader.view;

import android.view.View;

public interface ImagePreViewListener extends View.OnLongClickListener {

    void onViewTap();
}
