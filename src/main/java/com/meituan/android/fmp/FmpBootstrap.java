/*
 * Bootstraps FMP monitoring: start checks the environment and context, then initialises the Horn
 * manager (with context and user id), the reporter, the activity lifecycle hooks and the logger,
 * in that order. Any exception is swallowed so the host app keeps running. The lifecycle hooks
 * pass each activity that ActivityFilter accepts to FmpMonitor, calling onPageStart on creation,
 * onPageEnter on resume and onPageExit on pause.
 */
package com.meituan.android.fmp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.meituan.android.fmp.horn.FmpHornManager;
import com.meituan.hotel.android.hplus.fmplog.FmpLogger;

public final class FmpBootstrap {

  static {
    com.meituan.android.paladin.b.a("1a89bcca16a17319e563576212dec0e9");
  }

  /**
   * Overwritten on every activity creation with whether that activity is monitored, so it reflects
   * only the most recently created activity.
   */
  public static boolean fmpActive = false;

  public static void start(FmpEnvironment fmpEnvironment) {
    try {
      if (fmpEnvironment == null || fmpEnvironment.getContext() == null) {
        return;
      }
      FmpHornManager.init(fmpEnvironment.getContext(), fmpEnvironment.getUserId());
      FmpReporter.getInstance().init(fmpEnvironment);
      registerActivityCallbacks(fmpEnvironment.getContext());
      FmpLogger.init(fmpEnvironment.getContext());
    } catch (Exception ex) {
      // 初始化失败不影响宿主
    }
  }

  private static void registerActivityCallbacks(Context context) {
    if (context == null) return;
    // The debug switch is read once from the default shared preferences when the callbacks are
    // registered, defaulting to false. The context must be an Application: otherwise the cast
    // below throws, start's catch swallows it, and FmpLogger.init is never reached.
    FmpMonitor.debugEnabled =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("enable_fmp_debug", false);
    ((Application) context)
            .registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                      @Override
                      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        fmpActive = ActivityFilter.shouldMonitor(activity);
                        if (fmpActive) {
                          FmpMonitor.getInstance().onPageStart(activity);
                        }
                      }

                      @Override
                      public void onActivityStarted(Activity activity) {}

                      @Override
                      public void onActivityResumed(Activity activity) {
                        // Resume and pause decide per activity, not from the flag of the activity
                        // created most recently.
                        if (ActivityFilter.shouldMonitor(activity)) {
                          FmpMonitor.getInstance().onPageEnter(activity);
                        }
                      }

                      @Override
                      public void onActivityPaused(Activity activity) {
                        // Pause, not stop, ends the page, so onPageExit fires each time a
                        // monitored activity is paused.
                        if (ActivityFilter.shouldMonitor(activity)) {
                          FmpMonitor.getInstance().onPageExit(activity);
                        }
                      }

                      @Override
                      public void onActivityStopped(Activity activity) {}

                      @Override
                      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

                      @Override
                      public void onActivityDestroyed(Activity activity) {}
                    });
  }
}
