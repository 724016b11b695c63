/*
 * Checks whether a view lies off screen, and swaps a loading view for the React root view either
 * by a timed cross-fade or by hiding the loading view at once. Screen size and fade duration are
 * read lazily into static fields. AtomicBooleans owned by the caller mark each transition as
 * started, so each one runs at most once.
 */
package com.meituan.android.mrn.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.facebook.common.logging.FLog;
import com.facebook.react.MRNRootView;
import com.meituan.android.mrn.config.IMRNLoadingViewProvider;
import com.meituan.android.mrn.config.horn.MRNBoxHornConfig;

import java.util.concurrent.atomic.AtomicBoolean;

public class ViewUtil {

  public static Point SCREEN_SIZE = null;

  private static void initScreenSize(Context context) {
    // Filled once from the default display on the first isOutScreen call and not refreshed
    // afterwards.
    if (SCREEN_SIZE == null) {
      SCREEN_SIZE = new Point();
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      display.getSize(SCREEN_SIZE);
    }
  }

  /**
   * 判断控件是否显示在屏幕之外
   * @param view 需要判断的控件
   * @return true在屏幕之外
   */
  public static boolean isOutScreen(View view) {
    return isOutScreen(view, 0);
  }

  /**
   * 判断View是否显示在屏幕可视范围之外；
   * @param view 需要判断的控件
   * @param threshold 0~1，控制了何种程度即认为不展示
   * @return true在屏幕之外
   */
  public static boolean isOutScreen(View view, float threshold) {
    if (view == null) {
      return false;
    }
    initScreenSize(view.getContext());
    int[] pos = new int[2];
    view.getLocationOnScreen(pos);
    int left = pos[0];
    int right = left + view.getWidth();
    int top = pos[1];
    int bottom = top + view.getHeight();

    int sWidth = SCREEN_SIZE.x;
    int sHeight = SCREEN_SIZE.y;

    // The screen bounds are widened by threshold times the screen size on each side: with width
    // 1080 and threshold 0.5, the view is out only if right < -540 or left > 1620. At 0, a view
    // touching an edge still counts as on screen.
    return ((float) right < -(float) sWidth * threshold)
            || ((float) top > (float) sHeight + (float) sHeight * threshold)
            || ((float) left > (float) sWidth + (float) sWidth * threshold)
            || ((float) bottom < -(float) sHeight * threshold);
  }

  /**
   * -1 means not yet read; the first fade call loads it from the Horn config, and later calls
   * reuse it.
   */
  public static volatile long durationTime = -1;

  public static void executeGradientAnimate(
          IMRNLoadingViewProvider provider,
          MRNRootView rootView,
          AtomicBoolean rootViewAnimating,
          View progressView,
          AtomicBoolean progressViewAnimating) {
    try {
      // Only a snapshotTags entry callback_success equal to "1" selects the fade; any other value,
      // a missing map or a null provider hides the progress view immediately.
      if (provider != null && provider.snapshotTags() != null
              && "1".equals(provider.snapshotTags().get("callback_success"))) {
        if (durationTime == -1) {
          durationTime = MRNBoxHornConfig.INSTANCE.getAnimateDurationTime();
        }
        hideProgressViewAnimate(
                progressView, durationTime, progressViewAnimating);
        showReactRootViewAnimate(
                rootView, durationTime, rootViewAnimating);
      } else {
        if (progressView != null) {
          if (progressView.getVisibility() != View.GONE) {
            progressView.setVisibility(View.GONE);
          }
        }
        // Setting both flags here makes any later fade attempt with the same flags skip its
        // animation.
        if (progressViewAnimating != null && !progressViewAnimating.get()) {
          progressViewAnimating.set(true);
        }
        if (rootViewAnimating != null && !rootViewAnimating.get()) {
          rootViewAnimating.set(true);
        }
      }
    } catch (Throwable e) {
      FLog.e("ViewUtil", "executeGradientAnimate error", e);
      // Even on failure, the loading view is hidden directly.
      if (progressView != null) {
        if (progressView.getVisibility() != View.GONE) {
          progressView.setVisibility(View.GONE);
        }
      }
    }
  }

  private static void hideProgressViewAnimate(View progressView,
                                              long duration,
                                              AtomicBoolean animating) {
    if (animating != null && !animating.get()) {
      // The flag is set before the null and visibility checks, so a missing or already gone view
      // still counts as handled.
      animating.set(true);
      if (progressView != null && progressView.getVisibility() != View.GONE) {
        progressView.animate()
                .alpha(0)
                .setDuration(duration)
                .withEndAction(() -> {
                  if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                  }
                });
      }
    }
  }

  private static void showReactRootViewAnimate(MRNRootView rootView,
                                               long duration,
                                               AtomicBoolean animating) {
    if (animating != null && !animating.get()) {
      animating.set(true);
      // Alpha starts at 0 so the fade rises from invisible; VISIBLE is applied only when the
      // animation ends.
      rootView.setAlpha(0);
      rootView.animate()
              .alpha(1)
              .setDuration(duration)
              .withEndAction(() -> {
                if (rootView != null) {
                  rootView.setVisibility(View.VISIBLE);
                }
              });
    }
  }
}
