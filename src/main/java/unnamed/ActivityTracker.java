/*
 * Keeps one static activity reference shared by every instance and returns it through getActivity,
 * which yields null until something assigns it.
 */
package unnamed;

import android.app.Activity;

import com.meituan.android.aurora.ActivitySwitchCallbacks;

/**
 * 监听应用生命周期
 *
 */
public class ActivityTracker extends ActivitySwitchCallbacks {
  public static Activity currentActivity = null;

  static {
    com.meituan.android.paladin.a.c(-216627030280521064L);
  }

  public Activity getActivity() {
    return currentActivity;
  }
}
