package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs queued action requests off the main thread: each request's handler gets
 * openActionInBackground on a worker thread, and the bundle it answers goes to the request's
 * callback on the main thread. Handler and callback are held weakly by the request; one that is
 * gone by then is skipped.
 */
public class RouterCore {
    private final Handler workHandler;
    private final Handler mainHandler;

    public RouterCore() {
        HandlerThread thread = new HandlerThread("merchant-router-action");
        thread.start();
        workHandler = new Handler(thread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void addRequest(final PageSession request) {
        if (request == null) {
            return;
        }
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                ActionHandler handler = request.listenerRef != null ? request.listenerRef.get() : null;
                if (handler == null) {
                    return;
                }
                final Bundle result = handler.openActionInBackground(request.name, request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RouteCallback callback = request.tagRef != null ? request.tagRef.get() : null;
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        });
    }
}
