/*
 * A LinearLayoutManager that is horizontal and not reversed, so the image strip lays its items out
 * in one row.
 */
package com.sankuai.merchant.digitaldish.rectification.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class RectificationLayoutManager extends LinearLayoutManager {
    public RectificationLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }
}
