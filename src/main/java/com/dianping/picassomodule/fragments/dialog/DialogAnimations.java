/*
 * Maps a direction code to slide animation resources. For codes 0 to 3, each exit resource is
 * named for the reverse of its enter direction, and any other code falls back to the code-0 pair.
 */
package com.dianping.picassomodule.fragments.dialog;

import android.support.annotation.AnimRes;

import com.sankuai.meituan.merchant.R;

public final class DialogAnimations {
  @AnimRes
  public static int getEnterAnimation(int direction) {
    // For example, direction 2 enters right to left, and its exit resource runs left to right.
    switch (direction) {
      case 0:
        return R.anim.pm_dialog_activity_in_bottom_top;
      case 1:
        return R.anim.pm_dialog_activity_in_top_bottom;
      case 2:
        return R.anim.pm_dialog_activity_in_right_left;
      case 3:
        return R.anim.pm_dialog_activity_in_left_right;
      default:
        return R.anim.pm_dialog_activity_in_bottom_top;
    }
  }

  @AnimRes
  public static int getExitAnimation(int direction) {
    switch (direction) {
      case 0:
        return R.anim.pm_dialog_activity_out_top_bottom;
      case 1:
        return R.anim.pm_dialog_activity_out_bottom_top;
      case 2:
        return R.anim.pm_dialog_activity_out_left_right;
      case 3:
        return R.anim.pm_dialog_activity_out_right_left;
      default:
        return R.anim.pm_dialog_activity_out_top_bottom;
    }
  }
}
