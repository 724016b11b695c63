/*
 * Reports image-cache statistics through ErrorReporter, either at once via reportNow or ten
 * seconds later via scheduleReport, which runs reportNow on a daemon Timer with the same three
 * flags. Each flag enables one report: texture size from LoadState, external storage availability
 * from ImageCacheConfig, and bitmap-cache counts saved earlier in the config's SharedPreferences.
 * The bitmap report consumes those saved values, deleting the keys after reporting. Every method
 * starts with a PatchProxy check that, when it returns true, hands the call to accessDispatch and
 * skips the rest of the body.
 */
package com.dianping.imagemanager.utils;

import android.content.SharedPreferences;

import com.dianping.imagemanager.base.ImageCacheConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Timer;
import java.util.TimerTask;

public class CacheStatsReporter {
  public static ChangeQuickRedirect changeQuickRedirect;
  static {
    com.meituan.android.paladin.b.a("e1318255d529059a1a95c008893ba193");
  }

  /**
   * Daemon Timer built by scheduleReport; a new one is created on every call.
   */
  private Timer timer;
  /**
   * Task that scheduleReport builds to run reportNow; the constructor leaves it null until the
   * first schedule.
   */
  private TimerTask timerTask;

  public CacheStatsReporter() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d9500375986abc00733717bd8e388c3", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d9500375986abc00733717bd8e388c3");
      return;
    }
    timerTask = null;
  }

  public void scheduleReport(final boolean textureSize, final boolean externalStorage, final boolean bitmapStats) {
    if (PatchProxy.isSupport(new Object[] {new Byte(textureSize ? (byte)1 : (byte)0), new Byte(externalStorage ? (byte)1 : (byte)0), new Byte(bitmapStats ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "cb1119d46b4e4d34d00f647fc75b2682", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(textureSize ? (byte)1 : (byte)0), new Byte(externalStorage ? (byte)1 : (byte)0), new Byte(bitmapStats ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "cb1119d46b4e4d34d00f647fc75b2682");
      return;
    }
    // The anonymous task captures the three flags, so the delayed run uses the values passed to
    // this call.
    timerTask = new TimerTask() {
      public static ChangeQuickRedirect changeQuickRedirect;
      @Override
      public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4153b70e5d7c7aaae404f4f90f7b96b4", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4153b70e5d7c7aaae404f4f90f7b96b4");
          return;
        }
        reportNow(textureSize, externalStorage, bitmapStats);
      }
    };
    // Passing true makes the timer thread a daemon, so a pending report doesn't keep the process
    // alive; the task runs once, 10000 ms after this call.
    timer = new Timer(true);
    timer.schedule(timerTask, 10000L); // 10s
  }

  public void reportNow(boolean textureSize, boolean externalStorage, boolean bitmapStats) {
    if (PatchProxy.isSupport(new Object[] {new Byte(textureSize ? (byte)1 : (byte)0), new Byte(externalStorage ? (byte)1 : (byte)0), new Byte(bitmapStats ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "6b6633523132e6fe9f7b01ac36f2442e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(textureSize ? (byte)1 : (byte)0), new Byte(externalStorage ? (byte)1 : (byte)0), new Byte(bitmapStats ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "6b6633523132e6fe9f7b01ac36f2442e");
      return;
    }
    // The reports run in a fixed order inside one try, so an exception in the texture report skips
    // the storage and bitmap reports; the exception is logged and not rethrown.
    try {
      if (textureSize) {
        reportTextureSize();
      }
      if (externalStorage) {
        reportExternalStorage();
      }
      if (bitmapStats) {
        reportBitmapCacheStats();
      }
    } catch (Exception e) {
      ImageLog.e(CacheStatsReporter.class, "reportNow exception, e=" + e.toString());
    }
  }

  public void reportTextureSize() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78d0d84f7a20e19c93feb57c67525665", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78d0d84f7a20e19c93feb57c67525665");
      return;
    }
    // Sent only when a positive size has been recorded and marked valid; the factor is cast to int
    // for the last argument.
    if (LoadState.maxTextureSize > 0 && LoadState.maxTextureSizeValid) {
      ErrorReporter.report("maxtexturesize", LoadState.maxTextureSize, 0, 0, (int)LoadState.maxTextureSizeFactor);
    }
  }

  public void reportExternalStorage() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5cd3d15c3ccb94049dc91ef75392b89a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5cd3d15c3ccb94049dc91ef75392b89a");
      return;
    }
    // 200代表SDCard可用，-1代表不可用
    ErrorReporter.report("externalstorageavailable", ImageCacheConfig.getInstance().externalStorageAvailable ? 200 : -1, 0, 0, 0);
  }

  public void reportBitmapCacheStats() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de89b899d2cc360b8b7a70847782d565", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de89b899d2cc360b8b7a70847782d565");
      return;
    }
    // The isDualMem key marks that a snapshot of bitmap stats was stored; without it, or without
    // preferences, nothing is sent.
    SharedPreferences preferences = ImageCacheConfig.getInstance().getPreferences();
    if (preferences != null && preferences.contains("isDualMem")) {
      boolean isDualMem = preferences.getBoolean("isDualMem", false);
      // -1 is the default for a missing key and serves as the not-recorded marker, so a stored -1
      // can't be told apart from an absent value.
      int activeBitmapCounts = preferences.getInt("activeBitmapCounts", -1);
      int activeBitmapMemUsage = preferences.getInt("activeBitmapMemUsage", -1);
      int lruBitmapCounts = preferences.getInt("lruBitmapCounts", -1);
      int lruBitmapMemUsage = preferences.getInt("lruBitmapMemUsage", -1);
      if (isDualMem) {

        // Each pair is reported only when both count and memory usage are present; for example,
        // lruBitmapCounts 30 with lruBitmapMemUsage missing skips the lru report.
        if (activeBitmapCounts != -1 && activeBitmapMemUsage != -1) {
          ErrorReporter.report("dualmemcacheactive", 200, activeBitmapCounts, activeBitmapMemUsage, 0);
        }
        if (lruBitmapCounts != -1 && lruBitmapMemUsage != -1) {
          ErrorReporter.report("dualmemcachelru", 200, lruBitmapCounts, lruBitmapMemUsage, 0);
        }
      } else {
        // Single-memory mode has a third, non-active group that the dual-memory branch never
        // reads.
        int nonActiveBitmapCounts = preferences.getInt("nonActiveBitmapCounts", -1);
        int nonActiveBitmapMemUsage = preferences.getInt("nonActiveBitmapMemUsage", -1);
        if (activeBitmapCounts != -1 && activeBitmapMemUsage != -1) {
          ErrorReporter.report("singlememcacheactive", 200, activeBitmapCounts, activeBitmapMemUsage, 0);
        }
        if (lruBitmapCounts != -1 && lruBitmapMemUsage != -1) {
          ErrorReporter.report("singlememcachelru", 200, lruBitmapCounts, lruBitmapMemUsage, 0);
        }
        if (nonActiveBitmapCounts != -1 && nonActiveBitmapMemUsage != -1) {
          ErrorReporter.report("singlememcachenonactive", 200, nonActiveBitmapCounts, nonActiveBitmapMemUsage, 0);
        }
      }
      // All seven keys are removed after reporting, including the non-active pair in dual mode, so
      // the same snapshot isn't sent again; commit writes synchronously on the calling thread. If
      // a report call throws first, the keys stay and are reported on a later call.
      preferences.edit()
          .remove("isDualMem")
          .remove("activeBitmapCounts")
          .remove("activeBitmapMemUsage")
          .remove("lruBitmapCounts")
          .remove("lruBitmapMemUsage")
          .remove("nonActiveBitmapCounts")
          .remove("nonActiveBitmapMemUsage")
          .commit()
          ;
    }
  }
}
