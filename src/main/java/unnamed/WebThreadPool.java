/*
 * Lazily created singleton that hands Runnables to an executor from Jarvis.newCachedThreadPool
 * named "MTWebView-ThreadPool", and that also holds a Handler on the main looper. The holder class
 * defers construction until the first getInstance call, and JVM class initialization makes that
 * creation happen once.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class WebThreadPool {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-4269202252774187085L);
  }

  public static ExecutorService executor;
  public static Handler mainHandler = new Handler(Looper.getMainLooper());

  private static class SingletonHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final WebThreadPool instance = new WebThreadPool();
  }

  /**
   * The executor is static and set here, so constructing another instance replaces the pool that
   * all getInstance users share.
   */
  public WebThreadPool() {
    executor = Jarvis
        .newCachedThreadPool("MTWebView-ThreadPool");
  }

  public static WebThreadPool getInstance() {
    return WebThreadPool.SingletonHolder.instance;
  }


  public Future<?> submit(Runnable runnable) {
    if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, 12614059)) {
      return (Future<?>) PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, 12614059);
    }


    return executor.submit(runnable);
  }

}
