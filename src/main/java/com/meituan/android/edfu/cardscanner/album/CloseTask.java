/*
 * Runnable that finishes the given activity when run; create builds one for posting to the UI
 * thread.
 */
package com.meituan.android.edfu.cardscanner.album;

import android.app.Activity;

public final class CloseTask implements Runnable {
  public final Activity activity;

  private CloseTask(Activity activity) {
    this.activity = activity;
  }

  public static Runnable create(Activity activity) {
    return new CloseTask(activity);
  }

  @Override
  public void run() {
    activity.finish();
  }
}
