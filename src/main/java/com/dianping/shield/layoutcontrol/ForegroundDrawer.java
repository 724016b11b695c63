/*
 * Defines a callback that paints a foreground on a canvas, given a content view and a hover view.
 */
package com.dianping.shield.layoutcontrol;

import android.graphics.Canvas;
import android.view.View;

public interface ForegroundDrawer {
    void drawForeground(Canvas canvas, View contentView, View hoverView);
}
