/*
 * Runs API requests either on a shared fixed-size pool or on ThreadScheduler targets chosen per
 * request. The static block builds one pool whose core and maximum sizes both equal the processor
 * count plus one. It is fed by a priority queue, so waiting tasks run in the order
 * MsiTask.compareTo gives rather than in arrival order. MsiTask wraps a request and builds its
 * chain up front, and dispatch picks where it runs. run then drives the chain and turns an
 * ApiException into a negative response delivered to the request's callback.
 */
package unnamed;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.bean.ApiException;
import com.meituan.msi.privacy.permission.MsiPermissionGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public class MsiThreadPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int poolSize;
    public static final BlockingQueue<Runnable> workQueue;
    public static final ExecutorService executor;

    static {
        com.meituan.android.paladin.a.c(-5737061307459769682L);
        // PriorityBlockingQueue grows without bound, so 100 is only the starting capacity. It
        // orders by natural ordering, so every Runnable given to this pool must be comparable with
        // the others queued; MsiTask is.
        workQueue = new PriorityBlockingQueue<>(100);
        // Example: 8 available processors give 9 threads; with core equal to maximum the pool
        // stays at that size and extra tasks wait in workQueue.
        poolSize = Runtime.getRuntime().availableProcessors() + 1;
        executor = Jarvis.newThreadPoolExecutor("msi", poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, workQueue);
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static class MsiTask implements Runnable, Comparable<MsiTask> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Executor executor;
        public ApiRequest<?> request;
        public com.meituan.msi.api.b invoker;
        public com.meituan.msi.interceptor.c chain;

        public MsiTask(ApiRequest<?> request, List<com.meituan.msi.interceptor.a> interceptorList, com.meituan.msi.api.b invoker, MsiPermissionGuard permissionGuard, Executor executor) {
            Object[] args = {request, interceptorList, invoker, permissionGuard, executor};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5766099)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5766099);
                return;
            }
            this.request = request;
            this.invoker = invoker;
            // chain is built here by c.b from the request, interceptor list, invoker and
            // permission guard, so each task carries its own; run and fillParams both work through
            // it.
            this.chain = com.meituan.msi.interceptor.c.b(request, interceptorList, invoker, permissionGuard);
            // A null executor falls back to the shared pool, so dispatch always has somewhere to
            // send the task unless a patch intercepted the constructor.
            if (executor == null) {
                this.executor = MsiThreadPool.getExecutor();
            } else {
                this.executor = executor;
            }
        }

        public void dispatch() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2446099)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2446099);
                return;
            }
            // The lookup key is scope and name joined with no separator, e.g. scope "a" and name
            // "b" give "ab", checked together with the request source. c.r is tried before c.q, so
            // a request matching both is posted to ThreadScheduler itself.
            if (com.meituan.msi.api.c.r(request.getScope() + request.getName(), request.getSource())) {
                ThreadScheduler.post(this);
            } else if (com.meituan.msi.api.c.q(request.getScope() + request.getName(), request.getSource())) {
                ThreadScheduler.worker.post(this);
            } else {
                // Only requests matching neither check reach executor; on the shared pool they
                // queue by priority while all threads are busy.
                executor.execute(MsiTask.this);
            }
        }

        @Override
        public void run() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12811411)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12811411);
                return;
            }
            try {
                // Only ApiException is turned into a callback response here; other exceptions
                // propagate out of run.
                chain.a(request);
            } catch (ApiException e) {
                // The reported error combines the caught exception with the value e.d(57992).
                com.meituan.msi.api.e error = com.meituan.msi.api.e.c(e, com.meituan.msi.api.e.d(57992));
                ApiResponse response = ApiResponse.negativeResponse(request, e, ApiResponse.InvokeType.callbackValue, error);
                ApiResponse.notifyNegativeResult(request.callback(), response);
            }
        }

        @Override
        public int compareTo(MsiTask o) {
            Object[] args = {o};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15438294)) {
                return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15438294);
            }
            // Ordering is fully delegated to the requests, so the pool's queue order is whatever
            // ApiRequest.compareTo defines.
            return request.compareTo(o.request);
        }

        public void fillParams(Map<String, ParamType<?>> paramTypeMap) {
            Object[] args = {paramTypeMap};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7639562)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7639562);
                return;
            }
            // Forwards the parameter type map to the same chain that run later drives.
            chain.d(paramTypeMap);
        }
    }

}
