/*
 * Measures one load duration and sends it at most once through the monitor field. The constructor
 * builds the monitor and tags it with platform and a debug or release env value. recordStart
 * stores a c.b() reading, and reportLoadTime takes a second reading and sends the difference under
 * "AdH5ContainerLoadTime". recordStart must run first, or startTime is still 0 and the raw second
 * reading is sent.
 */
package com.meituan.adp;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dianping.monitor.impl.l;
import com.meituan.android.time.c;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;

public class LoadTimer {
  public static ChangeQuickRedirect changeQuickRedirect;

  public long startTime;
  public boolean reported;
  public l monitor;
  public Context context;

  static {
    com.meituan.android.paladin.b.a("a6257041098c411dffbf6e120a58026b");
  }

  public LoadTimer(Context ctx) {
    if (PatchProxy.isSupport(new Object[] {ctx}, this, changeQuickRedirect, 711566)) {
      PatchProxy.accessDispatch(new Object[] {ctx}, this, changeQuickRedirect, 711566);
      return;
    }
    reported = false;
    monitor = new l(14, ctx);
    this.monitor.a("platform", "android");
    this.monitor.a("env", isDebuggable(ctx) ? "debug" : "release");
    this.context = ctx;
  }

  public void recordStart() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7327985)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7327985);
      return;
    }
    startTime = c.b();
  }

  // Reports the container load time once.
  public void reportLoadTime() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 147417)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 147417);
      return;
    }

    // Once reported is true, later calls return here, so only the first report after construction
    // is sent; recordStart does not reset the flag.
    if (monitor == null || reported) {
      return;
    }
    long endTime = c.b();
    // For example, readings of 1500 and 2300 give 800.0f.
    float duration = (float) (endTime - startTime);

    this.monitor.a("AdH5ContainerLoadTime", Collections.<Float>singletonList(duration));
    this.monitor.a();
    reported = true;
  }

  private static boolean isDebuggable(Context ctx) {
    if (PatchProxy.isSupport(new Object[]{ctx}, null, changeQuickRedirect, 9903901)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{ctx}, null, changeQuickRedirect, 9903901);
    }
    if (ctx == null) {
      return false;
    }
    try {
      // A set FLAG_DEBUGGABLE bit yields "debug"; any Throwable while reading the application info
      // falls through to false.
      return 0 != (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    } catch (Throwable t) {
    }
    return false;
  }
}
