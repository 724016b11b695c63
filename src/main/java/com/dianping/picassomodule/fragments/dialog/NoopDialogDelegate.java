/*
 * Dialog delegate that does nothing visible. It uses the same layout as the custom-background
 * delegate but returns an empty FrameLayout as its dialog view. Window sizing, the exit animation
 * and outside-touch handling are all left empty.
 */
package com.dianping.picassomodule.fragments.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sankuai.meituan.merchant.R;

public class NoopDialogDelegate extends BaseDialog2 implements DialogEventListener {

  public NoopDialogDelegate(@NonNull FragmentActivity activity, @NonNull DialogFragmentFactory fragmentFactory) {
    super(activity, fragmentFactory);
  }

  @Override
  public void setupContent(FragmentActivity activity) {
    activity.setContentView(R.layout.pm_dialog_activity_custom_bg);
  }

  @Override
  public View createDialogView(Intent intent) {
    return new FrameLayout(activity);
  }

  /**
   * This empty override replaces whatever window sizing the base class applies.
   */
  @Override
  public void applyWindowSize(Activity activity) {
  }

  @Override
  public void applyExitAnimation() {
  }

  /**
   * Unlike CustomBgDialogDelegate, a touch outside does not finish the activity.
   */
  @Override
  public void onOutsideTouch(MotionEvent event) {
  }
}
