/*
 * Keeps an optional key-value context per thread. createForThread builds a context with an empty
 * ConcurrentHashMap and binds it to the calling thread, replacing any earlier one and its
 * attributes. getForThread returns the bound context, or null if none was created or it was
 * cleared. clearForThread unbinds it. The map itself may be shared across threads once a reference
 * escapes.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 存储K-V对, 线程安全
 */
public class ThreadScopedContext {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2996146737614696446L);
    }

    /**
     * Each thread sees only its own slot. On pooled threads a context left uncleared stays visible
     * to later tasks on that thread.
     */
    public static final ThreadLocal<ThreadScopedContext> threadInstance = new ThreadLocal<>();

    public Map<String, Object> attributes;

    public ThreadScopedContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ThreadScopedContext.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10201962)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10201962);
        } else {
            // ConcurrentHashMap allows concurrent reads and writes but rejects null keys and null
            // values.
            this.attributes = new ConcurrentHashMap<>();
        }
    }

    @NonNull
    public Map<String, Object> getAttributes() {
        return this.attributes;
    }

    public static ThreadScopedContext createForThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ThreadScopedContext.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11341641)) {
            return (ThreadScopedContext) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11341641);
        }
        ThreadScopedContext threadScopedContext = new ThreadScopedContext();
        // Binding happens before return, so a later getForThread on this thread returns this exact
        // instance.
        threadInstance.set(threadScopedContext);
        return threadScopedContext;
    }

    public static ThreadScopedContext getForThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ThreadScopedContext.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5175684)) {
            return (ThreadScopedContext) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5175684);
        }
        // Returns null on a thread that never called createForThread or has called clearForThread
        // since.
        return threadInstance.get();
    }

    public static void clearForThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ThreadScopedContext.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1418609)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1418609);
        } else {
            // Removes only the calling thread's binding. Other threads' contexts and any
            // references already handed out are unaffected.
            threadInstance.remove();
        }
    }
}
