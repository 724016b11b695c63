/*
 * Horizontal, non-reversed LinearLayoutManager that RectificationImageListBlock uses to lay out
 * its image strip.
 */
package com.sankuai.merchant.business.rectification.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class RectificationLayoutManager extends LinearLayoutManager {
    public RectificationLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }
}
