/*
 * Turns vertical finger drags into AlitaConsoleView.dragBy calls with the distance moved since the
 * previous touch event.
 */
package com.sankuai.waimai.alita.assistant.playground.console;

import android.view.MotionEvent;
import android.view.View;

public class AlitaConsoleView$1 implements View.OnTouchListener {
    /**
     * Raw screen Y of the previous event. It is set on every event, so the DOWN event gives the
     * first MOVE its base.
     */
    public float lastRawY;
    public final AlitaConsoleView consoleView;

    public AlitaConsoleView$1(AlitaConsoleView view) {
        this.consoleView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Example: a DOWN at 500 and a MOVE to 520 pass 20, then a MOVE to 510 passes -10.
            float deltaY = event.getRawY() - lastRawY;
            AlitaConsoleView.dragBy(consoleView, deltaY);
        }
        lastRawY = event.getRawY();
        // Returning true takes the whole gesture, so later MOVE events keep coming to this
        // listener.
        return true;
    }
}
