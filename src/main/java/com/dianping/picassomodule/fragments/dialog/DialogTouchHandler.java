/*
 * Receives touch events on a dialog and notice of its dismissal.
 */
package com.dianping.picassomodule.fragments.dialog;

import android.view.MotionEvent;

public interface DialogTouchHandler {

    void onDialogTouch(MotionEvent event);

    void onDialogDismiss();
}
