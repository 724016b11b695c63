/*
 * Counts calls to checkAndDiagnose and, once the count exceeds ImageCacheConfig's
 * autoDiagnoseThreshold, runs clean on the externally set diagnoseHelper inside a Runnable named
 * pic_diagnose. The diagnosing flag, checked before counting and rechecked under the class lock,
 * lets only one run start; it is never reset, so each process diagnoses at most once.
 */
package com.dianping.imagemanager.utils;

import com.dianping.imagemanager.base.CacheCleaner;
import com.dianping.imagemanager.base.ImageCacheConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicInteger;

public class PicDiagnoser {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Must be assigned before diagnosis can start; while it is null, checkAndDiagnose returns
   * without counting.
   */
  public static CacheCleaner diagnoseHelper;

  private static AtomicInteger callCounter = new AtomicInteger(0);
  private static boolean diagnosing;

  static {
    com.meituan.android.paladin.b.a("03e534a928285a9650f48d409c3b1e1f");
  }

  public static void checkAndDiagnose() {
    if (PatchProxy.isSupport(new Object[] {}, null, changeQuickRedirect, true, "c21c83138c1156bfea481ce7dbfbb0f7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {}, null, changeQuickRedirect, true, "c21c83138c1156bfea481ce7dbfbb0f7");
      return;
    }
    // A threshold of zero or below disables both counting and diagnosis.
    if (diagnoseHelper == null || ImageCacheConfig.getInstance().autoDiagnoseThreshold <= 0) {
      return;
    }
    if (diagnosing) {
      return;
    }
    // With threshold 100, calls 1 through 100 only count and call 101 starts diagnosis; the
    // counter is never reset.
    if (callCounter.incrementAndGet() > ImageCacheConfig.getInstance().autoDiagnoseThreshold) {
      startDiagnose();
    }
  }

  private static void startDiagnose() {
    if (PatchProxy.isSupport(new Object[] {}, null, changeQuickRedirect, true, "c2dc96c01a944f875d7bf1ef502a8c3c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {}, null, changeQuickRedirect, true, "c2dc96c01a944f875d7bf1ef502a8c3c");
      return;
    }
    if (diagnoseHelper == null) {
      ImageLog.i(PicDiagnoser.class, "Diagnose Helper is null, skip diagnose");
      return;
    }
    // The unlocked check in checkAndDiagnose is only a fast path; this locked recheck keeps two
    // threads that both pass the threshold from starting two runs.
    synchronized (PicDiagnoser.class) {
      if (diagnosing) {
        return;
      }
      diagnosing = true;
      ImageLog.i(PicDiagnoser.class, "Diagnose Helper is valid, start diagnose");
      // The Runnable is passed with the name pic_diagnose to b.a, and start is called on what it
      // returns.
      com.sankuai.android.jarvis.b.a("pic_diagnose", new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void run() {
          if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff98c1ba197f499b6ccbbeeb1c772d3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff98c1ba197f499b6ccbbeeb1c772d3e");
            return;
          }
          try {
            // Exceptions from clean are dropped, and diagnosing stays true afterwards.
            diagnoseHelper.clean();
          } catch (Exception ignore) {
            // failures during diagnosis are ignored
          }
        }
      }).start();
    }
  }
}
