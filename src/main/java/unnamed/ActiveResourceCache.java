/*
 * Keeps weak references to ref-counted resources by string key. The single background thread
 * started in the constructor blocks on the reference queue. When a referent is collected, that
 * thread drops the matching map entry, asks the loader to rebuild a resource from the reference,
 * attaches the key and listener to it, and passes it to listener.onReleased. get runs the same
 * cleanup inline when it finds a cleared reference. cleanupReference uses loader and listener
 * without a null check, so both need to be set before any reference is collected.
 */
package unnamed;

import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;

/**
 * 弱引用资源缓存，被回收的引用在后台线程中重新创建并通知监听者
 */

public class ActiveResourceCache<T extends RefCountedResource> {

  public static ChangeQuickRedirect changeQuickRedirect;
  public Executor executor;
  public String name;
  /**
   * Maps each key to the reference currently registered for it; cleanupReference compares against
   * this by identity.
   */
  public Map<String, CacheReference<T>> entries;
  public ReferenceQueue<T> queue;
  public Converter2<T> loader;
  /**
   * Read by the cleanup loop before each blocking wait on the queue.
   */
  public volatile boolean closed;
  public RefCountedResource.Listener listener;

  static {
    com.meituan.android.paladin.a.c(-2800029011104866843L);
  }

  public ActiveResourceCache(String name) {
    if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 7864837)) {
      PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 7864837);
      return;
    }
    entries = new HashMap<>();
    queue = new ReferenceQueue<>();
    this.name = name;
    // The thread factory wraps each task so the thread lowers itself to background priority before
    // running the task.
    executor = Jarvis.newSingleThreadExecutor(name, new ThreadFactory() {
      @Override
      public Thread newThread(@NonNull final Runnable r) {
        return new Thread(new Runnable() {
          @Override
          public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            r.run();
          }
        });
      }
    });
    // The blocking cleanup loop occupies the executor's only thread for the life of the cache.
    executor.execute(new Runnable() {
      @Override
      public void run() {
        cleanupLoop();
      }
    });
  }

  public synchronized void put(String key, T resource) {
    if (PatchProxy.isSupport(new Object[]{key, resource}, this, changeQuickRedirect, 1585451)) {
      PatchProxy.accessDispatch(new Object[]{key, resource}, this, changeQuickRedirect, 1585451);
      return;
    }
    // createWeakRef registers the new reference with queue, so its clearing reaches cleanupLoop;
    // any reference it replaces for the same key is released.
    final CacheReference<T> removed = entries.put(key, resource.createWeakRef(key, queue));
    if (removed != null) {
      removed.release();
    }
  }

  public void cleanupLoop() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4713214)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4713214);
      return;
    }
    while (!closed) {
      try {
        // remove() blocks until a cleared reference is enqueued; on interrupt the flag is restored
        // and the loop ends.
        CacheReference<T> ref = (CacheReference<T>) queue.remove();
        cleanupReference(ref);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
  }

  public void cleanupReference(@NonNull final CacheReference<T> ref) {
    if (PatchProxy.isSupport(new Object[]{ref}, this, changeQuickRedirect, 11021894)) {
      PatchProxy.accessDispatch(new Object[]{ref}, this, changeQuickRedirect, 11021894);
      return;
    }
    synchronized (this) {
      // The reference may already be stale, for example because put replaced the key or get
      // already cleaned it. Skipping stale ones keeps the newer entry in place.
      if (entries.get(ref.key) != ref) {
        return;
      }
      entries.remove(ref.key);
    }
    // The loader runs outside the lock when called from the cleanup thread; a null result is
    // logged and nothing is delivered.
    final T result = loader.convert(ref.getValue(), ref);
    if (result == null) {
      if (GryphonLogger.debugEnabled) {
        GryphonLogger.logError("ActiveResourceCache", "cleanupActiveReference create : " + ref.key + " fail");
      }
      return;
    }
    if (GryphonLogger.debugEnabled) {
      GryphonLogger.logError("ActiveResourceCache", "cleanupActiveReference create : " + ref.key + " suc");
    }
    result.setKeyAndListener(ref.key, listener);
    listener.onReleased(ref.key, result);
  }


  public synchronized void remove(String key) {
    if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 5535144)) {
      PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 5535144);
      return;
    }
    // A reference removed here no longer matches the map, so if it is later dequeued,
    // cleanupReference ignores it.
    final CacheReference<T> removed = entries.remove(key);
    if (removed != null) {
      removed.release();
    }
  }

  @Nullable
  public synchronized T get(String key) {
    if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 377977)) {
      return (T) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 377977);
    }
    final CacheReference<T> activeRef = entries.get(key);
    if (activeRef == null) {
      return null;
    }
    // If the referent is already cleared but not yet dequeued, cleanup runs now under this lock
    // and null is returned. When the cleanup thread later dequeues the same reference,
    // entries.get(key) is null, so it is skipped.
    final T active = activeRef.get();
    if (active == null) {
      cleanupReference(activeRef);
    }
    return active;
  }

  public void setListener(RefCountedResource.Listener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 7331297)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 7331297);
      return;
    }
    synchronized (this) {
    this.listener = listener;
    }
  }

  /**
   * Unlike setListener, this assignment is not synchronized.
   */
  public void setLoader(Converter2 loader) {
    this.loader = loader;
  }
}
