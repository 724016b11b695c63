/*
 * Delayed click for a highlight layer: clicks the highlight region's centre or a fallback point,
 * then calls next() on the fragment.
 */
package com.sankuai.wme.asg.view;

import java.util.Arrays;

import unnamed.SmartGuideLog;

class HighLightClickTask implements Runnable {
    final HighLightTouchListener listener;
    final float x;
    final float y;

    HighLightClickTask(final HighLightTouchListener listener, final float x, final float y) {
        this.listener = listener;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        int[] center = listener.fragment.getHighLightRegion();
        SmartGuideLog.debugMessage("setOnTouchListener center : " + Arrays.toString(center));

        // The centre is used only when flag is set and it lies at or right of the layer's x and
        // strictly below its y. For example, with the layer at (100, 200), a centre of [150, 250]
        // is clicked, but [50, 250] clicks the fallback point.
        if (listener.flag && center[0] >= listener.layer.getX() && center[1] > listener.layer.getY()) {
            listener.fragment.click(center[0], center[1]);
        } else {
            listener.fragment.click((int) x, (int) y);
        }

        listener.fragment.next();
    }
}
