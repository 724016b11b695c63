/*
 * Computes a scan-mask rectangle in pixels from screen width and density, taking the preview
 * height as four thirds of the width.
 */
package com.meituan.poi.camera.ui;

import android.content.Context;
import android.graphics.RectF;

public class MaskRectCalculator {
    public static RectF computeMaskRect(int type, Context context) {
        RectF rect;
        int left;
        int right;
        int top;
        int bottom;
        float density = context.getResources().getDisplayMetrics().density;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Integer math: a width of 1080 gives 1440.
        int height = width * 4 / 3;
        switch (type) {
            // A full-width strip 139dp tall; at density 3 and width 1080 this is left 45, right
            // 1035, top 60, bottom 477.
            case 0:
                left = (int)(15 * density);
                right = width - left;
                top = (int)(20 * density);
                bottom = (int)(top + 139 * density);
                rect = new RectF(left, top, right, bottom);
                break;
            // Types 1 and 2 are 139dp-wide columns inset 77dp at top and bottom, 20dp from the
            // left or right edge.
            case 1:
                left = (int)(20 * density);
                right = (int)(left + 139 * density);
                top = (int)(77 * density);
                bottom = height - top;
                rect = new RectF(left, top, right, bottom);
                break;
            case 2:
                right = (int)(width - 20 * density);
                top = (int)(77 * density);
                bottom = height - top;
                left = (int)(right - 139 * density);
                rect = new RectF(left, top, right, bottom);
                break;
            // Any other type yields an empty rect at the origin.
            default:
                rect = new RectF();
        }
        return rect;
    }
}
