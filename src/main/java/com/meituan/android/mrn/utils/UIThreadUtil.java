/*
 * Runs work on the main thread through one Handler bound to the main Looper, created when the
 * class loads.
 */
package com.meituan.android.mrn.utils;

import android.os.Handler;
import android.os.Looper;

public class UIThreadUtil {

  public static final Handler sMainHandler;

  static {
    sMainHandler = new Handler(Looper.getMainLooper());
  }

  public static void runOnUiThread(Runnable runnable) {
    if (runnable == null) {
      return;
    }
    // On the main thread the runnable runs at once, before this method returns; elsewhere it is
    // queued.
    if (isOnUiThread()) {
      runnable.run();
    } else {
      sMainHandler.post(runnable);
    }
  }

  public static Handler getMainHandler() {
    return sMainHandler;
  }

  public static boolean isOnUiThread() {
    return Looper.getMainLooper().getThread() == Thread.currentThread();
  }

  public static void removeRunnable(Runnable runnable) {
    if (runnable != null) {
      sMainHandler.removeCallbacks(runnable);
    }
  }

  public static void runOnUiThreadAndDelay(Runnable runnable, long time) {
    if (runnable == null) {
      return;
    }
    // Posts even from the main thread, so a zero delay still waits for the queue.
    sMainHandler.postDelayed(runnable, time);
  }
}
