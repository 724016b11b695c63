/*
 * Touch listener for a highlight layer that consumes every touch. On finger lift it posts a
 * HighLightClickTask with a delay of 200, carrying a fallback point 10 right of the layer's
 * origin.
 */
package com.sankuai.wme.asg.view;

import android.view.MotionEvent;
import android.view.View;

import com.sankuai.wme.asg.model.LayerBean;

import unnamed.TaskExecutor4;

class HighLightTouchListener implements View.OnTouchListener {

    final SmartBaseFragment fragment;

    final LayerBean layer;

    final boolean flag;

    HighLightTouchListener(final SmartBaseFragment fragment, final LayerBean layer,
                           final boolean flag) {
        this.fragment = fragment;
        this.layer = layer;
        this.flag = flag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final float x = layer.getX() + 10;
            final float y = layer.getY();
            TaskExecutor4.getInstance().postDelayed(new HighLightClickTask(this, x, y), 200);
        }
        // Returning true consumes every event, so the view's own touch handling never runs.
        return true;
    }
}
