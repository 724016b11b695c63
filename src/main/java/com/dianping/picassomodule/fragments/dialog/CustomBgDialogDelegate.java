/*
 * Lays out a dialog-style activity on a custom background layout and sizes its content between the
 * inherited minHeight and maxHeight. Edge offsets in the extra Rect and the inherited
 * animDirection choose where the view sits and how much padding surrounds it. A touch outside the
 * dialog finishes the activity, and the exit animation matches the direction code.
 */
package com.dianping.picassomodule.fragments.dialog;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sankuai.meituan.merchant.R;

public class CustomBgDialogDelegate extends BaseDialog2 implements DialogEventListener {
  public CustomBgDialogDelegate(@NonNull FragmentActivity activity, @NonNull DialogFragmentFactory fragmentFactory) {
    super(activity, fragmentFactory);
  }

  @Override
  public void setupContent(FragmentActivity activity) {
    activity.setContentView(R.layout.pm_dialog_activity_custom_bg);
  }

  @Override
  public View createDialogView(Intent intent) {
    // Passes maxHeight to the inherited createContainer, then sets minHeight as the view's own
    // minimum height.
    final View container = createContainer(intent, maxHeight);
    container.setMinimumHeight(minHeight);
    return container;
  }

  @Override
  public void addDialogView(ViewGroup targetParent, View child, Intent intent, Rect extra) {
    final FrameLayout.LayoutParams lp =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    // No top/bottom offset centres the view; a single offset anchors it to that edge.
    if (extra.bottom < 0 && extra.top < 0) {
      lp.gravity = Gravity.CENTER;
    } else if (extra.bottom >= 0 && extra.top >= 0){
      // With both offsets given, the direction code picks the edge: 0 is bottom and 1 is top. Any
      // other code leaves gravity at its default.
      switch (animDirection) {
        case 0:
          lp.gravity = Gravity.BOTTOM;
          break;
        case 1:
          lp.gravity = Gravity.TOP;
          break;
      }
    } else {
      if (extra.top >= 0) {
        lp.gravity = Gravity.TOP;
      } else {
        lp.gravity = Gravity.BOTTOM;
      }
    }

    targetParent.addView(child, lp);
    // Negative offsets become zero padding. For example, extra (-1, 40, -1, -1) takes the top-only
    // branch, gives TOP gravity and sets 40 top padding.
    targetParent.setPadding(
        extra.left > 0 ? extra.left: 0,
        extra.top > 0 ? extra.top: 0,
        extra.right > 0 ? extra.right: 0,
        extra.bottom > 0 ? extra.bottom: 0
    );
  }

  @Override
  public void onOutsideTouch(MotionEvent event) {
    if (isTouchOutside(event)) {
      activity.finish();
    }
  }

  @Override
  public void applyExitAnimation() {
    // An enter resource of 0 means only the exit is animated.
    activity.overridePendingTransition(0, DialogAnimations.getExitAnimation(animDirection));
  }
}
