/*
 * Callbacks for touches outside a dialog and for its exit animation.
 */
package com.dianping.picassomodule.fragments.dialog;

import android.view.MotionEvent;

public interface DialogEventListener {
  void onOutsideTouch(MotionEvent event);
  void applyExitAnimation();
}
