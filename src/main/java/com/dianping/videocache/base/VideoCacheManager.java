/*
 * Keeps one process-wide manager. init stores the application context and sets up DpCacheManager,
 * and getProxyServer lazily builds one shared HttpProxyCacheServer. shutdownProxy stops that
 * server, so a later getProxyServer builds a fresh one. Creation and shutdown share one lock, and
 * a swappable cache-event listener starts as a no-op. The constructor, init, getProxyServer and
 * shutdownProxy first offer the call to the patch proxy.
 */
package com.dianping.videocache.base;

import android.app.Application;
import android.content.Context;

import unnamed.DpCacheManager;
import com.dianping.videoview.cache.HttpProxyCacheServer;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoCacheManager {

  public static ChangeQuickRedirect changeQuickRedirect;

  public Context context;
  /**
   * Volatile so the unlocked null check in getProxyServer sees a server fully built by another
   * thread.
   */
  public volatile HttpProxyCacheServer proxyServer;
  public boolean initialized;
  private Object lock;
  private CacheEventListener listener;

  static {
    PaladinLoader.load("a933f7a9e1c03c3fd11ad794ce16fdba");
  }

  private VideoCacheManager() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    // Hands the call over to a hot patch when one is installed
    if (PatchProxy.isSupport(args, this, redirect, false, "15018f9277d3563d3f9904213bf9ef91",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "15018f9277d3563d3f9904213bf9ef91");
      return;
    }
    initialized = false;
    lock = new Object();
    // Starts as a no-op so getListener gives a usable listener before any setListener call.
    listener = new CacheEventListener() {

      @Override
      public void start(String url) {
      }

      @Override
      public void stop(String url) {
      }

      @Override
      public void track(String url, int cacheSize) {
      }
    };
  }

  public static VideoCacheManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public void init(Context context) {
    Object[] args = {context};
    ChangeQuickRedirect redirect = VideoCacheManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "ec605b4517083312ec02c01fec20d47e",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "ec605b4517083312ec02c01fec20d47e");
      return;
    }
    // Runs once: later calls, or calls with null, leave the stored context untouched.
    if (!initialized && context != null) {
      // An Application is kept as is, anything else is swapped for its application context, so the
      // singleton never holds an Activity.
      if (context instanceof Application) {
        this.context = context;
      } else {
        this.context = context.getApplicationContext();
      }
      DpCacheManager.init(context);
      initialized = true;
    }
  }

  public void setListener(CacheEventListener listener) {
    this.listener = listener;
  }

  public CacheEventListener getListener() {
    return listener;
  }

  public HttpProxyCacheServer getProxyServer() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = VideoCacheManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "bdb711aa10565ab64946ba9ef078c645",
        4611686018427387904L)) {
      return (HttpProxyCacheServer) PatchProxy.accessDispatch(args, this, redirect, false,
          "bdb711aa10565ab64946ba9ef078c645");
    }
    // Double-checked: the outer check skips the lock once a server exists, and the inner one stops
    // two threads that both saw null from each building one.
    if (proxyServer == null) {
      synchronized (this.lock) {
        if (proxyServer == null) {
          try {
            // Relies on init having set context first; a failure leaves null, so this call returns
            // null and the next one tries again.
            proxyServer = new HttpProxyCacheServer(context);
          } catch (Exception e) {
            e.printStackTrace();
            proxyServer = null;
          }
        }
      }
    }
    return proxyServer;
  }

  public void shutdownProxy() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = VideoCacheManager.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "a64434e8d472e26a95b1571e6c4430dd",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "a64434e8d472e26a95b1571e6c4430dd");
      return;
    }
    // Same lock as getProxyServer, so no server is built mid-shutdown; if shutdown throws, the
    // field keeps the old server.
    synchronized (this.lock) {
      if (proxyServer != null) {
        try {
          proxyServer.shutdown();
          proxyServer = null;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static class SingletonHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once, when SingletonHolder is first initialized; class loading makes this hold across
     * threads.
     */
    public static final VideoCacheManager INSTANCE = new VideoCacheManager();
  }
}
